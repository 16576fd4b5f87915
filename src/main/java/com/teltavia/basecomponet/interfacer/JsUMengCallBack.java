package com.teltavia.basecomponet.interfacer;

/**
 * Result of a share started from a web page.
 */
public interface JsUMengCallBack {
    /**
     * Exactly one of the two reports how a share ended.
     */
    void shareSuccess();

    void shareError(Throwable e);
}
