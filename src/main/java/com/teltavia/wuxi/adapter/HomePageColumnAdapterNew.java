package com.teltavia.wuxi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.teltavia.wuxi.view.HomePageColumnView;

import java.util.List;

/**
 * 首页栏目宫格（每行四个）：图标加名称，有网络图标时加载网络图标，否则用默认图标；
 * 点击把该栏目回调给 HomePageColumnView.OnItemClickListener。
 */
public class HomePageColumnAdapterNew extends RecyclerView.Adapter<HomePageColumnAdapterNew.ViewHolder> {

    private final Context context;
    private final List<HomePageColumnView.HomePageColumnData> data;
    private final HomePageColumnView.OnItemClickListener onItemClickListener;

    public HomePageColumnAdapterNew(Context context, List<HomePageColumnView.HomePageColumnData> data,
                                    HomePageColumnView.OnItemClickListener onItemClickListener) {
        this.context = context;
        this.data = data;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER);
        int padding = (int) (6 * density);
        item.setPadding(0, padding, 0, padding);
        item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (80 * density)));

        ImageView icon = new ImageView(context);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        item.addView(icon, new LinearLayout.LayoutParams((int) (40 * density), (int) (40 * density)));

        TextView name = new TextView(context);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        name.setTextColor(0xff333333);
        name.setGravity(Gravity.CENTER);
        name.setSingleLine(true);
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nameParams.topMargin = (int) (6 * density);
        item.addView(name, nameParams);
        return new ViewHolder(item, icon, name);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final HomePageColumnView.HomePageColumnData item = data.get(position);
        holder.name.setText(item.name);
        if (!TextUtils.isEmpty(item.imgUrl)) {
            RequestOptions options = new RequestOptions();
            if (item.defaultResID != 0) {
                options = options.placeholder(item.defaultResID).error(item.defaultResID);
            }
            Glide.with(context).load(item.imgUrl).apply(options).into(holder.icon);
        } else if (item.defaultResID != 0) {
            holder.icon.setImageResource(item.defaultResID);
        } else {
            holder.icon.setImageDrawable(null);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        ViewHolder(View itemView, ImageView icon, TextView name) {
            super(itemView);
            this.icon = icon;
            this.name = name;
        }
    }
}
