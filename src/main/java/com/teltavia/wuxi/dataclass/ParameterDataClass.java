package com.teltavia.wuxi.dataclass;

import java.io.Serializable;

/**
 * Holder of the parameter types handed between the publishing screens.
 */
public class ParameterDataClass {

    /** 发布页交给选图、选视频页的已填内容 */
    public static class SaveContent implements Serializable {
    }
}
