// Stand-in for the Alipay face-verify SDK (com.alipay.mobile.android.verify.sdk), written from the project's callers.
package com.alipay.mobile.android.verify.sdk;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.android.verify.sdk.interfaces.ICallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Face-verification entry point. The Alipay verify service is not part of this build, so no face
 * check happens: {@link #startService} answers at once, on the calling thread, with
 * "resultStatus" = {@value #RESULT_USER_CANCELLED} (user cancelled) and no "result".
 */
public class ServiceFactory {

    /** Result status meaning the user cancelled; no verification took place. */
    private static final String RESULT_USER_CANCELLED = "6001";

    /** Business code reported by {@link #getBizCode}. */
    private static final String BIZ_CODE = "FACE_SDK";

    private ServiceFactory() {
    }

    public static ServiceFactory build() {
        return new ServiceFactory();
    }

    /** The business code the verify request is made with; always {@value #BIZ_CODE} here. */
    public String getBizCode(Context context) {
        return BIZ_CODE;
    }

    /** Answers the callback at once with "resultStatus" = "6001"; nothing is opened. */
    public void startService(Activity activity, JSONObject request, ICallback callback) {
        if (callback == null) {
            return;
        }
        Map<String, String> response = new HashMap<>();
        response.put("resultStatus", RESULT_USER_CANCELLED);
        callback.onResponse(response);
    }
}
