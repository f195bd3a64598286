/*
 * Saves graduate status. buildGraduateParams encodes two values into the extra_params string form,
 * and submit sends such a string unchanged. submit shows a progress dialog on the set activity, if
 * there is one, and tells the listener, if there is one, on success. Both fields are read when the
 * callback runs.
 */
package com.mitera.bradelia.module.my.activity.geek.address;

import com.mitera.bradelia.base.BaseActivity;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.HashMap;
import java.util.Map;

import net.bradelia.api.UserUpdateBaseInfoResponse;
import net.bradelia.base.ApiRequestCallback;

public final class FreshGraduateUpdater extends BaseGeekUpdater {

    public interface OnFreshGraduateSuccessListener {
        void onSuccessListener();
    }

    private BaseActivity activity;
    private OnFreshGraduateSuccessListener listener;

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    public void setListener(OnFreshGraduateSuccessListener listener) {
        this.listener = listener;
    }

    /**
     * graduate goes under "freshGraduate" and freshGraduate under "workDate8"; a null argument
     * leaves its key out of the JSON.
     */
    public String buildGraduateParams(String graduate, String freshGraduate) {
        Map<String, String> params = new HashMap<>();
        params.put("freshGraduate", graduate);
        params.put("workDate8", freshGraduate);
        return encodeParams(params);
    }

    public void submit(String freshGraduate) {
        // The argument is sent as extra_params with no further encoding; an empty one returns
        // before the dialog appears.
        if (LText.empty(freshGraduate)) return;
        if (activity != null) {
            activity.showProgressDialog("信息保存中，请稍候");
        }
        sendRawParams(freshGraduate, new ApiRequestCallback<UserUpdateBaseInfoResponse>() {
            @Override
            public void onSuccess(RequestExtras<UserUpdateBaseInfoResponse> requestExtras) {
                if (listener != null) {
                    listener.onSuccessListener();
                }
            }

            @Override
            public void onComplete() {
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
