/*
 * Checks that tapping a tab in XHLTabLayout3 selects the matching ViewPager page and restyles the
 * titles. The selected title takes the selected text size, the focus colour, a bold face and a
 * visible indicator group. The other titles keep the unselected size, the blur colour, a normal
 * face and a hidden indicator. The tab layout is built from an attribute set with theme loading
 * turned off and bold-on-select turned on.
 */
package com.teltavia.basecomponet;

import static org.junit.Assert.assertEquals;

import android.graphics.Typeface;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltavia.basecomponet.customview.slidetablayout.XHLTabLayout3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XHLTabLayout3Test {

    /**
     * Both setTitles and the Pages adapter use this list, so the tab count and the page count
     * match at three.
     */
    private static final List<String> TITLES = Arrays.asList("推荐", "本地", "视频");

    @Test
    public void selectingATabRestylesItsTitle() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new Pages());
        // Server theming off: left on with no theme loaded, setupWithViewPager throws (reported).
        XHLTabLayout3 tabs = new XHLTabLayout3(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.xhl_tablayout_init_theme_config, "false")
                .addAttribute(R.attr.xhl_tablayout_text_bold_when_selected, "true").build());
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(tabs);
        // The pager gets a fixed 400-pixel height so that it is measured and laid out under the
        // tabs.
        root.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 400));
        activity.setContentView(root);
        tabs.setTitles(TITLES);
        tabs.setupWithViewPager(pager);
        // Runs pending layout so the tabs exist before getTabCount is called.
        ShadowLooper.idleMainLooper();
        assertEquals(3, tabs.getTabCount());
        assertEquals("本地", title(tabs, 1).getText().toString());

        ((View) tabs.getTabAt(1).getCustomView().getParent()).performClick(); // tap the tab
        // The click above lands on the custom view's parent, the tab's own view. Idling then lets
        // the selection reach the pager and restyle the titles.
        ShadowLooper.idleMainLooper();

        assertEquals(1, pager.getCurrentItem());
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.sliding_text_selected_size), title(tabs, 1).getTextSize(), 0.01f);
        assertEquals(activity.getResources().getColor(R.color.sliding_text_focus_color), title(tabs, 1).getCurrentTextColor());
        // Bold comes from the text_bold_when_selected attribute, which is set to true above.
        assertEquals(Typeface.BOLD, title(tabs, 1).getTypeface().getStyle());
        assertEquals(View.VISIBLE, tabs.getTabAt(1).getCustomView().findViewById(R.id.tablayout3IndicatorGroup).getVisibility());
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.sliding_text_un_selected_size), title(tabs, 0).getTextSize(), 0.01f);
        assertEquals(activity.getResources().getColor(R.color.sliding_text_blur_color), title(tabs, 0).getCurrentTextColor());
        assertEquals(Typeface.NORMAL, title(tabs, 0).getTypeface().getStyle());
        assertEquals(View.GONE, tabs.getTabAt(0).getCustomView().findViewById(R.id.tablayout3IndicatorGroup).getVisibility());
    }

    /**
     * Returns the title text view inside a tab's custom view.
     */
    private static TextView title(XHLTabLayout3 tabs, int index) {
        return tabs.getTabAt(index).getCustomView().findViewById(R.id.tv_tab_title);
    }

    private static class Pages extends PagerAdapter {
        @Override public int getCount() { return TITLES.size(); }
        @Override public CharSequence getPageTitle(int position) { return TITLES.get(position); }
        @Override public boolean isViewFromObject(View view, Object object) { return view == object; }
        /**
         * Adds a blank page and returns that same view, which isViewFromObject then matches by
         * identity.
         */
        @Override public Object instantiateItem(ViewGroup container, int position) {
            View page = new View(container.getContext());
            container.addView(page);
            return page;
        }
        @Override public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
