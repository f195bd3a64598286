package com.webank.facelight.contants;

import java.io.Serializable;

/**
 * Stand-in for the WeBank cloud face check SDK: the result of one face check.
 */
public class WbFaceVerifyResult implements Serializable {
    private boolean success;
    private String liveRate;
    private String similarity;
    private WbFaceError error;

    public boolean isSuccess() {
        return success;
    }

    public String getLiveRate() {
        return liveRate;
    }

    public String getSimilarity() {
        return similarity;
    }

    public WbFaceError getError() {
        return error;
    }
}
