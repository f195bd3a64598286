package com.alibaba.sdk.android.oss.model;

/**
 * Stand-in for the Aliyun OSS Android SDK (not served by the registry; object storage can't be reached here):
 * the answer to an upload.
 */
public class PutObjectResult extends OSSResult {
    private String eTag;

    public String getETag() {
        return eTag;
    }
}
