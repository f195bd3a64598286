/*
 * Asks the server whether a position code is a blue-collar job and passes the parsed response to a
 * caller's listener. Each checker is bound to one BaseActivity, which shows a progress dialog
 * while a request runs and closes it when the request completes. Failures only show a toast with
 * the error reason and never reach the listener.
 */
package com.mitera.bradelia.module.register.completion;

import com.mitera.bradelia.base.BaseActivity;
import com.zalsara.lbase.util.LText;

import net.bradelia.api.CheckBlueCollarJobRequest;
import net.bradelia.api.CheckBlueCollarJobResponse;
import net.bradelia.base.ApiRequestCallback;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.zalsara.lbase.widget.T;

/**
 * 蓝领职位判断
 */
public class BlueCollarJobChecker {

    /**
     * Every request this checker sends shows and dismisses its progress dialog through this
     * activity.
     */
    private BaseActivity activity;

    public interface JobCheckListener {
        void onResult(CheckBlueCollarJobResponse jobResponse);
    }

    public BlueCollarJobChecker(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * 检查蓝领职位
     *
     * @param positionCode 职位ID
     * @param listener     回调
     */
    public void checkBlueCollarJob(int positionCode, JobCheckListener listener) {
        // The int code becomes its decimal string, and the request type is always 0 on this path.
        requestBlueCollarJob(String.valueOf(positionCode), listener, 0);
    }

    /**
     * 获取蓝领职位，职位ID为空或为"0"时不请求
     */
    public void requestBlueCollarJob(final String positionCode, final JobCheckListener listener, int type) {
        // For an empty code or "0" no request is sent and the listener is never called, so the
        // caller gets no result at all.
        if ("0".equals(positionCode) || LText.empty(positionCode)) {
            return;
        }
        CheckBlueCollarJobRequest checkBlueCollarJobRequest = new CheckBlueCollarJobRequest(new ApiRequestCallback<CheckBlueCollarJobResponse>() {
            @Override
            public void onStart() {

                activity.showProgressDialog("正在获取状态");
            }

            @Override
            public void onSuccess(RequestExtras<CheckBlueCollarJobResponse> response) {
                CheckBlueCollarJobResponse checkJobResult = response.value;
                // A null response value or a null listener drops the result without any notice.
                if (checkJobResult != null && listener != null) {
                    listener.onResult(checkJobResult);
                }
            }

            @Override
            public void onComplete() {
                activity.dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });

        checkBlueCollarJobRequest.positionCode = String.valueOf(positionCode);
        checkBlueCollarJobRequest.type = type;
        checkBlueCollarJobRequest.execute();
    }
}
