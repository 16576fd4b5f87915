// Stand-in for the xiaojinzi "Component" router, written from how this project calls it (not the real library).
package com.xiaojinzi.component.impl.fragment;

import com.xiaojinzi.component.Component;
import com.xiaojinzi.component.support.GeneratedLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * register(host) loads com.xiaojinzi.component.impl.fragment.<Host>FragmentGenerated (skipped if
 * there is none) and calls its onCreate; unregister(host) calls its onDestroy.
 */
public final class FragmentCenter {

    private static final FragmentCenter INSTANCE = new FragmentCenter();

    private final Map<String, MuduleFragmentImpl> modules = new HashMap<>();

    private FragmentCenter() {
    }

    public static FragmentCenter getInstance() {
        return INSTANCE;
    }

    public synchronized void register(String host) {
        if (modules.containsKey(host)) {
            return;
        }
        MuduleFragmentImpl module = GeneratedLoader.load(
                "com.xiaojinzi.component.impl.fragment", host, "FragmentGenerated", MuduleFragmentImpl.class);
        if (module == null) {
            return;
        }
        module.onCreate(Component.getApplication());
        modules.put(host, module);
    }

    public synchronized void unregister(String host) {
        MuduleFragmentImpl module = modules.remove(host);
        if (module != null) {
            module.onDestroy();
        }
    }
}
