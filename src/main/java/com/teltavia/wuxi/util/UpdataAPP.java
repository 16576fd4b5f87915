package com.teltavia.wuxi.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.teltavia.wuxi.dataclass.AppClass;
import com.teltavia.wuxi.db.DatabaseHelper;

import java.io.File;

/**
 * 应用更新：读取本地保存的版本信息（AppClass 第 1 行），提示用户后用系统下载器下载安装包，下载完成后打开安装界面。
 * 当前版本低于最低版本时为强制更新，提示框不能取消。
 */
public class UpdataAPP {

    private static final String APK_NAME = "update.apk";

    private final Activity mActivity;

    public UpdataAPP(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * 有新版本时弹出更新提示；没有更新信息或已是最新版本时不做事
     */
    public void updateAPP() {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        final UpdateInfo info = loadUpdateInfo();
        if (info == null || TextUtils.isEmpty(info.getUrl())) {
            return;
        }
        int currentVersion = getCurrentVersion();
        final boolean force = currentVersion < info.getMinVersion();
        if (!force && info.getVersion() <= currentVersion) {
            return;
        }
        String title = TextUtils.isEmpty(info.getViewVersion()) ? "发现新版本" : "发现新版本 " + info.getViewVersion();
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                .setTitle(title)
                .setMessage(TextUtils.isEmpty(info.getDescription()) ? "是否立即更新？" : info.getDescription())
                .setCancelable(!force)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(info.getUrl());
                    }
                });
        if (!force) {
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }

    private UpdateInfo loadUpdateInfo() {
        try {
            AppClass appClass = (AppClass) DatabaseHelper.getHelper(mActivity).getDao(AppClass.class).queryForId(1);
            if (appClass == null) {
                return null;
            }
            UpdateInfo info = new UpdateInfo();
            info.setVersion(appClass.vesionNo);
            info.setUrl(appClass.url);
            info.setDescription(appClass.updateContext);
            info.setViewVersion(appClass.viewVersion);
            info.setMinVersion(appClass.getMinVersion());
            return info;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private int getCurrentVersion() {
        try {
            return mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    private void download(String url) {
        final Context appContext = mActivity.getApplicationContext();
        DownloadManager manager = (DownloadManager) appContext.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager == null) {
            openInBrowser(url);
            return;
        }
        File old = new File(appContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), APK_NAME);
        if (old.exists()) {
            old.delete();
        }
        final long downloadId;
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setTitle(appContext.getApplicationInfo().loadLabel(appContext.getPackageManager()));
            request.setDescription("正在下载新版本");
            request.setMimeType("application/vnd.android.package-archive");
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalFilesDir(appContext, Environment.DIRECTORY_DOWNLOADS, APK_NAME);
            downloadId = manager.enqueue(request);
        } catch (Exception e) {
            // 地址不是 http(s) 或下载器不可用
            e.printStackTrace();
            openInBrowser(url);
            return;
        }
        Toast.makeText(appContext, "正在后台下载新版本", Toast.LENGTH_SHORT).show();
        appContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                    return;
                }
                context.unregisterReceiver(this);
                install(context, downloadId);
            }
        }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    private static void install(Context context, long downloadId) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri apk = manager == null ? null : manager.getUriForDownloadedFile(downloadId);
        if (apk == null) {
            Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(apk, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openInBrowser(String url) {
        try {
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            Toast.makeText(mActivity, "无法下载新版本", Toast.LENGTH_SHORT).show();
        }
    }
}
