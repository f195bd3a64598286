/*
 * Sends one feedback request, useful or not useful, about company content. There is no UI, and all
 * three callbacks are empty, so neither success nor failure reaches the user.
 */
package com.mitera.bradelia.module.company.views;

import android.text.TextUtils;

import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.FaqFeedBackRequest;
import net.bradelia.api.SuccessResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * 公司内容的反馈（有用 / 没用及原因）
 */
public class FeedbackView {

    /**
     * type：1 有用，2 没用；内容为对象 id、附加信息和填写的原因
     */
    public static void submitFeedback(String targetId, String type, String extra, String reason) {
        FaqFeedBackRequest request = new FaqFeedBackRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onSuccess(RequestExtras<SuccessResponse> data) {
            }

            @Override
            public void onFailed(HttpError error) {
            }

            @Override
            public void onComplete() {
            }
        });
        // Parts are joined with single spaces and empty parts are skipped. For example, targetId
        // "42", no extra and reason "wrong" give "42 wrong". A null targetId starts the text
        // empty.
        StringBuilder content = new StringBuilder(targetId == null ? "" : targetId);
        if (!TextUtils.isEmpty(extra)) {
            content.append(' ').append(extra);
        }
        if (!TextUtils.isEmpty(reason)) {
            content.append(' ').append(reason);
        }
        request.content = content.toString();
        request.type = type;
        HttpLauncher.execute(request);
    }
}
