/*
 * Sends interview media status updates to the server without waiting for or returning a result.
 * The two methods differ only in whether inviteId is set on the request. The server's toast text
 * on success and the error reason on failure are shown only in debug builds. Release builds give
 * no feedback either way.
 */
package com.mitera.bradelia.module.videointerview;

import com.mitera.bradelia.base.App;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import net.bradelia.api.InterviewMediaStatusRequest;
import net.bradelia.api.SuccessResponse;
import net.bradelia.base.ApiRequestCallback;

public class InterviewMediaStatusReporter {
    /**
     * Status codes come from callers, for example "4" and "6" from the busy checks in
     * ReceiveInterviewHandler.
     */
    public static void reportInterviewStatus(String status, String mediaRoomId) {
        InterviewMediaStatusRequest request = new InterviewMediaStatusRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(RequestExtras<SuccessResponse> extras) {
                // Both extras and its value are checked before the toast field is read.
                if (extras != null && extras.value != null && App.get().isDebug()) {
                    ToastUtils.showText(extras.value.toast);
                }
            }

            @Override
            public void onFailed(HttpError error) {
                if (error != null && App.get().isDebug()) {
                    ToastUtils.showText(error.getErrorReason());
                }
            }
        });
        // Fields are filled after the callback is attached and before the request is executed.
        request.status = status;
        request.mediaRoomId = mediaRoomId;
        HttpLauncher.execute(request);
    }

    /**
     * Callers pass an inviteId of 0 when the bean has no invite info.
     */
    public static void reportInterviewStatusWithInvite(String status, String mediaRoomId, int inviteId) {
        InterviewMediaStatusRequest request = new InterviewMediaStatusRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(RequestExtras<SuccessResponse> extras) {
                if (extras != null && extras.value != null && App.get().isDebug()) {
                    ToastUtils.showText(extras.value.toast);
                }
            }

            @Override
            public void onFailed(HttpError error) {
                if (error != null && App.get().isDebug()) {
                    ToastUtils.showText(error.getErrorReason());
                }
            }
        });
        request.status = status;
        request.mediaRoomId = mediaRoomId;
        request.inviteId = inviteId;
        HttpLauncher.execute(request);
    }
}
