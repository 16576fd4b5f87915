package com.teltavia.wuxi.bean.response;

public class WzAdd_back {
    
}
