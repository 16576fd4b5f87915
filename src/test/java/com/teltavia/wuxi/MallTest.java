/*
 * Drives the points mall end to end from the personal centre. It covers the home's goods and the
 * user's balance, the info page, a banner item's shared link, a search kept in a local history,
 * adding an address, and exchanges that succeed or are refused. mall() cycles the main screen,
 * opens the entry and waits for a known item. popup() waits for the application's latest popup
 * window, which both the area picker and the search history use. Balances are read from StubServer
 * before and after, so an exchange is checked against the server's state, not only the screen.
 */
package com.teltavia.wuxi;

import static com.teltavia.wuxi.StartTest.settle;
import static com.teltavia.wuxi.StartTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.teltavia.wuxi.dao.SearchGoodsDao;
import com.teltavia.wuxi.dataclass.SearchGoodsDataClass;
import com.teltavia.wuxi.mall.activity.ExchangeGoodsActivity;
import com.teltavia.wuxi.mall.vo.AddrInfo;
import com.teltavia.wuxi.mall.widget.BannerView;
import com.teltavia.wuxi.webview.controller.X5Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The points mall from the personal centre's "积分商城". */
public class MallTest extends FromTab4 {

    /**
     * Phone number of an account the server already knows; tests that need points log in with it
     * instead of registering a new number.
     */
    static final String SEEDED = "13900000009";

    /** The mall's home, once it lists the goods. */
    Activity mall() throws Exception {
        main.pause().resume();
        Activity mall = entry("积分商城");
        // Waits for one known item, so callers get a home whose list has already loaded.
        settle(() -> shows(root(mall), "大宁河老腊肉"));
        return mall;
    }

    static PopupWindow popup() throws InterruptedException {
        // Waits until any popup has appeared; the latest one is returned, so callers must trigger
        // the popup they want just before calling this.
        settle(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void theHomeListsTheGoodsByCategoryAndTheUsersPointsAndItsInfoPageLoadsAndItsBannerGoodsShareTheirPage() throws Exception {
        logIn(SEEDED, "fengjie9");
        // The settings switch is clicked before sharing, as in NewsDetailTest's successful share.
        entry("设置").findViewById(R.id.switch_umeng).performClick();
        // Registering the share platform's package makes the share go out as a started intent
        // instead of failing.
        NewsDetailTest.installQQ();
        Activity mall = mall();
        assertTrue(shows(root(mall), "巫溪特产"));
        assertTrue(shows(root(mall), "保温杯"));
        // The expected balance line is built from the server's current points, so the check holds
        // whatever the seeded balance is.
        assertTrue(shows(root(mall), "积分余额  " + StubServer.points(SEEDED)));

        mall.findViewById(R.id.mall_column_top_info).performClick();
        Activity info = next();
        // Waits until the page has loaded a URL, then fetches what that URL serves and looks for
        // the info text in it.
        settle(() -> WebComponentTest.page(info).getLastLoadedUrl() != null);
        assertTrue(WebComponentTest.served(WebComponentTest.page(info).getLastLoadedUrl()).contains("积分可兑换巫溪特产、生活用品等商品"));

        ((BannerView) find(root(mall), BannerView.class)).getChildAt(0).performClick();
        // The banner's first item opens a page whose tv_right button opens the share dialog that
        // pickQQ then uses.
        next().findViewById(R.id.tv_right).performClick();
        NewsDetailTest.pickQQ();
        settle(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The shared text is the server URL property plus the goods detail path, so the first
        // banner item must be goods 101.
        assertEquals(System.getProperty("app.server.url") + "point/shop/detail.html?goodsId=101", sent.getStringExtra(Intent.EXTRA_TEXT));
        // the share log's answer is let in here, not in the next test
        settle(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aSearchIsListedAndKeptInTheHistoryUntilCleared() throws Exception {
        Activity search = mall();
        search.findViewById(R.id.mall_column_top_search).performClick();
        Activity goods = next();
        type(goods, R.id.mall_search_content, "杯");
        goods.findViewById(R.id.mall_search).performClick();
        settle(() -> shows(root(goods), "保温杯"));
        // The search word must be stored as the first record of the local history that
        // SearchGoodsDao reads.
        assertEquals("杯", new SearchGoodsDao(goods).queryForAll().get(0).getRecord());
        // Clicking the search field again opens the history popup.
        goods.findViewById(R.id.mall_search_content).performClick();
        PopupWindow history = popup();
        ListView records = history.getContentView().findViewById(R.id.lvlist_news_search_pop);
        assertEquals("杯", ((SearchGoodsDataClass) records.getAdapter().getItem(0)).getRecord());
        // Clearing from the popup must empty the stored history, not just the list shown.
        history.getContentView().findViewById(R.id.clear_news_search).performClick();
        assertTrue(new SearchGoodsDao(goods).queryForAll().isEmpty());
    }

    @Test
    public void anAddressAddedWithTheAreaPickerIsTheFirstAndSoTheDefault() throws Exception {
        // A freshly registered number has no addresses, as the empty-list text confirms, so the
        // new address becomes the first.
        register(newPhone(), "abc123");
        mall().findViewById(R.id.mall_main_addr).performClick();
        Activity addresses = next();
        settle(() -> shows(root(addresses), "暂无收货地址"));
        click(root(addresses), "新增收货地址");
        type(addresses, R.id.mall_addr_form_name, "李四");
        type(addresses, R.id.mall_addr_form_tel, "13800000000");
        type(addresses, R.id.mall_addr_form_address, "城厢镇滨河路1号");
        addresses.findViewById(R.id.mall_addr_form_region).performClick();
        // Confirms the area picker without changing it, so its default region is what appears
        // next.
        click(popup().getContentView(), "确定");
        assertTrue(shows(root(addresses), "重庆市 县 巫溪县"));
        assertEquals("地址已保存", toastAfter(addresses, R.id.mall_addr_form_save));
        // The saved address is listed with the region parts joined without spaces and followed by
        // the street address.
        settle(() -> shows(root(addresses), "重庆市县巫溪县城厢镇滨河路1号"));
        ListView list = addresses.findViewById(R.id.mall_addr_list_view);
        // The first and only address of this user must come back flagged "1" as default.
        assertEquals("1", ((AddrInfo) list.getAdapter().getItem(0)).getIsDefault());
    }

    @Test
    public void anExchangeSpendsThePointsAndIsListedInTheRecords() throws Exception {
        logIn(SEEDED, "fengjie9");
        Activity mall = mall();
        // The balance is read after login and mall(), so the difference measures the exchange
        // alone.
        int before = StubServer.points(SEEDED);
        click(root(mall), "巫溪洋芋 2.5kg");
        Activity exchange = next();
        settle(() -> shows(root(exchange), "消耗积分：30"));
        exchange.findViewById(R.id.mall_exchange_goods_receive_ways_go_layout).performClick();
        exchange.findViewById(R.id.exchange_goods_submit).performClick();
        // A successful exchange shows up as a started X5Activity, and the server balance must drop
        // by exactly the 30 points the page showed.
        settle(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent result = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(X5Activity.class.getName(), result.getComponent().getClassName());
        assertEquals(before - 30, StubServer.points(SEEDED));

        mall.findViewById(R.id.mall_main_integral).performClick();
        Activity records = next();
        settle(() -> shows(root(records), "您兑换了"));
        // The records entry must name the good, the cost and the remaining balance computed from
        // the earlier reading.
        assertTrue(shows(root(records), "您兑换了【巫溪洋芋 2.5kg】，消耗积分30,剩余积分" + (before - 30) + "。"));
    }

    @Test
    public void anExchangeWithTooFewPointsOrOfGoneGoodsShowsTheServersMessage() throws Exception {
        String phone = newPhone();
        register(phone, "abc123");
        Activity mall = mall();
        click(root(mall), "保温杯");
        Activity exchange = next();
        settle(() -> shows(root(exchange), "消耗积分：50"));
        // A new account has 0 points, so the 50-point good is refused with the server's message
        // and the balance stays 0.
        assertEquals("积分不足，兑换需要50积分", toastAfter(exchange, R.id.exchange_goods_submit));
        assertEquals(0, StubServer.points(phone));

        // goods taken off the shelf while their page opens: the server's refusal is shown
        ShadowToast.reset();
        // A copy of the exchange intent with goodsId 999 opens the page for goods the server does
        // not know; toasts were cleared just before, so the toast awaited comes from this page.
        Robolectric.buildActivity(ExchangeGoodsActivity.class, new Intent(exchange.getIntent()).putExtra("goodsId", "999")).setup();
        settle(() -> toast() != null);
        assertEquals("商品不存在", toast());
    }
}
