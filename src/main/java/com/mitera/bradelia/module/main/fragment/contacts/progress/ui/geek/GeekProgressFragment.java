/*
 * Geek side of the progress tab: fixed status tabs listing the jobs in each stage. Tab names and
 * request codes come from two parallel arrays, and the cards come from the response's bossList.
 */
package com.mitera.bradelia.module.main.fragment.contacts.progress.ui.geek;

import com.mitera.bradelia.module.main.fragment.contacts.progress.data.entity.IProgressItemData;
import com.mitera.bradelia.module.main.fragment.contacts.progress.data.repository.api.ProgressListRequest;
import com.mitera.bradelia.module.main.fragment.contacts.progress.ui.BaseProgressFragment;
import com.mitera.bradelia.module.main.fragment.contacts.progress.ui.adapter.BaseProgressAdapter;
import com.mitera.bradelia.module.main.fragment.contacts.progress.ui.adapter.GeekProgressAdapter;
import com.mitera.bradelia.module.main.fragment.contacts.progress.ui.widget.tab.TabInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 牛人的进度: 各进度下沟通中的职位
 */
public class GeekProgressFragment extends BaseProgressFragment {

    /**
     * Must stay the same length as TAB_CODES; createTabs walks TAB_NAMES, so an extra name would
     * run past the end of TAB_CODES.
     */
    private static final String[] TAB_NAMES = {"全部", "已发简历", "已联系", "面试", "Offer", "无结果"};
    // 子状态值：已联系自交换微信起，面试自约面试起；全部为 -1
    private static final int[] TAB_CODES = {-1, 0, 10, 30, 50, 60};

    @Override
    protected List<TabInfo> createTabs() {
        List<TabInfo> tabs = new ArrayList<>();
        // Pairs by index, e.g. i = 3 gives name and key "面试" with code 30.
        for (int i = 0; i < TAB_NAMES.length; i++) {
            tabs.add(new TabInfo(TAB_NAMES[i], TAB_NAMES[i], TAB_CODES[i]));
        }
        return tabs;
    }

    @Override
    protected BaseProgressAdapter createAdapter(List<IProgressItemData> items, String progressType) {
        return new GeekProgressAdapter(items, progressType, 0);
    }

    @Override
    protected List<? extends IProgressItemData> getCards(ProgressListRequest.ProgressListResponse response) {
        // A null bossList becomes an empty list, which leads to the empty view.
        return response.bossList != null ? response.bossList : new ArrayList<IProgressItemData>();
    }

    @Override
    protected int getTipType() {
        // Matches the geek tip-card type that sits next to BossCardBean's 8193.
        return 8192;
    }
}
