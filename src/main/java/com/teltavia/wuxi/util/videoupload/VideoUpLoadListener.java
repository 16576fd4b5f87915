/*
 * Callbacks from UpLoadSmallVideoUtils; onFailure also receives config-request errors with a null
 * request, and onSuccess receives the stored object's CDN URL.
 */
package com.teltavia.wuxi.util.videoupload;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

public interface VideoUpLoadListener {
    void onSuccess(PutObjectRequest request, PutObjectResult result,String url);

    void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException);

    void onProgress(PutObjectRequest request, long currentSize, long totalSize);
}
