// Stand-in for the Umeng share SDK (com.umeng.socialize), written from the project's callers.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Third-party login entry point. None of the platform apps (QQ, WeChat, Weibo) is part of this
 * build, so every login answers on the main thread with {@code onStart} and then {@code onError}
 * carrying an exception that says the platform app is not installed. No network is used.
 */
public class UMShareAPI {

    /** Action code passed to the listener for {@link #doOauthVerify}. */
    private static final int ACTION_AUTHORIZE = 0;
    /** Action code passed to the listener for {@link #getPlatformInfo}. */
    private static final int ACTION_GET_PROFILE = 2;

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private UMShareAPI() {
    }

    /** The one shared instance; the context is not kept. */
    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** Nothing was started for a result here, so there is nothing to hand on. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Authorization: answers onStart, then onError (platform app not installed). */
    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        // Unlike the real SDK, which opens the platform app or its web page to authorize, this
        // stub starts nothing and always ends in onError.
        answerNotInstalled(platform, ACTION_AUTHORIZE, listener);
    }

    /** Profile fetch: answers onStart, then onError (platform app not installed). */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        // Likewise, onComplete never comes here, so no profile data reaches the caller.
        answerNotInstalled(platform, ACTION_GET_PROFILE, listener);
    }

    private static void answerNotInstalled(final SHARE_MEDIA platform, final int action,
                                           final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onError(platform, action, notInstalled(platform));
            }
        });
    }

    /** Runs at once when already on the main thread, else posts to it. */
    static void runOnMainThread(Runnable task) {
        Looper main = Looper.getMainLooper();
        if (Looper.myLooper() == main) {
            task.run();
        } else {
            new Handler(main).post(task);
        }
    }

    static Throwable notInstalled(SHARE_MEDIA platform) {
        String name = platform != null ? platform.name() : "the share platform";
        return new IllegalStateException(name + " app is not installed on this device");
    }
}
