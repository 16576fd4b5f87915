package com.teltavia.basecomponet.http;

import retrofit2.Response;

/**
 * Result of a request made through RetrofitUtil or a LifeCall: the response when the server
 * answered with success, else the message to show.
 */
public abstract class HttpCallBack<T> {

    public abstract void onSuccess(Response<T> response);

    /**
     * LifeCallRequestCallback falls back to a string resource when the server gives no message.
     */
    public abstract void onFailed(String msg);
}
