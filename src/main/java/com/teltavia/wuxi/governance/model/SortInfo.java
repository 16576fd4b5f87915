package com.teltavia.wuxi.governance.model;

/**
 * One sort choice of the politics list: its label, the column sorted on and whether chosen.
 */
public class SortInfo {

    /**
     * Plain public fields that are read and changed in place; isSelect marks the chosen sort.
     */
    public String name;
    /** 排序字段：create_time、reply_count、view_count，空为智能排序 */
    public String sortColumn;
    public boolean isSelect;
}
