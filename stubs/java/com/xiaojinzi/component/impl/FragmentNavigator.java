// Stand-in for the xiaojinzi "Component" router, written from how this project calls it (not the real library).
package com.xiaojinzi.component.impl;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.xiaojinzi.component.impl.fragment.FragmentManager;

/** Collects arguments, then navigate() creates the named fragment with them. */
public class FragmentNavigator {

    private final String fragmentName;
    private final Bundle bundle = new Bundle();

    FragmentNavigator(String fragmentName) {
        this.fragmentName = fragmentName;
    }

    public FragmentNavigator putString(String key, String value) {
        bundle.putString(key, value);
        return this;
    }

    public FragmentNavigator putInt(String key, int value) {
        bundle.putInt(key, value);
        return this;
    }

    public FragmentNavigator putBoolean(String key, boolean value) {
        bundle.putBoolean(key, value);
        return this;
    }

    /** The new fragment, or null when no fragment is registered under the name. */
    @Nullable
    public Fragment navigate() {
        Fragment fragment = FragmentManager.get(fragmentName, bundle);
        if (fragment == null) {
            Log.w("Component", "no fragment registered as \"" + fragmentName + "\"");
        }
        return fragment;
    }
}
