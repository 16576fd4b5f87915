package com.teltavia.wuxi.conversation.customview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.teltavia.wuxi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选栏里的下拉菜单：标题加箭头，点击后在自身下方弹出整屏宽的选项列表（下面是半透明遮罩），
 * 选中的选项通过 DropMenuClickInterface 回调；没有选项时点击只切换箭头朝向，
 * 通过 DroupMenuArrowStatusInterface 回调（用作升降序切换）。初始标题取布局里的 android:text。
 */
public class DropMenu extends LinearLayout implements View.OnClickListener {

    private static final int DEFAULT_TITLE_COLOR = 0xff333333;
    private static final int DEFAULT_ITEM_COLOR = 0xff333333;

    private TextView tvTitle;
    private ImageView ivArrow;
    private PopupWindow popupWindow;
    private ListView listView;
    private ItemAdapter itemAdapter;

    private final List<String> dataSource = new ArrayList<String>();
    /** 当前选中的选项，-1 为未选 */
    private int index = -1;
    /** 箭头状态，true 为朝上 */
    private boolean arrowStatus = false;

    private int titleColor = DEFAULT_TITLE_COLOR;
    private int pressedTitleColor = DEFAULT_TITLE_COLOR;
    private int choiceColor = DEFAULT_ITEM_COLOR;
    private int listBackgroundColor = Color.WHITE;
    /** 选项列表的最大高度（dp），0 为不限制 */
    private int shadowHeight = 0;
    private int downArrowId = R.drawable.basecomponent_arrow_down;
    private int upArrowId = R.drawable.basecomponent_arrow_up;

    private DropMenuClickInterface dropMenuClickInterface;
    private DroupMenuArrowStatusInterface arrowStatusInterface;

    public DropMenu(Context context) {
        this(context, null);
    }

    public DropMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        String title = null;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            title = a.getString(0);
            a.recycle();
        }

        tvTitle = new TextView(context);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvTitle.setTextColor(titleColor);
        tvTitle.setSingleLine(true);
        tvTitle.setText(title == null ? "" : title);
        addView(tvTitle, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ivArrow = new ImageView(context);
        ivArrow.setImageResource(downArrowId);
        LayoutParams arrowParams = new LayoutParams(dp(12), dp(12));
        arrowParams.leftMargin = dp(4);
        addView(ivArrow, arrowParams);

        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (!dataSource.isEmpty()) {
            showPopup();
        } else if (arrowStatusInterface != null) {
            // 没有选项的菜单是排序开关：每点一次箭头翻转一次
            arrowStatus = !arrowStatus;
            ivArrow.setImageResource(arrowStatus ? upArrowId : downArrowId);
            arrowStatusInterface.arrowStatus(arrowStatus, getId());
        }
    }

    private void showPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return;
        }
        Context context = getContext();
        int[] location = new int[2];
        getLocationOnScreen(location);
        int top = location[1] + getHeight();
        int screenHeight = getResources().getDisplayMetrics().heightPixels;

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(VERTICAL);

        listView = new ListView(context);
        listView.setBackgroundColor(listBackgroundColor);
        listView.setDivider(new ColorDrawable(0xffe5e5e5));
        listView.setDividerHeight(1);
        listView.setVerticalScrollBarEnabled(false);
        itemAdapter = new ItemAdapter();
        listView.setAdapter(itemAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                if (dropMenuClickInterface != null) {
                    dropMenuClickInterface.dropMenuItemClick(position, getId());
                }
            }
        });
        int itemHeight = dp(44);
        int listHeight = dataSource.size() * (itemHeight + 1);
        if (shadowHeight > 0) {
            listHeight = Math.min(listHeight, dp(shadowHeight));
        }
        content.addView(listView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, listHeight));

        // 列表下方的半透明遮罩，点击关闭
        View shadow = new View(context);
        shadow.setBackgroundColor(0x66000000);
        shadow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        content.addView(shadow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, Math.max(screenHeight - top, listHeight));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tvTitle.setTextColor(titleColor);
                ivArrow.setImageResource(downArrowId);
            }
        });
        tvTitle.setTextColor(pressedTitleColor);
        ivArrow.setImageResource(upArrowId);
        // 从屏幕左边缘开始，紧贴在菜单下方
        popupWindow.showAsDropDown(this, -location[0], 0);
    }

    /**
     * 选中某一项：标题换成该项文字
     */
    public void setIndex(int index) {
        this.index = index;
        if (index >= 0 && index < dataSource.size()) {
            tvTitle.setText(dataSource.get(index));
        }
        if (itemAdapter != null) {
            itemAdapter.notifyDataSetChanged();
        }
    }

    public void setDataSouece(List<String> list) {
        dataSource.clear();
        if (list != null) {
            dataSource.addAll(list);
        }
        if (index >= dataSource.size()) {
            index = -1;
        }
        if (itemAdapter != null) {
            itemAdapter.notifyDataSetChanged();
        }
    }

    public void setTitleText(String text) {
        tvTitle.setText(text);
    }

    /**
     * 当前标题文字
     */
    public String getText() {
        return tvTitle.getText().toString();
    }

    /**
     * 标题文字颜色，可传颜色值或颜色资源 id
     */
    public void setTitleFontColor(int color) {
        titleColor = resolveColor(color);
        tvTitle.setTextColor(titleColor);
    }

    /**
     * 弹出列表时标题的颜色（颜色资源 id）
     */
    public void setmMenuPressedTitleTextColor(int colorRes) {
        pressedTitleColor = resolveColor(colorRes);
    }

    /**
     * 列表里已选中项的文字颜色（颜色资源 id）
     */
    public void setChoiceFrontColor(int colorRes) {
        choiceColor = resolveColor(colorRes);
        if (itemAdapter != null) {
            itemAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 选项列表的背景色（颜色资源 id）
     */
    public void setBackgroud(int colorRes) {
        listBackgroundColor = resolveColor(colorRes);
        if (listView != null) {
            listView.setBackgroundColor(listBackgroundColor);
        }
    }

    /**
     * 选项列表的最大高度，单位 dp
     */
    public void setShadowHeight(int height) {
        shadowHeight = height;
    }

    public void setDownArrowIcon(int drawableId) {
        downArrowId = drawableId;
        if (!arrowStatus) {
            ivArrow.setImageResource(drawableId);
        }
    }

    /**
     * 标题高亮（红色）时用的向下箭头
     */
    public void setDownArrowIconRedId(int drawableId) {
        setDownArrowIcon(drawableId);
    }

    public void setUpArrowId(int drawableId) {
        upArrowId = drawableId;
        if (arrowStatus) {
            ivArrow.setImageResource(drawableId);
        }
    }

    public void setDropMenuClickInterface(DropMenuClickInterface dropMenuClickInterface) {
        this.dropMenuClickInterface = dropMenuClickInterface;
    }

    public void setDroupMenuArrowStatusInterface(DroupMenuArrowStatusInterface arrowStatusInterface) {
        this.arrowStatusInterface = arrowStatusInterface;
    }

    public boolean getArrowStatus() {
        return arrowStatus;
    }

    /**
     * 只改状态，箭头图片由调用方通过 getIvArrow 设置
     */
    public void setArrowStatus(boolean arrowStatus) {
        this.arrowStatus = arrowStatus;
    }

    public ImageView getIvArrow() {
        return ivArrow;
    }

    /**
     * 资源 id（0x7f 开头）按颜色资源取值，其余按颜色值使用
     */
    private int resolveColor(int value) {
        if ((value >>> 24) == 0x7f) {
            try {
                return ContextCompat.getColor(getContext(), value);
            } catch (Resources.NotFoundException e) {
                return value;
            }
        }
        return value;
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class ItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return dataSource.size();
        }

        @Override
        public Object getItem(int position) {
            return dataSource.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView = (TextView) convertView;
            if (textView == null) {
                textView = new TextView(parent.getContext());
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setPadding(dp(16), 0, dp(16), 0);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                textView.setLayoutParams(new ListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));
            }
            textView.setText(dataSource.get(position));
            textView.setTextColor(position == index ? choiceColor : DEFAULT_ITEM_COLOR);
            return textView;
        }
    }
}
