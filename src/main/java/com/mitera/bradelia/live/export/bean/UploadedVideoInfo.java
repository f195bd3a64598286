package com.mitera.bradelia.live.export.bean;

import java.io.Serializable;

/**
 * 已上传到对象存储的开场视频
 */
public class UploadedVideoInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String uploadedVideoFile;
    public String uploadedVideoOssKey;
    public long uploadedVideoLength;
}
