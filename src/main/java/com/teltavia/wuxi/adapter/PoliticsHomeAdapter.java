/*
 * Binds politics items to rows inflated from the layout id the caller passes, which must contain
 * the six tv_politics_* views. Each row's views are looked up once and kept in a ViewHolder in the
 * row's tag, so recycled rows only rebind their text. Null text fields show as empty, and an empty
 * status hides its view.
 */
package com.teltavia.wuxi.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teltavia.wuxi.R;
import com.teltavia.wuxi.dataclass.PoliticsHomeVo;

import java.util.List;

/**
 * 问政列表适配器：每行显示标题、内容摘要、办理状态、发布时间、浏览数和回复数。
 * 行布局由调用方传入（xlist_home_politics_item）。
 */
public class PoliticsHomeAdapter extends BaseAdapter {

    protected final Context mContext;
    protected final List<PoliticsHomeVo> mList;
    private final int layoutId;

    public PoliticsHomeAdapter(Context context, List<PoliticsHomeVo> list, int layoutId) {
        this.mContext = context;
        this.mList = list;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        // A null list gives an empty list rather than an error.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public PoliticsHomeVo getItem(int position) {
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
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_politics_title);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_politics_content);
            holder.tvStatus = (TextView) convertView.findViewById(R.id.tv_politics_status);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_politics_time);
            holder.tvViewCount = (TextView) convertView.findViewById(R.id.tv_politics_view);
            holder.tvReplyCount = (TextView) convertView.findViewById(R.id.tv_politics_reply);
            // The holder goes in the tag so the else branch can reuse it; a recycled view must
            // therefore come from this adapter.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PoliticsHomeVo vo = mList.get(position);
        holder.tvTitle.setText(vo.getTitle() == null ? "" : vo.getTitle());
        holder.tvContent.setText(vo.getContent() == null ? "" : vo.getContent());
        // GONE frees the status's space in the row; VISIBLE is set again below because a recycled
        // row may have been hidden.
        if (TextUtils.isEmpty(vo.getStatus())) {
            holder.tvStatus.setVisibility(View.GONE);
        } else {
            holder.tvStatus.setVisibility(View.VISIBLE);
            holder.tvStatus.setText(vo.getStatus());
        }
        holder.tvTime.setText(vo.getCreateTime() == null ? "" : vo.getCreateTime());
        // Counts get a fixed label, e.g. a view count of 12 shows as "浏览 12".
        holder.tvViewCount.setText("浏览 " + vo.getViewCount());
        holder.tvReplyCount.setText("回复 " + vo.getReplyCount());
        return convertView;
    }

    private static class ViewHolder {
        TextView tvTitle;
        TextView tvContent;
        TextView tvStatus;
        TextView tvTime;
        TextView tvViewCount;
        TextView tvReplyCount;
    }
}
