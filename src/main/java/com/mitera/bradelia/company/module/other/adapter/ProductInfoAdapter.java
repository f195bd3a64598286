/*
 * Adapter that binds one product per item from a single layout. It loads the logo image through
 * StringUtils2.toUri, then sets the name, slogan, highlight text and website in their text views.
 */
package com.mitera.bradelia.company.module.other.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.company.CompanyResources;
import com.mitera.bradelia.utils.StringUtils2;

import java.util.List;

import net.bradelia.api.GetBrandInfoResponse;

/**
 * 产品详情面板：每页一个产品（图标、名称、口号、亮点、网址）
 */
public class ProductInfoAdapter extends BaseQuickAdapter<GetBrandInfoResponse.BrandProduction, BaseViewHolder> {

    public ProductInfoAdapter(List<GetBrandInfoResponse.BrandProduction> data) {
        super(CompanyResources.layout.company_item_product_info, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetBrandInfoResponse.BrandProduction item) {
        ((SimpleDraweeView) helper.getView(CompanyResources.id.iv_logo)).setImageURI(StringUtils2.toUri(item.logoUrl));
        // All four text fields are set on every bind, so a reused item does not keep an earlier
        // product's text.
        helper.setText(CompanyResources.id.tv_title, item.name)
                .setText(CompanyResources.id.tv_desc, item.slogan)
                .setText(CompanyResources.id.tv_content, item.bright)
                .setText(CompanyResources.id.tv_website, item.website);
    }
}
