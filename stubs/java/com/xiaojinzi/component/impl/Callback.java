// Stand-in for the xiaojinzi "Component" router, written from how this project calls it (not the real library).
package com.xiaojinzi.component.impl;

/** Outcome of a route: exactly one of the three methods is called, on the main thread. */
public interface Callback {

    void onSuccess(RouterResult result);

    void onError(RouterErrorResult errorResult);

    /** The requesting Activity went away before the route (or its result) completed. */
    void onCancel(RouterRequest originalRequest);
}
