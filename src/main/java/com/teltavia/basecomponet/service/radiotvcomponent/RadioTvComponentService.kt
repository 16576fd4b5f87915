package com.teltavia.basecomponet.service.radiotvcomponent

import com.teltavia.basecomponet.base.XHLBaseItemProvider

/**
 * What the radio and TV component offers to the others.
 */
interface RadioTvComponentService {
    /**
     * The radio and TV item providers, as a list the caller may change.
     */
    fun getAllRadioTvAllItemProvider(): MutableList<XHLBaseItemProvider<*>>
}
