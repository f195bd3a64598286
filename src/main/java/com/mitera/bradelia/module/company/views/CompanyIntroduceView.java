/*
 * Company introduction row of the completion page: it takes its progress text from
 * CompanyProfileHolder, unlocks once basic info is complete, and on tap opens EditModelActivity on
 * the brief fragment.
 */
package com.mitera.bradelia.module.company.views;

import android.content.Context;
import android.util.AttributeSet;

import com.mitera.bradelia.module.completecompany.CompanyProfileHolder;
import com.mitera.bradelia.module.completecompany.AddCompanyBriefFragment;
import com.mitera.bradelia.module.completecompany.activity.EditModelActivity;

/**
 * 公司介绍
 */
public class CompanyIntroduceView extends CompanySectionView {

    public CompanyIntroduceView(Context context) {
        this(context, null);
    }

    public CompanyIntroduceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String getTitle() {
        return "公司介绍";
    }

    @Override
    protected String getProgressText() {
        return CompanyProfileHolder.getInstance().getIntroduceProgress();
    }

    @Override
    protected boolean isEditable() {
        // Until basic info is complete, CompanySectionView greys the name and attaches no click
        // listener.
        return CompanyProfileHolder.getInstance().isBaseInfoComplete();
    }

    @Override
    protected void onEdit() {
        EditModelActivity.start(getContext(), AddCompanyBriefFragment.class);
    }
}
