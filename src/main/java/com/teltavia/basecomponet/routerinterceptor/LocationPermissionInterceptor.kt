/*
 * Makes a route wait for the location permissions. Each entry of
 * PermissionCons.LOCATION_PERMISSION_ARR is checked against the request's activity. At the first
 * entry that is not granted, a UtilsTransActivity is started, and its delegate requests the full
 * array when it starts. Its result callback finishes that activity in every non-null case. It
 * proceeds with the original request only if every result is granted; otherwise it shows the
 * location-denied toast and leaves the chain stopped.
 */
package com.teltavia.basecomponet.routerinterceptor

import android.app.Activity
import android.content.pm.PackageManager
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.UtilsTransActivity
import com.teltavia.basecomponet.R
import com.teltavia.basecomponet.config.PermissionCons
import com.xiaojinzi.component.impl.RouterInterceptor

/**
 * Description:地址定位权限
 */
class LocationPermissionInterceptor : RouterInterceptor {

    override fun intercept(chain: RouterInterceptor.Chain) {

        // Only the first missing permission triggers the request. The request then covers the
        // whole array, so the user sees a single dialog, not one per entry.
        for (permission in PermissionCons.LOCATION_PERMISSION_ARR) {
            // 没有 Activity 时同样走权限申请流程
            val isPermission = chain.request().activity?.let {
                ContextCompat.checkSelfPermission(it, permission)
            }
            if (isPermission != PackageManager.PERMISSION_GRANTED) {
                // From here on, intercept returns at once and control passes to the delegate's
                // callbacks, which decide whether the chain goes on.
                UtilsTransActivity.start(object : UtilsTransActivity.TransActivityDelegate() {
                    override fun onStarted(activity: UtilsTransActivity) {
                        super.onStarted(activity)
                        // Request code 2002 is sent with the request, but the result callback does
                        // not check it.
                        ActivityCompat.requestPermissions(
                                activity as Activity,
                                PermissionCons.LOCATION_PERMISSION_ARR, 2002
                        )
                    }

                    override fun onRequestPermissionsResult(
                            activity: UtilsTransActivity,
                            requestCode: Int,
                            permissions: Array<out String>?,
                            grantResults: IntArray?
                    ) {
                        super.onRequestPermissionsResult(
                                activity,
                                requestCode, permissions, grantResults
                        )
                        if (grantResults != null) {
                            // An interrupted request answers with no results, which counts as a denial.
                            for (result in grantResults.takeIf { it.isNotEmpty() } ?: intArrayOf(PackageManager.PERMISSION_DENIED)) {
                                // A non-zero value means the permission was not granted. For
                                // example, results [0, -1] reach the second value, show the toast,
                                // close the helper activity and return, so the chain is never
                                // advanced.
                                if (result != 0) {
                                    ToastUtils.showLong(
                                            StringUtils.getString(R.string.location_permission_denied))
                                    activity.also(UtilsTransActivity::finish)
                                    return
                                }
                            }
                            // The helper activity is closed before the route continues, in both
                            // the grant and the denial branches.
                            activity.also(UtilsTransActivity::finish)
                            chain.proceed(chain.request())
                        }

                    }
                })//获取定位权限
                // Without this return, the loop would carry on and the proceed below would run
                // while the request is still pending.
                return
            }
        }

        // Reached only when every location permission was already granted, so no helper activity
        // is started.
        chain.proceed(chain.request())

    }
}
