/*
 * Returns a device identifier: the ANDROID_ID setting when it can be read and is usable, otherwise
 * a fallback ID from the base component's BaseTools.
 */
package com.teltavia.wuxi.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * 设备信息工具。
 */
public class SystemUtil {

    /**
     * 设备标识（上报给服务端的 phoneCode）：优先 ANDROID_ID，取不到时用硬件信息拼出的 UUID
     */
    public static String getPhoneCode(Context context) {
        String androidId = null;
        if (context != null) {
            try {
                // Lookup failures are caught and logged so the fallback is used instead of
                // crashing; a null context also leads to the fallback.
                androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 9774d56d682e549c 是部分旧设备共用的错误值
        if (TextUtils.isEmpty(androidId) || "9774d56d682e549c".equals(androidId)) {
            return com.teltavia.basecomponet.utils.BaseTools.getUniquePsuedoID();
        }
        return androidId;
    }
}
