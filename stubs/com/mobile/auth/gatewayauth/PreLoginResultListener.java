package com.mobile.auth.gatewayauth;

/**
 * Stand-in for the phone-number gateway auth SDK's pre-login callback.
 */
public interface PreLoginResultListener {
    void onTokenFailed(String vendor, String ret);
}
