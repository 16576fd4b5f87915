package com.teltavia.privacypolicydialog

import android.view.View

/**
 * The caller's answer to the privacy dialog's two buttons.
 */
interface ButtonClick {
    /**
     * Both take a non-null View, as their Kotlin types demand.
     */
    fun onAgreeClick(view: View)

    fun onDisAgreeClick(view: View)
}
