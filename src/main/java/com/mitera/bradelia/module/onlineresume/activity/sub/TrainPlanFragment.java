/*
 * Lets the user edit a training plan of up to 500 characters and checks it with the server before
 * handing it back. Saving sends the text in a plan-check request, and the parsed response is
 * posted to the planResult LiveData. The observer set up in onViewCreated reads that response. If
 * it passes, the text goes back to the launching activity, which then finishes. Otherwise the
 * server's dialog is shown and the user stays on the editor.
 */
package com.mitera.bradelia.module.onlineresume.activity.sub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.onlineresume.activity.base.BaseMultiplyInputActivityNew;
import com.zalsara.lbase.util.LText;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import net.bradelia.api.JobTrainingPlanCheckRequest;
import net.bradelia.api.JobTrainingPlanCheckResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * 培养计划
 */
public class TrainPlanFragment extends BaseMultiplyInputActivityNew {
    /**
     * Carries a check response from the network callback to the view-bound observer. If no view is
     * observing, LiveData keeps the value and delivers it to the next observer that attaches.
     */
    private MutableLiveData<JobTrainingPlanCheckResponse> planResult = new MutableLiveData<>();

    public static Bundle buildArguments(String data) {
        Bundle bundle = new Bundle();
        bundle.putString(AppConstants.DATA_STRING, data);
        return bundle;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The observer is bound to the view lifecycle, so it is removed when the view is
        // destroyed. A handled response is cleared so a new view does not receive it again.
        planResult.observe(getViewLifecycleOwner(), new Observer<JobTrainingPlanCheckResponse>() {
            @Override
            public void onChanged(JobTrainingPlanCheckResponse jobTrainingPlanCheckResponse) {
                // Clearing the value on the next line calls onChanged again with null, so this
                // guard stops that second call from doing anything.
                if (jobTrainingPlanCheckResponse == null) return;
                planResult.setValue(null);
                handleResponse(jobTrainingPlanCheckResponse);
            }

            public void handleResponse(JobTrainingPlanCheckResponse data) {
                if (data == null) return;
                // Only resType 0 accepts the plan. Any other value shows the server's dialog, and
                // if no dialog is sent nothing visible happens, so the screen simply stays open.
                if (data.resType == 0) {
                    returnResult(getInputText());
                } else {
                    if (data.dialog != null)
                        new DialogUtils.DialogBuilder(TrainPlanFragment.this.activity).setSingleButton().setTitle(data.dialog.title).setDesc((CharSequence) data.dialog.content).setPositiveAction("返回编辑").build().show();
                }
            }
        });
    }

    @Override
    public void onSave() {
        // Nothing is returned here; the result only comes back through onSuccess, then planResult,
        // then the observer.
        checkPlan(getInputText());
    }

    private void checkPlan(String text) {
        JobTrainingPlanCheckRequest planCheckRequest = new JobTrainingPlanCheckRequest(new ApiRequestCallback<JobTrainingPlanCheckResponse>() {

            @Override
            public void onComplete() {
            }

            @Override
            public void onSuccess(RequestExtras<JobTrainingPlanCheckResponse> result) {
                // Only the response value is passed on; a null value is later ignored by the
                // observer.
                planResult.setValue(result.value);
            }

            @Override
            public void onFailed(HttpError error) {
                // On failure only a toast appears and the entered text stays, so the user can save
                // again.
                ToastUtils.showText(error.getErrorReason());
            }
        });
        // The text is set after the callback is built but before the request is launched.
        planCheckRequest.text = text;
        HttpLauncher.execute(planCheckRequest);
    }

    @Override
    protected void setupSaveButton() {
        // Passes the fragment itself as the action button's click target.
        titleView.setActionButton("保存", TrainPlanFragment.this);
    }

    private void returnResult(String plan) {
        // Reuses the launching intent as the result and stores the text under the same key that
        // buildArguments uses, so the caller reads it back the same way.
        Intent intent = activity.getIntent();
        intent.putExtra(AppConstants.DATA_STRING, plan);
        activity.setResult(Activity.RESULT_OK, intent);
        ActivityUtils.finishActivity((Context) activity);
    }


    @Override
    public String getInitialText() {
        Bundle data = getArguments();
        // Returns an empty string when there are no arguments. If the arguments lack the key,
        // getString gives null instead.
        return data != null ? data.getString(AppConstants.DATA_STRING) : "";
    }

    @Override
    protected boolean validate() {
        //检查输入的有效性
        if (LText.empty(getInputText())) {
            ToastUtils.showText(getTooShortTip());
            return false;
        }

        // The length limit is skipped when the maximum is zero or below. With 500 here it always
        // applies.
        if (getMaxLength() > 0 && lengthChecker.isOverLimit(getInputText())) {
            ToastUtils.showText(getTooLongTip());
            return false;
        }

        return true;
    }

    @Override
    protected String getTitleText() {
        return "培养计划";
    }

    @Override
    public String getSubtitle() {
        return "";
    }

    @Override
    public int getMaxLength() {
        return 500;
    }

    @Override
    public int getMinLength() {
        // Although the minimum is 0, validate still rejects empty input on its own.
        return 0;
    }

    @Override
    public String getHint() {
        return "请输入培养计划";
    }

    @Override
    protected String getNotice() {
        return "";
    }

    @Override
    protected String getDescription() {
        return "准确表达更能吸引牛人";
    }
}
