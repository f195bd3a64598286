/*
 * Confirms and submits a boss's interview answer. The constructor shows the confirmation dialog
 * right away. Pressing confirm sends a request with the interview id and a JSON object that maps
 * the question id to the option id, both as strings. On success, a toast is shown and the
 * listener, if set, is called.
 */
package com.mitera.bradelia.common.dialog;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import net.bradelia.api.BossCommitInterviewAnswerRequest;
import net.bradelia.api.bean.OptionsBean;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

/**
 * BOSS 选了一项面试结果: 确认后提交 {questionId: optionId}, 成功后通知 ActionListener
 */
public class ActionDialog {

    public interface ActionListener {
        void onAction();
    }

    private final Activity activity;
    private final long interviewId;
    private final OptionsBean option;
    private final int questionId;
    /**
     * Can be set after construction, because it is read only when the request succeeds.
     */
    private ActionListener actionListener;

    public ActionDialog(Activity activity, long interviewId, OptionsBean option, int questionId) {
        this.activity = activity;
        this.interviewId = interviewId;
        this.option = option;
        this.questionId = questionId;
        show();
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    private void show() {
        // Does not show the dialog for a missing or finishing activity; in that case nothing is
        // ever submitted.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage("确定提交面试结果「" + option.buttonName + "」吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> commit())
                .show();
    }

    private void commit() {
        BossCommitInterviewAnswerRequest request = new BossCommitInterviewAnswerRequest(new ApiRequestCallback<HttpResponse>() {
            @Override
            public void onSuccess(RequestExtras<HttpResponse> data) {
                ToastUtils.showText("面试结果已提交");
                if (actionListener != null) {
                    actionListener.onAction();
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(error.getErrorReason());
            }
        });
        JsonObject answer = new JsonObject();
        // For example, questionId 3 and optionId 12 give {"3":"12"}.
        answer.addProperty(String.valueOf(questionId), String.valueOf(option.optionId));
        request.interviewId = interviewId;
        // Sent as a JSON string, not as a nested object.
        request.answer = answer.toString();
        HttpLauncher.execute(request);
    }
}
