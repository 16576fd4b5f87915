/*
 * Drives tab 2 of the main screen under Robolectric by clicking views and polling with settle
 * until the expected text shows, so each step waits for the screen's asynchronous loads. The
 * static helpers build on one another: tab2 starts the main activity and opens the tab, askScreen
 * and loaded reach a ready ask screen, chooseRegion and publish fill it in, and askAndOpenMine
 * chains them after registering a user. Screens opened by a click are taken with next(), so each
 * click that starts an activity must come before its next() call.
 */
package com.teltavia.wuxi;

import static com.teltavia.wuxi.StartTest.settle;
import static com.teltavia.wuxi.StartTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Configuration;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.teltavia.wuxi.activity.PoliticsDetailsActivity;
import com.teltavia.wuxi.activity.main.MainActicityBottomMenu;
import com.teltavia.wuxi.activity.threepage.F3_threef;
import com.teltavia.wuxi.governance.controller.activity.GovernanceMyPoliticsActivity;
import com.teltavia.wuxi.governance.controller.activity.GovernancePoliticsIssueActivity;
import com.teltavia.wuxi.view.ImageCycleView;
import com.teltavia.wuxi.webview.controller.X5Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Questions to the local government from tab 2: asked (of an addressee met face to face), listed and counted, opened, commented, edited. */
public class PoliticsTest extends FromTab4 {

    /** Opens tab 2 of a started program and waits for its list. */
    static Activity tab2() throws InterruptedException {
        // setup() runs the activity through create, start and resume, and visible() attaches its
        // window so clicks and layout reach the views. Each call builds a new main activity, so a
        // later call loads tab 2 afresh, which the first test relies on to read the raised count.
        Activity main = Robolectric.buildActivity(MainActicityBottomMenu.class).setup().visible().get();
        main.findViewById(R.id.rl_bottom_menu2).performClick();
        // Waits for a known row, so the list's first page has been fetched and bound before
        // callers click.
        settle(() -> shows(root(main), "小区门口路灯不亮"));
        return main;
    }

    /** The ask screen from tab 2's first icon, once its labels and regions are in. */
    static GovernancePoliticsIssueActivity askScreen(Activity tab2) throws Exception {
        tab2.findViewById(R.id.rl_menu1).performClick();
        // next() yields the activity the click started, and the cast fails at once if the first
        // icon opens another screen.
        return loaded((GovernancePoliticsIssueActivity) next());
    }

    static GovernancePoliticsIssueActivity loaded(GovernancePoliticsIssueActivity ask) throws Exception {
        // The flow layout gets its children once the label data arrives. Callers then click a
        // child by index, 0 or 1, and getChildAt on an empty layout would give null.
        settle(() -> ((ViewGroup) ask.findViewById(R.id.xcflowlayout)).getChildCount() > 0);
        return ask;
    }

    /** Opens the ask screen's region menu, once its regions are in, and picks the first. */
    static void chooseRegion(Activity ask) throws InterruptedException {
        // The click is repeated inside the poll, because a click made before the regions are in
        // shows no menu. The loop ends once a popup is showing.
        settle(() -> {
            ask.findViewById(R.id.politi_kind_droupmenu).performClick();
            PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return menu != null && menu.isShowing();
        });
        // find walks the popup's content for a ListView, and clicking position 0 picks the first
        // region. The refusal test then checks that the menu's prompt is gone.
        ListView regions = (ListView) find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ListView.class);
        regions.performItemClick(null, 0, 0);
    }

    /** What the stand-in serves at the address that the screen's web view loaded last. */
    static String page(Activity activity) throws Exception {
        // Takes the URL that the screen's web view loaded last and reads the body served there, so
        // tests can check text that only the web page shows.
        return WebComponentTest.served(WebComponentTest.page(activity).getLastLoadedUrl());
    }

    /** The row of a list in the view that shows the text, or null. */
    static View row(View view, String text) {
        // A view counts as a row only when its direct parent is a ListView, so the result is the
        // whole row. Callers can click it or search it for its own buttons.
        if (view.getParent() instanceof ListView && shows(view, text)) {
            return view;
        }
        // Depth-first over the children in order, so the first matching row in layout order wins.
        // The instanceof check in the loop condition stops at leaf views before any cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = row(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Writes a comment on the question from its detail, and waits for it to be listed there. */
    static void comment(Activity detail, String text) throws InterruptedException {
        // The write area is opened first so that the input and the send button are in place for
        // type and the click.
        detail.findViewById(R.id.llwritecomment).performClick();
        type(detail, R.id.etinputcommont, text);
        detail.findViewById(R.id.btsendcomment).performClick();
        // Waits for the text in the comment list, so a following comment or check sees this one
        // posted.
        settle(() -> shows(detail.findViewById(R.id.xlvnewsdetailcomments), text));
    }

    /** Fills in and publishes the question, and waits for the screen to close; the toast. */
    static String publish(Activity ask, String title, String content) throws InterruptedException {
        type(ask, R.id.politics_issue_et_tg, title);
        type(ask, R.id.politics_issue_et_describe, content);
        // Clears earlier toasts so that the poll and the return value see only the toast this
        // click raises.
        ShadowToast.reset();
        ask.findViewById(R.id.politics_tv_issue).performClick();
        // Ends either when the screen finishes on success or when a refusal toast appears. With no
        // region chosen, for example, the toast is "请您选择区域" and the screen stays open.
        settle(() -> ask.isFinishing() || toast() != null);
        return toast();
    }

    /** Registers a new user, asks a question from tab 2 and opens "my questions". */
    GovernanceMyPoliticsActivity askAndOpenMine(String title) throws Exception {
        // newPhone() gives each call a user of its own before it asks.
        register(newPhone(), "abc123");
        Activity tab2 = tab2();
        GovernancePoliticsIssueActivity ask = askScreen(tab2);
        ((ViewGroup) ask.findViewById(R.id.xcflowlayout)).getChildAt(0).performClick();
        chooseRegion(ask);
        publish(ask, title, "路面破损多处，雨天积水。");
        // rl_menu4 is clicked on the earlier tab 2 activity, since the ask screen has already
        // finished after publishing.
        tab2.findViewById(R.id.rl_menu4).performClick();
        GovernanceMyPoliticsActivity mine = (GovernanceMyPoliticsActivity) next();
        // Waits until the title just published is fetched into "my questions".
        settle(() -> shows(root(mine), title));
        return mine;
    }

    @Test
    public void aQuestionAskedFromTab2IsListedCountedAndOpens() throws Exception {
        register(newPhone(), "abc123");
        // Read before publishing so that the count shown afterwards can be compared: with 3
        // before, the tab must show "今日新增问政 4条".
        int before = StubServer.todaysQuestions();
        // rl_menu3 opens the face-to-face screen that lists the addressees.
        tab2().findViewById(R.id.rl_menu3).performClick();
        Activity faceToFace = next();
        settle(() -> shows(root(faceToFace), "分管副县长"));
        // Picking an addressee starts the ask screen for that addressee, and the check below finds
        // the addressee shown on it.
        click(root(faceToFace), "分管副县长");
        GovernancePoliticsIssueActivity ask = loaded((GovernancePoliticsIssueActivity) next());
        assertTrue(shows(root(ask), "分管副县长"));
        ((ViewGroup) ask.findViewById(R.id.xcflowlayout)).getChildAt(1).performClick();
        chooseRegion(ask);
        assertEquals("发布成功", publish(ask, "老街路面何时翻修？", "路面破损多处，雨天积水。"));
        assertTrue(ask.isFinishing());
        // A new main activity loads tab 2 again, so its count includes the question just
        // published.
        Activity tab2 = tab2();
        assertFalse(shows(root(tab2), "老街路面何时翻修？"));
        assertTrue(shows(root(tab2), "今日新增问政 " + (before + 1) + "条"));
        // row finds the answered question's row. Clicking it opens a web page whose served body
        // must carry the reply.
        row(root(tab2), "小区门口路灯不亮，何时修复？").performClick();
        Activity answered = next();
        assertTrue(answered instanceof X5Activity);
        assertTrue(page(answered).contains("回复：已安排供电所检修，三日内修复。"));

        // after more of the list is loaded, the banner still opens its page
        ListView list = (ListView) row(root(tab2), "小区门口路灯不亮，何时修复？").getParent();
        // The list has header views, so its adapter is a HeaderViewListAdapter. The view at the
        // last adapter position is built and clicked, and a never-true settle condition lets the
        // work it queues run.
        HeaderViewListAdapter rows = (HeaderViewListAdapter) list.getAdapter();
        rows.getView(rows.getCount() - 1, null, list).performClick();
        settle(() -> false);
        ((ViewPager) find(find(list, ImageCycleView.class), ViewPager.class)).getChildAt(0).performClick();
        // The banner is an ImageCycleView inside the list. A click on its ViewPager's first child
        // must still open a web page.
        assertTrue(next() instanceof X5Activity);

        // the 部门 page keeps its own list when its search is cleared, and asks the server again after a search found nothing
        View departments = ((FragmentActivity) faceToFace).getSupportFragmentManager().getFragments().get(1).getView();
        // The face-to-face screen's second fragment holds the department page, and this waits for
        // it to load.
        settle(() -> shows(departments, "县交通局"));
        departments.findViewById(R.id.governance_img_delete).performClick();
        // After the clear, "分管副县长" shows and "县交通局" must still be there.
        settle(() -> shows(departments, "分管副县长"));
        assertTrue(shows(departments, "县交通局"));
        EditText search = departments.findViewById(R.id.myplitics_search_editext);
        // A search for "信箱" empties the list. The following search for "教委" must then bring "县教委"
        // back.
        search.setText("信箱");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle(() -> !shows(departments, "县交通局"));
        search.setText("教委");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle(() -> shows(departments, "县教委"));
        assertTrue(shows(departments, "县教委"));
    }

    @Test
    public void tab2BuildsItsPagesAgainForATurnedScreen() throws Exception {
        // Uses the inherited controller instead of tab2(), since configurationChange is called on
        // the controller.
        main.get().findViewById(R.id.rl_bottom_menu2).performClick();
        settle(() -> shows(root(main.get()), "小区门口路灯不亮"));
        Configuration turned = new Configuration(main.get().getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Robolectric recreates the activity for the landscape configuration unless the activity
        // handles it itself, and main.get() then returns the current instance.
        main.configurationChange(turned);
        // The fragment reached through F3_threef.instance must have a view whose context is the
        // current activity, not the one that existed before the turn.
        assertSame(main.get(), F3_threef.instance.getView().getContext());
    }

    @Test
    public void askingWithoutARegionOrWithAnEmptyTitleIsRefused() throws Exception {
        register(newPhone(), "abc123");
        GovernancePoliticsIssueActivity ask = askScreen(tab2());
        // No region is chosen yet, so publishing is refused even with the title and content filled
        // in.
        assertEquals("请您选择区域", publish(ask, "老街路面何时翻修？", "路面破损多处，雨天积水。"));
        chooseRegion(ask);
        assertFalse(shows(root(ask), "选择区域"));
        // A title of a single space counts as empty and is refused, and the screen stays open.
        assertEquals("请您输入标题", publish(ask, " ", "路面破损多处，雨天积水。"));
        assertFalse(ask.isFinishing());
    }

    @Test
    public void aCommentOnMyQuestionIsListedThenRemovedFromMyComments() throws Exception {
        GovernanceMyPoliticsActivity mine = askAndOpenMine("桥头路灯何时安装？");
        ListView list = (ListView) find(root(mine), ListView.class);
        // A click on the first row opens the question's detail.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity detail = next();
        assertTrue(detail instanceof PoliticsDetailsActivity);
        // The detail's web page shows the title as an h3 heading.
        assertTrue(page(detail).contains("<h3>桥头路灯何时安装？</h3>"));
        comment(detail, "请尽快安排");
        // Two comments are posted, so that after one is deleted the other is left to check
        // against.
        comment(detail, "夜里路过很危险");
        assertTrue(shows(detail.findViewById(R.id.xlvnewsdetailcomments), "请尽快安排"));
        ViewPager pages = (ViewPager) find(root(mine), ViewPager.class);
        // Page 1 of "my questions" lists the user's comments.
        pages.setCurrentItem(1);
        settle(() -> shows(root(mine), "请尽快安排"));
        assertTrue(shows(root(mine), "请尽快安排"));
        // click works within the row, so the "删除" it matches is that comment's own button.
        click(row(root(mine), "请尽快安排"), "删除");
        settle(() -> !shows(root(mine), "请尽快安排"));
        assertFalse(shows(root(mine), "请尽快安排"));
        // of the two comments listed now, the one removed goes and the other stays
        comment(detail, "附近还有两盏也不亮");
        // Switching away and back makes the comments page show the comment just posted.
        pages.setCurrentItem(0);
        pages.setCurrentItem(1);
        settle(() -> shows(root(mine), "附近还有两盏也不亮"));
        ShadowToast.reset();
        click(row(root(mine), "附近还有两盏也不亮"), "删除");
        // Waits for the delete's toast here, not for the row to vanish.
        settle(() -> toast() != null);
        // A freshly opened "my questions" is checked, so that only what the server kept is seen:
        // the older comment stays and the one deleted second is gone.
        tab2().findViewById(R.id.rl_menu4).performClick();
        Activity again = next();
        ((ViewPager) find(root(again), ViewPager.class)).setCurrentItem(1);
        settle(() -> shows(root(again), "夜里路过很危险"));
        assertTrue(shows(root(again), "夜里路过很危险"));
        assertFalse(shows(root(again), "附近还有两盏也不亮"));
    }

    @Test
    public void editingMyQuestionSavesTheChange() throws Exception {
        GovernanceMyPoliticsActivity mine = askAndOpenMine("垃圾站何时搬迁？");
        ListView list = (ListView) find(root(mine), ListView.class);
        // The listener is called directly with the first row, which opens the edit screen already
        // filled with the title.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        Activity edit = next();
        settle(() -> shows(root(edit), "垃圾站何时搬迁？"));
        // publish works on the edit screen, which uses the same field and button IDs as the ask
        // screen.
        assertEquals("发布成功", publish(edit, "垃圾站何时搬离小区？", "路面破损多处，雨天积水。"));
        // Robolectric does not deliver the result by itself. receiveResult hands RESULT_OK back to
        // "my questions" with the edit screen's intent, and the list then shows the new title.
        shadowOf(mine).receiveResult(edit.getIntent(), Activity.RESULT_OK, null);
        settle(() -> shows(root(mine), "垃圾站何时搬离小区？"));
        assertTrue(shows(root(mine), "垃圾站何时搬离小区？"));
        assertFalse(shows(root(mine), "垃圾站何时搬迁？"));
    }
}
