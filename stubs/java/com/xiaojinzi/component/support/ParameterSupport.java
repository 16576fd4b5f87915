// Stand-in for the xiaojinzi "Component" router, written from how this project calls it (not the real library).
package com.xiaojinzi.component.support;

import android.content.Intent;
import android.net.Uri;

/** Reads what the router put into the Intent of a started Activity. */
public final class ParameterSupport {

    /** Extra under which the router stores the route uri ("scheme://host/path") as a String. */
    public static final String KEY_URI = "_componentRouterUri";

    private ParameterSupport() {
    }

    /** The uri of the route that started this Intent, or null if it was not started by the router. */
    public static Uri getUri(Intent intent) {
        if (intent == null) {
            return null;
        }
        String uri = intent.getStringExtra(KEY_URI);
        return uri == null ? null : Uri.parse(uri);
    }
}
