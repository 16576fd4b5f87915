/*
 * Draws a one-based page number of at least two digits with a horizontal line on each side. The
 * view forces its own exact size from the text bounds, the padding and the two side lines, so text
 * size and line width set how big it is. When text is centered the number sits in the middle;
 * otherwise onMeasure splits the middle segment into count + 1 equal points and onDraw places the
 * number at the point for the current index. setNowIndicator relays out so those points are
 * recomputed, while setIndicatorCount only takes effect at the next layout.
 */
package com.teltavia.basecomponet.customview.banner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class NumberIndicatorView extends View {

    private int mStrokeColor;
    private int mNumberTextSize;
    private int mNumberTextColor;
    private float width, height;
    private int count = 1;
    private float lineWidth = 30;//线宽
    private Paint mStrokePaint;
    private Paint mTextPaint;
    private boolean isTextCenter = true;//数字是否居中
    private float textHeight, textWidth;
    private int lineHeight = 5;//线高度
    private float centerLineWidth = 0;//中间线宽度
    private float padding = 0;//数字左右间距
    /**
     * Zero-based; the number drawn is index + 1.
     */
    private int index = 0;//当前第几个
    /**
     * X positions of the split points, filled by onMeasure and read by onDraw in non-centered
     * mode.
     */
    private List<Float> textX = new ArrayList<>();

    public NumberIndicatorView(Context context) {
        super(context);
        init();
    }

    public NumberIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public NumberIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mStrokeColor = Color.rgb(0, 0, 0);
        mNumberTextColor = Color.parseColor("#267dd9");
        mNumberTextSize = 32;
        padding = 6f;
        lineWidth = 20f;
        mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mStrokePaint.setColor(mStrokeColor);
        mStrokePaint.setStyle(Paint.Style.FILL);
        mStrokePaint.setStrokeWidth(lineHeight);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(mNumberTextColor);
        mTextPaint.setTextSize(mNumberTextSize);
        mTextPaint.setStyle(Paint.Style.FILL);
        // Index is still 0 here, so the bounds are those of "01".
        Rect rect = getTextBounds(getIndexStr());
        textHeight = rect.height();
        textWidth = rect.width();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With text width 24, padding 6 and line width 20, width is 24 + 12 + 40 = 76 and the
        // middle segment is 36.
        width = textWidth + padding * 2 + lineWidth * 2;
        height = textHeight + padding * 2;
        centerLineWidth = width - lineWidth * 2;
        if (width > 0) {
            textX.clear();
            // 中间线按 count + 1 等分，记录每个分点的横坐标
            for (int i = 0; i < count + 1; i++) {
                // For count 3 with line width 20 and middle width 40 the step is 10, giving points
                // 30, 40, 50, 60; the last point is the right end of the middle segment.
                textX.add(lineWidth + centerLineWidth / (count + 1) + centerLineWidth / (count + 1) * i);
            }
        }
        // The parent's measure specs are ignored and the float sizes are truncated to int.
        super.onMeasure(MeasureSpec.makeMeasureSpec((int) width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec((int) height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        String str = getIndexStr();
        Rect rect = getTextBounds(str);
        // Adding half the text height to y moves the baseline down so the digits sit roughly
        // centered on the line.
        float y = height / 2;
        if (isTextCenter) {//绘制居中
            canvas.drawLine(0, y, getMeasuredWidth() / 2f - rect.width() / 2f - padding, y, mStrokePaint);
            canvas.drawText(str, getMeasuredWidth() / 2f - rect.width() / 2f,
                    y + rect.height() / 2f, mTextPaint);
            canvas.drawLine(getMeasuredWidth() / 2f + rect.width() / 2f + padding, y,
                    getMeasuredWidth(), y, mStrokePaint);
        } else {
            // If index is count + 1 or more, or onMeasure has not filled the list, nothing is
            // drawn.
            if (textX != null && textX.size() > index) {
                canvas.drawLine(0, y, textX.get(index) - rect.width() / 2f - padding, y, mStrokePaint);
                canvas.drawText(str, textX.get(index) - rect.width() / 2f,
                        y + rect.height() / 2f, mTextPaint);
                canvas.drawLine(textX.get(index) + rect.width() / 2f + padding, y,
                        width, y, mStrokePaint);
            }
        }
    }

    private Rect getTextBounds(String indexText) {
        Rect rect = new Rect();
        mTextPaint.getTextBounds(indexText, 0, indexText.length(), rect);
        return rect;
    }

    public void setNowIndicator(int index) {
        this.index = index;
        // requestLayout reruns onMeasure, which recomputes the split points; the text bounds used
        // for sizing are only remeasured in init and setParams.
        requestLayout();
    }

    public void setIndicatorCount(int count) {
        // No relayout is requested, so the new count only affects the split points at the next
        // onMeasure.
        this.count = count;
    }

    private String getIndexStr() {
        // Index 0 gives "01", index 8 gives "09", index 9 gives "10".
        return (index + 1) >= 10 ? (index + 1) + "" : ("0" + (index + 1));
    }

    /**
     * The text bounds computed in init are recomputed here, so a new text size changes the measured
     * width and height.
     */
    public void setParams(boolean isTextCenter, int lineWidth, int strokeColor, int padding, int numbercolor,int numberTextSize) {
        this.isTextCenter = isTextCenter;
        this.lineWidth = lineWidth;
        mStrokeColor = strokeColor;
        this.padding = padding;
        mNumberTextColor = numbercolor;
        mNumberTextSize = numberTextSize;
        mStrokePaint.setColor(strokeColor);
        mTextPaint.setColor(numbercolor);
        mTextPaint.setTextSize(numberTextSize);
        // The stroke width stays at lineHeight; these parameters change only colors, sizes and
        // spacing.
        Rect rect = getTextBounds(getIndexStr());
        textHeight = rect.height();
        textWidth = rect.width();
        requestLayout();
    }

}
