/*
 * Builds a dialog holding three action buttons and a cancel button, inflated from one layout and
 * placed at the bottom through its window attributes. Each constructor inflates the layout and
 * shows the dialog at once, so callers only attach click handlers afterwards, through the listener
 * methods or the returned buttons. The two-argument constructor can hide the third button.
 */
package com.teltavia.basecomponet.customview;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.teltavia.basecomponet.R;

/**
 * 底部三个按钮的弹窗类
 * 使用请引用 SelectImageDialog,替换并且废除这个
 */
@Deprecated
public class BottomDiaogThreeButton extends Dialog {
    /**
     * Must be an Activity, because setDialogView reads its window manager to get the display
     * height.
     */
    private Activity context = null;
    private Button button1, button2,button3, buttonCancel;

    public BottomDiaogThreeButton(Activity context) {
        super(context, R.style.transparentFrameWindowStyle);
        this.context = context;
        // The context field has to be set before this call, since setDialogView reads it for the Y
        // position.
        setDialogView();
    }


    public BottomDiaogThreeButton(Activity context,int bts) {
        super(context, R.style.transparentFrameWindowStyle);
        this.context = context;
        setDialogView();
        // Only the value 2 hides the third button; any other value leaves all three visible.
        if (bts == 2){
            button3.setVisibility(View.GONE);
        }
    }

    private void setDialogView() {
        // 获得dialog的view:
        View contentView = getLayoutInflater().inflate(R.layout.dialog_bottom_threebutton, null); // 加载布局
        button1 = contentView.findViewById(R.id.btn_1);
        button2 = contentView.findViewById(R.id.btn_2);
        button3 = contentView.findViewById(R.id.btn_3);
        buttonCancel = contentView.findViewById(R.id.btn_cancel);
        // 将布局设置给Dialog
        super.setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = super.getWindow(); // 获得窗体
        // 设置弹出动画
        dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);

        // 设置Dialog的位置 属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        // The Y offset is the full height in pixels of the activity's default display.
        lp.y = context.getWindowManager().getDefaultDisplay().getHeight(); // 新位置Y坐标
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度
        // 应用窗口属性
        super.onWindowAttributesChanged(lp);
        super.setCanceledOnTouchOutside(true); // 外部点击取消
        // The dialog is shown inside the constructor, so no separate show() call is needed and
        // listeners are attached while it is already on screen.
        super.show();
    }


    public View getButton1() {
        return button1;
    }

    public View getButton2() {
        return button2;
    }

    public View getButton3() {
        return button3;
    }

    public View getButtonCancel() {
        return buttonCancel;
    }

    /**
     * Each setter replaces any earlier listener on that button; nothing in this class dismisses
     * the dialog on click.
     */
    public void btn_1_Listener(View.OnClickListener v) {
        button1.setOnClickListener(v);
    }

    public void btn_2_Listener(View.OnClickListener v) {
        button2.setOnClickListener(v);
    }

    /**
     * When the constructor hid this button, a listener can still be set, but it never fires while
     * the button is gone.
     */
    public void btn_3_Listener(View.OnClickListener v) {
        button3.setOnClickListener(v);
    }

    public void btn_cancel_Listener(View.OnClickListener v) {
        buttonCancel.setOnClickListener(v);
    }


}
