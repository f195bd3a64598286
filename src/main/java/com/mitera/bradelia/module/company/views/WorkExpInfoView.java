/*
 * Work experience row that is always editable; a tap opens CompanyWorkExpActivity with argument 1.
 */
package com.mitera.bradelia.module.company.views;

import android.content.Context;
import android.util.AttributeSet;

import com.mitera.bradelia.module.completecompany.CompanyProfileHolder;
import com.mitera.bradelia.module.completecompany.activity.CompanyWorkExpActivity;

/**
 * 工作感受
 */
public class WorkExpInfoView extends CompanySectionView {

    public WorkExpInfoView(Context context) {
        this(context, null);
    }

    public WorkExpInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String getTitle() {
        return "工作感受";
    }

    @Override
    protected String getProgressText() {
        // Returns an empty text until the work taste is complete, which makes CompanySectionView
        // show its placeholder instead of a count.
        return CompanyProfileHolder.getInstance().isWorkTasteComplete() ? "已添加" : "";
    }

    @Override
    protected boolean isEditable() {
        return true;
    }

    @Override
    protected void onEdit() {
        CompanyWorkExpActivity.start(getContext(), 1);
    }
}
