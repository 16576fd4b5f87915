// Stand-in for the Umeng share SDK (com.umeng.socialize), written from the project's callers.
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

/**
 * The app ids and keys of the share platforms; kept here, as no platform app is on this device.
 */
public final class PlatformConfig {

    private static final Map<String, String[]> configs = new HashMap<>();

    private PlatformConfig() {
    }

    public static void setWeixin(String appId, String appSecret) {
        configs.put("WEIXIN", new String[]{appId, appSecret});
    }

    public static void setQQZone(String appId, String appKey) {
        configs.put("QQ", new String[]{appId, appKey});
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        configs.put("SINA", new String[]{appKey, appSecret, redirectUrl});
    }
}
