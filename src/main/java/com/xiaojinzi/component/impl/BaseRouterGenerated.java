package com.xiaojinzi.component.impl;

import com.teltavia.basecomponet.location.LocationListActivity;
import com.teltavia.basecomponet.routerinterceptor.LocationPermissionInterceptor;
import com.xiaojinzi.component.bean.PageInterceptorBean;
import com.xiaojinzi.component.bean.RouterBean;

import java.util.ArrayList;

public final class BaseRouterGenerated extends ModuleRouterImpl {

    @Override
    public void initMap() {
        super.initMap();
        RouterBean routerBean = new RouterBean();
        routerBean.setDesc("");
        routerBean.setTargetClass(LocationListActivity.class);
        routerBean.setPageInterceptors(new ArrayList<>(1));
        routerBean.getPageInterceptors().add(new PageInterceptorBean(0, LocationPermissionInterceptor.class));
        routerBeanMap.put("governance/governance.location.list.activity", routerBean);
    }

    @Override
    public String getHost() {
        return "base";
    }

}
