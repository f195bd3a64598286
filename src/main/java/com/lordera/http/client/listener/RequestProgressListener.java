package com.lordera.http.client.listener;

/**
 * 上传进度，progress 为 0 到 1 之间的总体比例
 */
public interface RequestProgressListener {
    void onProgress(float progress);
}
