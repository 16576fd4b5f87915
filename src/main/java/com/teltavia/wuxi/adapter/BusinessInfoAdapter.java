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
import com.teltavia.wuxi.dataclass.NewListItemDataClass;
import com.teltavia.wuxi.dataclass.ShopInfoDataclass;
import com.teltavia.wuxi.webview.model.IntentManager;
import com.teltavia.wuxi.webview.model.WebViewIntentParam;

import java.util.List;
import java.util.Locale;

/**
 * 商户列表适配器：每行显示商户图片、名称、地址、距离、收藏数和评论数；点击在网页详情页打开商户，
 * 详情页带评论栏，栏目 id 为构造时传入的 columnsId。
 */
public class BusinessInfoAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<ShopInfoDataclass.ShopInfoDataInfo> mList;
    private final String columnsId;

    public BusinessInfoAdapter(Context context, List<ShopInfoDataclass.ShopInfoDataInfo> list, String columnsId) {
        this.mContext = context;
        this.mList = list;
        this.columnsId = columnsId;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public ShopInfoDataclass.ShopInfoDataInfo getItem(int position) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_business_info, parent, false);
            holder = new ViewHolder();
            holder.ivImage = (ImageView) convertView.findViewById(R.id.iv_business_image);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_business_name);
            holder.tvAddress = (TextView) convertView.findViewById(R.id.tv_business_address);
            holder.tvDistance = (TextView) convertView.findViewById(R.id.tv_business_distance);
            holder.tvCollect = (TextView) convertView.findViewById(R.id.tv_business_collect);
            holder.tvReply = (TextView) convertView.findViewById(R.id.tv_business_reply);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ShopInfoDataclass.ShopInfoDataInfo shop = mList.get(position);
        if (TextUtils.isEmpty(shop.images)) {
            ImageLoader.getInstance().cancelDisplayTask(holder.ivImage);
            holder.ivImage.setImageResource(R.drawable.news_defalut_4x3);
        } else {
            ImageLoader.getInstance().displayImage(shop.images.split(",")[0].trim(), holder.ivImage);
        }
        holder.tvName.setText(shop.shopName == null ? "" : shop.shopName);
        holder.tvAddress.setText(shop.address == null ? "" : shop.address);
        holder.tvDistance.setText(formatDistance(shop.distance));
        holder.tvCollect.setText("收藏 " + (TextUtils.isEmpty(shop.collectCount) ? "0" : shop.collectCount));
        holder.tvReply.setText("评论 " + (TextUtils.isEmpty(shop.replyCount) ? "0" : shop.replyCount));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail(shop);
            }
        });
        return convertView;
    }

    private void openDetail(ShopInfoDataclass.ShopInfoDataInfo shop) {
        NewListItemDataClass.NewListInfo info = new NewListItemDataClass.NewListInfo();
        info.id = shop.id;
        info.informationId = shop.id;
        info.title = shop.shopName;
        info.shareTitle = shop.shopName;
        info.synopsis = shop.address;
        info.images = shop.images;
        info.url = shop.url;
        info.sourceType = shop.sourceType;
        WebViewIntentParam param = new WebViewIntentParam();
        param.setHideTop(false);
        param.setHideBottom(false);
        param.setTitleTop(shop.shopName);
        if (!TextUtils.isEmpty(columnsId)) {
            param.setColumnsId(columnsId);
        }
        IntentManager.intentToX5WebView(mContext, param, info);
    }

    /**
     * 距离（米）显示为“850m”或“1.2km”，不是数字时不显示
     */
    static String formatDistance(String distance) {
        if (TextUtils.isEmpty(distance)) {
            return "";
        }
        try {
            double meters = Double.parseDouble(distance.trim());
            if (meters < 0) {
                return "";
            }
            if (meters < 1000) {
                return (int) meters + "m";
            }
            return String.format(Locale.CHINA, "%.1fkm", meters / 1000);
        } catch (NumberFormatException e) {
            return "";
        }
    }

    private static class ViewHolder {
        ImageView ivImage;
        TextView tvName;
        TextView tvAddress;
        TextView tvDistance;
        TextView tvCollect;
        TextView tvReply;
    }
}
