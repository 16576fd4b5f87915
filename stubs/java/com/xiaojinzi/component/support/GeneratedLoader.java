// Stand-in for the xiaojinzi "Component" router, written from how this project calls it (not the real library).
package com.xiaojinzi.component.support;

import android.util.Log;

/**
 * Loads a generated per-host class by name: pkg + "." + Host (first letter upper-cased) + suffix,
 * e.g. ("com.xiaojinzi.component.impl", "user", "RouterGenerated") gives
 * com.xiaojinzi.component.impl.UserRouterGenerated.
 */
public final class GeneratedLoader {

    private static final String TAG = "Component";

    private GeneratedLoader() {
    }

    public static String className(String pkg, String host, String suffix) {
        String upper = host.isEmpty() ? host : Character.toUpperCase(host.charAt(0)) + host.substring(1);
        return pkg + "." + upper + suffix;
    }

    /** A new instance of the generated class, or null when there is no such class for the host. */
    public static <T> T load(String pkg, String host, String suffix, Class<T> type) {
        String name = className(pkg, host, suffix);
        Class<?> clazz;
        try {
            clazz = Class.forName(name);
        } catch (ClassNotFoundException e) {
            Log.d(TAG, "no generated class " + name + ", skipped");
            return null;
        }
        try {
            return type.cast(clazz.getDeclaredConstructor().newInstance());
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + name, e);
        }
    }
}
