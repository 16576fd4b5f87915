/*
 * Adds an elastic over-drag to a horizontal scroller. Once the content sits at either end and the
 * finger keeps pulling outward, the first child is shifted by half of each finger movement instead
 * of scrolling. On release it animates back to zero offset. The intercept hook and the touch
 * handler share lastX, so each move is measured from the previous event, and the bouncing flag
 * links the drag to the spring-back on up or cancel.
 */
package com.teltavia.wuxi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.HorizontalScrollView;

/**
 * 带回弹效果的横向滚动条（栏目标题栏外层）：滑到两端后继续拖动，内容跟随手指偏移一半距离，
 * 松手后弹回原位。
 */
public class BounceScrollView extends HorizontalScrollView {

    /**
     * The first child, found after inflation or lazily on the first touch. Its translationX holds
     * the current bounce offset.
     */
    private View inner;
    private float lastX;
    private boolean bouncing;

    public BounceScrollView(Context context) {
        this(context, null);
    }

    public BounceScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Turns off the platform edge glow so only the translation effect shows at the ends.
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            inner = getChildAt(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Records the down position here too, because a child can consume the down event so
            // onTouchEvent never sees it.
            lastX = ev.getX();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (inner == null && getChildCount() > 0) {
            inner = getChildAt(0);
        }
        if (inner != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = ev.getX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float x = ev.getX();
                    float deltaX = x - lastX;
                    lastX = x;
                    if (isAtEdge(deltaX)) {
                        bouncing = true;
                        // Halves the drag: a 40 px finger move adds 20 px of offset. Returning
                        // true stops the normal scroll from also handling this move.
                        inner.setTranslationX(inner.getTranslationX() + deltaX / 2);
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (bouncing) {
                        bouncing = false;
                        inner.animate().translationX(0).setDuration(200)
                                .setInterpolator(new DecelerateInterpolator()).start();
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 已在最左端还往右拉，或已在最右端还往左拉，或正处于回弹偏移中
     */
    private boolean isAtEdge(float deltaX) {
        // Any non-zero offset counts as being at an edge, so moves keep going to the offset until
        // the spring-back resets it.
        if (inner.getTranslationX() != 0) {
            return true;
        }
        // For example, a child 1000 px wide in a 360 px view gives 640. A child narrower than the
        // view gives 0, so both edge tests can hold.
        int maxScroll = Math.max(0, inner.getWidth() - getWidth());
        return (getScrollX() <= 0 && deltaX > 0) || (getScrollX() >= maxScroll && deltaX < 0);
    }
}
