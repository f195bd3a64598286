/*
 * Renders section title rows for the company homepage; buildItems creates them only for the
 * work-experience section. A title bean is built when the brand has at least one non-null
 * work-taste entry, and convert binds its text and, when showArrow is set, a see-all link.
 * Clicking the link goes through the overridable onSeeAllClick hook, which notifies the listener
 * for the work-experience title.
 */
package com.mitera.bradelia.company.module.homepage.ui.viewholder.part4;

import android.view.View;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.company.R;
import com.mitera.bradelia.company.module.homepage.ui.adapter.CBaseViewHolder;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.BrandInfoParams;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.ComItemType;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.CompanyItemProvider;
import com.zalsara.lbase.util.LList;

import java.util.List;

import net.bradelia.api.GetBrandInfoResponse;

public class ItemComTitleProvider extends CompanyItemProvider<ItemComTitleProvider.ComTitleBean> {

    @Override
    public int getViewType() {
        return ComItemType.TYPE_COMMON_TITLE.getViewType();
    }

    @Override
    public int getLayoutId() {
        return R.layout.company_item_type_title;
    }

    @Override
    public void convert(CBaseViewHolder holder, final ComTitleBean bean, final int position) {
        if (bean == null) return;

        bindTexts(holder, bean);
        bindSeeAllClick(holder, bean);
    }

    /**
     * Uses the shared horizontal dimension for left and right, the given top value and no bottom
     * padding. The dimension is read in pixels and truncated to an int.
     */
    protected void applyPadding(CBaseViewHolder holder, int topPadding) {
        int padding = (int) holder.itemView.getResources().getDimension(R.dimen.company_home_padding_horizontal);
        holder.itemView.setPadding(padding, topPadding, padding, 0);
    }

    protected void bindSeeAllClick(final CBaseViewHolder holder, final ComTitleBean bean) {
        // The click listener is attached only when the arrow is shown, matching the label
        // visibility set in bindTexts.
        if (bean.showArrow) {
            holder.getView(R.id.tv_see_all).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSeeAllClick(v, bean.comItemType, holder);
                }
            });
        }
    }

    protected void bindTexts(CBaseViewHolder holder, final ComTitleBean bean) {
        holder.setText(R.id.tv_title, bean.title)
                .setText(R.id.tv_see_all, bean.arrowDesc)
                .setGone(R.id.tv_see_all, bean.showArrow);
    }

    /**
     * This hook can be overridden by subclasses to handle the click differently; by default it
     * only forwards to handleSeeAllClick.
     */
    protected void onSeeAllClick(View v, ComItemType comItemType, CBaseViewHolder holder) {
        handleSeeAllClick(comItemType, holder);
    }

    private void handleSeeAllClick(ComItemType comItemType, CBaseViewHolder holder) {
        // Other title types ignore the click, and nothing happens when no listener is set.
        if (ComItemType.TYPE_COM_WORK_EXP_TITLE == comItemType) {
            // 公司工作感受更多事件
            if (getListener() != null) getListener().onWorkExpSeeAllClick();
        }
    }

    @Override
    protected List<ComItemBean> buildItems(ComItemType type, BrandInfoParams params) {
        GetBrandInfoResponse response = params.brandInfo;
        switch (type) {
            case TYPE_COM_WORK_EXP_TITLE:
                return buildWorkExpItems(type, response);

            default:
                return null;
        }
    }

    private List<ComItemBean> buildWorkExpItems(ComItemType type, GetBrandInfoResponse response) {
        // A null list means no work-experience title.
        if (response.brandWorkTasteVOList == null) {
            return null;
        }

        if (LList.getCount(LList.removeAllNullElements(response.brandWorkTasteVOList)) > 0) {
            // The see-all arrow shows only with more than two entries: 3 entries show it, while 1
            // or 2 do not.
            return toItemList(type, new ComTitleBean(App.get().getString(R.string.company_work_exp), App.get().getString(R.string.company_see_all), LList.getCount(response.brandWorkTasteVOList) > 2));
        }

        return null;
    }

    /*------------common title model------------*/
    public static class ComTitleBean extends ComItemBean {
        public String title;
        public String arrowDesc;
        public boolean showArrow;

        public ComTitleBean(String title, String arrowDesc, boolean showArrow) {
            this.title = title;
            this.arrowDesc = arrowDesc;
            this.showArrow = showArrow;
        }
    }
}
