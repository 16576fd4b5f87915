/*
 * Shows one blocking notice dialog over the top activity for two cases. Type 1 clears the stored
 * login and offers to log in again; type 2 asks the user to reset a weak password. showDialog
 * writes the texts and type into shared fields, then builds and shows a TDialog only while
 * isShowing is false. Pressing OK routes to the login screen, one-key login or the password reset
 * page. The dialog ignores keys and outside taps, and isShowing stays true until disMiss runs.
 */
package com.teltavia.basecomponet.utils

import android.support.v4.app.FragmentActivity
import android.support.v4.content.ContextCompat
import android.view.Gravity
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SpanUtils
import com.timmy.tdialog.TDialog
import com.timmy.tdialog.listener.OnBindViewListener
import com.timmy.tdialog.listener.OnViewClickListener
import com.teltavia.basecomponet.R
import com.teltavia.basecomponet.config.Configs
import com.teltavia.basecomponet.dbclass.UserClass
import com.teltavia.basecomponet.interfacer.CommonInterface
import com.teltavia.basecomponet.service.onekeylogincomponentservice.OneKeyLoginComponentService
import com.xiaojinzi.component.impl.Router
import com.xiaojinzi.component.impl.service.ServiceManager

object ForceLoginSingletonDialog {
    /**
     * Reassigned in the click listener as well; disMiss checks isInitialized because it may run
     * before any dialog was built.
     */
    lateinit var dialog: TDialog
    //是否弹出说明
    var isShowing: Boolean = false
    /**
     * Last type passed to showDialog; the OK handler reads it at click time, so a later call with
     * another type changes what the open dialog's button does.
     */
    var mType: Int = -1

    /**
     * Plain strings bound into the dialog; types other than 1 and 2 leave whatever values the
     * previous call stored.
     */
    var infoTitle = ""
    var infoContent = ""
    var infoClick = ""
    //是否需要三方登录
    var isNeedThirdLogin = true
    public fun showDialog(type: Int) {
        // The lock covers both the isShowing check and its setting at the end, so two concurrent
        // callers cannot each build a dialog.
        synchronized(ForceLoginSingletonDialog::class.java) {
            // The top activity supplies colours and, cast to FragmentActivity, the fragment
            // manager that hosts the dialog, so it must be a FragmentActivity.
            val mActivity = ActivityUtils.getTopActivity()
            // This object is cleared and saved for type 1, and the OK handler saves the same
            // object again.
            val userClass: UserClass = UserUtils.getUserInfo()
            mType = type
            when (mType) {
                1 -> {
                    infoTitle = SpanUtils().append("温馨提示")
                            .setForegroundColor(ContextCompat.getColor(mActivity, R.color.c3))
                            .setFontSize(16, true).create().toString()
                    infoContent =
                            SpanUtils().append("您的账号登录已过期或已在其他地方登录，请重新登录")
                                    .setForegroundColor(ContextCompat.getColor(mActivity, R.color.c3))
                                    .setFontSize(16, true).create().toString()
                    infoClick = "立即登录"
                    // Session fields and is_login are cleared before the user responds, so the
                    // logout stands even though the dialog has no cancel.
                    userClass.token = ""
                    userClass.nickname = ""
                    userClass.telephone = ""
                    userClass.unionId = ""
                    userClass.is_login = 0
                    UserUtils.saveUserInfo(userClass)
                }
                2 -> {
                    infoTitle = SpanUtils().append("温馨提示")
                            .setForegroundColor(ContextCompat.getColor(mActivity, R.color.c3))
                            .setFontSize(16, true).create().toString()
                    infoContent =
                            SpanUtils().append(
                                "检测到您的密码强度过低，为了保证您的账户安全，您需要重新设置6-20位包含字母和数字的密码。"
                            )
                                    .setForegroundColor(ContextCompat.getColor(mActivity, R.color.c3))
                                    .setFontSize(16, true).create().toString()
                    infoClick = "立即修改"
                    // Hides the keyboard on the top activity before the notice appears.
                    KeyboardUtils.hideSoftInput(mActivity)
                }
            }
            // Repeated calls while a dialog is up only refresh the shared fields, and for type 1
            // clear the user again, without rebuilding the view.
            if (!isShowing) {
                // Width is 0.96 of the screen and outside taps are ignored; only tvNewsNoteOk is
                // registered for clicks, and the key listener returning true consumes every key,
                // back included.
                dialog = TDialog.Builder((mActivity as FragmentActivity).supportFragmentManager)
                        .setLayoutRes(R.layout.basecomponent_dialog_layout)
                        .setScreenWidthAspect(mActivity, 0.96f)
                        .setGravity(Gravity.CENTER)
                        .setCancelableOutside(false)
                        .addOnClickListener(R.id.tvNewsNoteOk)
                        .setDialogAnimationRes(R.style.dialog_fragment_bottom_anim)
                        //拦截所有按键，弹窗不可关闭
                        .setOnKeyListener { arg0, keyCode, event ->
                            true
                        }
                        .setOnBindViewListener(OnBindViewListener { viewHolder ->
                            viewHolder!!.setTextColor(R.id.tvNewsNoteOk, mActivity.resources.getColor(R.color.c6))
                            viewHolder.setTextColor(R.id.tvNewsNoteCancel, mActivity.resources.getColor(R.color.c6))
                            viewHolder.setText(R.id.tvRedHint, infoContent)
                            viewHolder.setTextColor(R.id.tvRedHint, com.blankj.utilcode.util.ColorUtils.getColor(R.color.c3))
                            viewHolder.setText(R.id.tvNewsNoteTitle, infoTitle)
                            viewHolder.setText(R.id.tvNewsNoteOk, infoClick)
                            // With cancel hidden, OK is the only control left.
                            viewHolder.setVisibility(R.id.tvNewsNoteCancel, View.GONE)
                        })
                        .setOnViewClickListener(OnViewClickListener { viewHolder, view, tDialog ->
                            dialog = tDialog!!
                            // Only the OK id is handled, matching the single view registered
                            // through addOnClickListener.
                            when (view!!.id) {
                                R.id.tvNewsNoteOk -> {
                                    when (mType) {
                                        1 -> {
                                            // The third-party login flag is read from Configs at
                                            // click time and passed to the login screen as an
                                            // extra.
                                            isNeedThirdLogin = Configs.isIsNeedThirdLogin()
                                            UserUtils.saveUserInfo(userClass)
                                            tDialog.context?.let {
                                                // Configs decides between the routed login activity,
                                                // started with request code 1003, and the one-key
                                                // login service.
                                                if (!Configs.isIsToOneLoginActivity()) {
                                                    Router.with(it)
                                                            .host("user")
                                                            .path("user.loginactivity")
                                                            .putBoolean("loginactivity_is_need_third_login_params", isNeedThirdLogin)
                                                            .requestCode(1003)
                                                            .forward()
                                                } else {
                                                    // If get returns null, the ?. call skips login and
                                                    // the dialog stays up.
                                                    val iInstance =
                                                            ServiceManager.get<OneKeyLoginComponentService>(OneKeyLoginComponentService::class.java)
                                                    // Within this object, disMiss is invoked only from
                                                    // this callback.
                                                    iInstance?.toOneKeyLoginWithCallBack(null, null, CommonInterface({
                                                        disMiss()
                                                    }))
                                                }
                                            }
                                        }
                                        // The reset page opens without dismissing the dialog;
                                        // isShowing stays true until disMiss runs.
                                        2 -> {
                                            tDialog.context?.let {
                                                Router.with(it)
                                                        .host("user")
                                                        .path("user.forgetpwdactivity")
                                                        .putString("str", "重设密码")
                                                        .forward()
                                            }
                                        }
                                    }

                                }
                            }
                        })
                        .create()
                dialog.show()
                // Set after show, so later calls skip building until disMiss resets it.
                isShowing = true
            }
        }
    }



    /**
     * Clears the flag before dismissing; dismissAllowingStateLoss lets the close go through even
     * after the host activity has saved its state.
     */
    fun disMiss() {
        isShowing = false
        if (::dialog.isInitialized) dialog.dismissAllowingStateLoss()
    }

}
