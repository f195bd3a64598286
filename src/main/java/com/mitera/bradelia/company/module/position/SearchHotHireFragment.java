/*
 * Runs the brand job list as a search result page: it skips the automatic first load and fetches
 * only after search supplies a query.
 */
package com.mitera.bradelia.company.module.position;

import android.os.Bundle;
import android.view.View;

/**
 * 公司主页职位搜索的结果页：按搜索词取品牌职位
 */
public class SearchHotHireFragment extends HotHireFragment {

    private String query;
    private int querySource;

    public static SearchHotHireFragment newInstance(Bundle arguments) {
        SearchHotHireFragment fragment = new SearchHotHireFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // 有搜索词才取结果
    }

    /**
     * source：1 键盘搜索，2 点联想词
     */
    public void search(String query, int source) {
        // The query is kept so refresh can run it again; if the view is not built yet, refresh
        // does nothing until it is called again.
        this.query = query;
        this.querySource = source;
        refresh();
    }

    public void refresh() {
        if (adapter != null && query != null) {
            loadJobs(query, querySource);
        }
    }
}
