package com.teltavia.basecomponet.service.friendcirclecomponent

import com.teltavia.basecomponet.base.XHLBaseItemProvider

/**
 * What the friend-circle component offers to the others.
 */
interface FriendCircleComponentService {
    /**
     * The friend-circle item providers, as a list the caller may change.
     */
    fun getAllFriendCircleItemProvider(): MutableList<XHLBaseItemProvider<*>>
}
