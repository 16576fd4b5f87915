package com.teltavia.wuxi.dataclass;

import java.io.Serializable;

/**
 * What a web page pushes to the native side after a comment reply, to refresh the comment bar.
 */
public class PushToControllerDataClass implements Serializable {
    /**
     * Kept as the string the page sends; parse it before counting.
     */
    public String replyCount;
}
