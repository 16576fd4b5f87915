package com.teltavia.wuxi.dataclass;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A saved search word (search history), a row of table tb_search_sp.
 */
@DatabaseTable(tableName = "tb_search_sp")
public class SearchSpDataClass implements Serializable {

    /**
     * Same layout as tb_search_goods but its own table, so the two histories never mix.
     */
    @DatabaseField(generatedId = true)
    public int id;
    /** 搜索词 */
    @DatabaseField
    public String record;
}
