/*
 * Wraps a response whose data is a MallIndexInfo.
 */
package com.teltavia.wuxi.mall.vo.index;

import com.teltavia.wuxi.dataclass.DataClass;

/**
 * point/shop/index.html（及 getUserPoint.html）的返回。
 */
public class ResponseIndex extends DataClass {

    private MallIndexInfo data;

    public MallIndexInfo getData() {
        return data;
    }
}
