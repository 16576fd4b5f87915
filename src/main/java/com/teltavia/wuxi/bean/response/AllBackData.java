package com.teltavia.wuxi.bean.response;

public class AllBackData {
    
}
