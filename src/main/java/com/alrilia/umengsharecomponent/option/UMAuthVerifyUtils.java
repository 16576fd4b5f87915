/*
 * Wraps a UMShareAPI taken from the application context and uses it to fetch a user's platform
 * info, handing results to the caller's listener. getInstance creates one shared object on its
 * first call and returns that same object afterwards.
 */
package com.alrilia.umengsharecomponent.option;

import android.app.Activity;

import com.blankj.utilcode.util.Utils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMAuthVerifyUtils {

    private UMShareAPI mUmShareAPI;
    private static UMAuthVerifyUtils instance;

    public UMAuthVerifyUtils() {
        this.mUmShareAPI = UMShareAPI.get(Utils.getApp());
    }

    public UMShareAPI getUmShareAPI() {
        return this.mUmShareAPI;
    }

    public static UMAuthVerifyUtils getInstance() {
        if (instance == null) {
            instance = new UMAuthVerifyUtils();
        }
        return instance;
    }

    public void doAuthVerify(Activity context, SHARE_MEDIA type, final UMAuthListener platformListener) {
        mUmShareAPI.getPlatformInfo(context, type, platformListener);
    }
}
