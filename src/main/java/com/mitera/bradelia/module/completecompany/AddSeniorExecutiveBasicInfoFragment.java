/*
 * Collects a senior executive's name and job title and saves them with an
 * UpdateSeniorBasicRequest. Both fields share one text watcher that enables next only while both
 * hold text. initView, which must run after onCreateView, sets up the title bar through
 * setupActions() and fills the fields from getSeniorItem(). On either save path the seniorId from
 * the response is written into getOrCreateSeniorItem(), where AddSeniorBriefFragment reads it for
 * its own request. The title-bar action then finishes the activity, while next calls
 * notifyPrevStep().
 */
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
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.completecompany.base.BaseSeniorFragment;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.GetBrandInfoResponse;
import net.bradelia.api.UpdateSeniorBasicRequest;
import net.bradelia.api.UpdateSeniorBasicResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * 高管基本信息
 */

public class AddSeniorExecutiveBasicInfoFragment extends BaseSeniorFragment implements View.OnClickListener {


    private MTextView nextText;
    private MEditText nameEdit;
    private MEditText positionEdit;
    private AppTitleView titleView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_senior_basic, container, false);
        nextText = view.findViewById(R.id.tv_next);
        titleView = view.findViewById(R.id.title_view);

        // One watcher serves both fields. It reads nameEdit and positionEdit rather than the
        // changed Editable, so an edit in either field re-checks both.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean enable = !TextUtils.isEmpty(nameEdit.getTextContent()) && !TextUtils.isEmpty(positionEdit.getTextContent());
                nextText.setEnabled(enable);
            }
        };
        // The fields are looked up after the watcher is built but before it is attached, so they
        // are set before any callback can read them.
        nameEdit = view.findViewById(R.id.name_et);
        positionEdit = view.findViewById(R.id.position_et);
        nameEdit.addTextChangedListener(textWatcher);
        positionEdit.addTextChangedListener(textWatcher);
        nextText.setOnClickListener(this);
        return view;
    }

    /**
     * Called from initView rather than onCreateView, and it needs titleView, which onCreateView
     * assigns.
     */
    private void setupActions() {
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.finishActivity(activity);
                activity.onBackPressed();
            }
        });
        // The action label is fixed here, while the other steps choose theirs from
        // canProceedStep().
        titleView.setActionButton("保存并退出", ContextCompat.getColor(activity, R.color.text_c6), 16, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action button is never disabled, so it checks name and position itself, one
                // at a time, each with its own message.
                if (TextUtils.isEmpty(nameEdit.getTextContent())) {
                    T.ss("请输入姓名");
                    return;
                }
                if (TextUtils.isEmpty(positionEdit.getTextContent())) {
                    T.ss("请输入职务");
                    return;
                }

                // The values go into the item before the request is sent, so the item keeps them
                // even if the save fails.
                GetBrandInfoResponse.BrandSenior item = getOrCreateSeniorItem();
                item.name = nameEdit.getTextContent();
                item.title = positionEdit.getTextContent();

                UpdateSeniorBasicRequest request = new UpdateSeniorBasicRequest(new ApiRequestCallback<UpdateSeniorBasicResponse>() {
                    @Override
                    public void onStart() {
                        showProgressDialog("加载中");
                    }

                    @Override
                    public void onSuccess(RequestExtras<UpdateSeniorBasicResponse> requestExtras) {
                        // Storing the returned id lets later saves for this executive, including
                        // AddSeniorBriefFragment's, send it. It is taken from
                        // getOrCreateSeniorItem() again rather than from item.
                        getOrCreateSeniorItem().seniorId = requestExtras.value.seniorId;
                        AnalyticsTracker.create().setAction("brand-information-save")
                                .put("p", getBossBrandId() + "")
                                .put("p2", "15")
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
                                .put("p2", "15")
                                .put("p3", "2")
                                .save();
                        T.ss(httpError.getErrorReason());
                    }
                });
                request.brandId = getBossBrandId();
                // For a newly created item, seniorId is whatever getOrCreateSeniorItem() left in
                // it; the response supplies the id that later requests reuse.
                request.seniorId = item.seniorId;
                request.name = item.name;
                request.title = item.title;

                HttpLauncher.execute(request);
            }
        });

    }

    @Override
    public boolean shouldShowSoftInput() {
        return true;
    }

    @Override
    public void initView() {
        setupActions();

        GetBrandInfoResponse.BrandSenior seniorItem = getSeniorItem();
        if (seniorItem != null) {
            nameEdit.setTextWithSelection(seniorItem.name);
            positionEdit.setTextWithSelection(seniorItem.title);
        }

        // Set directly from the stored item, so next starts disabled when there is no item or
        // either value is empty.
        nextText.setEnabled(seniorItem != null && !TextUtils.isEmpty(seniorItem.name) && !TextUtils.isEmpty(seniorItem.title));
    }

    /**
     * Next does no empty checks of its own; it relies on the watcher keeping the button disabled
     * until both fields hold text.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_next) {
            // Logged with p2 "15" before the request is sent, so the event is recorded even when
            // the save fails.
            AnalyticsTracker.create().setAction("brand-information-next")
                    .put("p", getBossBrandId() + "")
                    .put("p2", "15")
                    .save();
            GetBrandInfoResponse.BrandSenior item = getOrCreateSeniorItem();
            item.name = nameEdit.getTextContent();
            item.title = positionEdit.getTextContent();

            UpdateSeniorBasicRequest request = new UpdateSeniorBasicRequest(new ApiRequestCallback<UpdateSeniorBasicResponse>() {
                @Override
                public void onStart() {
                    showProgressDialog("加载中");
                }

                @Override
                public void onSuccess(RequestExtras<UpdateSeniorBasicResponse> requestExtras) {
                    // The same id write-back as the title-bar action, followed by notifyPrevStep()
                    // instead of finishing; a failure logs no analytics event.
                    getOrCreateSeniorItem().seniorId = requestExtras.value.seniorId;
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
            request.seniorId = item.seniorId;
            request.name = item.name;
            request.title = item.title;

            HttpLauncher.execute(request);
        }
    }
}
