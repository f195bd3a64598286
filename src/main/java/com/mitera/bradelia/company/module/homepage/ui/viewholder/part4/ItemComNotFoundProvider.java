/*
 * Fallback row for item types this client cannot show. It reports view type -1, binds a fixed
 * notice saying this version does not support the type, and builds no items itself.
 */
package com.mitera.bradelia.company.module.homepage.ui.viewholder.part4;

import com.mitera.bradelia.company.R;
import com.mitera.bradelia.company.module.homepage.ui.adapter.CBaseViewHolder;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.BrandInfoParams;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.ComItemType;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.CompanyItemProvider;

import java.util.List;

/**
 * 未支持类型的兜底Provider
 */
public class ItemComNotFoundProvider extends CompanyItemProvider<CompanyItemProvider.ComItemBean> {

    @Override
    public int getViewType() {
        return -1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.company_item_type_not_found;
    }

    @Override
    public void convert(CBaseViewHolder holder, ComItemBean bean, int position) {
        holder.setText(R.id.tv_text, "该版本不支持此类型");
    }

    /**
     * Returns null for every type, so this provider never creates items from brand info.
     */
    @Override
    protected List<ComItemBean> buildItems(ComItemType type, BrandInfoParams params) {
        return null;
    }
}
