package com.teltavia.wuxi.dataclass;

import com.google.gson.annotations.Expose;

/**
 * Reply to binding a phone (bindmp.html): data is true when the phone was bound.
 */
public class DindmpDataClass extends DataClass {

    /**
     * Stays false when data is missing or the reply fails to parse.
     */
    @Expose
    public boolean data;
}
