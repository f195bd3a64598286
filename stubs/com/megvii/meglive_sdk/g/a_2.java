package com.megvii.meglive_sdk.g;

/**
 * Stand-in for the Megvii FaceID live-detect SDK: detect-finished listener (1000 = success, with
 * the encoded best image).
 */
public interface a_2 {
    void a(String bizToken, int errorCode, String errorMessage, String bestImage);
}
