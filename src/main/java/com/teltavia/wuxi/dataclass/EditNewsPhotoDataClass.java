package com.teltavia.wuxi.dataclass;

import java.io.Serializable;

/**
 * The photos being edited for a post, handed to the picker screen and back.
 */
public class EditNewsPhotoDataClass implements Serializable {
}
