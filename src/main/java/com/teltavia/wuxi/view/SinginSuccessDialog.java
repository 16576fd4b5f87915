/*
 * Builds a sign-in result dialog that shows the points earned and, when given, a
 * consecutive-sign-in bonus, plus a button that closes it. The constructor only builds the
 * content, so the caller has to call show().
 */
package com.teltavia.wuxi.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltavia.wuxi.R;

/**
 * 签到成功弹框：显示本次签到得到的积分，以及连续签到的额外奖励（有的话）。
 */
public class SinginSuccessDialog extends Dialog {

    public SinginSuccessDialog(Activity activity, String signPoint, String continuousPoint) {
        super(activity, R.style.transparentFrameWindowStyle);
        // Sizes are dp values turned into pixels by truncation; at density 3 the 20dp padding is
        // 60 px and the 240dp minimum width is 720 px.
        float density = activity.getResources().getDisplayMetrics().density;

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = (int) (20 * density);
        layout.setPadding(padding, padding, padding, (int) (12 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(10 * density);
        layout.setBackgroundDrawable(background);
        layout.setMinimumWidth((int) (240 * density));

        TextView tvTitle = new TextView(activity);
        tvTitle.setText("签到成功");
        tvTitle.setTextSize(18);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvTitle.setTextColor(0xff333333);
        layout.addView(tvTitle);

        TextView tvPoint = new TextView(activity);
        // An empty or null signPoint shows as +0. Any other string is shown as given, with no
        // check that it is a number.
        tvPoint.setText("+" + (TextUtils.isEmpty(signPoint) ? "0" : signPoint) + " 积分");
        tvPoint.setTextSize(24);
        tvPoint.setTextColor(0xffff6600);
        tvPoint.setPadding(0, (int) (12 * density), 0, 0);
        layout.addView(tvPoint);

        // The bonus line is added only when continuousPoint is non-empty; without it the dialog is
        // one row shorter.
        if (!TextUtils.isEmpty(continuousPoint)) {
            TextView tvContinuous = new TextView(activity);
            tvContinuous.setText("连续签到额外奖励 +" + continuousPoint + " 积分");
            tvContinuous.setTextSize(14);
            tvContinuous.setTextColor(0xff666666);
            tvContinuous.setPadding(0, (int) (8 * density), 0, 0);
            layout.addView(tvContinuous);
        }

        TextView tvOk = new TextView(activity);
        tvOk.setText("我知道了");
        tvOk.setTextSize(16);
        tvOk.setTextColor(0xff00a0e7);
        tvOk.setGravity(Gravity.CENTER);
        int okPadding = (int) (10 * density);
        // The top padding is doubled, 20dp against 10dp on the other sides, to set the button
        // apart from the points text.
        tvOk.setPadding(okPadding, okPadding * 2, okPadding, okPadding);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        layout.addView(tvOk, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(layout);
        // Tapping outside also closes the dialog, so the button is not the only way out.
        setCanceledOnTouchOutside(true);
    }
}
