/*
 * Callback for share picture requests. Its success, completion and failure handlers are empty, so
 * subclasses override only what they need and their super calls do nothing.
 */
package com.mitera.bradelia.module.share.position;

import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.GetWjdSharePictureResponse;
import net.bradelia.base.ApiRequestCallback;

public class WjdShareCallback extends ApiRequestCallback<GetWjdSharePictureResponse> {

    @Override
    public void onSuccess(RequestExtras<GetWjdSharePictureResponse> requestExtras) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onFailed(HttpError error) {
    }
}
