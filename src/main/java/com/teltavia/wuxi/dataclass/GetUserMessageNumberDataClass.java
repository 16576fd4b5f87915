package com.teltavia.wuxi.dataclass;

import com.google.gson.annotations.Expose;

/**
 * Reply to getUserMessageNumber.html: data is the number of unread messages.
 */
public class GetUserMessageNumberDataClass extends DataClass {
    /**
     * A missing or null count leaves this int at 0, which reads as no unread messages.
     */
    @Expose
    public int data;
}
