/*
 * Checks two custom views under Robolectric. XHLSelectedView must push its focus state to itself,
 * its name label and its arrow. XHLTextView is a marquee that starts itself, and its scroller is
 * read directly to follow where a pass starts and ends. The marquee test advances the main looper
 * by fixed times to step through the start delay, a running pass, a pause and a resume, so its
 * assertions depend on those timings.
 */
package com.teltavia.basecomponet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltavia.basecomponet.customview.XHLSelectedView;
import com.teltavia.basecomponet.customview.XHLTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class XHLTextAndSelectedViewTest {

    @Test
    public void focusingTheSelectedViewSelectsItAndItsLabelAndArrow() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        XHLSelectedView view = new XHLSelectedView(activity);
        activity.setContentView(view);
        view.setName("全部区域");
        TextView name = view.findViewById(R.id.nameTv);
        assertEquals("全部区域", name.getText().toString());

        // doFocusOrBlur(true) must select all three views together, and false must clear all
        // three.
        view.doFocusOrBlur(true);
        assertTrue(view.isSelected());
        assertTrue(name.isSelected());
        assertTrue(view.findViewById(R.id.arrowImg).isSelected());

        view.doFocusOrBlur(false);
        assertFalse(view.isSelected());
        assertFalse(name.isSelected());
        assertFalse(view.findViewById(R.id.arrowImg).isSelected());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text widths
    public void marqueeStartsByItselfResumesWhereItWasPausedAndStaysStoppedWhenStoppedBeforeItsStart() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        XHLTextView text = new XHLTextView(activity);
        text.setText("Wuxi news: sunny today, high of 25 degrees, light south-east wind");
        // A 200-pixel wide view holds less than this text, which gives the marquee room to scroll.
        activity.setContentView(text, new ViewGroup.LayoutParams(200, ViewGroup.LayoutParams.WRAP_CONTENT));

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the view starts itself
        assertTrue(text.isPaused()); // still within the first delay
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(text.isPaused());
        // The pass's end is kept so the resume below can be shown to aim at the same end.
        int end = text.getMScroller().getFinalX();
        assertTrue(end > 200); // runs across the whole text, wider than the view

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        View decor = activity.getWindow().getDecorView();
        // Drawing the decor lets the view take its scroll position from the scroller, as Android
        // does through computeScroll while drawing; getScrollX is read only after this.
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        int pausedAt = text.getScrollX();
        assertTrue(pausedAt > 0);
        text.pauseScroll();
        assertTrue(text.isPaused());
        assertTrue(text.getMScroller().isFinished());

        text.resumeScroll();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // still the first pass: its delay again
        assertFalse(text.isPaused());
        // The resumed scroll starts where the pause left the view and keeps the original end, so
        // the pass is continued, not restarted.
        assertEquals(pausedAt, text.getMScroller().getStartX());
        assertEquals(end, text.getMScroller().getFinalX());

        XHLTextView stopped = new XHLTextView(activity);
        stopped.setText("Wuxi news: sunny today");
        activity.setContentView(stopped);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        stopped.stopScroll(); // before it has started itself
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(stopped.isPaused());
        // A final x of 0 shows the stopped view never began a scroll, even after waiting past its
        // usual start.
        assertEquals(0, stopped.getMScroller().getFinalX());
    }
}
