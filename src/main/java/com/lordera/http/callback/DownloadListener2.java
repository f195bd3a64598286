/*
 * Download callback base whose success and fail methods are the entry points callers invoke,
 * forwarding to the abstract onSuccess and onFial. onProgress is optional and empty by default.
 */
package com.lordera.http.callback;

import com.lordera.http.error.HttpError;

import java.io.File;

/**
 * 文件下载回调；success/fail 由下载流程在主线程调用，再转给 onSuccess/onFial
 */
public abstract class DownloadListener2 {

    public abstract void onSuccess(String url, File file);

    public abstract void onFial(String url, HttpError error);

    /**
     * progress 为已下载的比例
     */
    public void onProgress(String url, float progress) {
    }

    public void success(String url, File file) {
        onSuccess(url, file);
    }

    public void fail(String url, HttpError error) {
        onFial(url, error);
    }
}
