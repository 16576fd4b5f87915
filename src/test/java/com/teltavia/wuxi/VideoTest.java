/*
 * Exercises the video screens under Robolectric: the short-video detail reached from tab 1, the
 * short-video business's screens opened through its router, full screen handing the play position
 * back and forth with a list row, publishing, and a report's playback. Tests share FromTab4's main
 * controller and helpers. route moves the shadow clock forward before each forward(), and
 * playAnyway answers the no-wifi dialog that the tests expect after a start, a seek or a return
 * from full screen.
 */
package com.teltavia.wuxi;

import static com.teltavia.wuxi.StartTest.settle;
import static com.teltavia.wuxi.StartTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.teltavia.dyvideobusiness.activity.TikTokDetailActivity;
import com.teltavia.dyvideobusiness.activity.VideoListActivity;
import com.teltavia.videocomponet.activity.FullVideoActivity;
import com.teltavia.videocomponet.customview.XHLVideoView;
import com.teltavia.wuxi.activity.VideoPlayerActivity;
import com.xiaojinzi.component.impl.Router;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** Videos: a video report in the shell's player; a short video of tab 1's video column in its detail, praised; the video types' list through its route. */
public class VideoTest extends FromTab4 {

    @Test
    public void aShortVideoOfTab1OpensItsDetailAndAPraiseCountsOnce() throws Exception {
        // the service starts the detail from the utilities' top screen: they follow this test's app
        com.blankj.utilcode.util.Utils.init(org.robolectric.RuntimeEnvironment.getApplication());
        // Builds a visible main activity and stores its controller in the shared field, so later
        // steps act on this screen.
        main = org.robolectric.Robolectric.buildActivity(com.teltavia.wuxi.activity.main.MainActicityBottomMenu.class).setup().visible();
        Activity detail = openShortVideo(main.get(), "大宁河畔的清晨");
        assertTrue(detail instanceof TikTokDetailActivity);
        // Waits until both the count "0" and the title show, so the detail's data is bound.
        settle(() -> shows(root(detail), "0") && shows(root(detail), "大宁河畔的清晨"));
        TextView count = detail.findViewById(R.id.zanCountTv);
        assertEquals("0", count.getText().toString());
        // The first praise raises the count from 0 to 1.
        detail.findViewById(R.id.zanContainer).performClick();
        settle(() -> "1".equals(count.getText().toString()));
        assertEquals("1", count.getText().toString());
        // A second click on the same video must not count again. A never-true settle condition
        // lets the click's work run before the check.
        detail.findViewById(R.id.zanContainer).performClick();
        settle(() -> false);
        assertEquals("1", count.getText().toString());
    }

    /** Opens tab 1's video column and the short video with the title in its detail. */
    static Activity openShortVideo(Activity main, String title) throws Exception {
        main.findViewById(R.id.rl_bottom_menu1).performClick();
        // "视频" is the entry of tab 1's video column.
        settle(() -> shows(root(main), "视频"));
        click(root(main), "视频");
        Activity column = next();
        settle(() -> shows(root(column), title));
        click(root(column), title);
        return next();
    }

    @Test
    public void theVideoTypesAndATypesVideosAreListed() throws Exception {
        // This route lists the video types with a type's videos. Clicking "风光" must switch the
        // list to that type's videos.
        Activity list = route("dyvideo4B.normallist");
        assertTrue(list instanceof VideoListActivity);
        settle(() -> shows(root(list), "县城夜景延时摄影"));
        assertTrue(shows(root(list), "巫溪洋芋的一天"));
        click(root(list), "风光");
        settle(() -> shows(root(list), "红池坝雪景航拍"));
        assertTrue(shows(root(list), "大宁河畔的清晨"));
    }

    @Test
    public void aVideoReportPlaysInTheShellsPlayer() throws Exception {
        Activity reports = entry("随手拍");
        settle(() -> shows(root(reports), "红池坝的云海"));
        reports.findViewById(R.id.play_btn).performClick();
        Activity player = next();
        assertTrue(player instanceof VideoPlayerActivity);
        // The intent carries the report's file URL and a direction of 1.
        assertTrue(player.getIntent().getStringExtra("fileurl").endsWith("/files/video1.mp4"));
        assertEquals(1, player.getIntent().getIntExtra("videoImgDirection", 0));
    }

    /**
     * Static, so the count goes on across tests of this class: the first route advances the clock
     * 10 s, the second 20 s, and so on, each time further past the last one.
     */
    private static int routes = 0;

    /** Opens the short-video business's route, the clock past the router's last one (its check on repeats outlives the test; the clock doesn't). */
    Activity route(String path) throws Exception {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10 * ++routes));
        // Builds the router request on the current main activity with the business's host and the
        // given path.
        Router.with(main.get()).host("dyvideo4B").path(path).forward();
        return next();
    }

    /** Confirms the player's question about playing without wifi. */
    static void playAnyway() throws InterruptedException {
        settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Presses the dialog's positive button, and the never-true settle condition lets playback
        // go on.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle(() -> false);
    }

    @Test
    public void fullScreenGoesOnFromTheRowsPositionAndTheRowFromFullScreens() throws Exception {
        Activity list = route("dyvideo4B.normallist");
        settle(() -> shows(root(list), "县城夜景延时摄影"));
        XHLVideoView row = list.findViewById(R.id.player);
        row.findViewById(R.id.start).performClick();
        playAnyway();
        // Each seek raises the wifi question again, so it is answered before the position is read.
        row.seekTo(3000, true);
        playAnyway();
        assertEquals(3000, row.getCurrentPositionWhenPlaying());
        row.findViewById(R.id.fullscreen).performClick();
        // Robolectric only records the started intent, so the test builds FullVideoActivity from
        // it itself.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FullVideoActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<FullVideoActivity> fullScreen = Robolectric.buildActivity(FullVideoActivity.class, started).setup().visible();
        Activity full = fullScreen.get();
        settle(() -> false);
        XHLVideoView player = full.findViewById(R.id.XHLVideoView);
        // Full screen must start at the row's 3000 ms.
        assertEquals(3000, player.getCurrentPositionWhenPlaying());
        player.seekTo(5000, true);
        playAnyway();
        full.onBackPressed();
        // Back sets the screen's result, which is passed to the list by hand, so the row must move
        // on to full screen's 5000 ms.
        shadowOf(list).receiveResult(full.getIntent(), shadowOf(full).getResultCode(), shadowOf(full).getResultIntent());
        playAnyway();
        assertEquals(5000, row.getCurrentPositionWhenPlaying());
        fullScreen.pause().stop().destroy(); // the finished screen goes, and its player with it
        // After destroy, the full-screen player must no longer be registered on the default
        // EventBus.
        assertFalse(EventBus.getDefault().isRegistered(player));
        list.finish();
    }

    @Test
    public void aPublishedShortVideoIsListedInTheVideoColumn() throws Exception {
        // Publishing a short video is done as a logged-in user.
        logIn("13900000009", "fengjie9");
        Activity publish = route("dyvideo4B.videopublish");
        type(publish, R.id.titleEt, "宁厂古镇的盐泉");
        // toastAfter clicks publish and returns the toast it raises.
        assertEquals("发布成功", toastAfter(publish, R.id.publishTv));
        // Opens the video column anew so that its list is loaded after the publish.
        main.get().findViewById(R.id.rl_bottom_menu1).performClick();
        settle(() -> shows(root(main.get()), "视频"));
        click(root(main.get()), "视频");
        Activity column = next();
        settle(() -> shows(root(column), "宁厂古镇的盐泉"));
        assertTrue(shows(root(column), "宁厂古镇的盐泉"));
    }

    @Test
    public void theShortVideoCardsOpenThePagerAtTheCard() throws Exception {
        // Same set-up as the praise test: the utilities follow this test's app and the main screen
        // is freshly built.
        com.blankj.utilcode.util.Utils.init(org.robolectric.RuntimeEnvironment.getApplication());
        main = org.robolectric.Robolectric.buildActivity(com.teltavia.wuxi.activity.main.MainActicityBottomMenu.class).setup().visible();
        Activity cards = route("dyvideo4B.videocard");
        settle(() -> shows(root(cards), "巫溪洋芋的一天"));
        assertTrue(shows(root(cards), "大宁河畔的清晨"));
        // The card screen lists some of the videos but not "县城夜景延时摄影", which the normal list
        // shows.
        assertFalse(shows(root(cards), "县城夜景延时摄影"));
        click(root(cards), "巫溪洋芋的一天");
        Activity pager = next();
        // Clicking a card opens the detail pager at that card's video, checked by its title.
        assertTrue(pager instanceof TikTokDetailActivity);
        settle(() -> shows(root(pager), "巫溪洋芋的一天"));
        assertTrue(shows(root(pager), "巫溪洋芋的一天"));
        cards.finish();
    }
}
