/*
 * The position is the adapter index of the clicked item.
 */
package com.teltavia.wuxi.interfacer;

import android.view.View;

/**
 * RecyclerView 列表项点击回调。
 */
public interface OnItemClickListener {

    void onItemClick(View view, int position);
}
