/*
 * Wraps the response whose data is a single string, the address of the mall introduction page.
 */
package com.teltavia.wuxi.mall.vo;

import com.teltavia.wuxi.dataclass.DataClass;

/**
 * point/shop/explain.html 的返回：商城介绍网页的地址。
 */
public class MallInfoResult extends DataClass {

    private String data;

    public String getData() {
        return data;
    }
}
