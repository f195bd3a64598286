package com.megvii.meglive_sdk.g;

/**
 * Stand-in for the Megvii FaceID live-detect SDK: pre-detect listener (a(): started; a(token,
 * code, message): finished, 1000 = ready).
 */
public interface b_2 {
    void a();

    void a(String bizToken, int errorCode, String errorMessage);
}
