/*
 * Shows the job seeker's find-jobs screen: one text tab per job intent read from JobIntentManager,
 * and a ListView fed by a presenter created anew for each selected intent. Control runs from a tab
 * selection through createPresenter and requestPage, and the presenter answers through the
 * RecommendView methods that fill the list, banner header, tip rows and float views. The hasMore
 * and loading flags are shared by these callbacks and the scroll listener, which asks for the next
 * page only while more exist and no load is pending. Views must be bound in onViewCreated before
 * refreshData does any work.
 */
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
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.data.user.JobIntentManager;
import com.mitera.bradelia.module.boss.fragment.FullfillMajorFragment;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.main.adapter.JobListAdapter;
import com.mitera.bradelia.module.main.entity.BlueCollarOptionBean;
import com.mitera.bradelia.module.main.entity.CommonF1RecommendPopKeywordBean;
import com.mitera.bradelia.module.main.entity.DistanceLocationBean;
import com.mitera.bradelia.module.main.geeklist.RecommendJobPresenter;
import com.mitera.bradelia.module.main.geeklist.RecommendView;
import com.mitera.bradelia.module.main.views.CommonF1InterviewRecommendFloatView;
import com.mitera.bradelia.module.main.views.CommonF1RecommendView;
import com.mitera.bradelia.module.main.views.CommonF1VirtualCallFloatView;
import com.mitera.bradelia.module.my.entity.JobIntentBean;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.views.cycle.viewpager.CycleBean;
import com.mitera.bradelia.views.cycle.viewpager.CycleViewPager;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;
import com.search.SearchNavigator;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GeekExpRemindUpdateResponse;
import net.bradelia.api.GetDirectCallGuideResponse;
import net.bradelia.api.GetGeekF1OceanResponse;
import net.bradelia.api.bean.ServerBannerBean;
import net.bradelia.api.bean.ServerBlueCheckTips;
import net.bradelia.api.bean.ServerF1InterviewTipBean;
import net.bradelia.api.bean.ServerPositionItemBean;

/**
 * 求职者 F1 找工作：每个求职期望一个标签，选中的期望由 RecommendJobPresenter 分页加载职位列表；
 * 学生的职位类型页（GListContentFragment）换成 JobListPresenter
 */
public class GFindFragment extends BaseFragment implements RecommendView {

    private LinearLayout tabLayout;
    private ListView listView;
    private TextView emptyView;
    private TextView tipView;
    private TextView complainTipView;
    private TextView blueCardView;
    private TextView blueCollarView;
    /**
     * Current banner header, or null when none is attached; setBanners replaces it.
     */
    private CycleViewPager bannerPager;
    private CommonF1RecommendView recommendView;
    private CommonF1VirtualCallFloatView virtualCallView;
    private CommonF1InterviewRecommendFloatView interviewView;
    private JobListAdapter adapter;

    /**
     * Local copy of the intents, refilled on each refreshData; tab positions and selectedIndex
     * index into it.
     */
    private final List<JobIntentBean> jobIntents = new ArrayList<>();
    private int selectedIndex;
    private RecommendJobPresenter presenter;
    /**
     * Keywords from the last recommendation popup, applied again when the popup's closing
     * animation ends.
     */
    private ArrayList<String> keywordList;
    private boolean hasMore;
    /**
     * Set just before each page request and cleared by onLoadComplete; while it is true the scroll
     * listener does not ask for another page.
     */
    private boolean loading;
    /**
     * Zero or less means no city filter; see getCityLevel.
     */
    private long cityId;
    /**
     * Protected so GListContentFragment's presenter setup reads the same value that selectTab
     * sets.
     */
    protected int sortType;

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
        complainTipView = view.findViewById(R.id.tv_complain_tip);
        blueCardView = view.findViewById(R.id.tv_blue_card);
        blueCollarView = view.findViewById(R.id.tv_blue_collar_options);
        recommendView = view.findViewById(R.id.recommendView);
        virtualCallView = view.findViewById(R.id.virtual_call_float_view);
        interviewView = view.findViewById(R.id.interview_float_view);
        // 推荐关键词弹层收起后按这些关键词重新加载，同 BFindFragment
        recommendView.setAnimEndListener(() -> {
            presenter.updateFilters(sortType, getCityLevel(), null, null, new ArrayList<>(), keywordList, 0);
            refreshList();
        });
        // 搜索入口：带上当前选中的求职期望
        view.findViewById(R.id.tv_search).setOnClickListener(v ->
                SearchNavigator.startSearch(activity, getSelectedJobIntent(), null, null));
        adapter = new JobListAdapter(activity, null);
        listView.setAdapter(adapter);
        // 轮播图是列表头，取行要经列表的 getItemAtPosition
        listView.setOnItemClickListener((parent, itemView, position, id) -> onItemClick(parent.getItemAtPosition(position)));
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView v, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView v, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 第 20 行露出时请求推荐关键词（B 端 MainFeedAdapter 在第 20 张卡片露出时请求）；每次首页加载后只请求一次
                if (firstVisibleItem + visibleItemCount >= 20 && presenter != null) {
                    presenter.loadRecommendKeywords();
                }
                // 滑到底部时加载下一页
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                        && hasMore && !loading) {
                    loading = true;
                    requestPage(false);
                }
            }
        });
        // Runs last so that listView and adapter exist before selectIntent triggers the first load
        // and showJobList fills the adapter.
        refreshData();
    }

    /**
     * 重新读取求职期望并刷新当前期望的列表
     */
    public void refreshData() {
        // Before onViewCreated there are no views, so the call is ignored; onViewCreated calls it
        // again.
        if (tabLayout == null) return;
        jobIntents.clear();
        List<JobIntentBean> list = JobIntentManager.getJobIntentList();
        if (list != null) {
            jobIntents.addAll(list);
        }
        tabLayout.removeAllViews();
        // 12 dp converted to pixels, used on all four sides of each tab.
        int padding = Scale.dip2px(activity, 12);
        for (int i = 0; i < jobIntents.size(); i++) {
            final int index = i;
            TextView tab = new TextView(activity);
            tab.setPadding(padding, padding, padding, padding);
            tab.setTextSize(16);
            tab.setText(jobIntents.get(i).positionClassName);
            // Each tab captures its own final copy of the index, because the loop variable cannot
            // be used in the lambda.
            tab.setOnClickListener(v -> selectIntent(index));
            tabLayout.addView(tab);
        }
        // Keeps the selection valid when intents were removed: with 3 intents and index 2
        // selected, a refresh down to 2 intents falls back to index 0.
        if (selectedIndex >= jobIntents.size()) {
            selectedIndex = 0;
        }
        selectIntent(selectedIndex);
    }

    /**
     * Colours the chosen tab black and the rest gray, then builds a fresh presenter for the
     * intent. Keywords or filters set on the old presenter are dropped, because createPresenter
     * starts from sortType and city alone.
     */
    private void selectIntent(int index) {
        selectedIndex = index;
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            ((TextView) tabLayout.getChildAt(i)).setTextColor(i == index ? Color.BLACK : Color.GRAY);
        }
        JobIntentBean jobIntent = getSelectedJobIntent();
        createPresenter(jobIntent);
        // When there is no intent at the index, for example with an empty intent list, no request
        // is made and the list is cleared with hasMore false.
        if (jobIntent == null) {
            showJobList(null, false, 0, 1, false);
            return;
        }
        refreshList();
    }

    public JobIntentBean getSelectedJobIntent() {
        return LList.getElement(jobIntents, selectedIndex);
    }

    protected LevelBean getCityLevel() {
        // For example, cityId 5 gives LevelBean(5, ""), while 0 or a negative id gives null.
        return cityId > 0 ? new LevelBean(cityId, "") : null;
    }

    /**
     * 选中期望的 presenter；以下四个方法是列表向 presenter 要的操作，GListContentFragment 换成 JobListPresenter 的
     */
    protected void createPresenter(JobIntentBean jobIntent) {
        // Replaces the previous presenter rather than reusing it, so each new intent, sort type or
        // city starts from empty keyword and filter lists.
        presenter = new RecommendJobPresenter(activity, jobIntent, this);
        presenter.updateFilters(sortType, getCityLevel(), null, null, new ArrayList<>(), new ArrayList<>(), 0);
    }

    /**
     * refreshList calls this with true; the scroll listener calls it with false when the end of
     * the list shows.
     */
    protected void requestPage(boolean firstPage) {
        if (firstPage) {
            presenter.loadFirstPage();
        } else {
            presenter.loadNextPage();
        }
    }

    protected void onItemClick(Object item) {
        presenter.onItemClick(item);
    }

    protected void onBannerClick(Object banner, int position) {
        presenter.onBannerClick(banner, position);
    }

    /**
     * Does nothing until the view exists. Otherwise it marks loading, so bottom paging waits, and
     * asks for the first page.
     */
    public void refreshList() {
        if (listView != null) {
            loading = true;
            requestPage(true);
        }
    }

    protected void scrollToTop() {
        // Position 0 is the banner header whenever one is attached.
        listView.setSelection(0);
    }

    public void setCityId(long cityId) {
        // Only stores the id. It takes effect when the next presenter is created, for example
        // through selectTab or a tab tap.
        this.cityId = cityId;
    }

    public void selectTab(int tabType) {
        // Stores the sort type and reselects the current intent, which rebuilds the presenter with
        // it and reloads the list.
        sortType = tabType;
        selectIntent(selectedIndex);
    }

    /** 没有专门视图的提示：列表上方的一行文字，没有文字时隐藏 */
    private static void showRow(TextView row, String text) {
        row.setText(text);
        // Null and empty text both hide the row.
        row.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showJobList(List<Object> list, boolean hasMore, int nextDistance, int cardStyle, boolean legitimacy) {
        // hasMore is stored even before the adapter exists, so paging follows the latest result.
        // The empty view shows when the list is null or empty.
        this.hasMore = hasMore;
        if (adapter == null) return;
        adapter.setItems(list);
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(LList.isEmpty(list) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLoadComplete() {
        // Clears the flag set by refreshList and the scroll listener, which allows the next
        // bottom-of-list request.
        loading = false;
    }

    @Override
    public void onNextPageLoaded(boolean success, List<ParamBean> paramList, ParamBean nextParam, boolean hasMore) {
        // 翻页失败时 hasMore 为 false，不再自动翻页；paramList 由 presenter 点击职位时交给职位详情翻页
        this.hasMore = hasMore;
    }

    @Override
    public void showRecommendTips(String recommendTips, int resumeQuality) {
        if (tipView == null) return;
        showRow(tipView, recommendTips);
    }

    @Override
    public void showTipBar(int resumeQuality, boolean showBlueCollarTipBar, String complainTip, int complainType) {
        // 问题职位反馈：complainType 为 1 时显示其文案；简历质量与蓝领家庭地址提示只有标记，没有文案
        showRow(complainTipView, complainType == 1 ? complainTip : null);
    }

    @Override
    public void showBlueCard(ServerBlueCheckTips blueCheckTipResp) {
        // Expects a non-null response. The subtitle goes on a second line only when it is
        // non-empty, so title "T" and subtitle "S" give "T\nS".
        showRow(blueCardView, TextUtils.isEmpty(blueCheckTipResp.subTitle) ? blueCheckTipResp.title
                : blueCheckTipResp.title + "\n" + blueCheckTipResp.subTitle);
    }

    @Override
    public void setBlueCollarOption(BlueCollarOptionBean bean) {
        // 期望职位与推荐的蓝领职位，列成一行
        List<String> names = new ArrayList<>();
        if (bean != null) {
            for (ServerPositionItemBean item : bean.data) {
                names.add(item.name);
            }
        }
        // Items named A and B give "A · B". A null bean gives an empty string, which hides the
        // row.
        showRow(blueCollarView, TextUtils.join(" · ", names));
    }

    /**
     * 轮播图作列表头，同 BListFragment.updateHeaders：每次移除旧的，有数据时按首张的宽高比新建
     */
    @Override
    public void setBanners(List<ServerBannerBean> banners) {
        // The old header is removed first, so repeated calls never stack banners. An empty list
        // then leaves the list without a header.
        if (bannerPager != null) {
            listView.removeHeaderView(bannerPager);
            bannerPager = null;
        }
        if (LList.isEmpty(banners)) return;
        ServerBannerBean first = banners.get(0);
        float width = App.get().getDisplayWidth();
        // Height is the width times the first banner's ratio, or 0.38 when that ratio is missing
        // or not positive. On a 1080-pixel-wide display this gives 410.4, cut to 410 by the int
        // cast.
        float height = width * (first != null && first.ratio > 0 ? (float) first.ratio : 0.38f);
        bannerPager = new CycleViewPager(activity);
        bannerPager.setLayoutParams(new AbsListView.LayoutParams((int) width, (int) height));
        bannerPager.setPointImages(R.mipmap.ic_dot_focus, R.mipmap.ic_dot_unfocus);
        bannerPager.setAutoJump(true);
        // Pages advance automatically every 3000 milliseconds.
        bannerPager.setAutoJumpTime(3000L);
        bannerPager.setOnCycleClickListener(this::onBannerClick);
        bannerPager.setViewWidth((int) width);
        bannerPager.setViewHeight((int) height);
        bannerPager.setParentView(listView);
        listView.addHeaderView(bannerPager);
        List<CycleBean> cycleBeans = new ArrayList<>();
        for (ServerBannerBean banner : banners) {
            CycleBean cycleBean = new CycleBean();
            cycleBean.photoUrl = banner.img;
            cycleBean.tag = banner;
            cycleBeans.add(cycleBean);
        }
        bannerPager.setData(cycleBeans);
        bannerPager.start();
    }

    @Override
    public void showRecommendKeywords(CommonF1RecommendPopKeywordBean keywordsBean) {
        // Saves the keywords so the popup's animation-end listener can reload with them.
        keywordList = keywordsBean.getKeywordList();
        recommendView.setData(keywordsBean);
    }

    @Override
    public void showExpRemind(GeekExpRemindUpdateResponse resp) {
        // 有待补填的经历才弹出补填专业的底部弹窗
        if (!LList.isEmpty(resp.data)) {
            FullfillMajorFragment.newInstance(resp).show(getChildFragmentManager(), FullfillMajorFragment.class.getSimpleName());
        }
    }

    @Override
    public void showGuideTips(GetDirectCallGuideResponse response, ServerF1InterviewTipBean interviewTipBean) {
        // GListContentFragment calls this with a null response and only the interview tip.
        virtualCallView.setData(response);
        interviewView.setData(interviewTipBean);
    }

    /** 答复类 GetGeekF1OceanResponse 没有字段，无可显示 */
    @Override
    public void showOcean(GetGeekF1OceanResponse resp) {
    }

    /** 区域、地铁、距离的可选项与关键词标签的开关只供筛选栏用，F1 没有筛选栏 */
    @Override
    public void setHeaderFilters(LevelBean businessDistrict, LevelBean subway, DistanceLocationBean distance, boolean showKeywords, int keywordType) {
    }

    /** presenter 给的是刚加载的页码；列表按 hasMore 翻页，没有页码要显示 */
    @Override
    public void setCurrentPage(int page) {
    }

    /** 简历提示与完善简历弹窗：presenter 只通知、不给内容，也没有对应的视图 */
    @Override
    public void showResumeTip() {
    }

    @Override
    public void checkResumeDialog() {
    }

    /** presenter 不调用：加载态由 stateLayout 与 onLoadComplete 管 */
    @Override
    public void onRefresh() {
    }

    @Override
    public void showLoading() {
    }
}
