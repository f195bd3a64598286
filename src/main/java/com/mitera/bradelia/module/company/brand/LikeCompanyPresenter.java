/*
 * Sends a like-or-dislike request for a brand. Each stage of the request (start, success, failure
 * with its reason, completion) is relayed to a Callback, and every relay is guarded against a null
 * callback. securityId is supplied separately through setSecurityId. It must be set before
 * sendLikeOrDislike is called, because it is read when the request is built.
 */
package com.mitera.bradelia.module.company.brand;

import android.text.TextUtils;

import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.LikeOrDislikeCompanyRequest;
import net.bradelia.api.SuccessResponse;
import net.bradelia.base.ApiRequestCallback;

public class LikeCompanyPresenter {
    private Callback callback;
    /**
     * Read at send time. If it was never set, the request's securityId is assigned null.
     */
    private String securityId;

    public void setSecurityId(String securityId) {
        this.securityId = securityId;
    }

    public interface Callback {
        void onStart2();

        void onFailed4(String error);

        void onSuccess5();

        void onComplete2();
    }

    public LikeCompanyPresenter(Callback callback) {
        super();
        this.callback = callback;
    }

    public void sendLikeOrDislike(int flag, long brandId, String lid, int source) {
        LikeOrDislikeCompanyRequest request = new LikeOrDislikeCompanyRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onStart2();
                }
            }

            @Override
            public void onSuccess(RequestExtras<SuccessResponse> requestExtras) {
                if (callback != null) {
                    callback.onSuccess5();
                }
            }

            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onComplete2();
                }
            }

            @Override
            public void onFailed(HttpError requestExtras) {
                if (callback != null) {
                    callback.onFailed4(requestExtras.getErrorReason());
                }
            }
        });
        request.brandId = brandId;
        request.flag = flag;
        // A null or empty lid is replaced before assignment, so the request never carries a null
        // lid.
        request.lid = TextUtils.isEmpty(lid) ? "" : lid;
        request.source = source;
        request.securityId = securityId;
        HttpLauncher.execute(request);
    }
}
