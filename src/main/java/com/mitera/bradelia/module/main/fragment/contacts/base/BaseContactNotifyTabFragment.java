/*
 * Contact tab page that can also give a tab name and a TabInfo, for tabs that show a label and
 * badge.
 */
package com.mitera.bradelia.module.main.fragment.contacts.base;

import com.mitera.bradelia.module.main.fragment.contacts.progress.ui.widget.tab.TabInfo;

/**
 * 带 Tab 信息（名称、角标）的联系人 Tab 页面
 */
public abstract class BaseContactNotifyTabFragment extends BaseContactTabFragment {

    public abstract String getTabName();

    public abstract TabInfo getTabInfo();
}
