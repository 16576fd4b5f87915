/*
 * Copies text to the system clipboard through utilcode's ClipboardUtils.
 */
package com.teltavia.basecomponet.utils;

/**
 * 剪贴板
 */
public class ClipboardUtils {

    public static void copyText(CharSequence text) {
        com.blankj.utilcode.util.ClipboardUtils.copyText(text);
    }
}
