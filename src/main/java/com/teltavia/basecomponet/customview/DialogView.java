/*
 * Builds a dialog around a caller's view using the transparent frame style. It detaches the view
 * from any previous parent before setContentView, then sets the window to 85% of the screen width,
 * content height and centre gravity.
 */
package com.teltavia.basecomponet.customview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.teltavia.basecomponet.R;

/**
 * 居中显示一个自定义 View 的对话框（举报选项、流量播放提示等），点击外部可关闭。
 */
public class DialogView extends Dialog {

    public DialogView(Context context, View contentView) {
        super(context, R.style.transparentFrameWindowStyle);
        // 同一个 View 可能被重新包进新的对话框，先从旧的父布局里取出来
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        setContentView(contentView);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        // getWindow may return null, and then the dialog keeps its default size.
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // On a 1080-pixel-wide screen the dialog is 918 pixels wide.
            lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }
    }
}
