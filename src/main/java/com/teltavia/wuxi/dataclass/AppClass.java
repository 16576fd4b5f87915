package com.teltavia.wuxi.dataclass;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * The latest app release the server announced, kept as the single row (id 1) of table tb_app.
 */
@DatabaseTable(tableName = "tb_app")
public class AppClass implements Serializable {

    /** 固定为 1 */
    @DatabaseField(id = true)
    public int id;
    /** 最新版本号 */
    @DatabaseField
    public int vesionNo;
    /** 最新版本名 */
    @DatabaseField
    public String viewVersion;
    /** 安装包地址 */
    @DatabaseField
    public String url;
    /** 更新说明 */
    @DatabaseField
    public String updateContext;
    /** 最低可用版本号，低于它须强制更新 */
    @DatabaseField
    public int minVersion;

    /**
     * An unset value stays 0, which no Android version code falls below, so it never forces an
     * update.
     */
    public int getMinVersion() {
        return minVersion;
    }
}
