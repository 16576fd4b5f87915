/*
 * Checks that the XHLAdView banner, in its fading type, moves its indicator when the page list
 * scrolls. Three fixed pages are laid out, and a smooth scroll to page 1 does what one auto-scroll
 * step does. Afterwards one page shows at full opacity, the indicator has had scrolling callbacks,
 * and the selected position is 1.
 */
package com.teltavia.basecomponet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltavia.basecomponet.customview.banner.XHLAdView;
import com.teltavia.basecomponet.customview.banner.callback.AdIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class XHLAdViewTest {

    @Test
    public void scrollingToTheNextAdMovesTheIndicator() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        XHLAdView adView = new XHLAdView(activity);
        // The height is fixed at 200 so the banner gets a real size, and the 150-high pages fit
        // inside it.
        activity.setContentView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
        Indicator indicator = new Indicator(activity);
        // The fading banner; the default gallery type never reports paging (reported).
        adView.setAdParams(activity, new XHLAdView.AdParams()
                .setAdType(XHLAdView.AD_TYPE_TRANSPARENCY).setIndicatorView(indicator));
        adView.setAdapter(new Ads(3));
        // Runs 100 ms of main-looper time, so the first layout pass creates page 0 before it is
        // read.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // first layout
        RecyclerView pages = adView.findViewById(R.id.id_adview_rvad);
        assertEquals("ad 0", ((TextView) pages.getChildAt(0)).getText().toString());

        pages.smoothScrollToPosition(1); // what each auto-scroll step does
        // Runs two seconds of looper time, so the scroll and the fade have ended before the
        // checks.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        // Once the scroll settles, the fading type keeps a single page attached, and that page is
        // page 1 at full alpha.
        assertEquals(1, pages.getChildCount());
        assertEquals("ad 1", ((TextView) pages.getChildAt(0)).getText().toString());
        assertEquals(1f, pages.getChildAt(0).getAlpha(), 0.001f);
        assertTrue(indicator.scrollingCalls > 0);
        assertEquals(1, indicator.selected);
    }

    /**
     * Counts onScrolling calls and keeps the last position given to onSelected; -1 means
     * onSelected has not run.
     */
    static class Indicator extends View implements AdIndicator {
        int selected = -1;
        int scrollingCalls;
        Indicator(Context context) { super(context); }
        @Override public void onScrolling(float position, int current, int next) { scrollingCalls++; }
        @Override public void onSelected(int nowPosition) { selected = nowPosition; }
    }

    /**
     * Gives a fixed number of text pages, each labelled "ad" plus its position and sized 300 by
     * 150 pixels.
     */
    static class Ads extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int count;
        Ads(int count) { this.count = count; }
        @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView page = new TextView(parent.getContext());
            page.setLayoutParams(new RecyclerView.LayoutParams(300, 150));
            return new RecyclerView.ViewHolder(page) { };
        }
        @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText("ad " + position);
        }
        @Override public int getItemCount() { return count; }
    }
}
