/*
 * Location filter for student lists. The nearby tab is offered only when the host fragment's flag
 * bean has code 1, it sits at left-tab index 1, and it counts as selected when a tab keyed nearby
 * exists and is selected.
 */
package com.mitera.bradelia.module.main.fragment.manager.location;

import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.module.filter.filterbar.FilterBarView;
import com.mitera.bradelia.module.main.fragment.geek.GListContentFragment;
import com.mitera.bradelia.module.main.fragment.geek.GStudentFindFragment;

import net.bradelia.api.bean.CodeNameFlagBean;

public class StudentLocationFilter extends BaseLocationFilter {

    public StudentLocationFilter(BaseFragment fragment, FilterBarView filterBar) {
        super(fragment, filterBar);
    }

    @Override
    public boolean isNearbyEnabled() {
        return isStudentFilterOn();
    }

    @Override
    public boolean isNearbySelected() {
        FilterBarView.FilterBarTextTab tab = filterBar.getTextTab("nearby");
        return tab != null && tab.selected;
    }

    private boolean isStudentFilterOn() {
        return hasValidCodeBean();
    }

    private boolean hasValidCodeBean() {
        // A GStudentFindFragment supplies the bean first and a GListContentFragment replaces it.
        // Any other fragment leaves it null, which makes isNearbyEnabled false, so updateNearbyTab
        // removes the tab.
        CodeNameFlagBean bean = fragment instanceof GStudentFindFragment ? ((GStudentFindFragment) fragment).getFlagBean() : null;
        if (fragment instanceof GListContentFragment) {
            bean = ((GListContentFragment) fragment).getFlagBean();
        }

        return bean != null && bean.code == 1;
    }

    @Override
    public int getNearbyTabIndex() {
        return 1;
    }

}
