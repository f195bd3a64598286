/*
 * Sets up the list adapter for a boss home page, whose items are drawn by renderers registered in
 * the constructor. All ten renderers share one context and one home view, so item callbacks from
 * colleagues, trend posts, positions, titles and the empty state all reach the same BossHomeView.
 */
package com.mitera.bradelia.module.boss.adapter;

import android.content.Context;

import com.mitera.bradelia.common.adapter.RendererRecyclerViewAdapter;
import com.mitera.bradelia.common.adapter.ListItemModel;
import com.mitera.bradelia.module.boss.view.BossHomeView;
import com.mitera.bradelia.module.boss.render.AddColleagueRenderer;
import com.mitera.bradelia.module.boss.render.BossPositionRenderer;
import com.mitera.bradelia.module.boss.render.ColleagueRenderer;
import com.mitera.bradelia.module.boss.render.HomeImageTrendsRenderer;
import com.mitera.bradelia.module.boss.render.HomeLinkTrendsRenderer;
import com.mitera.bradelia.module.boss.render.HomeTextTrendsRenderer;
import com.mitera.bradelia.module.boss.render.HomeVideoTrendsRenderer;
import com.mitera.bradelia.module.boss.render.NoInfoRenderer;
import com.mitera.bradelia.module.boss.render.TitleRenderer;
import com.mitera.bradelia.module.boss.render.TitleRenderer2;

import java.util.List;

//老板首页适配器
public class BossHomePageAdapter2 extends RendererRecyclerViewAdapter {
    /**
     * The renderers are added only after super returns, so the base adapter already holds the
     * items and context when each one is registered.
     */
    public BossHomePageAdapter2(List<ListItemModel> items, Context context, BossHomeView bossHomeView2) {
        super(items, context);
        // Each renderer gets the same bossHomeView2, so clicks handled by any of them land in one
        // view.
        this.addRenderer(new AddColleagueRenderer(context, bossHomeView2));
        this.addRenderer(new ColleagueRenderer(context, bossHomeView2));
        this.addRenderer(new TitleRenderer(context, bossHomeView2));
        this.addRenderer(new TitleRenderer2(context, bossHomeView2));
        this.addRenderer(new HomeTextTrendsRenderer(context, bossHomeView2));
        this.addRenderer(new HomeImageTrendsRenderer(context, bossHomeView2));
        this.addRenderer(new HomeVideoTrendsRenderer(context, bossHomeView2));
        this.addRenderer(new HomeLinkTrendsRenderer(context, bossHomeView2));
        this.addRenderer(new BossPositionRenderer(context, bossHomeView2));
        this.addRenderer(new NoInfoRenderer(context, bossHomeView2));
    }
}
