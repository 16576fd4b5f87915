/*
 * Extends the multi-provider adapter so an ObservableArrayList drives RecyclerView updates. A list
 * callback is added when the adapter attaches to a RecyclerView and removed when it detaches. The
 * callback forwards each list change to the matching notify call.
 */
package com.teltavia.basecomponet.base

import android.databinding.ObservableArrayList
import android.databinding.ObservableList
import android.support.v7.widget.RecyclerView

/**ObservableList多布局*/
class AllProviderObservableMultiRcAdapter<T: Any>(dataList: ObservableArrayList<T>)  : AllProviderMutiRcAdapter<T>(dataList) {

    private lateinit var mListChangedCallback: ListChangedCallback<T>

    private fun createListChangedCallback() {
        // Created once and reused, so the instance removed on detach is the same one added on
        // attach.
        if (!this::mListChangedCallback.isInitialized) {
            mListChangedCallback = ListChangedCallback(this)
        }
    }


    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        if (data is ObservableArrayList<*>) {
            val list = data as ObservableArrayList<T>
            createListChangedCallback()
            list.addOnListChangedCallback(mListChangedCallback)
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Assumes an earlier attach has already set mListChangedCallback.
        if (data is ObservableArrayList<*>) {
            (data as ObservableArrayList<T>).removeOnListChangedCallback(mListChangedCallback)
        }
    }

    /**
     * Holds the adapter and translates ObservableList events into RecyclerView notifications.
     */
    class ListChangedCallback<T : Any>(private val adapter: AllProviderMutiRcAdapter<T>) :
        ObservableList.OnListChangedCallback<ObservableArrayList<T>>() {

        override fun onChanged(sender: ObservableArrayList<T>?) {
            adapter.notifyDataSetChanged()
        }

        override fun onItemRangeChanged(sender: ObservableArrayList<T>?, positionStart: Int, itemCount: Int) {
            adapter.notifyItemRangeChanged(positionStart, itemCount)
        }

        override fun onItemRangeInserted(sender: ObservableArrayList<T>?, positionStart: Int, itemCount: Int) {
            adapter.notifyItemRangeInserted(positionStart, itemCount)
        }

        override fun onItemRangeMoved(sender: ObservableArrayList<T>?, fromPosition: Int, toPosition: Int, itemCount: Int) {
            // A single moved item maps onto notifyItemMoved; a block of several has no matching
            // call, so the whole list is refreshed.
            if (itemCount == 1) {
                adapter.notifyItemMoved(fromPosition, toPosition)
            } else {
                adapter.notifyDataSetChanged()
            }
        }

        override fun onItemRangeRemoved(sender: ObservableArrayList<T>?, positionStart: Int, itemCount: Int) {
            adapter.notifyItemRangeRemoved(positionStart, itemCount)
        }
    }
}
