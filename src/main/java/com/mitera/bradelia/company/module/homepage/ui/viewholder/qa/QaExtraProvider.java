/*
 * Draws the Q&A section title by reusing ItemComTitleProvider and changing only the view type to
 * TYPE_COM_QA_TITLE, which matches the title item that ItemQaProvider adds.
 */
package com.mitera.bradelia.company.module.homepage.ui.viewholder.qa;

import com.mitera.bradelia.company.module.homepage.ui.viewholder.ComItemType;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.part4.ItemComTitleProvider;

/**
 * 公司问答的标题行；列表项由 ItemQaProvider 生成
 */
public class QaExtraProvider extends ItemComTitleProvider {

    @Override
    public int getViewType() {
        return ComItemType.TYPE_COM_QA_TITLE.getViewType();
    }
}
