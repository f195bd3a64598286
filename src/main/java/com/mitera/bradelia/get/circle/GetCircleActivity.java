/*
 * Shows a brand's company-circle feed through a CompanyCirclePresenter, which the base activity
 * gets from createFeedHelper. The presenter's listener toggles the empty view after each load,
 * onCreate registers its receiver and starts the first load, and onDestroy ends the page and then
 * unregisters.
 */
package com.mitera.bradelia.get.circle;

import android.os.Bundle;
import android.view.View;

import com.mitera.bradelia.get.GetBaseActivity;
import com.mitera.bradelia.get.GetResources;
import com.mitera.bradelia.get.helper.BaseFeedHelper;
import com.mitera.bradelia.get.helper.CompanyCirclePresenter;
import com.zalsara.lbase.util.LList;

/**
 * 公司圈（路由 /path/get_company_circle）：品牌的动态列表，由 CompanyCirclePresenter 分页加载
 */
public class GetCircleActivity extends GetBaseActivity {

    private CompanyCirclePresenter presenter;
    /**
     * Starts as a non-null string; it is only set and read through the setter and getter.
     */
    private String lid = "";

    @Override
    protected BaseFeedHelper createFeedHelper() {
        // The presenter is only created here, and onCreate uses it right after super.onCreate, so
        // this must already have run by then.
        presenter = new CompanyCirclePresenter(0, 0);
        // The empty view is shown when the loaded data is null or its list is empty, and hidden
        // otherwise.
        presenter.setListener(data -> findViewById(GetResources.IdRes.fl_empty)
                .setVisibility(data == null || LList.isEmpty(data.list) ? View.VISIBLE : View.GONE));
        return presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter.registerReceiver(this);
        presenter.reloadData();
    }

    @Override
    protected int getLayoutResId() {
        return GetResources.LayoutRes.get_activity_company_circle;
    }

    public void setLid(String lid) {
        this.lid = lid;
    }

    public String getLid() {
        return lid;
    }

    @Override
    protected void onDestroy() {
        // The presenter is told the page is exiting and its receiver is removed before the base
        // activity is destroyed.
        presenter.onPageExit();
        presenter.unregisterReceiver(this);
        super.onDestroy();
    }
}
