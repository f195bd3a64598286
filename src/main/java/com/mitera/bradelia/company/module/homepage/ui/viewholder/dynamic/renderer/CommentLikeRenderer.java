/*
 * Renders the like and reply count line of a feed item into a single text view.
 */
package com.mitera.bradelia.company.module.homepage.ui.viewholder.dynamic.renderer;

import com.mitera.bradelia.company.CompanyResources;
import com.mitera.bradelia.company.module.homepage.ui.adapter.CBaseViewHolder;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.dynamic.ItemDynamicBaseProvider;

import net.bradelia.api.bean.BrandFeedListBean;

/**
 * 描述：点赞数 + 回复数
 */

public class CommentLikeRenderer extends BaseRenderer {

    @Override
    public int getItemType() {
        return CompanyResources.layout.company_item_type_dynamic_comment_like_desc;
    }

    @Override
    public void bind(CBaseViewHolder holder, ItemDynamicBaseProvider.ComDynamicInfoBean t, int position) {
        BrandFeedListBean bfb = t.brandFeedListBean;
        // Both counts come from the same feed bean and are joined into one string; for example a
        // like count of 12 and a comment count of 3 give "12 赞 · 3 回复".
        String likeAndComment = bfb.getLikeCount() + " 赞 · " + bfb.getCommentNum() + " 回复";
        holder.setText(CompanyResources.id.tv_see_like_info, likeAndComment);
    }
}
