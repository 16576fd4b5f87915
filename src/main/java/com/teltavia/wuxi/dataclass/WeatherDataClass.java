package com.teltavia.wuxi.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Weather reply: numeric code, message, and the day's icon and temperature range.
 */
public class WeatherDataClass implements Serializable {

    /** 返回码，0 表示成功 */
    @Expose
    public int code;
    @Expose
    public String message;
    /**
     * Null when the reply has no data; check code before reading it.
     */
    @Expose
    public WeatherInfo data;

    public static class WeatherInfo implements Serializable {
        /** 天气图标地址 */
        @Expose
        public String conditionIconUrl;
        /** 最低气温 */
        @Expose
        public String tmpMin;
        /** 最高气温 */
        @Expose
        public String tmpMax;
    }

    /**
     * Fills this object from the reply's JSON; see {@link DataClass#fillFromJson}.
     */
    public WeatherDataClass getDataClassFromStr(String str) {
        // Not a DataClass subclass, because this reply has its own code and message; parsing uses
        // the shared helper.
        return DataClass.fillFromJson(this, str);
    }
}
