/*
 * Binds a horizontal list of subscription tabs for a RecyclerView. Each bind styles the tab button
 * by its selected and custom flags and attaches a red-dot badge, which is cached per button view.
 * A click on a custom tab is only forwarded to onCustomTabClick. A click on an already selected
 * tab does nothing. Any other click marks the matching tabId as selected, clears the rest,
 * refreshes, and then calls onTabSelected. getSelectedTab scans the same data for the first
 * selected tab.
 */
package com.mitera.bradelia.module.main.adapter;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.R;
import com.mitera.bradelia.views.MButton;
import com.zalsara.lbase.adapter.BaseRvAdapter;
import com.zalsara.lbase.util.LList;
import com.lordera.ui.ZPUIBadgeUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.bradelia.api.bean.ServerSubscribeTabBean;

import zpui.lib.ui.badge.ZPUIBadgeView;
import zpui.lib.ui.utils.DensityUtils;

public class SubscribeTabAdapter extends BaseRvAdapter<ServerSubscribeTabBean> {

    public interface OnTabClickListener {
        void onTabSelected(ServerSubscribeTabBean tab);

        void onCustomTabClick(ServerSubscribeTabBean tab);
    }

    /**
     * This holds only the badge from the most recent bind; it is working state shared across
     * binds.
     */
    private ZPUIBadgeView badgeView;
    /**
     * Keyed by the button instance, so a recycled holder reuses its badge instead of stacking a
     * new one on each bind.
     */
    private final Map<View, ZPUIBadgeView> badgeViews = new HashMap<>();
    private OnTabClickListener tabClickListener;

    public SubscribeTabAdapter() {
        this(null);
    }

    public SubscribeTabAdapter(List<ServerSubscribeTabBean> data) {
        super(R.layout.item_f1_subscribe_geek_tab, data);
    }

    public void setOnTabClickListener(OnTabClickListener tabClickListener) {
        this.tabClickListener = tabClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, ServerSubscribeTabBean item) {
        bindTab(helper, item);
    }

    protected void bindTab(BaseViewHolder holder, final ServerSubscribeTabBean tab) {
        if (tab == null) return;

        MButton tabButton = (MButton) holder.getView(R.id.btn_subscribe_item);
        tabButton.setText(tab.name);
        // The background follows isSelected(), while the text colour reads the selected field
        // directly.
        tabButton.setBackgroundResource(tab.isSelected() ? R.drawable.bg_subscribe_item_select : R.drawable.bg_subscribe_item_unselect);
        tabButton.setTextColor(ContextCompat.getColor(mContext, tab.selected == 1 ? R.color.app_green_dark : R.color.text_c6_light));
        // Both branches set the drawables so that a recycled button does not keep the add icon
        // from a custom tab.
        if(tab.isCustom()){
            tabButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_subscribe_tab_add,0);
        }else {
            tabButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,0);
        }

        // one badge view per bound button
        badgeView = badgeViews.get(tabButton);
        if (badgeView == null) {
            badgeView = ZPUIBadgeUtils.createBadgeIcon(mContext, tabButton, true);
            badgeView.setBadgeSize(DensityUtils.dp2px(mContext, 7.0F), true);
            badgeViews.put(tabButton, badgeView);
        }
        // The badge is hidden first and shown again only when redTip is 1, so a recycled button
        // does not keep another tab's dot.
        badgeView.hide(false);
        if (tab.redTip == 1) {
            badgeView.show();

        }
        // item click callback
        tabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Custom tabs never change the selection; the click is only forwarded.
                if(tab.isCustom()){
                    if (tabClickListener != null) {
                        tabClickListener.onCustomTabClick(tab);
                    }
                    return;
                }
                if (tab.isSelected()) {
                    return;
                }
                List<ServerSubscribeTabBean> tabs = getData();
                if (!LList.isEmpty(tabs)) {
                    for (ServerSubscribeTabBean t : tabs) {
                        if (t == null) continue;
                        // The match is by tabId, so if two tabs share an id, both end up selected.
                        if (t.tabId == tab.tabId) {
                            t.selected = 1;
                        } else {
                            t.selected = 0;
                        }
                    }
                }
                // The refresh happens before the callback, so the listener runs after the new
                // selection has been written to the data.
                notifyDataSetChanged();

                if (tabClickListener != null) {
                    tabClickListener.onTabSelected(tab);
                }
            }
        });
    }

    /**
     * Returns the first selected tab in list order, or null when the list is empty or nothing is
     * selected.
     */
    public ServerSubscribeTabBean getSelectedTab() {
        List<ServerSubscribeTabBean> list = getData();
        if (!LList.isEmpty(list)) {
            for (ServerSubscribeTabBean tab : list) {
                if (tab == null) continue;
                if (tab.isSelected()) {
                    return tab;
                }
            }
        }

        return null;
    }

}
