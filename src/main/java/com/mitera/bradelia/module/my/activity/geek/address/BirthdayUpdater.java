/*
 * Sends a new birthday as a single encoded "birthday" parameter. It shows a progress dialog on the
 * set activity, if there is one, and tells the listener, if there is one, on success. The callback
 * reads both fields when it fires, so a setter called after updateBirthday still takes effect.
 */
package com.mitera.bradelia.module.my.activity.geek.address;

import com.mitera.bradelia.base.BaseActivity;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.UserUpdateBaseInfoResponse;
import net.bradelia.base.ApiRequestCallback;

public final class BirthdayUpdater extends BaseGeekUpdater {

    public interface OnBirthdaySuccessListener {
        void onSuccessListener();
    }

    private BaseActivity activity;
    private OnBirthdaySuccessListener listener;

    public void setListener(OnBirthdaySuccessListener listener) {
        this.listener = listener;
    }

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * 修改出生年月
     *
     * @param birthDay 出生年月
     */
    public void updateBirthday(final String birthDay) {
        // An empty value returns before any dialog is shown or any request is made.
        if (LText.empty(birthDay)) return;
        if (activity != null) {
            activity.showProgressDialog("信息保存中，请稍候");
        }
        sendSingleParam("birthday", birthDay, new ApiRequestCallback<UserUpdateBaseInfoResponse>() {
            @Override
            public void onSuccess(RequestExtras<UserUpdateBaseInfoResponse> requestExtras) {
                if (listener != null) {
                    listener.onSuccessListener();
                }
            }

            @Override
            public void onComplete() {
                // Closing the dialog is kept out of onSuccess, and onFailed only hands the error
                // reason to T.ss, leaving the dialog to this method.
                if (activity != null) {
                    activity.dismissProgressDialog();
                }
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
    }
}
