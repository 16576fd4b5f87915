package com.teltavia.wuxi.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Reply to logging a share; data.point is the points earned, if any.
 */
public class ShareLogDataClass extends DataClass {

    /**
     * Null, or point absent, when the share earned nothing; point is a string.
     */
    @Expose
    public PointInfo data;

    public static class PointInfo implements Serializable {
        /** 获得的积分 */
        @Expose
        public String point;
    }
}
