package com.teltavia.basecomponet.base

import com.teltavia.basecomponet.R

/**
 * Empty-list images per page: the key is a router path without its slashes, or a page class name.
 */
object BaseRecycleViewConfigs {
    private val emptyViewResMap = HashMap<String, Int>()

    fun addEmptyViewRes(emptyResId: Int, routerPathOrClass: Any) {
        // Slashes are dropped, so "/news/list" is stored as "newslist"; lookups must pass the
        // stripped form.
        val key = if (routerPathOrClass is Class<*>) routerPathOrClass.name else routerPathOrClass.toString().replace("/", "")
        emptyViewResMap[key] = emptyResId
    }

    fun getEmptyViewResByPath(path: String): Int = emptyViewResMap[path] ?: R.drawable.empty_img
}
