/*
 * Wraps a Retrofit call so that a request can follow an Android lifecycle. The callback request
 * registers this object as an observer of the lifecycle owner found from the context and then
 * enqueues the call. The suspending request runs the call synchronously on the IO dispatcher.
 * Cancel acts only on calls that have been executed and not yet cancelled.
 */
package com.teltavia.basecomponet.http

import android.arch.lifecycle.LifecycleOwner
import android.content.Context
import com.teltavia.basecomponet.utils.getLifecycleOwnerWithContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import java.util.concurrent.Executor

internal class LifeCallImpl<T:Any>(private val call:Call<T>,
                                   internal val callbackExecutor:Executor?) : LifeCall<T>{
    override var isShowRemoteErrorMsg:Boolean = false
    override fun isShowRemoteErrorMsgToast(isShow: Boolean): LifeCall<T> = super.isShowRemoteErrorMsgToast(isShow)

    override fun cancel() {
        if (!call.isCanceled && call.isExecuted) {
            call.cancel()
        }
    }

    override fun request(callBack: HttpCallBack<T>,context: Context?) {
        super.request(callBack,context)
        // The inherited request runs first, then the private overload; a null context skips
        // lifecycle observation.
        request(callBack,context?.getLifecycleOwnerWithContext())
    }

    override suspend fun asyncRequest(context: Context?): Response<T>? {
        var response: Response<T>? =null
        context?.getLifecycleOwnerWithContext()?.lifecycle?.addObserver(this)
        withContext(Dispatchers.IO){
            response = try {
                call.execute()
            } catch (e: Exception) {
                // Any exception becomes a 400 error response whose body holds the exception
                // message, or empty text, so the caller gets a Response instead of a throw.
                Response.error<T>(400, ResponseBody.create(null,e.message.orEmpty()))?.also { e.printStackTrace() }
            }
        }
        return response
    }


    private fun request(callBack: HttpCallBack<T>, lifecycleOwner: LifecycleOwner?) {
        lifecycleOwner?.lifecycle?.addObserver(this)
        call.enqueue(
                LifeCallRequestCallback(this, callBack))
    }

    override fun clone(): LifeCall<T> {
        return LifeCallImpl(call.clone(),callbackExecutor)
    }
}
