// Stand-in for Alibaba's UTDID library (com.ta.utdid2), written from the project's caller (device/b.java).
package com.ta.utdid2.device;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** The stored unique id of this install, made the first time it is asked for. */
public class c {

    private final SharedPreferences store;

    private c(Context context) {
        store = context.getSharedPreferences("utdid", Context.MODE_PRIVATE);
    }

    public static c a(Context context) {
        return new c(context);
    }

    public synchronized String getValue() {
        String value = store.getString("utdid", null);
        if (value == null) {
            value = UUID.randomUUID().toString().replace("-", "");
            store.edit().putString("utdid", value).apply();
        }
        return value;
    }
}
