/*
 * Lets a route pass straight on when UserUtils reports a logged-in user. Otherwise it opens the
 * login page, at host user and path user.loginactivity, from the request's activity and waits for
 * its result, with Activity.RESULT_OK as the expected code. On success it rebuilds the original
 * request, rewrites any zoneparams entry to the new user's id, and proceeds with that request. The
 * chain is advanced in only these two places.
 */
package com.teltavia.basecomponet.routerinterceptor

import android.app.Activity
import com.teltavia.basecomponet.utils.UserUtils
import com.xiaojinzi.component.impl.Router
import com.xiaojinzi.component.impl.RouterInterceptor
import com.xiaojinzi.component.impl.RouterResult
import com.xiaojinzi.component.support.CallbackAdapter

class LoginInterceptor : RouterInterceptor {

    override fun intercept(chain: RouterInterceptor.Chain) {
        chain.apply {
            if (UserUtils.isLogin()) {
                proceed(request())
            } else {

                // The third-login flag is taken from the incoming bundle. A missing key defaults
                // to true, and a stored false is kept.
                val isNeedThirdLogin = if (request().bundle.containsKey("loginactivity_is_need_third_login_params")) {
                    request().bundle.getBoolean("loginactivity_is_need_third_login_params")
                } else {
                    true
                }

                request().rawOrTopActivity!!.let {
                    // A random request code keeps this login result apart from other activity
                    // results returned to the same activity.
                    Router.with(it)
                            .host("user")
                            .path("user.loginactivity")
                            .putBoolean("loginactivity_is_need_third_login_params", isNeedThirdLogin)
                            .requestCodeRandom()
                            .forwardForResultCodeMatch(object : CallbackAdapter() {
                                override fun onSuccess(result: RouterResult) {
                                    super.onSuccess(result)

                                    // The request passed on is the one rebuilt from this builder,
                                    // so the bundle change below applies to it.
                                    val builder = chain.request().toBuilder()

                                    val builderRe = builder.build()

                                    // 登录成功后用当前用户 id 填充 zoneparams
                                    for (key in builderRe.bundle.keySet()) {
                                        // The value is overwritten only when zoneparams is already
                                        // in the bundle. No key is added, so routes without it go
                                        // on unchanged.
                                        if (key == "zoneparams") {
                                            builderRe.bundle.putString(key, UserUtils.getUserInfo().userId)
                                        }
                                    }

                                    // Proceeding inside onSuccess means the original navigation
                                    // resumes only after the login page reports success.
                                    proceed(builderRe)
                                }
                            }, Activity.RESULT_OK)


                }

            }
        }

    }
}
