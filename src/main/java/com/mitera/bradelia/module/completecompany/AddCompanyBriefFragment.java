/*
 * Lets the user write a company introduction of up to 1000 characters as one step of the company
 * completion flow, and sends it with UpdateBrandBriefRequest. A TextWatcher keeps introduce as the
 * trimmed text and refreshes the counter. initView seeds introduce and savedIntroduce from
 * CompanyProfileHolder, so hasChanges starts out false. The title action button runs submit, which
 * finishes the activity on success; the next button saves and then calls notifyPrevStep, and the
 * skip button calls notifyPrevStep without saving. Leaving with unsaved edits goes through
 * isSkippable, which shows an exit confirmation.
 */
package com.mitera.bradelia.module.completecompany;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.module.completecompany.base.BaseCompleteProcessFragment;
import com.mitera.bradelia.utils.InputLimiter;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import net.bradelia.api.UpdateBrandBriefRequest;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

public class AddCompanyBriefFragment extends BaseCompleteProcessFragment implements View.OnClickListener {
    private MTextView nextTv, jumpTv;
    private AppTitleView titleView;
    private MEditText inputEdit;
    /**
     * Baseline that initView sets from the cached profile; hasChanges compares introduce against
     * it.
     */
    protected String savedIntroduce = "";
    /**
     * Current text, kept trimmed by the TextWatcher; this value, not the raw field content, is
     * what gets validated and sent.
     */
    private String introduce = "";
    protected InputLimiter inputLimiter;
    private MTextView countTv;

    @Override
    public boolean shouldShowSoftInput() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_company_brief, container, false);
        // Created before the views are bound so that initView and the TextWatcher can both call
        // updateCount on it; 1000 is the limit that the over-limit toasts mention.
        inputLimiter = new InputLimiter(activity, 0, 1000).setStrictMode(false);
        nextTv = view.findViewById(R.id.tv_next);
        titleView = view.findViewById(R.id.appTitleView);
        jumpTv = view.findViewById(R.id.tv_jump);
        inputEdit = view.findViewById(R.id.et_input);
        countTv = view.findViewById(R.id.input_count_tv);
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
        // The back listener is set, but the back button is then hidden, so the title offers only
        // the action button below.
        titleView.hideBackButton();
        // The label depends on canProceedStep: it reads as save-and-exit when more steps follow
        // and as done otherwise. Either way the button calls submit.
        titleView.setActionButton(canProceedStep() ? "保存并退出" : "完成", ContextCompat.getColor(activity, R.color.text_c6), 16, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        nextTv.setOnClickListener(this);
        jumpTv.setOnClickListener(this);
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs only when more steps follow. The next and skip buttons swap: next shows
                // once any text exists, and skip shows while the field is empty. The test uses the
                // untrimmed text, so input of only spaces shows next while introduce becomes
                // empty.
                if (canProceedStep()) {
                    nextTv.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
                    jumpTv.setVisibility(TextUtils.isEmpty(s.toString()) ? View.VISIBLE : View.GONE);
                }
                if (s == null) {
                    return;
                }
                // The text is trimmed before it is counted and stored, so leading and trailing
                // spaces are neither passed to the counter nor sent.
                String text = s.toString().trim();
                inputLimiter.updateCount(countTv, text);

                introduce = text;
            }
        });
        return view;
    }

    /**
     * Path for the title action button. Both checks run before anything is cached or sent, and an
     * empty introduction is rejected here.
     */
    private void submit() {
        if (TextUtils.isEmpty(introduce)) {
            ToastUtils.showText("请输入简介");
            return;
        }

        if (inputLimiter.isOverLimit(introduce)) {
            T.ss("请输入1000个字以内");
            return;
        }

        // Cached before the request starts, so the holder keeps the new text even if the request
        // then fails.
        CompanyProfileHolder.getInstance().setCompanyInstruct(introduce);

        UpdateBrandBriefRequest request = new UpdateBrandBriefRequest(new ApiRequestCallback<HttpResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("加载中");
            }

            @Override
            public void onSuccess(RequestExtras<HttpResponse> extras) {
                // p3 marks the outcome: 1 here on success and 2 in onFailed. p2 is 4 in both.
                com.mitera.bradelia.event.AnalyticsTracker.create()
                        .setAction("brand-information-save")
                        .put("p", getBossBrandId() + "")
                        .put("p2", "4")
                        .put("p3", "1")
                        .save();
                // On success the whole activity closes instead of moving to another step.
                activity.finish();
            }

            @Override
            public void onFailed(HttpError error) {
                com.mitera.bradelia.event.AnalyticsTracker.create()
                        .setAction("brand-information-save")
                        .put("p", getBossBrandId() + "")
                        .put("p2", "4")
                        .put("p3", "2")
                        .save();
                T.ss(error.getErrorReason());
            }

            @Override
            public void onComplete() {
                // Closes the progress dialog opened in onStart.
                dismissProgressDialog();
            }
        });
        request.brandId = getBossBrandId();
        request.introduce = introduce;

        HttpLauncher.execute(request);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (activity != null && activity.getWindow() != null) {
            // ADJUST_RESIZE resizes the window to make room for the soft keyboard, so the input is
            // not covered.
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_next) {
            com.mitera.bradelia.event.AnalyticsTracker.create()
                    .setAction("brand-information-next")
                    .put("p", getBossBrandId() + "")
                    .put("p2", "4")
                    .save();
            // 点击下一步或保存
            if (inputLimiter.isOverLimit(introduce)) {
                ToastUtils.showText("请输入1000个字以内");
                return;
            }
            // Unlike submit, this path has no empty check of its own; it relies on the next button
            // being hidden while the field is empty. As in submit, the text is cached before the
            // request.
            CompanyProfileHolder.getInstance().setCompanyInstruct(introduce);

            UpdateBrandBriefRequest request = new UpdateBrandBriefRequest(new ApiRequestCallback<HttpResponse>() {
                @Override
                public void onStart() {
                    showProgressDialog("加载中");
                }

                @Override
                public void onSuccess(RequestExtras<HttpResponse> extras) {
                    // Success hands control back to the step flow through notifyPrevStep instead
                    // of finishing the activity. A failure only shows the error and leaves the
                    // user on this step.
                    notifyPrevStep();
                }

                @Override
                public void onComplete() {
                    dismissProgressDialog();
                }

                @Override
                public void onFailed(HttpError error) {
                    T.ss(error.getErrorReason());
                }
            });
            request.brandId = getBossBrandId();
            request.introduce = introduce;
            HttpLauncher.execute(request);
        } else if (id == R.id.tv_jump) {
            // Skip moves on without sending or caching anything; its analytics event uses p2 3
            // rather than 4.
            notifyPrevStep();
            com.mitera.bradelia.event.AnalyticsTracker.create()
                    .setAction("brand-information-pass")
                    .put("p", getBossBrandId() + "")
                    .put("p2", "3")
                    .save();
        }
    }

    @Override
    public void initView() {
        // Both introduce and savedIntroduce get the same trimmed value, so hasChanges is false
        // until the user edits. An empty or null cached brief leaves both at their initial empty
        // strings.
        String brief = CompanyProfileHolder.getInstance().getCompanyInstruct();
        if (!TextUtils.isEmpty(brief)) {
            savedIntroduce = brief.trim();
            introduce = brief.trim();
            inputEdit.setText(introduce);
            // Places the cursor after the restored text.
            inputEdit.setSelection(introduce.length());
            inputLimiter.updateCount(countTv, introduce);
        }
        // The label depends on isLastStep. The visibility lines below test the untrimmed cached
        // brief, the same rule the TextWatcher uses.
        nextTv.setText(isLastStep() ? "完成" : "下一步");
        nextTv.setVisibility(TextUtils.isEmpty(brief) ? View.GONE : View.VISIBLE);
        jumpTv.setVisibility(!TextUtils.isEmpty(brief) ? View.GONE : View.VISIBLE);
        // When no step follows, both buttons are hidden and the title action is the only way to
        // save.
        if (!canProceedStep()) {
            nextTv.setVisibility(View.GONE);
            jumpTv.setVisibility(View.GONE);
        }
    }

    /**
     * Compares the trimmed current text with the baseline. If the user types and then deletes back
     * to the original text, there are no changes.
     */
    protected boolean hasChanges() {
        return !introduce.equals(savedIntroduce);
    }

    @Override
    public boolean isSkippable() {
        // Returns true only when the exit dialog was shown, that is, when there are unsaved
        // changes and an activity is attached; otherwise it returns false.
        return showExitDialog();
    }

    private boolean showExitDialog() {
        if (hasChanges() && activity != null) {
            // Exit hides the keyboard and then finishes the activity, discarding the edit; cancel
            // only dismisses the dialog.
            new DialogUtils.DialogBuilder(activity)
                    .setDoubleButton().setTitle(R.string.string_dialog_delete_tip)
                    .setPositiveAction(R.string.string_dialog_exit, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hideKeyboard();
                            ActivityUtils.finishActivity((Context) activity);
                        }
                    }).setNegativeAction(R.string.string_dialog_cancel)
                    .build()
                    .show();
            return true;
        }
        return false;
    }

    protected void hideKeyboard() {
        // Both are checked because this can run when the view or activity is no longer available.
        if (inputEdit != null && activity != null) {
            ActivityUtils.hideSoftInput(activity, inputEdit);
        }
    }
}
