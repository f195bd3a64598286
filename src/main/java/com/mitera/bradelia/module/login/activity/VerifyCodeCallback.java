/*
 * Receives the outcome of a verify-code request: the parsed response on success or the HttpError
 * on failure.
 */
package com.mitera.bradelia.module.login.activity;

import com.lordera.http.error.HttpError;

import net.bradelia.api.GetVerifyCodeResponse;

public interface VerifyCodeCallback {
    void onSuccess(GetVerifyCodeResponse response);

    void onFailed(HttpError error);
}
