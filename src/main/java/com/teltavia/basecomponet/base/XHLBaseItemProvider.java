/*
 * Base for one item type of XHLBaseProviderMultiAdapter: each provider supplies a view type and
 * layout, inflates its own view holder, and exposes overridable no-op hooks for item and child
 * clicks. The adapter is held through a weak reference set by setAdapter, and the context field
 * must be set before onCreateViewHolder, which inflates with it. A layout set through
 * setItemLayoutRes replaces layoutId(), and convert adds a debug label naming the provider class
 * in debuggable builds with debug UI on.
 */
package com.teltavia.basecomponet.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.IdRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.noober.background.drawable.DrawableCreator;
import com.teltavia.basecomponet.R;
import com.teltavia.basecomponet.config.Configs;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class XHLBaseItemProvider<T> {

    /**
     * Weak so this provider does not keep the adapter alive; it stays null until setAdapter, and
     * getAdapter dereferences it without a check, so calling getAdapter first throws.
     */
    protected WeakReference<XHLBaseProviderMultiAdapter<T>> weakAdapter = null;

    private ArrayList<Integer> clickViewIds = new ArrayList<>();

    private ArrayList<Integer> longClickViewIds = new ArrayList<>();

    /**
     * 数据来源
     */
    public String fromSource = "";

    public Context context;

    private ProviderItemClick providerItemClick;

    public void setAdapter(XHLBaseProviderMultiAdapter<T> multiAdapter) {
        weakAdapter = new WeakReference<XHLBaseProviderMultiAdapter<T>>(multiAdapter);
    }

    public ProviderItemClick getProviderItemClick() {
        // Never returns null: when no listener is set, or null was set, a no-op listener is
        // created and kept.
        if (providerItemClick == null) {
            providerItemClick = new ProviderItemClick() {
                @Override
                public void onChildViewClick(BaseQuickAdapter adapter, int position, View view) {
                    //这里设置不需要监听position内部子控件的点击事件
                }
            };
        }
        return providerItemClick;
    }

    public void setProviderItemClick(ProviderItemClick providerItemClick) {
        this.providerItemClick = providerItemClick;
    }

    /**
     * 0 means unset, and getFinalLayoutId then falls back to layoutId().
     */
    private int itemLayoutRes = 0;

    /**
     * item viewType
     *
     * @return
     */
    public abstract int getItemViewType();

    /**
     * item layout
     *
     * @return
     */
    public abstract int layoutId();

    public void setItemLayoutRes(int itemLayoutRes) {
        this.itemLayoutRes = itemLayoutRes;
    }

    public XHLBaseProviderMultiAdapter<T> getAdapter() {
        return weakAdapter.get();
    }

    private int getFinalLayoutId() {
        return itemLayoutRes == 0 ? layoutId() : itemLayoutRes;
    }

    public void convert(BaseViewHolder helper, T item) {
        // Recycled holders keep the label: the TextView with id debugUiTv is looked up first and
        // only retitled, so each item view gets at most one label.
        if (AppUtils.isAppDebug() && Configs.isIsShowDebugUiInfo() && helper != null && helper.itemView != null && helper.itemView instanceof ViewGroup) {
            String className = this.getClass().toString();
            TextView debugUiTv = helper.itemView.findViewById(R.id.debugUiTv);
            if (debugUiTv != null) {
                debugUiTv.setTextColor(Color.parseColor("#ffffff"));
                debugUiTv.setText(className);
            } else {
                // Rounded, half-transparent black background so the white class name stays
                // readable over item content.
                Drawable background = new DrawableCreator.Builder()
                        .setCornersRadius(12)
                        .setSolidColor(Color.parseColor("#7f000000"))
                        .build();
                TextView textView = new TextView(helper.itemView.getContext());
                textView.setId(R.id.debugUiTv);
                // 3dp converted to pixels for the screen density, e.g. 9px at density 3.
                int toInt = SizeUtils.dp2px(3);
                textView.setPadding(toInt, toInt, toInt, toInt);
                textView.setTextColor(Color.parseColor("#ffffff"));
                textView.setText(className);
                textView.setBackground(background);
                // In a LinearLayout the label goes at index 0 so it comes before the item's own
                // children; in other containers it is appended and drawn over them.
                if (helper.itemView instanceof LinearLayout) {
                    ((ViewGroup) helper.itemView).addView(textView, 0);
                } else {
                    ((ViewGroup) helper.itemView).addView(textView);
                }
            }
        }
    }

    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the context field, not the parent's, so that field must be non-null here.
        View view = LayoutInflater.from(context).inflate(getFinalLayoutId(), parent, false);
        return new BaseViewHolder(view);
    }

    private void addChildClickViewIds(@IdRes int... ids) {
        for (int id : ids) {
            clickViewIds.add(id);
        }
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller change this provider's ids.
     */
    public ArrayList<Integer> getChildClickViewIds() {
        return clickViewIds;
    }

    /**
     * Ids are appended without a duplicate check, so adding one twice stores it twice.
     */
    public void addChildLongClickViewIds(@IdRes int... ids) {
        for (int id : ids) {
            longClickViewIds.add(id);
        }
    }

    public ArrayList<Integer> getChildLongClickViewIds() {
        return longClickViewIds;
    }

    public void convert(BaseViewHolder helper, T item, List<?> payloads) {
    }

    public void onClick(BaseViewHolder helper, View view, T item, int position) {

    }

    public boolean onLongClick(BaseViewHolder helper, View view, T item, int position) {
        return false;
    }

    public void onChildClick(BaseViewHolder helper, View view, T item, int position) {

    }

    public boolean onChildLongClick(BaseViewHolder helper, View view, T item, int position) {
        return false;
    }

    public void onViewHolderCreated(BaseViewHolder viewHolder, int viewType) {

    }

    public interface NowFirstLastItemCallBack {
        void onNowIndex(int firstPos, int lastPos);
    }

    public interface ProviderItemClick {

        /**
         * 点击所在位置的监听事件
         *
         * @param adapter
         * @param position 点击所在位置
         * @param view
         */
        void onChildViewClick(BaseQuickAdapter adapter, int position, View view);
    }
}
