/*
 * Handles using an SMS item. preUseSmsItem asks the server whether the user holds the item. If so,
 * an SmsItemDialog collects the text and its confirm commits it with autoUse 0. If not, the user
 * is routed to an SMS notify page, and the gray variant also receives the last message content.
 * useSmsItem commits given content directly with autoUse 1 and falls back to preUseSmsItem when
 * the content is empty; the pre-use path needs the constructor's context to be a live
 * BaseActivity.
 */
package com.mitera.bradelia.module.block.utils;

import android.content.Context;
import android.text.TextUtils;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.dialog.SmsItemDialog;
import com.mitera.bradelia.router.PageRouter;
import com.zalsara.lbase.util.L;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import net.bradelia.api.CommitMessageRequest;
import net.bradelia.api.SmsItemPreUseRequest;
import net.bradelia.api.SmsItemPreUseResponse;
import net.bradelia.api.SuccessResponse;
import net.bradelia.base.ApiRequestCallback;

public class SmsItemUseHelper {

    private Context context;

    public SmsItemUseHelper(Context context) {
        this.context = context;
    }

    public void preUseSmsItem(String securityId, final int sourceType) {
        // A context that is not a BaseActivity, or one that is finishing or destroyed, stops here
        // before any request; L.e is called and the user sees no message.
        final BaseActivity activity = context instanceof BaseActivity ? (BaseActivity) context : null;
        if (activity == null || activity.isFinishing() || activity.isDestroy) {
            L.e("请求失败");
            return;
        }

        // Captured for the dialog callback with its original value, null included, while the
        // request below sends an empty string for null.
        final String finalSecurityId = securityId;
        SmsItemPreUseRequest request = new SmsItemPreUseRequest(new ApiRequestCallback<SmsItemPreUseResponse>() {

            @Override
            public void onStart() {
                activity.showProgressDialog("正在处理中");
            }

            @Override
            public void onSuccess(RequestExtras<SmsItemPreUseResponse> response) {
                SmsItemPreUseResponse result = response.value;
                if (result != null) {
                    // A null value does nothing. hasItem takes priority; otherwise isGray picks
                    // the notify page, and only the gray page gets lastSmsContent.
                    if (result.hasItem) {
                        showSmsItemDialog(activity, result, finalSecurityId);
                    } else{
                        if(result.isGray()){
                            PageRouter.openSmsNotifyGray(context, result.itemType, sourceType, result.lastSmsContent);
                        }else {
                            PageRouter.openSmsNotify(context, result.itemType, sourceType);
                        }
                    }
                }
            }

            @Override
            public void onComplete() {
                activity.dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError cause) {
                ToastUtils.showText(cause.getErrorReason());
            }
        });
        // A null or empty securityId is sent as "".
        request.securityId = TextUtils.isEmpty(securityId) ? "" : securityId;
        request.sourceType = sourceType;
        HttpLauncher.execute(request);
    }

    private void showSmsItemDialog(final BaseActivity activity, SmsItemPreUseResponse result, final String securityId) {
        final SmsItemDialog smsItemDialog = new SmsItemDialog(activity, result);
        // Confirm passes the entered text on; closing the dialog without confirming commits
        // nothing.
        smsItemDialog.setOnConfirmClickListener(smsContent -> onSmsItemConfirmed(activity, securityId, smsContent));
        smsItemDialog.show();
    }

    private void onSmsItemConfirmed(final BaseActivity activity, final String securityId, String smsContent) {
        commitSmsContent(activity, smsContent, securityId);
    }

    private void commitSmsContent(final BaseActivity activity, final String smsContent, String securityId) {
        CommitMessageRequest request = new CommitMessageRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onStart() {
                activity.showProgressDialog("正在处理中");
            }

            @Override
            public void onSuccess(RequestExtras<SuccessResponse> response) {
                ToastUtils.showText("提交成功");
            }

            @Override
            public void onComplete() {
                activity.dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError cause) {
                ToastUtils.showText(cause.getErrorReason());
            }
        });
        request.securityId = securityId;
        request.smsContent = smsContent;
        // Content confirmed in the dialog is committed with autoUse 0, while useSmsItem sends 1.
        request.autoUse = 0;
        HttpLauncher.execute(request);
    }

    /**
     * Uses the activity passed in, not the constructor's context, and does not check whether it is
     * finishing; only the empty-content fallback goes through preUseSmsItem's check.
     */
    public void useSmsItem(final BaseActivity activity, String securityId, final String smsContent, int sourceType) {
        //无短信内容时走预使用接口
        if (TextUtils.isEmpty(smsContent)) {
            preUseSmsItem(securityId, sourceType);
            return;
        }
        CommitMessageRequest request = new CommitMessageRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onStart() {
                activity.showProgressDialog("正在处理中");
            }

            @Override
            public void onSuccess(RequestExtras<SuccessResponse> response) {
                ToastUtils.showText("提交成功");
            }

            @Override
            public void onComplete() {
                activity.dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError cause) {
                ToastUtils.showText(cause.getErrorReason());
            }
        });
        // securityId is sent as given, without the null-to-empty mapping that the pre-use request
        // applies.
        request.securityId = securityId;
        request.smsContent = smsContent;
        request.autoUse = 1;
        HttpLauncher.execute(request);
    }


}
