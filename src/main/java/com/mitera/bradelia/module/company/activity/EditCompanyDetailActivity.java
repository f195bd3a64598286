/*
 * Shows the logged-in boss's brand detail with an edit button whose visibility depends on audit
 * status and a server permission check. readIntentExtras loads the login user and closes the
 * screen when there is none. initViews maps authStatus to audited and info-deficient flags, hides
 * the edit button, and unless info is deficient asks the server whether editing is allowed.
 * Tapping edit warns that the change affects every boss of the company and then opens the company
 * completion flow.
 */
package com.mitera.bradelia.module.company.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.completecompany.activity.CompleteCompanyMainActivity;
import com.mitera.bradelia.module.login.entity.BossInfoBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.my.activity.boss.brand.bean.BrandInfoBean;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.GetBrandCompleteAllowRequest;
import net.bradelia.api.GetBrandCompleteAllowResponse;
import net.bradelia.api.GetBrandInfoResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * @description: 公司详情页
 */
@Deprecated
public class EditCompanyDetailActivity extends BaseCompanyDetailActivity {

    private TextView titleText;

    private MTextView editBtn;

    private UserBean user;
    private BossInfoBean bossInfo;
    private BrandInfoBean brandBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_company_detail_titlebar;
    }

    @Override
    public void setTitleVisible(boolean visible) {
        titleText.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void readIntentExtras() {
        super.readIntentExtras();
        // With no logged-in user, a data-error toast is shown and the screen finishes.
        if (!loadUserInfo()) {
            T.ss("数据异常");
            ActivityUtils.finishActivity((Context) this);
        }
    }

    /**
     * Returns false only when no user is logged in. Otherwise, bossInfo and brandBean are
     * guaranteed non-null afterwards, replaced by empty beans when absent, so later code can read
     * bossInfo.company without a null check.
     */
    private boolean loadUserInfo() {
        user = UserManager.getLoginUser();
        if (user == null) {
            return false;
        }
        bossInfo = user.bossInfo;
        if (bossInfo != null) {
            brandBean = LList.getElement(bossInfo.brandList, 0);
            // The first brand's id is used only when no positive id was passed. For example, an
            // extra of 0 with a first brand id of 88 gives brandId 88, while an extra of 55 is
            // kept.
            if (brandBean != null && brandId <= 0) {
                brandId = brandBean.brandId;
            }
        }
        if (bossInfo == null) {
            bossInfo = new BossInfoBean();
        }
        if (brandBean == null) {
            brandBean = new BrandInfoBean();
        }
        // For boss users, a page-view event is sent with the brand id as the string parameter "p".
        if (UserManager.isBoss()) {
            AnalyticsTracker.create()
                    .setAction("detail-home-page")
                    .put("p", brandId + "")
                    .send();
        }
        return true;
    }

    @Override
    protected void initViews() {
        super.initViews();
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.finishActivity((Context) EditCompanyDetailActivity.this);
            }
        });
        titleText = (TextView) findViewById(R.id.miniTitleText);
        editBtn = findViewById(R.id.editBtn);
        editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming opens CompleteCompanyMainActivity; cancelling just closes the dialog.
                new DialogUtils.DialogBuilder(EditCompanyDetailActivity.this).setTitle("特别提示")
                        .setDesc("您即将修改 " + bossInfo.company + " 的公司信息，该操作将对 " + bossInfo.company + " 的全体Boss生效")
                        .setPositiveAction("继续", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CompleteCompanyMainActivity.start(EditCompanyDetailActivity.this);
                            }
                        })
                        .setNegativeAction("取消")
                        .setDoubleButton()
                        .build()
                        .show();
            }
        });
        boolean isAudited = false;
        boolean isInfoDeficient = false;
        // Statuses 1, 3 and 4 count as audited, 5 as info-deficient, and 2 or any other value as
        // neither.
        switch (authStatus) {
            case 1:
                isAudited = true;
                break;
            case 2:
                break;
            case 3:
                isAudited = true;
                break;
            case 4:
                isAudited = true;
                break;
            case 5:
                isInfoDeficient = true;
                break;
        }

        // The button starts hidden and can only be revealed by a successful permission response.
        editBtn.setVisibility(View.GONE);

        // Status 5 skips the permission request entirely, so the button stays hidden.
        if (!isInfoDeficient) {
            checkEditPermission(isAudited);
        }
    }

    private void checkEditPermission(final boolean isAudited) {
        HttpLauncher.execute(new GetBrandCompleteAllowRequest(new ApiRequestCallback<GetBrandCompleteAllowResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("检查编辑权限…");
            }

            @Override
            public void onSuccess(RequestExtras<GetBrandCompleteAllowResponse> data) {
                int allow = data.value.allow;
                // Visible only when audited and allow is 1. For example, status 3 with allow 1
                // shows it, while status 2 with allow 1, or status 1 with allow 0, hides it. A
                // failed request leaves it hidden.
                editBtn.setVisibility(isAudited && allow == 1 ? View.VISIBLE : View.GONE);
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

    @Override
    protected void bindBrandInfo(GetBrandInfoResponse response) {
        super.bindBrandInfo(response);
        if (response.brand != null) {
            titleText.setText(response.brand.name);
        }

        // The button label is reset each time brand info is bound, whether or not the brand is
        // present.
        editBtn.setText(getString(R.string.string_edit_company0));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
