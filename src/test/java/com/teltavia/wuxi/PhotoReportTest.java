package com.teltavia.wuxi;

import static com.teltavia.wuxi.StartTest.settle;
import static com.teltavia.wuxi.StartTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.teltavia.wuxi.activity.MyReadilyShootActivity;
import com.teltavia.wuxi.dataclass.NewListItemDataClass;
import com.teltavia.wuxi.dataclass.ShareItemDataClass;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/** Photo reports from the personal centre's "我的随手拍": posted with two images, listed, removed (job J19). */
public class PhotoReportTest extends FromTab4 {

    static String image(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    @Test
    public void aReportWithTwoImagesIsPostedListedAndRemoved() throws Exception {
        register(newPhone(), "abc123");
        main.pause().resume();
        MyReadilyShootActivity mine = (MyReadilyShootActivity) entry("我的随手拍");
        mine.findViewById(R.id.ivwrite_shoot).performClick();
        Activity release = next();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        release.findViewById(R.id.ll_photo_add).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择");
        ShadowActivity.IntentForResult pick = shadowOf(release).getNextStartedActivityForResult();
        ArrayList<String> picked = new ArrayList<>();
        picked.add(image("a.png"));
        picked.add(image("b.png"));
        shadowOf(release).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        ((EditText) find(root(release), EditText.class)).setText("老街的雨后彩虹");
        click(root(release), "发布");
        settle(release::isFinishing);
        assertEquals("发布成功", toast());

        shadowOf(mine).receiveResult(release.getIntent(), Activity.RESULT_OK, null);
        settle(() -> shows(root(mine), "老街的雨后彩虹"));
        ListView list = (ListView) find(root(mine), ListView.class);
        NewListItemDataClass.NewListInfo posted = (NewListItemDataClass.NewListInfo) list.getItemAtPosition(list.getHeaderViewsCount());
        String[] urls = posted.imgs.split(",");
        assertEquals(2, urls.length);
        try (InputStream in = new URL(urls[1]).openStream()) {
            assertTrue(in.read() >= 0);
        }

        list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.llmoreone).performClick();
        GridView items = (GridView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), GridView.class);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if ("删除".equals(((ShareItemDataClass) items.getAdapter().getItem(i)).getShareName())) {
                items.getAdapter().getView(i, null, items).findViewById(R.id.llshare_item).performClick();
            }
        }
        settle(() -> "删除成功".equals(toast()));
        assertEquals("删除成功", toast());
        shadowOf(mine).receiveResult(release.getIntent(), Activity.RESULT_OK, null);
        settle(() -> !shows(root(mine), "老街的雨后彩虹"));
        assertFalse(shows(root(mine), "老街的雨后彩虹"));
    }
}
