/*
 * Builds exactly one header item from the brand record and binds its logo, name, and a single line
 * joining stage, scale and industry with " · ". Each time the item is shown, the listener is told
 * about the brand.
 */
package com.mitera.bradelia.company.module.homepage.ui.viewholder.part1;

import android.text.TextUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.common.CommonUiUtils;
import com.mitera.bradelia.company.CompanyResources;
import com.mitera.bradelia.company.module.homepage.ui.adapter.CBaseViewHolder;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.BrandInfoParams;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.ComItemType;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.CompanyItemProvider;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetBrandInfoResponse;

public class ItemComBasicInfoProvider extends CompanyItemProvider<ItemComBasicInfoProvider.ComBaseInfoBean> {

    public static class ComBaseInfoBean extends CompanyItemProvider.ComItemBean {
        public GetBrandInfoResponse.Brand brandInfoBean;

        public ComBaseInfoBean(GetBrandInfoResponse.Brand brand) {
            this.brandInfoBean = brand;
        }
    }

    @Override
    public int getViewType() {
        return ComItemType.TYPE_COM_BASIC_INFO.getViewType();
    }

    @Override
    public int getLayoutId() {
        return CompanyResources.layout.company_item_type_basic_info;
    }

    @Override
    protected List<CompanyItemProvider.ComItemBean> buildItems(ComItemType comItemType, BrandInfoParams brandInfoParams) {
        // This is always created, even when brand is null; convert then leaves the views
        // unchanged.
        return toItemList(comItemType, new ComBaseInfoBean(brandInfoParams.brandInfo.brand));
    }

    @Override
    public void convert(CBaseViewHolder cBaseViewHolder, ComBaseInfoBean comBaseInfoBean, int i) {
        // When brand is null, the views keep whatever a previous bind put in them.
        GetBrandInfoResponse.Brand brand = comBaseInfoBean.brandInfoBean;
        if (brand != null) {
            CommonUiUtils.loadAvatar((SimpleDraweeView) cBaseViewHolder.getView(CompanyResources.id.iv_logo), 0, brand.logo);
            cBaseViewHolder.setText(CompanyResources.id.tv_title, brand.name);
            String stageName = brand.stageName;
            // Blank parts are skipped so no stray separators appear. Example: stage "A", empty
            // scale and industry "X" give "A · X".
            ArrayList arrayList = new ArrayList();
            if (!TextUtils.isEmpty(stageName)) {
                arrayList.add(stageName);
            }
            String scaleName = brand.scaleName;
            if (!TextUtils.isEmpty(scaleName)) {
                arrayList.add(scaleName);
            }
            String industryName = brand.industryName;
            if (!TextUtils.isEmpty(industryName)) {
                arrayList.add(industryName);
            }
            StringBuilder builder = new StringBuilder();
            for (int index = 0; index < arrayList.size(); index++) {
                builder.append((String) arrayList.get(index));
                // The separator is added only between entries, never after the last one.
                if (index < arrayList.size() - 1) {
                    builder.append(" · ");
                }
            }
            // With all three parts empty, this sets an empty string and clears the earlier text.
            cBaseViewHolder.setText(CompanyResources.id.tv_desc, builder.toString());
        }
    }

    @Override
    public void onItemShown(CBaseViewHolder cBaseViewHolder, ComBaseInfoBean comBaseInfoBean, int i) {
        super.onItemShown(cBaseViewHolder, comBaseInfoBean, i);
        // The listener is called on every show, and the brand passed to it may be null.
        if (getListener() != null) {
            getListener().onBrandInfoShown(comBaseInfoBean.brandInfoBean);
        }
    }
}
