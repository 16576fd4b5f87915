package com.teltavia.basecomponet.http

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.OnLifecycleEvent
import android.content.Context
import retrofit2.Response

/**
 * A request that Retrofit hands out through LifeCallAdapterFactory; it is cancelled when the
 * lifecycle of the context that made it is destroyed.
 */
interface LifeCall<T : Any> : LifecycleObserver {
    var isShowRemoteErrorMsg: Boolean

    /**
     * Returns this, so the toast switch can be chained before request().
     */
    fun isShowRemoteErrorMsgToast(isShow: Boolean): LifeCall<T> {
        isShowRemoteErrorMsg = isShow
        return this
    }

    fun cancel()

    fun request(callBack: HttpCallBack<T>) = request(callBack, null)

    fun request(callBack: HttpCallBack<T>, context: Context?) {
    }

    suspend fun asyncRequest(context: Context?): Response<T>?

    fun clone(): LifeCall<T>

    /**
     * Runs only while this call observes a Lifecycle. ON_DESTROY then cancels it.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() = cancel()
}
