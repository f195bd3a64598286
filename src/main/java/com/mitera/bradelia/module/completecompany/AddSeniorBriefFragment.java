/*
 * Edits the introduction of one senior executive, using the item returned by getSeniorItem() or
 * getOrCreateSeniorItem(). A text watcher keeps a live count against a 1000-unit limit and
 * switches between the next and skip buttons. The title-bar action and next both reject empty or
 * over-limit text, copy the text into the item and send an UpdateSeniorBriefRequest with the brand
 * id, the item's seniorId and the text. The action finishes the activity on success and next calls
 * notifyPrevStep(); skip sends nothing and calls notifyNextStep(). View fields come from
 * onCreateView, so initView must run after it.
 */
package com.mitera.bradelia.module.completecompany;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.completecompany.base.BaseSeniorFragment;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.GetBrandInfoResponse;
import net.bradelia.api.UpdateSeniorBriefRequest;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

/**
 * 高管简介
 */

public class AddSeniorBriefFragment extends BaseSeniorFragment implements View.OnClickListener {


    private AppTitleView titleView;
    private MEditText introEdit;
    private MTextView nextText;
    private MTextView skipText;
    /**
     * Headline that initView fills with the executive's name.
     */
    private MTextView titleText;
    /**
     * Shows the current length in the same rounded units that isOverLimit checks.
     */
    private MTextView countText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_senior_brief, container, false);
        nextText = view.findViewById(R.id.tv_next);
        skipText = view.findViewById(R.id.tv_jump);
        titleView = view.findViewById(R.id.appTitleView);
        introEdit = view.findViewById(R.id.et_input);
        titleText = view.findViewById(R.id.title_tv);
        countText = view.findViewById(R.id.input_count_tv);

        introEdit.setHint("可以从以下方面来介绍：\n\n毕业于哪家知名学校？\n曾在 XX 公司担任 XX 岗位，有哪些辉煌业绩 现任 XX 公司，担任什么岗位，负责 XX 项目");

        introEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Visibility follows the untrimmed text, while the count below uses the trimmed
                // text, so trailing spaces can show next without raising the count.
                nextText.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
                skipText.setVisibility(TextUtils.isEmpty(s.toString()) ? View.VISIBLE : View.GONE);

                if (s == null) return;
                String sv = s.toString().trim();
                showCount(sv);
            }
        });

        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back handler calls ActivityUtils.finishActivity(activity) before
                // onBackPressed(); the website step only calls onBackPressed().
                ActivityUtils.finishActivity(activity);
                activity.onBackPressed();
            }
        });
        titleView.showBackButton();
        // Outside a multi-step flow the action label is empty, though the same click handler is
        // still attached.
        titleView.setActionButton(canProceedStep() ? "保存并退出" : "", ContextCompat.getColor(activity, R.color.text_c6), 16, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both checks run before anything is written, so a rejected save leaves the item
                // unchanged and sends no request.
                if (TextUtils.isEmpty(introEdit.getTextContent())) {
                    T.ss("请输入高管简介");
                    return;
                }
                if (isOverLimit(introEdit.getTextContent())) {
                    T.ss("请输入1000个字以内");
                    return;
                }

                // The text is copied into the item before the request is sent, so the item holds
                // the new text even if the request fails.
                GetBrandInfoResponse.BrandSenior item = getOrCreateSeniorItem();
                item.introduce = introEdit.getTextContent();
                UpdateSeniorBriefRequest request = new UpdateSeniorBriefRequest(new ApiRequestCallback<HttpResponse>() {
                    @Override
                    public void onStart() {
                        showProgressDialog("加载中");
                    }

                    @Override
                    public void onSuccess(RequestExtras<HttpResponse> requestExtras) {
                        // Save events for this step use p2 "17", with p3 "1" on success and "2" on
                        // failure.
                        AnalyticsTracker.create().setAction("brand-information-save")
                                .put("p", getBossBrandId() + "")
                                .put("p2", "17")
                                .put("p3", "1")
                                .save();
                        activity.finish();
                    }

                    @Override
                    public void onComplete() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onFailed(HttpError httpError) {
                        AnalyticsTracker.create().setAction("brand-information-save")
                                .put("p", getBossBrandId() + "")
                                .put("p2", "17")
                                .put("p3", "2")
                                .save();
                        T.ss(httpError.getErrorReason());
                    }
                });
                request.brandId = getBossBrandId();
                request.introduce = item.introduce;
                // AddSeniorExecutiveBasicInfoFragment writes the seniorId from its response into
                // getOrCreateSeniorItem(); this step reads it back from the item that the same
                // call returns.
                request.seniorId = item.seniorId;
                HttpLauncher.execute(request);
            }
        });
        nextText.setOnClickListener(this);
        skipText.setOnClickListener(this);

        return view;
    }

    @Override
    public boolean shouldShowSoftInput() {
        return true;
    }

    /**
     * Halves StringUtils2.getCharLength and rounds up before comparing with 1000. A length of 2000
     * gives 1000 and passes; 2001 gives 1000.5, which rounds to 1001 and fails.
     */
    private boolean isOverLimit(String sv) {
        double ceil = Math.ceil(StringUtils2.getCharLength((CharSequence) sv) / 2.0d);
        return ceil > 1000;
    }

    private void showCount(String sv) {
        // Uses the same rounded value as isOverLimit, so the number shown and the limit check
        // always agree. Past 1000 the number gets a warning color, otherwise a normal one, and it
        // is followed by a grey "/1000".
        int ceil = (int) Math.ceil(StringUtils2.getCharLength((CharSequence) sv) / 2.0d);
        if (isOverLimit(sv)) {
            countText.setText(Html.fromHtml("<font color=#fa716a>" + ceil + "</font>" + "<font color=#aaaaaa>/1000</font>"));
        } else {
            countText.setText(Html.fromHtml("<font color=#37C2BC>" + ceil + "</font>" + "<font color=#aaaaaa>/1000</font>"));
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_next) {
            if (TextUtils.isEmpty(introEdit.getTextContent())) {
                T.ss("请输入高管简介");
                return;
            }
            if (isOverLimit(introEdit.getTextContent())) {
                T.ss("请输入1000个字以内");
                return;
            }

            // This event is logged only after validation passes but before the request, so it
            // counts attempts, not successful saves.
            AnalyticsTracker.create().setAction("brand-information-next")
                    .put("p", getBossBrandId() + "")
                    .put("p2", "17")
                    .save();
            GetBrandInfoResponse.BrandSenior item = getOrCreateSeniorItem();
            item.introduce = introEdit.getTextContent();
            UpdateSeniorBriefRequest request = new UpdateSeniorBriefRequest(new ApiRequestCallback<HttpResponse>() {
                @Override
                public void onStart() {
                    showProgressDialog("加载中");
                }

                @Override
                public void onSuccess(RequestExtras<HttpResponse> requestExtras) {
                    // On success the flow moves on through notifyPrevStep(); a failure logs no
                    // analytics event.
                    notifyPrevStep();
                }

                @Override
                public void onComplete() {
                    dismissProgressDialog();
                }

                @Override
                public void onFailed(HttpError httpError) {
                    T.ss(httpError.getErrorReason());
                }
            });
            request.brandId = getBossBrandId();
            request.introduce = item.introduce;
            request.seniorId = item.seniorId;
            HttpLauncher.execute(request);
        } else if (id == R.id.tv_jump) {
            // Skip logs p2 "11", while save and next on this step use "17". It sends no request
            // and leaves the item's introduction as it was.
            AnalyticsTracker.create().setAction("brand-information-pass")
                    .put("p", getBossBrandId() + "")
                    .put("p2", "11")
                    .save();
            notifyNextStep();
        }

    }

    @Override
    public void initView() {
        // getSeniorItem() may return null; then the field and headline keep their layout defaults
        // and only skip is shown.
        GetBrandInfoResponse.BrandSenior item = getSeniorItem();
        if (item != null) {
            introEdit.setTextWithSelection(item.introduce);
            if (!TextUtils.isEmpty(item.introduce)) {
                // The count is filled only for a non-empty stored introduction; otherwise the
                // counter keeps its layout default.
                showCount(item.introduce);
            }
            titleText.setText("为 " + item.name + " 添加介绍");
        }
        // These two lines mirror the watcher's rule for the initial text: a stored introduction
        // shows next, and a missing one shows skip.
        nextText.setVisibility((item != null && !TextUtils.isEmpty(item.introduce)) ? View.VISIBLE : View.GONE);
        skipText.setVisibility((item != null && !TextUtils.isEmpty(item.introduce)) ? View.GONE : View.VISIBLE);

        // On the last step, or outside a multi-step flow, the saved state is ignored: next is
        // forced visible with the label "完成" and skip is hidden.
        if (isLastStep() || !canProceedStep()) {
            nextText.setVisibility(View.VISIBLE);
            skipText.setVisibility(View.GONE);
            nextText.setText("完成");
        }
    }
}
