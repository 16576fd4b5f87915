/*
 * Lays out news items two per row, each cell an image over a title, all built in code. Row i shows
 * item i of the left list and item i of the right list, and a shorter or null list leaves its cell
 * blank. Sizes come once from the screen width and are shared by every row. A tap first goes to
 * BaseTools.canGoDouYinDetail; otherwise it saves the position and that column's list, then opens
 * the item in the X5 web view.
 */
package com.teltavia.wuxi.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltavia.wuxi.R;
import com.teltavia.wuxi.dao.SettingDao;
import com.teltavia.wuxi.dataclass.NewListItemDataClass;
import com.teltavia.wuxi.dataclass.SettingClass;
import com.teltavia.wuxi.fragement.NewListFragement;
import com.teltavia.wuxi.util.BaseTools;
import com.teltavia.wuxi.util.SPreferencesmyy;
import com.teltavia.wuxi.webview.model.IntentManager;
import com.teltavia.wuxi.webview.model.WebViewIntentParam;

import java.util.ArrayList;

/**
 * 两列新闻列表：每行左右各一条（图片加标题），左列取 left 列表、右列取 right 列表的同一位置，
 * 点击进入详情页。
 */
public class NewsListAdapterTwoItem extends BaseAdapter {

    private final Context mContext;
    private final ArrayList<NewListItemDataClass.NewListInfo> leftList;
    private final ArrayList<NewListItemDataClass.NewListInfo> rightList;
    private final String columnName;
    private final String columnsId;
    /**
     * Width of each of the two cells in pixels; it also sets the image size in createCell.
     */
    private final int cellWidth;
    private final int padding;

    public NewsListAdapterTwoItem(Context context, ArrayList<NewListItemDataClass.NewListInfo> leftList,
                                  ArrayList<NewListItemDataClass.NewListInfo> rightList, String columnName, String columnsId) {
        this.mContext = context;
        this.leftList = leftList;
        this.rightList = rightList;
        this.columnName = columnName;
        this.columnsId = columnsId;
        float density = context.getResources().getDisplayMetrics().density;
        this.padding = (int) (6 * density);
        // padding is counted six times: twice for the row's left and right padding, and twice for
        // each cell's two margins. E.g. density 3 gives padding 18, and a 1080 px wide screen
        // gives cellWidth (1080 - 108) / 2 = 486.
        this.cellWidth = (context.getResources().getDisplayMetrics().widthPixels - padding * 6) / 2;
    }

    @Override
    public int getCount() {
        int left = leftList == null ? 0 : leftList.size();
        int right = rightList == null ? 0 : rightList.size();
        // The longer list sets the row count; with 5 left and 4 right items, row 4 shows only a
        // left cell.
        return Math.max(left, right);
    }

    @Override
    public Object getItem(int position) {
        // Only the left column is returned, so a position past its end gives null even when the
        // right list still has an item there.
        return leftList != null && position < leftList.size() ? leftList.get(position) : null;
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
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setPadding(padding, padding, padding, padding);
            row.addView(createCell(), cellParams());
            row.addView(createCell(), cellParams());
        } else {
            row = (LinearLayout) convertView;
        }
        bindCell((LinearLayout) row.getChildAt(0), leftList, position);
        bindCell((LinearLayout) row.getChildAt(1), rightList, position);
        return row;
    }

    private LinearLayout.LayoutParams cellParams() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(cellWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = padding;
        params.rightMargin = padding;
        return params;
    }

    private LinearLayout createCell() {
        LinearLayout cell = new LinearLayout(mContext);
        cell.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(mContext);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The image keeps a 4:3 box, e.g. 486 by 486 * 3 / 4 = 364 px.
        cell.addView(image, new LinearLayout.LayoutParams(cellWidth, cellWidth * 3 / 4));
        TextView title = new TextView(mContext);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        title.setTextColor(0xff333333);
        title.setMaxLines(2);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setPadding(0, padding, 0, 0);
        cell.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return cell;
    }

    private void bindCell(LinearLayout cell, final ArrayList<NewListItemDataClass.NewListInfo> list, final int position) {
        // A missing item hides the cell with INVISIBLE, which keeps its space, and drops the
        // listener so a recycled cell can't open the item it showed before.
        if (list == null || position >= list.size()) {
            cell.setVisibility(View.INVISIBLE);
            cell.setOnClickListener(null);
            return;
        }
        cell.setVisibility(View.VISIBLE);
        final NewListItemDataClass.NewListInfo info = list.get(position);
        ImageView image = (ImageView) cell.getChildAt(0);
        TextView title = (TextView) cell.getChildAt(1);
        title.setText(info.title == null ? "" : info.title);
        String images = !TextUtils.isEmpty(info.images) ? info.images : info.imgs;
        // The first comma-separated address of images, or of imgs when images is empty, is shown
        // trimmed: "a.jpg, b.jpg" gives "a.jpg".
        String url = TextUtils.isEmpty(images) ? "" : images.split(",")[0].trim();
        if (TextUtils.isEmpty(url) || isNoPicMode()) {
            // Cancelling first stops a pending load for this recycled ImageView from later
            // replacing the placeholder.
            ImageLoader.getInstance().cancelDisplayTask(image);
            image.setImageResource(R.drawable.news_defalut_4x3);
        } else {
            ImageLoader.getInstance().displayImage(url, image);
        }
        // A new listener is set on each bind, so it captures the current info, list and position.
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When canGoDouYinDetail returns true nothing more is done here; that check needs
                // an Activity context.
                if (mContext instanceof Activity && BaseTools.canGoDouYinDetail((Activity) mContext, info)) {
                    return;
                }
                // These values and the static list are written before the web view opens; position
                // indexes the tapped column's own list, not both lists together.
                SPreferencesmyy.setData(mContext, "ischangereplycount", true);
                SPreferencesmyy.setData(mContext, "listdatatypeindex", position);
                NewListFragement.mListArticleListInfoTemp = list;
                WebViewIntentParam param = new WebViewIntentParam();
                param.setHideTop(false);
                param.setHideBottom(false);
                param.setHideTopMore(false);
                param.setTitleTop(!TextUtils.isEmpty(columnName) ? columnName : info.getTitle());
                if (!TextUtils.isEmpty(columnsId)) {
                    param.setColumnsId(columnsId);
                }
                IntentManager.intentToX5WebView(mContext, param, info);
            }
        });
    }

    private boolean isNoPicMode() {
        try {
            // Reads the settings row with id 1 on every call; a missing row or isNoPic 0 means
            // pictures are shown, as does any failure.
            SettingClass settingClass = new SettingDao(mContext).queryForId(1);
            return settingClass != null && settingClass.isNoPic != 0;
        } catch (Exception e) {
            return false;
        }
    }
}
