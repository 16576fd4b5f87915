// Stand-in for the xiaojinzi "Component" router, written from how this project calls it (not the real library).
package com.xiaojinzi.component.impl;

import android.content.Context;

/** Starts a route: Router.with(context) for an Activity route, Router.with(name) for a fragment. */
public final class Router {

    private Router() {
    }

    public static Navigator with(Context context) {
        return new Navigator(context);
    }

    /** Builds a fragment registered in the fragment tables under this name. */
    public static FragmentNavigator with(String fragmentName) {
        return new FragmentNavigator(fragmentName);
    }
}
