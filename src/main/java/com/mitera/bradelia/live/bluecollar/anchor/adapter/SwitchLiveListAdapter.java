/*
 * Binds live-session rows that can be selected: each element is cast to BlueCollarLiveBean, given
 * its title and a formatted start time, and shown green with a visible status icon while its
 * liveId is in checkedMap. toggleSelection adds or removes one id and rebinds all rows. It never
 * clears other ids, so several lives can be selected together.
 */
package com.mitera.bradelia.live.bluecollar.anchor.adapter;

import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.live.boss.time.TimeUtils;
import com.mitera.bradelia.live.net.bean.BlueCollarLiveBean;
import com.zalsara.lbase.adapter.BaseRvAdapter;
import com.zalsara.lbase.util.LText;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SwitchLiveListAdapter extends BaseRvAdapter {

    public SwitchLiveListAdapter(List data) {
        super(LiveResources.LayoutRes.live_item_bluecollar_select_live, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindLive(helper, (BlueCollarLiveBean) item);
    }

    Map<String, Boolean> checkedMap = new HashMap<>();

    protected void bindLive(BaseViewHolder helper, BlueCollarLiveBean item) {
        helper.setText(LiveResources.IdRes.tv_live_title, item.liveTitle);
        // The start time arrives as a string; it is converted with LText.getLong and then
        // formatted as month, day and time.
        helper.setText(LiveResources.IdRes.tv_live_desc, TimeUtils.formatMonthDayTime(LText.getLong(item.liveStartTime)));
        // The time line is removed from the layout when the raw string is empty.
        helper.setGone(LiveResources.IdRes.tv_live_desc, !TextUtils.isEmpty(item.liveStartTime));

        Boolean isChecked = checkedMap.get(item.liveId);
        // A missing entry counts as unselected; the null test comes first, so a null Boolean is
        // never unboxed.
        boolean selected = isChecked != null && isChecked;
        // Both texts set their color on every bind, so reused rows always match their own
        // selection state.
        helper.setTextColor(LiveResources.IdRes.tv_live_title, ContextCompat.getColor(mContext, selected ? LiveResources.Color2.app_green : LiveResources.Color2.text_c1));
        helper.setTextColor(LiveResources.IdRes.tv_live_desc, ContextCompat.getColor(mContext, selected ? LiveResources.Color2.app_green : LiveResources.Color2.text_c1));
        helper.setVisible(LiveResources.IdRes.iv_live_status, selected);
    }

    /**
     * Example: with "x" selected, toggling "y" selects both; toggling "x" then leaves only "y".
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
}
