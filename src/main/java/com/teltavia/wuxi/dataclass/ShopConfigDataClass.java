package com.teltavia.wuxi.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Merchant column settings reply: default category, whether releasing needs login and is allowed.
 */
public class ShopConfigDataClass extends DataClass {

    /**
     * Null when the reply carries no data object; check it before reading any of the string flags.
     */
    @Expose
    public ShopConfigInfo data;

    public static class ShopConfigInfo implements Serializable {
        /** 默认分类id */
        @Expose
        public String defaultId;
        /** 发布是否需要登录（"1" 需要） */
        @Expose
        public String isLogin;
        /** 是否允许发布（"1" 允许） */
        @Expose
        public String allowAdd;
    }
}
