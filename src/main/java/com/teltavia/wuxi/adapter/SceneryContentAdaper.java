/*
 * Binds scenery items to rows inflated from the layout id the caller passes, which must contain
 * iv_scenery_image and the four tv_scenery_* views. A ViewHolder kept in each row's tag saves the
 * lookups when a row is reused. The image is the first address of a comma-separated list or a
 * placeholder, and the distance text comes from BusinessInfoAdapter.formatDistance.
 */
package com.teltavia.wuxi.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltavia.wuxi.R;
import com.teltavia.wuxi.dataclass.SceneryContentVo;

import java.util.List;

/**
 * 景点列表适配器：每行显示景点图片（图集的第一张）、名称、简介、地址和距离。
 * 行布局由调用方传入（scenery_xlistview_item）。
 */
public class SceneryContentAdaper extends BaseAdapter {

    private final Context mContext;
    private final List<SceneryContentVo> mList;
    private final int layoutId;

    public SceneryContentAdaper(Context context, List<SceneryContentVo> list, int layoutId) {
        this.mContext = context;
        this.mList = list;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public SceneryContentVo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
            holder = new ViewHolder();
            holder.ivImage = (ImageView) convertView.findViewById(R.id.iv_scenery_image);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_scenery_name);
            holder.tvSynopsis = (TextView) convertView.findViewById(R.id.tv_scenery_synopsis);
            holder.tvPlace = (TextView) convertView.findViewById(R.id.tv_scenery_place);
            holder.tvDistance = (TextView) convertView.findViewById(R.id.tv_scenery_distance);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SceneryContentVo vo = mList.get(position);
        String imageUrl = vo.getImageUrl();
        // With no address, any pending load for this recycled ImageView is cancelled before the
        // placeholder is set, so that load can't overwrite it afterwards.
        if (TextUtils.isEmpty(imageUrl)) {
            ImageLoader.getInstance().cancelDisplayTask(holder.ivImage);
            holder.ivImage.setImageResource(R.drawable.news_defalut_4x3);
        } else {
            // Only the first comma-separated address is loaded, trimmed: "a.jpg, b.jpg" loads
            // "a.jpg".
            ImageLoader.getInstance().displayImage(imageUrl.split(",")[0].trim(), holder.ivImage);
        }
        // Null text fields become empty, so a recycled row never keeps the previous item's text.
        holder.tvName.setText(vo.getName() == null ? "" : vo.getName());
        holder.tvSynopsis.setText(vo.getSynopsis() == null ? "" : vo.getSynopsis());
        holder.tvPlace.setText(vo.getPlace() == null ? "" : vo.getPlace());
        // The distance reaches formatDistance as whatever text String.valueOf gives for it.
        holder.tvDistance.setText(BusinessInfoAdapter.formatDistance(String.valueOf(vo.getDistance())));
        return convertView;
    }

    private static class ViewHolder {
        ImageView ivImage;
        TextView tvName;
        TextView tvSynopsis;
        TextView tvPlace;
        TextView tvDistance;
    }
}
