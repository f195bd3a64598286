package com.iflytek.cloud;

/**
 * Stand-in for the iFlytek speech SDK: told the result code once a recognizer is created.
 */
public interface InitListener {
    void onInit(int code);
}
