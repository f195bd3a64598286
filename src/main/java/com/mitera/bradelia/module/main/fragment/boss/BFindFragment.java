/*
 * Loads the logged-in user's jobs on a worker thread and posts them back through handler message
 * 100. It then builds one BListFragment per job in a ViewPager, and both title bars follow that
 * pager. A single FilterManager holds the sort type, selected conditions, area, subway, distance
 * and keywords for whichever tab is selected. Filter bar taps and activity results change that
 * state, and refreshCurrentJob pushes it into the list fragment at tabIndex. Broadcasts registered
 * in onCreate and removed in destroy() trigger job reloads, protocol handling, red-dot flags and
 * per-fragment updates. List fragments call back into this fragment to show the keyword, VIP and
 * phone-exchange guides and the tip bars.
 */
package com.mitera.bradelia.module.main.fragment.boss;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.Toolbar;
import androidx.collection.LongSparseArray;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.common.BossDataWatcher;
import com.mitera.bradelia.common.ProgressView;
import com.mitera.bradelia.common.dialog.FilterGuideDialog;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.common.launch.ThreadHelper;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.JobPreferenceData;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.feature.JobGuideHelper;
import com.mitera.bradelia.feature.UserGrayFeatureManager;
import com.mitera.bradelia.module.block.utils.FakeBoldStyle;
import com.mitera.bradelia.module.commend.CommendBroadcastHelper2;
import com.mitera.bradelia.module.commend.activity.JobArrangeActivity;
import com.mitera.bradelia.module.commend.activity.advanced.SearchAdvancedActivity2;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.filter.FilterAreaSelectActivity;
import com.mitera.bradelia.module.filter.FilterFiltrateSelectActivity;
import com.mitera.bradelia.module.filter.filterbar.FilterBarLeftTabView;
import com.mitera.bradelia.module.filter.filterbar.FilterBarRightTabView;
import com.mitera.bradelia.module.filter.filterbar.FilterBarView;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.main.ActionCallback;
import com.mitera.bradelia.module.main.HomeGuideView;
import com.mitera.bradelia.module.main.activity.BossF1KeywordFilterActivity;
import com.mitera.bradelia.module.main.adapter.BossJobsViewPagerAdapter;
import com.mitera.bradelia.module.main.entity.CommonF1RecommendPopKeywordBean;
import com.mitera.bradelia.module.main.entity.DistanceLocationBean;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.module.main.fragment.boss.tab.BListFragment;
import com.mitera.bradelia.module.main.fragment.geek.FilterManager;
import com.mitera.bradelia.module.main.geeklist.F1GeekListPresenter;
import com.mitera.bradelia.module.main.listener.AnimEndListener;
import com.mitera.bradelia.module.main.state.JobSceneHolder;
import com.mitera.bradelia.module.main.views.CommonF1PhoneExchangeFloatView;
import com.mitera.bradelia.module.main.views.CommonF1RecommendView;
import com.mitera.bradelia.module.main.views.CommonF1VipPrivilegeFloatView;
import com.mitera.bradelia.module.main.views.bean.BossFilterParams;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.module.pay.entity.PayResult;
import com.mitera.bradelia.module.resume.common.ResumeConstants;
import com.mitera.bradelia.module_boss_export.BossViewNavigator;
import com.mitera.bradelia.module_boss_export.entity.SubscribeParams;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.mitera.bradelia.utils.InputLimiter;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.utils.prefs.migration.SpManager;
import com.mitera.bradelia.views.BubbleLayout;
import com.mitera.bradelia.views.F1CountDownView;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.tip.TipBar;
import com.mitera.bradelia.views.tip.TipManager;
import com.mitera.bradelia.views.titlebar.MainToolBar;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.SP;
import com.zalsara.lbase.util.Scale;
import com.lordera.ui.ToastUtils;
import com.lordera.ui.popup.ZPUIPopup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.bradelia.api.GetBossBlockVipStatusResponse;
import net.bradelia.api.bean.PhoneExchangeGuideCardBean;
import net.bradelia.api.bean.ServerBossF1YellowBannerBean;
import net.bradelia.api.bean.ServerButtonBean;
import net.bradelia.api.bean.ServerFilterParentBean;
import net.bradelia.api.bean.ServerScreenMemory;
import net.bradelia.api.bean.ServerVipPrivilegeGuideBean;

public class BFindFragment extends BaseFragment implements ProgressView, CommendBroadcastHelper2.RequestListener, HomeGuideView {

    /**
     * Prefix of the per-account "keyword tab is new" flag. markKeywordClicked, updateKeywordTab
     * and updateKeywordLabel all append "_" + uid + "_" + role, so one account keeps a separate
     * value for each role.
     */
    private static final String KEY_FILTER_KEYWORDS_NEW_TAG = AppConstants.PACKAGE_NAME + ".KEY_FILTER_KEYWORDS_NEW_TAG";
    /**
     * Built in onCreate with a limit of 6; buildJobTitle asks it whether a position name is too
     * long and where to cut it.
     */
    private InputLimiter nameLimiter;
    /**
     * toolBar is the full title bar and fakeToolBar is the floating copy faded in as the app bar
     * collapses; the plain toolbar is hidden while that fade is at zero.
     */
    private MainToolBar toolBar;
    private MainToolBar fakeToolBar;
    private Toolbar toolbar;

    private ViewPager viewPager;

    /**
     * One filter state shared by every tab, not kept per job; initFilterBar resets it on each page
     * change, so switching jobs drops the earlier choices.
     */
    private FilterManager filterManager;
    private BossJobsViewPagerAdapter pagerAdapter;
    private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Index-aligned with jobs: setupViewPager builds entry i from jobs.get(i), and tabIndex
     * indexes both lists.
     */
    private List<BListFragment> fragments = new ArrayList<>();

    private FilterBarView filterBar;

    /**
     * Set in onCreate and cleared by whichever of onResume or onHiddenChanged first starts
     * loadJobsTask, so the first job load runs only once per instance.
     */
    private boolean needsInitialLoad;
    private CommendBroadcastHelper2 commendHelper;
    /**
     * Written only in handleMessage on the handler's thread; loadJobsTask fills its own local list
     * and hands it over in the message.
     */
    private List<JobBean> jobs = new ArrayList<>();
    private JobBean currentJob; // 当前tab的职位
    /**
     * Bound to the Looper of the thread that constructs the fragment; worker threads post here so
     * that list and view changes run on that thread.
     */
    private Handler handler = new Handler(msg -> handleMessage(msg));
    private ZPUIPopup popup;
    /**
     * Empty until the direct-call guide is first shown or a direct-call broadcast sets it;
     * showFilterGuide reports "first-entrance" or "first-try" depending on whether it was empty.
     */
    private String guideText;
    /**
     * Position of the selected pager page; set to 0 on every job reload and updated in
     * onPageSelected.
     */
    private int tabIndex;

    private CommonF1RecommendView recommendView;
    /**
     * Keywords from the last keyword pop, held until recommendView's animation ends and
     * applyKeywords uses them.
     */
    private ArrayList<String> keywordList;

    private CommonF1VipPrivilegeFloatView vipPrivilegeView;
    private CommonF1PhoneExchangeFloatView phoneExchangeView;

    private F1CountDownView countDownView;
    private MTextView contentText;
    private MTextView actionText;

    private View privilegeTipBar;
    private TipBar tipBar;

    /**
     * Called only from the ACTION_F1_REFRESH branch, and only while this fragment is added and
     * visible.
     */
    private ActionCallback guideListener;

    public void setOnF1PageGuideChangeListener(ActionCallback listener) {
        this.guideListener = listener;
    }

    public static BFindFragment newInstance(Bundle args) {
        BFindFragment fragment = new BFindFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helpers are created before registerReceivers runs, because that method wires
        // commendHelper's request receiver to this fragment.
        filterManager = new FilterManager();
        commendHelper = new CommendBroadcastHelper2(activity);
        nameLimiter = new InputLimiter(activity, 6);
        registerReceivers();

        needsInitialLoad = true;
    }

    /**
     * One receiver covers seven actions and onReceive routes them by action string; commendHelper
     * registers its own receiver that calls request(page, jobId). Both are undone in destroy().
     */
    private void registerReceivers() {
        BroadcastUtils.registerReceiver(
                activity,
                broadcastReceiver,
                AppConstants.ACTION_F1_REFRESH,
                AppConstants.ACTION_F1_PROTOCOL,
                AppConstants.ACTION_FILTER_VIP_RED_DOT,
                AppConstants.RECEIVER_CLOSE_SCENE_CARD,
                AppConstants.ACTION_RESUME_CHANGED,
                AppConstants.ACTION_SHOW_DIRECT_CALL_GUIDE,
                SubscribeParams.BOSS_SUBSCRIBE_FILTER_ACTION_NOTIFY_LIST
        );
        commendHelper.setRequestListener(this).registerRequestReceiver();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_boss_find, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {
        countDownView = view.findViewById(R.id.countdown_view);
        contentText = view.findViewById(R.id.tv_content);
        actionText = view.findViewById(R.id.tv_action_text);
        toolbar = view.findViewById(R.id.toolbar);
        toolBar = view.findViewById(R.id.main_tool_bar);
        fakeToolBar = view.findViewById(R.id.toolbar_fake);
        // Float style applies to the fake bar, which starts transparent and is faded in by the
        // offset listener below.
        fakeToolBar.setFloatStyle(true);
        toolBar.setTitleTextSize(22);
        filterBar = view.findViewById(R.id.filter_bar);
        viewPager = view.findViewById(R.id.vp_fragment_tabs);
        AppBarLayout appBarLayout = view.findViewById(R.id.appBarLayout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // With fakeToolBar 56 px high and toolBar 156 px, diff is 100. An offset of -40
                // gives alpha 0.4, and -120 exceeds diff, so alpha is clamped to 1. At offset 0
                // alpha is 0 and the plain toolbar is set to GONE.
                int dragTotalHeight = fakeToolBar.getHeight();
                int scrollTotalHeight = toolBar.getHeight() - dragTotalHeight;
                int diff = Math.abs(scrollTotalHeight);
                float alphaFloat = Math.abs(verticalOffset) * 1.0f / diff;
                if (Math.abs(verticalOffset) > diff) {
                    fakeToolBar.setAlpha(1.0f);
                } else {
                    fakeToolBar.setAlpha(alphaFloat);
                }
                if (alphaFloat == 0) {
                    toolbar.setVisibility(View.GONE);
                } else {
                    toolbar.setVisibility(View.VISIBLE);
                }
            }
        });
        privilegeTipBar = view.findViewById(R.id.privilege_tip_bar);
        tipBar = view.findViewById(R.id.tip_bar_common);

        // Called once per view creation; the refresh broadcast and the payment result later check
        // BossDataWatcher.hasChanged() and isDirty() before reloading jobs.
        BossDataWatcher.snapshotState();

        // The filter bar must exist before any list fragment calls back, because the callbacks
        // look up and edit its tabs.
        initFilterBar();
        initRecommendView(view);

        vipPrivilegeView = view.findViewById(R.id.vip_privilege_float_view);
        phoneExchangeView = view.findViewById(R.id.phone_exchange_float_view);
    }

    private void initRecommendView(View view) {
        recommendView = view.findViewById(R.id.recommendView);

        // When the pop's animation finishes, the keywords saved by onShowKeywordPop are applied,
        // the click is reported with the current job's id, and the keyword tab's new tag is
        // cleared.
        recommendView.setAnimEndListener(new AnimEndListener() {
            @Override
            public void onAnimEnd() {
                applyKeywords(keywordList);
                AnalyticsTracker.create().setAction("keyword-recommend-filtered").putLong("p", currentJob.entityId).send();
                markKeywordClicked();
            }
        });
    }

    /**
     * Stores the keywords and relabels the keyword tab with their count. For example, 3 keywords
     * give a count of 3 and a highlighted tab, while an empty list gives 0 and no highlight. It
     * then reloads the current list with init set to true.
     */
    private void applyKeywords(ArrayList<String> keywordList) {
        filterManager.setKeywords(keywordList);

        int selectCount = keywordList.size();
        updateFilterTab("keyword", "关键词", selectCount, selectCount > 0);
        refreshCurrentJob(true);
    }

    @Override
    public void onShowKeywordPop(CommonF1RecommendPopKeywordBean data) {
        // The list is saved before the view gets the data, so the later animation-end callback
        // applies the same keywords that were shown.
        this.keywordList = data.getKeywordList();
        recommendView.setData(data);
    }

    @Override
    public void onShowVipPrivilegeGuide(ServerVipPrivilegeGuideBean data) {
        // The listener is replaced on every call, so it always reads the current job and filter
        // bar at click time.
        vipPrivilegeView.setData(data);
        vipPrivilegeView.setListener(new CommonF1VipPrivilegeFloatView.VipPrivilegeListener() {

            @Override
            public void onFilterClick() {
                // Point index 1 marks the filter button and 2 the close button in the same
                // analytics action.
                trackVipClick(1);
                openFilterPage();
                openFilterPopup();
            }

            @Override
            public void onCloseClick() {
                trackVipClick(2);
            }

            private void trackVipClick(int pointIndex) {
                // Reports 0 when no job is selected yet.
                long jobId = currentJob != null ? currentJob.entityId : 0;
                AnalyticsTracker.create().setAction("VIP4-F1-search-click")
                        .putLong("p", jobId)
                        .putInt("p2", pointIndex)
                        .send();
            }

            private void openFilterPopup() {
                // The guide is anchored to the condition tab and is skipped when that tab is
                // absent, as it is under the elite or subscribe sort, where updateConditionTab
                // removes it.
                FilterBarRightTabView conditionTabView = filterBar.findRightTabView("condition");
                if (conditionTabView != null) {
                    FilterGuideDialog filterGuideDialog = new FilterGuideDialog();
                    filterGuideDialog.toggle(activity, conditionTabView);
                }
            }

        });
    }

    @Override
    public void onShowPhoneExchangeGuide(PhoneExchangeGuideCardBean data) {
        phoneExchangeView.setData(data);
    }

    /**
     * Rebuilds the banner area above the list for the current tab. It hides both bars, then shows
     * either the wait-open bar or the first yellow banner of the current fragment. With no current
     * job or no fragment it returns early and leaves the bars as they were.
     */
    @Override
    public void onHideGuide() {
        if (currentJob == null) return;

        BListFragment fragment = LList.getElement(fragments, tabIndex);
        if (fragment == null) return;

        // Read from the job rather than the fragment, so it matches what refreshCurrentJob used to
        // hide the filter bar.
        boolean jobWaitOpenTag = currentJob.jobWaitOpenTag;

        tipBar.setVisibility(View.GONE);
        privilegeTipBar.setVisibility(View.GONE);

        if (jobWaitOpenTag) {
            privilegeTipBar.setVisibility(View.VISIBLE);
            // The two timestamps come from the list fragment and become the schedule start and the
            // effective time in updateWaitOpenView.
            updateWaitOpenView(fragment.firstTimestamp, fragment.secondTimestamp);
        } else {
            // Only the first banner is used; when the list is empty the tip bar stays hidden from
            // the step above.
            ServerBossF1YellowBannerBean ygBean = LList.getElement(fragment.yellowBanners, 0);
            if (ygBean != null) {
                TipManager.Tip tip = new TipManager.Tip();
                tip.content = ygBean.warnTitle;
                ServerButtonBean button = ygBean.btn;
                // A banner without a button shows text only; with a button, the tap hands the
                // button's url to ProtocolHandler.
                if (button != null) {
                    tip.actionText = button.text;
                    tip.actionListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new ProtocolHandler(activity, button.url).handle();
                        }
                    };
                }
                tipBar.showTip(tip);
                tipBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Configures the wait-open bar: an action that opens the job through BossViewNavigator, a
     * label that depends on a discount, and either a countdown or a plain notice. With the start 1
     * s in the past and the effective time 3,600,000 ms ahead, the countdown gets about 3600
     * seconds.
     */
    private void updateWaitOpenView(long startScheduleTime, long effectiveTime) {
        actionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // currentJob is read at click time, not when the listener is set, so the tap acts
                // on the job shown then; with no job it sends 0 and an empty security id.
                long jobId = 0;
                String securityId = "";
                if (currentJob != null) {
                    jobId = currentJob.entityId;
                    securityId = currentJob.securityId;
                }
                AnalyticsTracker.create().setAction("preview-f1-open-job")
                        .put("p", String.valueOf(jobId))
                        .send();
                ParamBean paramBean = new ParamBean();
                paramBean.userId = UserManager.getUid();
                paramBean.jobId = jobId;
                paramBean.securityId = securityId;
                BossViewNavigator.openSelf(activity, paramBean);

            }
        });

        // The discount flag picks the alternative action label; otherwise the standard open-job
        // label is shown.
        if (currentJob != null && currentJob.hasDiscount) {
            actionText.setText(R.string.string_f1_top_status_spring_sale_action);
        } else {
            actionText.setText(R.string.string_f1_top_status_open_job_action);
        }
        actionText.setVisibility(View.VISIBLE);

        // Before the schedule start the countdown is hidden and the text says candidates cannot
        // see the job; after it the countdown shows the seconds left until effectiveTime.
        long time = System.currentTimeMillis();
        if (time > startScheduleTime) {
            countDownView.setVisibility(View.VISIBLE);
            countDownView.setData((int) ((effectiveTime - System.currentTimeMillis()) / 1000));
            contentText.setText("职位尚未开放，还可预览牛人");
        } else {
            countDownView.setVisibility(View.GONE);
            contentText.setText("牛人无法看到当前职位，请开放职位");
        }
    }

    @Override
    public void onRetry() {
        updateTabBadges();
    }

    /**
     * Rebuilds both title bars' actions after a job reload. More than 10 jobs in total (online
     * plus wait-open) gives a "more" action that opens JobArrangeActivity; otherwise an add action
     * starts job posting. For example, 8 online and 3 waiting make 11, so "more" is shown. A
     * search action is appended in either the old or the tagged style. Without a logged-in user
     * the existing actions are left untouched.
     */
    private void initToolBarActions() {
        UserBean userBean = UserManager.getLoginUser();
        if (userBean == null) {
            return;
        }

        toolBar.clearActions();
        fakeToolBar.clearActions();
        // This local list shadows the jobs field and holds only the user's online jobs for the
        // count.
        List<JobBean> jobs = UserManager.getOnlineJobs(userBean);
        List<JobBean> closedJobBeans = UserManager.getWaitOpenJobs(userBean);

        List<MainToolBar.ToolBarAction> actions = new ArrayList<>();
        // The count uses the user's full online and wait-open lists, not the pager's job list,
        // which loadJobsTask caps at 10.
        if (LList.getCount(jobs) + LList.getCount(closedJobBeans) > 10) {
            actions.add(new MainToolBar.ToolBarAction(R.mipmap.ic_main_tool_more,
                    view -> {
                        Intent intent = new Intent(activity, JobArrangeActivity.class);
                        if (currentJob != null) {
                            intent.putExtra(AppConstants.DATA_JOB_ID, currentJob.entityId);
                        }
                        ActivityUtils.startActivity(activity, intent);
                    }));
        } else {
            actions.add(new MainToolBar.ToolBarAction(R.mipmap.ic_action_add_white,
                    view -> {
                        AnalyticsTracker.create().setAction("job-list-manage-plus").send();
                        BossViewNavigator.postJob(activity, 1);
                    }));
        }
        boolean showDivider = false;
        if (!isNewSearchEnabled()) {
            // A resId of 0 means the old-style search action shows no hot icon.
            int resId = 0;
            if (JobGuideHelper.isSearchIconShown()) {
                resId = R.mipmap.ic_search_hot_icon;
            }
            searchItem = new MainToolBar.ToolBarAction(R.mipmap.ic_action_search_white, resId, view -> openSearch());
            // The divider is shown only with the old-style search action.
            showDivider = true;
        } else {
            searchItem = new MainToolBar.TagToolBarAction(R.mipmap.ic_action_search_white_new, view -> openSearch());
            // The tag text comes from the gray feature manager and is set through setSearchTag,
            // which only the tagged action accepts.
            String tag = UserGrayFeatureManager.getInstance().getBossF1AdvanceSearchEntryDesc();
            setSearchTag(tag);
        }
        actions.add(searchItem);
        toolBar.setActions(actions);
        toolBar.setDivider(showDivider);
        // Both bars receive the same list and the same searchItem object, so later changes to
        // searchItem show in both after refreshActions.
        fakeToolBar.setActions(actions);
        fakeToolBar.setDivider(showDivider);
    }


    public void openSearch() {
        // The hot icon is cleared once the user opens search; hotIconRes is set to 0 on the shared
        // searchItem and both bars are redrawn.
        AnalyticsTracker.create().setAction("super-search").send();
        SearchAdvancedActivity2.start(activity, currentJob);
        if (JobGuideHelper.isSearchIconShown()) {
            JobGuideHelper.clearSearchIconShown();
            searchItem.hotIconRes = 0;
            toolBar.refreshActions();
            fakeToolBar.refreshActions();
        }

    }

    /**
     * Assigned in initToolBarActions on each job reload; openSearch and setSearchTag modify this
     * shared instance.
     */
    private MainToolBar.ToolBarAction searchItem;

    public boolean isNewSearchEnabled() {
        return UserGrayFeatureManager.getInstance().isBossSearchGray();
    }

    /**
     * Only the tagged (new-style) action accepts tag text; with the old-style action the call does
     * nothing.
     */
    public void setSearchTag(String tag) {
        if (searchItem instanceof MainToolBar.TagToolBarAction) {
            ((MainToolBar.TagToolBarAction) searchItem).setTagText(tag);
        }
    }

    /**
     * On the first resume, loadJobsTask starts on a new thread. On every resume where the
     * presenter reports stale data, the current list is scheduled to scroll to the top.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (needsInitialLoad) {
            needsInitialLoad = false;
            ThreadHelper.newThread(loadJobsTask, "BFindFragment-onResume-" + ThreadHelper.nextThreadId()).start();
        }
        if (F1GeekListPresenter.isDataStale()) {
            BListFragment fragment = LList.getElement(fragments, tabIndex);
            if (null != fragment) {
                L.d("TimeUp", "B刷新啦！！！！！！");
                fragment.scheduleScrollToTop();
            }
        }
    }

    /**
     * Covers the fragment being shown while it is not resumed. It starts the same one-time load as
     * onResume, and the shared flag keeps the two paths from both running it.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && !isResumed()) {
            if (needsInitialLoad) {
                needsInitialLoad = false;
                ThreadHelper.newThread(loadJobsTask, "BFindFragment-onResume-" + ThreadHelper.nextThreadId()).start();
            }
        }
    }

    /**
     * Resets FilterManager and rebuilds the tabs: "suggestion" and "latest" on the left, and
     * "condition" on the right. Area, keyword, elite and subscribe tabs are added later by the
     * update methods. Both listeners are set before setLeftSelectedItem(0), so the selection of
     * the first tab can reach them.
     */
    private void initFilterBar() {
        filterManager.reset();

        filterBar.clearLeftTabs();
        filterBar.clearRightTabs();
        FilterBarView.FilterBarTextTab suggestionTab = new FilterBarView.FilterBarTextTab("推荐", "suggestion");
        FilterBarView.FilterBarTextTab latestTab = new FilterBarView.FilterBarTextTab("最新", "latest");
        filterBar.addLeftTab(suggestionTab);
        filterBar.addLeftTab(latestTab);

        FilterBarView.FilterBarConditionTab conditionTab = new FilterBarView.FilterBarConditionTab("筛选", "condition");
        GetBossBlockVipStatusResponse response = UserGrayFeatureManager.getInstance().getBossVipStatus();

        // A free VIP sets only freeVip; vipAvailable is set only in the other branch, and is false
        // when there is no VIP response.
        if (response != null && response.isFreeVip()) {
            conditionTab.freeVip = true;
        } else {
            conditionTab.vipAvailable = response != null && response.isFunctionAvailable();
        }
        filterBar.addRightTab(conditionTab);

        filterBar.setOnLeftTabSelectListener(new FilterBarView.OnLeftTabSelectListener() {
            @Override
            public void onLeftTabSelected(FilterBarLeftTabView tabView, String targetTag, boolean isInit) {
                // Maps tags to sort types: suggestion 1, latest 2, elite 10000, subscribe 10001.
                // Tapping the tab that is already active returns without reloading. For example,
                // tapping "latest" while the sort is 1 calls applyTabType(2). An unknown tag
                // leaves sortType at 0 and still applies it.
                int curSortType = filterManager.getSortType();
                int sortType = 0;
                if ("suggestion".equals(targetTag)) {
                    if (curSortType == 1) {
                        return;
                    }
                    sortType = 1;
                } else if ("latest".equals(targetTag)) {
                    if (curSortType == 2) {
                        return;
                    }
                    sortType = 2;
                } else if ("elite".equals(targetTag)) {
                    if (curSortType == 10000) {
                        return;
                    }
                    sortType = 10000;
                } else if ("subscribe".equals(targetTag)) {
                    if (curSortType == 10001) {
                        return;
                    }
                    sortType = 10001;
                }
                applyTabType(sortType);
            }
        });

        filterBar.setOnRightTabSelectListener(new FilterBarView.OnRightTabSelectListener() {
            @Override
            public void onItemSelected(FilterBarRightTabView tabView, String targetTag) {
                // Resolved before the switch, so "area" can pass the fragment's level and
                // location; "condition" and "keyword" work from currentJob and the filter state.
                BListFragment fragment = LList.getElement(fragments, tabIndex);
                switch (targetTag) {
                    case "area":
                        if (fragment != null) {
                            LevelBean areaBean = fragment.experienceLevel;
                            DistanceLocationBean distanceLocation = fragment.distanceLocation;
                            FilterAreaSelectActivity.start(activity, currentJob, filterManager.getDistrict(), filterManager.getDistance(), areaBean, distanceLocation, false);
                        }
                        break;
                    case "condition":
                        openFilterPage();
                        break;
                    case "keyword":
                        // onActivityResult reads the edited list from
                        // BossF1KeywordFilterActivity.KEY_KEYWORDS when the request code is 3000.
                        BossF1KeywordFilterActivity.start(activity, currentJob.entityId, new LevelBean(currentJob.locationIndex, currentJob.locationName), filterManager.getKeywords());
                        markKeywordClicked();
                        break;
                }
            }
        });
        filterBar.setLeftSelectedItem(0);
    }

    /**
     * Hides the keyword tab's new tag and reports whether the stored flag was still new (1) or not
     * (0). It then stores false, so later clicks report 0 and later keyword tabs are created
     * without the tag.
     */
    private void markKeywordClicked() {
        setFilterTabFlag("keyword", false);

        // The key defaults to true, so an account that has never clicked counts as new.
        int type = SP.get().getBoolean(KEY_FILTER_KEYWORDS_NEW_TAG + "_" + UserManager.getUid() + "_" + UserManager.getUserRole().get(), true) ? 1 : 0;
        AnalyticsTracker.create().setAction("f1-keyword-click")
                .put("p", String.valueOf(type))
                .put("p2", String.valueOf(currentJob == null ? 0 : currentJob.entityId))
                .send();

        SP.get().putBoolean(KEY_FILTER_KEYWORDS_NEW_TAG + "_" + UserManager.getUid() + "_" + UserManager.getUserRole().get(), false);
    }

    /**
     * Opens the condition filter page with request code 1000, which onActivityResult handles. It
     * passes the current job, the fragment's presenter-active flag, its filter parents and a
     * BossFilterParams bundle. The screen-memory receiver is registered only when the fragment has
     * server screen memory, so a reset broadcast can restart that fragment's load.
     */
    private void openFilterPage() {
        if (currentJob != null) {
            long jobId = currentJob.entityId;
            AnalyticsTracker.create().setAction("action-list-f1-filter-click").putLong("p", jobId).send();
        }
        ServerScreenMemory serverScreenMemory = null;

        Intent intent = new Intent();
        intent.putExtra("intent_job_bean", currentJob);
        BListFragment fragment = LList.getElement(fragments, tabIndex);
        boolean displayStudyAbroad = false;
        List<ServerFilterParentBean> serverFilterParentBeans = null;
        if (fragment != null) {
            displayStudyAbroad = fragment.isPresenterActive();
            serverFilterParentBeans = fragment.getFilterParents();
        }

        intent.putExtra("intent_display_studyabroad", displayStudyAbroad);

        // The cast selects the putExtra(String, Serializable) overload; the value is null when no
        // fragment exists for tabIndex.
        intent.putExtra("intent_extra_filter", (Serializable) serverFilterParentBeans);

        if (fragment != null) {
            serverScreenMemory = fragment.getScreenMemory();
        }

        if (serverScreenMemory != null) {
            registerScreenMemoryReceiver();
        }

        BossFilterParams eb = new BossFilterParams();
        // Without a fragment, the flag is false and the screen memory stays null.
        eb.isPartTimeJob = fragment != null && fragment.isSubscribeEnabled();
        eb.serverScreenMemory = serverScreenMemory;
        // The filter page receives both the count of current selections and the selections
        // themselves, as the first argument after the request code.
        eb.currentSelectBeanCount = LList.getCount(filterManager.getSelectedFilters());
        intent.putExtra("intent_extra_filter_boss_filter_params", eb);
        FilterFiltrateSelectActivity.start(activity, 1000, filterManager.getSelectedFilters(), 5, intent);
        // Opening the page counts as seeing the condition red dot.
        markFilterRedDotShown();
    }

    /**
     * Records under uid + "key_boss_filter_red_dot" that the dot was seen, but only when the VIP
     * function is visible. The ACTION_FILTER_VIP_RED_DOT branch reads the same key, so the dot is
     * not raised again. The condition tab's new tag is cleared in every case.
     */
    private void markFilterRedDotShown() {
        GetBossBlockVipStatusResponse response = UserGrayFeatureManager.getInstance().getBossVipStatus();
        if (response != null && response.isFunctionVisible()) {
            SP.get().putBoolean(UserManager.getUid() + "key_boss_filter_red_dot", true);
        }
        setFilterTabFlag("condition", false);
    }

    /**
     * Public entry for switching the sort. Values of 0 or less are ignored. 1 and 2 also move the
     * left tab highlight; other positive values, such as 10000, change the sort without moving the
     * highlight.
     */
    public void selectTab(int sortType) {
        if (sortType <= 0) return;
        if (sortType == 1) {
            filterBar.setLeftSelectItemByTag("suggestion");
        } else if (sortType == 2) {
            filterBar.setLeftSelectItemByTag("latest");
        }
        applyTabType(sortType);
    }

    /**
     * 22 shows the direct-call filter guide, 23 dismisses it, and 100 carries the job list from
     * loadJobsTask. The method returns true for every message, including codes it does not handle.
     */
    private boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 22:
                showFilterGuide();
                break;
            case 23:
                dismissFilterGuide();
                break;
            case 100:
                // The unchecked cast matches what loadJobsTask sends with code 100: a
                // List<JobBean>, possibly a subList view.
                List<JobBean> listJob = (List<JobBean>) msg.obj;
                // An empty list keeps the earlier jobs and currentJob, and the pager is still
                // rebuilt from them.
                if (!LList.isEmpty(listJob)) {
                    jobs.clear();
                    jobs.addAll(listJob);
                    currentJob = LList.getElement(listJob, 0);
                }

                // tabIndex and the filter bar are reset before setupViewPager, because its
                // onRefresh and refreshCurrentJob(true) read both; refreshCurrentJob needs the
                // fragments that setupViewPager creates.
                tabIndex = 0;
                initFilterBar();
                setupViewPager();
                refreshCurrentJob(true);
                // Jumps to a job requested through JobSceneHolder. The intent is sent only when
                // the stored jobId is positive, and the scene is cleared once it is found so the
                // jump does not repeat on the next reload.
                int index = JobSceneHolder.indexOfJob(jobs);
                if (index >= 0) {
                    viewPager.setCurrentItem(index);
                    if (JobSceneHolder.jobId > 0) {
                        JobSceneHolder.sendJobSceneIntent();
                    }
                    JobSceneHolder.clearJobScene();
                }
                break;
        }
        return true;
    }

    /**
     * Runs on a worker thread and reads only the login user's data. With 10 or fewer open jobs it
     * keeps their order. With more, it keeps only jobs named in user.hotJobIds, in that order: for
     * 14 open jobs and hot ids 9 then 5, it yields [job 9, job 5]. Wait-open jobs are appended,
     * the list is cut to 10, and the result is posted as message 100. Without a user, boss info or
     * jobs, nothing is posted.
     */
    private Runnable loadJobsTask = new Runnable() {
        @Override
        public void run() {
            UserBean user = UserManager.getLoginUser();
            if (user == null || user.bossInfo == null) return;

            if (LList.isEmpty(user.bossInfo.jobList)) {
                return;
            }

            List<JobBean> openJobs = UserManager.filterOpenJobs(user.bossInfo.jobList);
            List<JobBean> jobs = new ArrayList<>(openJobs.size());
            // 默认排序职位
            if (openJobs.size() <= 10) {
                jobs.addAll(openJobs);
            } else {
                List<String> hotIds = StringUtils2.splitToList(user.hotJobIds);

                // Jobs are keyed by entityId, so in the over-10 path jobs without a positive id
                // can never be picked.
                LongSparseArray<JobBean> jobMap = new LongSparseArray<>();
                for (JobBean job : openJobs) {
                    if (job != null && job.entityId > 0) {
                        jobMap.put(job.entityId, job);
                    }
                }
                long jobId;
                for (String id : hotIds) {
                    if (TextUtils.isEmpty(id)) {
                        continue;
                    }
                    jobId = LText.getLong(id);
                    // Ids that parse to 0 or less, or that are not among the open jobs, are
                    // skipped.
                    if (jobId > 0 && jobMap.indexOfKey(jobId) >= 0) {
                        jobs.add(jobMap.get(jobId));
                    }
                }
                jobMap.clear();
            }

            // 添加等待开放
            List<JobBean> willOpenJobs = UserManager.getWaitOpenJobs(user);

            if (!LList.isEmpty(willOpenJobs)) {
                jobs.addAll(willOpenJobs);
            }

            if (jobs.size() > 10) {
                // subList returns a view of the local list, and that view is what is posted; the
                // cap keeps at most 10 pages and tool bar tabs.
                jobs = jobs.subList(0, 10);
            }

            // obtainMessage().sendToTarget() hands the list to the handler's thread, where
            // handleMessage copies it into the jobs field.
            handler.obtainMessage(100, jobs).sendToTarget();
        }
    };

    /**
     * Rebuilds one BListFragment per job, each given its job and index in a Bundle. The adapter is
     * created once and then only receives the new list. If the fragment is not attached when the
     * adapter would first be created, the rebuild stops before the adapter, toolbars and listeners
     * are set. Finally the page listener is replaced and onRefresh updates the tabs.
     */
    private void setupViewPager() {
        fragments.clear();
        initToolBarActions();
        // The loop works on a copy, so the bundles get a fixed snapshot of the job list.
        List<JobBean> jobBeans = new ArrayList<>(jobs);
        int len = jobBeans.size();
        for (int i = 0; i < len; i++) {
            JobBean jobBean = jobBeans.get(i);
            Bundle bundle = new Bundle();
            bundle.putSerializable(AppConstants.DATA_ENTITY, jobBean);
            bundle.putInt(AppConstants.DATA_INT, i);

            BListFragment bListFragment = BListFragment.newInstance(bundle);
            // The page title is the position name shortened by nameLimiter; callbacks go to this
            // fragment's ProgressView and HomeGuideView methods.
            bListFragment.setTabTag(buildJobTitle(jobBean));
            bListFragment.setCallback(this);

            fragments.add(bListFragment);
        }
        if (pagerAdapter == null) {
            // getChildFragmentManager throws when the fragment is not attached, so the method
            // returns before touching it.
            if (!isAdded()) {
                return;
            }
            pagerAdapter = new BossJobsViewPagerAdapter(getChildFragmentManager(), fragments);
            viewPager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.setFragments(fragments);
            // Errors from notifyDataSetChanged are caught, so the toolbars and the page listener
            // are still reset after a failed refresh.
            try {
                pagerAdapter.notifyDataSetChanged();
            } catch (Throwable e) {
                L.e("BFindFragment", "更新异常", e);
            }
        }
        // An offscreen limit equal to the page count keeps every job page alive; with 10 jobs the
        // limit is 10.
        viewPager.setOffscreenPageLimit(jobBeans.size());

        viewPager.setCurrentItem(0);

        // please don't mess the job list and viewpager !
        toolBar.setJobList(jobs);
        // Both toolbars get the same jobs list that backs the pages, so tab i in a toolbar matches
        // page i.
        toolBar.setupViewPager(viewPager);

        fakeToolBar.setJobList(jobs);
        fakeToolBar.setupViewPager(viewPager);

        // The listener from the previous rebuild is removed before the new one is added.
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        // On page selection: store tabIndex, reset the filters, reload without init, show a job
        // toast (the agent variant for agents), rebuild the banners, then queue message 22 for the
        // direct-call guide.
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Any swipe dismisses the floating recommendation and VIP views.
                dismissFloatViews();
            }

            @Override
            public void onPageSelected(int position) {
                tabIndex = position;
                initFilterBar();
                refreshCurrentJob(false);
                if (UserManager.isAgent()) {
                    showAgentJobToast();
                } else {
                    showJobToast();
                }
                onHideGuide();
                handler.sendEmptyMessage(22);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
        onRefresh();
    }

    private void dismissFloatViews() {
        if (recommendView != null) {
            recommendView.dismiss();
        }
        if (vipPrivilegeView != null) {
            vipPrivilegeView.dismiss();
        }
    }

    /**
     * Returns "" for a null job or an empty name. Otherwise the name is cut where nameLimiter says
     * and "..." is appended, or the name is kept whole when it is within the limit of 6.
     */
    private String buildJobTitle(JobBean jobBean) {
        StringBuilder stringBuilder = new StringBuilder();
        if (jobBean != null) {
            String title = jobBean.positionName;
            if (!TextUtils.isEmpty(title)) {
                boolean hasEllipsis = nameLimiter.isOverLimit(title);
                if (hasEllipsis) {
                    int end = nameLimiter.getLimitIndex(title);
                    stringBuilder.append(title.substring(0, end)).append("...");
                } else {
                    stringBuilder.append(title);
                }
            }
        }
        return stringBuilder.toString();
    }

    public boolean isActiveForUser() {
        // The toasts use this check so they show only while the fragment is added, visible and
        // resumed.
        return isAdded() && isVisible() && isResumed();
    }

    /**
     * Shows a custom toast describing the newly selected job, as wide as the display minus 48 dp.
     * The salary is appended after two spaces unless jobType is 4. For "Engineer" plus "20-30K",
     * the 1.4x size span and the fake bold span cover the first 8 characters, the position name
     * only.
     */
    private void showJobToast() {
        if (!isActiveForUser()) return;
        if (currentJob == null) return;

        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View mJobViewToast = layoutInflater.inflate(R.layout.view_job_selection_toast, null);

        ConstraintLayout clToast = mJobViewToast.findViewById(R.id.cl_toast);
        int width = App.get().getDisplayWidth() - Scale.dip2px(activity, 48);
        ViewGroup.LayoutParams params = new ConstraintLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        clToast.setLayoutParams(params);

        // 职位名称
        MTextView tvJobTitle = mJobViewToast.findViewById(R.id.tv_job_info);
        String title = currentJob.positionName;
        String salaryDesc = currentJob.salaryDesc;
        title = TextUtils.isEmpty(title) ? "" : title;

        if (!TextUtils.isEmpty(salaryDesc) && currentJob.jobType != 4) {
            title += "  " + salaryDesc;
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder(title);
        if (!TextUtils.isEmpty(currentJob.positionName)) {
            RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.4f);
            ssb.setSpan(relativeSizeSpan, 0, currentJob.positionName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new FakeBoldStyle(1), 0, currentJob.positionName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        tvJobTitle.setText(ssb);

        MTextView tvCity = mJobViewToast.findViewById(R.id.tv_city);
        // An empty location gives an empty city, which is still joined with the business district
        // by " · ".
        String city = TextUtils.isEmpty(currentJob.locationName) ? "" : StringUtils2.shortCityName(currentJob.locationName);
        String businessDistrict = currentJob.businessDistrict;
        tvCity.setText(StringUtils2.join(" · ", new String[]{city, businessDistrict}));


        MTextView tvDegree = mJobViewToast.findViewById(R.id.tv_degree);
        tvDegree.setText(currentJob.degreeName);

        MTextView tvExperience = mJobViewToast.findViewById(R.id.tv_experience);
        tvExperience.setText(currentJob.experienceName);

        new ToastUtils.Builder(App.get().getContext()).setCustomView(mJobViewToast).build().show();
    }

    /**
     * The agent toast shows position and brand name only when both are present; otherwise the
     * layout's own text is left.
     */
    private void showAgentJobToast() {
        if (!isActiveForUser() || currentJob == null) {
            return;
        }

        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View mJobViewToast = layoutInflater.inflate(R.layout.view_agent_job_selection_toast, null);

        ConstraintLayout clToast = mJobViewToast.findViewById(R.id.cl_toast);
        int width = App.get().getDisplayWidth() - Scale.dip2px(activity, 48);
        ViewGroup.LayoutParams params = new ConstraintLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        clToast.setLayoutParams(params);

        MTextView tvJobTitle = mJobViewToast.findViewById(R.id.tv_job_info);
        if (!TextUtils.isEmpty(currentJob.positionName) && currentJob.brand != null && !TextUtils.isEmpty(currentJob.brand.name)) {
            tvJobTitle.setText(StringUtils2.join(" · ", new String[]{currentJob.positionName, currentJob.brand.name}));
        }

        new ToastUtils.Builder(App.get().getContext()).setCustomView(mJobViewToast).build().show();
    }

    /**
     * Makes the job at tabIndex current and stores it in JobPreferenceData. A wait-open job hides
     * the filter bar and shows the privilege bar; any other job shows the filter bar and rebuilds
     * the badge, condition, area and keyword tabs. In both cases the full filter state goes to the
     * fragment. Without a fragment at tabIndex nothing changes, including currentJob.
     */
    private void refreshCurrentJob(boolean init) {
        BListFragment fragment = LList.getElement(fragments, tabIndex);
        if (fragment == null) return;
        currentJob = LList.getElement(jobs, tabIndex);
        JobPreferenceData.setCurrentJob(currentJob);

        boolean jobWaitOpenTag = currentJob != null && currentJob.jobWaitOpenTag;
        if (jobWaitOpenTag) {
            filterBar.setVisibility(View.GONE);
            privilegeTipBar.setVisibility(View.VISIBLE);
        } else {
            filterBar.setVisibility(View.VISIBLE);
            privilegeTipBar.setVisibility(View.GONE);

            updateTabBadges();
            updateConditionTab();
            updateAreaTab(fragment.experienceLevel);
            updateKeywordTab(fragment.geekEntranceFlag);
        }

        fragment.applyFilter(
                init,
                filterManager.getSortType(),
                filterManager.getSelectedFilters(),
                filterManager.getDistrict(),
                filterManager.getSubway(),
                filterManager.getDistance(),
                filterManager.getKeywords()
        );
    }

    /**
     * Under the elite (10000) or subscribe (10001) sort the area tab is removed. Otherwise it
     * exists, at right index 0, only when areaBean has sub-levels. An existing tab keeps its
     * title, which updateAreaLabel sets through updateFilterTab.
     */
    private void updateAreaTab(LevelBean areaBean) {
        int sortType = filterManager.getSortType();
        FilterBarView.FilterBarConditionTab areaTab = filterBar.findRightTab("area");
        if (sortType == 10000 || sortType == 10001) {
            if (areaTab != null) {
                filterBar.removeRightTab("area");
            }
            return;
        }

        if (areaBean != null && !LList.isEmpty(areaBean.subLevelModeList)) {
            String areaName = areaBean.name;

            if (areaTab == null) {
                areaTab = new FilterBarView.FilterBarConditionTab(areaName, "area");
                filterBar.addRightTab(areaTab, 0);
            }
        } else {
            if (areaTab != null) {
                filterBar.removeRightTab("area");
            }
        }
    }

    /**
     * Re-adds the condition tab after an elite or subscribe sort removed it, using the same VIP
     * flags as initFilterBar; an existing tab is left as it is.
     */
    private void updateConditionTab() {
        int sortType = filterManager.getSortType();
        FilterBarView.FilterBarConditionTab conditionTab = filterBar.findRightTab("condition");
        if (sortType == 10000 || sortType == 10001) {
            if (conditionTab != null) {
                filterBar.removeRightTab("condition");
            }
            return;
        }

        if (conditionTab == null) {
            FilterBarView.FilterBarConditionTab tab = new FilterBarView.FilterBarConditionTab("筛选", "condition");
            GetBossBlockVipStatusResponse response = UserGrayFeatureManager.getInstance().getBossVipStatus();
            if (response != null && response.isFreeVip()) {
                tab.freeVip = true;
            } else {
                tab.vipAvailable = response != null && response.isFunctionAvailable();
            }

            filterBar.addRightTab(tab);
        }
    }

    /**
     * The keyword tab exists only outside the elite and subscribe sorts and only when the
     * fragment's geekEntranceFlag is set; a new tab shows the new tag until markKeywordClicked
     * stores false.
     */
    private void updateKeywordTab(boolean inPage) {
        int sortType = filterManager.getSortType();
        FilterBarView.FilterBarConditionTab keywordTab = filterBar.findRightTab("keyword");
        if (sortType == 10000 || sortType == 10001) {
            if (keywordTab != null) filterBar.removeRightTab("keyword");
        } else if (inPage) {
            if (keywordTab == null) {
                boolean hasNew = SP.get().getBoolean(KEY_FILTER_KEYWORDS_NEW_TAG + "_" + UserManager.getUid() + "_" + UserManager.getUserRole().get(), true);
                keywordTab = new FilterBarView.FilterBarConditionTab("关键词", "keyword", hasNew);
                filterBar.addRightTab(keywordTab);
            }
        } else {
            if (keywordTab != null) filterBar.removeRightTab("keyword");
        }
    }

    public void reloadCurrentList() {
        // Only the current tab's list is scheduled to scroll to the top; other pages are left
        // alone.
        BListFragment fragment = LList.getElement(fragments, tabIndex);
        if (fragment != null) {
            fragment.scheduleScrollToTop();
        }
    }

    /**
     * 打开电话购买成功引导
     */
    private void showFilterGuide() {
        // Shown at most once per user preference set. It needs the current job's position class to
        // be in the direct-call list, then anchors a popup to the condition tab and queues message
        // 23 to dismiss it after 5000 ms.
        boolean hasShow = SpManager.getInstance().getUserPreferences().getBoolean(AppConstants.SMS_PURCHASE_POP_UP_KEY, false);
        if (hasShow) return;
        List<Long> list = UserGrayFeatureManager.getInstance().getDirectCallPositionList();
        if (LList.isEmpty(list)) return;
        boolean needTip = false;
        for (Long jobClassIndex : list) {
            // Without a current job every entry is skipped, so needTip stays false and nothing is
            // shown.
            if (jobClassIndex == null || currentJob == null) continue;
            if (jobClassIndex == currentJob.positionClassIndex) {
                needTip = true;
                break;
            }
        }
        if (!needTip) return;

        // The analytics value is chosen before the default text fills guideText, so it tells a
        // first plain entry from one triggered by the direct-call broadcast.
        AnalyticsTracker.create().setAction("biz-item-exposure-entrance")
                .put("p2", "direct-call-f1-filter-guide")
                .put("p3", TextUtils.isEmpty(guideText) ? "first-entrance" : "first-try").send();

        if (TextUtils.isEmpty(guideText)) {
            guideText = "可以筛选可直接打电话的牛人！";
        }

        View anchor = filterBar.findRightTabView("condition");
        // With no condition tab the method returns before the preference is stored, so the guide
        // can still appear later.
        if (anchor == null) return;

        popup = ZPUIPopup.create(activity)
                .setContentView(R.layout.view_sms_purchase_success_pop_up)
                .setOnViewListener(((contentView, guidePopup) -> {
                    showGuidePopup(anchor, contentView, guidePopup);
                }))
                .apply();
        popup.showAtAnchorView(anchor, 2, 4);
        // The flag is stored right after showing, so later page changes and broadcasts skip the
        // guide.
        SpManager.getInstance().getUserPreferences().edit().putBoolean(AppConstants.SMS_PURCHASE_POP_UP_KEY, true).apply();
        handler.sendEmptyMessageDelayed(23, 5000L);
    }

    /**
     * 职位筛选引导框显示
     */
    private void showGuidePopup(View anchor, View contentView, ZPUIPopup popup) {
        // After the first layout, the bubble arrow is placed at the bubble's width minus half the
        // anchor's width. For a 300 px bubble and an 80 px tab that is 260, over the tab's middle.
        MTextView tvPopText = contentView.findViewById(R.id.tv_pop_text);
        tvPopText.setText(guideText);
        BubbleLayout parent = contentView.findViewById(R.id.parent);

        parent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Layout listeners fire on every pass, so removing this one first makes the arrow
                // placement run once.
                parent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Don't forget to remove your listener when you are done with it.
                int dx = anchor.getWidth();

                int arrowPosition = parent.getWidth() - dx / 2;
                parent.setArrowPosition(arrowPosition);
            }
        });
    }

    private void dismissFilterGuide() {
        // Dismisses only a popup that is still showing; message 23 may arrive after the user has
        // closed it.
        if (popup != null) {
            if (popup.isShowing()) {
                popup.dismiss();
            }
        }
    }

    @Override
    public void destroy() {
        commendHelper.unregisterRequestReceiver();
        BroadcastUtils.unregisterReceiver(activity, broadcastReceiver);
    }

    private void applyTabType(int sortType) {
        // The sort type is stored before the refresh, because refreshCurrentJob reads it to choose
        // tabs and to build the fragment's query.
        filterManager.setSortType(sortType);
        refreshCurrentJob(false);
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        // Routes each registered action. Branches that act on a list use the fragment at tabIndex
        // and stop when there is none.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, AppConstants.ACTION_F1_REFRESH)) {
                // Jobs are reloaded only when the watcher reports a change or a dirty mark; the
                // dirty mark is cleared first. The guide listener is notified whether or not a
                // reload runs.
                if (BossDataWatcher.hasChanged() || BossDataWatcher.isDirty()) {
                    BossDataWatcher.setDirty(false);
                    ThreadHelper.newThread(loadJobsTask, "Broadcast-Refresh-" + ThreadHelper.nextThreadId()).start();
                }
                if (isAdded() && isVisible()) {
                    if (guideListener != null) guideListener.onComplete();
                }
            } else if (TextUtils.equals(action, AppConstants.ACTION_F1_PROTOCOL)) {
                // The tag extra is read and not used; only the protocol string is handled.
                intent.getStringExtra(AppConstants.EXTRA_TAG);
                String protocol = intent.getStringExtra(AppConstants.EXTRA_PROTOCOL);
                if (!TextUtils.isEmpty(protocol)) {
                    new ProtocolHandler(activity, protocol).handle();
                }
            } else if (TextUtils.equals(action, AppConstants.ACTION_FILTER_VIP_RED_DOT)) {
                boolean visible = intent.getBooleanExtra(AppConstants.EXTRA_VISIBLE, false);
                GetBossBlockVipStatusResponse response = UserGrayFeatureManager.getInstance().getBossVipStatus();

                // The red dot shows only when the broadcast asks for it, the VIP function is
                // visible, and markFilterRedDotShown has not yet recorded it for this uid.
                boolean hasShow = SP.get().getBoolean(UserManager.getUid()
                        + "key_boss_filter_red_dot");
                boolean showTag = response != null && response.isFunctionVisible() && visible;
                setFilterTabFlag("condition", showTag && !hasShow);
            } else if (TextUtils.equals(action, AppConstants.RECEIVER_CLOSE_SCENE_CARD)) {
                long jobId = intent.getLongExtra(AppConstants.SCENE_CARD_JOB_ID, 0);
                int position = intent.getIntExtra(AppConstants.SCENE_CARD_SOURCE, 0);
                int closeType = intent.getIntExtra(AppConstants.SCENE_CARD_TYPE, 0);
                // The holder records the closed card, and the current fragment gets the close type
                // as its entrance type.
                JobSceneHolder.closeSceneCard(jobId, position, closeType);
                BListFragment fragment = LList.getElement(fragments, tabIndex);
                if (fragment == null) return;
                fragment.setEntranceType(closeType);
            } else if (TextUtils.equals(action, AppConstants.ACTION_RESUME_CHANGED)) {
                String resumeId = intent.getStringExtra(ResumeConstants.RESUME_ID);
                BListFragment fragment = LList.getElement(fragments, tabIndex);
                if (fragment == null) return;
                fragment.setJobSource(resumeId);
            } else if (TextUtils.equals(action, AppConstants.ACTION_SHOW_DIRECT_CALL_GUIDE)) {
                // Setting guideText makes the next analytics report say "first-try", but the
                // once-only preference still applies.
                guideText = "现在可以筛选出直接打电话的牛人并极速联系他们了！";
                showFilterGuide();
            } else if (TextUtils.equals(action, SubscribeParams.BOSS_SUBSCRIBE_FILTER_ACTION_NOTIFY_LIST)) {
                BListFragment fragment = LList.getElement(fragments, tabIndex);
                if (fragment == null) return;
                fragment.setJobFilter(intent.getStringExtra(SubscribeParams.DATA_SUBSCRIBE_ID));
            }
        }
    };


    /**
     * Acts only for page 1 with a non-empty job id. It finds that job's index and asks the
     * matching fragment for a search. For ids [11, 22, 33] and "22" the index is 1; an unknown id
     * falls back to index 0.
     */
    @Override
    public void request(int page, String jobId) {
        boolean action = page == 1;
        if (!action || TextUtils.isEmpty(jobId)) return;
        if (LList.isEmpty(jobs)) {
            return;
        }

        int size = jobs.size();
        int index = 0;
        long jobIdLong = LText.getLong(jobId);
        for (int i = 0; i < size; i++) {
            JobBean job = jobs.get(i);
            if (job != null && job.entityId == jobIdLong) {
                index = i;
                break;
            }
        }
        BListFragment fragment = LList.getElement(fragments, index);
        if (fragment == null) return;
        fragment.requestGeekSearch();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Floating views are dismissed for every result, whatever the request code.
        dismissFloatViews();
        // Handled codes: 300 job status change, 10001 purchase, 3000 keywords, 2 area and 1000
        // conditions. Each applies only with RESULT_OK, and 10001 checks that in its own branch.
        boolean changeJobStatus = requestCode == 300 && resultCode == Activity.RESULT_OK;
        boolean isSystemFilterResult = requestCode == 1000 && resultCode == Activity.RESULT_OK;
        boolean isDistrictResult = requestCode == 2 && resultCode == Activity.RESULT_OK;
        boolean isKeywordFilterResult = requestCode == 3000 && resultCode == Activity.RESULT_OK;

        if (changeJobStatus) {
            refreshJobFragment();
        } else if (requestCode == 10001) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    L.d("PurchaseSuccess", "PurchaseSuccess");
                    if (data.getSerializableExtra(AppConstants.DATA_ENTITY) instanceof PayResult) {
                        // A successful payment reloads jobs only when BossDataWatcher reports a
                        // change or a dirty mark, the same rule as the refresh broadcast.
                        if (BossDataWatcher.hasChanged() || BossDataWatcher.isDirty()) {
                            BossDataWatcher.setDirty(false);
                            ThreadHelper.newThread(loadJobsTask, "Broadcast-Refresh-" + ThreadHelper.nextThreadId()).start();
                        }
                    }
                }
            }
        } else if (isKeywordFilterResult) {
            if (data != null) {
                ArrayList<String> keywordList = data.getStringArrayListExtra(BossF1KeywordFilterActivity.KEY_KEYWORDS);
                filterManager.setKeywords(keywordList);
                // The count sets the keyword tab's number, and any count above 0 highlights the
                // tab.
                int count = keywordList.size();
                updateFilterTab("keyword", "关键词", count, count > 0);
                refreshCurrentJob(false);
            }
        } else if (isDistrictResult || isSystemFilterResult) {
            if (isDistrictResult) {
                if (data != null) {
                    LevelBean levelBean = (LevelBean) data.getSerializableExtra("intent_district_data");
                    DistanceLocationBean distanceLocationBean = (DistanceLocationBean) data.getSerializableExtra("intent_distance_data");
                    LevelBean subwayData = (LevelBean) data.getSerializableExtra("intent_subway_data");
                    filterManager.setDistrict(levelBean);
                    filterManager.setSubway(subwayData);
                    filterManager.setDistance(distanceLocationBean);
                    // onRefresh relabels the area tab from the new values before refreshCurrentJob
                    // sends them to the list.
                    onRefresh();
                    refreshCurrentJob(false);
                }
            } else if (isSystemFilterResult) {
                if (data != null) {
                    FilterFiltrateSelectActivity.Entity entity = (FilterFiltrateSelectActivity.Entity) data.getSerializableExtra("intent_condition_list");
                    if (entity != null) {
                        // The tab is highlighted only when at least one condition is selected, and
                        // its count shows how many.
                        boolean included = entity.selectedCount > 0;
                        filterManager.setSelectedFilters(entity.selectedFilterBean);
                        refreshCurrentJob(false);
                        updateFilterTab("condition", "筛选", entity.selectedCount, included);
                    }
                }
            }
        }
    }

    /**
     * Relabels the area tab, syncs the keyword tab, then rebuilds the elite or subscribe badge,
     * all for the current tab.
     */
    @Override
    public void onRefresh() {
        updateAreaLabel();
        updateKeywordLabel();
        updateTabBadges();
    }

    /**
     * Labels the area tab from FilterManager's area summary: element 0 is the name and element 1 a
     * count flag. A flag of 1 is shown as 0, so 1 gives 0 and 3 gives 3. The tab is highlighted
     * when the district or the distance has sub-levels. An empty name falls back to the fragment's
     * level name, then to "默认", and ensures the tab exists.
     */
    private void updateAreaLabel() {
        BListFragment fragment = LList.getElement(fragments, tabIndex);
        if (fragment == null) return;

        Object[] search = filterManager.getAreaSummary();
        String newAreaName = (String) search[0];
        // The (int) cast unboxes element 1 as an Integer, and getAreaSummary is called a second
        // time for it.
        int hasCondition = (int) filterManager.getAreaSummary()[1];

        LevelBean areaBean = filterManager.getDistrict();
        boolean isArea = areaBean != null && !LList.isEmpty(areaBean.subLevelModeList);
        DistanceLocationBean locationBean = filterManager.getDistance();
        boolean isDistrict = locationBean != null
                && null != locationBean.distance
                && !LList.isEmpty(locationBean.distance.subLevelModeList);

        if (TextUtils.isEmpty(newAreaName)) {
            if (fragment.experienceLevel != null && !TextUtils.isEmpty(fragment.experienceLevel.name)) {
                newAreaName = fragment.experienceLevel.name;
            } else {
                newAreaName = "默认";
            }
            updateAreaTab(fragment.experienceLevel);
        }
        updateFilterTab("area", newAreaName, hasCondition == 1 ? 0 : hasCondition, isArea || isDistrict);
    }

    /**
     * Same rule as updateKeywordTab, but it reads geekEntranceFlag straight from the current
     * fragment.
     */
    private void updateKeywordLabel() {
        BListFragment fragment = LList.getElement(fragments, tabIndex);
        if (fragment == null) return;

        FilterBarView.FilterBarConditionTab keywordTab = filterBar.findRightTab("keyword");
        if (filterManager.getSortType() == 10000 || filterManager.getSortType() == 10001 || !fragment.geekEntranceFlag) {
            if (keywordTab != null) filterBar.removeRightTab("keyword");
        } else {
            if (keywordTab == null) {
                boolean hasNew = SP.get().getBoolean(KEY_FILTER_KEYWORDS_NEW_TAG + "_" + UserManager.getUid() + "_" + UserManager.getUserRole().get(), true);
                keywordTab = new FilterBarView.FilterBarConditionTab("关键词", "keyword", hasNew);
                filterBar.addRightTab(keywordTab);
            }
        }
    }

    /**
     * Shows an elite (type 1) or subscribe (type 2) left tab with a badge taken from the current
     * fragment. Any other type leaves the left tabs as they are.
     */
    private void updateTabBadges() {
        BListFragment fragment = LList.getElement(fragments, tabIndex);
        if (fragment == null) return;
        int type = fragment.showEntrance;
        String tabTitle = fragment.entranceText;

        // 精选入口
        if (type == 1) {
            FilterBarView.FilterBarTextTab eliteTab = filterBar.findLeftTab("elite");
            if (eliteTab != null) {
                filterBar.removeLeftTab("elite");
            }
            // A tab that was found is reused and keeps its old title; only a new tab takes
            // entranceText or the default title.
            if (eliteTab == null) {
                eliteTab = new FilterBarView.FilterBarTextTab(TextUtils.isEmpty(tabTitle) ? "精选" : tabTitle, "elite");
            }
            eliteTab.badgeCount = fragment.newGeekCount;
            // After removing the old tab, the tab is inserted before the last left tab. With
            // "suggestion" and "latest" the size is 2, so it lands at index 1, between them.
            int pos = filterBar.getLeftTabTotalSize() - 1;
            if (pos >= 0) {
                filterBar.addLeftTab(eliteTab, pos);
            }
        }
        // 订阅入口
        else if (type == 2) {
            FilterBarView.FilterBarTextTab subscribeTab = filterBar.findLeftTab("subscribe");
            if (subscribeTab != null) {
                filterBar.removeLeftTab("subscribe");
            }
            if (subscribeTab == null) {
                subscribeTab = new FilterBarView.FilterBarTextTab(TextUtils.isEmpty(tabTitle) ? "订阅" : tabTitle, "subscribe");
            }
            // 红点记录
            Set<String> dots = SpManager.getInstance().getUserPreferences().getStringSet("subscribe_red_dot_record", null);
            // A job id in the "subscribe_red_dot_record" set hides its subscribe count; without a
            // current job the check looks for an empty string.
            if (dots == null) {
                dots = new HashSet<>();
            }
            if (dots.contains(currentJob != null ? String.valueOf(currentJob.entityId) : "")) {
                subscribeTab.badgeCount = 0;
            } else {
                subscribeTab.badgeCount = fragment.newSubscribeCount;
            }

            // A positive new-geek count overrides the subscribe count, even for a job in the
            // record set.
            if (fragment.newGeekCount > 0) {
                subscribeTab.badgeCount = fragment.newGeekCount;
            }

            int pos = filterBar.getLeftTabTotalSize() - 1;
            if (pos >= 0) {
                filterBar.addLeftTab(subscribeTab, pos);
            }
        }

    }

    /**
     * Sets the count, title and highlight of a right tab and redraws the bar; it does nothing when
     * the tab is absent.
     */
    private void updateFilterTab(String tag, String text, int count, boolean included) {
        FilterBarView.FilterBarConditionTab tab = filterBar.findRightTab(tag);
        if (tab != null) {
            tab.count = count;
            tab.title = text;
            tab.highlighted = included;
            filterBar.refresh();
        }
    }

    private void setFilterTabFlag(String tag, boolean show) {
        // Does nothing when the tab is absent, as it is for "condition" under the elite and
        // subscribe sorts.
        FilterBarView.FilterBarConditionTab tab = filterBar.findRightTab(tag);
        if (tab != null) {
            tab.showNewTag = show;
            filterBar.refresh();
        }
    }

    /**
     * Finds the current job's index by entityId and asks that page to reload its presenter data.
     * The index stays -1 when the job is no longer listed, and the null check guards the lookup.
     */
    private void refreshJobFragment() {
        if (currentJob == null) return;
        int index = -1;
        for (int i = 0, size = jobs.size(); i < size; i++) {
            JobBean job = jobs.get(i);
            if (job != null && job.entityId == currentJob.entityId) {
                index = i;
                break;
            }
        }
        BListFragment fragment = LList.getElement(fragments, index);
        if (fragment == null) return;
        fragment.refreshPresenterData();
    }

    public void scrollToJob(long jobId) {
        // Ids of 0 or less, an empty job list or an id not in the list leave the pager where it
        // is.
        if (jobId <= 0) return;
        if (LList.isEmpty(jobs)) return;
        // The loop runs over a copy of jobs, so it sees a fixed list.
        List<JobBean> list = new ArrayList<>(jobs);
        int index = -1;
        for (int i = 0, j = list.size(); i < j; i++) {
            JobBean job = list.get(i);
            if (job.entityId == jobId) {
                index = i;
                break;
            }
        }
        if (index < 0) return;
        viewPager.setCurrentItem(index);

        GetBossBlockVipStatusResponse response = UserGrayFeatureManager.getInstance().getBossVipStatus();
        boolean showTag = response != null && response.isFunctionAvailable();
        if (showTag) {
            handler.sendEmptyMessageDelayed(21, 200L);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops every page listener and child view, and empties fragments, so no callback reaches
        // this fragment's pages afterwards.
        if (viewPager != null) {
            viewPager.clearOnPageChangeListeners();
            viewPager.removeAllViews();
        }
        if (fragments != null) {
            fragments.clear();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the screen-memory receiver if openFilterPage registered one and it has not yet
        // unregistered itself.
        unregisterScreenMemoryReceiver();
    }

    /**
     * 发送刷新服务器缓存的条件栏
     */
    public static void sendScreenMemoryReset(long jobId) {
        // Broadcasts the job id whose saved filter memory was reset; a receiver registered by
        // openFilterPage restarts that job's list load.
        Intent intent = new Intent("action_screen_memory_reset");
        intent.putExtra("data_screen_memory_reset_jobid", jobId);
        BroadcastUtils.sendBroadcast(App.getAppContext(), intent);
    }

    public void registerScreenMemoryReceiver() {
        // The null check keeps repeated filter-page openings from registering more than one
        // receiver.
        if (screenMemoryReceiver == null) {
            screenMemoryReceiver = new ServerScreenMemoryResetReceiver();
            BroadcastUtils.registerReceiver(
                    App.getAppContext(),
                    screenMemoryReceiver,
                    "action_screen_memory_reset");
        }
    }

    public void unregisterScreenMemoryReceiver() {
        if (screenMemoryReceiver != null) {
            BroadcastUtils.unregisterReceiver(
                    App.getAppContext(),
                    screenMemoryReceiver);
            // Clearing the field lets registerScreenMemoryReceiver register again the next time
            // the filter page opens.
            screenMemoryReceiver = null;
        }
    }

    /**
     * Non-null only between registerScreenMemoryReceiver and unregisterScreenMemoryReceiver.
     */
    public ServerScreenMemoryResetReceiver screenMemoryReceiver;

    /**
     * One-shot receiver: it restarts the current fragment's presenter load when the broadcast's
     * job id matches that fragment. It unregisters itself after any matching action, whether or
     * not the id matched.
     */
    public class ServerScreenMemoryResetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "action_screen_memory_reset".equals(intent.getAction())) {
                // A missing extra reads as -1, which is compared against the current fragment's
                // job id.
                long jobId = intent.getLongExtra("data_screen_memory_reset_jobid", -1);

                BListFragment fragment = LList.getElement(fragments, tabIndex);
                if (fragment != null && fragment.getJobId() == jobId) {
                    fragment.startPresenterLoad();
                }
                unregisterScreenMemoryReceiver();
            }
        }
    }
}
