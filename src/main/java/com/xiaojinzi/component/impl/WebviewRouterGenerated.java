/*
 * Adds one route to routerBeanMap from ModuleRouterImpl after super.initMap(). The path
 * "webview/webview.x5activity" opens X5WebActivity with an empty list of page interceptors, and
 * getHost gives "webview", the path's first segment.
 */
package com.xiaojinzi.component.impl;

import com.teltavia.x5webviewcomponent.activity.X5WebActivity;
import com.xiaojinzi.component.bean.RouterBean;

import java.util.ArrayList;

public final class WebviewRouterGenerated extends ModuleRouterImpl {

    @Override
    public void initMap() {
        super.initMap();
        RouterBean routerBean = new RouterBean();
        routerBean.setDesc("网页");
        routerBean.setTargetClass(X5WebActivity.class);
        routerBean.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put("webview/webview.x5activity", routerBean);
    }

    @Override
    public String getHost() {
        return "webview";
    }

}
