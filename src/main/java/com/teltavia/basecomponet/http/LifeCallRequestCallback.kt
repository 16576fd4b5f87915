/*
 * This Retrofit callback belongs to one LifeCallImpl. onResponse and onFailure turn each outcome
 * into either onSuccess or a failure message, and both paths run through deliver. deliver drops
 * the result once the call is cancelled. Otherwise it runs the result on the call's callback
 * executor, or inline when there is none.
 */
package com.teltavia.basecomponet.http

import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.teltavia.basecomponet.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.net.ConnectException
import java.net.UnknownHostException

/**
 * Hands a LifeCall's answer to its HttpCallBack on the callback executor, with the same rules as
 * RetrofitUtil.post: code 0 is success, anything else fails with the server's or a network message.
 */
internal class LifeCallRequestCallback<T : Any>(private val lifeCall: LifeCallImpl<T>,
                                                private val callBack: HttpCallBack<T>) : Callback<T> {

    override fun onResponse(call: Call<T>, response: Response<T>) {
        // A body that is not a CustomResponse counts as a failure even with a 2xx status.
        val body = response.body() as? CustomResponse<*>
        if (response.isSuccessful && body != null && body.code == 0) {
            deliver(call) { callBack.onSuccess(response) }
        } else {
            // The message is the server's message, then the raw error body text, then the generic
            // text, skipping empty values; a 500 with no body therefore gives the generic text.
            val msg = body?.message?.takeIf { it.isNotEmpty() }
                    ?: response.errorBody()?.string()?.takeIf { it.isNotEmpty() }
                    ?: StringUtils.getString(R.string.xhl_net_failed)
            failed(call, msg)
        }
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        val msg = when {
            t is ConnectException || t is UnknownHostException -> StringUtils.getString(R.string.xhl_no_net)
            // Timeouts are recognised by the exception message containing "timeout" in any case.
            t.message.orEmpty().lowercase().contains("timeout") -> StringUtils.getString(R.string.xhl_net_timeout)
            else -> StringUtils.getString(R.string.xhl_net_failed)
        }
        failed(call, msg)
    }

    private fun failed(call: Call<T>, msg: String) = deliver(call) {
        callBack.onFailed(msg)
        // The toast follows the callback and appears only when isShowRemoteErrorMsg is set.
        if (lifeCall.isShowRemoteErrorMsg) ToastUtils.showLong(msg)
    }

    private fun deliver(call: Call<T>, action: () -> Unit) {
        // Cancellation is checked both before posting and again when the executor runs, because
        // onDestroy may cancel the call in between.
        if (call.isCanceled) return
        lifeCall.callbackExecutor?.execute { if (!call.isCanceled) action() } ?: action()
    }
}
