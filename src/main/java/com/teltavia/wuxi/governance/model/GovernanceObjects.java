package com.teltavia.wuxi.governance.model;

public class GovernanceObjects {
    public static class DataEntity { public static class ObjListEntity {} }
}
