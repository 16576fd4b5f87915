/*
 * Exercises tab 1's news from the main screen. It opens a detail page and checks the logged visit,
 * then writes, reports and praises a comment across three accounts. It also covers the like and
 * favourite toggles, sharing with and without the platform's app, and the news and all-media
 * icons. openNews and tab4 switch the main screen's bottom tabs and wait for known text. The share
 * helpers find a platform in the dialog's grid by its label. Counters read with StubServer.logged
 * before and after each action show that each visit or share was recorded exactly once.
 */
package com.teltavia.wuxi;

import static com.teltavia.wuxi.StartTest.settle;
import static com.teltavia.wuxi.StartTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alrilia.umengsharecomponent.activity.ShareDialogActivity;
import com.teltavia.basecomponet.service.umengsharecomponent.ShareService;
import com.teltavia.wuxi.activity.NewCommentActivity;
import com.teltavia.wuxi.dataclass.ShareItemDataClass;
import com.teltavia.wuxi.webview.controller.X5Activity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.xiaojinzi.component.impl.service.ServiceManager;

import stubserver.StubServer;

/** A news item of tab 1: its detail page, comments, likes, favourites and sharing; tab 1's news and all-media icons. */
public class NewsDetailTest extends FromTab4 {

    /** Opens tab 1 and the news item with the title; its id in the stand-in is 998. */
    Activity openNews(String title) throws Exception {
        // Selects tab 1 and waits for the title, so the click below hits a row that is already
        // listed.
        main.get().findViewById(R.id.rl_bottom_menu1).performClick();
        settle(() -> shows(root(main.get()), title));
        click(root(main.get()), title);
        return next();
    }

    void tab4() throws InterruptedException {
        main.get().findViewById(R.id.rl_bottom_menu4).performClick();
        // Waits for tab 4's "设置" entry, which callers need before logging out.
        settle(() -> shows(root(main.get()), "设置"));
    }

    @Test
    public void aNewsItemOpensItsDetailAndTheVisitIsLogged() throws Exception {
        long before = StubServer.logged("visits", "998");
        Activity detail = openNews("全县秋粮收购工作有序推进");
        assertTrue(detail instanceof X5Activity);
        // The visit counter for id 998 was read before opening, so both the wait and the assertion
        // compare against that baseline.
        settle(() -> StubServer.logged("visits", "998") > before);
        assertEquals(before + 1, StubServer.logged("visits", "998"));
        assertTrue(shows(root(detail), "全县秋粮收购工作有序推进"));
        // The page must load the server URL property plus the detail path with id=998.
        assertEquals(System.getProperty("app.server.url") + "info/detail.html?id=998", WebComponentTest.page(detail).getLastLoadedUrl());
    }

    /** The count of comments on tab 1's row of the news item. */
    int commentsOnTab1(String title) {
        TextView count = PoliticsTest.row(root(main.get()), title).findViewById(R.id.tv_news_comment);
        // The row shows the count with a "评" character, which is stripped before parsing; a row
        // without a number would throw NumberFormatException.
        return Integer.parseInt(count.getText().toString().replace("评", ""));
    }

    @Test
    public void aCommentIsPostedListedReportedPraisedAndCountedOnTab1AndAnEmptyOneIsRefused() throws Exception {
        String writer = newPhone();
        register(writer, "abc123");
        main.pause().resume();
        main.get().findViewById(R.id.rl_bottom_menu1).performClick();
        settle(() -> shows(root(main.get()), "城区公交新增两条夜间线路"));
        // The count is taken before commenting, so the later tab-1 check can expect exactly one
        // more.
        int before = commentsOnTab1("城区公交新增两条夜间线路");
        Activity detail = openNews("城区公交新增两条夜间线路");
        // The condition never holds, so this call is used only for the time settle spends waiting,
        // not for a result.
        settle(() -> false);
        detail.findViewById(R.id.tv_comment_write).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        View root = input.getWindow().getDecorView();
        // Sending before any text is typed must be refused with the empty-content toast.
        click(root, "发送");
        assertEquals("评论内容不能为空", toast());
        // The comment is typed into the first EditText found in the dialog.
        EditText content = (EditText) find(root, EditText.class);
        content.setText("夜班车方便多了");
        click(root, "发送");
        settle(() -> false);
        detail.findViewById(R.id.fl_comment_count).performClick();
        Activity comments = next();
        assertTrue(comments instanceof NewCommentActivity);
        settle(() -> shows(root(comments), "夜班车方便多了"));
        assertTrue(shows(root(comments), "夜班车方便多了"));

        ListView list = comments.findViewById(R.id.xlvnewsdetailcomments);
        View row = PoliticsTest.row(list, "夜班车方便多了");
        // performItemClick needs the row's adapter position, which is found from the row view
        // itself.
        list.performItemClick(row, list.getPositionForView(row), 0);
        // The item click opens a menu dialog whose "举报" choice opens the report dialog.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "举报");
        Dialog report = ShadowDialog.getLatestDialog();
        report.findViewById(R.id.rladvertisement).performClick();
        ShadowToast.reset();
        // One reason is chosen before submitting, and toasts are reset in between so the awaited
        // toast is the report's answer.
        report.findViewById(R.id.btreportsubmit).performClick();
        settle(() -> toast() != null);
        assertEquals("举报成功", toast());

        comments.finish();
        detail.finish();
        main.pause().resume();
        // After both pages close and the main screen cycles, tab 1 must show the count raised by
        // exactly the one new comment.
        settle(() -> commentsOnTab1("城区公交新增两条夜间线路") > before);
        assertEquals(before + 1, commentsOnTab1("城区公交新增两条夜间线路"));

        // another user praises it; the writer receives the praise
        tab4();
        // Logging out and registering a new number makes the praise come from a user other than
        // the writer.
        logOut();
        register(newPhone(), "abc123");
        main.pause().resume();
        Activity detail2 = openNews("城区公交新增两条夜间线路");
        settle(() -> false);
        detail2.findViewById(R.id.fl_comment_count).performClick();
        Activity others = next();
        ListView othersList = (ListView) find(root(others), ListView.class);
        settle(() -> shows(othersList, "夜班车方便多了"));
        // The praise button sits in the comment's own row, and success is the "点赞成功" toast.
        PersonalCenterTest.findRow(othersList, "夜班车方便多了").findViewById(R.id.llclickzan).performClick();
        settle(() -> "点赞成功".equals(toast()));
        tab4();
        logOut();
        logIn(writer, "abc123");
        main.pause().resume();
        // Back as the writer, the received-praises list must show the comment prefixed with "我的新闻:
        // ".
        Activity praises = entry("收到的赞");
        settle(() -> shows(root(praises), "我的新闻: 夜班车方便多了"));
        assertTrue(shows(root(praises), "我的新闻: 夜班车方便多了"));
    }

    @Test
    public void likeOnceAndCollectToggleAndTheFavouriteIsKept() throws Exception {
        register(newPhone(), "abc123");
        main.pause().resume();
        Activity detail = openNews("全县秋粮收购工作有序推进");
        settle(() -> false);
        View zan = detail.findViewById(R.id.iv_comment_zan);
        zan.performClick();
        // Waits for the like to show as selected; the second like click must then be refused with
        // "您已经赞过了".
        settle(zan::isSelected);
        assertTrue(zan.isSelected());
        assertEquals("您已经赞过了", toastAfter(detail, R.id.iv_comment_zan));
        // Each collect click toggles, going collected, uncollected and collected again, so the
        // item ends up a favourite.
        assertEquals("收藏成功", toastAfter(detail, R.id.iv_comment_collect));
        assertEquals("取消收藏", toastAfter(detail, R.id.iv_comment_collect));
        assertEquals("收藏成功", toastAfter(detail, R.id.iv_comment_collect));

        // Opening the same item again starts a new page, which must show both the like and the
        // favourite kept.
        Activity again = openNews("全县秋粮收购工作有序推进");
        View collect = again.findViewById(R.id.iv_comment_collect);
        settle(collect::isSelected);
        assertTrue(collect.isSelected());
        assertTrue(again.findViewById(R.id.iv_comment_zan).isSelected());
        // The first page is still open, so the selected states seen came from the new page's own
        // load.
        assertFalse(detail.isFinishing());
    }

    /** Shares the detail to QQ through its share dialog. */
    static void shareToQQ(Activity detail) {
        detail.findViewById(R.id.iv_comment_share).performClick();
        pickQQ();
    }

    static void installQQ() {
        // Adding a package with this name to the shadow PackageManager makes the share platform's
        // app look installed.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
    }

    /** Picks QQ in the open share dialog. */
    static void pickQQ() {
        // The share dialog is taken as the latest dialog, and its first GridView holds the
        // platforms.
        GridView platforms = (GridView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), GridView.class);
        for (int i = 0; i < platforms.getAdapter().getCount(); i++) {
            // Matches on the label and clicks a freshly built item view for each match; a label
            // that is not present clicks nothing.
            if ("QQ好友".equals(((ShareItemDataClass) platforms.getAdapter().getItem(i)).getShareName())) {
                platforms.getAdapter().getView(i, null, platforms).findViewById(R.id.llshare_item).performClick();
            }
        }
    }

    @Test
    public void aShareFailsWithoutThePlatformsAppAndIsLoggedWithIt() throws Exception {
        // The settings switch is clicked before sharing, as in the mall's share test.
        entry("设置").findViewById(R.id.switch_umeng).performClick();
        Activity detail = openNews("全县秋粮收购工作有序推进");
        settle(() -> false);
        ShadowToast.reset();
        shareToQQ(detail);
        settle(() -> toast() != null);
        // Without the app installed, sharing fails with this toast, whose text begins with a
        // space.
        assertEquals(" 分享失败啦", toast());

        installQQ();
        // Counter of shares logged for item 998, read before sharing.
        long shared = StubServer.logged("shares", "998");
        shareToQQ(detail);
        settle(() -> StubServer.logged("shares", "998") > shared);
        assertEquals(shared + 1, StubServer.logged("shares", "998"));
        // The share goes out as a started intent whose text is the item's detail URL.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(System.getProperty("app.server.url") + "info/detail.html?id=998", sent.getStringExtra(Intent.EXTRA_TEXT));

        // Opens the share component's own panel through its service, apart from the news page's
        // dialog.
        ServiceManager.get(ShareService.class).openDefaultShareDialog(detail);
        Activity panel = next();
        assertTrue(panel instanceof ShareDialogActivity);
        RecyclerView items = panel.findViewById(com.alrilia.umengsharecomponent.R.id.shareRc);
        // The RecyclerView is measured and laid out by hand at 720 by 400 so that its item
        // children exist to be clicked.
        items.measure(0, 0);
        items.layout(0, 0, 720, 400);
        // The panel's shares are counted under a different key from item 998's, read here before
        // clicking.
        long before = StubServer.logged("shares", "");
        // The third item's share must add exactly one to that counter.
        items.getChildAt(2).performClick();
        settle(() -> StubServer.logged("shares", "") > before);
        assertEquals(before + 1, StubServer.logged("shares", ""));
        items.getChildAt(5).performClick(); // 复制链接
        ClipboardManager clipboard = (ClipboardManager) panel.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy-link item puts a fixed link on the clipboard, read back as the primary clip's
        // first item.
        assertEquals("http://www.baidu.com", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void theNewsIconListsItsColumnAndTheAllMediaIconTheServersMedia() throws Exception {
        main.get().findViewById(R.id.rl_bottom_menu1).performClick();
        settle(() -> shows(root(main.get()), "要闻"));
        // The "要闻" icon on tab 1 opens a list of its column's news.
        click(root(main.get()), "要闻");
        Activity news = next();
        settle(() -> shows(root(news), "县委常委会研究部署冬季工作"));
        assertTrue(shows(root(news), "全县重点项目建设推进会召开"));
        // the day's weather, fetched by tab 1, shows here too
        settle(() -> shows(root(news), "3-11°C"));
        assertTrue(shows(root(news), "3-11°C"));

        // The all-media icon is clicked in the main screen's view tree directly, without closing
        // the news list first.
        click(root(main.get()), "全媒体");
        Activity media = next();
        settle(() -> shows(root(media), "巫溪报"));
        assertTrue(shows(root(media), "巫溪发布"));
        assertTrue(shows(root(media), "巫溪要闻"));
        // A media entry opens its own list of items.
        click(root(media), "巫溪报");
        Activity paper = next();
        settle(() -> shows(root(paper), "县城新增三百个停车位"));
        assertTrue(shows(root(paper), "冬季旅游线路发布"));
    }
}
