package com.teltavia.basecomponet.utils

import com.blankj.utilcode.util.SPUtils
import com.teltavia.basecomponet.config.Configs

/**
 * The component side's shared preferences, in the store named by Configs.getSpName().
 */
object XHLSPUtils {
    /**
     * Configs.getSpName() is read on every call, not kept here.
     */
    fun getInstance(): SPUtils? = SPUtils.getInstance(Configs.getSpName())
}
