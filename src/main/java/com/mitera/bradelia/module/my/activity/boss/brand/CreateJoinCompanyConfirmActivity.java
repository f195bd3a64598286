/*
 * Confirms creating a new company or joining an existing one for the brand held in the inherited
 * joinInfo. onCreate reads IS_CREATE from the launch bundle. In create mode it switches the labels
 * and joinType to 2, then asks the server for sample brands that share the company and brand names
 * and lists them with a tip. An activity result with request code 3 and a "position" extra
 * replaces the brand and company id with that list entry and switches back to join mode. The
 * button logs an analytics event carrying joinType, then submits through BrandJoinPresenter, and
 * on success returns RESULT_OK and finishes.
 */
package com.mitera.bradelia.module.my.activity.boss.brand;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.my.activity.boss.brand.adapter.BrandItemAdapter;
import com.mitera.bradelia.module.my.activity.boss.brand.base.BaseBrandActivity;
import com.mitera.bradelia.module.my.activity.boss.brand.bean.CompanyMatchBean;
import com.mitera.bradelia.module.my.activity.boss.brand.bean.TempBrandInfo;
import com.mitera.bradelia.module.my.activity.boss.brand.presenter.BrandJoinPresenter;
import com.mitera.bradelia.module.my.activity.boss.brand.view.BrandInfoView;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MButton;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.BrandJoinResponse;
import net.bradelia.api.GetSampleBrandByNameRequest;
import net.bradelia.api.GetSampleBrandByNameResponse;
import net.bradelia.api.bean.ServerBrandComBean;
import net.bradelia.base.ApiRequestCallback;

public class CreateJoinCompanyConfirmActivity extends BaseBrandActivity implements View.OnClickListener {

    private BrandInfoView brandInfoView;
    private MButton joinButton;
    private MTextView joinCompleteText;
    private TextView tipView;
    private ListView listView;

    /**
     * Becomes true only when the server reports success and returns a non-empty sample list.
     */
    private boolean hasSampleBrands = false;

    /**
     * Stays true when there is no bundle or no IS_CREATE key, so the screen defaults to create
     * mode.
     */
    private boolean isCreate = true;

    /**
     * onCreate sets this to 2 in create mode and onActivityResult resets it to 1; onClick sends it
     * as the p2 analytics value.
     */
    private int joinType = 1;//1加入 2新建

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_company_confirm);

        Bundle bundle = getIntent().getBundleExtra(EXTRA_BUNDLE);
        if (bundle != null) {
            isCreate = bundle.getBoolean("IS_CREATE", true);
        }

        // Views must be bound before showBrandInfo and the create-mode label changes below use
        // them.
        initViews();

        showBrandInfo();
        if (isCreate) {
            joinButton.setText("确认新建");
            joinCompleteText.setText("新建公司");
            joinType = 2;
            querySampleBrands();
        }
    }

    /**
     * Returns without a request when there is no brand; otherwise the response arrives
     * asynchronously and only then updates the tip, list and button.
     */
    public void querySampleBrands() {
        TempBrandInfo brandBean = joinInfo.brandBean;
        if (brandBean == null) return;
        GetSampleBrandByNameRequest request = new GetSampleBrandByNameRequest(new ApiRequestCallback<GetSampleBrandByNameResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetSampleBrandByNameResponse> requestExtras) {
                // Both the success flag and a non-empty list are needed before anything is shown.
                hasSampleBrands = requestExtras.value.isSuccess() && LList.getCount(requestExtras.value.sampleBrandList) > 0;
                if (hasSampleBrands) {
                    List<ServerBrandComBean> brandBeans = requestExtras.value.sampleBrandList;
                    String tip = "还有" + LList.getCount(brandBeans) + "个公司和简称相同";
                    tipView.setText(tip);
                    tipView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.VISIBLE);
                    // A new adapter is built on each successful response, so the list holds only
                    // the latest result.
                    BrandItemAdapter adapter = new BrandItemAdapter(CreateJoinCompanyConfirmActivity.this);
                    adapter.setData(transferBrands(brandBeans));
                    listView.setAdapter(adapter);
                    joinButton.setText("确认新建");
                    joinType = 2;
                }
            }

            // Null entries are skipped, so the list can hold fewer rows than the count in the tip.
            private List<TempBrandInfo> transferBrands(List<ServerBrandComBean> brandBeans) {
                List<TempBrandInfo> brands = new ArrayList<>(brandBeans.size());
                for (ServerBrandComBean serverBrandComBean : brandBeans) {
                    if (serverBrandComBean == null) continue;
                    TempBrandInfo tempBrandInfo = TempBrandInfo.transfer(serverBrandComBean);
                    brands.add(tempBrandInfo);
                }
                return brands;
            }

            @Override
            public void onFailed(HttpError error) {
                // Besides the toast, the join button's parent container is hidden, which takes the
                // confirm action off the screen.
                T.ss(error.getErrorReason());
                ((ViewGroup) joinButton.getParent()).setVisibility(View.GONE);
            }

            @Override
            public void onComplete() {
            }
        });
        // The names are set after the callback is built but before execute, which sends the
        // request with them.
        request.comName = brandBean.comName;
        request.brandName = brandBean.brandName;
        HttpLauncher.execute(request);
    }

    private void initViews() {
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setBackClickListener();
        titleView.applyDefaultStyle();

        brandInfoView = findViewById(R.id.brand_info_view);
        joinButton = findViewById(R.id.btn_join);
        joinButton.setOnClickListener(this);
        joinCompleteText = findViewById(R.id.join_complete_tv);
        tipView = findViewById(R.id.tv_tip);
        listView = findViewById(R.id.list_view);
    }

    private void showBrandInfo() {
        TempBrandInfo bean = joinInfo.brandBean;
        if (bean != null)
            brandInfoView.setBrandInfo(bean, true);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_join) {
            // p is always "3" here; p2 tells join (1) from create (2).
            AnalyticsTracker.create()
                    .setAction("boss-reg-info")
                    .put("p", String.valueOf(3))
                    .put("p2", String.valueOf(joinType))
                    .save();
            submitJoin();
        }
    }

    private void submitJoin() {
        // Any missing piece shows an error toast and submits nothing.
        if (joinInfo == null || joinInfo.companyBean == null || joinInfo.brandBean == null) {
            T.ss("数据错误");
            return;
        }
        CompanyMatchBean companyBean = joinInfo.companyBean;
        TempBrandInfo brandBean = joinInfo.brandBean;
        // After an entry was picked from the list, companyId is that entry's comId and brandBean
        // is the picked brand.
        new BrandJoinPresenter(this).joinBrand(companyBean.companyId, brandBean,
                this::onJoinSuccess);
    }

    private void onJoinSuccess(BrandJoinResponse response) {
        // RESULT_OK lets the launching screen see that the join or create went through before this
        // screen closes.
        setResult(RESULT_OK);
        ActivityUtils.finishActivity((Context) this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 3 is handled; any other result is ignored.
        if (resultCode == RESULT_OK && requestCode == 3) {
            // The position indexes into the adapter that querySampleBrands set on the list.
            int position = data.getIntExtra("position", -1);
            Object object = ((BrandItemAdapter) listView.getAdapter()).getItem(position);
            if (object == null) return;
            TempBrandInfo brandInfo = (TempBrandInfo) object;
            if (joinInfo != null && joinInfo.companyBean != null) {
                // The company id is moved to the picked brand's company so that submitJoin joins
                // that company.
                joinInfo.companyBean.companyId = brandInfo.comId;
            }
            if (joinInfo != null && joinInfo.brandBean != null) {
                // The brand is only replaced when one was already set.
                joinInfo.brandBean = brandInfo;
            }
            // The info view is refreshed with the picked brand, and the suggestion list is hidden
            // because the choice is made.
            showBrandInfo();
            tipView.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            // The screen returns to join mode, so the next submit logs p2 as 1.
            joinButton.setText("确认加入");
            joinCompleteText.setText("加入公司");
            joinType = 1;
        }
    }
}
