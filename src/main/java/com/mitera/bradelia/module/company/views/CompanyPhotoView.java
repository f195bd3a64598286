/*
 * Company photo row that only shows the picture count text from CompanyProfileHolder; it is never
 * editable, so it always renders grey and takes no taps.
 */
package com.mitera.bradelia.module.company.views;

import android.content.Context;
import android.util.AttributeSet;

import com.mitera.bradelia.module.completecompany.CompanyProfileHolder;


/**
 * 公司照片
 */
public class CompanyPhotoView extends CompanySectionView {

    public CompanyPhotoView(Context context) {
        this(context, null);
    }

    public CompanyPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String getTitle() {
        return "公司照片";
    }

    @Override
    protected String getProgressText() {
        return CompanyProfileHolder.getInstance().getPictureCountText();
    }

    @Override
    protected boolean isEditable() {
        // Returning false means refresh never attaches a listener, so a tap on this row never
        // reaches onEdit.
        return false;
    }

    @Override
    protected void onEdit() {
        // 公司照片在品牌主页编辑，这里只展示数量
    }
}
