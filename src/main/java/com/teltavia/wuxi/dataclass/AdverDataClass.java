package com.teltavia.wuxi.dataclass;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * The floating home-page ad; the last one shown is kept as the single row (id 1) of table
 * tb_adver together with the time the user closed it.
 */
@DatabaseTable(tableName = "tb_adver")
public class AdverDataClass implements Serializable {

    /** 固定为 1 */
    @DatabaseField(id = true)
    public int id;
    /** 广告位id */
    @DatabaseField
    public int positionId;
    @DatabaseField
    public String title;
    /** 广告图片 */
    @DatabaseField
    public String imageUrl;
    /** 点击打开的地址 */
    @DatabaseField
    public String link;
    @DatabaseField
    public String shareTitle;
    @DatabaseField
    public String shareDescription;
    @DatabaseField
    public String shareUrlQQ;
    @DatabaseField
    public String shareImgUrl;
    /** 用户关闭浮窗的时间，只存本地 */
    @DatabaseField
    public String colseTime;

    /**
     * Set this to 1 before create or update, so the single stored row is the one addressed.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getColseTime() {
        return colseTime;
    }

    /**
     * ORMLite takes the column name from the field name, so renaming colseTime changes the table
     * column.
     */
    public void setColseTime(String colseTime) {
        this.colseTime = colseTime;
    }
}
