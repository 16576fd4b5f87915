package com.teltavia.wuxi.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply to signing in for the day: the points earned and the run of signed days.
 */
public class UserSignDataClass extends DataClass {

    /**
     * Null when the reply has no data; the counts inside are strings and may be absent.
     */
    @Expose
    public SignInfo data;

    public static class SignInfo implements Serializable {
        /** 签到积分 */
        @Expose
        public String signPoint;
        /** 连续签到天数 */
        @Expose
        public String signContinuousDays;
        /** 连续签到奖励积分 */
        @Expose
        public String signContinuousPoint;
    }
}
