/*
 * Position results page. Its adapter has four card factories: position, search terms, recommend
 * header and zone. onCardsLoaded merges the server's extra cards into the list, on page 1 only.
 * Two lists are kept: items is what the list shows, extras included, and positions holds only job
 * beans, so a tap opens a pager over every loaded job. Filter JSON comes from the static
 * buildFilterJson, which the company page also calls.
 */
package com.mitera.bradelia.module.commend.activity.search.geek.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.commend.activity.search.geek.adapter.GeekSearchResultByPositionAdapter;
import com.mitera.bradelia.module.commend.activity.search.geek.view.SearchPositionView;
import com.mitera.bradelia.module.commend.activity.search.geek.view.SearchRecommendHeaderView;
import com.mitera.bradelia.module.commend.activity.search.geek.view.SearchTermsView;
import com.mitera.bradelia.module.commend.activity.search.geek.view.SearchZoneView;
import com.mitera.bradelia.module.commend.entity.FilterBean;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.commend.entity.SearchPositionBean;
import com.mitera.bradelia.module.commend.entity.SearchPrimaryBean;
import com.mitera.bradelia.module.commend.entity.SearchRecommendHeaderBean;
import com.mitera.bradelia.module.commend.interfaces.Disableable;
import com.mitera.bradelia.module.commend.interfaces.SearchActionListener;
import com.mitera.bradelia.module.position.BossJobPagerActivity;
import com.mitera.bradelia.utils.StringUtils2;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.bradelia.api.bean.ServerParamBean;

import org.json.JSONObject;

/**
 * 搜职位的结果列表：职位卡片，按服务端给的位置插入联想词、推荐提示与专区入口
 */
public class SearchPositionFragment extends SearchBaseFragment {
    private final List<Disableable> items = new ArrayList<>();
    /**
     * Holds only job beans, in load order, for the pager list, so inserted cards never appear in
     * it.
     */
    private final List<SearchPositionBean> positions = new ArrayList<>();
    private GeekSearchResultByPositionAdapter adapter;

    public static SearchPositionFragment newInstance(Bundle bundle) {
        SearchPositionFragment fragment = new SearchPositionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_card_list;
    }

    @Override
    protected void initViews(View view) {
        // Factory order sets the view-type numbers and decides which factory wins when several
        // match.
        adapter = new GeekSearchResultByPositionAdapter(
                activity instanceof SearchActionListener ? (SearchActionListener) activity : null,
                new SearchPositionView.SearchPositionFactory(activity),
                new SearchTermsView.SearchTermsFactory(activity),
                new SearchRecommendHeaderView.SearchRecommendHeaderFactory(activity),
                new SearchZoneView.SearchZoneFactory(activity));
        listView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        // Both lists are cleared together so the pager list cannot outlast the results on screen.
        items.clear();
        positions.clear();
        adapter.setData(items, query);
    }

    @Override
    protected void onCardsLoaded(SearchPrimaryBean bean) {
        // Page 1 starts fresh; later pages append positions to both lists without adding extra
        // cards.
        if (page == 1) {
            items.clear();
            positions.clear();
        }
        if (bean != null) {
            if (bean.positionList != null) {
                positions.addAll(bean.positionList);
                items.addAll(bean.positionList);
            }
            if (page == 1) {
                // Inserts run header, then terms, then zone at 0, and each insert shifts later
                // rows. Example: 10 jobs, rcdIndex 3, wordListIndex 5 put the header at 3 and the
                // terms at 5, and the zone at 0 then gives 13 rows with the header at 4 and the
                // terms at 6. The header needs rcdIndex from 1 to the current size and a non-empty
                // tip.
                if (bean.rcdIndex > 0 && bean.rcdIndex <= items.size() && !LText.empty(bean.rcdTip)) {
                    SearchRecommendHeaderBean header = new SearchRecommendHeaderBean();
                    header.tips = bean.rcdTip;
                    items.add(bean.rcdIndex, header);
                }
                // wordListIndex may run from 0 to the current size; a value equal to the size
                // appends the terms at the end.
                if (bean.searchTerm != null && bean.wordListIndex >= 0 && bean.wordListIndex <= items.size()) {
                    items.add(bean.wordListIndex, bean.searchTerm);
                }
                // The zone entry always goes first, above any header or terms.
                if (bean.searchZoneBean != null) {
                    items.add(0, bean.searchZoneBean);
                }
            }
        }
        // Inserted cards count, so a first page holding only a zone entry does not show the empty
        // view.
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        listView.setOnAutoLoadingListener(bean != null && bean.hasMore ? this : null);
        adapter.setData(items, query);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // Taps on inserted cards do nothing here; their actions go through the listener.
        if (!(item instanceof SearchPositionBean)) {
            return;
        }
        SearchPositionBean clicked = (SearchPositionBean) item;
        List<ParamBean> params = new ArrayList<>();
        // Every loaded job is passed so the pager can move between them; the tapped job is named
        // separately in current.
        for (SearchPositionBean bean : positions) {
            ParamBean param = new ParamBean();
            param.jobId = bean.jobId;
            param.userId = bean.userId;
            param.securityId = bean.securityId;
            param.lid = bean.lid;
            params.add(param);
        }
        ServerParamBean current = new ServerParamBean();
        current.jobId = clicked.jobId;
        current.userId = clicked.userId;
        current.securityId = clicked.securityId;
        current.from = 3;
        BossJobPagerActivity.startActivity(activity, params, current);
    }

    @Override
    protected String getFilterParams() {
        return buildFilterJson(filters, this);
    }

    /**
     * 筛选项按 paramName 放值，再加上商圈、地铁、距离
     */
    static String buildFilterJson(List<FilterBean> filters, SearchBaseFragment fragment) {
        // Null beans, empty names and empty values are skipped, and a later filter with the same
        // paramName replaces an earlier one.
        Map<String, String> map = new HashMap<>();
        if (!LList.isEmpty(filters)) {
            for (FilterBean bean : filters) {
                if (bean == null || TextUtils.isEmpty(bean.paramName)) {
                    continue;
                }
                String value = StringUtils2.getFilterValue(bean);
                if (!LText.empty(value)) {
                    map.put(bean.paramName, value);
                }
            }
        }
        // The fragment adds its own entries to the same map before it is serialized.
        fragment.buildFilterParams(map);
        // HashMap order is unspecified, so the key order in the JSON string can vary between
        // calls.
        return new JSONObject(map).toString();
    }
}
