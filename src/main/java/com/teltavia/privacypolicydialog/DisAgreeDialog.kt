/*
 * Shows a centered dialog telling the user that the privacy policy must be accepted to keep using
 * the app. One button closes the dialog and opens the policy in the in-app web page; the other
 * ends the process. Building the dialog inflates the layout, wires the buttons, sets up the window
 * and shows it, so creating an instance is enough to display it.
 */
package com.teltavia.privacypolicydialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Process
import android.support.v4.content.ContextCompat
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.teltavia.x5webviewcomponent.activity.X5WebActivity

class DisAgreeDialog(context: Context) : Dialog(context, R.style.dialog_gallery), View.OnClickListener {

    private var mContext: Context = context
    private lateinit var view: View
    private lateinit var tvContent: TextView
    private lateinit var tvCancel: TextView
    private lateinit var tvOk: TextView

    init {
        //初始化DialogView
        initDialogView()
    }

    private fun initDialogView() {
        view = layoutInflater.inflate(R.layout.dialog_content_double_click, null)
        view.isClickable = true
        //初始化View
        initView()
        setContentView(view)
        val window = window
        window!!.setGravity(Gravity.CENTER)
        val layoutParams = window.attributes
        onWindowAttributesChanged(layoutParams)
        // Together with the empty onBackPressed, this means the only way out is one of the two
        // buttons.
        setCanceledOnTouchOutside(false)
        // Because show() runs inside init, constructing this dialog needs a context that can
        // display a window right away.
        show()
    }

    private fun initView() {
        /**
         * dialog_content_double_click
         */
        tvContent = view.findViewById(R.id.tvContent)
        tvOk = view.findViewById(R.id.tvOk)
        tvCancel = view.findViewById(R.id.tvCancel)

        tvOk.setOnClickListener(this)
        tvCancel.setOnClickListener(this)

        tvOk.text = "查看协议"
        tvCancel.text = "仍不同意"

        val spanUtils = SpanUtils().append("抱歉，您需要接受本隐私政策才能继续使用客户端")
            .setForegroundColor(ContextCompat.getColor(mContext, R.color.color_333333))
            .setFontSize(16, true)
            .create()

        tvContent.text = spanUtils

    }

    /**
     * 重写返回键
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {

    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.tvOk -> {
                // Dismissed before the page opens, so the dialog is not still showing when the
                // user comes back from the web page.
                dismiss()
                X5WebActivity.gotoX5Activity(
                    mContext, "隐私政策",
                    ConstantAddress.PRIVACY_URL
                )
            }
            R.id.tvCancel -> {
                // Ends the app's own process at once; nothing is reported to any listener first.
                Process.killProcess(Process.myPid())
            }
            else -> {
            }
        }
    }

}
