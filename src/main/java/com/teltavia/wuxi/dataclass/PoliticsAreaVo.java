package com.teltavia.wuxi.dataclass;

import java.io.Serializable;

/**
 * A region a politics question can be addressed to: its code and name.
 */
public class PoliticsAreaVo implements Serializable {

    /** 区域编码 */
    public String code;
    /** 区域名称 */
    public String name;

    /**
     * Fields are public and have no setters, so they are assigned directly.
     */
    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
