package com.teltavia.basecomponet.routerinterceptor

import com.xiaojinzi.component.impl.RouterInterceptor

/**
 * The log-in route's interceptor: the log-in page opens whether or not a user is logged in, with
 * its third-party log-in shown unless the request says otherwise.
 */
class LoginTypeInterceptor : RouterInterceptor {
    override fun intercept(chain: RouterInterceptor.Chain) {
        val request = chain.request()
        // This is only a default: a value the caller put, even false, is kept.
        if (!request.bundle.containsKey("loginactivity_is_need_third_login_params")) {
            request.bundle.putBoolean("loginactivity_is_need_third_login_params", true)
        }
        // proceed is always called, so this interceptor never blocks the route.
        chain.proceed(request)
    }
}
