/*
 * Builds and binds the company introduction section. buildItems adds the item only when the brand
 * exists and has introduce text. convert shows either the full text or a collapsed form, and a tap
 * expands it. Both the expanded flag and the collapsed text are stored on the Brand object, so a
 * recycled or rebound holder shows the same state.
 */
package com.mitera.bradelia.company.module.homepage.ui.viewholder.part2;

import android.text.TextUtils;
import android.view.View;

import com.mitera.bradelia.company.CompanyResources;
import com.mitera.bradelia.company.module.homepage.ui.adapter.CBaseViewHolder;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.BrandInfoParams;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.ComItemType;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.CompanyItemProvider;
import com.mitera.bradelia.views.MTextView;

import java.util.List;

import net.bradelia.api.GetBrandInfoResponse;

/**
 * 公司简介
 */
public class ItemComProfileProvider extends CompanyItemProvider<ItemComProfileProvider.ComProfileBean> {
    @Override
    public int getViewType() {
        return ComItemType.TYPE_COM_PROFILE.getViewType();
    }

    @Override
    public int getLayoutId() {
        return CompanyResources.layout.company_item_type_profile;
    }

    @Override
    public void convert(CBaseViewHolder viewHolder, ComProfileBean item, int position) {
        if (item == null || item.brandInfoBean == null) {
            return;
        }
        final GetBrandInfoResponse.Brand brand = item.brandInfoBean;
        final MTextView tv_company_introduce = (MTextView) viewHolder.getView(CompanyResources.id.tv_company_introduce);
        // Once expanded, the full text is shown. Otherwise, the collapsed text is computed on the
        // first bind, with 4 and the 展开 label passed to the holder, and stored through the
        // callback for later binds.
        if (brand.isExpanded) {
            tv_company_introduce.setText(brand.introduce);
        } else {
            if (TextUtils.isEmpty(brand.collapsedIntroduce)) {
                viewHolder.setCollapsedText(tv_company_introduce, brand.introduce, 4, "展开", sequence -> brand.collapsedIntroduce = sequence);
            } else {
                tv_company_introduce.setText(brand.collapsedIntroduce);
            }
        }
        // A tap only expands the text. Once isExpanded is set, later taps return at once, and
        // nothing here switches back to the collapsed text.
        tv_company_introduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (brand.isExpanded) return;
                tv_company_introduce.setText(brand.introduce);
                brand.isExpanded = true;
                if (getListener() != null) {
                    getListener().onIntroduceExpanded();
                }
            }
        });
    }

    @Override
    protected List<ComItemBean> buildItems(ComItemType comItemType, BrandInfoParams brandInfoParams) {
        GetBrandInfoResponse brandInfo = brandInfoParams.brandInfo;
        if (brandInfo.brand == null || TextUtils.isEmpty(brandInfo.brand.introduce)) {
            return null;
        }
        return toItemList(comItemType, new ComProfileBean(brandInfo.brand));
    }

    /**
     * This is a non-static inner class, so it can only be created from a provider instance, as
     * buildItems does.
     */
    public class ComProfileBean extends ComItemBean {
        public GetBrandInfoResponse.Brand brandInfoBean;

        public ComProfileBean(GetBrandInfoResponse.Brand brandInfoBean) {
            this.brandInfoBean = brandInfoBean;
        }
    }
}
