/*
 * Edits one greeting question, either an existing one passed in the intent or a new empty one, and
 * saves it to the server. onCreate keeps a deep copy of the starting bean so that hasChanges can
 * detect edits. The job is picked on a separate screen with request code 1000 and written into
 * question. The typed text is copied into question.content only by save, after validation. A
 * successful save stores the feature as on, returns the updated bean with RESULT_OK and closes the
 * page. The back key and the title back button ask for confirmation when anything differs from the
 * copy.
 */
package com.mitera.bradelia.module.my.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.utils.DeepCopyUtil;
import com.mitera.bradelia.utils.ErrorTipUtils;
import com.mitera.bradelia.utils.DeviceInfoUtil2;
import com.mitera.bradelia.utils.InputLimiter;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.util.GsonUtils;

import java.util.List;

import net.bradelia.api.BossGreetingQuestionUpdateRequest;
import net.bradelia.api.BossGreetingQuestionUpdateResponse;
import net.bradelia.api.bean.ServerGreetingQuestionBean;
import net.bradelia.base.ApiRequestCallback;

public class BossGreetingQuestionReplyEditActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent key for the caller's from code; it is used only as an analytics value when positive.
     */
    private static final String fromKey = AppConstants.PACKAGE_NAME + ".FROM";

    private MTextView jobView;
    private MEditText inputView;
    private MTextView countView;
    private ServerGreetingQuestionBean question;
    private ServerGreetingQuestionBean originalQuestion;
    private InputLimiter inputLimiter;
    private int from;

    public static void start(Context context, int from) {
        start(context, null, from);
    }

    public static void start(Context context, ServerGreetingQuestionBean question, int from) {
        Intent intent = new Intent(context, BossGreetingQuestionReplyEditActivity.class);
        intent.putExtra(AppConstants.DATA_ENTITY, question);
        intent.putExtra(fromKey, from);
        // Always started for result with 1001; both the list and overview screens check that code
        // in onActivityResult.
        ActivityUtils.startActivityForResult(context, intent, 1001);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = this.getIntent();
        question = (ServerGreetingQuestionBean) intent.getSerializableExtra(AppConstants.DATA_ENTITY);
        from = intent.getIntExtra(fromKey, 0);
        if (question == null) {
            // A missing bean means a new question. Its questionId stays unset, so submitQuestion
            // leaves the request's questionId at its default.
            question = new ServerGreetingQuestionBean();
        }
        // The copy must be taken before fillData or any edit touches question, or hasChanges would
        // compare against already edited data.
        originalQuestion = DeepCopyUtil.deepCopy(question);
        setContentView(R.layout.activity_boss_greeting_question_reply_edit);
        // The limiter, configured with 50, drives the counter text and the over-limit check in
        // save.
        inputLimiter = new InputLimiter(this, 50);
        initViews();
        fillData();
        // A missing extra defaults to 0 and skips the analytics event; the list screen passes 1
        // and the overview passes 2.
        if (from > 0) {
            AnalyticsTracker.create().setAction("add-chat-question-start").put("", String.valueOf(from)).send();
        }
    }

    private void initViews() {
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("");
        titleView.setBackClickListener(onClickListener -> {
            if (hasChanges()) {
                confirmExit();
            } else {
                finishPage();
            }
        });
        titleView.setActionTextRes(R.string.string_save, v -> save());
        countView = findViewById(R.id.tv_input_count);
        findViewById(R.id.cl_job_select).setOnClickListener(this);
        jobView = this.findViewById(R.id.tv_select_job);
        inputView = this.findViewById(R.id.et_input);
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the trimmed text, so leading and trailing spaces don't count toward the
                // limit.
                String content = s != null ? s.toString().trim() : "";
                inputLimiter.updateCount(countView, content);
            }
        });
        inputView.setOnEditorActionListener((v, actionId, event) -> {
            // The keyboard's done action saves the same way as the title's save button.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                save();
                return true;
            }
            return false;
        });
    }

    private void fillData() {
        String content = "";
        if (!TextUtils.isEmpty(question.content)) {
            content = question.content;
        }
        inputView.setText(content);
        // Puts the cursor after the prefilled text.
        inputView.setSelection(inputView.getTextContent().length());
        inputLimiter.updateCount(countView, content);
        jobView.setText(question.jobName);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.cl_job_select) {
            ActivityUtils.startActivityForResult(this, new Intent(this, BossGreetingQuestionReplyJobSelectActivity.class), 1000);
        }
    }

    private void save() {
        // Checks run in the order job, empty text, over limit, and the first one that fails stops
        // the save. question.content is written only after all checks pass.
        if (question.jobId <= 0) {
            T.ss("");
            return;
        }
        String input = inputView.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            ErrorTipUtils.showError(inputView, "");
            return;
        }
        if (inputLimiter.isOverLimit(input)) {
            ErrorTipUtils.showError(inputView, inputLimiter.getOverLimitTip());
            return;
        }
        question.content = input;
        submitQuestion();
    }

    private void submitQuestion() {
        long jobId = question.jobId;
        BossGreetingQuestionUpdateRequest request = new BossGreetingQuestionUpdateRequest(
                new ApiRequestCallback<BossGreetingQuestionUpdateResponse>() {
                    @Override
                    public void onStart() {
                        BossGreetingQuestionReplyEditActivity.this.showProgressDialog("");
                    }

                    @Override
                    public void handleInChildThread(RequestExtras<BossGreetingQuestionUpdateResponse> result) {
                        List<JobBean> jobList = UserManager.getJobList(UserManager.getLoginUser());
                        if (!LList.isEmpty(jobList)) {
                            String salary = "";
                            for (JobBean item : jobList) {
                                if (item == null || item.entityId != jobId) {
                                    continue;
                                }
                                salary = item.salaryDesc;
                            }
                            result.put("salary", salary);
                        }
                    }

                    @Override
                    public void onSuccess(RequestExtras<BossGreetingQuestionUpdateResponse> result) {
                        BossGreetingQuestionUpdateResponse response = result.value;
                        // A null response body does nothing: the page stays open and no result is
                        // set.
                        if (response != null) {
                            // Saving a question also marks the reply feature as on in local
                            // storage.
                            DeviceInfoUtil2.setGreetingQuestionReplyOpen(true);
                            String salary = (String) result.get("salary");
                            // The bean's salary is overwritten only by a non-empty looked-up
                            // salary.
                            if (!TextUtils.isEmpty(salary)) {
                                question.salary = salary;
                            }
                            question.questionId = response.questionId;
                            T.ss("");
                            // Reuses the launching intent as the result, replacing DATA_ENTITY
                            // with the saved bean and its server questionId.
                            Intent intent = getIntent();
                            intent.putExtra(AppConstants.DATA_ENTITY, question);
                            setResult(Activity.RESULT_OK, intent);
                            finishPage();
                        }
                    }

                    @Override
                    public void onComplete() {
                        BossGreetingQuestionReplyEditActivity.this.dismissProgressDialog();
                    }

                    @Override
                    public void onFailed(HttpError error) {
                        T.ss(error.getErrorReason());
                    }
                });
        // A questionId above 0 means an existing question is being updated; for a new one the
        // field keeps its default.
        if (question.questionId > 0) {
            request.questionId = question.questionId;
        }
        request.jobId = jobId;
        request.content = TextUtils.isEmpty(question.content) ? "" : question.content;
        HttpLauncher.execute(request);
    }

    private void finishPage() {
        ActivityUtils.hideSoftInput(this);
        ActivityUtils.finishActivity(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the result from the job picker (1000); cancelled or empty results leave the job
        // unchanged.
        if (requestCode != 1000 || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        long jobId = data.getLongExtra(BossGreetingQuestionReplyJobSelectActivity.KEY_JOB_ID, 0);
        String jobName = data.getStringExtra(BossGreetingQuestionReplyJobSelectActivity.KEY_JOB_NAME);
        // Only a positive id and a non-empty name overwrite the bean's fields; the view is
        // refreshed from question either way.
        if (jobId > 0) {
            question.jobId = jobId;
        }
        if (!TextUtils.isEmpty(jobName)) {
            question.jobName = jobName;
        }
        jobView.setText(question.jobName);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When edits exist, super is skipped and false is returned, so the default back handling
        // doesn't close the page while the dialog asks.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.hasChanges()) {
            this.confirmExit();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void confirmExit() {
        new DialogUtils.DialogBuilder(this).
                setDoubleButton().
                setTitle(R.string.warm_prompt).
                setDesc("").
                setNegativeAction(R.string.string_cancel).
                setPositiveAction(R.string.string_confirm, v -> finishPage()).
                build().
                show();
    }

    /**
     * Compares the bean as JSON with the snapshot, which catches a newly chosen job. It also
     * compares the editor text with the original content, because typed text reaches
     * question.content only in save. A null original content is compared as an empty string.
     */
    private boolean hasChanges() {
        String newStr = GsonUtils.getGson().toJson(question);
        String oldStr = GsonUtils.getGson().toJson(originalQuestion);
        String oldContent = TextUtils.isEmpty(originalQuestion.content) ? "" : originalQuestion.content;
        return !LText.equal(newStr, oldStr) || !LText.equal(inputView.getTextContent(), oldContent);
    }

    @Override
    protected boolean useLightStatusBar() {
        return true;
    }
}
