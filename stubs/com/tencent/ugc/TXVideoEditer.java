package com.tencent.ugc;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the short-video SDK's editor (joins the recorded parts, draws a watermark and
 * writes one file; its native media engine is not served here): the settings are kept, and every
 * generation ends on the main thread with the licence error while TXUGCBase holds no licence info
 * (which its stand-in never grants), else with the engine error. No file is written.
 */
public class TXVideoEditer {

    public static final int GENERATE_OK = 0;
    public static final int GENERATE_ERR_ENGINE = -1;
    public static final int GENERATE_ERR_LICENCE = -5;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> videoPaths = new ArrayList<>();
    private Bitmap waterMark;
    private VideoGenerateListener listener;

    public TXVideoEditer(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setVideoPathList(List<String> paths) {
        videoPaths.clear();
        videoPaths.addAll(paths);
    }

    /** 水印位置 x、y 为画面宽高的比例 */
    public void setWaterMark(Bitmap waterMark, float x, float y) {
        this.waterMark = waterMark;
    }

    public void setVideoGenerateListener(VideoGenerateListener listener) {
        this.listener = listener;
    }

    public void generateVideo(String outPath) {
        final GenerateResult result = new GenerateResult();
        if (TextUtils.isEmpty(TXUGCBase.getInstance().getLicenceInfo(context))) {
            result.retCode = GENERATE_ERR_LICENCE;
            result.descMsg = "licence verification failed";
        } else {
            result.retCode = GENERATE_ERR_ENGINE;
            result.descMsg = "media engine not available";
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGenerateComplete(result);
                }
            }
        });
    }

    public void release() {
        listener = null;
        waterMark = null;
        videoPaths.clear();
    }

    public interface VideoGenerateListener {
        void onGenerateComplete(GenerateResult result);
    }

    public static final class GenerateResult {
        public int retCode;
        public String descMsg;
    }
}
