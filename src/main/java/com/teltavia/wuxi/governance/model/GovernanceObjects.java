package com.teltavia.wuxi.governance.model;

import java.io.Serializable;

/**
 * Governance objects (治理对象) a question can be addressed to; ObjListEntity is one object.
 */
public class GovernanceObjects {

    public static class DataEntity {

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
