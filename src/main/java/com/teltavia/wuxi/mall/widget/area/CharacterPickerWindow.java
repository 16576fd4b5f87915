/*
 * A popup at the bottom of the page holding a white column: a right-aligned 确定 text above a
 * CharacterPickerView. Callers fill the wheels through getPickerView().setPicker, may preselect
 * positions with setDefineSelectOptions, register a listener and then call show. Pressing 确定
 * closes the window and reports the three wheel positions to the listener.
 */
package com.teltavia.wuxi.mall.widget.area;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 底部弹出的省市县选择窗：选择器和"确定"，确定时把三列的选中位置交给监听器。
 */
public class CharacterPickerWindow extends PopupWindow {

    private final CharacterPickerView pickerView;
    private OnOptionsSelectListener listener;

    public CharacterPickerWindow(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFFFFFFFF);
        TextView confirm = new TextView(context);
        confirm.setText("确定");
        confirm.setTextSize(16);
        confirm.setGravity(Gravity.RIGHT);
        // Converts 12dp to pixels; for example, a density of 2 gives 24 px on every side.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        confirm.setPadding(pad, pad, pad, pad);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first does not lose the choice, because the positions are read from
                // pickerView afterward. With no listener set, the button only closes the window.
                dismiss();
                if (listener != null) {
                    int[] items = pickerView.getCurrentItems();
                    listener.onOptionsSelect(items[0], items[1], items[2]);
                }
            }
        });
        content.addView(confirm);
        pickerView = new CharacterPickerView(context);
        content.addView(pickerView);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // With a background, outside touches enabled and focus set, a tap outside or the back key
        // closes the window without calling the listener.
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public CharacterPickerView getPickerView() {
        return pickerView;
    }

    /**
     * Delegates to CharacterPickerView.setSelectOptions, so the option lists must already be set,
     * and out-of-range positions are clamped.
     */
    public void setDefineSelectOptions(int option1, int option2, int option3) {
        pickerView.setSelectOptions(option1, option2, option3);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    /** 在页面底部显示 */
    public void show(View parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int option1, int option2, int option3);
    }
}
