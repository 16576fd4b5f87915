/*
 * Keeps the web addresses for the privacy policy and the user agreement; the privacy address is
 * built from the app id.
 */
package com.teltavia.privacypolicydialog

import com.teltavia.basecomponet.config.Configs

class ConstantAddress {
    /**
     * 常用地址统一管理
     */

    companion object {
        var PRIVACY_URL = "https://privacy-pages.example/privacy/android/${Configs.getAppId()}.html"
        var USER_PROTOCOL_URL = "https://agreement-pages.example/online/agreement/index.html"  //用户协议的地址
    }
}
