package com.xiaojinzi.component.impl;

/**
 * Declares the host name base and adds no routes beyond what the parent's initMap sets up.
 */
public final class BaseRouterGenerated extends ModuleRouterImpl {

    @Override
    public void initMap() {
        super.initMap();
    }

    @Override
    public String getHost() {
        return "base";
    }

}
