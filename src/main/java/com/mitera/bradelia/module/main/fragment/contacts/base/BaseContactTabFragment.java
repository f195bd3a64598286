/*
 * Contract for one tab page of the contacts screen: it supplies its own tab title view, restyles
 * it on selection, and reacts to display and repeat clicks.
 */
package com.mitera.bradelia.module.main.fragment.contacts.base;

import android.view.View;

import com.mitera.bradelia.base.BaseFragment;

/**
 * 联系人页中的一个Tab页面，自带Tab标题View
 */
public abstract class BaseContactTabFragment extends BaseFragment {

    public abstract View getTabView();

    /**
     * Called with the new selection state, so implementations can restyle the title view returned
     * by getTabView.
     */
    public abstract void onSelectTabView(boolean isSelected);

    public abstract void setTabIndex(int index);

    /**
     * 再次点击已选中的Tab
     */
    public abstract void onDoubleClickTab();

    /**
     * 页面展示
     */
    public abstract void onDisplay();

    /**
     * 再次点击底部导航
     */
    public abstract void onDoubleClickNavigation();
}
