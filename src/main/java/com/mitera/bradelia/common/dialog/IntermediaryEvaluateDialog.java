/*
 * Opens a multi-line input dialog for a text review of an intermediary, then sends the text with
 * the given star rating as an EvaluateAgentRecruitPostRequest. The dialog opens only for an
 * Activity context that is not finishing. The confirm callback hands the text to submit, which
 * reports success or the server's error reason as a toast.
 */
package com.mitera.bradelia.common.dialog;

import android.app.Activity;
import android.content.Context;

import com.zalsara.lbase.util.LText;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import net.bradelia.api.EvaluateAgentRecruitPostRequest;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

/**
 * 牛人评价中介：带着消息里给出的星级，写评价后提交
 */
public class IntermediaryEvaluateDialog {

    public static void show(Context context, final String intermediaryId, final String source, final long msgId,
                            final float agentStar) {
        // A non-Activity context, such as an application context, shows nothing.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        new InputDialog((Activity) context)
                .setTitle("评价中介")
                .setInput("", 1, 200)
                .setHint("说说你对这位中介的评价")
                .setMultiLine(true)
                .setPositiveButton("提交", new InputDialog.InputConfirmListener() {
                    @Override
                    public void onInputConfirm(String input) {
                        submit(intermediaryId, source, msgId, agentStar, input);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private static void submit(String intermediaryId, String source, long msgId, float agentStar, String content) {
        EvaluateAgentRecruitPostRequest request = new EvaluateAgentRecruitPostRequest(new ApiRequestCallback<HttpResponse>() {
            @Override
            public void onSuccess(RequestExtras<HttpResponse> data) {
                ToastUtils.showText("评价成功");
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(error.getErrorReason());
            }
        });
        request.intermediaryId = intermediaryId;
        // source arrives as a string and is converted with LText.getInt for the request.
        request.source = LText.getInt(source);
        request.messageId = msgId;
        // The star is rounded to the nearest int, so 3.5 becomes 4 and 3.4 becomes 3.
        request.star = Math.round(agentStar);
        request.content = content;
        HttpLauncher.execute(request);
    }
}
