package com.teltavia.basecomponet.service.onekeylogincomponentservice

import android.content.Context
import com.teltavia.basecomponet.interfacer.CommonInterface

/**
 * What the one-key log-in component offers to the others.
 */
interface OneKeyLoginComponentService {
    /**
     * Every argument may be null, as its Kotlin types allow.
     */
    fun toOneKeyLoginWithCallBack(context: Context?, params: Map<String, Any>?, callBack: CommonInterface?)
}
