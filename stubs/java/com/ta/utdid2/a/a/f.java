// Stand-in for Alibaba's UTDID library (com.ta.utdid2), written from the project's caller (device/b.java).
package com.ta.utdid2.a.a;

/** Text helpers. */
public class f {

    /** Whether the text is null or empty. */
    public static boolean a(String text) {
        return text == null || text.length() == 0;
    }
}
