// Stand-in for the xiaojinzi "Component" router, written from how this project calls it (not the real library).
package com.xiaojinzi.component.impl.service;

import com.xiaojinzi.component.Component;
import com.xiaojinzi.component.support.GeneratedLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * register(host) loads com.xiaojinzi.component.impl.service.<Host>ServiceGenerated (skipped if
 * there is none) and calls its onCreate; unregister(host) calls its onDestroy.
 */
public final class ServiceCenter {

    private static final ServiceCenter INSTANCE = new ServiceCenter();

    private final Map<String, MuduleServiceImpl> modules = new HashMap<>();

    private ServiceCenter() {
    }

    public static ServiceCenter getInstance() {
        return INSTANCE;
    }

    public synchronized void register(String host) {
        if (modules.containsKey(host)) {
            return;
        }
        MuduleServiceImpl module = GeneratedLoader.load(
                "com.xiaojinzi.component.impl.service", host, "ServiceGenerated", MuduleServiceImpl.class);
        if (module == null) {
            return;
        }
        module.onCreate(Component.getApplication());
        modules.put(host, module);
    }

    public synchronized void unregister(String host) {
        MuduleServiceImpl module = modules.remove(host);
        if (module != null) {
            module.onDestroy();
        }
    }
}
