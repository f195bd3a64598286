/*
 * Serializable record of an opening video uploaded to object storage: its storage key, length and
 * local file.
 */
package com.mitera.bradelia.live.export.bean;

import java.io.File;
import java.io.Serializable;

/**
 * 已上传到对象存储的开场视频
 */
public class UploadedVideoInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * A File serializes as its path, so only the path travels with the bean.
     */
    public File uploadedVideoFile;
    public String uploadedVideoOssKey;
    public long uploadedVideoLength;

    public UploadedVideoInfo(String ossKey, long length, File videoFile) {
        this.uploadedVideoOssKey = ossKey;
        this.uploadedVideoLength = length;
        this.uploadedVideoFile = videoFile;
    }
}
