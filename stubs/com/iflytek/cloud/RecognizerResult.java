package com.iflytek.cloud;

/**
 * Stand-in for the iFlytek speech SDK: one recognition result as the service's JSON text.
 */
public class RecognizerResult {
    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
