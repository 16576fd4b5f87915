// Stand-in for the xiaojinzi "Component" router, written from how this project calls it (not the real library).
package com.xiaojinzi.component.impl.service;

import com.xiaojinzi.component.support.Callable;

import java.util.HashMap;
import java.util.Map;

/** Service implementations by interface class; the generated service tables register them. */
public final class ServiceManager {

    private static final Map<Class<?>, Callable<?>> SERVICES = new HashMap<>();

    private ServiceManager() {
    }

    /** Registers (or replaces) the supplier of the implementation of tClass. */
    public static <T> void register(Class<T> tClass, Callable<? extends T> callable) {
        synchronized (SERVICES) {
            SERVICES.put(tClass, callable);
        }
    }

    public static void unregister(Class<?> tClass) {
        synchronized (SERVICES) {
            SERVICES.remove(tClass);
        }
    }

    /** The implementation of tClass, or null if none is registered. */
    public static <T> T get(Class<T> tClass) {
        Callable<?> callable;
        synchronized (SERVICES) {
            callable = SERVICES.get(tClass);
        }
        return callable == null ? null : tClass.cast(callable.get());
    }
}
