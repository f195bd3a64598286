package com.mobile.auth.gatewayauth;

/**
 * Stand-in for the phone-number gateway auth SDK's token callback; failures carry TokenRet JSON.
 */
public interface TokenResultListener {
    void onTokenFailed(String ret);
}
