/*
 * Lets a BOSS record an interview outcome in three steps. The constructor immediately fetches the
 * pending interview list. The entry matching interviewId supplies a question whose options are
 * listed in an OptionsDialog. Tapping an option sends the answer as a JSON string. When the
 * interview is not in the list or its question has no options, no dialog appears and a toast says
 * it was already handled. Each request reports failure as a toast with the error reason.
 */
package com.mitera.bradelia.common.dialog;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonObject;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import net.bradelia.api.BossCommitInterviewAnswerRequest;
import net.bradelia.api.GetInterviewPendingListRequest;
import net.bradelia.api.GetInterviewPendingListResponse;
import net.bradelia.api.bean.InterviewResultListBean;
import net.bradelia.api.bean.OptionsBean;
import net.bradelia.api.bean.QuestionsBean;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * BOSS 标记一场面试的结果：从待处理列表取出这场面试的问题和选项，选中后提交
 */
public class InterviewResultDialog {

    private final Activity activity;
    private final long interviewId;

    public InterviewResultDialog(Activity activity, long interviewId) {
        this.activity = activity;
        this.interviewId = interviewId;
        // The request starts from the constructor, so creating the object is enough to begin the
        // whole flow.
        loadQuestion();
    }

    private void loadQuestion() {
        GetInterviewPendingListRequest request = new GetInterviewPendingListRequest(new ApiRequestCallback<GetInterviewPendingListResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetInterviewPendingListResponse> data) {
                // A null response body is treated like an empty list.
                InterviewResultListBean item = findItem(data.value == null ? null : data.value.interviewResultList);
                // Every missing piece, from the item down to an empty option list, ends in the
                // same already-handled toast.
                if (item == null || item.bossQuestion == null || item.bossQuestion.getOptions() == null
                        || item.bossQuestion.getOptions().isEmpty()) {
                    ToastUtils.showText("该面试结果已处理");
                    return;
                }
                showOptions(item.bossQuestion);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(error.getErrorReason());
            }
        });
        HttpLauncher.execute(request);
    }

    private InterviewResultListBean findItem(List<InterviewResultListBean> list) {
        if (list != null) {
            for (InterviewResultListBean bean : list) {
                // Returns the first non-null entry with a matching interviewId; later duplicates
                // are ignored.
                if (bean != null && bean.interviewId == interviewId) {
                    return bean;
                }
            }
        }
        return null;
    }

    private void showOptions(final QuestionsBean question) {
        // Checked here because the response can arrive after the activity has closed.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final List<OptionsBean> options = question.getOptions();
        String[] items = new String[options.size()];
        for (int i = 0; i < items.length; i++) {
            // A null option gets an empty label, so label positions stay aligned with the options
            // list.
            items[i] = options.get(i) == null ? "" : options.get(i).buttonName;
        }
        new OptionsDialog(activity).showItems(items, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expects the tapped view's tag to hold that item's Integer position in options.
                OptionsBean option = options.get((Integer) v.getTag());
                // Tapping an empty-labelled entry for a null option sends nothing.
                if (option != null) {
                    commit(question.questionId, option.optionId);
                }
            }
        });
    }

    private void commit(int questionId, int optionId) {
        BossCommitInterviewAnswerRequest request = new BossCommitInterviewAnswerRequest(new ApiRequestCallback<HttpResponse>() {
            @Override
            public void onSuccess(RequestExtras<HttpResponse> data) {
                ToastUtils.showText("面试结果已提交");
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(error.getErrorReason());
            }
        });
        // 与牛人端一致：{questionId: optionId}
        JsonObject answer = new JsonObject();
        // Both ids are written as strings; for example, questionId 3 and optionId 12 give
        // {"3":"12"}.
        answer.addProperty(String.valueOf(questionId), String.valueOf(optionId));
        request.interviewId = interviewId;
        request.answer = answer.toString();
        HttpLauncher.execute(request);
    }
}
