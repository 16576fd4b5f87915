package com.teltavia.wuxi.dataclass;

public class NewListItemDataClass {
    public static class NewListInfo {}
}
