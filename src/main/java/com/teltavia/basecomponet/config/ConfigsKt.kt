/*
 * Runs a block and returns the given default, after printing the stack trace, if the block throws
 * an Exception.
 */
package com.teltavia.basecomponet.config

object ConfigsKt {
    // 通用捕获异常
    fun <T> catchException(defaultValue: T, func: () -> T): T {
        return try {
            func.invoke()
        } catch (e: Exception) {
            e.printStackTrace()
            defaultValue
        }
    }
}
