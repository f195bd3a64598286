/*
 * Welfare row: shows the welfare progress from CompanyProfileHolder and on tap opens
 * EditModelActivity on WelfareAddFragment.
 */
package com.mitera.bradelia.module.company.views;

import android.content.Context;
import android.util.AttributeSet;

import com.mitera.bradelia.module.completecompany.CompanyProfileHolder;
import com.mitera.bradelia.module.completecompany.WelfareAddFragment;
import com.mitera.bradelia.module.completecompany.activity.EditModelActivity;

/**
 * 福利待遇
 */
public class CompanyWelfareView extends CompanySectionView {

    public CompanyWelfareView(Context context) {
        this(context, null);
    }

    public CompanyWelfareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String getTitle() {
        return "福利待遇";
    }

    @Override
    protected String getProgressText() {
        return CompanyProfileHolder.getInstance().getWelfareProgress();
    }

    @Override
    protected boolean isEditable() {
        // Both basic info and the company introduction must be in place; if either is missing, the
        // row stays grey and does not respond.
        return CompanyProfileHolder.getInstance().isBaseInfoComplete() && CompanyProfileHolder.getInstance().hasCompanyInstruct();
    }

    @Override
    protected void onEdit() {
        EditModelActivity.start(getContext(), WelfareAddFragment.class);
    }
}
