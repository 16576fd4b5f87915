/*
 * Base activity for the app's screens, providing click wiring, a reusable loading dialog and an
 * optional confirm-before-leave finish. Every setContentView overload calls initBarSetting after
 * the layout is set. onCreate calls initTransformView before super.onCreate, and both hooks are
 * empty here. The loading dialog is built lazily once, then shown, relabelled and dismissed
 * through runOnUiThread.
 */
package com.teltavia.basecomponet.base

import android.app.AlertDialog
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.teltavia.basecomponet.R
import com.teltavia.basecomponet.utils.showConfirmDialog

open class BaseActivity : FragmentActivity(), View.OnClickListener {
    /**
     * Empty by default; views registered through C send their clicks here.
     */
    override fun onClick(v: View) {
    }

    var mProgressDialog: AlertDialog? = null
    private var mBuilder: AlertDialog.Builder? = null
    private var tvLoading: TextView? = null

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        initBarSetting()
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        initBarSetting()
    }

    override fun setContentView(view: View, params: ViewGroup.LayoutParams) {
        super.setContentView(view, params)
        initBarSetting()
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        initTransformView()
        super.onCreate(savedInstanceState)


    }

    /**
     * Accepts view ids and View objects mixed together; nulls, ids not found in the layout and any
     * other types are skipped.
     */
    fun C(vararg views: Any?) {
        if (views.isNotEmpty()) {
            for (view in views) {
                if (view == null) {
                    continue
                }
                if (view is Int) {
                    val findViewById = findViewById<View>(view)
                    findViewById?.setOnClickListener(this)
                } else if (view is View) {
                    view.setOnClickListener(this)
                }
            }
        }

    }
    /**
     * Builds the builder and loading layout only once; tvLoading is set only here, so it stays
     * null until the first show.
     */
    private fun getMBuilder(): AlertDialog.Builder? {
        if (mBuilder == null) {
            val progressView = View.inflate(this, R.layout.loading_progress_layout, null)
            tvLoading = progressView.findViewById<TextView>(R.id.progress_tv)
            mBuilder = AlertDialog.Builder(this, R.style.MyAlerDialogTheme)
                .setView(progressView)
            mBuilder?.setCancelable(true)
        }
        return mBuilder
    }


    fun showLoadingProgress() {
        if (mProgressDialog == null) {
            mProgressDialog = getMBuilder()?.create()
        }
        // Shows nothing while the activity is finishing or while the dialog is already visible.
        if (mProgressDialog != null && !isFinishing) {
            if (!mProgressDialog!!.isShowing) {
                runOnUiThread { mProgressDialog!!.show() }
            }
        }
    }

    fun showLoadingProgress(tips: String?) {
        showLoadingProgress()
        // Runs after showLoadingProgress, which creates tvLoading on first use; null tips clear
        // the label.
        runOnUiThread {
            tvLoading?.text = tips
        }

    }


    fun dismissLoadingProgress() {
        if (mProgressDialog != null && !isFinishing) {
            runOnUiThread { mProgressDialog!!.dismiss() }
        }
    }
    private fun initBarSetting() {
    }

    private fun initTransformView() {
    }

    fun finish(isShowBackDialog: Boolean=false) {
        if (isShowBackDialog) showConfirmDialog("是否退出当前页面?") { viewHolder, view, tDialog ->
            when (view.id) {
                R.id.tvNewsNoteOk -> {
                    // With no arguments this resolves to the platform finish, not the overload
                    // above, so the dialog is not shown again.
                    this@BaseActivity.finish()
                    //目前需要关闭dialog
                    tDialog.dismiss()
                }
                R.id.tvNewsNoteCancel -> {
                    tDialog.dismiss()
                }
                else -> {}
            }
        } else super.finish()

    }
}
