/*
 * Renderer for text-only feed entries that reuses the generic AbsFeedHolder and supplies no
 * content layout.
 */
package com.mitera.bradelia.module.boss.render;

import android.content.Context;
import android.view.View;

import com.mitera.bradelia.common.adapter.ListItemModel;
import com.mitera.bradelia.module.boss.entity.TrendTextItemModel;
import com.mitera.bradelia.module.boss.holder.AbsFeedHolder;

/**
 * 纯文字动态：只有动态模板（话题、文字、时间、点赞、评论），没有媒体内容
 */
public class HomeTextTrendsRenderer extends AbsFeedRenderer<TrendTextItemModel, AbsFeedHolder<TrendTextItemModel>> {

    public HomeTextTrendsRenderer(Context context, TrendActionListener listener) {
        super(context, listener);
    }

    @Override
    protected AbsFeedHolder<TrendTextItemModel> createHolder(View itemView) {
        // The listener from getListener is cast to TrendActionListener, the same type the
        // constructor takes.
        return new AbsFeedHolder<>(itemView, (TrendActionListener) getListener());
    }

    @Override
    protected int getContentLayoutId() {
        return 0;
    }

    @Override
    public boolean canBind(ListItemModel item) {
        // False for null and for the image, link and video items, which extend TrendItemModel
        // rather than TrendTextItemModel.
        return item instanceof TrendTextItemModel;
    }
}
