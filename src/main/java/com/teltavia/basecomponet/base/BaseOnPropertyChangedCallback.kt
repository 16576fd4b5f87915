package com.teltavia.basecomponet.base

import android.databinding.Observable

/**
 * Forwards the property changes of an observable entity to one callback; callbackSettled tells
 * whether a caller has set its own.
 */
class BaseOnPropertyChangedCallback(val observable: Observable) : Observable.OnPropertyChangedCallback() {
    var callbackSettled = false
    var callback: ((fieldId: Int) -> Unit)? = null
        set(value) {
            // Set on any assignment, null included, so callbackSettled never turns back to false.
            callbackSettled = true
            field = value
        }

    override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
        callback?.invoke(propertyId)
    }
}
