package com.teltavia.wuxi.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Reply to submitting a rating from a web page; data.point is the points earned, if any.
 */
public class WzSaveIntegralDataClass extends DataClass {

    /**
     * Null when the reply has no data; point is a string and may be absent.
     */
    @Expose
    public PointInfo data;

    public static class PointInfo implements Serializable {
        /** 获得的积分 */
        @Expose
        public String point;
    }
}
