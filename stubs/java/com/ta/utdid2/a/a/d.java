// Stand-in for Alibaba's UTDID library (com.ta.utdid2), written from the project's caller (device/b.java).
package com.ta.utdid2.a.a;

import android.content.Context;
import android.provider.Settings;

/**
 * The phone's identifiers. There is no telephony here: the device id is the phone's ANDROID_ID,
 * and there is no SIM, so the subscriber id is empty.
 */
public class d {

    /** The device id. */
    public static String a(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The SIM's subscriber id; none here. */
    public static String c(Context context) {
        return "";
    }
}
