/*
 * Edits the slogan of a brand's app product and submits it to the server. A text watcher enables
 * the next button only while the field has text and refreshes a character counter that is built in
 * onAttach with a limit of 30. initView fills the field and counter from the shared BrandAppBean
 * and wires the title bar. The title-bar save action and the next button both go through submit.
 * Its flag decides whether success closes the activity or calls notifyPrevStep, and the bean is
 * changed only after the server accepts the slogan.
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

import net.bradelia.api.ProductionSolganRequest;
import net.bradelia.api.SuccessResponse;
import net.bradelia.base.ApiRequestCallback;

public class AddAppSloganFragment extends BaseAppServiceFragment implements View.OnClickListener {

    private MTextView nextText;
    private MTextView countText;
    private AppTitleView titleView;
    private MEditText contentEdit;

    /**
     * Created in onAttach, which the fragment lifecycle runs before onCreateView attaches the
     * watcher that uses it.
     */
    private InputLimiter counter;

    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String content = s.toString();
            // An empty field disables next, so the next button cannot submit a blank slogan.
            if (LText.empty(content)) {
                nextText.setEnabled(false);
            } else {
                nextText.setEnabled(true);
            }

            // Recounted on every edit, so the counter tracks typed and pasted text alike.
            counter.updateCount(countText, content);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The limit of 30 matches the toast shown by submit when isOverLimit rejects the text.
        counter = new InputLimiter(activity, 30);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_add_app_solgan, container, false);
        countText = rootView.findViewById(R.id.tv_count);
        nextText = rootView.findViewById(R.id.tv_next);
        titleView = rootView.findViewById(R.id.appTitleView);
        contentEdit = rootView.findViewById(R.id.tv_content);

        nextText.setOnClickListener(this);
        contentEdit.addTextChangedListener(textWatcher);
        return rootView;
    }

    /**
     * Called from initView, so titleView must already be bound by onCreateView.
     */
    private void initTitle() {
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });

        titleView.setActionButton("", ContextCompat.getColor(activity, R.color.text_c6), 16.0F, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title-bar save path checks for empty text itself, because it does not depend
                // on the next button's enabled state.
                if (LText.empty(contentEdit.getTextContent())) {
                    T.ss("产品的Slogan不能为空");
                } else {
                    submit(true);
                }
            }
        });
    }

    @Override
    public void initView() {
        initTitle();
        BrandAppBean bean = getAppBean();
        if (bean != null) {
            // Without a bean, the field and counter keep their layout defaults.
            contentEdit.setTextWithSelection(bean.appSlogan);
            counter.updateCount(countText, bean.appSlogan);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_next) {
            submit(false);
            AnalyticsTracker.create()
                    .setAction("brand-information-next")
                    .put("", getBossBrandId() + "")
                    .put("", "11")
                    .save();
        }
    }

    private void submit(final boolean actionDone) {
        // Text over the limit is rejected locally, so no request is sent.
        if (counter.isOverLimit(contentEdit.getTextContent())) {
            T.ss("最多可输入30个字符");
            return;
        }

        ProductionSolganRequest request = new ProductionSolganRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("");
            }

            @Override
            public void onSuccess(RequestExtras<SuccessResponse> result) {
                // The bean takes the slogan only after the server call succeeds.
                getOrCreateAppBean().appSlogan = contentEdit.getText().toString();
                // actionDone is true only from the title-bar save: it logs a success event and
                // finishes; the next button's call steps back through notifyPrevStep instead.
                if (actionDone) {
                    AnalyticsTracker.create()
                            .setAction("brand-information-save")
                            .put("", getBossBrandId() + "")
                            .put("", "11")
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
                // A failed save logs an event only for the title-bar path; failures from the next
                // button show just the toast.
                if (actionDone) {
                    AnalyticsTracker.create()
                            .setAction("brand-information-save")
                            .put("", getBossBrandId() + "")
                            .put("", "11")
                            .put("", "2")
                            .save();
                }
            }
        });

        request.brandId = getBossBrandId();
        request.productionId = getProductionId();
        request.slogan = contentEdit.getTextContent();
        HttpLauncher.execute(request);
    }

    @Override
    public boolean shouldShowSoftInput() {
        return true;
    }
}
