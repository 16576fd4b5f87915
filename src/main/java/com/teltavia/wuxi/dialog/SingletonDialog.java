/*
 * Shows one app-wide blocking notice on the current top activity, either for an expired login or
 * for a password that must be reset. getInstance returns the single shared instance. showDialog
 * fills the title, text and button label for the requested type, then builds and shows a TDialog
 * only when none is marked as showing. The OK button opens the login or password screen but does
 * not close the notice. The isShowing flag stays set until disMiss is called, so callers must call
 * disMiss before a new notice can appear.
 */
package com.teltavia.wuxi.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnBindViewListener;
import com.timmy.tdialog.listener.OnViewClickListener;
import com.teltavia.wuxi.R;
import com.teltavia.wuxi.activity.BaseActivity;
import com.teltavia.wuxi.activity.firstpage.ForgetPasswordActivity;
import com.teltavia.wuxi.activity.firstpage.LoginActivity;
import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.dao.UserDao;

public class SingletonDialog {

    private static  SingletonDialog mSingletonDialogJava;
    /**
     * Set after the first show and cleared only by disMiss. While it is true, showDialog still
     * updates the stored texts and type but returns before building another dialog.
     */
    private boolean isShowing; //是否正在显示
    /**
     * Read by the click listener when OK is tapped. The action therefore follows the type of the
     * latest showDialog call, not necessarily the type the dialog was built for.
     */
    private int mType;

    private TDialog dialog;

    private String infoTitle = "";

    private String infoContent = "";

    private String infoClick = "";

    private Intent intent = null;

    public static SingletonDialog getInstance() {

        synchronized (SingletonDialog.class) {
            if (mSingletonDialogJava == null) {
                mSingletonDialogJava = new SingletonDialog();
            }
        }
        return mSingletonDialogJava;
    }

    private SingletonDialog() {

    }

    /**
     * 1:登录过期
     * <p>
     * 2:强制修改密码
     */
    public void showDialog(final int mType) {


        synchronized (SingletonDialog.class) {

            // The top activity must be a BaseActivity, since it is cast below to get the fragment
            // manager.
            final Activity context = ActivityUtils.getTopActivity();
            this.mType = mType;

            if (mType == 1) {
                infoTitle = new SpanUtils()
                        .append("温馨提示")
                        .setForegroundColor(ContextCompat.getColor(context, R.color.all_c3))
                        .setFontSize(16, true)
                        .create()
                        .toString();
                infoContent = new SpanUtils()
                        .append("您的账号登录已过期或已在其他地方登录，请重新登录")
                        .setForegroundColor(ContextCompat.getColor(context, R.color.all_c3))
                        .setFontSize(16, true)
                        .create()
                        .toString();
                infoClick = "立即登录";

                // Type 1 logs the user out locally: token, nickname and telephone are blanked,
                // is_login is set to 0, and the change is saved through UserDao. This happens even
                // if a notice is already showing.
                Configs.getUserInfo().token = "";
                Configs.getUserInfo().nickname = "";
                Configs.getUserInfo().is_login = 0;
                Configs.getUserInfo().telephone = "";
                new UserDao(context).update(Configs.getUserInfo());


            } else if (mType == 2) {
                infoTitle = new SpanUtils()
                        .append("温馨提示")
                        .setForegroundColor(ContextCompat.getColor(context, R.color.all_c3))
                        .setFontSize(16, true)
                        .create()
                        .toString();
                infoContent = new SpanUtils()
                        .append("检测到您的密码强度过低，为了保证您的账户安全，您需要重新设置6-20位包含字母和数字的密码。")
                        .setForegroundColor(ContextCompat.getColor(context, R.color.all_c3))
                        .setFontSize(16, true)
                        .create()
                        .toString();
                infoClick = "立即修改";
            }
            if (isShowing) {
                return;
            }
            // setCancelableOutside(false) and the key listener, which consumes every key including
            // back, leave the OK button as the only way to act on the notice.
            dialog = new TDialog.Builder(((BaseActivity) context).getSupportFragmentManager())
                    .setLayoutRes(R.layout.item_deltopic_note)
                    .setScreenWidthAspect(context, 0.96f)
                    .setGravity(Gravity.CENTER)
                    .setCancelableOutside(false)
                    .setDialogAnimationRes(R.style.dialog_fragment_bottom_anim)
                    .addOnClickListener(R.id.tvNewsNoteOk)
                    .setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            // 屏蔽返回键等按键
                            return true;
                        }
                    })
                    .setOnBindViewListener(new OnBindViewListener() {
                        @Override
                        public void bindView(BindViewHolder viewHolder) {
                            viewHolder.setTextColor(R.id.tvNewsNoteOk, context.getResources().getColor(R.color.all_c6));
                            viewHolder.setTextColor(R.id.tvNewsNoteCancel, context.getResources().getColor(R.color.all_c6));
                            viewHolder.setText(R.id.tvRedHint, infoContent);
                            viewHolder.setText(R.id.tvNewsNoteTitle, infoTitle);
                            viewHolder.setText(R.id.tvNewsNoteOk, infoClick);
                            viewHolder.setVisibility(R.id.tvNewsNoteCancel, View.GONE);
                            viewHolder.setTextColor(R.id.tvRedHint, context.getResources().getColor(R.color.all_c6));
                        }
                    })
                    .setOnViewClickListener(new OnViewClickListener() {
                        @Override
                        public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                            // Keeps the dialog the click came from, so disMiss dismisses that
                            // instance.
                            dialog = tDialog;
                            switch (view.getId()) {
                                case R.id.tvNewsNoteOk:
                                    if (SingletonDialog.this.mType == 1) {
                                        intent = new Intent(context, LoginActivity.class);
                                        // The login screen is started for a result with request
                                        // code 10001, which comes back to the top activity's
                                        // onActivityResult.
                                        context.startActivityForResult(intent, 10001);
                                    } else if (SingletonDialog.this.mType == 2) {
                                        intent = new Intent(context, ForgetPasswordActivity.class);
                                        intent.putExtra("str","重设密码");
                                        context.startActivity(intent);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    })
                    .create();


            if (!isShowing) {
                dialog.show();
            }
            isShowing = true;
        }
    }


    /**
     * Must only be called after showDialog has built a dialog, since dialog is null before then.
     * dismissAllowingStateLoss lets it close even after the activity has saved its state.
     */
    public void disMiss() {
        isShowing = false;
        dialog.dismissAllowingStateLoss();
    }

    public boolean isShowing() {
        return isShowing;
    }

}
