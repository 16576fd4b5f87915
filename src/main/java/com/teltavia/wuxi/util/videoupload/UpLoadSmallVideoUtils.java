/*
 * Uploads a local video to Alibaba OSS in two asynchronous steps, both started by the constructor.
 * First it posts appId, sessionId and the file suffix to the server's OSS config method. The
 * success callback stores the endpoint and CDN base, then info builds an OSS client from the
 * returned temporary STS credentials and puts the file. Progress, success with the object's CDN
 * URL, and failures from either step all go to the one VideoUpLoadListener.
 */
package com.teltavia.wuxi.util.videoupload;

import android.content.Context;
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
import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.dataclass.DataClass;
import com.teltavia.wuxi.interfacer.GetDataFromServerCallBackInterface;
import com.teltavia.wuxi.util.RequestBuilder;
import com.teltavia.wuxi.util.RequestDataAndGetNoteMsg;

import java.util.Date;

public class UpLoadSmallVideoUtils {
    private Context mContext;
    private String videoPath;
    private String endpoint;
    private String fileCdnUrl;
    private String stsServer = "STS应用服务器地址，例如http://abc.com";//这里可以根据自己业务需求使用自己的服务器实现Token生成策略

    private VideoUpLoadListener mlistener;

    public UpLoadSmallVideoUtils(Context context, String videoPath, VideoUpLoadListener listener) {
        this.mContext = context;
        this.videoPath = videoPath;
        this.mlistener = listener;
        // 取最后一个点之后的扩展名
        String suffix=videoPath.substring(videoPath.lastIndexOf("."));
        // For example, "/sdcard/clip.mov" gives ".mov"; a path with no dot makes lastIndexOf
        // return -1, and substring then throws.
        getConfig(suffix);
    }

    private void getConfig(String suffix) {
        RequestBuilder.RequestObject object = new RequestBuilder.RequestObject();
        // The parsed reply lands in an UpLoadVideoDataClass, which is handed back to
        // getQiNiuCfgCallBack.
        object.method = "/common/alioss/getConfig.html";
        object.map.put("appId",
                Configs.appId);
        object.map.put("sessionId",
                Configs.getUserInfo().getSessionId());
        object.map.put("suffix", suffix);
        DataClass dataClass = new UpLoadVideoDataClass();
        RequestDataAndGetNoteMsg.getInstance().postAsynGetData(object,
                getQiNiuCfgCallBack, dataClass);
    }

    /**
     * Receives the config reply; only success leads on to the upload, and finish does nothing.
     */
    private GetDataFromServerCallBackInterface getQiNiuCfgCallBack = new GetDataFromServerCallBackInterface() {

        // Config errors are passed to the listener as onFailure with a ClientException carrying the message.
        @Override
        public void error(String msg) {
            mlistener.onFailure(null, new ClientException(msg), null);
        }

        @Override
        public void success(String method, DataClass data) {
            UpLoadVideoDataClass ulvdc = (UpLoadVideoDataClass) data;
            // The endpoint must be stored before info runs, because info builds the client from
            // this field.
            endpoint=ulvdc.data.endpoint;
            fileCdnUrl = ulvdc.data.fileCdnUrl;
            info(ulvdc.data.accessKeyId, ulvdc.data.accessKeySecret, ulvdc.data.securityToken, ulvdc.data.bucket, ulvdc.data.dir);
        }

        @Override
        public void finish() {
        }
    };


    private void info(String accessKeyId, String accessKeySecret, String securityToken, String bucket, String dir) {
        // The provider signs the upload with the temporary key pair and token taken from the
        // config reply.
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        OSSLog.enableLog();
        OSS oss = new OSSClient(mContext, endpoint, credentialProvider);
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(bucket, dir + new Date().getTime() + ".mp4", videoPath);
        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                // Raw byte counts are forwarded; the listener works out any percentage itself.
                mlistener.onProgress(request, currentSize, totalSize);
            }
        });
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Exceptions thrown here, including any from the listener, are printed and not
                // passed back to the OSS SDK.
                try {
                    Log.d("PutObject", "UploadSuccess");
                    // The key is dir plus the current epoch milliseconds plus ".mp4", whatever
                    // suffix was sent, so the URL is fileCdnUrl, a slash, then that key.
                    final String url = fileCdnUrl + "/" + request.getObjectKey();
                    mlistener.onSuccess(request, result,url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // 请求异常
                mlistener.onFailure(request, clientException, serviceException);
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }
}
