package com.teltavia.wuxi.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The shell's stored preferences: one SharedPreferences file, values typed by their default.
 */
public class SPreferencesmyy {

    /** 保存的文件名 */
    public static final String FILE_NAME = "share_data";

    private static SharedPreferences getPreferences(Context context) {
        // The application context is used, so the file is the same whichever context is passed.
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Saves the value under the key; Integer, Boolean, Float and Long are stored as such,
     * anything else as its string (null as ""). Returns whether it was written.
     */
    public static boolean setData(Context context, String key, Object object) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        // Chosen by the runtime type. A Double or a String goes through toString, so 1.5d is
        // stored as the string "1.5".
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, object == null ? "" : object.toString());
        }
        // commit writes synchronously and reports whether the write succeeded.
        return editor.commit();
    }

    /**
     * Reads the value under the key, of the default's type (a String for a null default); the
     * default when the key is not stored.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getData(Context context, String key, T defaultObject) {
        SharedPreferences sp = getPreferences(context);
        Object value;
        // The default's type must match the type stored under the key. SharedPreferences throws
        // ClassCastException on a mismatch.
        if (defaultObject instanceof Integer) {
            value = sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            value = sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            value = sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            value = sp.getLong(key, (Long) defaultObject);
        } else {
            // A null default reads a String and returns null when the key is absent.
            value = sp.getString(key, defaultObject == null ? null : defaultObject.toString());
        }
        return (T) value;
    }
}
