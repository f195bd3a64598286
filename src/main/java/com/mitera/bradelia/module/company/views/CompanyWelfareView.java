package com.mitera.bradelia.module.company.views;

import android.content.Context;
import android.util.AttributeSet;

import com.mitera.bradelia.module.completecompany.CompanyProfileHolder;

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
        return false;
    }

    @Override
    protected void onEdit() {
        // 福利编辑页（WelfareAddFragment）尚缺 WelfareCategoryAdapter，暂只展示进度
    }
}
