package com.teltavia.wuxi.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * The Sina Weibo user returned by the third-party log-in: id, screen name and avatar.
 */
public class SinaGetInfoDataClass implements Serializable {

    /** 微博用户id */
    @Expose
    public String idstr;
    /** 昵称 */
    @Expose
    public String screen_name;
    /** 头像 */
    @Expose
    public String profile_image_url;

    /**
     * Fills this object from the user's JSON; see {@link DataClass#fillFromJson}.
     */
    public SinaGetInfoDataClass getDataClassFromStr(String str) {
        // This class does not extend DataClass because the reply is a bare user object, so it
        // parses through the shared helper.
        return DataClass.fillFromJson(this, str);
    }
}
