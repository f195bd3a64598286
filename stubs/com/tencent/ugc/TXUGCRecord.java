package com.tencent.ugc;

import android.content.Context;
import android.text.TextUtils;

/**
 * Stand-in for the short-video SDK's camera recorder (the native SDK is not served here, and this
 * host has no camera): a start is refused with the licence error while TXUGCBase holds no licence
 * info (which its stand-in never grants), and with the camera error otherwise. Nothing is
 * recorded, so no record result is ever reported.
 */
public class TXUGCRecord {

    public static final int RECORD_OK = 0;
    public static final int RECORD_ERR_NO_CAMERA = -1;
    public static final int RECORD_ERR_LICENCE = -5;

    private static TXUGCRecord instance;

    private final Context context;
    private VideoRecordListener listener;

    private TXUGCRecord(Context context) {
        this.context = context;
    }

    public static synchronized TXUGCRecord getInstance(Context context) {
        if (instance == null) {
            instance = new TXUGCRecord(context.getApplicationContext());
        }
        return instance;
    }

    public void setVideoRecordListener(VideoRecordListener listener) {
        this.listener = listener;
    }

    /** 开始录制到 videoPath，封面写到 coverPath；返回 0 表示已开始 */
    public int startRecord(String videoPath, String coverPath) {
        if (TextUtils.isEmpty(TXUGCBase.getInstance().getLicenceInfo(context))) {
            return RECORD_ERR_LICENCE;
        }
        return RECORD_ERR_NO_CAMERA;
    }

    /** 结束录制；没有进行中的录制时返回错误 */
    public int stopRecord() {
        return RECORD_ERR_NO_CAMERA;
    }

    public void release() {
        listener = null;
    }

    public interface VideoRecordListener {
        void onRecordProgress(long milliSecond);

        void onRecordComplete(RecordResult result);
    }

    public static final class RecordResult {
        public int retCode;
        public String descMsg;
        public String videoPath;
        public String coverPath;
    }
}
