/*
 * Lists the positions being hired for, drawn by a single BossPositionRenderer.
 */
package com.mitera.bradelia.module.boss.adapter;

import android.content.Context;

import com.mitera.bradelia.common.adapter.RendererRecyclerViewAdapter;
import com.mitera.bradelia.common.adapter.ListItemModel;
import com.mitera.bradelia.module.boss.render.BossPositionRenderer;

import java.util.List;

import net.bradelia.api.bean.ServerJobItemBean;

//正在招聘的职位
public class HiringPositionAdapter extends RendererRecyclerViewAdapter {

    /**
     * Receives the job reported by a position row, through the listener handed to
     * BossPositionRenderer.
     */
    public interface JobClickListener {
        void onPositionClick(ServerJobItemBean job);
    }

    /**
     * Items may be any ListItemModel subtype, so a list of a narrower model type can be passed
     * without copying.
     */
    public HiringPositionAdapter(List<? extends ListItemModel> items, Context context, JobClickListener bossProfileListener) {
        super(items, context);

        this.addRenderer(new BossPositionRenderer(context, bossProfileListener));
    }
}
