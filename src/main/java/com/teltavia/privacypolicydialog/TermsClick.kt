package com.teltavia.privacypolicydialog

import android.view.View

/**
 * The caller's own handling of the policy and protocol links (PrivacyPolicyDialog's independentClick).
 */
interface TermsClick {
    /**
     * Both take a non-null View, so Java callers must not pass null.
     */
    fun onPolicyClick(view: View)

    fun onProtocolClick(view: View)
}
