package com.teltavia.wuxi.governance.model;

public class Back_WzList {
    public static class WzListItem {}
}
