/*
 * Senior executive row: shows the executive text from CompanyProfileHolder and on tap opens
 * EditModelActivity on the executive basic info fragment.
 */
package com.mitera.bradelia.module.company.views;

import android.content.Context;
import android.util.AttributeSet;

import com.mitera.bradelia.module.completecompany.CompanyProfileHolder;
import com.mitera.bradelia.module.completecompany.AddSeniorExecutiveBasicInfoFragment;
import com.mitera.bradelia.module.completecompany.activity.EditModelActivity;

/**
 * 高管介绍
 */
public class SeniorIntroduceView extends CompanySectionView {

    public SeniorIntroduceView(Context context) {
        this(context, null);
    }

    public SeniorIntroduceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String getTitle() {
        return "高管介绍";
    }

    @Override
    protected String getProgressText() {
        return CompanyProfileHolder.getInstance().getSeniorText();
    }

    @Override
    protected boolean isEditable() {
        // Unlocks only after basic info, the company introduction, work time and pictures are all
        // complete; if any one is missing, the row stays grey and inert.
        return CompanyProfileHolder.getInstance().isBaseInfoComplete() && CompanyProfileHolder.getInstance().hasCompanyInstruct() && CompanyProfileHolder.getInstance().hasWorkTime() && CompanyProfileHolder.getInstance().isPictureComplete();
    }

    @Override
    protected void onEdit() {
        EditModelActivity.start(getContext(), AddSeniorExecutiveBasicInfoFragment.class);
    }
}
