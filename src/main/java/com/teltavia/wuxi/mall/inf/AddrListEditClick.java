/*
 * Implemented by AddrListActivity, which opens the edit form filled from the address.
 */
package com.teltavia.wuxi.mall.inf;

import com.teltavia.wuxi.mall.vo.AddrInfo;

/**
 * 收货地址列表一项的"编辑"点击。
 */
public interface AddrListEditClick {

    void addrListEditClick(AddrInfo addrInfo);
}
