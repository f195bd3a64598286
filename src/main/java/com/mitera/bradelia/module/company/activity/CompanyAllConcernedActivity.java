/*
 * Hosts ConcernCompanyFragment under a title bar that has a back button.
 */
package com.mitera.bradelia.module.company.activity;

import android.os.Bundle;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.company.module.concern.ConcernCompanyFragment;
import com.mitera.bradelia.views.AppTitleView;

/**
 * 全部关注的公司：标题栏加关注公司列表（ConcernCompanyFragment）
 */
public class CompanyAllConcernedActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_all_concerned);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle(R.string.my_concern_conpany);
        titleView.showBackButton();
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores it, and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, new ConcernCompanyFragment())
                    .commit();
        }
    }
}
