// Stand-in for the xiaojinzi "Component" router, written from how this project calls it (not the real library).
package com.xiaojinzi.component.impl;

import android.support.annotation.Nullable;
import android.util.Log;

import com.xiaojinzi.component.bean.RouterBean;
import com.xiaojinzi.component.support.GeneratedLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * All registered routes, by "host/path" key. register(host) loads the generated table
 * com.xiaojinzi.component.impl.<Host>RouterGenerated (skipped if there is none).
 */
public final class RouterCenter {

    private static final RouterCenter INSTANCE = new RouterCenter();

    private final Map<String, ModuleRouterImpl> modules = new HashMap<>();
    private final Map<String, RouterBean> routes = new HashMap<>();

    private RouterCenter() {
    }

    public static RouterCenter getInstance() {
        return INSTANCE;
    }

    public synchronized void register(String host) {
        if (modules.containsKey(host)) {
            return;
        }
        ModuleRouterImpl module = GeneratedLoader.load(
                "com.xiaojinzi.component.impl", host, "RouterGenerated", ModuleRouterImpl.class);
        if (module == null) {
            return;
        }
        modules.put(host, module);
        for (Map.Entry<String, RouterBean> entry : module.getRouterMap().entrySet()) {
            if (routes.containsKey(entry.getKey())) {
                Log.w("Component", "route " + entry.getKey() + " of host " + host + " replaces an earlier one");
            }
            routes.put(entry.getKey(), entry.getValue());
        }
    }

    public synchronized void unregister(String host) {
        ModuleRouterImpl module = modules.remove(host);
        if (module == null) {
            return;
        }
        for (Map.Entry<String, RouterBean> entry : module.getRouterMap().entrySet()) {
            if (routes.get(entry.getKey()) == entry.getValue()) {
                routes.remove(entry.getKey());
            }
        }
    }

    /** The route registered under "host/path", or null. */
    @Nullable
    public synchronized RouterBean findRouterBean(String key) {
        return routes.get(key);
    }

    /** A copy of all registered routes by key. */
    public synchronized Map<String, RouterBean> getRouterMap() {
        return new HashMap<>(routes);
    }
}
