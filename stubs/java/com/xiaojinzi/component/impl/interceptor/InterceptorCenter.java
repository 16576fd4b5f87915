// Stand-in for the xiaojinzi "Component" router, written from how this project calls it (not the real library).
package com.xiaojinzi.component.impl.interceptor;

import com.xiaojinzi.component.impl.RouterInterceptor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Global interceptors, run first on every route in the order they were added. register(host) and
 * unregister(host) are called by the module applications; the project has no generated interceptor
 * tables, so they only record the host.
 */
public final class InterceptorCenter {

    private static final InterceptorCenter INSTANCE = new InterceptorCenter();

    private final List<RouterInterceptor> globalInterceptors = new ArrayList<>();
    private final Set<String> hosts = new HashSet<>();

    private InterceptorCenter() {
    }

    public static InterceptorCenter getInstance() {
        return INSTANCE;
    }

    public synchronized void register(String host) {
        hosts.add(host);
    }

    public synchronized void unregister(String host) {
        hosts.remove(host);
    }

    public synchronized void addGlobalInterceptor(RouterInterceptor interceptor) {
        if (interceptor != null && !globalInterceptors.contains(interceptor)) {
            globalInterceptors.add(interceptor);
        }
    }

    public synchronized void removeGlobalInterceptor(RouterInterceptor interceptor) {
        globalInterceptors.remove(interceptor);
    }

    /** A copy of the global interceptors, in order. */
    public synchronized List<RouterInterceptor> getGlobalInterceptors() {
        return new ArrayList<>(globalInterceptors);
    }
}
