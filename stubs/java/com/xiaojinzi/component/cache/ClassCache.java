// Stand-in for the xiaojinzi "Component" router, written from how this project calls it (not the real library).
package com.xiaojinzi.component.cache;

import java.util.HashMap;
import java.util.Map;

/** One shared instance per class (used for page interceptors named by class in the route tables). */
public final class ClassCache {

    private static final Map<Class<?>, Object> CACHE = new HashMap<>();

    private ClassCache() {
    }

    /** The cached instance of the class, created with its no-argument constructor on first use. */
    public static synchronized <T> T get(Class<T> clazz) {
        Object instance = CACHE.get(clazz);
        if (instance == null) {
            try {
                instance = clazz.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("cannot create " + clazz.getName(), e);
            }
            CACHE.put(clazz, instance);
        }
        return clazz.cast(instance);
    }

    public static synchronized void clear() {
        CACHE.clear();
    }
}
