/*
 * Shows a loading indicator when authorisation starts and hides it when authorisation ends. Each
 * step looks up the current top activity at call time and acts only when it is a BaseActivity.
 */
package com.alrilia.umengsharecomponent.impl;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.teltavia.basecomponet.base.BaseActivity;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Third-party log-in callback that ties the loading indicator of the top activity to the
 * authorisation, as XHLUMShareListenerImpl does for sharing.
 */
public class XHLUMAuthListenerImpl implements UMAuthListener {

    @Override
    public void onStart(SHARE_MEDIA platform) {
        Activity topActivity = ActivityUtils.getTopActivity();
        if (topActivity instanceof BaseActivity) ((BaseActivity) topActivity).showLoadingProgress();
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        dismiss();
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        dismiss();
        // The platform enum's string form starts the toast text; the cancel branch does the same.
        ToastUtils.showLong(platform + "授权失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        dismiss();
        ToastUtils.showLong(platform + "授权取消");
    }

    /**
     * Shared by all three outcomes, so the indicator is hidden whether authorisation succeeds,
     * fails or is cancelled.
     */
    private static void dismiss() {
        Activity topActivity = ActivityUtils.getTopActivity();
        if (topActivity instanceof BaseActivity) ((BaseActivity) topActivity).dismissLoadingProgress();
    }
}
