/*
 * Binds a feed's text into a collapsible text view that shows at most 11 lines until expanded and
 * remembers the expanded state on the feed bean.
 */
package com.mitera.bradelia.company.module.homepage.ui.viewholder.dynamic.renderer;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.company.CompanyResources;
import com.mitera.bradelia.company.module.homepage.ui.adapter.CBaseViewHolder;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.dynamic.ItemDynamicBaseProvider;
import com.mitera.bradelia.company.module.homepage.ui.widget.CollapseTextView3;
import com.zalsara.lbase.util.Scale;

import net.bradelia.api.bean.BrandFeedListBean;

public class TextRenderer extends BaseRenderer {

    @Override
    public int getItemType() {
        return CompanyResources.layout.company_item_type_text;
    }

    @Override
    public void bind(CBaseViewHolder holder, ItemDynamicBaseProvider.ComDynamicInfoBean bean, int position) {
        BrandFeedListBean bfb = bean.brandFeedListBean;

        CollapseTextView3 tvContent = (CollapseTextView3) holder.getView(CompanyResources.id.tv_content);

        bindText(bfb, tvContent);
    }

    // 折叠超过11行的内容，记录展开状态
    private void bindText(BrandFeedListBean feed, CollapseTextView3 tvContent) {
        String content = feed.getContent();

        // The width is the display width minus 80dp; for example a 1080px display at 3x density
        // gives 1080 − 240 = 840px.
        tvContent.setViewWidth(App.get().getDisplayWidth() - Scale.dip2px(App.get(), 80));

        tvContent.setExpandText("展开");
        tvContent.setOnTextExpandListener(new CollapseTextView3.ExpandListener() {


            @Override
            public void onExpandChanged(boolean expandstate) {
                // Writing the state back to the feed lets a later bind of the same feed restore it
                // through isExpand.
                feed.setExpand(expandstate);
            }
        });
        if (feed.isExpand()) {
            // An expanded feed drops the line limit and sets the full text, while a collapsed one
            // is capped at 11 lines and goes through setCloseText.
            tvContent.setMaxLines(Integer.MAX_VALUE);

            //-> 展开
            tvContent.setText(content);
        } else {
            tvContent.setMaxLines(11);
            //-> 折叠
            tvContent.setCloseText(content);
        }
    }
}
