package com.teltavia.wuxi.dataclass;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * Holder of the user-profile type, kept as the single row (id 1) of table tb_userinfo.
 */
public class UserInfoDataClass {

    /** 用户资料 */
    @DatabaseTable(tableName = "tb_userinfo")
    public static class UserInfo implements Serializable {

        /** 固定为 1 */
        @DatabaseField(id = true)
        public int id;
    }
}
