/*
 * Confirms switching the user to a brand already placed in joinInfo.brandBean. The current brand
 * is loaded from the server into one view, and the new brand is shown in a second view. Tapping
 * the change button asks BrandJoinPresenter to join. A successful join triggers a brand-status
 * query, which stores the returned brand in joinInfo, returns joinInfo as RESULT_OK and closes the
 * page. In edit or replace mode, the status also picks a toast, and for some statuses a refresh
 * broadcast.
 */
package com.mitera.bradelia.module.my.activity.boss.brand;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.module.my.activity.boss.authenticate.AuthCreateCompanyActivity;
import com.mitera.bradelia.module.my.activity.boss.brand.base.BaseBrandActivity;
import com.mitera.bradelia.module.my.activity.boss.brand.bean.CompanyMatchBean;
import com.mitera.bradelia.module.my.activity.boss.brand.bean.TempBrandInfo;
import com.mitera.bradelia.module.my.activity.boss.brand.presenter.BrandJoinPresenter;
import com.mitera.bradelia.module.my.activity.boss.brand.view.BrandInfoView;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.BrandJoinResponse;
import net.bradelia.api.BrandStatusRequest;
import net.bradelia.api.BrandStatusResponse;
import net.bradelia.api.GetBrandDetailRequest;
import net.bradelia.api.GetBrandDetailResponse;
import net.bradelia.api.bean.ServerBrandComBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * 更换公司确认
 */
public class ChangeCompanyConfirmActivity extends BaseBrandActivity implements View.OnClickListener {
    /**
     * Filled asynchronously by loadBrandDetail once the current brand comes back from the server.
     */
    private BrandInfoView currentBrandView;

    /**
     * Tells the new-brand view whether the brand was newly created. It defaults to true when the
     * launching bundle omits the flag; ChooseBrandActivity passes false.
     */
    private boolean isCreatedBrand = true;

    @Override
    protected boolean isTitleVisible() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_company_confirm);
        // 新建品牌初始值
        Bundle bundle = getIntent().getBundleExtra(EXTRA_BUNDLE);
        // The bundle may be absent, in which case the default true is kept.
        if (bundle != null) {
            isCreatedBrand = bundle.getBoolean("IS_CREATED_BRAND", true);
        }
        findViewById(R.id.btn_change).setOnClickListener(this);
        initViews();
        loadBrandDetail();
    }

    private void initViews() {
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.initBackButton();
        titleView.initActionButton();
        currentBrandView = findViewById(R.id.current_brand_view);
        BrandInfoView changedBrandView = findViewById(R.id.changed_brand_view);
        // The new brand comes straight from joinInfo, with no null check here. The current brand
        // is bound later, when its request finishes.
        changedBrandView.bindNewBrand(joinInfo.brandBean, isCreatedBrand);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_change) {// 提交更换
            submitCompanyChange();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {// 请求成功
            // A RESULT_OK for request code 3 retries the change submission with the joinInfo this
            // page already holds.
            if (requestCode == 3) {
                // 提交更换
                submitCompanyChange();
            }
        }
    }

    private void submitCompanyChange() {
        // Both beans must be present. Otherwise the user sees a toast and no join request is sent.
        final CompanyMatchBean companyBean = joinInfo.companyBean;
        final TempBrandInfo brandBean = joinInfo.brandBean;
        if (companyBean == null || brandBean == null) {
            T.ss("数据异常");
            return;
        }
        // The presenter's success callback leads to checkBrandStatus. The page closes only after
        // that status query succeeds, not right after the join.
        new BrandJoinPresenter(this).joinBrand(companyBean.companyId, brandBean, s -> onCompanyChanged(s));
    }

    private void onCompanyChanged(BrandJoinResponse response) {
        // The join response itself is not used. The brand's state is read again through a separate
        // status request.
        checkBrandStatus();
    }

    private void loadBrandDetail() {
        HttpLauncher.execute(new GetBrandDetailRequest(new ApiRequestCallback<GetBrandDetailResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("加载中");
            }

            @Override
            public void onSuccess(RequestExtras<GetBrandDetailResponse> result) {
                GetBrandDetailResponse response = result.value;
                if (response == null) {
                    return;
                }
                // A null response or a null converted brand leaves currentBrandView empty.
                final TempBrandInfo info = TempBrandInfo.transfer(response.brandCom);
                if (info == null) {
                    return;
                }
                // The second argument is true in edit or replace mode, and tells the view how to
                // show the current brand.
                currentBrandView.bindCurrentBrand(info, isEditMode || isReplaceMode);
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        }));
    }

    private void checkBrandStatus() {
        HttpLauncher.execute(new BrandStatusRequest(new ApiRequestCallback<BrandStatusResponse>() {
            @Override
            public void onSuccess(RequestExtras<BrandStatusResponse> result) {
                BrandStatusResponse response = result.value;
                if (response == null) {
                    return;
                }
                ServerBrandComBean brandCom = response.brandCom;
                if (brandCom == null) {
                    return;
                }
                // The raw status is read before conversion. It is used below only in edit or
                // replace mode.
                int status = brandCom.brandComStatus;
                TempBrandInfo info = TempBrandInfo.transfer(brandCom);
                // joinInfo is updated with the server's view of the brand, and then returned to
                // the caller through the result Intent.
                joinInfo.brandBean = info;
                Intent intent = new Intent();
                intent.putExtra(EXTRA_JOIN_INFO, joinInfo);
                setResult(RESULT_OK, intent);
                // The result is set before finishing, and the finish call comes before the toasts
                // below, so in edit or replace mode the message still shows as the page closes.
                ActivityUtils.finishActivity(ChangeCompanyConfirmActivity.this);

                // 更换公司时
                if (isEditMode || isReplaceMode) {
                    // Statuses 1, 2 and 3 send the ACTION_REFRESH broadcast and show a failure
                    // toast. Any other status shows a success toast instead.
                    if (status == 1 || status == 2 || status == 3) {
                        Intent refreshIntent = new Intent(AuthCreateCompanyActivity.ACTION_REFRESH);
                        BroadcastUtils.sendBroadcast(ChangeCompanyConfirmActivity.this, refreshIntent);
                        T.ss("认证失败");
                        finishAfterChange();
                    } else {//其余状态，提示切换成功
                        T.ss("更换公司成功");
                        finishAfterChange();
                    }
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
        }));
    }

    private void finishAfterChange() {
    }
}
