/*
 * RecyclerView adapter that shows one text row per tertiary column entry, passes row clicks to an
 * optional listener, and scrolls the attached list so a chosen row sits near the top. setSelection
 * maps an index through mTitleIntList to an adapter row, and moveToPosition picks a scroll
 * strategy by comparing that row with the visible range. When the row lies below the visible
 * range, it is only scrolled into view and mShouldScroll is set. The scroll listener on the same
 * RecyclerView sees the flag on the next scroll callback and positions the row again.
 */
package com.teltavia.wuxi.village.bean;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltavia.wuxi.R;
import com.teltavia.wuxi.dataclass.GetColumnRequestDataClass;
import com.teltavia.wuxi.interfacer.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class AdapterRight extends RecyclerView.Adapter {

    private static final String TAG = AdapterRight.class.getSimpleName();
    private RecyclerView mRecyclerView;
    private Context mContext;
    /**
     * getItemCount reads this list's size directly, so the list must be non-null once the adapter
     * is attached.
     */
    private List<GetColumnRequestDataClass.ColumnsInfo> tertiaryColumnsInfoList;

    /**
     * Set only in the below-visible branch, and cleared before the follow-up call, so the second
     * positioning runs at most once per selection.
     */
    private boolean mShouldScroll;
    /**
     * Maps a selection index to an adapter row, so any index passed to setSelection must also be
     * valid here.
     */
    private ArrayList<Integer> mTitleIntList = new ArrayList<>();

    //第三级点击监听接口
    private OnItemClickListener mOnItemClickListener;

    public AdapterRight(Context context,
                        List<GetColumnRequestDataClass.ColumnsInfo> tertiaryColumnsInfoList, ArrayList<Integer> mTitleIntList, RecyclerView recyclerView) {
        mShouldScroll = false;
        this.mContext = context;
        this.tertiaryColumnsInfoList = tertiaryColumnsInfoList;
        this.mTitleIntList = mTitleIntList;
        this.mRecyclerView = recyclerView;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_right, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int i) {
        final ViewHolder viewHolder = (ViewHolder) holder;

        if (null != tertiaryColumnsInfoList && tertiaryColumnsInfoList.size() > 0) {
            viewHolder.textContent.setText(tertiaryColumnsInfoList.get(i).getName());
            //设置条目监听
            LinearLayout linearLayout = (LinearLayout) viewHolder.itemView;
            // The click handler goes on the row's first child rather than the whole item, so the
            // item layout root must be a LinearLayout.
            View view = linearLayout.getChildAt(0);

            if (mOnItemClickListener != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time rather than taken from i, so it
                        // matches where the row is shown when tapped.
                        int layoutPosition = holder.getLayoutPosition();
                        mOnItemClickListener.onItemClick(viewHolder.itemView, layoutPosition);
                    }
                });
            }
        } else {
            Log.i(TAG, "getView: null == mDataList");
        }
    }


    @Override
    public int getItemCount() {
        return tertiaryColumnsInfoList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView textContent;
        ImageView imageView;

        ViewHolder(View itemView) {
            super(itemView);
            textContent = (TextView) itemView.findViewById(R.id.text_content);
            imageView = (ImageView) itemView.findViewById(R.id.iv_right);
        }
    }

    /**
     * 设置选项
     *
     * @param position 设置第几个item
     */
    public void setSelection(int position) {
        // An index past the end of the list does nothing.
        if (position < tertiaryColumnsInfoList.size()) {
            moveToPosition(position);
        }

    }

    private void moveToPosition(int position) {
        //第一个和最后一个可见项的位置
        int firstItem = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        int lastItem = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findLastVisibleItemPosition();

        // With rows 3 to 8 visible, target 2 goes to the first branch, target 5 to the second, and
        // target 12 to the third.
        int moveToPosition = mTitleIntList.get(position);
        mShouldScroll = false;
        // This replaces the previous scroll listener, so only the latest selection's position is
        // retried.
        mRecyclerView.setOnScrollListener(new RecyclerViewListener(position));
        if (moveToPosition <= firstItem) {
            mRecyclerView.scrollToPosition(moveToPosition);
        } else if (moveToPosition <= lastItem) {
            //目标已可见，滚动到距顶部80像素处
            int top = mRecyclerView.getChildAt(moveToPosition - firstItem).getTop() - 80;
            mRecyclerView.scrollBy(0, top);
        } else {
            //目标在可见区域之后，先滚动使其可见，滚动结束后再次定位
            mRecyclerView.scrollToPosition(moveToPosition);
            // After scrollToPosition the row is visible, so the retry triggered from onScrolled
            // takes the second branch.
            mShouldScroll = true;
        }
    }

    class RecyclerViewListener extends RecyclerView.OnScrollListener {

        private int position = 0;

        RecyclerViewListener(int i) {
            position = i;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            if (mShouldScroll) {
                mShouldScroll = false;
                // The flag is cleared first, so the scrollBy made by this call does not trigger
                // another retry.
                moveToPosition(position);


            }
        }
    }
}
