package com.teltavia.wuxi.dataclass;

/**
 * Reply to deleting one of the user's photo reports (随手拍); only code and msg matter.
 */
public class DeleteShootInfoDataClass extends DataClass {
}
