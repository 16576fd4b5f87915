/*
 * Lists the text of each search record in platform simple_list_item_1 rows; refreshAdapter swaps
 * in the caller's list reference and redraws.
 */
package com.teltavia.wuxi.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teltavia.wuxi.dataclass.SearchGoodsDataClass;

import java.util.List;

/**
 * 商品搜索记录（弹出框中的列表）。
 */
public class SearchGoodsHistoryAdapter extends BaseAdapter {
    private Context mContext;
    private List<SearchGoodsDataClass> records;

    public SearchGoodsHistoryAdapter(Context context, List<SearchGoodsDataClass> records) {
        this.mContext = context;
        this.records = records;
    }

    public void refreshAdapter(List<SearchGoodsDataClass> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The records list must not be null, because its size is read directly.
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // This platform layout's root view is a TextView, which is why the row can be cast to
            // one and its text set directly.
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(records.get(position).getRecord());
        return convertView;
    }
}
