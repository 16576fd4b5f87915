/*
 * Binding adapters for XML attributes that attach an adapter or an item decoration to a
 * RecyclerView and load an image into an ImageView. A null adapter or decoration leaves the view
 * as it is.
 */
package com.teltavia.basecomponet.extension

import android.databinding.BindingAdapter
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import com.teltavia.basecomponet.R
import com.teltavia.basecomponet.base.BaseRcAdapter
import com.teltavia.basecomponet.utils.loadUrl

@BindingAdapter("adapter")
fun RecyclerView.bindAdapter(adapter: BaseRcAdapter<*, *>?) {
    adapter?.bindToRecyclerView(this)
}

@BindingAdapter("itemDecoration")
fun RecyclerView.bindItemDecoration(itemDecoration: RecyclerView.ItemDecoration?) {
    itemDecoration?.let(this::addItemDecoration)
}

@BindingAdapter(value = ["imgSrc", "defaultPic"], requireAll = false)
fun ImageView.setImage(url: Any?, defaultPic: Any?) {
    // When defaultPic is not set, the news placeholder drawable is used as the fallback.
    loadUrl(url, defaultPic?:R.drawable.news_defalut_4x3)
}
