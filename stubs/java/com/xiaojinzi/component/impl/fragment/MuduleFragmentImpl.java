// Stand-in for the xiaojinzi "Component" router, written from how this project calls it (not the real library).
package com.xiaojinzi.component.impl.fragment;

import android.app.Application;

import java.util.Set;

/**
 * Base of the generated fragment tables (<Host>FragmentGenerated): onCreate registers the host's
 * fragment factories with FragmentManager, onDestroy removes them. (The "Mudule" spelling is what
 * the generated code extends.)
 */
public abstract class MuduleFragmentImpl {

    public abstract String getHost();

    /** Names of the fragments this table registers. */
    public abstract Set<String> getFragmentNameSet();

    public void onCreate(Application application) {
    }

    public void onDestroy() {
    }
}
