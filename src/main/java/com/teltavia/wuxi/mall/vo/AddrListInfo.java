/*
 * Gson target for the address list reply; a missing data key leaves it null, which
 * AddrListActivity treats as an empty list.
 */
package com.teltavia.wuxi.mall.vo;

import com.teltavia.wuxi.dataclass.DataClass;

import java.util.List;

/**
 * point/shop/selectAddr.html 的返回：用户的收货地址。
 */
public class AddrListInfo extends DataClass {

    private List<AddrInfo> data;

    public List<AddrInfo> getData() {
        return data;
    }
}
