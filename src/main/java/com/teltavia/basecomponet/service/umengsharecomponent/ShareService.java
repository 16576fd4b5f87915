/*
 * Declares sharing operations: opening a default share dialog, and sharing a URL with a
 * JsUMengCallBack to be called back.
 */
package com.teltavia.basecomponet.service.umengsharecomponent;

import android.content.Context;

import com.teltavia.basecomponet.interfacer.JsUMengCallBack;

public interface ShareService {

    void openDefaultShareDialog(Context context);

    void doShare(Context context, String shareUrl, JsUMengCallBack umengCallBack);

}
