/*
 * Holds a route until the storage permissions are granted. The entries of
 * PermissionCons.STORAGE_PERMISSION_ARR are checked one by one against the request's activity. The
 * first one missing starts a UtilsTransActivity, and its delegate requests the full array in one
 * dialog. When results arrive, a denied entry shows the storage-denied toast and finishes the
 * helper activity without advancing the chain. If all are granted, it finishes the helper activity
 * and proceeds with the original request.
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
 * Description:存储权限
 */
class StorgePermissionInterceptor : RouterInterceptor {

    override fun intercept(chain: RouterInterceptor.Chain) {

        // Stops at the first permission that is not granted. Falling out of the loop means all
        // were already granted.
        for (permission in PermissionCons.STORAGE_PERMISSION_ARR) {
            // 没有 Activity 时同样走权限申请流程
            val isPermission = chain.request().activity?.let {
                ContextCompat.checkSelfPermission(it, permission)
            }
            if (isPermission != PackageManager.PERMISSION_GRANTED) {
                // The chain is continued asynchronously from this delegate, so intercept returns
                // before the user has answered.
                UtilsTransActivity.start(object : UtilsTransActivity.TransActivityDelegate() {
                    override fun onStarted(activity: UtilsTransActivity) {
                        super.onStarted(activity)

                        // Request code 2001 goes with the request, though the callback accepts any
                        // code.
                        ActivityCompat.requestPermissions(
                                activity as Activity,
                                PermissionCons.STORAGE_PERMISSION_ARR, 2001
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
                                // Any value other than 0, which is PERMISSION_GRANTED, ends the
                                // flow. For example, results [-1, 0] fail on the first value, and
                                // the second is never looked at.
                                if (result != 0) {
                                    ToastUtils.showLong(
                                            StringUtils.getString(R.string.storage_permission_denied))
                                    activity.also(UtilsTransActivity::finish)
                                    return
                                }
                            }
                            // Only reached when every result equals 0. The helper activity closes
                            // first, then the unchanged request proceeds.
                            activity.also(UtilsTransActivity::finish)
                            chain.proceed(chain.request())
                        }

                    }
                })//获取存储权限
                // Returning keeps the proceed after the loop from also firing while the dialog is
                // pending.
                return
            }
        }
        // Runs only when every storage permission was already granted, so the route continues
        // without asking.
        chain.proceed(chain.request())

    }
}
