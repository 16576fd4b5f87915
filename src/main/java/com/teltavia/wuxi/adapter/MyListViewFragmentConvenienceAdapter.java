package com.teltavia.wuxi.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltavia.wuxi.dataclass.ConvenienceDataClass;
import com.teltavia.wuxi.view.MyGridView;
import com.teltavia.wuxi.webview.model.IntentManager;

import java.util.List;

/**
 * 便民服务列表：每行是一个分类，标题为分类名，下面四列宫格列出该分类的服务（图标加名称），
 * 点击服务在网页里打开它的地址。
 */
public class MyListViewFragmentConvenienceAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<ConvenienceDataClass.ConvenienceDataInfo> mList;
    private final float density;

    public MyListViewFragmentConvenienceAdapter(Context context, List<ConvenienceDataClass.ConvenienceDataInfo> list) {
        this.mContext = context;
        this.mList = list;
        this.density = context.getResources().getDisplayMetrics().density;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public ConvenienceDataClass.ConvenienceDataInfo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row;
        if (convertView == null) {
            row = new LinearLayout(mContext);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(dp(12), dp(10), dp(12), dp(10));
            TextView title = new TextView(mContext);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            title.setTextColor(0xff333333);
            row.addView(title);
            MyGridView grid = new MyGridView(mContext);
            grid.setNumColumns(4);
            grid.setVerticalSpacing(dp(8));
            grid.setSelector(android.R.color.transparent);
            LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            gridParams.topMargin = dp(10);
            row.addView(grid, gridParams);
        } else {
            row = (LinearLayout) convertView;
        }
        final List<ConvenienceDataClass.ConvenienceInfo> items = mList.get(position).dataList;
        TextView title = (TextView) row.getChildAt(0);
        title.setText(items != null && !items.isEmpty() && items.get(0).typeName != null ? items.get(0).typeName : "");
        MyGridView grid = (MyGridView) row.getChildAt(1);
        grid.setAdapter(new ServiceAdapter(items));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                ConvenienceDataClass.ConvenienceInfo info = items.get(index);
                if (!TextUtils.isEmpty(info.url)) {
                    IntentManager.intentToX5WebView(mContext, IntentManager.hideBottom(info.name), IntentManager.setInfoUrl(info.url));
                }
            }
        });
        return row;
    }

    private int dp(float value) {
        return (int) (value * density + 0.5f);
    }

    /**
     * 一个分类里的服务宫格
     */
    private class ServiceAdapter extends BaseAdapter {

        private final List<ConvenienceDataClass.ConvenienceInfo> items;

        ServiceAdapter(List<ConvenienceDataClass.ConvenienceInfo> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout cell;
            if (convertView == null) {
                cell = new LinearLayout(mContext);
                cell.setOrientation(LinearLayout.VERTICAL);
                cell.setGravity(Gravity.CENTER_HORIZONTAL);
                ImageView icon = new ImageView(mContext);
                icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                cell.addView(icon, new LinearLayout.LayoutParams(dp(40), dp(40)));
                TextView name = new TextView(mContext);
                name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                name.setTextColor(0xff666666);
                name.setGravity(Gravity.CENTER);
                name.setSingleLine(true);
                name.setEllipsize(TextUtils.TruncateAt.END);
                name.setPadding(0, dp(4), 0, 0);
                cell.addView(name);
            } else {
                cell = (LinearLayout) convertView;
            }
            ConvenienceDataClass.ConvenienceInfo info = items.get(position);
            ImageView icon = (ImageView) cell.getChildAt(0);
            if (TextUtils.isEmpty(info.imageUrl)) {
                ImageLoader.getInstance().cancelDisplayTask(icon);
                icon.setImageDrawable(null);
            } else {
                ImageLoader.getInstance().displayImage(info.imageUrl, icon);
            }
            ((TextView) cell.getChildAt(1)).setText(info.name == null ? "" : info.name);
            return cell;
        }
    }
}
