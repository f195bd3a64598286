/*
 * Holds the result callback through which TencentSdkManager reports codes and messages.
 */
package com.mitera.bradelia.live.sdk.tencent;

/**
 * 腾讯云直播封装的回调
 */
public class TencentCallbacks {

    /** 一次操作的结果：code 为 0 表示成功 */
    public interface TencentResultCallback {
        void onResult(int code, String msg);
    }
}
