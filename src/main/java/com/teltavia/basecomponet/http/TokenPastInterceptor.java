package com.teltavia.basecomponet.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teltavia.basecomponet.utils.ForceLoginSingletonDialog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Watches every answer for the server's "log in again" code (the session has expired or the
 * account logged in elsewhere) and then shows the forced log-in dialog.
 */
public class TokenPastInterceptor implements Interceptor {

    public static final int TOKEN_PAST_CODE = -101000101;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        try {
            // peekBody copies the body without consuming it, so the caller can still read the
            // response. Long.MAX_VALUE buffers all of it.
            JsonObject body = new JsonParser().parse(response.peekBody(Long.MAX_VALUE).string()).getAsJsonObject();
            // A non-numeric code throws, and the catch below treats that answer as not matching.
            if (body.has("code") && body.get("code").getAsInt() == TOKEN_PAST_CODE) {
                // Interceptors run off the main thread, so the dialog is posted to the main
                // looper.
                new Handler(Looper.getMainLooper()).post(() -> ForceLoginSingletonDialog.INSTANCE.showDialog(1));
            }
        } catch (RuntimeException e) {
            // not a JSON object answer: nothing to check
        }
        return response;
    }
}
