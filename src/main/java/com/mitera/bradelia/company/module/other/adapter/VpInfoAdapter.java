/*
 * Adapter that binds one BrandSenior entry per item from a single layout. It loads the avatar
 * image through StringUtils2.toUri, then sets the name, job title and introduction in their text
 * views.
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
 * 高管详情面板：每页一位高管（头像、姓名、职务、介绍）
 */
public class VpInfoAdapter extends BaseQuickAdapter<GetBrandInfoResponse.BrandSenior, BaseViewHolder> {

    public VpInfoAdapter(List<GetBrandInfoResponse.BrandSenior> data) {
        super(CompanyResources.layout.company_item_vp_info, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetBrandInfoResponse.BrandSenior item) {
        ((SimpleDraweeView) helper.getView(CompanyResources.id.iv_logo)).setImageURI(StringUtils2.toUri(item.avatar));
        helper.setText(CompanyResources.id.tv_title, item.name)
                .setText(CompanyResources.id.tv_desc, item.title)
                .setText(CompanyResources.id.tv_content, item.introduce);
    }
}
