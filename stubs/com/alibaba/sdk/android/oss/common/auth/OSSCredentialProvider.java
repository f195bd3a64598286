package com.alibaba.sdk.android.oss.common.auth;

/**
 * Stand-in for the Aliyun OSS Android SDK (not served by the registry; object storage can't be reached here):
 * credential source.
 */
public interface OSSCredentialProvider {
}
