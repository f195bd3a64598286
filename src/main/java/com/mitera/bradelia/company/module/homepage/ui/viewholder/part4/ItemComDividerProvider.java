/*
 * Supplies the company homepage's divider row. It reports the common-divider view type and layout,
 * binds nothing, and builds no items from brand info, so a divider appears only where a
 * ComDividerBean is put in the list.
 */
package com.mitera.bradelia.company.module.homepage.ui.viewholder.part4;

import com.mitera.bradelia.company.R;
import com.mitera.bradelia.company.module.homepage.ui.adapter.CBaseViewHolder;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.BrandInfoParams;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.ComItemType;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.CompanyItemProvider;

import java.util.List;

/**
 * 公司首页分割栏
 */
public class ItemComDividerProvider extends CompanyItemProvider<CompanyItemProvider.ComItemBean> {

    @Override
    public int getViewType() {
        return ComItemType.TYPE_COMMON_DIVIDER.getViewType();
    }

    @Override
    public int getLayoutId() {
        return R.layout.company_item_type_divider;
    }

    @Override
    public void convert(CBaseViewHolder holder, ComItemBean bean, int position) {

    }

    @Override
    protected List<ComItemBean> buildItems(ComItemType type, BrandInfoParams params) {
        return null;
    }

    /**
     * The constructor sets the divider item type, so a new bean already matches this provider's
     * view type with no extra step.
     */
    public static class ComDividerBean extends ComItemBean {
        public ComDividerBean() {
            setComItemType(ComItemType.TYPE_COMMON_DIVIDER);
        }
    }
}
