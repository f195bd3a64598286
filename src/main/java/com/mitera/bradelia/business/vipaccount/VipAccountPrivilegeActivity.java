/*
 * Loads VIP privilege data for the "ba" value in the Intent and shows one of two account fragments
 * in a container. onCreate sends a single request. Its success callback picks the block page, sets
 * the title from it, and puts either the member fragment or the non-member fragment into the
 * container, passing the page as a serializable argument. The chosen fragment is kept in a field
 * so that onActivityResult can pass results on to it.
 */
package com.mitera.bradelia.business.vipaccount;

import android.content.Intent;
import android.os.Bundle;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.business.BusinessResources;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.vip.fragment.NormalAccountFragment;
import com.mitera.bradelia.module.vip.fragment.VipAccountFragment;
import com.mitera.bradelia.module.vip.fragment.VipBaseAccountFragment;
import com.mitera.bradelia.views.AppTitleView;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.BossVipDetailByTagRequest;
import net.bradelia.api.BossVipDetailByTagResponse;
import net.bradelia.api.bean.ServerBlockPage;
import net.bradelia.base.ApiRequestCallback;

/**
 * VIP 账号页：按 ba 取会员特权信息；已是会员（答复带 detail）显示会员账号，否则显示开通页（page）
 */
public class VipAccountPrivilegeActivity extends BaseActivity {

    /**
     * Set only after a successful response and null until then. onActivityResult passes nothing on
     * while it is null or not added.
     */
    private VipBaseAccountFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(BusinessResources.LayoutRes.business_activity_fragment_container);
        AppTitleView titleView = findViewById(BusinessResources.IdRes.title_view);
        titleView.setBackClickListener();

        BossVipDetailByTagRequest request = new BossVipDetailByTagRequest(new ApiRequestCallback<BossVipDetailByTagResponse>() {
            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onSuccess(RequestExtras<BossVipDetailByTagResponse> data) {
                BossVipDetailByTagResponse response = data.value;
                // Drops the response when the activity is already finishing, so no fragment
                // transaction starts on a closing screen.
                if (response == null || isFinishing()) {
                    return;
                }
                // detail takes priority over page. When both are present, the member view is shown
                // with detail.
                ServerBlockPage blockPage = response.detail != null ? response.detail : response.page;
                if (blockPage == null) {
                    return;
                }
                titleView.setTitle(blockPage.title);
                // Uses the same test as the page choice above, so the fragment type always matches
                // the page in its arguments.
                fragment = response.detail != null ? new VipAccountFragment() : new NormalAccountFragment();
                Bundle arguments = new Bundle();
                arguments.putSerializable(AppConstants.DATA_ENTITY, blockPage);
                fragment.setArguments(arguments);
                // commitAllowingStateLoss lets the replace go through even if the callback arrives
                // after the activity state has been saved.
                getSupportFragmentManager().beginTransaction()
                        .replace(BusinessResources.IdRes.fl_container, fragment)
                        .commitAllowingStateLoss();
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
        // Must be set before execute. A missing extra leaves ba null.
        request.ba = getIntent().getStringExtra("ba");
        HttpLauncher.execute(request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 付费中心由页面以 Activity 打开，结果交给当前的账号页处理
        if (fragment != null && fragment.isAdded()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
