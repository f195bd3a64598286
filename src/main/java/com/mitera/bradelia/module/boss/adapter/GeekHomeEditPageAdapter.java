/*
 * Builds the profile edit list by adding renderers for text input, the head icon and background
 * section titles to the base renderer adapter, all sharing one BossProfileListener for edits.
 * BossHomeEditPageAdapter extends this class and adds its background renderers after these three.
 */
package com.mitera.bradelia.module.boss.adapter;

import android.content.Context;

import com.mitera.bradelia.common.adapter.RendererRecyclerViewAdapter;
import com.mitera.bradelia.common.adapter.ListItemModel;
import com.mitera.bradelia.module.boss.listener.BossProfileListener;
import com.mitera.bradelia.module.boss.render.BackGroundTitleRenderer;
import com.mitera.bradelia.module.boss.render.HomeHeadIconRenderer;
import com.mitera.bradelia.module.boss.render.HomeInputTextRenderer;

import java.util.List;

// 主页编辑页面
public class GeekHomeEditPageAdapter extends RendererRecyclerViewAdapter {
    public GeekHomeEditPageAdapter(List<ListItemModel> items, Context context, BossProfileListener bossProfileListener) {
        super(items, context);

        this.addRenderer(new HomeInputTextRenderer(context, bossProfileListener));
        this.addRenderer(new HomeHeadIconRenderer(context, bossProfileListener));
        this.addRenderer(new BackGroundTitleRenderer(context, bossProfileListener));
    }
}
