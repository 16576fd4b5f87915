package com.teltavia.wuxi.governance.model;

import java.io.Serializable;
import java.util.List;

/**
 * Governance objects (治理对象) a question can be addressed to; ObjListEntity is one object.
 */
public class GovernanceObjects {

    /** 对象分组 */
    private List<DataEntity> data;

    /**
     * Returns null, not an empty list, when no groups were set, so callers must check before
     * iterating.
     */
    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {

        /** 本组的对象 */
        private List<ObjListEntity> objList;

        /**
         * Can be null like getData. Only ObjListEntity is Serializable, so a single object can be
         * passed on, but a group cannot.
         */
        public List<ObjListEntity> getObjList() {
            return objList;
        }

        /** 一个治理对象 */
        public static class ObjListEntity implements Serializable {
            /** 对象id */
            private String code;
            /** 对象名称 */
            private String value;

            public String getCode() {
                return code;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
