/*
 * Binds one campus recruiting room per row into the shared list item layout: title, date, and a
 * reservation button whose label depends on whether the room has finished and whether it is
 * reserved. Clicks are not handled here. Both the button and the row root are registered as
 * child-click views, so whoever sets the adapter's OnItemChildClickListener receives both and
 * tells them apart by view id.
 */
package com.mitera.bradelia.live.geek.livelist.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.live.net.bean.ServerLiveRoomBean;

/**
 * 校招直播列表：标题、日期与预约按钮；整行与预约按钮的点击交给 OnItemChildClickListener
 */
public class CampusRecruitListAdapter extends BaseQuickAdapter<ServerLiveRoomBean, BaseViewHolder> {

    public CampusRecruitListAdapter() {
        super(LiveResources.LayoutRes.live_item_bluecollar_list, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServerLiveRoomBean item) {
        helper.setText(LiveResources.IdRes.tv_live_title, item.liveTitle);
        helper.setText(LiveResources.IdRes.tv_live_start_time, item.liveDate);
        // 已结束的进回放，其余按预约状态
        String reserveText;
        if (item.isLiveFinished()) {
            reserveText = "回放";
        } else {
            reserveText = item.subscribed ? "已预约" : "预约";
        }
        helper.setText(LiveResources.IdRes.btn_reserve, reserveText);
        helper.addOnClickListener(LiveResources.IdRes.btn_reserve, LiveResources.IdRes.cl_parent);
    }
}
