package com.teltavia.basecomponet.dialogfragment;

import android.support.v4.app.DialogFragment;

/**
 * The base module's dialog fragment, registered under "basevp_tab_dialog_fragment".
 */
public class VPTabDialogFragment extends DialogFragment {
}
