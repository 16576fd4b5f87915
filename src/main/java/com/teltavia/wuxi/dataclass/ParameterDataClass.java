package com.teltavia.wuxi.dataclass;

public class ParameterDataClass {
    public static class SaveContent {}
}
