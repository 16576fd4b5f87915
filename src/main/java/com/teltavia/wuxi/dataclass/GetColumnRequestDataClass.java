package com.teltavia.wuxi.dataclass;

public class GetColumnRequestDataClass {
    public static class ColumnsInfo {}
}
