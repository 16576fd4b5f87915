/*
 * A LinearLayout whose visibility follows the switch in a BottomBarConfig.
 */
package com.teltavia.basecomponet.customview.commentbottom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 网页底部的评论栏，按 BottomBarConfig 显示或隐藏
 */
public class CommentBottomView extends LinearLayout {

    public CommentBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBottomBarConfig(BottomBarConfig config) {
        // A null switch value gives GONE, so the bar takes no space.
        setVisibility("1".equals(config.getIsShowBottom()) ? VISIBLE : GONE);
    }
}
