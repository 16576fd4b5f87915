/*
 * Turns a list of column entries into rows of a list view, each a text row of fixed height showing
 * the entry's name. The row whose position equals mSelection gets a white background and blue
 * text, and every other row gets a grey background and dark text. The caller moves the highlight
 * through setSelection, and getView only reads mSelection when it binds each row.
 */
package com.teltavia.wuxi.village.bean;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teltavia.wuxi.dataclass.GetColumnRequestDataClass;

import java.util.List;

/**
 * Left-hand list of the village-affairs column page: the second-level column names, with the
 * selected one highlighted.
 */
public class AdapterLeft extends BaseAdapter {

    private static final int COLOR_SELECTED_BG = Color.WHITE;
    private static final int COLOR_NORMAL_BG = Color.parseColor("#F5F5F5");
    private static final int COLOR_SELECTED_TEXT = Color.parseColor("#00A0E7");
    private static final int COLOR_NORMAL_TEXT = Color.parseColor("#333333");

    private Context mContext;
    private List<GetColumnRequestDataClass.ColumnsInfo> mColumnsInfoList;
    /**
     * Starts at 0, so the first row is highlighted before any setSelection call.
     */
    private int mSelection = 0;

    public AdapterLeft(Context context, List<GetColumnRequestDataClass.ColumnsInfo> columnsInfoList) {
        this.mContext = context;
        this.mColumnsInfoList = columnsInfoList;
    }

    /**
     * 设置选中项并刷新
     */
    public void setSelection(int position) {
        // Choosing the row that is already selected skips the rebind. No range check is made, so a
        // position outside the list just leaves no row highlighted.
        if (mSelection != position) {
            mSelection = position;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getItem and getView are not asked for rows of it.
        return mColumnsInfoList == null ? 0 : mColumnsInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return mColumnsInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it follows the row's place in the list rather than the
        // entry it shows.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        // Only a recycled TextView is reused; a null or other view leads to a new row being built.
        if (convertView instanceof TextView) {
            textView = (TextView) convertView;
        } else {
            textView = new TextView(mContext);
            int padding = dp(12);
            textView.setPadding(padding, 0, padding, 0);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setMaxLines(2);
            textView.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, dp(50)));
        }
        // Text and both colours are set on every bind, reused rows included, so a recycled row
        // never keeps the old row's highlight.
        textView.setText(mColumnsInfoList.get(position).getName());
        boolean selected = position == mSelection;
        textView.setBackgroundColor(selected ? COLOR_SELECTED_BG : COLOR_NORMAL_BG);
        textView.setTextColor(selected ? COLOR_SELECTED_TEXT : COLOR_NORMAL_TEXT);
        return textView;
    }

    /**
     * Converts dp to pixels with the screen density and truncates. At density 2.0, dp(12) = 24 and
     * dp(50) = 100; at 1.5, dp(50) = 75.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mContext.getResources().getDisplayMetrics());
    }
}
