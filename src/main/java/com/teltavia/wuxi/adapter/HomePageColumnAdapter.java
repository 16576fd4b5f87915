package com.teltavia.wuxi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltavia.wuxi.interfacer.OnItemClickListener;

import java.util.List;

/**
 * 首页横向滑动的栏目入口：图标加名称，一屏四个，点击按位置回调 OnItemClickListener。
 */
public class HomePageColumnAdapter extends RecyclerView.Adapter<HomePageColumnAdapter.ViewHolder> {

    private final Context context;
    private final List<Integer> imgDatas;
    private final List<String> nameDatas;
    private final OnItemClickListener onItemClickListener;

    public HomePageColumnAdapter(Context context, List<Integer> imgDatas, List<String> nameDatas, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.imgDatas = imgDatas;
        this.nameDatas = nameDatas;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER);
        int padding = (int) (10 * density);
        item.setPadding(0, padding, 0, padding);
        int width = context.getResources().getDisplayMetrics().widthPixels / 4;
        item.setLayoutParams(new RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));

        ImageView icon = new ImageView(context);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        item.addView(icon, new LinearLayout.LayoutParams((int) (44 * density), (int) (44 * density)));

        TextView name = new TextView(context);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        name.setTextColor(0xff333333);
        name.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nameParams.topMargin = (int) (6 * density);
        item.addView(name, nameParams);
        return new ViewHolder(item, icon, name);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (imgDatas != null && position < imgDatas.size() && imgDatas.get(position) != null) {
            holder.icon.setImageResource(imgDatas.get(position));
        } else {
            holder.icon.setImageDrawable(null);
        }
        holder.name.setText(nameDatas.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return nameDatas == null ? 0 : nameDatas.size();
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
