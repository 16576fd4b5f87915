/*
 * Declares web page controls: a parameter string built from seven hide and back flags, loading a
 * URL or script, back navigation and pause/resume hooks.
 */
package com.teltavia.basecomponet.service.x5webviewcomponent

interface WebviewService {
    fun getWebParam(isHideTop: Boolean, isHideTopMore: Boolean, isHideBottom: Boolean, isHideBottomZan: Boolean, isHideBottomComment: Boolean, isHideBottomCollect: Boolean, isBackMain: Boolean):String
    /**
     * 加载url
     * @param jsStr
     */
    fun loadUrl(jsStr: String?)

    fun goBack():Boolean

    fun onResume()

    fun onPause()
}
