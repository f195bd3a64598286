/*
 * Renderer-based adapter over ListItemModel items. It registers four trend renderers (text, image,
 * video and link) at construction. Each renderer gets the same context and TrendActionListener, so
 * user actions from every kind of trend row reach one listener owned by the caller.
 */
package com.mitera.bradelia.get.homepage.adapter;

import android.content.Context;

import com.mitera.bradelia.common.adapter.ListItemModel;
import com.mitera.bradelia.common.adapter.RendererRecyclerViewAdapter;
import com.mitera.bradelia.module.boss.render.HomeImageTrendsRenderer;
import com.mitera.bradelia.module.boss.render.HomeLinkTrendsRenderer;
import com.mitera.bradelia.module.boss.render.HomeTextTrendsRenderer;
import com.mitera.bradelia.module.boss.render.HomeVideoTrendsRenderer;
import com.mitera.bradelia.module.boss.render.TrendActionListener;

import java.util.List;

/**
 * Boss's dynamic list adapter
 */
public class BossDynamicAdapter2 extends RendererRecyclerViewAdapter {

    public BossDynamicAdapter2(List<ListItemModel> items, Context mContext, TrendActionListener trendActionListener) {
        super(items, mContext);
        // The renderers are added in the constructor, before the adapter is handed out. A renderer
        // created later would miss rows bound before it was added.
        this.addRenderer(new HomeTextTrendsRenderer(mContext, trendActionListener));
        this.addRenderer(new HomeImageTrendsRenderer(mContext, trendActionListener));
        this.addRenderer(new HomeVideoTrendsRenderer(mContext, trendActionListener));
        this.addRenderer(new HomeLinkTrendsRenderer(mContext, trendActionListener));
    }
}
