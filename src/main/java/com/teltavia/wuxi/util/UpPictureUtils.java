/*
 * Finishes a web page's photo request: it resolves an image path from a camera or picker result,
 * encodes the file on a background thread, brings the encoded string back to the main thread,
 * uploads it through RequestDataAndGetNoteMsg, and passes a JSON string to the
 * JavascriptInterfaceUtils callback. A progress dialog opened before encoding is closed on the
 * encode-failure path or by the request's finish callback. Once jsUtils is present, the
 * missing-file, encode-failure, success and error paths each give pictureCallBack one JSON string
 * with code 0 or -1.
 */
package com.teltavia.wuxi.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.dataclass.DataClass;
import com.teltavia.wuxi.dataclass.UploadImgBatchDataClass;
import com.teltavia.wuxi.interfacer.GetDataFromServerCallBackInterface;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 网页拍照/选图的后续：把图片压缩编码后上传（my/uploadImgBatch.html），
 * 再把结果 {"code":0,"url":...} 或 {"code":-1,"message":...} 交给网页登记的回调。
 */
public class UpPictureUtils {

    /**
     * Used to hand the encoded string back from the worker thread, so the request and dialog calls
     * happen on the UI thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * 拍照返回（请求码 1011）：上传拍照输出的文件。相机把照片写入指定文件，data 通常为空
     */
    public void callBackTackPhoto(Context context, Intent data, JavascriptInterfaceUtils jsUtils) {
        if (jsUtils == null) {
            return;
        }
        // The path comes from jsUtils, where the camera was told to write; the intent data is not
        // read here.
        upload(context, jsUtils.getPhotoPath(), jsUtils);
    }

    /**
     * 选图返回（请求码 1010）：取选中的第一张（selectorpicture 列表或返回的 Uri）上传
     */
    public void callBackChoicePicture(Context context, Intent data, JavascriptInterfaceUtils jsUtils) {
        if (jsUtils == null) {
            return;
        }
        String path = null;
        if (data != null) {
            // The "selectorpicture" list takes priority; only when it is absent or empty is the
            // intent's Uri resolved to a file path through BaseTools.
            ArrayList<String> selected = data.getStringArrayListExtra("selectorpicture");
            if (selected != null && selected.size() > 0) {
                path = selected.get(0);
            } else {
                Uri uri = data.getData();
                if (uri != null && context != null) {
                    path = BaseTools.getInstance().getPath(context, uri);
                }
            }
        }
        // path stays null when data is null or nothing resolves, and upload then reports the
        // missing image.
        upload(context, path, jsUtils);
    }

    private void upload(Context context, final String path, final JavascriptInterfaceUtils jsUtils) {
        // An empty path and a path whose file does not exist both return a code -1 result
        // immediately, before any dialog opens.
        if (TextUtils.isEmpty(path) || !BaseTools.getInstance().fileIsExists(path)) {
            jsUtils.pictureCallBack(failResult("没有获取到图片"));
            return;
        }
        if (context != null) {
            // The dialog opens only when a context exists, but the later close calls run either
            // way.
            BaseTools.getInstance().openProgressDialog(context, null, "正在上传图片...");
        }
        // 压缩编码较慢，放到子线程
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Reading and encoding happen on this worker thread; the result, possibly empty,
                // goes back through the handler.
                final String pics = ImageFactory.bitmapToString(path);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        send(pics, jsUtils);
                    }
                });
            }
        }).start();
    }

    private void send(String pics, final JavascriptInterfaceUtils jsUtils) {
        // No request runs here to call finish, so the dialog is closed directly before reporting
        // failure.
        if (TextUtils.isEmpty(pics)) {
            BaseTools.getInstance().closeProgressDialog();
            jsUtils.pictureCallBack(failResult("图片读取失败"));
            return;
        }
        RequestBuilder.RequestObject object = new RequestBuilder.RequestObject();
        object.method = "my/uploadImgBatch.html";
        object.map.put("appId", Configs.appId);
        object.map.put("pics", pics);
        // A fresh UploadImgBatchDataClass is passed so that success receives this same object
        // filled from the reply; the cast in success relies on it.
        RequestDataAndGetNoteMsg.getInstance().postAsynGetData(object, new GetDataFromServerCallBackInterface() {
            @Override
            public void success(String method, DataClass data) {
                UploadImgBatchDataClass result = (UploadImgBatchDataClass) data;
                // Code 0 alone is not enough: a missing data section or an empty maxUrls still
                // reports failure; otherwise the page gets {"code":0,"url":maxUrls}.
                if (result.data != null && !TextUtils.isEmpty(result.data.maxUrls)) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("code", 0);
                        object.put("url", result.data.maxUrls);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    jsUtils.pictureCallBack(object.toString());
                } else {
                    jsUtils.pictureCallBack(failResult("上传图片失败"));
                }
            }

            @Override
            public void error(String msg) {
                // An empty server message, for example when the reply had neither message nor msg,
                // falls back to a generic upload-failure text.
                jsUtils.pictureCallBack(failResult(TextUtils.isEmpty(msg) ? "上传图片失败" : msg));
            }

            @Override
            public void finish() {
                // finish follows both success and error, so the dialog closes on either request
                // outcome.
                BaseTools.getInstance().closeProgressDialog();
            }
        }, new UploadImgBatchDataClass());
    }

    /**
     * Builds the {"code":-1,"message":...} string used by every failure path in this class.
     */
    private static String failResult(String message) {
        JSONObject object = new JSONObject();
        try {
            object.put("code", -1);
            object.put("message", message);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object.toString();
    }
}
