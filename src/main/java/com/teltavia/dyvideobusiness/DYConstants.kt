package com.teltavia.dyvideobusiness

/**
 * Settings of the short-video business.
 */
object DYConstants {
    /** Whether a tap on the publisher's head opens the friend circle's space (not in this program). */
    val CLICK_HEAD_GOTO_ZONE = false
}
