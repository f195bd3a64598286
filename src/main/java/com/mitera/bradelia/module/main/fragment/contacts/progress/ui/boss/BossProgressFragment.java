/*
 * Boss side of the progress tab: one tab per interview status, listing the geeks in that status.
 * Tabs come from ProgressStatus names and are sorted by each status's display order; cards come
 * from the response's geekList.
 */
package com.mitera.bradelia.module.main.fragment.contacts.progress.ui.boss;

import com.mitera.bradelia.module.main.fragment.contacts.progress.data.entity.IProgressItemData;
import com.mitera.bradelia.module.main.fragment.contacts.progress.data.repository.api.ProgressListRequest;
import com.mitera.bradelia.module.main.fragment.contacts.progress.ui.BaseProgressFragment;
import com.mitera.bradelia.module.main.fragment.contacts.progress.ui.adapter.BaseProgressAdapter;
import com.mitera.bradelia.module.main.fragment.contacts.progress.ui.adapter.BossProgressAdapter;
import com.mitera.bradelia.module.main.fragment.contacts.progress.ui.widget.tab.TabInfo;
import com.mitera.bradelia.module.main.fragment.contacts.progress.util.ProgressStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Boss 的进度: 各面试状态下的牛人
 */
public class BossProgressFragment extends BaseProgressFragment {

    @Override
    protected List<TabInfo> createTabs() {
        List<TabInfo> tabs = new ArrayList<>();
        for (String name : ProgressStatus.statusNames) {
            // The status name serves as both key and display name; the code is the status value
            // sent with the list request.
            tabs.add(new TabInfo(name, name, ProgressStatus.statusValueOf(name)));
        }
        // 按状态的显示顺序
        Collections.sort(tabs, new Comparator<TabInfo>() {
            @Override
            public int compare(TabInfo o1, TabInfo o2) {
                // Ascending by display order, so a status with order 1 comes before one with order
                // 2.
                return ProgressStatus.statusOrderOf(o1.getName()) - ProgressStatus.statusOrderOf(o2.getName());
            }
        });
        return tabs;
    }

    @Override
    protected BaseProgressAdapter createAdapter(List<IProgressItemData> items, String progressType) {
        return new BossProgressAdapter(items, progressType, 0);
    }

    @Override
    protected List<? extends IProgressItemData> getCards(ProgressListRequest.ProgressListResponse response) {
        // A missing list becomes empty, so the page shows its empty view and no tip or footer.
        return response.geekList != null ? response.geekList : new ArrayList<IProgressItemData>();
    }

    @Override
    protected int getTipType() {
        // Matches the Boss tip-card type that sits just before GeekCardBean's 4097.
        return 4096;
    }
}
