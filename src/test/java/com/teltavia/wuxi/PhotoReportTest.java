/*
 * Posts photo reports from "我的随手拍" as a newly registered user and follows them to the server and
 * back. image() writes small PNG files to pick from. video() writes a short file and registers a
 * media store provider and a frame, so the video picker has one item to list. post() types the
 * text, publishes, hands "我的随手拍" the result and returns the first listed report. The image test
 * picks twice, checks that the second pick keeps the first, then deletes the report. The video
 * test checks that the served video matches the written bytes and that playing opens the player
 * with its URL.
 */
package com.teltavia.wuxi;

import static com.teltavia.wuxi.StartTest.settle;
import static com.teltavia.wuxi.StartTest.shows;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.teltavia.wuxi.activity.MyReadilyShootActivity;
import com.teltavia.wuxi.activity.VideoPlayerActivity;
import com.teltavia.wuxi.dataclass.NewListItemDataClass;
import com.teltavia.wuxi.dataclass.ShareItemDataClass;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/** Photo reports from the personal centre's "我的随手拍": posted with two images, listed, removed; posted with a video, listed, played. */
public class PhotoReportTest extends FromTab4 {

    /**
     * Writes a 40 by 30 PNG into the cache directory and returns its path for use as a picked
     * image; a second call with the same name overwrites the file.
     */
    static String image(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** A video on the device: a file that the media store lists, with a frame (wider than tall). */
    static byte[] video(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // These bytes are both written and returned, so the test can compare them with what the
        // server serves for the posted video.
        byte[] bytes = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2', 1, 2, 3};
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        // Registers a provider for the media store authority whose query answers any URI with the
        // same single row.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
                MatrixCursor videos = new MatrixCursor(projection);
                // The row holds an id of 1, the file path and the name; it assumes a three-column
                // projection, and MatrixCursor.addRow throws IllegalArgumentException if the
                // counts differ.
                videos.addRow(new Object[]{1, file.getPath(), name});
                return videos;
            }

            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            // Inserts, deletes and updates do nothing and report no URI or rows.
            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] selectionArgs) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
                return 0;
            }
        });
        // the frame that a retriever gives for getFrameAtTime() (Robolectric asks for the one at 1 µs)
        ShadowMediaMetadataRetriever.addFrame(file.getPath(), 1, Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888));
        return bytes;
    }

    /** Opens the personal centre's "我的随手拍" as a new user, and its screen for a new report. */
    MyReadilyShootActivity mine() throws Exception {
        // Each call registers a new number, so the list holds no reports from other tests.
        register(newPhone(), "abc123");
        main.pause().resume();
        MyReadilyShootActivity mine = (MyReadilyShootActivity) entry("我的随手拍");
        // The write button opens the new-report screen, which callers take with next().
        mine.findViewById(R.id.ivwrite_shoot).performClick();
        return mine;
    }

    /** Posts the report with the text, and waits for "我的随手拍" to list it; the report listed first. */
    static NewListItemDataClass.NewListInfo post(MyReadilyShootActivity mine, Activity release, String text) throws InterruptedException {
        ((EditText) find(root(release), EditText.class)).setText(text);
        click(root(release), "发布");
        // Publishing finishes the new-report screen, and the finish is awaited before the toast is
        // checked.
        settle(release::isFinishing);
        assertEquals("发布成功", toast());
        // Robolectric does not pass the finished screen's result back on its own, so RESULT_OK is
        // delivered here before the list is awaited.
        shadowOf(mine).receiveResult(release.getIntent(), Activity.RESULT_OK, null);
        settle(() -> shows(root(mine), text));
        ListView list = (ListView) find(root(mine), ListView.class);
        // The first report sits after the list's header views, so its position equals the header
        // count.
        return (NewListItemDataClass.NewListInfo) list.getItemAtPosition(list.getHeaderViewsCount());
    }

    @Test
    public void aReportWithTwoImagesIsPostedListedAndRemoved() throws Exception {
        MyReadilyShootActivity mine = mine();
        Activity release = next();
        // Storage permission is granted before the album is opened.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        release.findViewById(R.id.ll_photo_add).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择");
        // The album choice starts an activity for result, which the test answers itself with the
        // picked paths under "select_result".
        ShadowActivity.IntentForResult pick = shadowOf(release).getNextStartedActivityForResult();
        ArrayList<String> picked = new ArrayList<>();
        picked.add(image("a.png"));
        shadowOf(release).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        // picking more: the selector starts with the image already shown, and answers with it and the new one
        ViewGroup strip = release.findViewById(R.id.scrollview_linnear);
        // The strip's last child is clicked to pick more images.
        strip.getChildAt(strip.getChildCount() - 1).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择");
        pick = shadowOf(release).getNextStartedActivityForResult();
        // The second pick must start from the first selection under "default_list", and its answer
        // then carries both paths.
        assertEquals(picked, pick.intent.getStringArrayListExtra("default_list"));
        picked.add(image("b.png"));
        shadowOf(release).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        NewListItemDataClass.NewListInfo posted = post(mine, release, "老街的雨后彩虹");
        // imgs is a comma-separated list; two URLs show that both images were posted, and opening
        // the second shows that it is served.
        String[] urls = posted.imgs.split(",");
        assertEquals(2, urls.length);
        try (InputStream in = new URL(urls[1]).openStream()) {
            assertTrue(in.read() >= 0);
        }

        ListView list = (ListView) find(root(mine), ListView.class);
        // The first report's more button opens a grid dialog where "删除" is found by its label, as
        // in the share dialogs.
        list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.llmoreone).performClick();
        GridView items = (GridView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), GridView.class);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if ("删除".equals(((ShareItemDataClass) items.getAdapter().getItem(i)).getShareName())) {
                items.getAdapter().getView(i, null, items).findViewById(R.id.llshare_item).performClick();
            }
        }
        settle(() -> "删除成功".equals(toast()));
        assertEquals("删除成功", toast());
        // The result is delivered again before waiting for the report's text to leave the list.
        shadowOf(mine).receiveResult(release.getIntent(), Activity.RESULT_OK, null);
        settle(() -> !shows(root(mine), "老街的雨后彩虹"));
        assertFalse(shows(root(mine), "老街的雨后彩虹"));
    }

    @Test
    @Config(shadows = NumericAddresses.class)
    public void aReportWithAVideoIsPostedListedAndPlayed() throws Exception {
        MyReadilyShootActivity mine = mine();
        Activity release = next();
        byte[] video = video("clip.mp4");
        // Camera and storage are granted before the video button is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        release.findViewById(R.id.ll_video_add).performClick();
        Activity picker = next();
        GridView videos = picker.findViewById(R.id.gvShowVideoList);
        // the picker reads the device's videos a moment after it opens
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        // The grid is awaited until it has more than one child, then its first child's thumbnail
        // is clicked to choose it.
        settle(() -> videos.getChildCount() > 1);
        videos.getChildAt(0).findViewById(R.id.iv_item_videoview_thumb).performClick();
        picker.findViewById(R.id.tv_finish).performClick();
        settle(picker::isFinishing);
        // Finishing the picker must report a successful upload before its result is passed on.
        assertEquals("视频上传成功", toast());
        // The picker's own result intent is handed to the new-report screen, since Robolectric
        // does not route it there.
        shadowOf(release).receiveResult(picker.getIntent(), Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        NewListItemDataClass.NewListInfo posted = post(mine, release, "宁河街的新路灯");
        // Reads the posted videoUrl byte by byte and compares it with the written bytes, so the
        // server must store and serve the file unchanged.
        try (InputStream in = new URL(posted.videoUrl).openStream(); ByteArrayOutputStream served = new ByteArrayOutputStream()) {
            for (int b; (b = in.read()) >= 0; ) {
                served.write(b);
            }
            assertArrayEquals(video, served.toByteArray());
        }
        ListView list = (ListView) find(root(mine), ListView.class);
        // The first report's play button must open VideoPlayerActivity with the report's video URL
        // under "fileurl".
        list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.play_btn).performClick();
        Activity player = next();
        assertTrue(player instanceof VideoPlayerActivity);
        assertEquals(posted.videoUrl, player.getIntent().getStringExtra("fileurl"));
    }
}
