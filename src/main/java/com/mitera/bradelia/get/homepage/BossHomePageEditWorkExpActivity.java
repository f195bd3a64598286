/*
 * Lays out a work-experience form with company, industry and work-time rows, and of these only the
 * company row gets a click listener here. The activity itself handles that click and opens
 * CompanyFragment inside SubPageTransferActivity for a result under request code 102. The title
 * save action only shows a toast, the header click handler is empty, and onActivityResult hands
 * results straight to the superclass.
 */
package com.mitera.bradelia.get.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.mitera.bradelia.get.GetResources;
import com.mitera.bradelia.module.onlineresume.activity.SubPageTransferActivity;
import com.mitera.bradelia.module.onlineresume.activity.sub.CompanyFragment;
import com.mitera.bradelia.module.onlineresume.view.ItemView;
import com.mitera.bradelia.module.onlineresume.view.TimeItemView;
import com.mitera.bradelia.views.BottomButtonView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.widget.T;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作经历编辑页
 */
public class BossHomePageEditWorkExpActivity extends BaseHomeActivity implements View.OnClickListener {
    private List<String> pendingItems = new ArrayList<>();
    private BossHomePageEditWorkExpActivity activity;
    private MTextView headerText;
    private ScrollView scrollView;
    private ItemView companyItem;
    private ItemView industryItem;
    private TimeItemView workTimeItem;
    private RelativeLayout deleteLayout;
    private BottomButtonView bottomButtons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        bindViews();
        // Listeners need the views found in bindViews, so binding comes first.
        bindListeners();
    }

    @Override
    protected int getLayoutId() {
        return GetResources.LayoutRes.get_boss_home_page_edit_work_exp;
    }

    private void bindListeners() {
        // The activity's own onClick handles company clicks.
        companyItem.setOnClickListener(this);
        headerText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        setTitleAction(GetResources.StringRes.string_save, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving shows a toast and sends no request.
                T.ss("保存");
            }
        });
    }

    /**
     * 视图绑定
     */
    private void bindViews() {
        initTitleView();
        headerText = (MTextView) findViewById(GetResources.IdRes.tv_page_title);
        scrollView = (ScrollView) findViewById(GetResources.IdRes.sv);
        companyItem = (ItemView) findViewById(GetResources.IdRes.company);
        industryItem = (ItemView) findViewById(GetResources.IdRes.industry);
        workTimeItem = (TimeItemView) findViewById(GetResources.IdRes.work_time);
        deleteLayout = (RelativeLayout) findViewById(GetResources.IdRes.rl_delete);
        bottomButtons = (BottomButtonView) findViewById(GetResources.IdRes.bottomView);
    }

    @Override
    protected String getTitleText() {
        return "工作经历";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results, including request 102 from the company row, go only to the superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * This handler receives clicks only if the activity is registered as the click listener, which
     * bindListeners does for the company item.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The company row starts CompanyFragment with request code 102, and "123" is passed to
        // createArguments as given.
        if (id == GetResources.IdRes.company) {
            // 公司名称
            SubPageTransferActivity.startForResult(BossHomePageEditWorkExpActivity.this, CompanyFragment.class, CompanyFragment.createArguments("123"), 102);
        } else if (id == GetResources.IdRes.industry) {
            //  公司行业暂无
        }
    }


}
