package com.teltavia.wuxi.dataclass;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * One bottom-menu tab, a row of table menu; parentId is the code of the tab's first-level column.
 */
@DatabaseTable(tableName = "menu")
public class MenuClass implements Serializable {

    /** 菜单id（即一级栏目id） */
    @DatabaseField(id = true)
    public int id;
    /** 对应一级栏目的编码 */
    @DatabaseField
    public String parentId;
    /** 菜单名称 */
    @DatabaseField
    public String name;
    /** 图标地址前缀（后接 "3.png"、"30.png"） */
    @DatabaseField
    public String imageUrl;
    /** 外链地址 */
    @DatabaseField
    public String columnsUrl;
}
