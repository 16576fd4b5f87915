/*
 * Formats epoch milliseconds into a 14-digit, digits-only string in the device's default time
 * zone; a new SimpleDateFormat per call avoids sharing that non-thread-safe class.
 */
package com.teltavia.wuxi.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化工具。
 */
public class TimeFormateUtils {

    /**
     * 毫秒时间转为请求参数用的时间串，格式 yyyyMMddHHmmss
     */
    public static String timestamp(long millis) {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date(millis));
    }
}
