/*
 * Holds the app's settings as one ORMLite row of tb_setting. The flags are ints, where 1 means on
 * and 0 means off. The key is assigned by the code, not generated by the database.
 */
package com.teltavia.wuxi.dataclass;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * The app's settings, kept as the single row (id 1) of table tb_setting.
 */
@DatabaseTable(tableName = "tb_setting")
public class SettingClass implements Serializable {

    /** 固定为 1 */
    @DatabaseField(id = true)
    public int id;
    /** 字体大小档位 */
    @DatabaseField
    public int fontsize;
    /** 夜间模式：1 开，0 关 */
    @DatabaseField
    public int isNightStyle;
    /** 无图模式：1 开，0 关 */
    @DatabaseField
    public int isNoPic;
    /** 推送：1 开，0 关 */
    @DatabaseField
    public int isPush;
    /** 版本号 */
    @DatabaseField
    public int vesionNo;
    /** 显示的版本名 */
    @DatabaseField
    public String viewVersion;
    /** 设备码 */
    @DatabaseField
    public String phoneCode;

    /**
     * The key is a plain id column, not a generated one. Writing the object back replaces the same
     * row only while the id stays 1; any other value adds a second settings row.
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * Stores the size level exactly as given; nothing here checks its range.
     */
    public void setFontsize(int fontsize) {
        this.fontsize = fontsize;
    }

    public int getIsNightStyle() {
        return isNightStyle;
    }

    public void setIsNightStyle(int isNightStyle) {
        this.isNightStyle = isNightStyle;
    }

    public int getIsNoPic() {
        return isNoPic;
    }

    public void setIsNoPic(int isNoPic) {
        this.isNoPic = isNoPic;
    }

    public void setIsPush(int isPush) {
        this.isPush = isPush;
    }

    public void setVesionNo(int vesionNo) {
        this.vesionNo = vesionNo;
    }

    public void setViewVersion(String viewVersion) {
        this.viewVersion = viewVersion;
    }
}
