package com.teltavia.wuxi.dataclass;

/**
 * A reply whose data nobody reads: only code and msg.
 */
public class CommonEmptyDataClass extends DataClass {
}
