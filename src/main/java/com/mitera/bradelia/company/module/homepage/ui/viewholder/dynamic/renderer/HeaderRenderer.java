/*
 * Fills the header row of a feed item with the poster's avatar and title, or hides the row when
 * the feed carries no poster info.
 */
package com.mitera.bradelia.company.module.homepage.ui.viewholder.dynamic.renderer;

import android.view.View;

import com.mitera.bradelia.company.CompanyResources;
import com.mitera.bradelia.company.module.homepage.ui.adapter.CBaseViewHolder;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.dynamic.ItemDynamicBaseProvider;
import com.mitera.bradelia.utils.StringUtils2;

import net.bradelia.api.bean.BrandFeedListBean;

/**
 * 描述：代表着 header
 */

public class HeaderRenderer extends BaseRenderer {

    @Override
    public int getItemType() {
        return CompanyResources.layout.company_item_type_dynamic_header;
    }

    public int getLayoutId() {
        return CompanyResources.id.ll_header_layout;
    }

    @Override
    public void bind(CBaseViewHolder holder, ItemDynamicBaseProvider.ComDynamicInfoBean t, int position) {
        BrandFeedListBean bfb = t.brandFeedListBean;

        View headerLayoutView = holder.getView(getLayoutId());
        BrandFeedListBean.PostUserInfoBean user = bfb.getPostUserInfo();
        if (user != null) {
            // The title is used when StringUtils2 reports it non-empty, otherwise the nickname is
            // shown, so a poster with no title still gets a label.
            String title = !StringUtils2.isEmpty(user.getTitle()) ? user.getTitle() : user.getNickname();

            // Visibility is set explicitly in both branches so the result never depends on the
            // state a reused view was left in by an earlier item.
            headerLayoutView.setVisibility(View.VISIBLE);
            holder.setImageUrl(CompanyResources.id.bossAvatar, user.getAvatar())
                    .setText(CompanyResources.id.tv_boss_desc, title);
        } else {
            headerLayoutView.setVisibility(View.GONE);
        }
    }
}
