/*
 * Checked exception with a fixed message and no cause.
 */
package com.lordera.http.error;

/**
 * 下载的文件未能写入
 */
public class DownloadException extends Exception {

    public DownloadException() {
        super("download failed");
    }
}
