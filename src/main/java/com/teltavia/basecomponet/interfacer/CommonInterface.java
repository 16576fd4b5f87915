package com.teltavia.basecomponet.interfacer;

/**
 * A plain callback between components.
 */
public interface CommonInterface {
    /**
     * The type of obj is agreed between each caller and callee.
     */
    void callback(Object obj);
}
