package com.alibaba.sdk.android.vod.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.vod.upload.session.VodSessionCreateInfo;

import java.io.File;

/**
 * Stand-in for the Aliyun VOD short-video upload SDK: there is no VOD service here, so every
 * upload is reported as failed (on the main thread, as the SDK does), after checking the
 * request the way the SDK would.
 */
public class VODSVideoUploadClientImpl implements VODSVideoUploadClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean initialized;

    public VODSVideoUploadClientImpl(Context context) {
    }

    @Override
    public void init() {
        initialized = true;
    }

    @Override
    public void uploadWithVideoAndImg(VodSessionCreateInfo info, final VODSVideoUploadCallback callback) {
        final String code;
        final String message;
        if (!initialized) {
            code = "NotInitialized";
            message = "init() was not called";
        } else if (info == null || info.getVideoPath() == null || !new File(info.getVideoPath()).isFile()) {
            code = "FileNotExist";
            message = "video file not found";
        } else if (info.getAccessKeyId() == null || info.getSecurityToken() == null) {
            code = "InvalidParameter";
            message = "missing STS credentials";
        } else {
            code = "ServiceUnavailable";
            message = "no VOD upload service in this build";
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onUploadFailed(code, message);
            }
        });
    }
}
