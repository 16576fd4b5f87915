package com.teltavia.wuxi.governance.model;

public class SortInfo {
    
}
