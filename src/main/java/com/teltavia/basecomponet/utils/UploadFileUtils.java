/*
 * Uploads a local file to Alibaba Cloud OSS and reports the resulting CDN URL to a
 * FileUpLoadListener. Video files (.mp4, .avi, .mkv) are first compressed by VideoCompress into a
 * fixed directory. The compressed copy then takes the same path as any other file: onlyUpLoad asks
 * the server for STS credentials for the extension, and doUpload puts the object asynchronously.
 * Each call resets the shared static state: isUpLoadVideo gates every deletion, and the progress
 * dialog shows compression on the first half of the bar and upload on the second half.
 */
package com.teltavia.basecomponet.utils;

import android.os.Environment;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonObject;
import com.teltavia.basecomponet.config.Configs;
import com.teltavia.basecomponet.entity.AliOssConfigsEntity;
import com.teltavia.basecomponet.http.CommonRequest;
import com.teltavia.basecomponet.http.CustomResponse;
import com.teltavia.basecomponet.http.HttpCallBack;
import com.teltavia.basecomponet.http.RetrofitUtil;
import com.teltavia.basecomponet.interfacer.FileUpLoadListener;
import com.teltavia.basecomponet.utils.videozip.VideoCompress;

import java.io.File;
import java.util.Date;

import retrofit2.Response;

public class UploadFileUtils {

  /**
   * Last output file picked by createVideoOutCompressfile, overwritten on every video compression.
   */
  public static File dest;
  /**
   * Work directory for compressed videos, under the external storage root and keyed by app id; it
   * is emptied before each compression.
   */
  public static String VIDEOOUTCOMPRESSPATH =
      Environment.getExternalStorageDirectory().getAbsolutePath()
          + File.separator + Configs.getAppId() + File.separator
          + "videoCompress";

  /**
   * Set on every uploadFileToAliOss call; while false, deleteFile returns at once, so a non-video
   * source file is never removed.
   */
  private static boolean isUpLoadVideo;

  /**
   * Entry point that picks the compress-then-upload path or the direct path from the file
   * extension.
   */
  public static void uploadFileToAliOss(String url, FileUpLoadListener listener) {
    // Extension is the text after the last dot, so "/a/b.clip.mp4" gives ".mp4". The match is
    // case-sensitive, so ".MP4" takes the default branch. A path with no dot becomes "." plus the
    // whole path.
    String substring = "." + url.split("\\.")[url.split("\\.").length - 1];
    switch (substring) {
      case ".mp4":
      case ".avi":
      case ".mkv":
        // 视频文件先压缩再上传，上传后删除压缩出的文件
        isUpLoadVideo = true;
        videoZip(url, listener);
        break;
      default:
        isUpLoadVideo = false;
        onlyUpLoad(url, listener);
    }
  }

  /**
   * Sends the path to the server upload endpoint instead of OSS.
   */
  public static void uploadFile(String url, FileUpLoadListener listener) {
    RetrofitUtil.post(RetrofitUtil.createRequest(CommonRequest.class).uploadFile(url),
        new HttpCallBack<CustomResponse<JsonObject>>() {
          @Override
          public void onSuccess(Response<CustomResponse<JsonObject>> response) {
            // If the returned data has no non-empty "url", the listener gets neither onSuccess nor
            // onFailure.
            if (listener != null && response.body().data != null && response.body().data.has("url")
                && response.body().data.get("url") != null
                && ObjectUtils.isNotEmpty(response.body().data.get("url").getAsString())
            ) {
              listener.onSuccess(response.body().data.get("url").getAsString());
            }
          }

          @Override
          public void onFailed(String message) {
            if (listener != null) {
              listener.onFailure(message);
            }
          }
        });
  }

  /**
   * 具体上传
   */
  private static void doUpload(AliOssConfigsEntity bean, String type, String url,
      FileUpLoadListener listener) {
    // Uses the bucket, dir, endpoint, STS keys and CDN base returned by the server for this file
    // type.
    String endpoint = bean.getEndpoint();
    // 本地文件的上传路径
    String uploadFilePath = url;
    OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
        bean.getAccessKeyId(), bean.getAccessKeySecret(), bean.getSecurityToken());
    ClientConfiguration conf = new ClientConfiguration();
    conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
    conf.setSocketTimeout(15 * 1000); // socket超时15秒
    conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
    conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
    OSSLog.enableLog();
    OSS oss = new OSSClient(Utils.getApp(), endpoint, credentialProvider);
    // 构造上传请求
    final PutObjectRequest put = new PutObjectRequest(
        bean.getBucket(), bean.getDir() + new Date().getTime() + type, uploadFilePath);

    put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
      @Override
      public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
        if (listener != null) {
          // The dialog exists only after a video upload has shown it; a plain file upload at that
          // point only reports through the listener.
          if (mUploadProgressDialog != null) {
            // 上传进度占进度条的后一半
            mUploadProgressDialog
                .setProgressBarPercentage(50 + (int) (currentSize * 100 / 2 / totalSize));
          }
          // Used only for the log line; the listener receives raw byte counts.
          long percent = 100 * currentSize / totalSize;
          Log.d("gavinsLog", "videoUpLoadProgress------------------------" + percent + "%");
          listener.onProgress(currentSize, totalSize);
        }
      }
    });

    oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
      @Override
      public void onSuccess(PutObjectRequest request, PutObjectResult result) {
        // Removes the compressed copy after a video upload; for other files isUpLoadVideo is
        // false, so the original stays.
        deleteFile(new File(url));
        String videoUrl;
        try {
          // Public URL is the CDN base, a slash, then the object key that was put.
          videoUrl = bean.getFileCdnUrl() + "/" + request.getObjectKey();
          Log.d("gavinsLog", "视频上传成功videoUrl:------------>" + videoUrl);
          if (listener != null) {
            dismissMyProgressDialog();
            listener.onSuccess(videoUrl);
          }
        } catch (Exception e) {
          dismissMyProgressDialog();
          e.printStackTrace();
          if (listener != null) {
            listener.onFailure(e.getMessage());
          }
        }
      }

      @Override
      public void onFailure(PutObjectRequest request, ClientException clientException,
          ServiceException serviceException) {
        // Dismissal and cleanup run only when a listener was given.
        if (listener != null) {
          Log.d("gavinsLog", "视频上传失败");
          dismissMyProgressDialog();
          deleteFile(new File(url));
          String clientMessage = clientException != null ? clientException.getMessage() : null;
          String serviceMessage = serviceException != null ? serviceException.getMessage() : null;
          // Either exception may be null, and concatenation then prints "null" for that part.
          listener.onFailure(clientMessage + " " + serviceMessage);
        }
      }
    });
  }

  /**
   * 单独上传不进行视频压缩
   */
  private static void onlyUpLoad(String url, FileUpLoadListener listener) {
    // The extension is sent to the server so the config fits the file type, and it is reused as
    // the object key suffix.
    String type = "." + url.split("\\.")[url.split("\\.").length - 1];
    RetrofitUtil.post(RetrofitUtil.createRequest(CommonRequest.class).getAliyunOSSConfigs(type),
        new HttpCallBack<CustomResponse<AliOssConfigsEntity>>() {
          @Override
          public void onSuccess(
              Response<CustomResponse<AliOssConfigsEntity>> response) {
            // Only code 0 counts as success; a null body or any other code reports the HTTP status
            // message and cleans up.
            if (response.body() != null && response.body().code == 0) {
              doUpload(response.body().data, type, url, listener);
            } else {
              if (listener != null) {
                dismissMyProgressDialog();
                deleteFile(new File(url));
                listener.onFailure(response.message());
              }
            }
          }

          @Override
          public void onFailed(String message) {
            dismissMyProgressDialog();
            Log.d("gavinsLog", "视频上传失败");
            deleteFile(new File(url));
            if (listener != null) {
              listener.onFailure(message);
            }
          }
        });
  }

  /**
   * Compresses to low quality into a fresh path, then uploads that copy; deletions target only the
   * copy, never the source video.
   */
  private static void videoZip(String url, FileUpLoadListener listener) {
    String path = createVideoOutCompressfile();
    VideoCompress
        .compressVideoLow(url, path, new VideoCompress.CompressListener() {
          @Override
          public void onStart() {
            Log.d("gavinsLog", "videoZipOnStart------------------------");
            // Posts dialog creation to the top activity's main thread.
            ActivityUtils.getTopActivity().runOnUiThread(new Runnable() {
              @Override
              public void run() {
                showMyProgressDialog();
                mUploadProgressDialog.setDialogTitleText("视频压缩中，请耐心等待哟~");
                mUploadProgressDialog.setProgressBarPercentage(0);
              }
            });
          }

          @Override
          public void onSuccess() {
            // Relies on the dialog created in onStart.
            mUploadProgressDialog.setDialogTitleText("视频上传中，请耐心等待哟~");
            Log.d("gavinsLog", "videoZiponSuccess------------------------");
            Log.d("gavinsLog", "视频压缩成功，开始上传");
            // The output is always named zip_video*.mp4, so the upload is requested as ".mp4".
            onlyUpLoad(path, listener);
          }

          @Override
          public void onFail() {
            Log.d("gavinsLog", "videoZipOnFail------------------------");
            dismissMyProgressDialog();
            // Discards the partial compressed output.
            deleteFile(new File(path));
            if (listener != null) {
              listener.onFailure("视频压缩失败");
            }
          }

          @Override
          public void onProgress(float percent) {
            Log.d("gavinsLog", "videoZipProgress------------------------" + Math.round(percent));
            // 压缩进度占进度条的前一半
            mUploadProgressDialog.setProgressBarPercentage(Math.round(percent / 2));
          }
        });
  }

  /**
   * Clears the work directory, because deleteFile is active during a video upload, then returns
   * the first free name: zip_video.mp4, zip_video1.mp4, and so on.
   */
  public static String createVideoOutCompressfile() {
    File dir = new File(VIDEOOUTCOMPRESSPATH);
    if (!dir.exists()) {
      // 不存在即创建
      dir.mkdirs();
    } else {
      // 存在即调用deleteFile清理
      deleteFile(dir);
      // 清理后重新创建
      dir.mkdirs();
    }

    File desFile = new File(dir, "zip_video" + ".mp4");
    int sub = 0;
    // Numbering only matters if files survived the clearing step.
    while (desFile.exists()) {
      desFile = new File(dir, "zip_video" + (++sub) + ".mp4");
    }
    dest = desFile;
    return desFile.getAbsolutePath();
  }

  /**
   * 删除目录或文件，仅在isUpLoadVideo为true时执行
   *
   * @param file 目录或文件
   */
  public static void deleteFile(File file) {
    // Makes every cleanup call in this class a no-op for non-video uploads.
    if (!isUpLoadVideo) {
      return;
    }
    // 目录则递归删除
    if (file.isDirectory()) {
      File[] files = file.listFiles();
      for (int i = 0; i < files.length; i++) {
        deleteFile(files[i]);
      }
      // Children are deleted first, because File.delete cannot remove a non-empty directory.
      file.delete();
    } else {
      if (file.exists()) {
        file.delete();
      }
    }
  }

  /**
   * One dialog shared by all uploads; compression and upload progress both write to it.
   */
  private static UploadProgressDialog mUploadProgressDialog;

  /**
   * 显示进度弹窗
   */
  private static void showMyProgressDialog() {
    // Replaces the reference; an earlier dialog is not dismissed here.
    mUploadProgressDialog = new UploadProgressDialog(ActivityUtils.getTopActivity());
    mUploadProgressDialog.show();
  }

  /**
   * 隐藏进度弹窗
   */
  private static void dismissMyProgressDialog() {
    // The reference is kept after dismiss, so later progress updates still reach this instance.
    if (mUploadProgressDialog != null) {
      mUploadProgressDialog.dismiss();
    }
  }
}
