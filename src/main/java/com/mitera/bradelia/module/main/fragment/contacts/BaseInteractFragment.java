/*
 * Base for message-page interaction tabs that can also act as containers. It keeps a list of child
 * interaction pages, the selected child index and a child-container view id that survives
 * recreation through the saved state. Subclasses supply tab names, unread counts and refresh
 * behaviour. refreshInteractSubTabs replaces the children and the selected index together, and
 * both tab and navigation double-clicks route to setAutoRefresh.
 */
package com.mitera.bradelia.module.main.fragment.contacts;

import android.os.Bundle;
import android.view.View;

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

    private static final String KEY_CONTAINER_ID = "key_container_id";

    /** 互动类型 */
    public int type;
    protected final List<BaseInteractFragment> fragmentList = new ArrayList<>();
    protected int index;
    protected int tabIndex;
    /** 子页面容器的 id：重建后沿用保存的 id，恢复的子页面仍能找到容器 */
    protected int containerId;

    /**
     * 子页面容器的 id：已有或重建前保存的 id 沿用，都没有时才生成新的
     */
    protected int keepContainerId(Bundle savedInstanceState) {
        // An id already held wins. Otherwise the saved id is restored, and a new id is generated
        // only when neither is non-zero, so a saved 0 also leads to generation.
        if (containerId == 0 && savedInstanceState != null) {
            containerId = savedInstanceState.getInt(KEY_CONTAINER_ID);
        }
        if (containerId == 0) {
            containerId = View.generateViewId();
        }
        return containerId;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved even when it is 0; keepContainerId treats 0 as no id and generates a fresh one.
        outState.putInt(KEY_CONTAINER_ID, containerId);
    }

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

    /**
     * Copies the entries into this fragment's own list, so later changes to the caller's list do
     * not affect it; null leaves the list empty.
     */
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
        // Null entries and children not yet added to a fragment manager are skipped.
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
