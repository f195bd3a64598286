package com.amap.api.services.core;

/**
 * Stand-in for the AMap search SDK's error codes (a vendor map service, not on Maven Central).
 */
public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;
    public static final int CODE_AMAP_CLIENT_NETWORK_EXCEPTION = 1802;

    public AMapException(String message) {
        super(message);
    }
}
