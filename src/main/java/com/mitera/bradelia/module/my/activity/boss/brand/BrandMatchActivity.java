/*
 * Lets the user pick a brand name and checks it against the server before continuing the join
 * flow. On start, a suggestion request is sent with the company name from joinInfo, and the
 * results fill a tappable list. A TextWatcher keeps the save button and the character counter in
 * step with the trimmed input. Saving sends a match check. If a brand with that name exists, a
 * dialog offers to join it. Otherwise the typed name goes into joinInfo.brandBean, and the page
 * either returns it as a result or moves on to company creation.
 */
package com.mitera.bradelia.module.my.activity.boss.brand;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.common.adapter.SuggestListAdapter;
import com.mitera.bradelia.module.my.activity.boss.brand.base.BaseBrandActivity;
import com.mitera.bradelia.module.my.activity.boss.brand.bean.CompanyMatchBean;
import com.mitera.bradelia.module.my.activity.boss.brand.bean.TempBrandInfo;
import com.mitera.bradelia.module.my.activity.boss.brand.dialog.JoinExistsBrandDialog;
import com.mitera.bradelia.utils.InputLimiter;
import com.mitera.bradelia.utils.ViewUtils;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.SearchIconTextMatchList;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.BrandCheckMatchRequest;
import net.bradelia.api.BrandCheckMatchResponse;
import net.bradelia.api.SuggestBrandNameRequest;
import net.bradelia.api.SuggestBrandNameResponse;
import net.bradelia.api.bean.ServerBrandComBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * 品牌名称确定
 */
public class BrandMatchActivity extends BaseBrandActivity implements AdapterView.OnItemClickListener {
    private AppTitleView titleView;
    private MEditText inputView;
    private MTextView numberView;
    private TextView tipView;
    private SearchIconTextMatchList suggestList;

    private SuggestListAdapter suggestAdapter;
    /**
     * The limiter is built with a limit of 10. It decides whether the save button may be enabled
     * and draws the counter text.
     */
    private InputLimiter inputLimiter;

    /**
     * Holds only the latest suggestion request, so a newer request or onDestroy can cancel it.
     */
    private SuggestBrandNameRequest suggestRequest;
    /**
     * This is the one list handed to the adapter. Responses clear and refill it in place, and
     * never replace the object.
     */
    private List<String> brandNames = new ArrayList<>();

    @Override
    protected boolean isTitleVisible() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inputLimiter = new InputLimiter(this, 10);
        setContentView(R.layout.activity_brand_match);
        initViews();
        initSuggestions();
    }

    private void initViews() {
        titleView = findViewById(R.id.title_view);
        titleView.initBackButton();
        titleView.initActionButton();
        // The lambda reads the input when the button is tapped, so whatever text is current at
        // that moment, trimmed, is submitted.
        titleView.setActionButton("保存", ContextCompat.getColor(BrandMatchActivity.this, R.color.app_green_dark), 16, v -> submitBrandName(inputView.getText().toString().trim()));
        inputView = findViewById(R.id.et_input);
        numberView = findViewById(R.id.tv_current_number);
        tipView = findViewById(R.id.tv_suggest_tip);
        suggestList = findViewById(R.id.lv_search);
        suggestList.setOnItemClickListener(this);
        // 未输入任何内容时，按钮不可点击
        ViewUtils.setEnabled(titleView.getTvBtnAction(), false);
        // Save starts disabled. It is enabled only when the watcher sees valid input, because
        // setting an initial suggestion also goes through the watcher.
        inputView.requestFocus();
    }

    private void initSuggestions() {
        // 初始化，进行字数限制
        inputLimiter.showCount(numberView, "");
        // Only afterTextChanged does any work; the other two callbacks are required by the
        // interface and left empty.
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A null Editable is treated as empty text. Leading and trailing spaces are
                // trimmed, so input of only spaces counts as empty.
                String input = (s == null) ? "" : s.toString().trim();
                // Save is enabled only for text that is non-empty and within the limit. For
                // example, "   " trims to "" and disables it, and text the limiter reports as over
                // the limit disables it as well.
                if (!TextUtils.isEmpty(input) && !inputLimiter.isOverLimit(input)) {
                    ViewUtils.setEnabled(titleView.getTvBtnAction(), true);
                } else {
                    ViewUtils.setEnabled(titleView.getTvBtnAction(), false);
                }
                // The counter updates on every change, including text set by onItemClick.
                inputLimiter.showCount(numberView, input);
            }
        });

        // 设置建议值
        if (joinInfo != null && joinInfo.companyBean != null) {
            // Suggestions are requested only when joinInfo holds a company with a non-empty name.
            // Otherwise the list and its tip stay hidden.
            String companyName = joinInfo.companyBean.companyName;
            if (!TextUtils.isEmpty(companyName)) {
                requestSuggestions(companyName);
            }
        }
    }

    private void requestSuggestions(String comName) {
        // 尝试取消之前的请求
        if (suggestRequest != null) {
            // Cancelling the previous request stops an older, slower response from overwriting the
            // list after a newer one.
            suggestRequest.cancelRequest();
        }
        // A failed request changes nothing, so any list already on screen stays as it is.
        suggestRequest = new SuggestBrandNameRequest(new ApiRequestCallback<SuggestBrandNameResponse>() {
            @Override
            public void onSuccess(RequestExtras<SuggestBrandNameResponse> result) {
                SuggestBrandNameResponse response = result.value;
                if (response != null) {
                    List<String> list = response.brandNameList;
                    // 先清空，再添加
                    brandNames.clear();
                    // A response with a null or empty list still clears the old names.
                    // refreshSuggestionList then hides the tip.
                    if (!LList.isEmpty(list)) {
                        brandNames.addAll(list);
                    }
                    // This runs only for a non-null response. A null value leaves the previous
                    // suggestions in place.
                    refreshSuggestionList();
                }
            }

            @Override
            public void onFailed(HttpError error) {

            }

            @Override
            public void onComplete() {

            }
        });
        suggestRequest.comName = comName;
        HttpLauncher.execute(suggestRequest);
    }

    private void refreshSuggestionList() {
        // The adapter is created lazily on the first response and reused after that. Later calls
        // only push the same list and notify.
        if (suggestAdapter != null) {
            suggestAdapter.setData(brandNames);
            suggestAdapter.notifyDataSetChanged();
        } else {
            // 适配
            suggestAdapter = new SuggestListAdapter(this);
            suggestAdapter.setData(brandNames);
            suggestList.setAdapter(suggestAdapter);
        }
        // The tip above the list is visible exactly when at least one suggestion exists.
        if (LList.isEmpty(brandNames)) {
            tipView.setVisibility(View.GONE);
        } else {
            tipView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {// 品牌建议项被点击
        // 统计打点
        AnalyticsTracker.create().setAction("full-name-guess").save();
        // The clicked item is the suggestion string from the adapter.
        String item = (String) parent.getItemAtPosition(position);
        // Setting the text fires the TextWatcher, which enables save and updates the counter for
        // the chosen name.
        inputView.setText(item);
        int currentLength = inputView.getText().toString().length();
        // The cursor moves to the end of the inserted name, so the user can keep typing after it.
        inputView.setSelection(currentLength);
    }

    private void submitBrandName(String brandName) {
        // Both beans are read from joinInfo as it stands at submit time. If either is missing,
        // nothing is sent.
        final TempBrandInfo brandBean = joinInfo.brandBean;
        final CompanyMatchBean companyBean = joinInfo.companyBean;
        if (brandBean == null || companyBean == null) {
            T.ss("数据异常");
            return;
        }
        // 统计打点
        AnalyticsTracker.create().setAction("brand-brief-save").save();
        // onStart calls super before showing the progress dialog. onComplete dismisses it whether
        // the request succeeds or fails.
        BrandCheckMatchRequest request = new BrandCheckMatchRequest(new ApiRequestCallback<BrandCheckMatchResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("提交中");
            }

            @Override
            public void onSuccess(RequestExtras<BrandCheckMatchResponse> result) {
                BrandCheckMatchResponse response = result.value;
                if (response == null) {
                    return;
                }
                // hasMatch means the server already knows a brand with this name. That brand is
                // shown in a dialog instead of saving the typed name.
                if (response.hasMatch) {// 有同名品牌
                    final ServerBrandComBean brandCom = response.brandCom;
                    if (brandCom == null) {
                        return;
                    }
                    // The server bean is converted into the TempBrandInfo shape used across the
                    // join flow, and the dialog fields are filled from it.
                    final TempBrandInfo info = TempBrandInfo.transfer(brandCom);
                    JoinExistsBrandDialog dialog = new JoinExistsBrandDialog(BrandMatchActivity.this);
                    dialog.setBrandName(info.brandName);
                    dialog.setCompanyName(info.comName);
                    dialog.setBossCount(String.valueOf(info.userCount));
                    dialog.setAvatarList(info.avatarList);
                    dialog.setCityName(info.brandIndustryName);
                    dialog.setLogoUrl(info.brandLogo);
                    dialog.setJoinListener(new JoinExistsBrandDialog.OnJoinListener() {
                        @Override
                        public void onJoin() {
                            // Joining replaces the working brand with the server's brand before
                            // the next page is opened, so that page sees the existing brand.
                            joinInfo.brandBean = info;
                            // In create mode the confirm page gets IS_CREATE set to false. In
                            // other modes the change-company confirmation page opens instead.
                            if (isCreate) {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("IS_CREATE", false);
                                startPage(CreateJoinCompanyConfirmActivity.class, bundle);
                            } else {
                                startPage(ChangeCompanyConfirmActivity.class, null);
                            }
                        }
                    });
                    dialog.show();
                } else {// 无重名品牌
                    // With no match, only the name is written into the existing brandBean; its
                    // other fields are kept.
                    joinInfo.brandBean.brandName = brandName;
                    // In edit mode the updated brandBean goes back to the caller as RESULT_OK and
                    // this page closes. Otherwise the flow moves on to CreateCompanyActivity.
                    if (isEditMode) {
                        Intent intent = new Intent();
                        intent.putExtra(AppConstants.DATA_ENTITY, joinInfo.brandBean);
                        setResult(RESULT_OK, intent);
                        ActivityUtils.finishActivity(BrandMatchActivity.this);
                    } else {
                        startPage(CreateCompanyActivity.class, null);
                    }
                }
            }

            @Override
            public void onFailed(HttpError error) {
                // Server or network errors are shown as a toast with the error reason.
                T.ss(error.getErrorReason());
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
        // The company id is sent as a string, built from companyBean.companyId with
        // String.valueOf.
        request.comId = String.valueOf(companyBean.companyId);
        request.comName = companyBean.companyName;
        request.brandName = brandName;
        HttpLauncher.execute(request);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps a late suggestion response from touching this destroyed activity's
        // views.
        if (suggestRequest != null) {
            suggestRequest.cancelRequest();
        }
    }
}
