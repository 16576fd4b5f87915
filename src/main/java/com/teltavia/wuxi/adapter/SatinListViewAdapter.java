/*
 * Binds items to item_satin rows: content, online time and a comment count whose tap opens
 * NewSatinCommentActivity with that item. Views are looked up with findViewById on every bind,
 * since no holder is kept.
 */
package com.teltavia.wuxi.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teltavia.wuxi.R;
import com.teltavia.wuxi.activity.NewSatinCommentActivity;
import com.teltavia.wuxi.dataclass.SatinDataClass;

import java.util.List;

/**
 * 段子列表适配器：每行显示段子内容、上线时间和评论数；点击评论数打开该段子的评论页。
 */
public class SatinListViewAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<SatinDataClass.SatinInfo> mList;

    public SatinListViewAdapter(Context context, List<SatinDataClass.SatinInfo> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public SatinDataClass.SatinInfo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Only a fresh row is inflated; a recycled row keeps its views and is fully rebound
            // below.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_satin, parent, false);
        }
        final SatinDataClass.SatinInfo satin = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_satin_content)).setText(satin.content);
        ((TextView) convertView.findViewById(R.id.tv_satin_time)).setText(satin.onlineTime);
        TextView tvComment = (TextView) convertView.findViewById(R.id.tv_satin_comment);
        // E.g. a replyCount of 3 shows as "评论 3".
        tvComment.setText("评论 " + satin.replyCount);
        // The listener is replaced on every bind, so a recycled row opens its current item, not
        // the one it showed before.
        tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, NewSatinCommentActivity.class);
                // Passing the item itself means SatinInfo must be Serializable or Parcelable for
                // this putExtra call to compile.
                intent.putExtra("SatinInfo", satin);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }
}
