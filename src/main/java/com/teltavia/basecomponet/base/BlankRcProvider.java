package com.teltavia.basecomponet.base;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The row of item type 0, the type of an item that no provider shows: an empty row of no height.
 */
public class BlankRcProvider<T> extends XHLBaseItemProvider<T> {

    @Override
    public int getItemViewType() {
        return 0;
    }

    @Override
    public int layoutId() {
        return 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A plain View is built instead of inflating layoutId, which is 0; its height of 0 keeps
        // the row invisible.
        View view = new View(parent.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        return new BaseViewHolder(view);
    }
}
