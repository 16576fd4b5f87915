package com.teltavia.wuxi.dataclass;

public class WzSaveIntegralDataClass {
    
}
