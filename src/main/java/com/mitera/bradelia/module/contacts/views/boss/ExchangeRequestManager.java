/*
 * Wraps two network calls for contact exchanges: a limit check and the exchange request itself.
 * Each call shows a progress dialog before it is sent and hides it in onComplete. Results reach
 * the owner through the one ExchangeCallback given to setCallback, so it must be set before a
 * request for the outcome to arrive. The activity is held weakly, and every success handler first
 * checks that it is still present and not finishing, dropping the result otherwise. Besides
 * calling the callback, the check call can show a server-provided alert whose buttons open
 * protocol URLs.
 */
package com.mitera.bradelia.module.contacts.views.boss;

import android.app.Activity;

import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.zalsara.lbase.dialog.ProgressDialog;
import com.zalsara.lbase.util.LList;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import java.lang.ref.WeakReference;

import net.bradelia.api.ExchangeChatBean;
import net.bradelia.api.ExchangeChatRequest;
import net.bradelia.api.ExchangeChatRespone;
import net.bradelia.api.ExchangeCheckLimitRequest;
import net.bradelia.api.SuccessBooleanResponse;
import net.bradelia.api.bean.ExchangeBtnBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * 换电话、换微信、发简历请求总管理器
 */
public class ExchangeRequestManager {

    /**
     * Receives the outcomes of the two requests. onBlocked and onLimited do nothing by default, so
     * implementers override only what they handle.
     */
    public interface ExchangeCallback {
        void onSucceeded();

        void onAvailable();

        default void onBlocked() {
        }

        default void onLimited() {
        }
    }

    private ExchangeCallback callback;

    /**
     * Held weakly so a pending request does not keep a closed screen reachable. Every use must
     * null-check get().
     */
    private WeakReference<Activity> activityRef;

    /**
     * Created on the first showProgress that finds a live activity, then reused by every later
     * request of this manager.
     */
    private ProgressDialog progressDialog;

    public ExchangeRequestManager(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }


    public void setCallback(ExchangeCallback callback) {
        this.callback = callback;
    }


    private void showProgress() {
        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
        }
        progressDialog.show();
    }

    /**
     * Does nothing when the activity is gone or finishing. The dialog instance is kept for the
     * next request either way.
     */
    private void dismissProgress() {
        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }


    /**
     * 换电话、换微信、发简历请求接口
     *
     * @param securityId key
     */
    public void requestResumeExchange(String securityId, String exchangeType, String resumeId) {
        // The progress dialog is shown before the request is built and is hidden only in
        // onComplete.
        showProgress();
        ExchangeChatRequest request = new ExchangeChatRequest(new ApiRequestCallback<SuccessBooleanResponse>() {
            @Override
            public void onSuccess(RequestExtras<SuccessBooleanResponse> data) {

                Activity activity = activityRef.get();
                if (activity == null) {
                    return;
                }
                if (activity.isFinishing()) {
                    return;
                }

                // With no callback set, a successful exchange is silently dropped.
                if (callback != null) {
                    callback.onSucceeded();
                }
            }

            @Override
            public void onComplete() {
                dismissProgress();
            }

            @Override
            public void onFailed(HttpError error) {
                // A failure only shows the error reason as a toast, and the callback is not told.
                ToastUtils.showText(error.getErrorReason());
            }
        });
        // The fields are filled after the callback is attached and must be set before execute
        // sends the request. PhoneExchangeHelper passes an empty resumeId here.
        request.securityId = securityId;
        request.type = exchangeType;
        request.resumeId = resumeId;
        HttpLauncher.execute(request);
    }


    /**
     * 换电话、换微信限制检查接口
     *
     * @param securityId key
     */
    public void checkExchangeLimit(String securityId, String type) {
        showProgress();
        ExchangeCheckLimitRequest request = new ExchangeCheckLimitRequest(new ApiRequestCallback<ExchangeChatRespone>() {
            @Override
            public void onSuccess(RequestExtras<ExchangeChatRespone> data) {

                Activity activity = activityRef.get();
                if (activity == null) {
                    return;
                }
                if (activity.isFinishing()) {
                    return;
                }

                // Each handled status calls one callback method and returns: 0 calls onAvailable,
                // 2 calls onLimited, 3 calls onBlocked. Any other value, for example 1, falls
                // through to the alert handling below.
                int status = data.value.status;
                ExchangeChatBean alert = data.value.alert;
                if (status == 0) {
                    if (callback != null) {
                        callback.onAvailable();
                    }
                    return;
                }
                if (status == 2) {
                    if (callback != null) {
                        callback.onLimited();
                    }
                    return;
                }
                if (status == 3) {
                    if (callback != null) {
                        callback.onBlocked();
                    }
                    return;
                }
                // A dialog appears only for an alert with exactly one or two buttons. A missing
                // alert, zero buttons or three or more show nothing, and no callback method is
                // called in that case.
                if (alert != null) {
                    int size = LList.getCount(alert.buttons);
                    if (size == 1) {
                        // A null first button aborts without showing a dialog.
                        ExchangeBtnBean item = LList.getElement(alert.buttons, 0);
                        if (item == null) {
                            return;
                        }
                        new DialogUtils.DialogBuilder(activity)
                                .setSingleButton()
                                .setTitle("")
                                .setDesc(alert.content)
                                .setPositiveAction(item.label, (v) -> {
                                    // Tapping the button opens its url through ProtocolHandler,
                                    // using the activity captured when the reply arrived.
                                    ProtocolHandler handler = new ProtocolHandler(activity,item.url);
                                    handler.handle();
                                })
                                .build()
                                .show();
                    }
                    if (size == 2) {
                        // The first button becomes the negative action and the second the positive
                        // one. If either is null, no dialog is shown.
                        ExchangeBtnBean itemLeft = LList.getElement(alert.buttons, 0);
                        ExchangeBtnBean itemRight = LList.getElement(alert.buttons, 1);
                        if (itemLeft == null) {
                            return;
                        }
                        if (itemRight == null) {
                            return;
                        }
                        new DialogUtils.DialogBuilder(activity)
                                .setDoubleButton()
                                .setTitle("")
                                .setDesc(alert.content)
                                .setNegativeAction(itemLeft.label, (v) -> {
                                    ProtocolHandler handler = new ProtocolHandler(activity,itemLeft.url);
                                    handler.handle();
                                })
                                .setPositiveAction(itemRight.label, (v) -> {
                                    ProtocolHandler handler = new ProtocolHandler(activity,itemRight.url);
                                    handler.handle();
                                })
                                .build()
                                .show();
                    }
                }
            }

            @Override
            public void onComplete() {
                dismissProgress();
            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(error.getErrorReason());
            }
        });
        request.securityId = securityId;
        request.type = type;
        HttpLauncher.execute(request);
    }


}
