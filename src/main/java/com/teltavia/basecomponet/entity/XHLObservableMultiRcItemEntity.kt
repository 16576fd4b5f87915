/*
 * Makes a multi-type list item observable for data binding, with its own registry of property
 * callbacks. A source property id can be linked to backing property ids, so a change reported for
 * the source is forwarded to each linked id. The internal callback is created lazily and registers
 * itself on first use, so linking a property or setting a custom callback also subscribes the item
 * to its own notifications.
 */
package com.teltavia.basecomponet.entity

import android.databinding.Observable
import android.databinding.PropertyChangeRegistry
import com.teltavia.basecomponet.base.BaseOnPropertyChangedCallback

open class XHLObservableMultiRcItemEntity(rcItemType: Int) : XHLMultiRcItemEntity(rcItemType), Observable {

    /**
     * Created on first access and added to this item's own registry at that moment.
     */
    private val mOnPropertyChangedCallback: BaseOnPropertyChangedCallback by lazy {
        val callback = BaseOnPropertyChangedCallback(this)
        addOnPropertyChangedCallback(callback)
        return@lazy callback
    }
    @Transient
    private val mBPObservableMap:HashMap<Int, MutableList<Int>> = hashMapOf()
    @Transient
    private val callbacks: PropertyChangeRegistry = PropertyChangeRegistry()

    fun addBackingPropertyObservable(sourcePropertyId: Int, backingPropertyId: Int) {
        setBackingPropertyChangedCallbackInternal()

        // A backing id already linked to this source is not added again; the first link for a
        // source creates its list.
        mBPObservableMap.get(sourcePropertyId)?.let {
            if (!it.contains(backingPropertyId)) {
                it.add(backingPropertyId)
            }
        } ?: run {
            mBPObservableMap.put(sourcePropertyId, mutableListOf(backingPropertyId))
        }
    }

    /**
     * 自定义回调，在域变更的时候可以使用这个回调
     * */
    fun setBackingPropertyChangedCallback(callback:(fieldId:Int)->Unit){
        mOnPropertyChangedCallback.callback=callback
    }

    private fun setBackingPropertyChangedCallbackInternal() {
        // The forwarding lambda is installed only while callbackSettled is false.
        if (!mOnPropertyChangedCallback.callbackSettled) {
            mOnPropertyChangedCallback.callback = { fieldId ->
                mBPObservableMap.get(fieldId)?.let {
                    it.forEach {
                        notifyPropertyChanged(it)
                    }
                }
            }
        }
    }

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.add(callback)
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.remove(callback)
    }

    fun notifyChange() {
        // In data binding, field id 0 means that all properties changed.
        callbacks.notifyCallbacks(this, 0, null)
    }

    fun notifyPropertyChanged(fieldId: Int) {
        callbacks.notifyCallbacks(this, fieldId, null)
    }

}
