/*
 * Builds and binds a company business-info card with rows for full name, legal representative and
 * website. buildItems produces a card only when companyFullInfo has a start date, legal person or
 * registered capital. It copies the brand's logo and website onto that companyFullInfo object,
 * which mutates the response. convert shows each row only when its text is non-empty and opens the
 * website through ProtocolHandler on tap. onItemShown then reports the company info to the
 * listener.
 */
package com.mitera.bradelia.company.module.homepage.ui.viewholder.part3;

import android.view.View;

import com.mitera.bradelia.company.CompanyResources;
import com.mitera.bradelia.company.module.homepage.ui.adapter.CBaseViewHolder;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.BrandInfoParams;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.ComItemType;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.CompanyItemProvider;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.zalsara.lbase.util.LText;

import java.util.List;

import net.bradelia.api.GetBrandInfoResponse;

public class ItemComBusinessInfoProvider extends CompanyItemProvider<ItemComBusinessInfoProvider.ComBusinessInfoBean> {

    @Override
    public int getViewType() {
        return ComItemType.TYPE_COM_BUSINESS_INFO.getViewType();
    }

    @Override
    public int getLayoutId() {
        return CompanyResources.layout.company_item_type_business_info;
    }

    @Override
    public void convert(final CBaseViewHolder holder, final ComBusinessInfoBean bean, int position) {
        if (bean == null) return;
        // When there is no company info, the name and legal-representative rows are not touched on
        // this bind.
        if (bean.businessInfoBean != null) {
            // setGone's second argument keeps the group visible when true, so each group is shown
            // only for non-empty text.
            holder.setText(CompanyResources.id.tv_full_name_desc, bean.businessInfoBean.name)
                    .setGone(CompanyResources.id.group_name, !LText.empty(bean.businessInfoBean.name))
                    .setText(CompanyResources.id.tv_egal_representative_desc, bean.businessInfoBean.legalPerson)
                    .setGone(CompanyResources.id.group_egal, !LText.empty(bean.businessInfoBean.legalPerson));
        }
        holder.setText(CompanyResources.id.tv_website_desc, bean.website)
                .setGone(CompanyResources.id.group_website, !LText.empty(bean.website));
        // The website becomes tappable only when there is a URL to hand to ProtocolHandler.
        if (!LText.empty(bean.website)) {
            holder.getView(CompanyResources.id.tv_website_desc).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new ProtocolHandler(holder.itemView.getContext(), bean.website).handle();
                }
            });
        }
    }

    @Override
    public void onItemShown(CBaseViewHolder holder, ComBusinessInfoBean bean, int position) {
        super.onItemShown(holder, bean, position);
        // bean is dereferenced without a null check here, unlike in convert.
        if (getListener() != null) getListener().onBusinessInfoShown(bean.businessInfoBean);
    }

    @Override
    protected List<ComItemBean> buildItems(ComItemType comItemType, BrandInfoParams params) {
        GetBrandInfoResponse brandInfoResponse = params.brandInfo;
        // Once past this check, companyFullInfo is non-null, so businessInfo below can be written
        // to without a null check.
        if (!hasCompanyInfo(brandInfoResponse)) return null;

        GetBrandInfoResponse.Brand brand = brandInfoResponse.brand;
        GetBrandInfoResponse.CompanyFullInfo businessInfo = brandInfoResponse.companyFullInfo;
        // These fields are written into the shared response object, so any other reader of
        // companyFullInfo also sees the brand's logo and website.
        if (brandInfoResponse.brand != null) {
            businessInfo.logo = brandInfoResponse.brand.logo;
            businessInfo.website = brandInfoResponse.brand.website;
        }
        // bean.website comes from the brand and is null when there is no brand. In that case
        // convert hides the website row.
        return toItemList(comItemType, new ComBusinessInfoBean(businessInfo, brand != null ? brand.website : null));
    }

    /**
     * Returns true when companyFullInfo exists and at least one of three fields is non-empty. For
     * example, only regCapital set gives true, and all three empty gives false. The name field is
     * not part of this check.
     */
    private static boolean hasCompanyInfo(GetBrandInfoResponse brandInfoResponse) {
        return brandInfoResponse.companyFullInfo != null
                && (!LText.empty(brandInfoResponse.companyFullInfo.startDate)
                || !LText.empty(brandInfoResponse.companyFullInfo.legalPerson)
                || !LText.empty(brandInfoResponse.companyFullInfo.regCapital));
    }

    public class ComBusinessInfoBean extends ComItemBean {
        public GetBrandInfoResponse.CompanyFullInfo businessInfoBean;
        public String website;

        public ComBusinessInfoBean(GetBrandInfoResponse.CompanyFullInfo businessInfoBean, String website) {
            this.businessInfoBean = businessInfoBean;
            this.website = website;
        }
    }
}
