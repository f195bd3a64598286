/*
 * Location filter whose nearby tab is always offered and placed at left-tab index 1. The tab
 * counts as selected only when a tab keyed nearby exists and is marked selected.
 */
package com.mitera.bradelia.module.main.fragment.manager.location;

import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.module.filter.filterbar.FilterBarView;

public class NearbyFilter extends BaseLocationFilter {

    public NearbyFilter(BaseFragment fragment, FilterBarView filterBar) {
        super(fragment, filterBar);
    }

    @Override
    public boolean isNearbySelected() {
        FilterBarView.FilterBarTextTab tab = filterBar.getTextTab("nearby");
        return tab != null && tab.selected;
    }

    @Override
    public int getNearbyTabIndex() {
        return 1;
    }

    @Override
    public boolean isNearbyEnabled() {
        return true;
    }

}
