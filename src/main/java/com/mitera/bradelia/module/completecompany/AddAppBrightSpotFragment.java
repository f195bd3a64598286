/*
 * Edits one product's highlight text, capped at 30 characters, as a step of a multi-step flow
 * built on BaseAppServiceFragment. Typing keeps a character counter current and enables the next
 * button only while there is text. Both the next button and the title bar's save-and-exit action
 * send the text with ProductionBrightRequest. On success the shared app bean is updated, and the
 * fragment either finishes the activity or calls notifyPrevStep. Analytics events tag this step
 * with p2 "12"; save-and-exit also adds p3 "1" on success and "2" on failure.
 */
package com.mitera.bradelia.module.completecompany;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.company.entity.BrandAppBean;
import com.mitera.bradelia.module.completecompany.base.BaseAppServiceFragment;
import com.mitera.bradelia.utils.InputLimiter;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.ProductionBrightRequest;
import net.bradelia.api.SuccessResponse;
import net.bradelia.base.ApiRequestCallback;

public class AddAppBrightSpotFragment extends BaseAppServiceFragment implements View.OnClickListener {

    private MTextView countView, nextView;
    private AppTitleView titleView;
    private MEditText contentEdit;
    private InputLimiter limiter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Created when the fragment is attached, which comes before onCreateView, so the limiter
        // exists before the text watcher can fire.
        limiter = new InputLimiter(activity, 30);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_add_app_bright_spot, container, false);
        countView = rootView.findViewById(R.id.tv_count);
        nextView = rootView.findViewById(R.id.tv_next);
        titleView = rootView.findViewById(R.id.appTitleView);
        contentEdit = rootView.findViewById(R.id.tv_content);
        nextView.setOnClickListener(this);
        // The watcher drives both the enabled state of the next button and the counter.
        contentEdit.addTextChangedListener(watcher);
        return rootView;
    }

    private void initTitleBar() {
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });

        titleView.setActionButton("保存并退出", ContextCompat.getColor(activity,R.color.text_c6), 16, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save-and-exit stops an empty text here before any request; the next button
                // instead depends on being disabled while the field is empty.
                final String content = contentEdit.getTextContent();
                if (LText.empty(content)) {
                    T.ss("产品亮点不能为空");
                    return;
                }
                save(true);
            }
        });
    }


    @Override
    public void initView() {
        initTitleBar();
        BrandAppBean appBean = getAppBean();
        // Without a stored bean the field keeps what the layout shows, and the counter is not set
        // here.
        if (appBean != null) {
            contentEdit.setTextWithSelection(appBean.bright);
            limiter.updateCount(countView, appBean.bright);
        }
    }

    private final TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String content = s.toString();
            // The button state follows every change, so clearing the field disables next again.
            if (LText.empty(content)) {
                nextView.setEnabled(false);
            } else {
                nextView.setEnabled(true);
            }
            limiter.updateCount(countView, content);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public boolean shouldShowSoftInput() {
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_next) {
            save(false);
            // Logged as soon as save is called: it is sent even when save stops on the length
            // check, and before the request result is known.
            AnalyticsTracker.create()
                    .setAction("brand-information-next")
                    .put("p", "" + getBossBrandId())
                    .put("p2", "12")
                    .save();
        }
    }

    private void save(final boolean isExit) {
        // Runs before any request, so over-long text never reaches the server; only the
        // 30-character message is shown.
        if (limiter.isOverLimit(contentEdit.getTextContent())) {
            T.ss("最多可输入30个字符");
            return;
        }
        ProductionBrightRequest request = new ProductionBrightRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                // The progress dialog opened here is closed in onComplete.
                showProgressDialog("提交中");
            }

            @Override
            public void onSuccess(RequestExtras<SuccessResponse> data) {
                BrandAppBean appBean = getOrCreateAppBean();
                // The field is read again at success time and stored in the shared bean, which is
                // created here if none existed yet.
                appBean.bright = contentEdit.getTextContent();
                if (isExit) {
                    AnalyticsTracker.create()
                            .setAction("brand-information-save")
                            .put("p", "" + getBossBrandId())
                            .put("p2", "12")
                            .put("p3", "1")
                            .save();
                    // Save-and-exit closes the whole activity; the next-button path calls
                    // notifyPrevStep instead.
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
            public void onFailed(HttpError errorResponse) {
                // Failure only shows the reason, so the user stays on this step with the text
                // intact.
                T.ss(errorResponse.getErrorReason());
                if (isExit) {
                    AnalyticsTracker.create()
                            .setAction("brand-information-save")
                            .put("p", "" + getBossBrandId())
                            .put("p2", "12")
                            .put("p3", "2")
                            .save();
                }
            }
        });
        // The fields are filled after the callback is built and just before execute. productionId
        // comes from getProductionId(), not from the bean.
        request.brandId = getBossBrandId();
        request.productionId = getProductionId();
        request.bright = contentEdit.getTextContent();
        HttpLauncher.execute(request);
    }
}
