/*
 * Shows a centered consent dialog for the privacy policy and user agreement that neither back nor
 * an outside tap can close. Agree only goes through once the checkbox is ticked; then the dialog
 * closes and the caller's ButtonClick is told. Disagree only forwards the callback and leaves the
 * dialog open. The two terms links open built-in web pages, or, when the four-argument constructor
 * turns on independentClick, call the caller's TermsClick. Each constructor stores its arguments
 * before initDialogView, which inflates, wires and shows the dialog.
 */
package com.teltavia.privacypolicydialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast
import com.teltavia.x5webviewcomponent.activity.X5WebActivity

/**
 * 隐私政策等dialog
 */
open class PrivacyPolicyDialog : Dialog, View.OnClickListener {

    private var mButtonClick: ButtonClick? = null
    private var independentClick: Boolean = false
    /**
     * Set only by the four-argument constructor; it is read only when independentClick is true,
     * which only that constructor can make so.
     */
    private lateinit var mTermsClick: TermsClick

    constructor(context: Context, buttonClick: ButtonClick) : super(
        context, R.style.dialog_gallery
    ) {
        mContext = context
        mButtonClick = buttonClick
        independentClick = false //默认跳转内置网页
        //初始化DialogView
        initDialogView()
    }

    constructor(
        context: Context, buttonClick: ButtonClick,
        independentClick: Boolean,
        termsClick: TermsClick
    ) : super(
        context, R.style.dialog_gallery
    ) {
        mContext = context
        mButtonClick = buttonClick
        this.independentClick = independentClick
        mTermsClick = termsClick
        //初始化DialogView
        initDialogView()
    }

    private lateinit var mContext: Context
    private lateinit var view: View
    private lateinit var btConfirm: Button
    private lateinit var btDisAgree: Button
    private lateinit var tvPrivacyCheck: TextView
    private lateinit var tvUserProtocol: TextView
    private lateinit var tvContent: TextView

    private fun initDialogView() {
        /**
         * dialog_privacy
         */
        view = layoutInflater.inflate(R.layout.dialog_privacy, null)
        view.isClickable = true
        //初始化View
        initView()
        setContentView(view)
        val window = window
        window!!.setGravity(Gravity.CENTER)
        val layoutParams = window.attributes
        onWindowAttributesChanged(layoutParams)
        setCanceledOnTouchOutside(false)
        show()
    }

    private fun initView() {
        btConfirm = view.findViewById<Button>(R.id.btConfirm)
        btDisAgree = view.findViewById<Button>(R.id.btDisAgree)
        tvPrivacyCheck = view.findViewById<TextView>(R.id.tvPrivacyCheck)
        tvUserProtocol = view.findViewById<TextView>(R.id.tvUserProtocol)
        tvContent = view.findViewById<TextView>(R.id.tvContent)
        btConfirm.setOnClickListener(this)
        btDisAgree.setOnClickListener(this)
        tvPrivacyCheck.setOnClickListener(this)
        tvUserProtocol.setOnClickListener(this)
        // Reads mContext, which is why each constructor assigns it before calling initDialogView.
        tvContent.text = mContext.getString(R.string.privacy_toast)
    }

    /**
     * 重写返回键
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {

    }

    override fun onClick(v: View?) {

        when (v!!.id) {
            R.id.btConfirm -> {
                // The checkbox is looked up on every click rather than held in a field, so its
                // state at the moment of the tap decides the outcome.
                val cb = findViewById<CheckBox>(R.id.cbPrivacyPolicy)
                val checked = cb.isChecked
                if (!checked) {
                    Toast.makeText(
                        mContext,
                        "请勾选并同意隐私政策与用户协议", Toast.LENGTH_SHORT
                    )
                        .show()
                    // Returning here keeps the dialog open and skips the agree callback until the
                    // box is ticked.
                    return
                }
                dismiss()
                // dismiss runs first, so the callback sees the dialog already closed.
                mButtonClick?.onAgreeClick(view)//确定按钮点击
            }
            R.id.btDisAgree -> {
                // Unlike agree, the dialog stays open here; what happens next is up to the
                // callback.
                mButtonClick?.onDisAgreeClick(view)//取消按钮点击
            }
            R.id.tvPrivacyCheck -> {
                // Independent mode hands both links to the caller's TermsClick instead of opening
                // the built-in pages.
                if (independentClick) {//独立跳转
                    mTermsClick.onPolicyClick(view)
                } else {//内置网页跳转
                    X5WebActivity.gotoX5Activity(
                        mContext,
                        "隐私政策",
                        ConstantAddress.PRIVACY_URL
                    )
                }
            }
            R.id.tvUserProtocol -> {
                if (independentClick) {//独立跳转
                    mTermsClick.onProtocolClick(view)
                } else {
                    X5WebActivity.gotoX5Activity(
                        mContext,
                        "用户协议",
                        ConstantAddress.USER_PROTOCOL_URL
                    )
                }
            }
            else -> {
            }
        }
    }

}
