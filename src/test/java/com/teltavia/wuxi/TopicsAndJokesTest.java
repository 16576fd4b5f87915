/*
 * Drives tab 1's icon entries: one test registers, opens the topics screen, publishes a topic with
 * a title, description, picture and type, and checks that it is listed; the other opens the jokes
 * list and a joke's comment screen. Both tests start with openIcon, which switches the main screen
 * to tab 1 and returns the activity that the chosen icon starts. Helpers inherited from FromTab4
 * supply the main activity, registration and text lookup.
 */
package com.teltavia.wuxi;

import static com.teltavia.wuxi.StartTest.settle;
import static com.teltavia.wuxi.StartTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.teltavia.wuxi.activity.NewSatinCommentActivity;
import com.teltavia.wuxi.conversation.HomePageSubjectActivity;
import com.teltavia.wuxi.conversation.activity.SubjectIssueActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Topics and jokes from tab 1's icons, and a joke's comments. */
public class TopicsAndJokesTest extends FromTab4 {

    /**
     * Tab 1 is selected first because the icons appear there. The test waits for the named label
     * before clicking it, and the activity returned is the one the click started.
     */
    Activity openIcon(String name) throws Exception {
        main.get().findViewById(R.id.rl_bottom_menu1).performClick();
        settle(() -> shows(root(main.get()), name));
        click(root(main.get()), name);
        return next();
    }

    @Test
    public void aTopicPostedWithAPictureIsListedUnderItsType() throws Exception {
        register(newPhone(), "abc123");
        // Pausing and resuming the main screen lets it pick up the newly registered account before
        // tab 1 is opened.
        main.pause().resume();
        Activity topics = openIcon("话题");
        assertTrue(topics instanceof HomePageSubjectActivity);
        settle(() -> shows(root(topics), "宁厂古镇周末游攻略"));
        topics.findViewById(R.id.subject_homepage_iv_addissue).performClick();
        Activity issue = next();
        assertTrue(issue instanceof SubjectIssueActivity);
        // Publishing before any field is typed must be refused with a toast.
        assertEquals("请您输入标题...", toastAfter(issue, R.id.subject_title_tv_issue));
        type(issue, R.id.subject_issue_et_tg, "红池坝露营");
        type(issue, R.id.subject_issue_et_describe, "哪里可以搭帐篷？");
        // The storage permission is granted before the add-picture cell (the scroll view's first
        // child) is tapped, so the photo dialog opens instead of a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ((ViewGroup) issue.findViewById(R.id.scrollview_linnear)).getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pick_photo).performClick();
        Intent picker = shadowOf(issue).getNextStartedActivityForResult().intent;
        // The picker is never run: four bytes are written to a file in the cache directory, and
        // its path is handed back under "select_result" as the one chosen picture.
        File picture = new File(issue.getCacheDir(), "tent.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(picture.getPath());
        shadowOf(issue).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));
        click(root(issue), "旅游");
        issue.findViewById(R.id.subject_title_tv_issue).performClick();
        settle(issue::isFinishing);
        assertEquals("发布成功", toast());
        // The add button started the issue screen for a result. Robolectric does not pass that
        // result on, so RESULT_OK is delivered to the topics screen by hand, and that is what
        // makes it reload.
        shadowOf(topics).receiveResult(shadowOf(topics).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        settle(() -> shows(root(topics), "红池坝露营"));
        assertTrue(shows(root(topics), "红池坝露营"));
        assertTrue(shows(root(topics), "旅游"));
    }

    @Test
    public void jokesAreListedAndAJokesCommentsOpen() throws Exception {
        Activity jokes = openIcon("段子");
        settle(() -> shows(root(jokes), "段子1："));
        // The first page of jokes holds exactly ten rows.
        assertEquals(10, ((ListView) jokes.findViewById(R.id.fragment_satin_listview)).getCount());
        // This label is a joke's comment count, so the comment screen it opens must also report
        // zero comments.
        click(root(jokes), "评论 0");
        Activity comments = next();
        assertTrue(comments instanceof NewSatinCommentActivity);
        settle(() -> shows(root(comments), " 评论(0)"));
    }
}
