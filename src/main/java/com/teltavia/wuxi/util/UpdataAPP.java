/*
 * Checks the server for a newer build of this app and stores the answer as one local record. It
 * shows an update dialog when the reported version is above the installed one, or when the
 * installed one is below the minimum. Accepting the dialog starts a chain of asynchronous calls.
 * One request learns the package size; after that, each byte-range response is appended to a
 * ".part" file and triggers the request for the next range. Because every range starts at the
 * current length of that file, a later attempt picks up where an earlier one stopped, and a full
 * file is renamed and opened in the installer on the main thread.
 */
package com.teltavia.wuxi.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.Toast;

import com.teltavia.update.util.HttpUtil;
import com.teltavia.wuxi.BuildConfig;
import com.teltavia.wuxi.activity.UpdataDialog;
import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.dataclass.AppClass;
import com.teltavia.wuxi.db.DatabaseHelper;
import com.teltavia.wuxi.http.HttpCallBack;
import com.teltavia.wuxi.http.HttpHelper;
import com.teltavia.wuxi.net.Net;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 应用更新：向服务端取本应用的最新版本（app/getApps.html），存为 AppClass 第 1 行（BaseFragement 启动时读它），
 * 比 BuildConfig 的版本新时弹出 UpdataDialog；点“立即更新”后用 HttpUtil 按 Range 分段下载安装包，
 * 中断后再更新时从已下载处接着下，下完打开安装界面。当前版本低于最低版本时为强制更新，弹窗不能关闭。
 */
public class UpdataAPP {

    /** 每段下载的字节数 */
    private static final long RANGE = 64 * 1024;

    private final Activity mActivity;
    /**
     * Toasts and the install intent are posted through this handler so they run on the main
     * thread, whatever thread the HTTP callbacks arrive on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public UpdataAPP(Activity activity) {
        this.mActivity = activity;
    }

    /** 服务端的答复：data 为本应用的最新版本 */
    static class AppBack {
        int code;
        String message;
        AppClass data;
    }

    /**
     * 有新版本时弹出更新提示；没有版本信息或已是最新版本时不做事
     */
    public void updateAPP() {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("appId", Configs.appId);
        HttpHelper.getInstance().post(mActivity, Net.URL + "app/getApps.html", params, new HttpCallBack<AppBack>() {
            @Override
            public void onSuccess(AppBack back) {
                // A non-zero code, a missing record or an empty package address means there is
                // nothing to offer, so nothing is stored or shown.
                if (back.code != 0 || back.data == null || TextUtils.isEmpty(back.data.url)) {
                    return;
                }
                final AppClass app = back.data;
                // Fixing the id at 1 makes createOrUpdate overwrite the same row every time, so
                // only the latest answer is kept.
                app.id = 1;
                try {
                    DatabaseHelper.getHelper(mActivity).getDao(AppClass.class).createOrUpdate(app);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Example: installed 5, minVersion 6, vesionNo 7 gives a forced dialog; installed
                // 7 with vesionNo 7 and minVersion 6 shows nothing.
                boolean force = BuildConfig.VERSION_CODE < app.minVersion;
                if (force || app.vesionNo > BuildConfig.VERSION_CODE) {
                    new UpdataDialog(mActivity, app.updateContext, app.viewVersion, new UpdataDialog.HandleCallBack() {
                        @Override
                        public void handle() {
                            download(app.url);
                        }
                    }, force);
                }
            }
        });
    }

    /** 安装包下载到的文件，以地址的文件名命名 */
    File apkFile(String url) {
        File dir = mActivity.getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        return new File(dir, Uri.parse(url).getLastPathSegment());
    }

    private void download(final String url) {
        toast("正在后台下载新版本");
        // Partial data goes to a separate file, so an incomplete package never sits under the
        // final name.
        final File part = new File(apkFile(url).getPath() + ".part");
        try {
            HttpUtil.Companion.getInstance().getContentLength(url, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    toast("下载失败，请稍后重试");
                }

                @Override
                public void onResponse(Call call, Response response) {
                    // Only the reported length is needed, as the end point of the ranged loop, so
                    // the response is closed right away.
                    long total = response.body().contentLength();
                    response.close();
                    nextRange(url, part, total);
                }
            });
        } catch (IOException e) {
            toast("下载失败，请稍后重试");
        }
    }

    /** 下载 part 之后的一段，写入后接着下一段；part 已满 total 时下载完成 */
    private void nextRange(final String url, final File part, final long total) {
        // The start offset is the number of bytes already on disk, which is what lets an
        // interrupted download resume.
        final long start = part.length();
        if (start >= total) {
            final File apk = apkFile(url);
            // An older file of the same name is removed first so the rename can take its place.
            apk.delete();
            part.renameTo(apk);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    install(apk);
                }
            });
            return;
        }
        try {
            // The end offset is inclusive, hence the minus one. Example with total 150000: ranges
            // 0–65535, 65536–131071, then 131072–149999; after that start equals total and the
            // install branch runs.
            HttpUtil.Companion.getInstance().downloadFileByRange(url, start, Math.min(start + RANGE, total) - 1, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    toast("下载失败，请稍后重试");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Anything but 206 Partial Content means the server did not honour the range,
                    // and appending such a body would corrupt the file.
                    if (response.code() != 206) {
                        response.close();
                        toast("下载失败，请稍后重试");
                        return;
                    }
                    // The file is opened in append mode, so each range lands after the bytes
                    // already written.
                    try (FileOutputStream out = new FileOutputStream(part, true)) {
                        out.write(response.body().bytes());
                    } catch (IOException e) {
                        toast("下载失败，请稍后重试");
                        return;
                    }
                    // The loop advances through the callback, so each range is requested only
                    // after the previous one has been written to disk.
                    nextRange(url, part, total);
                }
            });
        } catch (IOException e) {
            toast("下载失败，请稍后重试");
        }
    }

    private void install(File apk) {
        Context context = mActivity.getApplicationContext();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The content URI comes from FileProvider, whose authority string must match the provider
        // declared for this app.
        intent.setDataAndType(FileProvider.getUriForFile(context, "com.teltavia.wuxi.fileProvider", apk),
                "application/vnd.android.package-archive");
        // NEW_TASK is needed because the intent starts from the application context, and the read
        // grant lets the installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    private void toast(final String text) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mActivity.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
