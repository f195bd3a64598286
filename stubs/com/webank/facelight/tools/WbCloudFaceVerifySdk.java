package com.webank.facelight.tools;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.listerners.WbCloudFaceVeirfyLoginListner;
import com.webank.facelight.listerners.WbCloudFaceVeirfyResultListener;
import com.webank.facelight.ui.FaceVerifyStatus;

import java.io.Serializable;

/**
 * Stand-in for the WeBank cloud face check SDK: it cannot reach the face check service from the
 * JVM, so init always fails (onLoginFailed) on the main thread and nobody is verified.
 */
public class WbCloudFaceVerifySdk {

    public static class InputData implements Serializable {
        public final String name;
        public final String idType;
        public final String idNo;
        public final String userId;
        public final String appId;
        public final String version;
        public final String orderNo;
        public final String faceId;
        public final String sourceId;
        public final FaceVerifyStatus.Mode mode;
        public final String keyLicence;

        public InputData(String name, String idType, String idNo, String userId, String appId, String version,
                         String orderNo, String faceId, String sourceId, FaceVerifyStatus.Mode mode, String keyLicence) {
            this.name = name;
            this.idType = idType;
            this.idNo = idNo;
            this.userId = userId;
            this.appId = appId;
            this.version = version;
            this.orderNo = orderNo;
            this.faceId = faceId;
            this.sourceId = sourceId;
            this.mode = mode;
            this.keyLicence = keyLicence;
        }
    }

    private static final WbCloudFaceVerifySdk INSTANCE = new WbCloudFaceVerifySdk();

    public static WbCloudFaceVerifySdk getInstance() {
        return INSTANCE;
    }

    /**
     * Unlike the real SDK, which logs in to its face check service, this ignores context and
     * extras and always posts onLoginFailed to the main thread.
     */
    public void init(Context context, Bundle extras, final WbCloudFaceVeirfyLoginListner listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onLoginFailed(new WbFaceError("WBFaceErrorDomainLoginNetwork", "-1", "face check not available", "no face check service"));
            }
        });
    }

    /**
     * Empty here, so onFinish never comes; the real SDK starts its face check.
     */
    public void startWbFaceVeirifySdk(Context context, WbCloudFaceVeirfyResultListener listener) {
    }
}
