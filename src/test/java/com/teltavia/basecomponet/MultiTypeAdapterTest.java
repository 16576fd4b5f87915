/*
 * Exercises AllProviderMutiRcAdapter and its items. Rows are drawn by the registered provider
 * whose type matches the item's type. An item's row type is derived from its list view type until
 * one is set outright. An empty list shows an empty-view image chosen by route or by activity
 * class. Providers reach the adapter through RadioTvComponentService in ServiceManager.
 */
package com.teltavia.basecomponet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.teltavia.basecomponet.base.AllProviderMutiRcAdapter;
import com.teltavia.basecomponet.base.BaseRecycleViewConfigs;
import com.teltavia.basecomponet.base.XHLBaseItemProvider;
import com.teltavia.basecomponet.entity.XHLMultiRcItemEntity;
import com.teltavia.basecomponet.service.radiotvcomponent.RadioTvComponentService;
import com.xiaojinzi.component.impl.service.ServiceManager;
import com.xiaojinzi.component.support.ParameterSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MultiTypeAdapterTest {

    /**
     * Its title lets an assertion see which item a row shows, and the routing test shows that the
     * type passed here is the one the adapter uses.
     */
    static class Item extends XHLMultiRcItemEntity {
        final String title;
        Item(int type, String title) { super(type, false); this.title = title; }
    }

    /** A row type as a component would provide it: a one-line row labelled with its type. */
    static class LabelProvider extends XHLBaseItemProvider<Item> {
        private final int type;
        LabelProvider(int type) { this.type = type; }
        @Override public int getItemViewType() { return type; }
        @Override public int layoutId() { return android.R.layout.simple_list_item_1; }
        /**
         * The provider's own type is put in front, so "8:b" proves that the type-8 provider bound
         * the item titled b.
         */
        @Override public void convert(BaseViewHolder helper, Item item) {
            helper.setText(android.R.id.text1, type + ":" + item.title);
        }
    }

    @After
    public void tearDown() {
        // Removes the providers registered in the routing test, so a later test does not find them
        // through ServiceManager.
        ServiceManager.unregister(RadioTvComponentService.class);
    }

    private RecyclerView showList(FragmentActivity activity, AllProviderMutiRcAdapter<Item> adapter) {
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(rv);
        adapter.bindToRecyclerView(rv);
        // Lets the pending layout pass run, so the RecyclerView has created its rows before they
        // are counted.
        ShadowLooper.idleMainLooper();
        return rv;
    }

    @Test
    public void routesEachItemToTheProviderOfItsType() {
        // The outer lambda is what ServiceManager calls to get the service. The inner lambda is
        // the service itself, and its one method hands back providers for types 7 and 8.
        ServiceManager.register(RadioTvComponentService.class, () -> () ->
                new ArrayList<XHLBaseItemProvider<?>>(Arrays.asList(new LabelProvider(7), new LabelProvider(8))));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Type 0 has no provider, so this item exercises the fallback row.
        List<Item> data = new ArrayList<>(Arrays.asList(new Item(8, "b"), new Item(7, "a"), new Item(0, "none")));

        RecyclerView rv = showList(activity, new AllProviderMutiRcAdapter<>(data));

        assertEquals(3, rv.getChildCount());
        assertEquals("8:b", ((TextView) rv.getChildAt(0)).getText().toString());
        assertEquals("7:a", ((TextView) rv.getChildAt(1)).getText().toString());
        assertEquals(0, rv.getChildAt(2).getHeight()); // type 0: the blank row
    }

    @Test
    public void derivesTheRowTypeFromListViewTypeUntilOneIsSet() {
        XHLMultiRcItemEntity item = new XHLMultiRcItemEntity(0, true);
        assertEquals(0, item.getRcItemType()); // listViewType not set yet
        // The derived mapping checked here is: list view type 4 gives row type 25, 6 gives 32,
        // 0x4b gives 33, and an unmapped 99 gives 0.
        item.setListViewType(4);
        assertEquals(25, item.getRcItemType());
        item.setListViewType(6);
        assertEquals(32, item.getRcItemType());
        item.setListViewType(0x4b);
        assertEquals(33, item.getRcItemType());
        item.setListViewType(99);
        assertEquals(0, item.getRcItemType()); // no row type for it

        // Setting a row type outright switches derivation off, so a later list view type of 4 no
        // longer turns into 25.
        item.setRcItemType(12);
        assertFalse(item.isGetRcItemTypeByListViewType());
        item.setListViewType(4);
        assertEquals(12, item.getRcItemType());
    }

    @Test
    public void emptyListShowsTheImageRegisteredForTheRouteOrThePage() {
        // One image is registered for a route path and another for an activity class. The third
        // activity matches neither, so it falls back to empty_img.
        BaseRecycleViewConfigs.INSTANCE.addEmptyViewRes(R.drawable.splash, "/news.list");
        BaseRecycleViewConfigs.INSTANCE.addEmptyViewRes(R.drawable.personal_head_default, ListPage.class);
        // The route goes in under ParameterSupport.KEY_URI, and its path /news.list matches the
        // route registered above.
        Intent routed = new Intent().putExtra(ParameterSupport.KEY_URI, "router://news/news.list");

        assertEquals(R.drawable.splash, emptyImageRes(Robolectric.buildActivity(FragmentActivity.class, routed)));
        assertEquals(R.drawable.personal_head_default, emptyImageRes(Robolectric.buildActivity(ListPage.class)));
        assertEquals(R.drawable.empty_img, emptyImageRes(Robolectric.buildActivity(FragmentActivity.class)));
    }

    public static class ListPage extends FragmentActivity { }

    private int emptyImageRes(ActivityController<? extends FragmentActivity> controller) {
        RecyclerView rv = showList(controller.setup().get(), new AllProviderMutiRcAdapter<Item>(new ArrayList<>()));
        // With no data the adapter still produces one row, the empty view, which holds
        // emptyViewImg.
        assertEquals(1, rv.getChildCount());
        ImageView image = rv.getChildAt(0).findViewById(R.id.emptyViewImg);
        assertNotNull(image);
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }
}
