package com.teltavia.wuxi.governance.model;

import java.util.List;

/**
 * Labels offered when posting a politics question: each has a code (sent as labelId) and a
 * value (shown).
 */
public class PoliticsLables {

    private List<DataEntity> data;

    /**
     * Null, not empty, when no labels were set, so check before iterating.
     */
    public List<DataEntity> getData() {
        return data;
    }

    /** 一个标签 */
    public static class DataEntity {
        private String code;
        private String value;

        public String getCode() {
            return code;
        }

        public String getValue() {
            return value;
        }
    }
}
