/*
 * Draws group headers over a RecyclerView. The callback gives a group id and a header text for
 * each adapter position. getItemOffsets leaves an empty band of mHeaderHeight above every row
 * whose group id differs from the row before it. onDrawOver paints a header into each such band
 * that is on screen, then paints one more at the top for the group of the first visible row. That
 * pinned header rides up with the next group's header as it arrives. The column list is read only
 * for its size.
 */
package com.teltavia.wuxi.village.bean;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.teltavia.wuxi.dataclass.GetColumnRequestDataClass;
import com.teltavia.wuxi.village.inf.OnDecorationCallback;

import java.util.List;

/**
 * Group headers for the right-hand list of the village-affairs column page: a header above the
 * first row of each group and a header pinned at the top for the group being scrolled; the
 * callback names the groups and hears which header is pinned.
 */
public class ItemDecoration extends RecyclerView.ItemDecoration {

    private List<GetColumnRequestDataClass.ColumnsInfo> mColumnsInfoList;
    private OnDecorationCallback mCallback;
    private Paint mHeaderPaint;
    private Paint mTextPaint;
    /**
     * Converted once from 32dp. The same value sizes both the reserved band and the drawn header,
     * so the two always line up.
     */
    private int mHeaderHeight;
    private int mTextLeft;
    /**
     * Null at the start, so the first pinned header drawn is always reported.
     */
    private String mPinnedText;

    public ItemDecoration(Context context, List<GetColumnRequestDataClass.ColumnsInfo> columnsInfoList,
                          OnDecorationCallback callback) {
        this.mColumnsInfoList = columnsInfoList;
        this.mCallback = callback;
        mHeaderHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32,
                context.getResources().getDisplayMetrics());
        mTextLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());
        mHeaderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHeaderPaint.setColor(Color.parseColor("#F5F5F5"));
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.parseColor("#666666"));
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                context.getResources().getDisplayMetrics()));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view with no adapter position, such as one being removed, gets no band.
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && isGroupFirst(position)) {
            outRect.set(0, mHeaderHeight, 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Headers span the width inside the horizontal padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        // 各组第一行上方的组头
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || !isGroupFirst(position)) {
                continue;
            }
            // The header sits in the band just above the row. A row whose top is at 200 with a
            // header height of 64 gets a header from 136 to 200.
            int bottom = child.getTop();
            drawHeader(c, left, bottom - mHeaderHeight, right, bottom, mCallback.onGroupFirstStr(position));
        }
        // 顶部悬浮的组头：下一组的组头顶上来时跟着上移
        if (childCount == 0) {
            return;
        }
        // The child at index 0 is taken as the row under the pinned header.
        View first = parent.getChildAt(0);
        int position = parent.getChildAdapterPosition(first);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        String text = mCallback.onGroupFirstStr(position);
        // If that row's group has no text, no pinned header is drawn and mPinnedText is left as it
        // was.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        int top = parent.getPaddingTop();
        int bottom = top + mHeaderHeight;
        // 下一行另起一组时，它的组头从本行底部开始，把悬浮组头顶上去
        if (position + 1 < getCount() && isGroupFirst(position + 1) && first.getBottom() < bottom) {
            bottom = first.getBottom();
        }
        drawHeader(c, left, bottom - mHeaderHeight, right, bottom, text);
        // The text overload of the callback is called only when the pinned text changes, not on
        // every frame.
        if (!text.equals(mPinnedText)) {
            mPinnedText = text;
            mCallback.onGroupFirstStr(text);
        }
    }

    private void drawHeader(Canvas c, int left, int top, int right, int bottom, String text) {
        c.drawRect(left, top, right, bottom, mHeaderPaint);
        if (!TextUtils.isEmpty(text)) {
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            // Centres the text in the band. With a height of 64, fm.top = -30 and fm.bottom = 8,
            // the baseline is top + (64 - 8 + 30) / 2 = top + 43. mHeaderHeight stands for the
            // height because every caller passes a rectangle of exactly that height.
            float baseline = top + (mHeaderHeight - fm.bottom - fm.top) / 2f;
            c.drawText(text, left + mTextLeft, baseline, mTextPaint);
        }
    }

    /**
     * 是否为所在组的第一行
     */
    private boolean isGroupFirst(int position) {
        // Position 0 always starts a group without asking the callback.
        if (position == 0) {
            return true;
        }
        String groupId = mCallback.onGroupId(position);
        String preGroupId = mCallback.onGroupId(position - 1);
        // A null group id never starts a group. A non-null id starts one when the previous id
        // differs from it or is null.
        return groupId != null && !groupId.equals(preGroupId);
    }

    private int getCount() {
        // A null list gives 0, so the push-up check in onDrawOver never passes.
        return mColumnsInfoList == null ? 0 : mColumnsInfoList.size();
    }
}
