package com.mitera.bradelia.module.main.fragment.geek;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.data.user.JobIntentManager;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.main.adapter.JobListAdapter;
import com.mitera.bradelia.module.main.entity.BlueCollarOptionBean;
import com.mitera.bradelia.module.main.entity.DistanceLocationBean;
import com.mitera.bradelia.module.main.geeklist.JobListPresenter;
import com.mitera.bradelia.module.main.geeklist.JobListView;
import com.mitera.bradelia.module.my.entity.JobIntentBean;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;
import com.search.SearchNavigator;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetGeekF1OceanResponse;
import net.bradelia.api.bean.CodeNameFlagBean;
import net.bradelia.api.bean.ServerBannerBean;
import net.bradelia.api.bean.ServerF1InterviewTipBean;

/**
 * 求职者 F1 找工作：每个求职期望一个标签，选中的期望由 JobListPresenter 分页加载职位列表
 */
public class GFindFragment extends BaseFragment implements JobListView {

    private LinearLayout tabLayout;
    private ListView listView;
    private TextView emptyView;
    private TextView tipView;
    private JobListAdapter adapter;

    private final List<JobIntentBean> jobIntents = new ArrayList<>();
    private int selectedIndex;
    private JobListPresenter presenter;
    private boolean hasMore;
    private boolean loading;
    private long cityId;
    private int sortType;

    public static GFindFragment newInstance(Bundle args) {
        GFindFragment fragment = new GFindFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_geek_find, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabLayout = view.findViewById(R.id.ll_expect_tabs);
        listView = view.findViewById(R.id.lv_jobs);
        emptyView = view.findViewById(R.id.tv_empty);
        tipView = view.findViewById(R.id.tv_list_tip);
        // 搜索入口：带上当前选中的求职期望
        view.findViewById(R.id.tv_search).setOnClickListener(v ->
                SearchNavigator.startSearch(activity, LList.getElement(jobIntents, selectedIndex), null, null));
        adapter = new JobListAdapter(activity, null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, itemView, position, id) -> {
            if (presenter != null) {
                presenter.onItemClick(adapter.getItem(position));
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView v, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView v, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 滑到底部时加载下一页
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                        && hasMore && !loading && presenter != null) {
                    loading = true;
                    presenter.loadNextPage();
                }
            }
        });
        refreshData();
    }

    /**
     * 重新读取求职期望并刷新当前期望的列表
     */
    public void refreshData() {
        if (tabLayout == null) return;
        jobIntents.clear();
        List<JobIntentBean> list = JobIntentManager.getJobIntentList();
        if (list != null) {
            jobIntents.addAll(list);
        }
        tabLayout.removeAllViews();
        int padding = Scale.dip2px(activity, 12);
        for (int i = 0; i < jobIntents.size(); i++) {
            final int index = i;
            TextView tab = new TextView(activity);
            tab.setPadding(padding, padding, padding, padding);
            tab.setTextSize(16);
            tab.setText(jobIntents.get(i).positionClassName);
            tab.setOnClickListener(v -> selectIntent(index));
            tabLayout.addView(tab);
        }
        if (selectedIndex >= jobIntents.size()) {
            selectedIndex = 0;
        }
        selectIntent(selectedIndex);
    }

    private void selectIntent(int index) {
        selectedIndex = index;
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            ((TextView) tabLayout.getChildAt(i)).setTextColor(i == index ? Color.BLACK : Color.GRAY);
        }
        JobIntentBean jobIntent = LList.getElement(jobIntents, index);
        if (jobIntent == null) {
            presenter = null;
            showJobList(null, false, 0, 1);
            return;
        }
        presenter = new JobListPresenter(activity, jobIntent, getJobTypeFlag(), this);
        presenter.updateParams(sortType, cityId > 0 ? new LevelBean(cityId, "") : null, null, null, new ArrayList<>(), new ArrayList<>());
        refreshList();
    }

    /**
     * 首页 tab 配置中与当前排序对应的一项
     */
    protected CodeNameFlagBean getJobTypeFlag() {
        List<CodeNameFlagBean> flags = JobIntentManager.getCodeNameFlagList();
        if (flags != null) {
            for (CodeNameFlagBean flag : flags) {
                if (flag != null && flag.code == sortType) {
                    return flag;
                }
            }
        }
        return null;
    }

    public void refreshList() {
        if (presenter != null) {
            loading = true;
            presenter.loadFirstPage();
        }
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public void selectTab(int tabType) {
        sortType = tabType;
        selectIntent(selectedIndex);
    }

    @Override
    public void showJobList(List<Object> list, boolean hasMore, int nextDistance, int cardStyle) {
        this.hasMore = hasMore;
        if (adapter == null) return;
        adapter.setItems(list);
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(LList.isEmpty(list) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLoadFinished() {
        loading = false;
    }

    @Override
    public void showRecommendTips(String recommendTips, int resumeQuality) {
        if (tipView == null) return;
        tipView.setText(recommendTips);
        tipView.setVisibility(TextUtils.isEmpty(recommendTips) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showTipBars(int resumeQuality, boolean showBlueCollarTipBar, String complainTip, int complainType) {
    }

    @Override
    public void showOceanData(GetGeekF1OceanResponse resp) {
    }

    @Override
    public void showLocationFilters(LevelBean businessDistrict, LevelBean subway, DistanceLocationBean distance, boolean showKeywords, int keywordType) {
    }

    @Override
    public void onDataRefreshed() {
        if (listView != null) {
            listView.setSelection(0);
        }
    }

    @Override
    public void showInterviewFloatTip(ServerF1InterviewTipBean interviewTipBean) {
    }

    @Override
    public void onPageLoaded(int page) {
    }

    @Override
    public void onParamListUpdated(boolean success, List<ParamBean> paramList, ParamBean nextParam, boolean hasMore) {
    }

    @Override
    public void showTabState(int index, boolean showRedPoint, String recruitTitle, int tabIndex) {
    }

    @Override
    public void onTabChanged(int tabIndex) {
        selectIntent(tabIndex);
    }

    @Override
    public void showObjectList(List<Object> list, boolean clear, int preFirstIndex, int preTop) {
        showJobList(list, hasMore, 0, 1);
    }

    @Override
    public void showBlueCollarOptions(BlueCollarOptionBean bean) {
    }

    @Override
    public void showOcean(GetGeekF1OceanResponse resp) {
    }

    @Override
    public void showLevelInfo(LevelBean geekLevel, LevelBean eliteLevel, DistanceLocationBean locationInfo, boolean isClosed, int direct_type) {
    }

    @Override
    public void showBanners(List<ServerBannerBean> banners) {
    }

    @Override
    public void showTextAtIndex(String text, int index) {
    }

    @Override
    public void showParams(boolean isFail, List<ParamBean> list, ParamBean selectedBean, boolean isRefresh) {
    }

    @Override
    public void showInterviewTip(ServerF1InterviewTipBean interviewTipBean) {
    }

    @Override
    public void hideLoading() {
        loading = false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
