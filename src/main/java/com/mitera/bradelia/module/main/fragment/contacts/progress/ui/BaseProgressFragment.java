/*
 * Shows the progress tab of the message screen: a row of status tabs over a pager holding one
 * ProgressPageFragment per status. Subclasses decide the tabs, the adapter, which list in the
 * response holds the cards, and the tip-card type; each page calls back into this fragment for
 * those. The page list is built once and handed to ProgressTabViewLayout, which is also this
 * fragment's whole view. Display and repeat-click events never reload everything; they only tell
 * the page now on screen to request its data again.
 */
package com.mitera.bradelia.module.main.fragment.contacts.progress.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.module.main.fragment.contacts.BaseInteractFragment;
import com.mitera.bradelia.module.main.fragment.contacts.base.BaseContactTabFragment;
import com.mitera.bradelia.module.main.fragment.contacts.progress.data.entity.IProgressItemData;
import com.mitera.bradelia.module.main.fragment.contacts.progress.data.repository.api.ProgressListRequest;
import com.mitera.bradelia.module.main.fragment.contacts.progress.ui.adapter.BaseProgressAdapter;
import com.mitera.bradelia.module.main.fragment.contacts.progress.ui.widget.tab.ProgressTabViewLayout;
import com.mitera.bradelia.module.main.fragment.contacts.progress.ui.widget.tab.TabInfo;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息页的“进度”Tab: 上面一排状态Tab, 每个状态一页进度卡片 (Boss 看牛人, 牛人看职位)
 */
public abstract class BaseProgressFragment extends BaseContactTabFragment {

    /**
     * Built lazily, so the contacts screen can ask for the title view before this fragment has a
     * view.
     */
    private View tabView;
    private MTextView tabTextView;
    private ProgressTabViewLayout tabViewLayout;
    /**
     * Outlives view recreation, so the same page fragments are reused when the view is rebuilt.
     */
    private final List<BaseInteractFragment> pages = new ArrayList<>();

    /**
     * 状态Tab: key 与名称为状态名 (ProgressStatus、ProgressEmptyViews 的 key), code 为请求的状态值
     */
    protected abstract List<TabInfo> createTabs();

    /**
     * 一个状态的卡片列表
     */
    protected abstract BaseProgressAdapter createAdapter(List<IProgressItemData> items, String progressType);

    /**
     * 答复中的卡片
     */
    protected abstract List<? extends IProgressItemData> getCards(ProgressListRequest.ProgressListResponse response);

    /**
     * 说明卡片 (我知道了) 的类型
     */
    protected abstract int getTipType();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this guard, each new view would append a second set of pages for the same tabs.
        if (pages.isEmpty()) {
            for (TabInfo tab : createTabs()) {
                pages.add(ProgressPageFragment.create(this, tab));
            }
        }
        // A new layout is built on each onCreateView and receives the kept pages.
        tabViewLayout = new ProgressTabViewLayout(inflater.getContext());
        tabViewLayout.setFragments(pages);
        return tabViewLayout;
    }

    private void refreshCurrentPage() {
        // tabViewLayout is null before the first onCreateView, so refreshes asked for earlier are
        // dropped; otherwise the page at the pager's current index is picked.
        BaseInteractFragment page = tabViewLayout != null ? LList.getElement(pages, tabViewLayout.getCurrentItem()) : null;
        if (page != null) {
            page.setAutoRefresh();
        }
    }

    @Override
    public View getTabView() {
        if (tabView == null) {
            // Uses the application context because this can run before the fragment is attached;
            // the title text is fixed.
            tabView = LayoutInflater.from(App.getAppContext()).inflate(R.layout.view_contacts_tab_num_title, null);
            tabTextView = (MTextView) tabView.findViewById(R.id.tv_name);
            tabTextView.setText("进度");
        }
        return tabView;
    }

    @Override
    public void onSelectTabView(boolean isSelected) {
        // Makes sure tabView and tabTextView exist before they are restyled, even if getTabView
        // was never called.
        getTabView();
        // Selected uses the select background with green text, unselected uses the unselect
        // background with white text.
        tabView.setBackgroundResource(isSelected ? R.drawable.bg_contact_tab_left_select : R.drawable.bg_contact_tab_left_unselect);
        tabTextView.setTextColor(App.getAppContext().getResources().getColor(isSelected ? R.color.app_green : R.color.app_white));
    }

    /**
     * The index is ignored; this tab keeps the same look wherever it sits.
     */
    @Override
    public void setTabIndex(int index) {
    }

    @Override
    public void onDoubleClickTab() {
        refreshCurrentPage();
    }

    @Override
    public void onDisplay() {
        refreshCurrentPage();
    }

    @Override
    public void onDoubleClickNavigation() {
        refreshCurrentPage();
    }
}
