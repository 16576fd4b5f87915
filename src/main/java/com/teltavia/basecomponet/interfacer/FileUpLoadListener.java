package com.teltavia.basecomponet.interfacer;

/**
 * Progress and result of an upload through UploadFileUtils.
 */
public interface FileUpLoadListener {
    /**
     * url is the uploaded file's address; VideoPublishFragment saves it.
     */
    void onSuccess(String url);

    void onFailure(String msg);

    void onProgress(long currentSize, long totalSize);
}
