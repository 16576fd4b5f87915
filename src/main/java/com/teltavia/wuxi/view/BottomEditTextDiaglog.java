/*
 * Builds a bottom-anchored dialog in code with a single-line text field and full-width confirm and
 * cancel buttons, and shows it from the constructor. Cancel and a touch outside dismiss it. The
 * confirm button has no listener until btn_1_Listener is called, so callers attach it, and read
 * the field through getEditText, after construction.
 */
package com.teltavia.wuxi.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.teltavia.wuxi.R;

/**
 * 屏幕底部的输入弹框：一个输入框、一个确认按钮（button1）和一个取消按钮，创建即显示，
 * 取消按钮默认关闭弹框。
 */
public class BottomEditTextDiaglog extends Dialog {

    private EditText editText;
    private Button button1;
    private Button buttonCancel;

    public BottomEditTextDiaglog(Activity activity) {
        super(activity, R.style.transparentFrameWindowStyle);
        float density = activity.getResources().getDisplayMetrics().density;

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);

        editText = new EditText(activity);
        editText.setSingleLine(true);
        editText.setHint("请输入地址");
        editText.setTextSize(15);
        LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // At density 3 the margin is 36 px, with 18 px below the field to keep it near the
        // buttons.
        int margin = (int) (12 * density);
        editParams.setMargins(margin, margin, margin, margin / 2);
        layout.addView(editText, editParams);

        int buttonHeight = (int) (50 * density);
        button1 = new Button(activity, null, android.R.attr.borderlessButtonStyle);
        button1.setText("确定");
        button1.setTextSize(16);
        layout.addView(button1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, buttonHeight));

        buttonCancel = new Button(activity, null, android.R.attr.borderlessButtonStyle);
        buttonCancel.setText("取消");
        buttonCancel.setTextSize(16);
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        layout.addView(buttonCancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, buttonHeight));

        // The window attributes below widen the window to the screen and pin it to the bottom
        // edge, beyond what these content layout params set.
        setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.main_menu_animstyle);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
            // ADJUST_RESIZE resizes the window when the keyboard opens, keeping the
            // bottom-anchored field in view.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        setCanceledOnTouchOutside(true);
        show();
    }

    /**
     * The getters return View, so callers cast to EditText or Button to use their specific
     * methods.
     */
    public View getButton1() {
        return button1;
    }

    public View getEditText() {
        return editText;
    }

    public View getButtonCancel() {
        return buttonCancel;
    }

    /**
     * Replaces any earlier listener; confirming does not dismiss the dialog, so the listener must
     * call dismiss itself if needed.
     */
    public void btn_1_Listener(View.OnClickListener listener) {
        button1.setOnClickListener(listener);
    }
}
