package com.teltavia.wuxi.governance.model;

/**
 * One status filter of the politics list: its label, the status code and whether chosen.
 */
public class StatusInfo {

    /**
     * name is only the shown label; status is the code the filter acts on.
     */
    public String name;
    /** 状态：1 已回复，2 已受理，3 已转交，4 已解决，5 全部 */
    public int status;
    public boolean isSelect;
}
