package com.iflytek.cloud;

/**
 * Stand-in for the iFlytek speech SDK: an error code with its description.
 */
public class SpeechError extends Exception {
    public SpeechError(int errorCode, String description) {
        super(description);
    }
}
