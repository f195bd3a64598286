/*
 * Shows the signed-in boss's company brand. onCreate reads the entry flag, builds the views and
 * fetches brand details, then showBrandInfo fills in the logo, names, scale, stage, website and
 * industry. brandInfo and dialogInfo, set by the fetch or by the result from CompanyMatchActivity,
 * drive the click handler. Changing brand opens CompanyMatchActivity with request code 100, behind
 * a confirmation dialog when dialog info exists. Leaving passes the current ids to
 * LeaveCompanyHandler, and the home page row opens the brand page through CompanyBrandTracker.
 */
package com.mitera.bradelia.module.my.activity.boss;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.CommonUiUtils;
import com.mitera.bradelia.company.router.CompanyBrandTracker;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.login.entity.BossInfoBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.my.activity.boss.brand.CompanyMatchActivity;
import com.mitera.bradelia.module.my.activity.boss.brand.base.BaseBrandActivity;
import com.mitera.bradelia.module.my.activity.boss.brand.bean.DialogInfo;
import com.mitera.bradelia.module.my.activity.boss.brand.bean.TempBrandInfo;
import com.mitera.bradelia.module.my.activity.boss.manager.CompanyChangeDialog;
import com.mitera.bradelia.module.my.activity.boss.manager.LeaveCompanyHandler;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.GetBrandDetailRequest;
import net.bradelia.api.GetBrandDetailResponse;
import net.bradelia.base.ApiRequestCallback;

public class MyCompanyActivity extends BaseActivity {

    private SimpleDraweeView logoView;
    private MTextView brandInfoView;
    private MTextView companyNameView;
    private MTextView scaleView;
    private MTextView stageView;
    private MTextView websiteView;
    private View completeView;
    private FlexboxLayout industryLayout;

    /**
     * Null until the fetch succeeds or a match result arrives. The click handlers then fall back
     * to id 0.
     */
    private TempBrandInfo brandInfo;
    /**
     * The dialog data from the fetch. Null means the change action skips the confirmation dialog.
     */
    private DialogInfo dialogInfo;
    private LeaveCompanyHandler companyManager;

    /**
     * Decides whether the change button or the home page row is shown.
     */
    private boolean isF3Entry = true;


    public static Intent buildIntent(Context context, boolean isF3Entry) {
        Intent intent = new Intent(context, MyCompanyActivity.class);
        intent.putExtra("isF3", isF3Entry);
        return intent;
    }

    public void readIntentFlag() {
        // A missing extra keeps the default of true.
        isF3Entry = getIntent().getBooleanExtra("isF3", true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_company);
        // Must run before initView, which reads isF3Entry to hide one of the two entries.
        readIntentFlag();
        initView();
        loadBrandDetail();
        companyManager = new LeaveCompanyHandler(this);
    }

    private void initView() {
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("我的公司");
        titleView.showBackButton();

        logoView = findViewById(R.id.iv_brand_logo);
        brandInfoView = findViewById(R.id.tv_brand_info);
        companyNameView = findViewById(R.id.tv_company_name);
        scaleView = findViewById(R.id.tv_scale);
        stageView = findViewById(R.id.tv_stage);
        websiteView = findViewById(R.id.tv_website);
        completeView = findViewById(R.id.tv_complete);
        industryLayout = findViewById(R.id.fl_industry_list);

        MTextView changeView = findViewById(R.id.tv_change);
        changeView.setOnClickListener(clickListener);
        RelativeLayout layoutHomePage = (RelativeLayout) findViewById(R.id.ll_company_home_page);
        layoutHomePage.setOnClickListener(clickListener);

        // Exactly one of the change button and the home page row stays visible.
        if (isF3Entry) {
            changeView.setVisibility(View.GONE);
        } else {
            layoutHomePage.setVisibility(View.GONE);
        }

        findViewById(R.id.tv_leave).setOnClickListener(clickListener);
    }

    /**
     * No login user or boss info leaves the hint as it was. INVISIBLE keeps its layout space when
     * the info is complete.
     */
    private void updateCompleteVisibility() {
        UserBean userBean = UserManager.getLoginUser();
        if (userBean != null && userBean.bossInfo != null) {
            completeView.setVisibility(UserManager.isBossInfoComplete(userBean.bossInfo) ?
                    View.INVISIBLE : View.VISIBLE);
        }
    }


    private void loadBrandDetail() {
        GetBrandDetailRequest request = new GetBrandDetailRequest(new ApiRequestCallback<GetBrandDetailResponse>() {

            @Override
            public void onStart() {
                showProgressDialog("加载中...");
            }

            @Override
            public void onSuccess(RequestExtras<GetBrandDetailResponse> extras) {
                GetBrandDetailResponse response = extras.value;
                // A null response leaves the fields and views unchanged, including the completion
                // hint.
                if (response != null) {
                    // Converts the server brand into TempBrandInfo, the same type that
                    // onActivityResult stores.
                    brandInfo = TempBrandInfo.transfer(response.brandCom);
                    dialogInfo = response.dialog;
                    showBrandInfo();
                }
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
        HttpLauncher.execute(request);
    }

    /**
     * A null brandInfo fills nothing, but the completion hint is still refreshed below.
     */
    private void showBrandInfo() {
        if (brandInfo != null) {
            CommonUiUtils.loadAvatar(logoView, 0, brandInfo.brandLogo);
            brandInfoView.setText(brandInfo.brandName);

            UserBean userBean = UserManager.getLoginUser();
            if (userBean != null) {
                BossInfoBean bossInfo = userBean.bossInfo;
                if (bossInfo != null) {
                    // The company full name comes from the login user, not from the brand
                    // response.
                    companyNameView.setText(bossInfo.companyFullName);
                }
            }

            scaleView.setText(brandInfo.brandScaleName);
            stageView.setText(brandInfo.stageName);
            websiteView.setText(brandInfo.website);

            // Clearing first keeps a second call, after a returned match, from stacking industry
            // views.
            industryLayout.removeAllViews();
            // A null or empty industry shows a placeholder view in a different text color instead.
            if (!TextUtils.isEmpty(brandInfo.brandIndustryName)) {
                industryLayout.addView(createIndustryView(brandInfo.brandIndustryName));
            } else {
                industryLayout.addView(createEmptyIndustryView());
            }
        }

        updateCompleteVisibility();
    }

    private MTextView createIndustryView(String industryInfo) {
        MTextView industryView = new MTextView(this);
        industryView.setText(industryInfo);
        industryView.setTextColor(ContextCompat.getColor(this, R.color.text_c6_light));
        industryView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        return industryView;
    }

    private MTextView createEmptyIndustryView() {
        MTextView industryView = new MTextView(this);
        industryView.setText("暂无");
        industryView.setTextColor(ContextCompat.getColor(this, R.color.text_c4));
        industryView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        return industryView;
    }


    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.tv_change) {
                // Analytics are sent only when a brand is loaded, but navigation happens in either
                // case.
                if (brandInfo != null) {
                    AnalyticsTracker.create()
                            .setAction("brand-change")
                            .put("p", String.valueOf(brandInfo.brandId))
                            .put("p2", String.valueOf(brandInfo.comId))
                            .put("p3", String.valueOf(3))
                            .send();
                }
                final Bundle bundle = new Bundle();
                bundle.putBoolean("hasChangeBrand", true);
                // Without dialog info the match screen opens at once. Otherwise the dialog's
                // confirm action launches it with the same bundle.
                if (dialogInfo == null) {
                    BaseBrandActivity.launchForResult(
                            MyCompanyActivity.this,
                            CompanyMatchActivity.class,
                            bundle,
                            false,
                            100);
                } else {
                    CompanyChangeDialog
                            .showCustomChangeDialog(
                                    MyCompanyActivity.this, () -> {
                                        BaseBrandActivity.launchForResult(
                                                MyCompanyActivity.this,
                                                CompanyMatchActivity.class,
                                                bundle,
                                                false,
                                                100);
                                    }, dialogInfo);
                }
            } else if (id == R.id.tv_leave) {
                AnalyticsTracker.create().setAction("leave-change")
                        .send();
                // Ids stay 0 when no brand has loaded.
                long comId = 0;
                long brandId = 0;
                if (brandInfo != null) {
                    comId = brandInfo.comId;
                    brandId = brandInfo.brandId;
                }
                companyManager.checkAndLeaveCompany(comId, brandId);
            } else if (id == R.id.ll_company_home_page) {
                // Uses brand id 0 when no brand has loaded.
                CompanyBrandTracker.builder()
                        .setBrandId(brandInfo != null ? brandInfo.brandId : 0)
                        .setSource(1)
                        .setFrom(1002)
                        .setContext(MyCompanyActivity.this)
                        .launch();
            }
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result for request code 100, the code used by the change flow, is handled.
        if (resultCode == RESULT_OK && requestCode == 100) {
            BaseBrandActivity.VariableBrandInfo variableBrandInfo = (BaseBrandActivity.VariableBrandInfo)
                    data.getSerializableExtra(BaseBrandActivity.KEY_VARIABLE_BRAND_INFO);
            // A result without brand info keeps the old brand, yet the completion hint is
            // re-checked either way.
            if (variableBrandInfo != null) {
                brandInfo = variableBrandInfo.brandBean;
                showBrandInfo();
            }

            updateCompleteVisibility();
        }
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }
}
