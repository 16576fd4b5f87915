// Stand-in for the xiaojinzi "Component" router, written from how this project calls it (not the real library).
package com.xiaojinzi.component.impl;

import com.xiaojinzi.component.bean.RouterBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the generated route tables (<Host>RouterGenerated): initMap() fills routerBeanMap with
 * "host/path" keys. RouterCenter calls initMap() once, through getRouterMap().
 */
public abstract class ModuleRouterImpl {

    protected final Map<String, RouterBean> routerBeanMap = new HashMap<>();
    private boolean initialized;

    public abstract String getHost();

    /** Subclasses call super.initMap() and then put their routes. */
    public void initMap() {
    }

    public synchronized Map<String, RouterBean> getRouterMap() {
        if (!initialized) {
            initialized = true;
            initMap();
        }
        return routerBeanMap;
    }
}
