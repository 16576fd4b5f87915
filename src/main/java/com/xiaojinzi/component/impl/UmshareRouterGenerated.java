/*
 * Adds one route to routerBeanMap from ModuleRouterImpl after super.initMap(). The path
 * "umshare/umshareactivity" opens ShareDialogActivity with an empty list of page interceptors, and
 * getHost gives "umshare", the path's first segment.
 */
package com.xiaojinzi.component.impl;

import com.alrilia.umengsharecomponent.activity.ShareDialogActivity;
import com.xiaojinzi.component.bean.RouterBean;

import java.util.ArrayList;

public final class UmshareRouterGenerated extends ModuleRouterImpl {

    @Override
    public void initMap() {
        super.initMap();
        RouterBean routerBean = new RouterBean();
        routerBean.setDesc("分享面板");
        routerBean.setTargetClass(ShareDialogActivity.class);
        routerBean.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put("umshare/umshareactivity", routerBean);
    }

    @Override
    public String getHost() {
        return "umshare";
    }

}
