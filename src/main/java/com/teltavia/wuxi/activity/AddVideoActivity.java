package com.teltavia.wuxi.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.teltavia.wuxi.config.Configs;

/**
 * 拍摄视频：用相机应用录一段视频，时长上限为传入的 Configs.VIDEOTIME（毫秒）；录好后以 RESULT_OK
 * 带回本地文件路径 "filePath"，取消或失败则 RESULT_CANCELED。
 */
public class AddVideoActivity extends BaseActivity {

    private static final int REQUEST_CAPTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        if (savedInstanceState != null) {
            // 相机页返回前本页被重建：等待结果即可
            return;
        }
        int videoTime = getIntent().getIntExtra(Configs.VIDEOTIME, 0);
        Intent capture = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        if (videoTime > 0) {
            capture.putExtra(MediaStore.EXTRA_DURATION_LIMIT, Math.max(1, videoTime / 1000));
        }
        try {
            startActivityForResult(capture, REQUEST_CAPTURE);
        } catch (ActivityNotFoundException e) {
            showToast("未找到相机应用");
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE) {
            return;
        }
        String filePath = resultCode == RESULT_OK && data != null ? toFilePath(data.getData()) : null;
        if (filePath == null) {
            setResult(RESULT_CANCELED);
        } else {
            Intent result = new Intent();
            result.putExtra("filePath", filePath);
            setResult(RESULT_OK, result);
        }
        finish();
    }

    /** 相机返回的 content:// 地址换成文件路径；file:// 直接取路径 */
    private String toFilePath(Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
