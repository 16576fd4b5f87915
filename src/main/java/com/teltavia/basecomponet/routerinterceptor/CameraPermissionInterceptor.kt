/*
 * Holds a route until the camera permissions are granted. It checks each entry of
 * PermissionCons.CAMERA_PERMISSION_ARR against the request's activity. At the first entry that is
 * not granted, it starts a UtilsTransActivity whose delegate asks for the whole array in one
 * system dialog. The chain moves on only when every returned result is granted. On any denial a
 * toast is shown, the helper activity finishes, and the chain is not advanced.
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
 * Description:相机权限
 */
class CameraPermissionInterceptor : RouterInterceptor {

    override fun intercept(chain: RouterInterceptor.Chain) {

        // The loop stops at the first permission still missing. Getting past it means every entry
        // was already granted.
        for (permission in PermissionCons.CAMERA_PERMISSION_ARR) {
            // 没有 Activity 时同样走权限申请流程
            val isPermission = chain.request().activity?.let { ContextCompat.checkSelfPermission(it, permission) }
            if (isPermission != PackageManager.PERMISSION_GRANTED) {
                // The chain is advanced later from this delegate's callback rather than from
                // intercept itself, so routing waits while the system dialog is open.
                UtilsTransActivity.start(object : UtilsTransActivity.TransActivityDelegate() {
                    override fun onStarted(activity: UtilsTransActivity) {
                        super.onStarted(activity)
                        // Request code 2003 is passed here, but the result callback never compares
                        // it.
                        ActivityCompat.requestPermissions(
                                activity as Activity,
                                PermissionCons.CAMERA_PERMISSION_ARR, 2003
                        )
                    }

                    override fun onRequestPermissionsResult(
                            activity: UtilsTransActivity,
                            requestCode: Int,
                            permissions: Array<out String>?,
                            grantResults: IntArray?
                    ) {
                        super.onRequestPermissionsResult(activity, requestCode, permissions, grantResults)
                        if (grantResults != null) {
                            // An interrupted request answers with no results, which counts as a denial.
                            for (result in grantResults.takeIf { it.isNotEmpty() } ?: intArrayOf(PackageManager.PERMISSION_DENIED)) {
                                // Zero is PackageManager.PERMISSION_GRANTED, so any other value
                                // counts as a denial. For example, results [0, -1] stop at the
                                // second entry and the chain is never advanced.
                                if (result != 0) {
                                    ToastUtils.showLong(StringUtils.getString(R.string.camera_permission_denied))
                                    activity.also(UtilsTransActivity::finish)
                                    return
                                }
                            }

                            // Reached only when every result is 0; the same request is then handed
                            // on unchanged.
                            activity.also(UtilsTransActivity::finish)
                            chain.proceed(chain.request())
                        }

                    }
                })//获取相机权限
                // Returning here stops the proceed after the loop from running while the
                // permission request is still pending.
                return
            }
        }
        // Runs only when every camera permission was already granted, without showing any dialog.
        chain.proceed(chain.request())


    }
}
