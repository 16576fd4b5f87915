// Stand-in for the Alipay face-verify SDK (com.alipay.mobile.android.verify.sdk), written from the project's callers.
package com.alipay.mobile.android.verify.sdk.interfaces;

import java.util.Map;

/** Receives the outcome of a verification as string entries; "resultStatus" holds the code. */
public interface ICallback {

    void onResponse(Map<String, String> response);
}
