/*
 * Binds selectable job rows and tracks a multi-selection keyed by jobId. toggleSelection flips one
 * id and rebinds, bindJob reads the map to show a check icon, and getSelectedIds hands the current
 * ids to the caller.
 */
package com.mitera.bradelia.live.bluecollar.anchor.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.live.net.bean.ServerBlueCollarLiveRoomBean;
import com.zalsara.lbase.adapter.BaseRvAdapter;
import com.zalsara.lbase.util.LText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectPositionListAdapter extends BaseRvAdapter {

    public SelectPositionListAdapter(List data) {
        super(LiveResources.LayoutRes.live_item_bluecollar_select_job, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindJob(helper, (ServerBlueCollarLiveRoomBean.LiveJobBean) item);
    }

    /**
     * Holds only selected ids, each mapped to true; an id that is unselected is removed rather
     * than stored as false.
     */
    Map<String, Boolean> checkedMap = new HashMap<>();

    protected void bindJob(BaseViewHolder helper, ServerBlueCollarLiveRoomBean.LiveJobBean item) {
        helper.setText(LiveResources.IdRes.tv_job_title, item.title);
        helper.setText(LiveResources.IdRes.tv_salary, item.salaryDesc);
        helper.setText(LiveResources.IdRes.tv_job_desc, item.titleDes());
        helper.setGone(LiveResources.IdRes.tv_job_desc, !LText.empty(item.titleDes()));

        // A missing entry counts as unchecked; the null test comes first, so a null Boolean is
        // never unboxed.
        Boolean isChecked = checkedMap.get(item.jobId);
        // setVisible keeps the icon's space when it is hidden, so the row layout does not shift
        // between checked and unchecked.
        helper.setVisible(LiveResources.IdRes.iv_job_status, isChecked != null && isChecked);
    }

    /**
     * Example: toggling "a" on an empty map stores it; toggling "a" again removes it. Other
     * selected ids are untouched.
     */
    public void toggleSelection(String id) {
        Boolean isChecked = checkedMap.get(id);
        if (isChecked == null) {
            checkedMap.put(id, true);
        } else {
            checkedMap.remove(id);
        }
        notifyDataSetChanged();
    }

    public List<String> getSelectedIds() {
        // Returns a new list, so callers can change it without touching the map; the HashMap gives
        // no order.
        return new ArrayList<>(checkedMap.keySet());
    }
}
