// Stand-in for the xiaojinzi "Component" router, written from how this project calls it (not the real library).
package com.xiaojinzi.component.impl;

/**
 * Runs before a route starts its target. An interceptor either calls chain.proceed(request) (now
 * or later, from any thread) to go on, or ends the route through chain.callback() (onError,
 * onCancel, or onSuccess without starting the target). An exception thrown from intercept ends the
 * route with that error.
 */
public interface RouterInterceptor {

    void intercept(Chain chain) throws Exception;

    interface Chain {

        /** The request as it reached this interceptor. */
        RouterRequest request();

        /** Hands the (possibly rebuilt) request to the next interceptor, or starts the target. */
        void proceed(RouterRequest request);

        /** Ends the route here instead of proceeding; only the first call of the route counts. */
        Callback callback();
    }
}
