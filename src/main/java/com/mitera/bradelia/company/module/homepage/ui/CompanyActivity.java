/*
 * Hosts CompanyFragment. It sets up the title bar, lets onHandleIntent inspect the launch intent,
 * and on first creation puts the fragment, built from the intent extras, into fl_container. The
 * fragment calls onBrandInfoLoaded when data arrives, and that call sets the title.
 */
package com.mitera.bradelia.company.module.homepage.ui;

import android.content.Intent;
import android.os.Bundle;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.company.CompanyResources;
import com.mitera.bradelia.views.AppTitleView;

import net.bradelia.api.GetBrandInfoResponse;

/**
 * 公司（品牌）主页，由路由 /path_company_home_page_activity 打开，入参见 CompanyBrandTracker
 */
public class CompanyActivity extends BaseActivity {

    private AppTitleView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(CompanyResources.layout.company_activity_home_page);
        titleView = findViewById(CompanyResources.id.title_view);
        titleView.setBackClickListener();
        onHandleIntent(getIntent());
        // A subclass may call finish inside onHandleIntent; the fragment is then never added.
        if (isFinishing()) {
            return;
        }
        // After recreation the fragment manager restores the existing fragment, so adding another
        // one here would stack two.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(CompanyResources.id.fl_container, CompanyFragment.newInstance(getIntent().getExtras()))
                    .commitAllowingStateLoss();
        }
    }

    /**
     * 读入参，子类可在此校验
     */
    protected void onHandleIntent(Intent intent) {
    }

    /**
     * 品牌信息到达后调用
     */
    protected void onBrandInfoLoaded(GetBrandInfoResponse resp) {
        if (resp.brand != null) {
            titleView.setTitle(resp.brand.name);
        }
    }
}
