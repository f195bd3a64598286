/*
 * Shows one tab of an interaction list as a pull-to-refresh, auto-paging list of geek cards, with
 * the tab picked by the integer `type` given to newInstance. A refresh sets pageNo to 1 and sends
 * one of two requests: the refined-list request for type 4, or the batched tag request for every
 * other type. The callbacks rebuild or extend the shared dataList and paramList, then call
 * refreshList, which rebinds the adapter and updates the empty state, the job filter bar and the
 * unread marks. Broadcast receivers registered in onViewCreated and released in destroy change
 * dataList in place, re-fetch scene cards or load the next page when the commend helpers ask for
 * one.
 */
package com.mitera.bosszhpin.module_boss.component.message.interact;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.JobUpdatePresenter;
import com.mitera.bradelia.common.ProgressView;
import com.mitera.bradelia.common.cardfilter.CardFilter;
import com.mitera.bradelia.common.cardfilter.GeekCardFilter;
import com.mitera.bradelia.common.cardfilter.GeekListFilter;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.ContactManager;
import com.mitera.bradelia.data.user.JobPreferenceData;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsDispatcher;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.exception.ListAnalyticsException;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.commend.CommendBroadcastHelper;
import com.mitera.bradelia.module.commend.CommendBroadcastHelper2;
import com.mitera.bradelia.module.commend.activity.advanced.SearchAdvancedActivity2;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.main.activity.MainActivity;
import com.mitera.bradelia.module.contacts.adapter.GeekCardAdapter;
import com.mitera.bradelia.module.main.listener.GeekCardClickListener;
import com.mitera.bradelia.module.main.listener.JobDelayClickListener;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.module.main.fragment.boss.PositionFilterDialog;
import com.mitera.bradelia.module.main.fragment.contacts.BaseInteractFragment;
import com.mitera.bradelia.module.main.fragment.manager.InteractCache;
import com.mitera.bradelia.module.main.state.JobSceneHolder;
import com.mitera.bradelia.module.resume.MyResumeEditActivity;
import com.mitera.bosszhpin.module_boss.ResourceIds;
import com.mitera.bosszhpin.module_boss.ResourceIds.BossDrawableRes;
import com.mitera.bosszhpin.module_boss.ResourceIds.BossIdRes;
import com.mitera.bosszhpin.module_boss.ResourceIds.BossLayoutRes;
import com.mitera.bosszhpin.module_boss.ResourceIds.BossStringRes;
import com.mitera.bosszhpin.module_boss.ResourceIds.BossStyleRes;
import com.mitera.bradelia.module_boss_export.BossViewNavigator;
import com.mitera.bradelia.module_boss_export.entity.TempResumeParam;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.NewTabViewLayout;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshListView;
import com.mitera.bradelia.views.tip.TipBar;
import com.mitera.bradelia.views.tip.TipManager;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.SP;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import zpui.lib.ui.statelayout.StateLayoutManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.bradelia.api.BossGetCardRequest;
import net.bradelia.api.BossGetF2CardResponse;
import net.bradelia.api.BossGetGeekResponse;
import net.bradelia.api.BossGetGeekTagRequest;
import net.bradelia.api.DynamicUrlRequest;
import net.bradelia.api.GeekGetShowGarbageDialogRequest;
import net.bradelia.api.GeekIsShowDialogResponse;
import net.bradelia.api.GetGeekListByTagBatchRequest;
import net.bradelia.api.GetGeekListByTagBatchResponse;
import net.bradelia.api.GetRefinedGeekListRequest;
import net.bradelia.api.GetRefinedGeekListResponse;
import net.bradelia.api.GetSceneCardRequest;
import net.bradelia.api.GetSceneCardResponse;
import net.bradelia.api.SuccessResponse;
import net.bradelia.api.bean.BossChatMeFormBean;
import net.bradelia.api.bean.ServerF2EntryCardBean;
import net.bradelia.api.bean.ServerF2InterestVipInfoBean;
import net.bradelia.api.bean.ServerF2VipInfoBean;
import net.bradelia.api.bean.ServerGeekCardBean;
import net.bradelia.api.bean.ServerGeekListBean;
import net.bradelia.api.bean.ServerInteractBean;
import net.bradelia.api.bean.ServerSceneCardBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * Acts as its own list item-click handler (to open the resume pager), as the ProgressView handed
 * to JobUpdatePresenter, and as the auto-load listener, which refreshList attaches only while
 * hasMore is true.
 */
public class BossSubInteractFragment extends BaseInteractFragment implements AdapterView.OnItemClickListener, ProgressView, SwipeRefreshListView.OnAutoLoadingListener {
    /**
     * Label shown in the lazily built tab view and returned by getTabName.
     */
    private String tabName;
    /**
     * Unread dot inside tabView; it stays null until getTabView inflates it, so refreshPointView
     * does nothing before that.
     */
    private View pointView;
    private SwipeRefreshListView listView;
    private View headerView;
    private View tabView;
    /**
     * When true, the empty-view button finishes the hosting activity after it broadcasts the
     * main-index change.
     */
    private boolean finishOnAction;
    /**
     * Sent as topId on list requests. loadTopId sets it in onViewCreated, and clearTopId empties
     * it after the first successful response, so later pages and refreshes send an empty string.
     */
    private String topId;

    /**
     * Preference key prefix. The receiver and the page-1 load both append "_" + uid + "_" + role,
     * so an entry-card dismissal is remembered separately for each user and role.
     */
    private static final String CLOSE_GEEK_SCENE_CARD_KEY = AppConstants.PACKAGE_NAME + ".KEY_CLOSE_GEEK_SCENE_CARD";

    /**
     * Mixed item list that the adapter renders: the chat-form bean, ServerGeekCardBean or
     * ServerGeekListBean cards, at most one ServerF2EntryCardBean, and GetSceneCardResponse scene
     * entries. It is cleared at the start of each page-1 response and appended to on later pages.
     */
    private List<Object> dataList = new ArrayList<>();
    /**
     * Filter applied to each page of geek cards. It is cleared together with dataList on page 1,
     * so its state covers the pages of one refresh.
     */
    private final CardFilter<ServerGeekCardBean> cardFilter = new GeekCardFilter();
    private GeekCardAdapter adapter;
    /**
     * Filter for the refined list, created lazily in the first refined-list response.
     */
    private GeekListFilter geekListFilter;
    /**
     * One ParamBean per non-null card across all loaded pages. It is built from the unfiltered
     * response lists and passed to the resume pager and to commend results.
     */
    private List<ParamBean> paramList = new ArrayList<>();
    /**
     * 1-based page counter. loadNextPage increments it before requesting, and the failure
     * callbacks decrement it (only when above 1) so the same page is requested again next time.
     */
    private int pageNo = 1;

    private StateLayoutManager stateLayout;

    /**
     * Copied from the last successful response. It decides whether auto-loading is attached and
     * whether a "no more" footer is added.
     */
    private boolean hasMore;
    /**
     * Set in onStart when a page after the first begins. sendResultIfNeeded does nothing unless it
     * is set, and only its success path clears it again.
     */
    private boolean loadingMore;
    private CommendBroadcastHelper2 commendHelper2;

    /**
     * Used only when the logged-in role is BOSS; registerReceivers picks this helper or the older
     * one based on role.
     */
    private CommendBroadcastHelper2.RequestListener requestListener2 = this::onCommendRequestResult;

    /**
     * Loads the next page only when the helper reports index 3 and exp equal to this tab's type in
     * decimal. For example, type 2 reacts to exp "2" and ignores "1". onItemClick sets
     * TempResumeParam.tag in the same form.
     */
    private void onCommendRequestResult(int index, String exp) {
        if (index == 3 && LText.equal(exp, String.valueOf(type))) {
            loadNextPage();
        }
    }

    private CommendBroadcastHelper commendHelper;

    /**
     * Listener for the non-BOSS helper; its matching rule is the same as onCommendRequestResult.
     */
    private CommendBroadcastHelper.RequestListener requestListener = this::onCommendResult;

    private void onCommendResult(int index, String exp) {
        if (index == 3 && LText.equal(exp, String.valueOf(type))) {
            loadNextPage();
        }
    }

    private LinearLayout filterContainer;
    private MTextView filterText;
    /**
     * Job filter sent with every request. 0 means no job is selected; resetJobFilter and the
     * single-job branch of the filter receiver both set it back to 0.
     */
    private long jobId;

    /**
     * Both actions are handled by jobSceneReceiver, which checks the tab type before acting.
     */
    private static final String[] CLOSE_ACTIONS = new String[]{
            AppConstants.RECEIVER_CLOSE_SCENE_CARD,
            AppConstants.RECEIVER_CLOSE_GEEK_SCENE_CARD,
    };

    /**
     * Sets the fields directly on the new instance rather than through an arguments Bundle.
     */
    public static BossSubInteractFragment newInstance(int type, String tabName, boolean finishOnAction) {
        BossSubInteractFragment fragment = new BossSubInteractFragment();
        fragment.type = type;
        fragment.tabName = tabName;
        fragment.finishOnAction = finishOnAction;
        return fragment;
    }

    /**
     * Kept only to satisfy the base class; the tab is identified by type instead.
     */
    @Override
    @Deprecated
    public void setTabIndex(int index) {
    }

    @Override
    public int getType() {
        return type;
    }

    /**
     * Reads the unread count from the InteractCache summary bean for this tab: getInterested for
     * 0, getViewedMe for 1, getNewGeek for 2, getRefinedGeek for 4. Type 3, any other type, or a
     * missing bean gives 0.
     */
    @Override
    public int getNoneReadCount() {
        ServerInteractBean bean = null;
        switch (type) {
            case 0:
                bean = InteractCache.getInstance().getInterested();
                break;
            case 1:
                bean = InteractCache.getInstance().getViewedMe();
                break;
            case 2:
                bean = InteractCache.getInstance().getNewGeek();
                break;
            case 4:
                bean = InteractCache.getInstance().getRefinedGeek();
                break;
        }
        return bean == null ? 0 : bean.noneReadCount;
    }

    @Override
    public String getTabName() {
        return tabName;
    }

    /**
     * Inflated once with the application context and cached. The first call also finds pointView
     * and sets the dot from the current unread count.
     */
    @Override
    public View getTabView() {
        if (tabView == null) {
            tabView = LayoutInflater.from(App.getAppContext()).inflate(BossLayoutRes.view_contacts_tab_point_title, null);
            MTextView nameView = tabView.findViewById(BossIdRes.tv_name);
            nameView.setText(tabName);
            pointView = tabView.findViewById(BossIdRes.v_point);
            refreshPointView();
        }
        return tabView;
    }

    /**
     * Refreshes only when logged in, listView exists, and either no adapter has been built, no
     * items are shown, or unread items are waiting. For example, with an adapter, five items and
     * an unread count of 0, nothing happens.
     */
    @Override
    public void setAutoRefresh() {
        if (UserManager.isLoggedIn() && (adapter == null || LList.isEmpty(dataList) || getNoneReadCount() > 0) && listView != null) {
            listView.autoRefresh();
        }
    }

    /**
     * Triggers the conditional refresh when the parent BossInteractFragment reports it is
     * displaying, and also when this fragment is hosted by BossInteractActivity and resumed.
     */
    @Override
    public void onDisplay() {
        super.onDisplay();
        if (BossInteractFragment.isDisplaying()) {
            setAutoRefresh();
        }
        if (activity instanceof BossInteractActivity && isResumed()) {
            setAutoRefresh();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(BossLayoutRes.fragment_contacts_msg_notify, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // topId is read before the pull-refresh listener is attached, so the first request carries
        // it. loadTopId removes any one-shot cached value, so the value is used only once.
        topId = loadTopId();
        registerReceivers();
        tipBar = view.findViewById(BossIdRes.tip_bar);
        listView = view.findViewById(BossIdRes.sub_interact_list);
        // The state layout wraps the list, so the empty template built in showEmptyView replaces
        // the list area.
        stateLayout= new StateLayoutManager(getContext(), listView);
        listView.setOnPullRefreshListener(new SwipeRefreshListView.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                refreshFirstPage();
            }
        });
        listView.getRefreshableView().setOnItemClickListener(this);
        // Type 4 gets the elite header at once. headerText is still null at this point, so the
        // header's tip bar stays hidden until a response supplies text.
        if (type == 4) {
            headerView = createEliteHeader();
            listView.addHeader(headerView);
        }
        filterContainer = view.findViewById(BossIdRes.mFilterContainer);
        filterText = view.findViewById(BossIdRes.mFilter);
        setUserVisibleHint(getUserVisibleHint());
        // Only type 1 listens for resume-hide broadcasts, which reload the list. destroy
        // unregisters this receiver for every type.
        if (type == 1) {
            BroadcastUtils.registerReceiver(getContext(), resumeHideReceiver, AppConstants.RECEIVER_GEEK_RESUME_HIDE_ACTION);
        }
    }

    @Override
    public void onAutoLoad() {
        loadNextPage();
    }

    private void clearTopId() {
        topId = "";
    }

    /**
     * Takes the one-shot id from InteractCache first; removeCachedString consumes it. If that id
     * is empty, it falls back to the topId of this tab's summary bean. With no bean (type 3 or an
     * uncached summary), the empty cached value is returned.
     */
    private String loadTopId() {
        String id = InteractCache.getInstance().removeCachedString(type);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        ServerInteractBean bean = null;
        switch (type) {
            case 0:
                bean = InteractCache.getInstance().getInterested();
                break;
            case 1:
                bean = InteractCache.getInstance().getViewedMe();
                break;
            case 2:
                bean = InteractCache.getInstance().getNewGeek();
                break;
            case 4:
                bean = InteractCache.getInstance().getRefinedGeek();
                break;
        }
        return bean == null ? id : bean.topId;
    }

    /**
     * Handles scene-card closes. On type 2 it records the close in JobSceneHolder, then
     * re-requests that scene type, so the card is replaced or removed. On type 1 it removes the
     * first entry card and stores the dismissal flag, which the page-1 load reads before it
     * inserts the entry card.
     */
    private BroadcastReceiver jobSceneReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, AppConstants.RECEIVER_CLOSE_SCENE_CARD)) {
                if (type == 2) {
                    int sceneType = intent.getIntExtra(AppConstants.SCENE_CARD_TYPE, 0);
                    long jobId = intent.getLongExtra(AppConstants.SCENE_CARD_JOB_ID, 0L);
                    int source = intent.getIntExtra(AppConstants.SCENE_CARD_SOURCE, 0);
                    JobSceneHolder.closeSceneCard(jobId, source, sceneType);
                    // The sceneType extra becomes the prolongType that requestSceneCard matches
                    // against the existing scene entries.
                    requestSceneCard(sceneType);
                }
            } else if (TextUtils.equals(action, AppConstants.RECEIVER_CLOSE_GEEK_SCENE_CARD)) {
                if (type == 1) {
                    if (adapter != null && !LList.isEmpty(dataList)) {
                        Iterator<Object> iterator = dataList.iterator();
                        while (iterator.hasNext()) {
                            if (iterator.next() instanceof ServerF2EntryCardBean) {
                                iterator.remove();
                                break;
                            }
                        }
                        refreshList();
                        // The flag is written only when the adapter exists and the list was
                        // non-empty, inside the same branch as the removal.
                        SP.get().putBoolean(CLOSE_GEEK_SCENE_CARD_KEY + "_" + UserManager.getUid() + "_" + UserManager.getUserRole().get(), true);
                    }
                }
            }
        }
    };

    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // This action is registered but produces no work here.
            if (LText.equal(action, AppConstants.RECEIVER_REFRESH_INTERACT)) {
                return;
            } else if (LText.equal(action, AppConstants.RECEIVER_RESUME_ALREADY_CLICKED)) {
                if (adapter == null || LList.isEmpty(dataList)) {
                    return;
                }
                String id = intent.getStringExtra(AppConstants.DATA_SECURITY_ID);
                boolean clicked = false;
                for (Object data : dataList) {
                    if (data instanceof ServerGeekCardBean) {
                        ServerGeekCardBean bean = (ServerGeekCardBean) data;
                        if (TextUtils.equals(bean.securityId, id)) {
                            bean.clicked = true;
                            bean.viewed = true;
                            clicked = true;
                            break;
                        }
                    } else if (data instanceof ServerGeekListBean) {
                        ServerGeekListBean bean = (ServerGeekListBean) data;
                        if (TextUtils.equals(bean.securityId, id)) {
                            bean.viewed = true;
                            clicked = true;
                            break;
                        }
                    }
                }
                if (clicked) {
                    adapter.notifyDataSetChanged();
                }
            } else if (LText.equal(action, AppConstants.RECEIVER_CONTACT_REFRESH_ACTION)) {
                refreshPointView();
            } else if (LText.equal(action, AppConstants.RECEIVER_REFRESH_FILTER)) {
                if (isFilterEnabled()) {
                    if (hasMultipleJobs()) {
                        showFilterBarAnimated();
                        if (jobId != 0L && isSelectedJobMissing()) {
                            resetJobFilter();
                            if (listView != null) {
                                listView.autoRefresh();
                            }
                        }
                    } else {
                        jobId = 0L;
                        filterContainer.setVisibility(View.GONE);
                    }
                }
            }
        }
    };

    /**
     * Shows the dot only for a positive unread count. Before getTabView runs there is no dot, and
     * the call returns at once.
     */
    private void refreshPointView() {
        if (pointView == null) {
            return;
        }
        int count = getNoneReadCount();
        if (count > 0) {
            pointView.setVisibility(View.VISIBLE);
        } else {
            pointView.setVisibility(View.GONE);
        }
    }

    /**
     * The first call builds the adapter over dataList, wires the job-delay and virtual-call
     * listeners, and binds list analytics. Later calls push dataList again, because the page-1
     * scene insert may replace the reference. Page-1 renders also scroll to the top, update the
     * empty state and set up the filter bar. Every call marks the tab read at the end.
     */
    private void refreshList() {
        if (adapter == null) {
            adapter = new GeekCardAdapter(activity, dataList);
            adapter.setOnJobDelayClickListener(new JobDelayClickListener() {
                @Override
                public void onDelayClick(long jobId, String jobTitle) {
                    // Hands this fragment to the presenter as its ProgressView.
                    new JobUpdatePresenter(activity, BossSubInteractFragment.this).delayRecruit(jobId, jobTitle);
                }
            });
            adapter.setOnVirtualCallClickListener(new GeekCardClickListener() {
                @Override
                public void onVirtualCallClick(ServerGeekCardBean bean) {
                    // The click is tracked before the activity type is checked, so it is recorded
                    // even when no call is started.
                    AnalyticsTracker.create()
                            .setAction("biz-item-directcall-click")
                            .putLong("p", bean.geekId)
                            .putLong("p2", bean.jobId)
                            .putLong("p3", bean.expectId)
                            .put("p4", "f2-click")
                            .put("p5", bean.securityId)
                            .send();
                    // Virtual calls start only when hosted by MainActivity; under other activities
                    // the click only sends the tracking event.
                    if (activity instanceof MainActivity) {
                        ((MainActivity) activity).startVirtualCall(bean, "f2-click");
                    }
                }
            });
            listView.setAdapter(adapter);
            // A failure to bind list analytics is only printed; the adapter stays set.
            try {
                ArrayMap<String, String> extra = new ArrayMap<>(1);
                AnalyticsDispatcher.getInstance().bindList(listView.getRefreshableView(), extra);
            } catch (ListAnalyticsException e) {
                e.printStackTrace();
            }
        } else {
            adapter.setData(dataList);
            adapter.notifyDataSetChanged();
        }
        // Auto-loading is detached once the last page arrives, so scrolling to the end no longer
        // calls loadNextPage.
        listView.setOnAutoLoadingListener(hasMore ? this : null);
        if (pageNo == 1) {
            // Posted so that the selection is applied after the list has laid out the new rows.
            listView.post(() -> scrollToTop());
            updateEmptyState(dataList);
            showJobFilterHint();
        }
        markCurrentTabRead();
    }

    private void scrollToTop() {
        listView.getRefreshableView().setSelection(0);
    }

    /**
     * Asks the server whether to show the resume tip. The request tag is 1 for tab 0 and 2 for tab
     * 1; other tabs leave the default tag. The dialog opens only if the activity is not finishing,
     * the fragment is not detached, the response says to show it, and tabIndex still equals type.
     */
    private void showGarbageCheck(final int tabIndex) {
        GeekGetShowGarbageDialogRequest showGarbageDialogRequest = new GeekGetShowGarbageDialogRequest(new ApiRequestCallback<GeekIsShowDialogResponse>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onFailed(HttpError error) {
            }

            @Override
            public void onSuccess(RequestExtras<GeekIsShowDialogResponse> response) {
                if (!activity.isFinishing() && !isDetached() && response != null && response.value != null) {
                    if (response.value.isShowDialog() && tabIndex == type) {
                        if (tabIndex == 0) {
                            AnalyticsTracker.create().setAction("f2-modify-resume-popup").put("p", "1").send();
                            showGarbageTipDialog(activity.getString(BossStringRes.string_my_resume_garbage_tip_collection_tab));
                        } else if (tabIndex == 1) {
                            AnalyticsTracker.create().setAction("f2-modify-resume-popup").put("p", "2").send();
                            showGarbageTipDialog(activity.getString(BossStringRes.string_my_resume_garbage_tip_see_tab));
                        }
                    }
                }
            }
        });
        if (tabIndex == 0) {
            showGarbageDialogRequest.tag = 1;
        } else if (tabIndex == 1) {
            showGarbageDialogRequest.tag = 2;
        }
        HttpLauncher.execute(showGarbageDialogRequest);
    }

    /**
     * Builds a bottom dialog with the given text. Close only dismisses it. Submit sends a click
     * event for tab 0 or 1, opens the resume editor, and then dismisses.
     */
    private void showGarbageTipDialog(final String textContent) {
        final View view = View.inflate(activity, BossLayoutRes.layout_resume_garbage_tip_dialog, null);
        final BottomViewDialog dialog = new BottomViewDialog(activity, BossStyleRes.BottomViewTheme_Defalut, view);
        dialog.setAnimation(BossStyleRes.BottomToTopAnim);
        TextView desc = view.findViewById(BossIdRes.txt_desc);
        desc.setText(textContent);
        view.findViewById(BossIdRes.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null)
                    dialog.dismiss();
            }
        });
        view.findViewById(BossIdRes.txt_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 0) {
                    AnalyticsTracker.create().setAction("f2-modify-resume-click").put("p", "1").send();
                } else if (type == 1) {
                    AnalyticsTracker.create().setAction("f2-modify-resume-click").put("p", "2").send();
                }
                MyResumeEditActivity.start(activity);
                dialog.dismiss();
            }
        });
        dialog.show(true);
    }

    /**
     * A single Runnable instance, so removeCallbacks in the scroll callback can cancel a delayed
     * show that is still pending.
     */
    private Runnable showFilterRunnable = this::showFilterBarNow;
    /**
     * Reused across refreshes. Its fields are overwritten only when a page-1 response carries an
     * F2 card response, so a response without one keeps the previous values and may still add it
     * to the list.
     */
    private final BossChatMeFormBean chatMeForm = new BossChatMeFormBean();

    /**
     * True for type 2 only when logged in, and for type 4 regardless of login.
     */
    private boolean isFilterEnabled() {
        return (UserManager.isLoggedIn() && type == 2) || 4 == type;
    }

    /**
     * Opens the position dialog with the current jobId. A selection updates the label and jobId,
     * and autoRefresh then reloads page 1 with the new job.
     */
    private View.OnClickListener filterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AnalyticsTracker.create().setAction("f2-newgeek-filter").save();
            PositionFilterDialog filterDialog = new PositionFilterDialog(activity);
            filterDialog.setListener((jobId, jobName) -> {
                filterText.setText(abbreviateTitle(jobName));
                BossSubInteractFragment.this.jobId = jobId;
                listView.autoRefresh();
            });
            filterDialog.show(jobId);
        }
    };

    /**
     * Keeps at most 9 characters and appends "...". A 12-character title becomes its first 9
     * characters plus "...", a 9-character title is unchanged, and null gives an empty string.
     */
    private String abbreviateTitle(String title){
        if(title == null){
            return "";
        }
        String ret = title;
        if(title.length() > 9){
            ret = title.substring(0,9)+"...";
        }
        return ret;
    }
    private void showFilterBarNow() {
        showFilterBarAnimated();
    }

    /**
     * Fades the bar in over 500 ms and attaches the click listener, but only when the bar is GONE.
     * A bar that is already visible or INVISIBLE is left unchanged.
     */
    private void showFilterBarAnimated() {
        if (filterContainer.getVisibility() == View.GONE) {
            filterContainer.setVisibility(View.VISIBLE);
            AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
            animation.setDuration(500);
            animation.setRepeatCount(0);
            filterContainer.startAnimation(animation);
            filterContainer.setOnClickListener(filterClickListener);
        }
    }

    /**
     * Linear scan of the logged-in user's jobs. It returns true when none has this jobId, which
     * includes an empty job list.
     */
    private boolean isSelectedJobMissing() {
        for (JobBean job : UserManager.getJobList(UserManager.getLoginUser())) {
            if (job.id == jobId) {
                return false;
            }
        }
        return true;
    }

    /**
     * True only for two or more jobs; the bar is pointless with a single job.
     */
    private boolean hasMultipleJobs() {
        return LList.getCount(UserManager.getJobList(UserManager.getLoginUser())) > 1;
    }

    private void resetJobFilter() {
        jobId = 0L;
        filterText.setText("筛选职位");
    }

    /**
     * Runs after page-1 renders. With an empty list it drops the list's scroll listener; the bar
     * is hidden if no job is selected, and otherwise shown (with several jobs) so the filter can
     * be changed. With items and several jobs the bar is shown, hides during touch scrolls and
     * flings, and reappears 500 ms after scrolling goes idle.
     */
    private void showJobFilterHint() {
        if (!isFilterEnabled()) {
            return;
        }
        if (LList.isEmpty(dataList)) {
            listView.getRefreshableView().setOnScrollListener(null);
            if (0L == jobId) {
                filterContainer.setVisibility(View.GONE);
            } else {
                if (hasMultipleJobs()) {
                    showFilterBarAnimated();
                }
            }
        } else {
            if (hasMultipleJobs()) {
                showFilterBarAnimated();
                listView.setOnScrollCallBack(new SwipeRefreshListView.OnScrollCallBack() {
                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                    }

                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
                                || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                            // Cancelling the pending show first stops a delayed show from an
                            // earlier idle state from reopening the bar in the middle of a scroll.
                            App.get().getMainHandler().removeCallbacks(showFilterRunnable);
                            filterContainer.setVisibility(View.GONE);
                        } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                            if (hasMultipleJobs()) {
                                App.get().getMainHandler().postDelayed(showFilterRunnable, 500);
                            }
                        }
                    }
                });
                filterContainer.setOnClickListener(filterClickListener);
            }
        }
    }

    private TipBar tipBar;

    /**
     * Runs after each geek-list page. Type 0 builds an interest VIP tip. Type 3 builds a VIP guide
     * tip plus a footer whose text depends on the price status. All other types add the standard
     * footer only when there are no more pages and at least 5 items.
     */
    private void updateFooter(BossGetGeekResponse response) {
        if (type == 0) {
            tipBar.setVisibility(View.GONE);
            final ServerF2InterestVipInfoBean interestInfo = response.interestedVipInfo;
            if (interestInfo != null) {
                int status = interestInfo.vipStatus;
                // Only a positive status produces a tip; status 1 additionally gets a close
                // button.
                if (status > 0) {
                    TipManager.Tip tip = new TipManager.Tip();
                    tip.content = interestInfo.text;
                    if (status == 1) {
                        tip.closeListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                tipBar.setVisibility(View.GONE);
                                sendCloseUrl(interestInfo.closeUrl);
                            }

                            // Fire-and-forget call to the close URL; an empty URL is skipped and
                            // the result is ignored.
                            private void sendCloseUrl(String url) {
                                if (TextUtils.isEmpty(url)) {
                                    return;
                                }
                                DynamicUrlRequest request = new DynamicUrlRequest(new ApiRequestCallback<SuccessResponse>() {
                                    @Override
                                    public void onComplete() {
                                    }

                                    @Override
                                    public void onFailed(HttpError error) {
                                    }

                                    @Override
                                    public void onSuccess(RequestExtras<SuccessResponse> response) {
                                    }
                                }, url);
                                HttpLauncher.execute(request);
                            }
                        };
                    }

                    // The action button needs both a URL and a label; if either is empty, the tip
                    // has no action listener and the button is hidden below.
                    if (!TextUtils.isEmpty(interestInfo.actionUrl) && !TextUtils.isEmpty(interestInfo.buttonDesc)) {
                        tip.actionText = interestInfo.buttonDesc;
                        tip.actionListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                new ProtocolHandler(activity, interestInfo.actionUrl).handle();
                            }
                        };
                    }


                    // The custom view copies the tip's content. Close and action buttons are
                    // hidden when their listeners were never set.
                    View view = LayoutInflater.from(activity).inflate(BossLayoutRes.view_vip_tip_bar, null);
                    ImageView tipCloseBtn = view.findViewById(BossIdRes.close_iv);
                    MTextView contentText = view.findViewById(BossIdRes.tv_content_desc);
                    MTextView tipActionBtn = view.findViewById(BossIdRes.tv_action);

                    contentText.setText(tip.content);
                    if (tip.closeListener != null) {
                        tipCloseBtn.setVisibility(View.VISIBLE);
                        tipCloseBtn.setOnClickListener(tip.closeListener);
                    } else {
                        tipCloseBtn.setVisibility(View.GONE);
                    }
                    if (tip.actionListener != null) {
                        tipActionBtn.setVisibility(View.VISIBLE);
                        tipActionBtn.setText(tip.actionText);
                        tipActionBtn.setOnClickListener(tip.actionListener);
                    } else {
                        tipActionBtn.setVisibility(View.GONE);
                    }
                    tipBar.addTip("VIP_INFO_INTEREST", tip);
                    tipBar.setCustomView(view);
                }
            }
        } else if (type == 3) {
            ServerF2VipInfoBean vipInfo = response.vipInfo;
            tipBar.setVisibility(View.GONE);
            // Stays 0 when vipInfo is missing or its status is not positive, so the footer further
            // down then uses the second text.
            int vipPriceStatus = 0;
            if (vipInfo != null && vipInfo.vipPriceStatus > 0) {
                boolean exposurable = vipInfo.limitedFree;
                // The tab layout receives this tab's index 3 and the limitedFree flag.
                NewTabViewLayout.updateVipFreeState(activity, 3, exposurable);
                vipPriceStatus = vipInfo.vipPriceStatus;
                TipManager.Tip tip = new TipManager.Tip();
                tip.content = vipInfo.discountText;
                if (!TextUtils.isEmpty(vipInfo.arrowDesc)) {
                    tip.actionText = vipInfo.arrowDesc;
                }
                if (!TextUtils.isEmpty(vipInfo.actionUrl)) {
                    tip.actionListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new ProtocolHandler(activity, vipInfo.actionUrl).handle();
                            AnalyticsTracker.create().setAction("vip-f3-guide").send();
                        }
                    };
                }
                int resId = ResourceIds.BossLayoutRes.view_vip_tip_bar_guide;
                View view = LayoutInflater.from(activity).inflate(resId, null);
                MTextView content = view.findViewById(BossIdRes.tv_content);
                content.setText(tip.content);
                MTextView link = view.findViewById(BossIdRes.tv_action);
                // The link is shown only when both a label and a listener exist.
                if (!TextUtils.isEmpty(tip.actionText) && tip.actionListener != null) {
                    link.setVisibility(View.VISIBLE);
                    link.setText(tip.actionText);
                    link.setOnClickListener(tip.actionListener);
                } else {
                    link.setVisibility(View.GONE);
                }
                tipBar.addTip("VIP_INFO", tip);
                tipBar.setCustomView(view);
            }

            // The old footer is removed first, so footers do not pile up as pages load.
            if (vipFooterView != null) {
                listView.getRefreshableView().removeFooterView(vipFooterView);
                vipFooterView = null;
            }
            // Type 3 adds a footer whenever the last page is in and the list is non-empty; the
            // text depends on whether vipPriceStatus is 1.
            if (!hasMore && !LList.isEmpty(dataList)) {
                vipFooterView = LayoutInflater.from(activity).inflate(BossLayoutRes.footer_contacts_list, null);
                TextView noMore = vipFooterView.findViewById(BossIdRes.tv_bottom);
                noMore.setText(vipPriceStatus == 1 ? "升级VIP可以查看更多哦~" : "已加载全部");
                listView.getRefreshableView().addFooterView(vipFooterView);
            }
        } else {
            if (vipFooterView != null) {
                listView.getRefreshableView().removeFooterView(vipFooterView);
                vipFooterView = null;
            }
            // For example, with 4 items and no more pages, no footer is added; with 5 items, one
            // is.
            if (!hasMore && LList.getCount(dataList) >= 5) {
                vipFooterView = LayoutInflater.from(activity).inflate(BossLayoutRes.footer_contacts_list, null);
                TextView noMore = vipFooterView.findViewById(BossIdRes.tv_bottom);
                noMore.setText(BossStringRes.string_list_footer_text);
                listView.getRefreshableView().addFooterView(vipFooterView);
            }
        }
    }

    /**
     * Footer shared by the type-3 and default branches of updateFooter.
     */
    private View vipFooterView;

    /**
     * An empty list shows the empty view, and for type 0 it also runs the tip check. Separately,
     * type 1 runs the check whenever it has fewer than 10 items, including none. For example, 3
     * items run it on type 1 but not on type 0.
     */
    private <T> void updateEmptyState(List<T> dataList) {
        if (LList.isEmpty(dataList)) {
            showEmptyView();
            if (type == 0) {
                showGarbageCheck(type);
            }
        } else {
            hideEmptyView();
        }
        if (type == 1 && LList.getCount(dataList) < 10) {
            showGarbageCheck(type);
        }
    }

    /**
     * Re-saves this tab's summary bean with a second argument of false. It then broadcasts a
     * contacts refresh and updates the dot. Types without a case (such as 3) only broadcast and
     * refresh the dot.
     */
    private void markCurrentTabRead() {
        switch (type) {
            case 0: {
                ServerInteractBean bean = InteractCache.getInstance().getInterested();
                if (bean != null) {
                    InteractCache.getInstance().saveInterested(bean, false);
                }
            }
            break;
            case 1: {
                ServerInteractBean bean = InteractCache.getInstance().getViewedMe();
                if (bean != null) {
                    InteractCache.getInstance().saveViewedMe(bean, false);
                }
            }
            break;
            case 2: {
                ServerInteractBean bean = InteractCache.getInstance().getNewGeek();
                if (bean != null) {
                    InteractCache.getInstance().saveNewGeek(bean, false);
                }
            }
            break;
            case 4: {
                ServerInteractBean bean = InteractCache.getInstance().getRefinedGeek();
                if (bean != null) {
                    InteractCache.getInstance().saveRefinedGeek(bean, false);
                }
            }
            break;
        }
        ContactManager.broadcastContactsRefresh(activity);
        refreshPointView();
    }

    /**
     * Sends one batched request. The geek tag request is always included. A scene-card request is
     * added only for type 2 on page 1, and a card request only for type 1 on page 1.
     */
    private void requestGeekCardList() {
        GetGeekListByTagBatchRequest request = new GetGeekListByTagBatchRequest(new ApiRequestCallback<GetGeekListByTagBatchResponse>() {
            @Override
            public void onStart() {
                // Only pages after the first mark loadingMore, so commend results are sent only
                // for loads of further pages.
                if (pageNo > 1) {
                    loadingMore = true;
                }
            }

            @Override
            public void onSuccess(RequestExtras<GetGeekListByTagBatchResponse> response) {
                GetGeekListByTagBatchResponse value = response.value;
                GetSceneCardResponse sceneResponse = value.sceneCardResponse;
                BossGetGeekResponse geekResponse = value.getGeekResponse;
                BossGetF2CardResponse bossGetF2CardResponse = value.f2CardResponse;
                // Page 1 first clears the list, params and filter. The chat form goes first when
                // showChart is 1, ahead of any cards.
                if (pageNo == 1) {
                    dataList.clear();
                    paramList.clear();
                    cardFilter.clear();
                    if (bossGetF2CardResponse != null) {
                        chatMeForm.showChart = bossGetF2CardResponse.showChart;
                        chatMeForm.buttonText = bossGetF2CardResponse.buttonText;
                        chatMeForm.buttonUrl = bossGetF2CardResponse.buttonUrl;
                        chatMeForm.chartList = bossGetF2CardResponse.chartList;
                    }
                    if (chatMeForm.showChart == 1) {
                        dataList.add(chatMeForm);
                    }
                }
                // Everything below needs the geek response. Without it the list is not refreshed
                // and topId is kept for the next try.
                if (geekResponse != null) {
                    hasMore = geekResponse.hasMore;
                    List<ServerGeekCardBean> r = geekResponse.cardList;
                    List<?> geeks = cardFilter.filterAll(r);
                    List<ParamBean> params = toParamBeans(r);
                    ParamBean param = null;
                    // On pages after the first, the first card of the new page becomes the param
                    // reported to the commend helper; on page 1 it stays null.
                    if (params != null && !params.isEmpty()) {
                        paramList.addAll(params);
                        if (pageNo > 1) {
                            param = params.get(0);
                        }
                    }
                    if (!LList.isEmpty(geeks)) {
                        dataList.addAll(geeks);
                    }
                    boolean hasDismiss = SP.get().getBoolean(CLOSE_GEEK_SCENE_CARD_KEY + "_" + UserManager.getUid() + "_" + UserManager.getUserRole().get(), false);
                    // The entry card is inserted only if the list has none and the user has not
                    // dismissed it for this uid and role.
                    int entryPosition = findEntryCardPosition(geekResponse.itemCard);
                    if (entryPosition >= 0 && !hasDismiss) {
                        LList.addElement(dataList, geekResponse.itemCard, entryPosition);
                    }
                    // Scene cards are placed only on page 1 and only when the page brought cards.
                    if (!LList.isEmpty(r) && pageNo == 1) {
                        dataList = insertSceneCard(dataList, sceneResponse);
                    }
                    refreshList();
                    updateFooter(geekResponse);
                    sendResultIfNeeded(true, paramList, param, hasMore);

                    clearTopId();
                }
            }

            // Returns null for an empty or null list and skips null cards. The result is therefore
            // not filtered the same way as the displayed list.
            private List<ParamBean> toParamBeans(List<ServerGeekCardBean> cards) {
                if (LList.isEmpty(cards)) {
                    return null;
                }
                List<ParamBean> params = new ArrayList<>(cards.size());
                for (ServerGeekCardBean card : cards) {
                    if (card == null) {
                        continue;
                    }
                    ParamBean param = toParamBean(card);
                    params.add(param);
                }
                return params;
            }

            // Every param gets from = 3 and entrance = 5; refined-list params set
            // itemPaySourceEntrance instead.
            private ParamBean toParamBean(ServerGeekCardBean card) {
                ParamBean param = new ParamBean();
                param.securityId = card.securityId;
                param.userId = card.geekId;
                param.jobId = card.jobId;
                param.expectId = card.expectId;
                param.lid = card.lid;
                param.from = 3;
                param.geekName = card.geekName;
                param.degreeName = card.geekDegree;
                param.experienceName = card.geekWorkYear;
                param.entrance = 5;
                return param;
            }

            // Returns -1 if the bean is null or an entry card is already in the list. Otherwise it
            // counts geek cards until the first clicked one and passes that count as the insert
            // position. For example, unclicked A and B followed by clicked C give 2. With no
            // clicked card the result is the total number of geek cards. Non-card items are not
            // counted.
            private int findEntryCardPosition(ServerF2EntryCardBean bean) {
                if (bean == null) {
                    return -1;
                }
                for (Object obj : dataList) {
                    if (obj instanceof ServerF2EntryCardBean) {
                        return -1;
                    }
                }
                int total = dataList.size();
                int index = 0;
                for (int i = 0; i < total; i++) {
                    Object obj = dataList.get(i);
                    if (obj instanceof ServerGeekCardBean) {
                        ServerGeekCardBean card = (ServerGeekCardBean) obj;
                        if (card.clicked) {
                            return index;
                        } else {
                            index++;
                        }
                    }
                }
                return index;
            }

            // Creates a list if given null. The scene entry goes at response.index, but an index
            // at or past the end is clamped to the size; for example, index 20 with 8 items
            // becomes 8. Non-positive indexes are passed to LList.addElement as given.
            private List<Object> insertSceneCard(List<Object> dataList, GetSceneCardResponse response) {
                if (dataList == null) {
                    dataList = new ArrayList<>();
                }
                if (response != null && response.data != null) {
                    if (response.index <= 0) {
                        LList.addElement(dataList, response, response.index);
                    } else if (response.index >= dataList.size()) {
                        LList.addElement(dataList, response, dataList.size());
                    } else {
                        LList.addElement(dataList, response, response.index);
                    }
                }
                return dataList;
            }

            // Ends the pull or auto-load indicator on both success and failure.
            @Override
            public void onComplete() {
                listView.completeRefresh();
            }

            // Shows the error and reports the failure to the commend helper. It then moves pageNo
            // back so the next auto-load asks for the same page; page 1 stays 1.
            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
                sendResultIfNeeded(false, paramList, null, false);
                if (pageNo > 1) {
                    pageNo--;
                }
            }
        });

        BossGetGeekTagRequest tagRequest = new BossGetGeekTagRequest();
        tagRequest.jobId = jobId;
        tagRequest.page = pageNo;
        tagRequest.tag = getGeekTag();
        // Once clearTopId has run, later requests send an empty topId instead of null.
        tagRequest.topId = TextUtils.isEmpty(topId) ? "" : topId;

        request.geekTagRequest = tagRequest;
        if (type == 2 && pageNo == 1) {
            GetSceneCardRequest getSceneCardRequest = new GetSceneCardRequest();
            getSceneCardRequest.source = 2;
            getSceneCardRequest.jobId = jobId;
            request.sceneCardRequest = getSceneCardRequest;
        }

        if (type == 1 && pageNo == 1) {
            request.getCardRequest = new BossGetCardRequest();
        }
        HttpLauncher.execute(request);
    }

    /**
     * Maps the tab type to the server tag: 0 to 4, 1 to 2, 2 to 1, 3 to 8. Any other type gives 0;
     * type 4 never reaches this because it uses the refined-list request.
     */
    private int getGeekTag() {
        int tag = 0;
        if (type == 0) {
            tag = 4;
        } else if (type == 1) {
            tag = 2;
        } else if (type == 2) {
            tag = 1;
        } else if (type == 3) {
            tag = 8;
        }
        return tag;
    }

    /**
     * Footer added by the refined list once its last page has loaded.
     */
    private View eliteFooterView;
    /**
     * Most recent non-empty header text from a refined response. createEliteHeader reads it, and
     * showHeader keeps the old value when a response brings none.
     */
    private String headerText;

    /**
     * Builds the header view with a tip bar, which is hidden while headerText is empty.
     */
    private View createEliteHeader() {
        View view = LayoutInflater.from(activity).inflate(BossLayoutRes.view_header_elite_geek_text, null);
        TipBar tipBar = view.findViewById(BossIdRes.tip_bar);
        if (TextUtils.isEmpty(headerText)) {
            tipBar.setVisibility(View.GONE);
        } else {
            tipBar.setVisibility(View.VISIBLE);
            TipManager.Tip tip = new TipManager.Tip();
            tip.contentLeftIcon = BossDrawableRes.ic_elite_geek_header_icon;
            tip.content = headerText;
            tipBar.showTip(tip);
        }
        return view;
    }

    /**
     * List request used by type 4. Page 1 clears list state before the null check, so a null value
     * leaves the old rows in the adapter without refreshing it. The header, footer, commend result
     * and topId update only when a value is present.
     */
    private void requestRefinedGeekList() {
        GetRefinedGeekListRequest request = new GetRefinedGeekListRequest(new ApiRequestCallback<GetRefinedGeekListResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetRefinedGeekListResponse> response) {
                if (geekListFilter == null) {
                    geekListFilter = new GeekListFilter();
                }
                if (pageNo == 1) {
                    dataList.clear();
                    paramList.clear();
                    geekListFilter.clear();
                }
                GetRefinedGeekListResponse value = response.value;
                if (value != null) {
                    hasMore = value.hasMore;
                    List<ServerGeekListBean> r = value.geekCardList;
                    // The refined filter is cleared only on page 1, so its state covers the pages
                    // of one refresh.
                    List<Object> geeks = geekListFilter.filterAll(r);
                    List<ParamBean> params = toParamBeans(r);
                    ParamBean param = null;
                    if (params != null && !params.isEmpty()) {
                        paramList.addAll(params);
                        if (pageNo > 1) {
                            param = params.get(0);
                        }
                    }
                    if (!LList.isEmpty(geeks)) {
                        dataList.addAll(geeks);
                    }
                    refreshList();
                    // Header and footer are rebuilt after each page, so the footer appears only
                    // after the last page.
                    showHeader(value.headerText);
                    showFooter();
                    sendResultIfNeeded(true, paramList, param, hasMore);

                    clearTopId();
                }
            }

            // Same rules as the geek-card version: null for an empty list, and null entries
            // skipped.
            private List<ParamBean> toParamBeans(List<ServerGeekListBean> cards) {
                if (LList.isEmpty(cards)) {
                    return null;
                }
                List<ParamBean> params = new ArrayList<>(cards.size());
                for (ServerGeekListBean card : cards) {
                    if (card == null) {
                        continue;
                    }
                    ParamBean param = toParamBean(card);
                    params.add(param);
                }
                return params;
            }

            // Unlike the geek-card params, these set itemPaySourceEntrance and leave entrance
            // unset.
            private ParamBean toParamBean(ServerGeekListBean card) {
                ParamBean param = new ParamBean();
                param.securityId = card.securityId;
                param.userId = card.userId;
                param.jobId = card.jobId;
                param.expectId = card.expectId;
                param.lid = card.lid;
                param.from = 3;
                param.geekName = card.name;
                param.degreeName = card.highestDegreeName;
                param.experienceName = card.workYear;
                param.itemPaySourceEntrance = "choicest_geek_f2";
                return param;
            }

            // Always removes the current header. A new one is added only for non-empty text, so an
            // empty header text on a later page drops the header.
            private void showHeader(String text) {
                if (headerView != null) {
                    listView.getRefreshableView().removeHeaderView(headerView);
                    headerView = null;
                }
                if (!TextUtils.isEmpty(text)) {
                    headerText = text;
                    headerView = createEliteHeader();
                    listView.getRefreshableView().addHeaderView(headerView);
                }
            }

            // Adds the footer only when the last page has arrived and at least one item is shown.
            // Its button opens advanced search for the current job.
            private void showFooter() {
                if (eliteFooterView != null) {
                    listView.getRefreshableView().removeFooterView(eliteFooterView);
                    eliteFooterView = null;
                }
                if (!hasMore && !LList.isEmpty(dataList)) {
                    eliteFooterView = createFooterView();
                    listView.getRefreshableView().addFooterView(eliteFooterView);
                }
            }

            private View createFooterView() {
                View view = LayoutInflater.from(activity).inflate(BossLayoutRes.view_footer_elite_geek, null);
                MTextView title = view.findViewById(BossIdRes.tv_footer_title);
                // Clears every compound drawable on the footer title.
                title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                View action = view.findViewById(BossIdRes.btn_footer_action);
                action.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JobBean job = JobPreferenceData.getCurrentJob();
                        SearchAdvancedActivity2.start(activity, job);
                    }
                });
                return view;
            }

            @Override
            public void onComplete() {
                listView.completeRefresh();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
                sendResultIfNeeded(false, paramList, null, false);
                if (pageNo > 1) {
                    pageNo--;
                }
            }
        });

        // Page and job filter come from the fragment fields at send time, so they must be set
        // before this call.
        request.source = 2;
        request.jobId = jobId;
        request.page = pageNo;
        HttpLauncher.execute(request);
    }

    /**
     * Resets the page before checking login. When logged out no request is sent, so no completion
     * callback ends the refresh indicator.
     */
    private void refreshFirstPage() {
        pageNo = 1;
        if (UserManager.isLoggedIn()) {
            if (type == 4) {
                requestRefinedGeekList();
            } else {
                requestGeekCardList();
            }
        }
    }

    /**
     * The increment comes first, so the callbacks see the new page number; a failure later moves
     * it back.
     */
    private void loadNextPage() {
        pageNo++;
        if (UserManager.isLoggedIn()) {
            if (type == 4) {
                requestRefinedGeekList();
            } else {
                requestGeekCardList();
            }
        }
    }

    /**
     * Picks the title and button text from the role, the type, and whether the user has any jobs.
     * The button switches the main index to 0 (and may finish the activity), opens advanced search
     * for type 4 with a job, or opens the publish-job protocol when there are no jobs.
     */
    private void showEmptyView() {
        int descId;
        int txtResId;

        // Computed once and captured by the button listener, so a click uses the job state from
        // when the empty view was built.
        boolean hasJob = !LList.isEmpty(UserManager.getJobList(UserManager.getLoginUser()));

        if (UserManager.isGeek()) {
            descId = BossStringRes.contacts_tab_btn_find_job;
            if (type == 0) {
                txtResId = BossStringRes.contacts_tab_none_data_gi2f;
            } else {
                txtResId = BossStringRes.contacts_tab_none_data_gl2f;
            }
        } else {
            if (type == 0) {
                if (hasJob) {
                    txtResId = BossStringRes.contacts_tab_none_data_i2f;
                    descId = BossStringRes.contacts_tab_btn_find_geek;
                } else {
                    txtResId = BossStringRes.contacts_tab_none_data_i2r;
                    descId = BossStringRes.contacts_tab_btn_release_job;
                }
            } else if (type == 2) {
                if (hasJob) {
                    txtResId = BossStringRes.contacts_tab_none_data_n2f;
                    descId = BossStringRes.contacts_tab_btn_find_geek;
                } else {
                    txtResId = BossStringRes.contacts_tab_none_data_n2r;
                    descId = BossStringRes.contacts_tab_btn_release_job;
                }
            } else if (type == 3) {
                if (hasJob) {
                    txtResId = BossStringRes.contacts_tab_none_data_s2f;
                    descId = BossStringRes.contacts_tab_btn_find_geek;
                } else {
                    txtResId = BossStringRes.contacts_tab_none_data_s2r;
                    descId = BossStringRes.contacts_tab_btn_release_job;
                }
            } else if (type == 4) {
                if (hasJob) {
                    txtResId = BossStringRes.contacts_tab_none_data_refined_geek;
                    descId = BossStringRes.contacts_tab_none_data_refined_geek_button;
                } else {
                    txtResId = BossStringRes.contacts_tab_none_data_s2r;
                    descId = BossStringRes.contacts_tab_btn_release_job;
                }
            } else {
                if (hasJob) {
                    txtResId = BossStringRes.contacts_tab_none_data_l2f;
                    descId = BossStringRes.contacts_tab_btn_find_geek;
                } else {
                    txtResId = BossStringRes.contacts_tab_none_data_l2r;
                    descId = BossStringRes.contacts_tab_btn_release_job;
                }
            }
        }

        //显示无数据的提示页
        if (activity != null) {
            View emptyView = new StateLayoutManager.TemplateBuilder(activity)
                    .setImageRes(BossDrawableRes.ic_search_job)
                    .setTitle(activity.getResources().getString(txtResId))
                    .setButton(activity.getResources().getString(descId), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (UserManager.isGeek()) {
                                Intent intent = new Intent(AppConstants.RECEIVER_CHANGE_MAIN_SELECT_INDEX_ACTION);
                                intent.putExtra(AppConstants.DATA_INT, 0);
                                activity.sendBroadcast(intent);
                                if (finishOnAction) {
                                    ActivityUtils.finishActivity((Context) activity);
                                }
                            } else {
                                if (hasJob) {
                                    if (type == 4) {
                                        JobBean job = JobPreferenceData.getCurrentJob();
                                        SearchAdvancedActivity2.start(activity, job);
                                    } else {
                                        Intent intent = new Intent(AppConstants.RECEIVER_CHANGE_MAIN_SELECT_INDEX_ACTION);
                                        intent.putExtra(AppConstants.DATA_INT, 0);
                                        activity.sendBroadcast(intent);
                                        if (finishOnAction) {
                                            ActivityUtils.finishActivity((Context) activity);
                                        }
                                    }
                                } else {
                                    new ProtocolHandler(activity, "bosszp://?type=publishjob").handle();
                                }
                            }
                        }
                    })
                    .build();
            stateLayout.getEmptyLayout().setCustomView(emptyView);
            stateLayout.showEmpty();
        }
        // dataList is cleared and pushed to the adapter so that rows from an earlier load do not
        // remain behind the empty view.
        if (adapter != null) {
            dataList.clear();
            adapter.setData(dataList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Removes whatever scene the state layout is showing and reveals the list again.
     */
    private void hideEmptyView() {
        stateLayout.removeScene();
    }

    /**
     * Registered only for type 1 in onViewCreated; it reloads through autoRefresh.
     */
    private BroadcastReceiver resumeHideReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, AppConstants.RECEIVER_GEEK_RESUME_HIDE_ACTION)) {
                listView.autoRefresh();
            }
        }
    };

    /**
     * The filter action is added only for filter-enabled tabs, so other tabs never get filter
     * refreshes. Only the BOSS role creates commendHelper2, so sendResultIfNeeded does nothing for
     * other roles.
     */
    private void registerReceivers() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(AppConstants.RECEIVER_CONTACT_REFRESH_ACTION);
        filter.addAction(AppConstants.RECEIVER_REFRESH_INTERACT);
        filter.addAction(AppConstants.RECEIVER_RESUME_ALREADY_CLICKED);
        if (isFilterEnabled()) {
            filter.addAction(AppConstants.RECEIVER_REFRESH_FILTER);
        }
        activity.registerReceiver(refreshReceiver, filter);
        BroadcastUtils.registerReceiver(activity, jobSceneReceiver, CLOSE_ACTIONS);
        if (UserManager.getUserRole() == ROLE.BOSS) {
            commendHelper2 = new CommendBroadcastHelper2(activity);
            commendHelper2.registerRequestReceiver().setRequestListener(requestListener2);
        } else {
            commendHelper = new CommendBroadcastHelper(activity);
            commendHelper.register().setRequestListener(requestListener);
        }
    }

    /**
     * Acts only while a load of a later page is in progress and the BOSS helper exists. A failed
     * request sends a request-failure error; a null param, as from a later page with no cards,
     * sends a data error. Otherwise it sends the whole paramList together with the new page's
     * first securityId, its from value and hasMore. Only this success path clears loadingMore.
     */
    private void sendResultIfNeeded(boolean requested, final List<ParamBean> paramList, final ParamBean param, boolean hasMore) {
        if (!loadingMore) {
            return;
        }
        if (commendHelper2 == null) {
            return;
        }
        if (!requested) {
            commendHelper2.sendError("请求失败");
            return;
        }
        if (param == null) {
            commendHelper2.sendError("数据错误");
            return;
        }
        commendHelper2.sendResult(paramList, param.securityId, param.from, hasMore);
        loadingMore = false;
    }

    /**
     * Null items and logged-out users are ignored. Both card kinds open the resume pager with the
     * full paramList, and the tag is set to this tab's type so that later next-page requests match
     * the commend listeners. Other item kinds (chat form, entry and scene cards) do nothing here.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object obj = parent.getItemAtPosition(position);
        if (obj == null) {
            return;
        }

        if (!UserManager.isLoggedIn()) {
            return;
        }
        TempResumeParam param;
        if (obj instanceof ServerGeekListBean) {
            ServerGeekListBean card = (ServerGeekListBean) obj;

            param = new TempResumeParam();
            param.userId = card.userId;
            param.jobId = card.jobId;
            param.expectId = card.expectId;
            param.from = 3;
            param.tag = String.valueOf(type);
            param.hasMoreData = hasMore;
            param.securityId = card.securityId;

            BossViewNavigator.openResumeListPager(activity, paramList, param);
        } else if (obj instanceof ServerGeekCardBean) {
            ServerGeekCardBean card = (ServerGeekCardBean) obj;
            param = new TempResumeParam();
            param.userId = card.geekId;
            param.jobId = card.jobId;
            param.expectId = card.expectId;
            param.from = 3;
            param.tag = String.valueOf(type);
            param.hasMoreData = hasMore;
            param.securityId = card.securityId;

            BossViewNavigator.openResumeListPager(activity, paramList, param);
        }
    }

    /**
     * Re-fetches the scene card for this job. The card is taken out on the worker thread; on
     * success a null card removes the matching scene entry, and otherwise the matching entry's
     * data is replaced. Matching uses prolongType, and only the first match changes. refreshList
     * runs even when nothing matched.
     */
    public void requestSceneCard(final int prolongType) {
        GetSceneCardRequest request = new GetSceneCardRequest(new ApiRequestCallback<GetSceneCardResponse>() {
            @Override
            public void handleInChildThread(RequestExtras<GetSceneCardResponse> response) {
                GetSceneCardResponse value = response.value;
                if (value != null) {
                    response.put("card", value.data);
                }
            }

            @Override
            public void onSuccess(RequestExtras<GetSceneCardResponse> response) {
                ServerSceneCardBean card = (ServerSceneCardBean) response.get("card");
                if (card == null) {
                    removeSceneCard();
                } else {
                    replaceSceneCard(card);
                }
                refreshList();
            }

            // Replaces the data of the existing response object in place; if no entry has this
            // prolongType, the new card is not added.
            private void replaceSceneCard(ServerSceneCardBean data) {
                int total = LList.getCount(dataList);
                if (total <= 0) {
                    return;
                }
                for (int i = 0; i < total; i++) {
                    Object obj = dataList.get(i);
                    if (!(obj instanceof GetSceneCardResponse)) {
                        continue;
                    }
                    GetSceneCardResponse scene = (GetSceneCardResponse) obj;
                    if (scene.data != null && scene.data.prolongType == prolongType) {
                        scene.data = data;
                        dataList.set(i, scene);
                        break;
                    }
                }
            }

            private void removeSceneCard() {
                if (LList.isEmpty(dataList)) {
                    return;
                }
                Iterator<Object> iterator = dataList.iterator();
                while (iterator.hasNext()) {
                    Object obj = iterator.next();
                    if (!(obj instanceof GetSceneCardResponse)) {
                        continue;
                    }
                    GetSceneCardResponse scene = (GetSceneCardResponse) obj;
                    if (scene.data != null && scene.data.prolongType == prolongType) {
                        iterator.remove();
                        break;
                    }
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
            }
        });

        request.source = 2;
        request.jobId = jobId;
        HttpLauncher.execute(request);
    }

    /**
     * Picks the helper to release from the current role and skips a helper that was never created.
     * It then drops the refresh and job-scene receivers.
     */
    private void unregisterAll() {
        if (UserManager.getUserRole() == ROLE.BOSS) {
            if (commendHelper2 != null) {
                commendHelper2.unregisterRequestReceiver();
            }
        } else if (commendHelper != null) {
            commendHelper.unregister();
        }
        unregisterReceiver(activity, refreshReceiver);
        BroadcastUtils.unregisterReceiver(activity, new BroadcastReceiver[]{jobSceneReceiver});
    }

    /**
     * Releases every receiver, including the resume-hide receiver that only type 1 registered.
     */
    @Override
    public void destroy() {
        unregisterAll();
        BroadcastUtils.unregisterReceiver(getContext(), new BroadcastReceiver[]{resumeHideReceiver});
    }
}
