/*
 * Company results page built on SearchBaseFragment. It wires a result adapter with a single
 * company-card factory and keeps brands across pages. Tapping a company row opens that company's
 * page. query, page, filters, listView and emptyView come from the base class. The filter JSON
 * reuses the position page's static builder, so both pages send filters in the same form.
 */
package com.mitera.bradelia.module.commend.activity.search.geek.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.company.router.CompanyBrandTracker;
import com.mitera.bradelia.module.commend.activity.search.geek.adapter.GeekSearchResultByPositionAdapter;
import com.mitera.bradelia.module.commend.activity.search.geek.view.SearchCompanyView;
import com.mitera.bradelia.module.commend.entity.SearchBrandBean;
import com.mitera.bradelia.module.commend.entity.SearchPrimaryBean;
import com.mitera.bradelia.module.commend.interfaces.Disableable;
import com.mitera.bradelia.module.commend.interfaces.SearchActionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜公司的结果列表：公司卡片，点开公司主页
 */
public class SearchBrandFragment extends SearchBaseFragment {
    private final List<Disableable> items = new ArrayList<>();
    private GeekSearchResultByPositionAdapter adapter;

    public static SearchBrandFragment newInstance(Bundle bundle) {
        SearchBrandFragment fragment = new SearchBrandFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_card_list;
    }

    @Override
    protected void initViews(View view) {
        // Card actions reach the host only if it implements SearchActionListener; otherwise the
        // adapter gets null.
        adapter = new GeekSearchResultByPositionAdapter(
                activity instanceof SearchActionListener ? (SearchActionListener) activity : null,
                new SearchCompanyView.SearchCompanyFactory(activity));
        listView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        // Clears the collected brands and pushes the empty list, so earlier results disappear at
        // once.
        items.clear();
        adapter.setData(items, query);
    }

    @Override
    protected void onCardsLoaded(SearchPrimaryBean bean) {
        // Page 1 replaces the list and later pages append, so brands build up as the user scrolls.
        if (page == 1) {
            items.clear();
        }
        if (bean != null && bean.brandList != null) {
            items.addAll(bean.brandList);
        }
        // The empty view shows only when no brands have been collected over all pages, including
        // when bean is null.
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        // Auto-loading stays on only while the server reports more results; a null bean turns it
        // off.
        listView.setOnAutoLoadingListener(bean != null && bean.hasMore ? this : null);
        adapter.setData(items, query);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // Only company rows open a page; any other row type is ignored.
        if (item instanceof SearchBrandBean) {
            SearchBrandBean brand = (SearchBrandBean) item;
            CompanyBrandTracker.builder().setBrandId(brand.brandId).setLid(brand.lid)
                    .setSecurityId(brand.securityId).setFrom("4").setContext(activity).launch();
        }
    }

    @Override
    protected String getFilterParams() {
        return SearchPositionFragment.buildFilterJson(filters, this);
    }
}
