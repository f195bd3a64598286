/*
 * Shows one tab of a pull-to-refresh list of candidate cards for a job, with banners, header text,
 * footers, subscribe tabs and search panels around it. onCreate builds an F1GeekListPresenter from
 * the arguments, and the presenter reports back through the F1ListView methods (onDataChanged,
 * updateHeaders, updateFooter, onSubscribeTabsLoaded and others), which rebuild the adapter,
 * header and footer views and panels from the presenter's sort type and selected tab. A filter
 * change that arrives before the view exists sets deferredLoad, and onViewCreated performs that
 * load. Most reloads go through scheduleScrollToTop, which posts a delayed message that jumps to
 * the first row and calls autoRefresh, ending in onRefresh and presenter.refresh. Entrance and
 * yellow-banner results are kept in public fields, and guide results are handed to the
 * HomeGuideView callback.
 */
package com.mitera.bradelia.module.main.fragment.boss.tab;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.common.ProgressView;
import com.mitera.bradelia.common.JobUpdatePresenter;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.common.launch.ThreadHelper;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.event.AnalyticsDispatcher;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.exception.ListAnalyticsException;
import com.mitera.bradelia.module.commend.CommendBroadcastHelper2;
import com.mitera.bradelia.module.commend.activity.advanced.SearchAdvancedActivity2;
import com.mitera.bradelia.module.commend.activity.advanced.SearchAdvancedResultActivity;
import com.mitera.bradelia.module.commend.entity.AdvancedSearchBean;
import com.mitera.bradelia.module.commend.entity.FilterBean;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.main.HomeGuideView;
import com.mitera.bradelia.module.main.activity.JobSatisfactionActivity;
import com.mitera.bradelia.module.main.activity.MainActivity;
import com.mitera.bradelia.module.main.activity.NewGeekActivity;
import com.mitera.bradelia.module.main.adapter.MainFeedAdapter;
import com.mitera.bradelia.module.main.adapter.SubscribeTabAdapter;
import com.mitera.bradelia.module.main.adapter.SuperSubscribeInstructionAdapter;
import com.mitera.bradelia.module.main.listener.GeekCardClickListener;
import com.mitera.bradelia.module.main.listener.GeekCardRefreshListener;
import com.mitera.bradelia.module.main.listener.JobDelayClickListener;
import com.mitera.bradelia.module.main.entity.CommonF1RecommendPopKeywordBean;
import com.mitera.bradelia.module.main.entity.DistanceLocationBean;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.module.main.geeklist.F1GeekListPresenter;
import com.mitera.bradelia.module.main.geeklist.F1ListView;
import com.mitera.bradelia.module.main.state.JobFeedbackRequester;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.module_boss_export.BossViewNavigator;
import com.mitera.bradelia.module_boss_export.entity.SubscribeParams;
import com.mitera.bradelia.utils.FeedbackToast;
import com.mitera.bradelia.utils.prefs.migration.SpManager;
import com.mitera.bradelia.views.F1RefreshRippleAnimationView;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.cycle.viewpager.CycleBean;
import com.mitera.bradelia.views.cycle.viewpager.CycleClickListener;
import com.mitera.bradelia.views.cycle.viewpager.CycleViewPager;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshListView;
import com.mitera.bradelia.views.tip.TipBar;
import com.mitera.bradelia.views.tip.TipManager;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.TextSwitcherPanel;
import com.lordera.ui.ToastUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.bradelia.api.BossF1GetNewGeekCardResponse;
import net.bradelia.api.GetRefinedGeekEntranceResponse;
import net.bradelia.api.JobTraitCardCloseRequest;
import net.bradelia.api.SuccessResponse;
import net.bradelia.api.bean.PhoneExchangeGuideCardBean;
import net.bradelia.api.bean.ServerBannerBean;
import net.bradelia.api.bean.ServerBossF1YellowBannerBean;
import net.bradelia.api.bean.ServerFilterParentBean;
import net.bradelia.api.bean.ServerGeekCardBean;
import net.bradelia.api.bean.ServerJobSatisfactionBean;
import net.bradelia.api.bean.ServerScreenMemory;
import net.bradelia.api.bean.ServerSubscribeDefaultContent;
import net.bradelia.api.bean.ServerSubscribeTabBean;
import net.bradelia.api.bean.ServerVipPrivilegeGuideBean;
import net.bradelia.base.ApiRequestCallback;

import zpui.lib.ui.shadow.layout.ZPUIConstraintLayout;
import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;
import zpui.lib.ui.statelayout.StateLayoutManager;
import zpui.lib.ui.statelayout.layout.LoadingSceneLayout;

/**
 * The fragment is the presenter's view contract and its progress view, and it registers itself as
 * the listener for list item clicks, banner clicks, auto loading, pull refresh and several adapter
 * card actions.
 */
public class BListFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, ProgressView, MainFeedAdapter.AdvancedSearchGuideClickListener,
        MainFeedAdapter.TraitCardCloseListener, JobDelayClickListener, F1ListView, CycleClickListener,
        SwipeRefreshListView.OnAutoLoadingListener, SwipeRefreshListView.OnPullRefreshListener {
    /**
     * Assigned only in initViews, so a null value in applyFilter means the view has not been
     * created yet.
     */
    private SwipeRefreshListView listView;
    /**
     * Read from DATA_INT in the arguments; it is used only in the visibility log line.
     */
    private int tabPosition;
    private F1GeekListPresenter presenter;
    private MainFeedAdapter geekAdapter;
    private F1RefreshRippleAnimationView rippleAnimationView;
    /**
     * Starts true so that the first applyFilter call after the view exists loads even when neither
     * load nor a filter change asks for it. It is cleared once that load starts, and also when a
     * call is deferred.
     */
    private boolean needsRefresh = true;
    /**
     * Set by applyFilter when it is called before initViews. onViewCreated then runs the load that
     * applyFilter had to skip.
     */
    private boolean deferredLoad = false;
    /**
     * Begins as a zero-size placeholder header. updateHeaders replaces it or drops it to null when
     * there are no banners, which is why setBannerAutoPlay checks for null.
     */
    private CycleViewPager bannerPager;
    private SubscribeTabAdapter subscribeTabAdapter;
    private SuperSubscribeInstructionAdapter instructionAdapter;
    /**
     * Same life cycle as bannerPager: updateHeaders removes it and creates it again only when the
     * presenter has header text.
     */
    private View eliteHeaderView;
    /**
     * At most one of eliteFooterView and otherFooterView is attached at a time, because
     * updateFooter removes both before it adds either one.
     */
    private View eliteFooterView;
    private View otherFooterView;
    private ConstraintLayout searchPanel;
    private TextSwitcherPanel searchSwitchPanel;
    private ZPUIConstraintLayout subscribePanel;
    private MTextView subscribeText;
    private RecyclerView subscribeTabList;
    private RecyclerView superSubscribeList;
    /**
     * May be null; every use below checks it before calling.
     */
    private HomeGuideView callback;

    private String tabTag;
    public boolean geekEntranceFlag;
    /**
     * Set by requestGeekSearch and cleared only after a successful onCommendResult. While it is
     * false, commend results from ordinary loads are ignored.
     */
    private boolean awaitingSearchResult;

    /**
     * Main-thread handler. Message 0 selects the first row and calls autoRefresh, which leads to
     * onRefresh. The null checks cover a message that arrives before initViews has set listView.
     * Returning true marks the message as handled.
     */
    private Handler scrollHandler = ThreadHelper.createMainHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == 0 && listView != null && listView.getRefreshableView() != null) {
                listView.getRefreshableView().setSelection(0);
                listView.autoRefresh();
            }
            return true;
        }
    });

    /**
     * onCreate reads the arguments: a serialized JobBean under DATA_ENTITY and the tab position
     * under DATA_INT.
     */
    public static BListFragment newInstance(Bundle args) {
        BListFragment fragment = new BListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setCallback(HomeGuideView callback) {
        this.callback = callback;
    }

    /**
     * The presenter is built here, before any view exists, so applyFilter and the other public
     * setters can reach it while listView is still null. A missing arguments bundle leaves the job
     * null and tabPosition at 0.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JobBean job = null;
        Bundle args = getArguments();
        if (args != null) {
            job = (JobBean) args.getSerializable(AppConstants.DATA_ENTITY);
            tabPosition = args.getInt(AppConstants.DATA_INT);
        }
        presenter = new F1GeekListPresenter(activity, job, this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab_boss_recommend, container, false);
    }

    /**
     * onDataChanged(null) creates and attaches the adapter with no items before any data arrives.
     * Later calls to onDataChanged only swap the items.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        onDataChanged(null);
        // Performs an applyFilter load that arrived before the view existed. Sort type 10001 loads
        // the subscribe tabs, and onSubscribeTabsLoaded scrolls when the selected tab id is
        // positive. Any other sort type scrolls and refreshes directly.
        if (deferredLoad) {
            if (presenter.getSortType() == 10001) {
                presenter.loadSubscribeTabs();
            } else {
                scheduleScrollToTop();
            }
        }
        // List analytics are bound only for a positive job id, with that id as the single extra
        // entry. A binding failure is only printed, and setup continues.
        if (presenter.getJobId() > 0) {
            Map<String, String> extMap = new ArrayMap<>(1);
            extMap.put("jobId", String.valueOf(presenter.getJobId()));
            try {
                AnalyticsDispatcher.getInstance().bindList(listView.getRefreshableView(), extMap);
            } catch (ListAnalyticsException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Must run before onDataChanged, because that method uses subscribeTabList, superSubscribeList
     * and listView without null checks.
     */
    private void initViews(View view) {
        listView = view.findViewById(R.id.lv_list);
        listView.setInAdvanceLoading(true);
        listView.setOnPullRefreshListener(this);

        // Puts a shimmer loading layout over the list on a white background and hands the manager
        // to the presenter.
        StateLayoutManager stateLayoutManager = new StateLayoutManager(getActivity(), listView);
        stateLayoutManager.getLoadingLayout().setSceneType(LoadingSceneLayout.LOADING_SCENE_TYPE.LOADING_SHIMMER)
                .setShimmerLayoutId(R.layout.view_shimmer_geek_list_loading)
                .setBackgroundColor(activity.getResources().getColor(R.color.app_white));
        presenter.setStateLayout(stateLayoutManager);

        // Both headers start as placeholders: a zero-size banner pager and a header built from the
        // presenter's current header text. updateHeaders later removes and rebuilds them in this
        // same order.
        bannerPager = createBannerPager(0f, 0f);
        eliteHeaderView = createEliteHeader();
        listView.getRefreshableView().addHeaderView(bannerPager);
        listView.getRefreshableView().addHeaderView(eliteHeaderView);

        rippleAnimationView = view.findViewById(R.id.ripple_animation_view);
        rippleAnimationView.setBgColor(ContextCompat.getColor(activity, R.color.app_green));
        rippleAnimationView.setTextColor(ContextCompat.getColor(activity, R.color.app_white));
        // Styles the subtitle strip that showNlpCheckDialog slides in. The text size is converted
        // from 14 dp to pixels for the current display.
        rippleAnimationView.setDuration(1000L);
        rippleAnimationView.setTextSize(Scale.dip2px(activity, 14f));

        searchPanel = view.findViewById(R.id.cl_search_panel);
        searchSwitchPanel = view.findViewById(R.id.tv_search_switch_panel);
        searchSwitchPanel.setInAnimation(activity, R.anim.adv_trans_in);
        searchSwitchPanel.setOutAnimation(activity, R.anim.adv_trans_out);

        subscribePanel = view.findViewById(R.id.cl_subscribe_panel);
        subscribeText = view.findViewById(R.id.tv_subscribe);
        subscribeTabList = view.findViewById(R.id.rv_subscribe_tab);
        subscribeTabList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        subscribeTabAdapter = new SubscribeTabAdapter();
        subscribeTabAdapter.setOnTabClickListener(new SubscribeTabAdapter.OnTabClickListener() {
            // The tab is stored in the presenter first, because updateSuperSubscribeVisibility is
            // given the tab but updateSearchPanels reads the selected tab back from the presenter.
            @Override
            public void onTabSelected(ServerSubscribeTabBean tab) {
                presenter.setSelectedTab(tab);
                updateSuperSubscribeVisibility(tab);
                updateSearchPanels();
                // Only a tab with a positive id, or the refined-elite tab, triggers a scroll and
                // refresh. Selecting the subscriber tab changes only the panels.
                if (tab.tabId > 0 || tab.isRefinedElite()) {
                    scheduleScrollToTop();
                }
                // Analytics label: the encryptId for a tab with a positive id, a fixed string for
                // each of the two special tabs, and an empty string otherwise. For example, a tab
                // with tabId 7 sends its encryptId as p3.
                String tabName = "";
                if (tab.tabId > 0) {
                    tabName = tab.encryptId;
                } else if (tab.isRefinedElite()) {
                    tabName = "selected-geek";
                } else if (tab.isSubscriber()) {
                    tabName = "super-subscribe";
                }
                AnalyticsTracker.create().setAction("action-list-f1-subscribetag")
                        .putLong("p", presenter.getJobId())
                        .put("p3", tabName)
                        .send();
            }

            // The custom tab opens the subscribe editor for that tab and is logged with a fixed
            // "add-new-list" label.
            @Override
            public void onCustomTabClick(ServerSubscribeTabBean tab) {
                openSubscribeEditor(tab);
                AnalyticsTracker.create().setAction("action-list-f1-subscribetag")
                        .putLong("p", presenter.getJobId())
                        .put("p3", "add-new-list")
                        .send();
            }
        });
        subscribeTabList.setAdapter(subscribeTabAdapter);

        superSubscribeList = view.findViewById(R.id.rv_super_subscribe_instruction);
        superSubscribeList.setLayoutManager(new LinearLayoutManager(activity));
        instructionAdapter = new SuperSubscribeInstructionAdapter();
        // A tap on any instruction row opens the editor for the presenter's selected tab, not for
        // the row that was tapped.
        instructionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                openSubscribeEditor(presenter.getSelectedTab());
            }
        });
        superSubscribeList.setAdapter(instructionAdapter);
    }

    /**
     * Width and height are truncated to ints and used both for the list layout params and for the
     * pager's own view size. initViews passes 0 for both to get an empty placeholder. Pages
     * advance every 3000 ms, and clicks go to onCycleClickListener.
     */
    private CycleViewPager createBannerPager(float width, float height) {
        CycleViewPager pager = new CycleViewPager(activity);
        pager.setLayoutParams(new AbsListView.LayoutParams((int) width, (int) height));
        pager.setPointImages(R.mipmap.ic_dot_focus, R.mipmap.ic_dot_unfocus);
        pager.setAutoJump(true);
        pager.setAutoJumpTime(3000L);
        pager.setOnCycleClickListener(this);
        pager.setViewWidth((int) width);
        pager.setViewHeight((int) height);
        return pager;
    }

    /**
     * Reads the header text from the presenter on every call. Empty text hides the tip bar, but
     * the view is still returned so callers can add it.
     */
    private View createEliteHeader() {
        View view = LayoutInflater.from(activity).inflate(R.layout.view_header_elite_geek_text, null);
        TipBar tipBar = view.findViewById(R.id.tip_bar);
        String text = presenter.getHeaderText();
        if (TextUtils.isEmpty(text)) {
            tipBar.setVisibility(View.GONE);
        } else {
            tipBar.setVisibility(View.VISIBLE);
            TipManager.Tip tip = new TipManager.Tip();
            tip.contentLeftIcon = R.mipmap.ic_elite_geek_header_icon;
            tip.content = text;
            tipBar.showTip(tip);
        }
        return view;
    }

    /**
     * updateFooter passes isEmpty as inside. An empty list gets a full empty-state template: sort
     * type 10000 or the refined-elite tab gets a search button, and every other case gets only a
     * title.
     */
    private View createEliteFooter(boolean inside, int type) {
        View view;
        if (inside) {
            ServerSubscribeTabBean tab = presenter.getSelectedTab();
            if (type == 10000 || (tab != null && tab.isRefinedElite())) {
                view = new StateLayoutManager.TemplateBuilder(getContext())
                        .setImageRes(R.mipmap.ic_empty_page)
                        .setTitle("暂无精选牛人，去全部人才库看看吧")
                        .setButton("去搜索", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SearchAdvancedActivity2.start(activity, presenter.getJob());
                            }
                        })
                        .build();
            } else {
                view = new StateLayoutManager.TemplateBuilder(getContext())
                        .setImageRes(R.mipmap.ic_empty_page)
                        .setTitle("暂无更多牛人，试试修改订阅条件")
                        .build();
            }
        } else {
            // A non-empty list gets a footer row below the cards instead. Sort type 10000 shows a
            // search button and 10001 hides it; updateFooter calls this only with those two sort
            // types.
            view = LayoutInflater.from(activity).inflate(R.layout.view_footer_elite_geek, null);

            MTextView titleText = view.findViewById(R.id.tv_footer_title);
            // Removes any drawables on the title so that only the text set below shows.
            titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            ZPUIRoundButton actionBtn = view.findViewById(R.id.btn_footer_action);
            if (type == 10000) {
                titleText.setText("还不够？去全部人才库看看");
                actionBtn.setVisibility(View.VISIBLE);
                actionBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SearchAdvancedActivity2.start(activity, presenter.getJob());
                    }
                });
            } else if (type == 10001) {
                titleText.setText("暂无更多牛人，试试修改订阅条件");
                actionBtn.setVisibility(View.GONE);
            }
        }
        return view;
    }

    /**
     * Only logs the new visibility together with the tab position.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("FragmentVisible", "The fragment " + tabPosition + " is " + (getUserVisibleHint() ? "visible." : "hidden."));
    }

    /**
     * The presenter decides whether the filters actually changed, and a change forces a load even
     * when load is false. Before the view exists, the call is only recorded for onViewCreated.
     * After that, panels that do not belong to the filter type are hidden, and when a load is due,
     * sort type 10001 reloads the subscribe tabs while other types scroll to the top and refresh.
     */
    public void applyFilter(boolean load, int filterType, ArrayList<FilterBean> topFilterList,
                            LevelBean cityArea,
                            LevelBean subway,
                            DistanceLocationBean distanceLocation,
                            List<String> recommendFilterList) {
        // The presenter is created in onCreate; this check covers a call that comes before it.
        if (presenter != null &&
                presenter.updateFilters(filterType, topFilterList, cityArea, subway, distanceLocation, recommendFilterList)) {
            load = true;
        }

        if (listView == null) {
            deferredLoad = true;
            // needsRefresh is cleared because onViewCreated runs the first load through
            // deferredLoad instead.
            needsRefresh = false;
            return;
        }

        if (filterType != 10001) {
            subscribePanel.setVisibility(View.GONE);
            subscribeTabList.setVisibility(View.GONE);
            superSubscribeList.setVisibility(View.GONE);
        }
        if (filterType != 10000) {
            searchPanel.setVisibility(View.GONE);
        }

        // needsRefresh makes the first call after view creation load even with unchanged filters.
        // With load false and no change, the first call still loads, and later identical calls do
        // nothing.
        if (load || needsRefresh) {
            needsRefresh = false;
            if (presenter != null && filterType == 10001) {
                presenter.loadSubscribeTabs();
            } else {
                scheduleScrollToTop();
            }
        }
    }

    /**
     * Hides both bottom panels and stops the text switcher, then shows at most one of them. The
     * search panel shows for sort type 10000 with bottom text, or for 10001 when the refined-elite
     * tab is selected and there is bottom text. The edit-subscription panel shows for 10001 when
     * the selected tab id is positive.
     */
    private void updateSearchPanels() {
        if (searchPanel != null) {
            searchPanel.setVisibility(View.GONE);
            searchSwitchPanel.stop();
        }
        if (subscribePanel != null) {
            subscribePanel.setVisibility(View.GONE);
        }

        if (presenter == null) {
            return;
        }

        int sortType = presenter.getSortType();
        if (sortType == 10000
                && !LList.isEmpty(presenter.getBottomText())) {
            if (searchPanel != null) {
                searchPanel.setVisibility(View.VISIBLE);
                searchSwitchPanel.start(presenter.getBottomText());
                searchPanel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SearchAdvancedActivity2.start(activity, presenter.getJob());
                    }
                });
            }
        } else if (sortType == 10001) {
            // Within sort type 10001, the refined-elite check comes first, so that tab never shows
            // the edit panel even if its id is positive.
            ServerSubscribeTabBean tab = presenter.getSelectedTab();
            if (tab != null && tab.isRefinedElite()) {
                if (!LList.isEmpty(presenter.getBottomText())) {
                    if (searchPanel != null) {
                        searchPanel.setVisibility(View.VISIBLE);
                        searchSwitchPanel.start(presenter.getBottomText());
                        searchPanel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                SearchAdvancedActivity2.start(activity, presenter.getJob());
                            }
                        });
                    }
                }
            } else if (subscribePanel != null && tab != null && tab.tabId > 0) {
                // Restyles the shared subscribe panel as the edit-subscription entry, with a white
                // background, dark green text and an edit icon.
                subscribePanel.setVisibility(View.VISIBLE);
                subscribePanel.setBackgroundColor(ContextCompat.getColor(activity, R.color.app_white));
                subscribeText.setText("编辑订阅");
                subscribeText.setTextColor(ContextCompat.getColor(activity, R.color.app_green_dark));
                subscribeText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_subscribe_tab_edit, 0, 0, 0);
                subscribePanel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reads the selected tab at click time instead of capturing it, so the
                        // click follows later tab changes.
                        openSubscribeEditor(presenter.getSelectedTab());
                    }
                });
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setBannerAutoPlay(true);
    }

    /**
     * Banner auto-advance follows visibility, and hiding also stops the subtitle ripple, as
     * onPause does.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setBannerAutoPlay(true);
        } else {
            setBannerAutoPlay(false);
            rippleAnimationView.stopAnimation();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        setBannerAutoPlay(false);
        rippleAnimationView.stopAnimation();
    }

    /**
     * bannerPager is null after updateHeaders found no banners, and the call is then ignored.
     */
    private void setBannerAutoPlay(boolean auto) {
        if (bannerPager == null) {
            return;
        }
        if (auto) {
            bannerPager.scheduleAutoJump();
        } else {
            bannerPager.cancelAutoJump();
        }
    }

    /**
     * Both a manual pull and the autoRefresh posted through scrollHandler arrive here.
     */
    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    /**
     * Registered only while presenter.hasMore() was true at the last onDataChanged.
     * requestGeekSearch also calls it directly.
     */
    @Override
    public void onAutoLoad() {
        presenter.loadMore();
    }

    /**
     * Handles the two buttons in the footers built by createTryAgainFooter.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_try_advanced_search) {
            presenter.openAdvancedSearch();
        } else if (id == R.id.btn_try_custom_service) {
            presenter.openFilterDialog();
        }
    }

    @Override
    public void onCycleClickListener(Object tag, int id) {
        presenter.onBannerClick(tag, id);
    }

    /**
     * getItemAtPosition counts header views in the position. For a header row it returns the data
     * given to addHeaderView(View), which is null, so the presenter can receive null.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Object item = adapterView.getItemAtPosition(position);
        presenter.onItemClick(item);
    }

    @Override
    public void stopRefreshing() {
        listView.completeRefresh();
    }

    /**
     * Called with the presenter's current items. It first hides both subscribe lists and, for sort
     * type 10001, shows the tab strip when its adapter has data, and the instruction list only
     * when the selected tab is the subscriber tab. It then creates the adapter once or updates it,
     * and sets auto loading from hasMore.
     */
    @Override
    public void onDataChanged(List<Object> items) {
        subscribeTabList.setVisibility(View.GONE);
        superSubscribeList.setVisibility(View.GONE);

        int sortType = presenter.getSortType();
        if (sortType == 10001) {
            ServerSubscribeTabBean tab = null;
            // tab stays null when the tab adapter is empty, which also keeps the instruction list
            // hidden.
            if (subscribeTabAdapter != null && !LList.isEmpty(subscribeTabAdapter.getData())) {
                tab = subscribeTabAdapter.getSelectedTab();
                subscribeTabList.setVisibility(View.VISIBLE);
            }
            if (instructionAdapter != null && !LList.isEmpty(instructionAdapter.getData())
                    && tab != null && tab.isSubscriber()) {
                superSubscribeList.setVisibility(View.VISIBLE);
            }
        }

        boolean hasMore = presenter.hasMore();
        int cardStyle = presenter.getCardStyle();

        MainFeedAdapter adapter = this.geekAdapter;
        // The first call, from onViewCreated with null items, wires every listener and attaches
        // the adapter. Later calls only refresh the card and list styles and the items.
        if (adapter == null) {
            adapter = new MainFeedAdapter(activity, items);
            adapter.setOnGeekCardRefreshListener(new GeekCardRefreshListener() {
                @Override
                public void onRefresh() {
                    presenter.requestRecommendKeyword();
                }
            });
            adapter.setOnNewGeekCardClickListener(new MainFeedAdapter.NewGeekCardClickListener() {
                @Override
                public void onNewGeekCardClick(BossF1GetNewGeekCardResponse response) {
                    // The new-candidate card opens its screen only when the job id is positive.
                    if (getJobId() > 0) {
                        NewGeekActivity.start(activity, getJobId());
                    }
                }
            });
            adapter.setOnVirtualCallClickListener(new GeekCardClickListener() {
                @Override
                public void onVirtualCallClick(ServerGeekCardBean geekCard) {
                    AnalyticsTracker.create().setAction("biz-item-directcall-click")
                            .putLong("p", geekCard.geekId)
                            .putLong("p2", geekCard.jobId)
                            .putLong("p3", geekCard.expectId)
                            .put("p4", "f1-click")
                            .put("p5", geekCard.securityId)
                            .send();
                    // The analytics event is sent in every case, but the call starts only when the
                    // host is MainActivity.
                    if (activity instanceof MainActivity) {
                        ((MainActivity) activity).startVirtualCall(geekCard, "f1-click");
                    }
                }
            });
            adapter.setCardStyle(cardStyle);
            adapter.setListStyle(presenter.getShowCallPhone());
            adapter.setJobDelayListener(this);
            adapter.setOnTraitCardCloseListener(this);
            adapter.setOnAdvancedSearchGuideClickListener(this);
            adapter.setJobSatisfactionClickListener(new MainFeedAdapter.JobSatisfactionClickListener() {
                @Override
                public void onItemClick(ServerJobSatisfactionBean satisfactionBean) {
                    JobSatisfactionActivity.startBadEvaluation(activity, satisfactionBean, presenter.getJobId());
                }

                @Override
                public void onItemSelect(ServerJobSatisfactionBean satisfactionBean) {
                    JobSatisfactionActivity.startGeneralEvaluation(activity, satisfactionBean, presenter.getJobId());
                }

                // Dismissing the satisfaction card starts the feedback request and asks the
                // presenter to remove that card.
                @Override
                public void onItemDismiss(ServerJobSatisfactionBean satisfactionBean) {
                    showGuideDialog();
                    refreshPresenterData();
                }
            });
            this.geekAdapter = adapter;
            listView.setAdapter(adapter);
            listView.getRefreshableView().setOnItemClickListener(this);
        } else {
            adapter.setCardStyle(cardStyle);
            adapter.setListStyle(presenter.getShowCallPhone());
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }
        // Removing the listener when hasMore is false stops further loadMore calls at the end of
        // the list.
        listView.setOnAutoLoadingListener(hasMore ? this : null);
    }

    /**
     * Captures the current job id for the feedback request and passes it a callback that shows the
     * positive feedback toast.
     */
    private void showGuideDialog() {
        final long curContactJobId = presenter.getJobId();
        JobFeedbackRequester jobFeedbackRequester = new JobFeedbackRequester(this, curContactJobId);
        jobFeedbackRequester.submitFeedback(() -> BListFragment.triggerUtilAction());
    }

    private static void triggerUtilAction() {
        FeedbackToast.showPositiveFeedbackToast();
    }

    public void refreshPresenterData() {
        presenter.removeSatisfactionCard();
    }

    /**
     * Three cases in priority order. A job waiting to open gets a text footer, whether or not
     * there are items. Otherwise an empty list gets a full template with both try buttons, and a
     * non-empty list gets a footer row with the same buttons. Both buttons go to onClick.
     */
    private View createTryAgainFooter(boolean itemsEmpty) {
        View view;
        if (presenter.isJobWaitOpen()) {
            view = LayoutInflater.from(activity).inflate(R.layout.view_f1_open_job_text_footer, null);
        } else if (itemsEmpty) {
            View customView = LayoutInflater.from(activity).inflate(R.layout.view_find_geek_another_try_empty, null);
            customView.findViewById(R.id.btn_try_advanced_search).setOnClickListener(this);
            customView.findViewById(R.id.btn_try_custom_service).setOnClickListener(this);
            view = new StateLayoutManager.TemplateBuilder(activity)
                    .setCustomView(customView).build();
        } else {
            view = LayoutInflater.from(activity).inflate(R.layout.view_find_geek_another_try, null);
            MTextView tvTip = view.findViewById(R.id.tv_tip);
            view.findViewById(R.id.ll_search).setVisibility(View.VISIBLE);
            tvTip.setText("获取更多牛人资源，试试");
            tvTip.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            view.findViewById(R.id.btn_try_advanced_search).setOnClickListener(this);
            view.findViewById(R.id.btn_try_custom_service).setOnClickListener(this);
        }
        return view;
    }

    /**
     * Removes the current headers first, so repeated calls never stack duplicates, and then
     * rebuilds them with the banner above the header text. The banner height is the display width
     * times the first banner's ratio, and any ratio of zero or less falls back to 0.38.
     */
    @Override
    public void updateHeaders() {
        if (bannerPager != null) {
            listView.getRefreshableView().removeHeaderView(bannerPager);
            bannerPager = null;
        }
        if (eliteHeaderView != null) {
            listView.getRefreshableView().removeHeaderView(eliteHeaderView);
            eliteHeaderView = null;
        }

        List<ServerBannerBean> banners = presenter.getBannerList();
        if (!LList.isEmpty(banners)) {
            float ratio = 0.38f;
            ServerBannerBean bannerBean = LList.getElement(banners, 0);
            if (bannerBean != null && bannerBean.ratio > 0) {
                ratio = (float) bannerBean.ratio;
            }
            // Example: a 1080 px wide display with the default ratio gives 1080 × 0.38 = 410.4,
            // which createBannerPager truncates to 410 px.
            float dw = App.get().getDisplayWidth();
            bannerPager = createBannerPager(dw, dw * ratio);
            bannerPager.setParentView(listView);
            listView.getRefreshableView().addHeaderView(bannerPager);
            List<CycleBean> cycleBeans = new ArrayList<>();
            for (ServerBannerBean banner : banners) {
                CycleBean cycleBean = new CycleBean();
                cycleBean.photoUrl = banner.img;
                // The tag keeps the server bean, so onCycleClickListener hands the clicked banner
                // straight back to the presenter.
                cycleBean.tag = banner;
                cycleBeans.add(cycleBean);
            }
            bannerPager.setData(cycleBeans);
            bannerPager.start();
        }

        if (!TextUtils.isEmpty(presenter.getHeaderText())) {
            eliteHeaderView = createEliteHeader();
            listView.getRefreshableView().addHeaderView(eliteHeaderView);
        }
    }

    /**
     * Removes both footers first and adds one only when hasMore is false. Sort types 10000 and
     * 10001 get createEliteFooter, and any other type gets createTryAgainFooter, with isEmpty
     * choosing the empty-state variant. The footer is added with null data and cannot be selected.
     */
    @Override
    public void updateFooter(List<Object> items) {
        if (otherFooterView != null) {
            listView.getRefreshableView().removeFooterView(otherFooterView);
            otherFooterView = null;
        }
        if (eliteFooterView != null) {
            listView.getRefreshableView().removeFooterView(eliteFooterView);
            eliteFooterView = null;
        }

        boolean hasMore = presenter.hasMore();
        boolean isEmpty = LList.isEmpty(items);

        if (!hasMore) {
            int sortType = presenter.getSortType();
            if (sortType != 10000 && sortType != 10001) {
                otherFooterView = createTryAgainFooter(isEmpty);
                listView.getRefreshableView().addFooterView(otherFooterView, null, false);
            } else {
                eliteFooterView = createEliteFooter(isEmpty, sortType);
                listView.getRefreshableView().addFooterView(eliteFooterView, null, false);
            }
        }
    }

    /**
     * Ignored unless requestGeekSearch set the flag. A failure or a missing morePage broadcasts an
     * error and leaves the flag set. Only a successful result with morePage broadcasts the params
     * and clears the flag, so a failed load followed by a successful one still delivers the later
     * result.
     */
    @Override
    public void onCommendResult(boolean isSuccess, List<ParamBean> params,
                                ParamBean morePage,
                                boolean deeplink) {
        if (!awaitingSearchResult) return;
        CommendBroadcastHelper2 broadcastHelper = new CommendBroadcastHelper2(activity);
        if (!isSuccess) {
            broadcastHelper.sendError("请求失败");
            return;
        }
        if (morePage == null) {
            broadcastHelper.sendError("数据错误");
            return;
        }
        broadcastHelper.sendResult(params, morePage.securityId, morePage.from, deeplink);
        awaitingSearchResult = false;
    }

    /**
     * Acts only when the host is MainActivity, the boss F1 tab is selected and this fragment is
     * visible. A job waiting to open shows a toast. Otherwise, a non-empty subtitle slides the
     * ripple strip in and back out.
     */
    @Override
    public void showNlpCheckDialog() {
        if (!(activity instanceof MainActivity)) {
            return;
        }
        if (!((MainActivity) activity).isBossF1Selected() || !getUserVisibleHint()) {
            return;
        }
        if (presenter.isJobWaitOpen()) {
            ToastUtils.showText(App.get().getContext(), "每天8:00更新\n打开职位后，实时刷新列表");
        } else {
            final String animText = presenter.getListSubtitle();
            if (!TextUtils.isEmpty(animText)) {
                rippleAnimationView.setShowText(animText);
                rippleAnimationView.clearAnimation();

                // The height comes from the laid-out view. A value of zero or less means it has
                // not been measured yet, so no animation runs.
                int height = rippleAnimationView.getHeight();
                if (height <= 0) {
                    rippleAnimationView.stopAnimation();
                } else {
                    // Two 100 ms animators run in sequence. After 500 ms the strip slides from
                    // -height to 0 and the ripple starts there; 2000 ms after that it slides back
                    // to -height and the ripple stops. With a height of 40, the translation runs
                    // from -40 to 0 and then from 0 to -40.
                    ValueAnimator bannerAnimator = ValueAnimator.ofInt(-height, 0);
                    bannerAnimator.setStartDelay(500);
                    bannerAnimator.setDuration(100);
                    bannerAnimator.addUpdateListener(this::onBannerAnimationUpdate);
                    ValueAnimator animator = ValueAnimator.ofInt(0, -height);
                    animator.setStartDelay(2000);
                    animator.setDuration(100);
                    animator.addUpdateListener(animation -> onRippleAnimationUpdate(height, animation));
                    AnimatorSet set = new AnimatorSet();
                    set.playSequentially(bannerAnimator, animator);
                    set.start();
                }
            }
        }
    }

    /**
     * The last frame of a ValueAnimator delivers the exact end value, so the equality check fires
     * once, when the strip reaches its resting position.
     */
    private void onBannerAnimationUpdate(ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        rippleAnimationView.setTranslationY(value);
        if (value == 0) {
            rippleAnimationView.startAnimation();
        }
    }

    /**
     * Mirrors onBannerAnimationUpdate: the ripple stops when the strip is fully hidden again at
     * -height.
     */
    private void onRippleAnimationUpdate(int height, ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        rippleAnimationView.setTranslationY(value);
        if (value == -height) {
            rippleAnimationView.stopAnimation();
        }
    }

    /**
     * The flag is set before loading so that onCommendResult forwards the result of this load.
     */
    public void requestGeekSearch() {
        awaitingSearchResult = true;
        onAutoLoad();
    }

    public long getJobId() {
        return presenter.getJobId();
    }

    /**
     * The level beans, the distance bean and the flag are always overwritten, even with null. The
     * four response fields change only when a response is present, so a null response keeps the
     * earlier counts and text.
     */
    @Override
    public void onEntranceLoaded(LevelBean experienceLevelBean, LevelBean degreeLevelBean,
                                 DistanceLocationBean distanceLocationBean, boolean hasGeekEntranceFlag,
                                 GetRefinedGeekEntranceResponse response) {
        this.experienceLevel = experienceLevelBean;
        this.degreeLevel = degreeLevelBean;
        this.distanceLocation = distanceLocationBean;
        this.geekEntranceFlag = hasGeekEntranceFlag;
        if (response != null) {
            showEntrance = response.showEntrance;
            newGeekCount = response.newGeekCount;
            newSubscribeCount = response.newSubscribe;
            entranceText = response.entranceText;
        }
        if (callback != null) {
            callback.onRefresh();
        }
    }

    @Override
    public void onVipGuideLoaded(ServerVipPrivilegeGuideBean vipGuideBean) {
        if (callback != null) {
            callback.onShowVipPrivilegeGuide(vipGuideBean);
        }
    }

    @Override
    public void onPopKeywordLoaded(CommonF1RecommendPopKeywordBean keywordBean) {
        if (callback != null) {
            callback.onShowKeywordPop(keywordBean);
        }
    }

    /**
     * The current job id is stamped on the card before it is passed on. A null card is still
     * forwarded to the callback.
     */
    @Override
    public void onPhoneExchangeGuideLoaded(PhoneExchangeGuideCardBean guideCardBean) {
        if (callback != null) {
            if (guideCardBean != null) {
                guideCardBean.jobId = getJobId();
            }
            callback.onShowPhoneExchangeGuide(guideCardBean);
        }
    }

    /**
     * Resets the new-candidate count and adds this job id to the stored set, where a repeated id
     * collapses into one entry. The set is saved asynchronously with apply before the callback is
     * told to retry.
     */
    @Override
    public void markSubscribeRedDotRead() {
        newGeekCount = 0;
        // The set returned by getStringSet must not be modified in place. Here a copy is added to
        // and then written back, and the key records which job ids have had their red dot read.
        Set<String> jobIdSet = SpManager.getInstance().getUserPreferences().getStringSet("subscribe_red_dot_record", null);
        if (jobIdSet == null) {
            jobIdSet = new HashSet<>();
        }
        jobIdSet = new HashSet<>(jobIdSet);
        jobIdSet.add(String.valueOf(presenter.getJobId()));
        SpManager.getInstance().getUserPreferences().edit().putStringSet("subscribe_red_dot_record", jobIdSet).apply();
        if (callback != null) {
            callback.onRetry();
        }
    }

    @Override
    public void onSubscribeTabsLoaded(List<ServerSubscribeTabBean> tabs, List<ServerSubscribeDefaultContent> instructions) {
        if (instructionAdapter != null) {
            instructionAdapter.setNewData(instructions);
        }

        ServerSubscribeTabBean selectedTab = presenter.getSelectedTab();
        updateSuperSubscribeVisibility(selectedTab);

        boolean showTabList = LList.getCount(tabs) > 0;
        // The tab strip is hidden when there are no tabs, or when the only tab is the selected
        // subscriber tab. One selected subscriber tab hides it, and two tabs show it.
        if (showTabList && LList.getCount(tabs) == 1 && selectedTab != null && selectedTab.isSubscriber()) {
            showTabList = false;
        }
        if (showTabList) {
            subscribeTabList.setVisibility(View.VISIBLE);
            if (subscribeTabAdapter != null) {
                subscribeTabAdapter.setNewData(tabs);
            }
        } else {
            subscribeTabList.setVisibility(View.GONE);
        }

        // Only a selected tab with a positive id triggers a scroll and refresh. The subscriber and
        // refined-elite tabs leave the list as it is.
        if (selectedTab != null && selectedTab.tabId > 0) {
            scheduleScrollToTop();
        }
        updateSearchPanels();
    }

    @Override
    public void onYellowBannersLoaded(List<ServerBossF1YellowBannerBean> bannerList, long firstTime, long secondTime) {
        this.firstTimestamp = firstTime;
        this.secondTimestamp = secondTime;
        this.yellowBanners = bannerList;
        if (callback != null) {
            callback.onHideGuide();
        }
    }

    /**
     * A null tab counts as the subscriber case and shows the instruction list. Only a non-null tab
     * that is not the subscriber tab hides it.
     */
    private void updateSuperSubscribeVisibility(ServerSubscribeTabBean tab) {
        if (tab != null && !tab.isSubscriber()) {
            superSubscribeList.setVisibility(View.GONE);
        } else {
            superSubscribeList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the subscribe params from the presenter's job. A null tab opens the editor with job
     * data only.
     */
    private void openSubscribeEditor(ServerSubscribeTabBean tab) {
        SubscribeParams params = new SubscribeParams();
        params.jobId = presenter.getJobId();
        params.securityId = presenter.getSecurityId();
        params.setPartTimeJob(presenter.isPartTimeJob());
        if (tab != null) {
            params.subscribeId = tab.encryptId;
            params.titleName = tab.name;
            // A tab without an encryptId gets a titleIndex computed from the non-empty names of
            // all loaded tabs.
            if (TextUtils.isEmpty(tab.encryptId)) {
                List<String> names = new ArrayList<>();
                if (subscribeTabAdapter != null && !LList.isEmpty(subscribeTabAdapter.getData())) {
                    for (ServerSubscribeTabBean item : subscribeTabAdapter.getData()) {
                        if (item != null && !TextUtils.isEmpty(item.name)) {
                            names.add(item.name);
                        }
                    }
                }
                params.titleIndex = SubscribeParams.obtainTitleIndex(names);
            }
        }
        BossViewNavigator.openSubscribeFilter(activity, params);
    }

    /**
     * Each call posts another message 0 to scrollHandler, delivered after 200 ms.
     */
    public void scheduleScrollToTop() {
        scrollHandler.sendEmptyMessageDelayed(0, 200L);
    }

    @Override
    public void onSearchGuideAction() {
        SearchAdvancedActivity2.start(activity, presenter.getJob());
        AnalyticsTracker.create().setAction("f1-ad-search")
                .put("p", String.valueOf(presenter.getJobId()))
                .put("p2", "1")
                .send();
    }

    /**
     * Opens the results screen directly with DATA_FROM 5. A non-empty keyword is added as a
     * company name with the prefix "x" and is also put in the extras. The job's location is added
     * as the city when the job is known.
     */
    @Override
    public void onSearchGuideKeyword(String keyword) {
        Intent intent = new Intent(activity, SearchAdvancedResultActivity.class);
        AdvancedSearchBean param = new AdvancedSearchBean();
        // The list is cleared first, so at most the one keyword is sent.
        param.companyNames.clear();
        if (!TextUtils.isEmpty(keyword)) {
            param.companyNames.add(new AdvancedSearchBean.PQuery("x", keyword));
            intent.putExtra(AppConstants.DATA_QUERY, keyword);
            intent.putExtra(AppConstants.DATA_PREFIX, "x");
        }
        JobBean job = presenter.getJob();
        if (job != null) {
            param.cityList.add(new LevelBean(job.locationIndex, job.locationName));
        }
        intent.putExtra(AppConstants.DATA_FROM, 5);
        intent.putExtra(AppConstants.DATA_ENTITY, param);
        ActivityUtils.startActivity(activity, intent);
        AnalyticsTracker.create().setAction("f1-ad-search")
                .putLong("p", presenter.getJobId())
                .put("p2", "2")
                .put("p3", keyword)
                .send();
    }

    /**
     * Builds a new JobUpdatePresenter for each click, with this fragment as its progress view.
     */
    @Override
    public void onDelayClick(long jobId, String securityId) {
        new JobUpdatePresenter(activity, this).delayRecruit(jobId, securityId);
    }

    /**
     * Sends the close request for the current job id, and none of the callbacks act on the
     * response.
     */
    @Override
    public void onTraitCardClosed() {
        JobTraitCardCloseRequest request = new JobTraitCardCloseRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onSuccess(RequestExtras<SuccessResponse> extras) {

            }

            @Override
            public void onFailed(HttpError error) {

            }

            @Override
            public void onComplete() {

            }
        });
        request.jobId = getJobId();
        HttpLauncher.execute(request);
    }

    public boolean isPresenterActive() {
        return presenter != null && presenter.isDisplayAboard();
    }

    /**
     * Both getters return null when there is no presenter yet.
     */
    public List<ServerFilterParentBean> getFilterParents() {
        if (presenter != null) {
            return presenter.getBlockFilterConfig();
        }
        return null;
    }

    public ServerScreenMemory getScreenMemory() {
        if (presenter != null) {
            return presenter.getScreenMemory();
        }
        return null;
    }

    public boolean isSubscribeEnabled() {
        return presenter != null && presenter.isPartTimeJob();
    }

    /**
     * Only clears the presenter's screen memory.
     */
    public void startPresenterLoad() {
        if (presenter != null) {
            presenter.clearScreenMemory();
        }
    }

    public void setEntranceType(int sortType) {
        if (presenter != null) {
            presenter.requestSceneCard(sortType);
        }
    }

    public void setJobSource(String jobId) {
        if (presenter != null) {
            presenter.markViewed(jobId);
        }
    }

    public void setJobFilter(String jobFilter) {
        if (presenter != null) {
            presenter.fetchSubscribeTabs(jobFilter);
        }
    }

    /**
     * Stops only the ripple animation.
     */
    @Override
    public void destroy() {
        rippleAnimationView.stopAnimation();
    }

    public String getTabTag() {
        return tabTag;
    }

    public void setTabTag(String tabTag) {
        this.tabTag = tabTag;
    }

    /**
     * Entrance state written by onEntranceLoaded, with newGeekCount also reset by
     * markSubscribeRedDotRead. The fields are public so that holders of the fragment can read
     * them, and they stay 0 or null until the first write.
     */
    public int newGeekCount;
    public int newSubscribeCount;
    public String entranceText;
    public int showEntrance;
    public LevelBean experienceLevel;
    public LevelBean degreeLevel;
    public DistanceLocationBean distanceLocation;
    /**
     * Written only by onYellowBannersLoaded.
     */
    public List<ServerBossF1YellowBannerBean> yellowBanners;
    public long firstTimestamp;
    public long secondTimestamp;
}
