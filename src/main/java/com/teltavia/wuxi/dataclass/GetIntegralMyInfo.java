package com.teltavia.wuxi.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The signed-in user's points reply: level, level icon and current points.
 */
public class GetIntegralMyInfo extends DataClass {

    @Expose
    public IntegralInfo data;

    /**
     * All three values are kept as strings; parse currentPoint before any arithmetic, and expect
     * null when a key is missing.
     */
    public static class IntegralInfo implements Serializable {
        /** 等级 */
        @Expose
        public String level;
        /** 等级小图标 */
        @Expose
        public String iconSmall;
        /** 当前积分 */
        @Expose
        public String currentPoint;
    }
}
