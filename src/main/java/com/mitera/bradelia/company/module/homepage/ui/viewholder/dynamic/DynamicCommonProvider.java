/*
 * Renders one dynamic feed entry as a stack of five renderers (header, text, images, job, comment
 * and like) and passes taps on the entry to the listener.
 */
package com.mitera.bradelia.company.module.homepage.ui.viewholder.dynamic;

import com.mitera.bradelia.company.module.homepage.ui.adapter.CBaseViewHolder;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.ComItemType;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.dynamic.renderer.CommentLikeRenderer;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.dynamic.renderer.HeaderRenderer;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.dynamic.renderer.ImageRenderer2;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.dynamic.renderer.JobRenderer;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.dynamic.renderer.TextRenderer;

public class DynamicCommonProvider extends ItemDynamicBaseProvider {

    public DynamicCommonProvider() {
        // The base class inflates and binds renderers in this argument order, so reordering them
        // here changes both the on-screen order of the pieces and the order they are bound in.
        super(new HeaderRenderer(),
                new TextRenderer(),
                new ImageRenderer2(),
                new JobRenderer(),
                new CommentLikeRenderer());

    }

    @Override
    public int getViewType() {
        return ComItemType.TYPE_COM_DYNAMIC_COMMON.getViewType();
    }

    @Override
    public void onClick(CBaseViewHolder holder, ComDynamicInfoBean bean, int position) {
        // With no listener set, the tap does nothing; otherwise the raw feed bean, not its
        // wrapper, is passed to onDynamicClick.
        if (getListener() != null) {
            getListener().onDynamicClick(bean.brandFeedListBean);
        }

    }
}
