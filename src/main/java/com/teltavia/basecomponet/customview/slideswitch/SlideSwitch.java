/*
 * Draws a pill-shaped track with a round thumb at the right end when open and at the left end when
 * closed. A click goes through onClick, which flips the state with setState and then calls the
 * listener. This way the listener sees the new isOpen value. setState on its own only redraws. The
 * wanted size is 48 by 28 dp, and resolveSize can shrink or replace it.
 */
package com.teltavia.basecomponet.customview.slideswitch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关：点击切换开/关并通知 SlideListener；setState 只改显示，不通知。
 */
public class SlideSwitch extends View implements View.OnClickListener {

    /**
     * open is called after a click turns the switch on, and close after a click turns it off.
     */
    public interface SlideListener {
        void open();

        void close();
    }

    private boolean isOpen;
    private SlideListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SlideSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setState(boolean isOpen) {
        this.isOpen = isOpen;
        invalidate();
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setSlideListener(SlideListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The state changes first, so a click on a closed switch sets isOpen to true and then
        // calls open().
        setState(!isOpen);
        if (listener != null) {
            if (isOpen) {
                listener.open();
            } else {
                listener.close();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // At density 2 this asks for 96 by 56 px; an EXACTLY spec replaces it and an AT_MOST spec
        // caps it.
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        rect.set(0, 0, getWidth(), h);
        paint.setColor(isOpen ? 0xFF2B7BE5 : 0xFFCCCCCC);
        // A corner radius of half the height makes both ends fully round.
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setColor(0xFFFFFFFF);
        // With h 56, the thumb has radius 25 and its centre is at x 28 or width minus 28, which
        // leaves a 3 px ring of track around it.
        canvas.drawCircle(isOpen ? getWidth() - h / 2 : h / 2, h / 2, h / 2 - 3, paint);
    }
}
