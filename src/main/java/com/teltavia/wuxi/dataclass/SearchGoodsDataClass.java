package com.teltavia.wuxi.dataclass;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A saved search word of the goods search (search history), a row of table tb_search_goods.
 */
@DatabaseTable(tableName = "tb_search_goods")
public class SearchGoodsDataClass implements Serializable {

    /**
     * Assigned by the database; record has no unique constraint, so saving the same word twice
     * gives two rows.
     */
    @DatabaseField(generatedId = true)
    public int id;
    /** 搜索词 */
    @DatabaseField
    public String record;

    public String getRecord() {
        return record;
    }

    public void setRecord(String record) {
        this.record = record;
    }
}
