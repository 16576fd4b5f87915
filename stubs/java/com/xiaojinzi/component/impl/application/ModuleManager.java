// Stand-in for the xiaojinzi "Component" router, written from how this project calls it (not the real library).
package com.xiaojinzi.component.impl.application;

import android.util.Log;

import com.xiaojinzi.component.Component;
import com.xiaojinzi.component.bean.PageInterceptorBean;
import com.xiaojinzi.component.bean.RouterBean;
import com.xiaojinzi.component.impl.RouterCenter;
import com.xiaojinzi.component.support.GeneratedLoader;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Registers module applications. A host's module application is the generated class
 * com.xiaojinzi.component.impl.application.<Host>ModuleApplicationGeneratedDefault.
 */
public final class ModuleManager {

    private static final String TAG = "Component";
    private static final String PACKAGE = "com.xiaojinzi.component.impl.application";
    private static final String SUFFIX = "ModuleApplicationGeneratedDefault";

    /** The hosts of this project, then the stand-ins of the outside components that it calls. */
    private static final String[] KNOWN_HOSTS = {
            "user", "base", "dyvideo4B", "videobase", "mainshell", "webview", "alipayfacecertify", "umshare",
            "pay", "verifyqr"
    };

    private static final ModuleManager INSTANCE = new ModuleManager();

    private final Map<String, ModuleApplicationImpl> modules = new LinkedHashMap<>();

    private ModuleManager() {
    }

    public static ModuleManager getInstance() {
        return INSTANCE;
    }

    /** Registers the module application of every known host; hosts without one are skipped. */
    public void autoRegister() {
        for (String host : KNOWN_HOSTS) {
            register(host);
        }
    }

    /**
     * Loads the host's module application and calls initList() and onCreate(application).
     * Returns false when the host has no module application class. Needs Component.init first.
     */
    public synchronized boolean register(String host) {
        if (modules.containsKey(host)) {
            return true;
        }
        ModuleApplicationImpl module = GeneratedLoader.load(PACKAGE, host, SUFFIX, ModuleApplicationImpl.class);
        if (module == null) {
            return false;
        }
        module.initList();
        module.onCreate(Component.getApplication());
        modules.put(host, module);
        return true;
    }

    public synchronized void unregister(String host) {
        ModuleApplicationImpl module = modules.remove(host);
        if (module != null) {
            module.onDestroy();
        }
    }

    /**
     * Logs a warning for each known host without a registered module application, each route
     * without a target class, and each page interceptor without a class.
     */
    public synchronized void check() {
        for (String host : KNOWN_HOSTS) {
            if (!modules.containsKey(host)) {
                Log.w(TAG, "host " + host + " is not registered (no "
                        + GeneratedLoader.className(PACKAGE, host, SUFFIX) + ")");
            }
        }
        for (Map.Entry<String, RouterBean> entry : RouterCenter.getInstance().getRouterMap().entrySet()) {
            RouterBean bean = entry.getValue();
            if (bean.getTargetClass() == null) {
                Log.w(TAG, "route " + entry.getKey() + " has no target class");
            }
            for (PageInterceptorBean page : bean.getPageInterceptors()) {
                if (page == null || page.getInterceptorClass() == null) {
                    Log.w(TAG, "route " + entry.getKey() + " has a page interceptor without a class");
                }
            }
        }
    }
}
