/*
 * Builds and immediately shows a dialog asking the user to bind a phone number before signing in
 * for points. The constructor lays out a message above a one-pixel rule and a row of two
 * equal-width buttons. It keeps both buttons in fields so callers can attach click handlers
 * afterwards through the two setters. Neither button has a handler of its own, so closing the
 * dialog on a click is left to the listener that is supplied.
 */
package com.teltavia.wuxi.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltavia.wuxi.R;

/**
 * 签到前要求绑定手机号的提示框：“去绑定”（textView1）和“取消”（textView2），创建即显示。
 */
public class DiaogUserIntegralSystemBindPhone extends Dialog {

    private TextView textView1;
    private TextView textView2;

    public DiaogUserIntegralSystemBindPhone(Activity activity) {
        super(activity, R.style.transparentFrameWindowStyle);
        // Density turns dp sizes into pixels by truncation, so at density 2.75 the 10dp corner
        // radius is 27.5 px and the 260dp minimum width is 715 px.
        float density = activity.getResources().getDisplayMetrics().density;

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(10 * density);
        layout.setBackgroundDrawable(background);
        layout.setMinimumWidth((int) (260 * density));

        TextView tvMessage = new TextView(activity);
        tvMessage.setText("签到领积分需要先绑定手机号");
        tvMessage.setTextSize(16);
        tvMessage.setTextColor(0xff333333);
        tvMessage.setGravity(Gravity.CENTER);
        int padding = (int) (24 * density);
        tvMessage.setPadding(padding, padding, padding, padding);
        layout.addView(tvMessage, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(activity);
        line.setBackgroundColor(0xffe5e5e5);
        // The separator height is a raw 1 pixel and is not scaled by density.
        layout.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        int buttonHeight = (int) (46 * density);
        textView2 = createButton(activity, "取消", 0xff999999);
        // Width 0 with weight 1 on both buttons splits the row evenly around the 1-pixel divider.
        // The cancel button is added first, so it sits on the left.
        buttons.addView(textView2, new LinearLayout.LayoutParams(0, buttonHeight, 1f));
        View divider = new View(activity);
        divider.setBackgroundColor(0xffe5e5e5);
        buttons.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        textView1 = createButton(activity, "去绑定", 0xff00a0e7);
        buttons.addView(textView1, new LinearLayout.LayoutParams(0, buttonHeight, 1f));
        layout.addView(buttons);

        setContentView(layout);
        setCanceledOnTouchOutside(true);
        // The dialog is already on screen when the constructor returns, so no separate show() call
        // is needed. Click listeners are attached to buttons that are already visible.
        show();
    }

    private TextView createButton(Activity activity, String text, int color) {
        TextView button = new TextView(activity);
        button.setText(text);
        button.setTextSize(16);
        button.setTextColor(color);
        button.setGravity(Gravity.CENTER);
        return button;
    }

    /**
     * “去绑定”的点击
     */
    public void setTextView1ClickListener(View.OnClickListener listener) {
        textView1.setOnClickListener(listener);
    }

    /**
     * “取消”的点击
     */
    public void setTextView2ClickListener(View.OnClickListener listener) {
        textView2.setOnClickListener(listener);
    }
}
