package com.alrilia.umengsharecomponent;

import com.umeng.socialize.PlatformConfig;

/**
 * The keys of the analytics and share services, set by the host app through XHLApp.
 */
public class UmengConstant {
    public static String SHWANALYTICS_APPKEY = "";
    public static String UMENG_APPKEY = "";
    public static String QQ_APPID = "";
    public static String QQ_KEY = "";
    public static String WEIXIN_APPID = "";
    public static String WEIXIN_KEY = "";
    public static String SINA_APPID = "";
    public static String SINA_KEY = "";
    public static String SINA_REDICT_URL = "";
    /** The picture a share shows when its content has none. */
    public static String SHARE_IMG_DEFAULT_URL = "";

    /**
     * Hands the share platforms their keys; called when the user allows sharing.
     */
    public static void doUmengInit() {
        // Reads the fields when called, so the host app must set them first; keys changed
        // afterwards need another call.
        PlatformConfig.setWeixin(WEIXIN_APPID, WEIXIN_KEY);
        PlatformConfig.setQQZone(QQ_APPID, QQ_KEY);
        PlatformConfig.setSinaWeibo(SINA_APPID, SINA_KEY, SINA_REDICT_URL);
    }
}
