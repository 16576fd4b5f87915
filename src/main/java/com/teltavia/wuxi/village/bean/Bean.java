package com.teltavia.wuxi.village.bean;

public class Bean {
    
}
