package com.mitera.bradelia.module.main.fragment.contacts;

import androidx.fragment.app.Fragment;

import com.mitera.bradelia.module.main.fragment.contacts.base.BaseContactNotifyTabFragment;
import com.mitera.bradelia.module.main.fragment.contacts.progress.ui.widget.tab.TabInfo;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息页的互动Tab（谁看过我、新牛人等）；容器页持有各子页面
 */
public abstract class BaseInteractFragment extends BaseContactNotifyTabFragment {

    /** 互动类型 */
    public int type;
    protected final List<BaseInteractFragment> fragmentList = new ArrayList<>();
    protected int index;
    protected int tabIndex;

    public int getType() {
        return type;
    }

    public int getNoneReadCount() {
        return 0;
    }

    public String getTabName() {
        return null;
    }

    /** Tab 信息：以互动类型为 key 和 code */
    public TabInfo getTabInfo() {
        return new TabInfo(String.valueOf(getType()), getTabName(), getType());
    }

    /**
     * 按需自动刷新
     */
    public void setAutoRefresh() {
    }

    public void setFragmentList(List<BaseInteractFragment> fragments) {
        fragmentList.clear();
        if (fragments != null) fragmentList.addAll(fragments);
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getDefaultIndex() {
        return index;
    }

    public void refreshInteractSubTabs(List<BaseInteractFragment> fragments, int index) {
        setFragmentList(fragments);
        setIndex(index);
    }

    /**
     * 子页面各自按需刷新
     */
    public void refreshSubInteractFragment() {
        for (int i = 0; i < LList.getCount(fragmentList); i++) {
            BaseInteractFragment fragment = fragmentList.get(i);
            if (fragment != null && fragment.isAdded()) {
                fragment.setAutoRefresh();
            }
        }
    }

    public Fragment getSubInteractFragmentInstance(int contactType, String title, int source, boolean needFinishActivity) {
        return null;
    }

    @Override
    public void onSelectTabView(boolean isSelected) {
    }

    @Override
    public void setTabIndex(int index) {
        this.tabIndex = index;
    }

    @Override
    public void onDoubleClickTab() {
        setAutoRefresh();
    }

    @Override
    public void onDisplay() {
    }

    @Override
    public void onDoubleClickNavigation() {
        setAutoRefresh();
    }
}
