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
import com.mitera.bradelia.module.company.entity.BrandAppBean;
import com.mitera.bradelia.module.completecompany.base.BaseAppServiceFragment;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.ProductionWebSiteRequest;
import net.bradelia.api.SuccessResponse;
import net.bradelia.base.ApiRequestCallback;

public class AddAppWebSiteFragment extends BaseAppServiceFragment implements View.OnClickListener {

    private MTextView nextText;
    private MTextView jumpText;
    private MEditText websiteEdit;
    private MTextView schemeText;

    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String content = s.toString();
            // Any non-empty text switches the footer from skip to next; clearing the field brings
            // skip back.
            boolean enabled = !LText.empty(content);
            updateButtons(enabled);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_add_app_web, container, false);
        nextText = rootView.findViewById(R.id.tv_next);
        websiteEdit = rootView.findViewById(R.id.et_website);
        schemeText = rootView.findViewById(R.id.web_index_tv);
        jumpText = rootView.findViewById(R.id.tv_jump);

        // Kept local because the title bar is configured only here.
        AppTitleView titleView = rootView.findViewById(R.id.appTitleView);
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });

        titleView.clearActionButton();

        // The title action calls submit with actionDone true, so a successful save closes the
        // activity.
        titleView.setActionButton(canProceedStep() ? "" : "",
                ContextCompat.getColor(activity, R.color.text_c6), 16.0F, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submit(true);
                    }
                });

        jumpText.setOnClickListener(this);
        nextText.setOnClickListener(this);
        schemeText.setOnClickListener(this);
        websiteEdit.addTextChangedListener(textWatcher);
        return rootView;
    }

    /**
     * Exactly one of skip and next is visible at a time: true shows next, false shows skip.
     */
    private void updateButtons(boolean value) {
        if (value) {
            jumpText.setVisibility(View.GONE);
            nextText.setVisibility(View.VISIBLE);
        } else {
            jumpText.setVisibility(View.VISIBLE);
            nextText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_next) {
            submit(false);
            AnalyticsTracker.create()
                    .setAction("brand-information-next")
                    .put("", getBossBrandId() + "")
                    .put("", "13")
                    .save();
        } else if (i == R.id.tv_jump) {
            // Skip moves on through notifyNextStep without sending the address.
            notifyNextStep();
            AnalyticsTracker.create()
                    .setAction("brand-information-pass")
                    .put("", getBossBrandId() + "")
                    .put("", "8")
                    .save();
        } else if (i == R.id.web_index_tv) {
            // Toggle the URL scheme prefix
            if ("http://".equals(schemeText.getText().toString())) {
                schemeText.setText("https://");
            } else {
                schemeText.setText("http://");
            }
        }
    }

    @Override
    public void initView() {
        BrandAppBean bean = getAppBean();
        if (bean != null) {
            String website = bean.appWebSite;
            if (!TextUtils.isEmpty(website)) {
                if (website.startsWith("https://")) {
                    schemeText.setText("https://");
                    website = website.substring(8);
                } else if (website.startsWith("http://")) {
                    schemeText.setText("http://");
                    website = website.substring(7);
                }

                websiteEdit.setTextWithSelection(website);
            }
        }

        nextText.setText(isLastStep() ? "" : "");
    }

    private void submit(final boolean actionDone) {
        // Both the title action and the next button pass through this empty check, so a blank
        // address never reaches the server.
        if (TextUtils.isEmpty(websiteEdit.getTextContent())) {
            T.ss("");
            return;
        }
        ProductionWebSiteRequest request = new ProductionWebSiteRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("");
            }

            @Override
            public void onSuccess(RequestExtras<SuccessResponse> result) {
                // The bean is updated only after the server accepts the address.
                getOrCreateAppBean().appWebSite = websiteEdit.getTextContent();
                // On success, the title-bar path logs a save event and finishes; the next button's
                // path calls notifyPrevStep.
                if (actionDone) {
                    AnalyticsTracker.create()
                            .setAction("brand-information-save")
                            .put("", getBossBrandId() + "")
                            .put("", "13")
                            .put("", "1")
                            .save();
                    activity.finish();
                } else {
                    notifyPrevStep();
                }
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
                // Failures log an analytics event only on the title-bar path.
                if (actionDone) {
                    AnalyticsTracker.create()
                            .setAction("brand-information-save")
                            .put("", getBossBrandId() + "")
                            .put("", "13")
                            .put("", "2")
                            .save();
                }
            }
        });
        request.brandId = getBossBrandId();
        request.productionId = getProductionId();
        if (websiteEdit.getTextContent().startsWith("http://") ||
                websiteEdit.getTextContent().startsWith("https://")) {
            request.website = websiteEdit.getTextContent();
        } else {
            request.website = schemeText.getText().toString() + websiteEdit.getTextContent();
        }
        HttpLauncher.execute(request);
    }

    @Override
    public boolean shouldShowSoftInput() {
        return true;
    }
}
