/*
 * Drives a loading indicator on whichever activity is on top of the stack as a share moves through
 * its callbacks. onStart shows the indicator, and onResult, onError and onCancel dismiss it. The
 * last two also show a long toast that starts with the platform name. No state is kept between
 * calls, and each callback looks up the top activity afresh.
 */
package com.alrilia.umengsharecomponent.impl;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.teltavia.basecomponet.base.BaseActivity;

public class XHLUMShareListenerImpl implements UMShareListener {

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        // The indicator is only touched when the top activity is a BaseActivity; any other
        // activity, or no activity at all, makes the call do nothing.
        Activity topActivity = ActivityUtils.getTopActivity();
        if (topActivity instanceof BaseActivity) ((BaseActivity) topActivity).showLoadingProgress();
    }

    /**
     * Dismisses the loading indicator on a successful share; subclasses that override this
     * without calling super must dismiss it themselves if needed.
     */
    @Override
    public void onResult(SHARE_MEDIA share_media) {
        Activity topActivity = ActivityUtils.getTopActivity();
        if (topActivity instanceof BaseActivity)
            ((BaseActivity) topActivity).dismissLoadingProgress();
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        Activity topActivity = ActivityUtils.getTopActivity();
        if (topActivity instanceof BaseActivity)
            ((BaseActivity) topActivity).dismissLoadingProgress();
        ToastUtils.showLong(share_media + "分享失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        Activity topActivity = ActivityUtils.getTopActivity();
        if (topActivity instanceof BaseActivity)
            ((BaseActivity) topActivity).dismissLoadingProgress();
        ToastUtils.showLong(share_media + "分享取消");
    }
}
