package com.mitera.bradelia.module.completecompany;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.completecompany.CompanyProfileHolder;
import com.mitera.bradelia.module.completecompany.base.BaseCompleteProcessFragment;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.UpdateBrandWebSiteRequest;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

public class AddCompanyWebSiteFragment extends BaseCompleteProcessFragment implements View.OnClickListener {

    /**
     * Holds the current prefix; its text is put in front of the address whenever the typed text
     * carries no scheme of its own.
     */
    private MTextView protocolText;
    private AppTitleView titleView;
    private MEditText websiteEdit;
    private MTextView nextText;
    private MTextView skipText;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_company_web, container, false);
        nextText = view.findViewById(R.id.tv_next);
        titleView = view.findViewById(R.id.appTitleView);
        skipText = view.findViewById(R.id.tv_jump);
        websiteEdit = view.findViewById(R.id.et_input);
        protocolText = view.findViewById(R.id.web_index_tv);

        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
        titleView.showBackButton();
        // The label is chosen once, from canProceedStep() at view creation: "保存并退出" when it
        // returns true, otherwise "完成"; both labels run the same save-and-finish handler.
        titleView.setActionButton(canProceedStep() ? "保存并退出" : "完成", ContextCompat.getColor(activity, R.color.text_c6), 16, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder gets the raw field text without the label's prefix, so on reload
                // initView finds no prefix to strip unless the user typed one.
                CompanyProfileHolder.getInstance().getCompanyBaseInfo().officialWebsite = websiteEdit.getTextContent();
                UpdateBrandWebSiteRequest request = new UpdateBrandWebSiteRequest(new ApiRequestCallback<HttpResponse>() {
                    @Override
                    public void onStart() {
                        // The dialog opened here is closed in onComplete, not in onSuccess or
                        // onFailed.
                        showProgressDialog("加载中");
                    }

                    @Override
                    public void onSuccess(RequestExtras<HttpResponse> requestExtras) {
                        // Success and failure log the same action with p2 "3"; only p3 differs,
                        // "1" on success and "2" on failure.
                        AnalyticsTracker.create().setAction("brand-information-save")
                                .put("p", getBossBrandId() + "")
                                .put("p2", "3")
                                .put("p3", "1")
                                .save();
                        // Only a successful save finishes the activity; after a failure the screen
                        // stays open with the typed text intact.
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
                                .put("p2", "3")
                                .put("p3", "2")
                                .save();
                        T.ss(httpError.getErrorReason());
                    }
                });
                request.brandId = getBossBrandId();
                if (!TextUtils.isEmpty(websiteEdit.getTextContent())) {
                    if (websiteEdit.getTextContent().startsWith("http://") || websiteEdit.getTextContent().startsWith("https://")) {
                        request.website = websiteEdit.getTextContent();
                    } else {
                        request.website = protocolText.getText().toString() + websiteEdit.getTextContent();
                    }
                } else request.website = "";
                HttpLauncher.execute(request);
            }
        });
        // All three views are handled by onClick(View) below, which dispatches on the view id.
        nextText.setOnClickListener(this);
        skipText.setOnClickListener(this);
        protocolText.setOnClickListener(this);

        websiteEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The toggle runs only when canProceedStep() is true; otherwise initView has
                // hidden both buttons and typing must not bring them back.
                if (canProceedStep()) {
                    // Non-empty text shows next and hides skip, and clearing the field reverses
                    // this, so exactly one of the two is visible.
                    nextText.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
                    skipText.setVisibility(TextUtils.isEmpty(s.toString()) ? View.VISIBLE : View.GONE);
                }
            }
        });

        return view;
    }

    @Override
    public boolean shouldShowSoftInput() {
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_next) {
            // The next event is logged before the request is sent, so it is recorded even when the
            // save fails.
            AnalyticsTracker.create().setAction("brand-information-next")
                    .put("p", getBossBrandId() + "")
                    .put("p2", "3")
                    .save();
            CompanyProfileHolder.getInstance().getCompanyBaseInfo().officialWebsite = websiteEdit.getTextContent();

            // Unlike the title-bar action, success here calls notifyPrevStep() instead of
            // finishing the activity, and a failure logs no analytics event.
            UpdateBrandWebSiteRequest request = new UpdateBrandWebSiteRequest(new ApiRequestCallback<HttpResponse>() {
                @Override
                public void onStart() {
                    showProgressDialog("加载中");
                }

                @Override
                public void onSuccess(RequestExtras<HttpResponse> requestExtras) {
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
            // Same prefix rule as the title-bar action: a typed scheme is kept, otherwise the
            // label's prefix is added, and empty input sends "".
            if (!TextUtils.isEmpty(websiteEdit.getTextContent())) {
                if (websiteEdit.getTextContent().startsWith("http://") || websiteEdit.getTextContent().startsWith("https://")) {
                    request.website = websiteEdit.getTextContent();
                } else {
                    request.website = protocolText.getText().toString() + websiteEdit.getTextContent();
                }
            } else request.website = "";
            HttpLauncher.execute(request);

        } else if (id == R.id.tv_jump) {
            // Skip sends no request and leaves the holder's website untouched; it calls
            // notifyPrevStep() first and then logs a pass event with p2 "2".
            notifyPrevStep();
            AnalyticsTracker.create().setAction("brand-information-pass")
                    .put("p", getBossBrandId() + "")
                    .put("p2", "2")
                    .save();


        } else if (id == R.id.web_index_tv) {
            if ("http://".equals(protocolText.getText().toString())) {
                protocolText.setText("https://");
            } else protocolText.setText("http://");
        }
    }

    @Override
    public void initView() {
        String website = CompanyProfileHolder.getInstance().getCompanyBaseInfo().officialWebsite;
        if (!TextUtils.isEmpty(website)) {
            if (website.startsWith("https://")) {
                protocolText.setText("https://");
                website = website.substring(8);
            } else if (website.startsWith("http://")) {
                protocolText.setText("http://");
                website = website.substring(7);
            }
            websiteEdit.setTextWithSelection(website.trim());
        }

        nextText.setText(isLastStep() ? "完成" : "下一步");
        nextText.setVisibility(TextUtils.isEmpty(website) ? View.GONE : View.VISIBLE);
        skipText.setVisibility(TextUtils.isEmpty(website) ? View.VISIBLE : View.GONE);


        // Outside a multi-step flow both buttons are hidden, which leaves the title-bar action as
        // the only way to save.
        if (!canProceedStep()) {
            nextText.setVisibility(View.GONE);
            skipText.setVisibility(View.GONE);
        }
    }

}
