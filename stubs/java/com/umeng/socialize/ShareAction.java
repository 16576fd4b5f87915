// Stand-in for the Umeng share SDK (com.umeng.socialize), written from the project's callers.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * One share request. {@link #share()} answers the callback on the main thread with {@code onStart};
 * when the platform's app (QQ, WeChat, Weibo) is installed, it hands the page over to that app and
 * answers {@code onResult}, else {@code onError} carrying an exception that says the platform app is
 * not installed.
 */
public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private UMWeb media;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public void share() {
        final SHARE_MEDIA target = platform;
        final UMShareListener listener = callback;
        // Without a callback nothing is shared here, unlike Umeng, where the callback is optional
        // and the share still goes ahead.
        if (listener == null) {
            return;
        }
        UMShareAPI.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                listener.onStart(target);
                String app = target == SHARE_MEDIA.SINA ? "com.sina.weibo"
                        : target == SHARE_MEDIA.WEIXIN || target == SHARE_MEDIA.WEIXIN_CIRCLE ? "com.tencent.mm" : "com.tencent.mobileqq";
                try {
                    activity.getPackageManager().getPackageInfo(app, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    listener.onError(target, UMShareAPI.notInstalled(target));
                    return;
                }
                activity.startActivity(new Intent(Intent.ACTION_SEND).setPackage(app).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, media == null ? "" : media.toUrl()));
                listener.onResult(target);
            }
        });
    }
}
