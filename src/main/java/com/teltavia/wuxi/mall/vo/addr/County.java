/*
 * Leaf of the region tree, holding a name and a code. Province and City extend it, so every level
 * shares these two fields and their setters.
 */
package com.teltavia.wuxi.mall.vo.addr;

import java.io.Serializable;

/**
 * 区县：名称和代码（point/shop/regin.html 三级中的第三级）。
 */
public class County implements Serializable {

    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
