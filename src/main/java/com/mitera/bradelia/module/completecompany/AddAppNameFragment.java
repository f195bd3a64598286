/*
 * Edits the product name, capped at 10 characters, as one step of a multi-step flow built on
 * BaseAppServiceFragment. Text changes update a character counter and enable the next button only
 * while the field is not empty. Both the next button and the title bar's save-and-exit action send
 * the name with ProductionRequest. Its reply carries a productionId, which is stored in the shared
 * app bean together with the name. Analytics events tag this step with p2 "9"; save-and-exit adds
 * p3 "1" on success or "2" on failure.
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

import net.bradelia.api.ProductionRequest;
import net.bradelia.api.ProductionResponse;
import net.bradelia.base.ApiRequestCallback;

public class AddAppNameFragment extends BaseAppServiceFragment implements View.OnClickListener {

    private MTextView countView, nextView;
    private AppTitleView titleView;
    private MEditText contentEdit;
    private InputLimiter limiter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Built in onAttach, ahead of onCreateView, so the counter logic is ready before the
        // watcher is attached.
        limiter = new InputLimiter(activity, 10);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_add_app_name, container, false);
        nextView = rootView.findViewById(R.id.tv_next);
        titleView = rootView.findViewById(R.id.appTitleView);
        countView = rootView.findViewById(R.id.tv_count);
        contentEdit = rootView.findViewById(R.id.tv_content);
        // The watcher is what keeps the counter and the next button's enabled state in step with
        // the field.
        contentEdit.addTextChangedListener(watcher);
        nextView.setOnClickListener(this);
        return rootView;
    }

    private void initTitleBar() {
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });

        titleView.setActionButton("保存并退出", ContextCompat.getColor(activity, R.color.text_c6), 16, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save-and-exit refuses an empty name here. The next-button path skips this check
                // and relies on being disabled while the field is empty.
                final String content = contentEdit.getTextContent();
                if (LText.empty(content)) {
                    T.ss("产品名称不能为空");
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
        if (appBean != null) {
            // A stored bean refills the field and the counter; without one, the field starts as
            // the layout defines it.
            contentEdit.setTextWithSelection(appBean.appName);
            limiter.updateCount(countView, appBean.appName);
        }
    }

    private final TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String content = s.toString();
            // Evaluated on every change, so deleting the last character disables next again.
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
            // The event is logged right after save is called, so it is sent even if save stops on
            // the length check or the request later fails.
            save(false);
            AnalyticsTracker.create()
                    .setAction("brand-information-next")
                    .put("p", "" + getBossBrandId())
                    .put("p2", "9")
                    .save();
        }
    }


    private void save(final boolean isExit) {
        // Checked first, so a name over 10 characters never reaches the server, and no request or
        // progress dialog is started.
        if (limiter.isOverLimit(contentEdit.getTextContent())) {
            T.ss("最多可输入10个字符");
            return;
        }
        // Fetched before the request so its productionId can be sent, and captured so the success
        // callback writes to this same bean.
        final BrandAppBean bean = getOrCreateAppBean();
        ProductionRequest request = new ProductionRequest(new ApiRequestCallback<ProductionResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("提交中");
            }

            @Override
            public void onSuccess(RequestExtras<ProductionResponse> data) {
                // The productionId from the reply overwrites the one that was sent, so later saves
                // of this bean send what the server returned.
                bean.productionId = data.value.productionId;
                // The field is read again at success time, so the stored name is whatever the
                // field holds at that moment.
                bean.appName = contentEdit.getTextContent();
                if (isExit) {
                    AnalyticsTracker.create()
                            .setAction("brand-information-save")
                            .put("p", "" + getBossBrandId())
                            .put("p2", "9")
                            .put("p3", "1")
                            .save();
                    // Save-and-exit ends the whole activity; the next-button path calls
                    // notifyPrevStep instead.
                    activity.finish();
                } else {
                    notifyPrevStep();
                }
            }

            @Override
            public void onComplete() {
                // Closes the progress dialog that onStart opened.
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError errorResponse) {
                // On failure the bean is left untouched and the user stays on this step.
                T.ss(errorResponse.getErrorReason());
                if (isExit) {
                    AnalyticsTracker.create()
                            .setAction("brand-information-save")
                            .put("p", "" + getBossBrandId())
                            .put("p2", "9")
                            .put("p3", "2")
                            .save();
                }
            }
        });
        request.brandId = getBossBrandId();
        // Sends the bean's current productionId: whatever an earlier successful save stored, or
        // the bean's starting value on a fresh bean.
        request.productionId = bean.productionId;
        request.name = contentEdit.getTextContent();
        HttpLauncher.execute(request);
    }
}
