package com.teltavia.wuxi.dataclass;

public class UserInfoDataClass {
    public static class UserInfo {}
}
