package com.alibaba.sdk.android.oss;

/**
 * Stand-in for the Aliyun OSS Android SDK (not served by the registry; object storage can't be reached here):
 * a local (client side) failure.
 */
public class ClientException extends Exception {
    public ClientException(String message) {
        super(message);
    }
}
