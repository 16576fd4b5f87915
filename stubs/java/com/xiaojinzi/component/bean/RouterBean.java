// Stand-in for the xiaojinzi "Component" router, written from how this project calls it (not the real library).
package com.xiaojinzi.component.bean;

import java.util.ArrayList;
import java.util.List;

/** One route of a route table: target Activity class, description and page interceptors. */
public class RouterBean {

    private String desc;
    private Class<?> targetClass;
    private List<PageInterceptorBean> pageInterceptors = new ArrayList<>();

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Class<?> getTargetClass() {
        return targetClass;
    }

    public void setTargetClass(Class<?> targetClass) {
        this.targetClass = targetClass;
    }

    public List<PageInterceptorBean> getPageInterceptors() {
        return pageInterceptors;
    }

    public void setPageInterceptors(List<PageInterceptorBean> pageInterceptors) {
        this.pageInterceptors = pageInterceptors == null ? new ArrayList<PageInterceptorBean>() : pageInterceptors;
    }
}
