package com.webank.facelight.ui;

/**
 * Stand-in for the WeBank cloud face check SDK: face check modes.
 */
public class FaceVerifyStatus {
    public enum Mode {
        ACT, NUM, REFLECTION
    }
}
