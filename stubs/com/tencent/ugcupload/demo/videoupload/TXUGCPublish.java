package com.tencent.ugcupload.demo.videoupload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the short-video upload SDK (its upload service can't be reached here): it uploads
 * nothing; every publish ends on the main thread with a failed result, unless it was cancelled.
 */
public class TXUGCPublish {

    public static final int PUBLISH_RESULT_UPLOAD_FAILED = 1001;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TXUGCPublishTypeDef.ITXVideoPublishListener listener;
    private boolean cancelled;

    public TXUGCPublish(Context context, String customKey) {
    }

    public void setListener(TXUGCPublishTypeDef.ITXVideoPublishListener listener) {
        this.listener = listener;
    }

    public int publishVideo(TXUGCPublishTypeDef.TXPublishParam param) {
        cancelled = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (cancelled || listener == null) {
                    return;
                }
                TXUGCPublishTypeDef.TXPublishResult result = new TXUGCPublishTypeDef.TXPublishResult();
                result.retCode = PUBLISH_RESULT_UPLOAD_FAILED;
                result.descMsg = "upload service not available";
                listener.onPublishComplete(result);
            }
        });
        return 0;
    }

    public void canclePublish() {
        cancelled = true;
    }
}
