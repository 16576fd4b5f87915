/*
 * Registers one route under host alipayfacecertify, mapping the key
 * alipay/alipay.facecertifyactivity to the face-certify activity with no description.
 */
package com.xiaojinzi.component.impl;

import com.teltavia.alipayfacecertifycomponent.AliFaceVertifyActivity;
import com.xiaojinzi.component.bean.RouterBean;

import java.util.ArrayList;

public final class AlipayfacecertifyRouterGenerated extends ModuleRouterImpl {

    @Override
    public void initMap() {
        // The parent's map setup runs first, so routerBeanMap is ready before the put.
        super.initMap();
        RouterBean routerBean = new RouterBean();
        routerBean.setDesc("");
        routerBean.setTargetClass(AliFaceVertifyActivity.class);
        // An empty list with capacity 0, so this route runs no page interceptors.
        routerBean.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put("alipay/alipay.facecertifyactivity", routerBean);
    }

    @Override
    public String getHost() {
        return "alipayfacecertify";
    }

}
