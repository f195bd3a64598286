/*
 * Shows a titled screen with a back button and puts an F2ContainerFragment, given
 * key_fragment_user set to 2, into the companyPage container.
 */
package com.mitera.bradelia.module.main.fragment.geek;

import android.os.Bundle;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity2;
import com.mitera.bradelia.views.AppTitleView;

public class GCompanyActivity extends BaseActivity2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_g_company);

        AppTitleView appTitleView = (AppTitleView) findViewById(R.id.appTitleView);
        appTitleView.setTitle("公司");
        appTitleView.showBackButton();

        Bundle bundle = new Bundle();
        bundle.putInt("key_fragment_user", 2);
        F2ContainerFragment mFragment = F2ContainerFragment.newInstance(bundle);

        // Adds the fragment only on a fresh start; after recreation the fragment manager restores
        // the earlier one, and adding again would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.companyPage, mFragment)
                    .commitAllowingStateLoss();
        }
    }

}
