package com.mitera.bradelia.module.main.fragment.contacts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.ProgressView;
import com.mitera.bradelia.common.cardfilter.CardFilter;
import com.mitera.bradelia.common.cardfilter.JobCardFilter;
import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.ContactManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsDispatcher;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.exception.ListAnalyticsException;
import com.mitera.bradelia.interact.SubInteractFragmentProvider;
import com.mitera.bradelia.module.commend.CommendBroadcastHelper;
import com.mitera.bradelia.module.commend.CommendBroadcastHelper2;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.main.activity.GeekInteractActivity;
import com.mitera.bradelia.module.main.adapter.JobListAdapter;
import com.mitera.bradelia.module.main.fragment.boss.PositionFilterDialog;
import com.mitera.bradelia.module.main.fragment.contacts.dialog.ContactsDzExpectDialog;
import com.mitera.bradelia.module.main.fragment.manager.InteractCache;
import com.mitera.bradelia.module.position.BossJobPagerActivity;
import com.mitera.bradelia.module.resume.MyResumeEditActivity;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.mitera.bradelia.utils.DeviceInfoUtil2;
import com.zalsara.lbase.util.LDate;
import com.mitera.bradelia.utils.prefs.migration.SpManager;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshListView;
import com.mitera.bradelia.views.tip.TipBar;
import com.mitera.bradelia.views.tip.TipManager;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.common.launch.ActivityUtils;
import zpui.lib.ui.statelayout.StateLayoutManager;
import zpui.lib.ui.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GeekGetBossResponse;
import net.bradelia.api.GeekGetBossTagRequest;
import net.bradelia.api.GeekGetShowGarbageDialogRequest;
import net.bradelia.api.GeekIsShowDialogResponse;
import net.bradelia.api.GetF3ItemCardRequest;
import net.bradelia.api.GetF3ItemCardResponse;
import net.bradelia.api.GetJobListByTagBatchRequest;
import net.bradelia.api.GetJobListByTagBatchResponse;
import net.bradelia.api.bean.ServerF2EntryCardBean;
import net.bradelia.api.bean.ServerF2PrivacySettingCardBean;
import net.bradelia.api.bean.ServerInteractBean;
import net.bradelia.api.bean.ServerJobCardBean;
import net.bradelia.api.bean.ServerKeyWordBean;
import net.bradelia.api.bean.ServerParamBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * Sub-tab of the interaction list for the job-seeker side. The type selects the tab: 0, 1 and 3
 * each read their own InteractCache bean, and any other value reports zero unread. Pages are
 * loaded one index at a time through a batch request, and the loaded cards are shared with the job
 * pager through broadcast helpers.
 */
public class GeekSubInteractFragment extends BaseInteractFragment implements AdapterView.OnItemClickListener,
        ProgressView, SubInteractFragmentProvider, SwipeRefreshListView.OnAutoLoadingListener {
    public static final int SOURCE_F2_INTERACT = 0;
    public static final int SOURCE_GEEK_INTERACT = 1;

    private static final String[] RECEIVERS = new String[]{
            AppConstants.RECEIVER_CLOSE_GEEK_SCENE_CARD,
    };
    private static final String KEY_CLOSE_GEEK_SCENE_CARD = AppConstants.PACKAGE_NAME + ".KEY_CLOSE_GEEK_SCENE_CARD";

    private SwipeRefreshListView listView;
    private StateLayoutManager stateLayoutManager;
    private TipBar tipViewMe;//顶部提示条
    private JobListAdapter jobListAdapter;
    private List<ParamBean> paramList = new ArrayList<>();
    private List<Object> jobInteractList = new ArrayList<>();
    private int index = 1;
    private int source = 0;
    private int requestCode;//请求码 用来做判段来源用的
    private String topId;
    private View titleView;//自定义TAB 用到的View
    private View titlePoint;//自定义TAB 右上角的红点 有未读就显示
    private String tabName;//自定义TAB 名称
    private long filterJobId;//过滤的职位ID
    private String f2NewPositionFilterCode;//过滤的职位字串
    private MTextView tvFilterText;//过滤文字描述

    private NewPositionTagView mKeyContainer;
    private ViewGroup vgDzTip;
    private List<ServerKeyWordBean> jobKeyWordList;

    private View footer;
    private CardFilter<ServerJobCardBean> castJobHandler;

    /**
     * Message what=1 toggles the floating guess-like tip. When arg1 is 1 the tip is shown; any
     * other arg1, including the default 0 from Message.obtain(handler, 1), hides it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                showGoGuessLikeView(msg.arg1 == 1);
            }
        }
    };

    private View.OnClickListener filterListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AnalyticsTracker.create().setAction("f2-newgeek-filter").save();
            PositionFilterDialog dialog = new PositionFilterDialog(activity);
            dialog.setListener((jobId, jobName) -> onPositionSelected(jobId, jobName));
            dialog.show(filterJobId);
        }

        // Choosing a position in the filter dialog stores its id and starts a pull refresh. The
        // label is cut by formatText, so "Senior Android Developer" is shown as "Senior An...".
        private void onPositionSelected(long jobId, String jobName) {
            tvFilterText.setText(formatText(jobName));
            filterJobId = jobId;
            listView.autoRefresh();
        }
    };

    private boolean isFinish;// 是否关闭父Activity
    private boolean hasMore;
    private boolean isRefreshJobDetail;
    private boolean isRefreshResumeDetail;

    private CommendBroadcastHelper jobPageHelper;
    private CommendBroadcastHelper2 resumePageHelper;

    /**
     * Leaves source at 0 and f2NewPositionFilterCode null, so no filter code is sent until a
     * keyword is picked.
     */
    public static GeekSubInteractFragment getInstance(int type, String tabName, boolean isFinish, int requestCode) {
        GeekSubInteractFragment fragment = new GeekSubInteractFragment();
        fragment.type = type;
        fragment.tabName = tabName;
        fragment.requestCode = requestCode;
        fragment.isFinish = isFinish;
        return fragment;
    }

    /**
     * Leaves tabName null, so a tab view built from this instance shows no name. The filterCode is
     * only sent to the server when type is 3.
     */
    public static GeekSubInteractFragment getInstance(int type, String filterCode, boolean isFinish, int source, int requestCode) {
        GeekSubInteractFragment fragment = new GeekSubInteractFragment();
        fragment.type = type;
        fragment.f2NewPositionFilterCode = filterCode;
        fragment.requestCode = requestCode;
        fragment.isFinish = isFinish;
        fragment.source = source;
        return fragment;
    }

    @Override
    @Deprecated
    public void setTabIndex(int index) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contacts_msg_notify, container, false);
    }

    private View getViewMeTipHeader() {
        View view = LayoutInflater.from(activity).inflate(R.layout.view_header_viewed_me_tips, null);
        tipViewMe = view.findViewById(R.id.tip_view_me);
        return view;
    }

    @Override
    public int getType() {
        return type;
    }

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
            case 3:
                bean = InteractCache.getInstance().getNewGeek();
                break;
        }
        return bean == null ? 0 : bean.noneReadCount;
    }

    @Override
    public String getTabName() {
        return tabName;
    }

    /**
     * The tab view is inflated once and then reused. titlePoint is only assigned here, so
     * updateTitle does nothing until this has been called.
     */
    @Override
    public View getTabView() {
        if (titleView == null) {
            titleView = LayoutInflater.from(App.getAppContext()).inflate(R.layout.view_contacts_tab_point_title, null);
            MTextView tvTabName = titleView.findViewById(R.id.tv_name);
            tvTabName.setText(tabName);
            titlePoint = titleView.findViewById(R.id.v_point);
            updateTitle();
        }
        return titleView;
    }


    /**
     * Refreshes only when there is nothing to show yet or the cache reports unread items. A list
     * that is already filled and fully read is left as it is.
     */
    @Override
    public void setAutoRefresh() {
        if (jobListAdapter == null || LList.isEmpty(jobInteractList) || getNoneReadCount() > 0) {
            if (listView != null) {
                listView.autoRefresh();
            }
        }
    }

    /**
     * Either condition can trigger a refresh. When both hold, autoRefresh is called twice.
     */
    @Override
    public void onDisplay() {
        super.onDisplay();
        if (GeekInteractFragment.hasAlreadyResumed()) {
            setAutoRefresh();
        }
        if (activity instanceof GeekInteractActivity && ((GeekInteractActivity) activity).isResumed()) {
            setAutoRefresh();
        }
    }

    private void updateTitle() {
        if (titlePoint != null) {
            int count = getNoneReadCount();
            titlePoint.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 请求是否需要弹出修改简历提示
     */
    private void requestIsShowDialog(final int tabType) {
        GeekGetShowGarbageDialogRequest request = new GeekGetShowGarbageDialogRequest(new ApiRequestCallback<GeekIsShowDialogResponse>() {
            @Override
            public void onSuccess(RequestExtras<GeekIsShowDialogResponse> response) {
                if (!ActivityUtils.isActivityAlive(activity)) {
                    return;
                }
                if (response == null || response.value == null || !response.value.isShowDialog()) {
                    return;
                }
                if (tabType == type) {
                    if (tabType == 0) {
                        AnalyticsTracker.create()
                                .setAction("f2-modify-resume-popup")
                                .put("p", "1")
                                .send();
                        showGarbageDialog(activity.getString(R.string.string_my_resume_garbage_tip_collection_tab));
                    } else if (tabType == 1) {
                        AnalyticsTracker.create()
                                .setAction("f2-modify-resume-popup")
                                .put("p", "2")
                                .send();
                        showGarbageDialog(activity.getString(R.string.string_my_resume_garbage_tip_see_tab));
                    }
                }
            }

            @Override
            public void onFailed(HttpError error) {
            }

            @Override
            public void onComplete() {
            }
        });
        if (tabType == 0) {
            request.tag = 1;
        } else if (tabType == 1) {
            request.tag = 2;
        }
        HttpLauncher.execute(request);
    }


    /**
     * Keeps at most 9 characters and appends "...". A null value becomes an empty string.
     */
    private String formatText(String value) {
        if (value == null) {
            return "";
        } else if (value.length() > 9) {
            return value.substring(0, 9) + "...";
        }
        return value;
    }

    //刷新BOSS列表的底导航栏
    private void refreshBossFooterView() {
        if (footer != null) {
            listView.getRefreshableView().removeFooterView(footer);
            footer = null;
        }

        if (hasMore || LList.getCount(jobInteractList) < 5) {
            return;
        }

        footer = LayoutInflater.from(activity).inflate(R.layout.footer_contacts_list, null);
        TextView textView = footer.findViewById(R.id.tv_bottom);
        textView.setText(R.string.string_list_footer_text);
        listView.getRefreshableView().addFooterView(footer);
    }

    //刷新列表
    private void refreshBossAdapter() {
        if (jobListAdapter == null) {
            jobListAdapter = new JobListAdapter(activity, jobInteractList);
            listView.setAdapter(jobListAdapter);
            try {
                ArrayMap<String, String> params = new ArrayMap<>(1);
                AnalyticsDispatcher.getInstance().bindList(listView.getRefreshableView(), params);
            } catch (ListAnalyticsException e) {
                e.printStackTrace();
            }
        } else {
            jobListAdapter.setItems(jobInteractList);
            jobListAdapter.notifyDataSetChanged();
        }
        listView.setOnAutoLoadingListener(hasMore ? this : null);

        // Scrolling back to the top and checking for an empty list only happen on the first page.
        // Appended pages keep the current scroll position.
        if (index == 1) {
            listView.getRefreshableView().setSelection(0);
            checkWeatherEmpty(jobInteractList);
        }
        initTitleCount();
    }

    /**
     * For type 0 the resume dialog is only requested when the list is empty. For type 1 it is
     * requested whenever fewer than 10 items are loaded, which includes an empty list.
     */
    private <T> void checkWeatherEmpty(List<T> list) {
        if (LList.isEmpty(list)) {
            showEmptyView();
            if (type == 0) {
                requestIsShowDialog(type);
            }
        } else {
            hideEmptyView();
        }
        if (type == 1 && LList.getCount(list) < 10) {
            requestIsShowDialog(type);
        }
    }

    /**
     * 展示修改简历提示弹窗
     */
    private void showGarbageDialog(String tips) {
        View view = View.inflate(activity, R.layout.layout_resume_garbage_tip_dialog, null);
        final BottomViewDialog dialog = new BottomViewDialog(activity, R.style.BottomViewTheme_Defalut, view);
        dialog.setAnimation(R.style.BottomToTopAnim);
        TextView tipsTv = view.findViewById(R.id.txt_desc);
        tipsTv.setText(tips);

        view.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        view.findViewById(R.id.txt_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Types other than 0 and 1 skip tracking but still open the resume editor.
                if (type == 0) {
                    AnalyticsTracker.create()
                            .setAction("f2-modify-resume-click")
                            .put("p", "1")
                            .send();
                } else if (type == 1) {
                    AnalyticsTracker.create()
                            .setAction("f2-modify-resume-click")
                            .put("p", "2")
                            .send();
                }

                MyResumeEditActivity.start(activity);
                dialog.dismiss();
            }
        });
        dialog.show(true);
    }

    //初始化标题 个数
    private void initTitleCount() {
        switch (type) {
            case 0:
                ServerInteractBean interestedBean = InteractCache.getInstance().getInterested();
                if (interestedBean != null) {
                    InteractCache.getInstance().saveInterested(interestedBean, false);
                }
                break;
            case 1:
                ServerInteractBean viewedMeBean = InteractCache.getInstance().getViewedMe();
                if (viewedMeBean != null) {
                    InteractCache.getInstance().saveViewedMe(viewedMeBean, false);
                }
                break;
            case 3:
                ServerInteractBean newGeekBean = InteractCache.getInstance().getNewGeek();
                if (newGeekBean != null) {
                    InteractCache.getInstance().saveNewGeek(newGeekBean, false);
                }
                break;
        }
        ContactManager.broadcastContactsRefresh(activity);
        updateTitle();
    }

    /**
     * 获取互动列表
     */
    private void getBossNotificationList() {
        GetJobListByTagBatchRequest getJobListByTagBatchRequest = new GetJobListByTagBatchRequest(new ApiRequestCallback<GetJobListByTagBatchResponse>() {
            @Override
            public void onStart() {
                // Only load-more pages, where index is above 1, mark that the job pager should get
                // the result broadcast. Page 1 does not.
                if (index > 1) {
                    isRefreshJobDetail = true;
                }
            }

            @Override
            public void onSuccess(RequestExtras<GetJobListByTagBatchResponse> extras) {
                if (!ActivityUtils.isActivityAlive(activity)) {
                    return;
                }
                GetJobListByTagBatchResponse batchResponse = extras.value;
                GeekGetBossResponse jobResonse = batchResponse.bossTagRequest;
                GetF3ItemCardResponse f3ItemCardRequest = batchResponse.f3ItemCardRequest;
                if (jobResonse != null) {
                    ServerKeyWordBean selectTab = findSelectedKeyWord(jobResonse.jobKeyWordList);
                    // On page 1 of type 3, a filter code that matches no selected keyword is
                    // cleared and the request is issued again. The current response is thrown
                    // away, so nothing below runs for it.
                    if (type == 3 && index == 1) {
                        if (!TextUtils.isEmpty(f2NewPositionFilterCode) && (selectTab == null || !TextUtils.equals(f2NewPositionFilterCode, selectTab.code))) {
                            f2NewPositionFilterCode = "";
                            refresh();
                            return;
                        }
                    }
                    if (castJobHandler == null) {
                        castJobHandler = new JobCardFilter();
                    }
                    hasMore = jobResonse.hasMore;
                    // Page 1 resets the list, the pager params and the duplicate filter, and hides
                    // the guess-like tip. Later pages only append to what is already there.
                    if (index == 1) {
                        jobInteractList.clear();
                        paramList.clear();
                        castJobHandler.clear();
                        vgDzTip.setTag(null);
                        vgDzTip.setVisibility(View.GONE);
                        vgDzTip.animate().alpha(0).translationY(DensityUtils.dp2px(activity, 50)).start();
                    }
                    List<ServerJobCardBean> jobList = jobResonse.cardList;
                    // paramList is built from the unfiltered jobList, while the display uses the
                    // filtered list. The two can differ in length when cards are filtered out.
                    List<Object> finalList = castJobHandler.filterAll(jobList);
                    List<ParamBean> itemParamList = toParamBeans(jobList);
                    ParamBean param = null;
                    if (itemParamList != null && !itemParamList.isEmpty()) {
                        paramList.addAll(itemParamList);
                        // The pager only gets an anchor param on later pages: the first card of
                        // that page.
                        if (index > 1) {
                            param = itemParamList.get(0);
                        }
                    }

                    if (!LList.isEmpty(finalList)) {
                        jobInteractList.addAll(finalList);
                    }
                    // findInsertIndex returns -1 when there is no entry card or the list already
                    // holds one, so the entry card is added at most once.
                    int insertIndex = findInsertIndex(jobResonse.itemCard);
                    if (insertIndex >= 0) {
                        LList.addElement(jobInteractList, jobResonse.itemCard, insertIndex);
                    }

                    // On page 1 of type 1, these prepends run in order: F3 card, then privacy
                    // card, then, for type 3, the banner. Each one goes to index 0, so the item
                    // added last ends up on top.
                    if (type == 1 && index == 1) {
                        jobInteractList = appendF3Card(jobInteractList, f3ItemCardRequest);
                    }

                    UserBean userBean = UserManager.getLoginUser();
                    // The agent row is shown when the agent setting is off. The resume row is
                    // shown when resumeStatus equals 1.
                    boolean showAgent = !DeviceInfoUtil2.isAgentOpen();
                    boolean showResumeStatus = userBean != null && userBean.geekInfo != null && userBean.geekInfo.resumeStatus == 1;

                    ServerF2PrivacySettingCardBean privacyCard = null;
                    if (1 == type && index == 1 && (showAgent || showResumeStatus)) {
                        privacyCard = new ServerF2PrivacySettingCardBean();
                        privacyCard.isShowResumeStatus = showResumeStatus;
                        privacyCard.isShowAgentStatus = showAgent;
                    }
                    if (privacyCard != null) {
                        jobInteractList = appendPrivacyCard(jobInteractList, privacyCard);
                    }

                    if (TextUtils.isEmpty(jobResonse.vipTopBarDesc)) {
                        tipViewMe.setVisibility(View.GONE);
                    } else {
                        tipViewMe.setVisibility(View.VISIBLE);
                        TipManager.Tip tip = new TipManager.Tip();
                        tip.content = jobResonse.vipTopBarDesc;
                        tip.contentLeftIcon = R.mipmap.ic_orange_notify;
                        tipViewMe.showTip(tip);
                    }

                    setupKeyWordContainer(jobResonse);
                    if (selectTab != null && selectTab.banner != null && selectTab.banner.isValid()) {
                        // Only a bannerType 2 banner is placed inline, and only on page 1.
                        // showGuessLikeDialog is still called on every page that has a valid
                        // banner.
                        if (index == 1 && selectTab.bannerType == 2) {
                            LList.addElement(jobInteractList, selectTab.banner, 0);
                        }
                        showGuessLikeDialog(selectTab);
                    }
                    refreshBossAdapter();
                    refreshBossFooterView();
                    // clearUID runs after a successful parse, so the topId is sent on the first
                    // request only.
                    sendRefreshJobDetailBroadcast(true, paramList, param, hasMore);
                    clearUID();
                }
            }

            // Returns the first keyword marked selected, or null when the list is empty or none is
            // selected.
            private ServerKeyWordBean findSelectedKeyWord(List<ServerKeyWordBean> jobKeyWordList) {
                if (LList.isEmpty(jobKeyWordList)) {
                    return null;
                }
                for (ServerKeyWordBean keyWord : jobKeyWordList) {
                    if (keyWord.selected) {
                        return keyWord;
                    }
                }
                return null;
            }

            // The keyword chips are rebuilt only on page 1 of type 3. Later pages keep the chips
            // that are already shown.
            private void setupKeyWordContainer(GeekGetBossResponse jobResonse) {
                if (type == 3 && index == 1) {
                    View view = getView();
                    if (view == null) {
                        return;
                    }
                    jobKeyWordList = jobResonse.jobKeyWordList;
                    mKeyContainer.setVisibility(LList.getCount(jobResonse.jobKeyWordList) > 0 ? View.VISIBLE : View.GONE);
                    mKeyContainer.removeAllViews();
                    view.findViewById(R.id.mDivider).setVisibility(View.GONE);
                    mKeyContainer.setCallBack(this::onKeyWordSelected);
                    mKeyContainer.setData(jobResonse.jobKeyWordList);
                }
            }

            private void onKeyWordSelected(ServerKeyWordBean serverKeyWordBean) {
                f2NewPositionFilterCode = serverKeyWordBean.code;
                listView.autoRefresh();
            }

            private List<ParamBean> toParamBeans(List<ServerJobCardBean> list) {
                if (LList.isEmpty(list)) {
                    return null;
                }
                List<ParamBean> result = new ArrayList<>(list.size());
                for (ServerJobCardBean job : list) {
                    if (job == null) {
                        continue;
                    }
                    result.add(toParamBean(job));
                }
                return result;
            }

            private ParamBean toParamBean(ServerJobCardBean job) {
                ParamBean param = new ParamBean();
                param.userId = job.bossId;
                param.jobId = job.jobId;
                param.securityId = job.securityId;
                param.expectId = job.expectId;
                param.lid = job.lid;
                param.from = 3;
                param.jobName = job.jobName;
                param.degreeName = job.jobDegree;
                param.city = job.cityName;
                return param;
            }

            // Places the entry card before the first clicked job card. The index counts job cards
            // only, so the card does not go after other item types at the front. If no job card is
            // clicked it goes after all job cards: with 3 unclicked cards the index is 3.
            private int findInsertIndex(ServerF2EntryCardBean itemCard) {
                if (itemCard != null) {
                    for (Object obj : jobInteractList) {
                        if (obj instanceof ServerF2EntryCardBean) {
                            return -1;
                        }
                    }

                    int visibleIndex = 0;
                    for (int i = 0, size = jobInteractList.size(); i < size; i++) {
                        Object obj = jobInteractList.get(i);
                        if (obj instanceof ServerJobCardBean) {
                            ServerJobCardBean jobCardBean = (ServerJobCardBean) obj;
                            if (jobCardBean.clicked) {
                                return visibleIndex;
                            }
                            visibleIndex++;
                        }
                    }
                    return visibleIndex;
                }
                return -1;
            }

            // A null list is replaced by a new one. The card is only prepended when at least one
            // of its flags is set.
            private List<Object> appendPrivacyCard(List<Object> jobList, ServerF2PrivacySettingCardBean card) {
                if (jobList == null) {
                    jobList = new ArrayList<>();
                }
                if (card != null && (card.isShowResumeStatus || card.isShowAgentStatus)) {
                    LList.addElement(jobList, card, 0);
                }
                return jobList;
            }

            private List<Object> appendF3Card(List<Object> jobList, GetF3ItemCardResponse f3ItemCardResponse) {
                if (jobList == null) {
                    jobList = new ArrayList<>();
                }
                if (f3ItemCardResponse != null && !LList.isEmpty(f3ItemCardResponse.chartList)) {
                    LList.addElement(jobList, f3ItemCardResponse, 0);
                }
                return jobList;
            }

            // A failed page still notifies the pager, so it stops waiting for results.
            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
                sendRefreshJobDetailBroadcast(false, paramList, null, false);
                if (index > 1) {
                    index--;
                }
            }

            @Override
            public void onComplete() {
                listView.completeRefresh();
            }
        });

        // topId is only non-empty before the first successful response, because clearUID then
        // empties it.
        GeekGetBossTagRequest geekGetBossRequest = new GeekGetBossTagRequest();
        geekGetBossRequest.page = index;
        geekGetBossRequest.tag = requestCode;
        geekGetBossRequest.topId = TextUtils.isEmpty(topId) ? "" : topId;
        if (type == 3 && !LText.empty(f2NewPositionFilterCode)) {
            geekGetBossRequest.filterCode = f2NewPositionFilterCode;
        }

        getJobListByTagBatchRequest.bossTagRequest = geekGetBossRequest;
        // The F3 card is only requested for type 1, which matches appendF3Card running only for
        // that type.
        if (type == 1) {
            getJobListByTagBatchRequest.f3ItemCardRequest = new GetF3ItemCardRequest();
        }
        HttpLauncher.execute(getJobListByTagBatchRequest);
    }

    /**
     * The bannerType 2 dialog fires only on the second page, after a 400 ms delay, and at most
     * once per calendar day through the stored timestamp. bannerType 1 sets up the floating tip
     * instead; its Tag holds the banner, which is what lets isCanGuessLikeShow return true.
     */
    private void showGuessLikeDialog(ServerKeyWordBean selectTab) {
        if (!ActivityUtils.isActivityAlive(activity) && type != 3) {
            return;
        }
        if (selectTab.bannerType == 2 && index == 2 && selectTab.banner.active) {
            mKeyContainer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (ActivityUtils.isActivityAlive(activity) && !LDate.isToday(SpManager.getInstance().getUserPreferences().getLong("geek_new_job_guess_like_dialog", 0))) {
                        SpManager.getInstance().getUserPreferences().edit()
                                .putLong("geek_new_job_guess_like_dialog", System.currentTimeMillis())
                                .apply();
                        new ContactsDzExpectDialog((BaseActivity) activity).showDialog(selectTab.banner);
                    }
                }
            }, 400);
        } else if (selectTab.bannerType == 1) {
            TextView tvSubtitle = vgDzTip.findViewById(R.id.tv_tip_subtitle);
            if (selectTab.banner.topContentHighLight != null) {
                tvSubtitle.setText(selectTab.banner.topContentHighLight.content);
            }
            vgDzTip.findViewById(R.id.btn_go).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    vgDzTip.setVisibility(View.GONE);
                    SpManager.getInstance().getUserPreferences().edit()
                            .putLong("geek_new_job_guess_like", System.currentTimeMillis())
                            .apply();
                    if (LList.isEmpty(jobKeyWordList)) {
                        return;
                    }
                    // The go button switches the filter to the first keyword whose bannerType is
                    // 2, then reloads from page 1.
                    for (ServerKeyWordBean keyWordBean : jobKeyWordList) {
                        if (keyWordBean.bannerType == 2) {
                            f2NewPositionFilterCode = keyWordBean.code;
                            refresh();
                            return;
                        }
                    }
                }
            });
            vgDzTip.findViewById(R.id.img_tip_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    vgDzTip.setVisibility(View.GONE);
                    SpManager.getInstance().getUserPreferences().edit()
                            .putLong("geek_new_job_guess_like", System.currentTimeMillis())
                            .apply();
                }
            });
            vgDzTip.setTag(selectTab.banner);
            showGoGuessLikeView(true);
        }
    }

    /**
     * True when a bannerType 1 banner is attached and the tip was not dismissed today.
     */
    boolean isCanGuessLikeShow() {
        return vgDzTip.getTag() != null && !LDate.isToday(SpManager.getInstance().getUserPreferences().getLong("geek_new_job_guess_like", 0));
    }

    /**
     * The page index is reset before the request, because the response handler decides between
     * clearing and appending based on index.
     */
    private void refresh() {
        index = 1;
        getBossNotificationList();
    }

    private void loadMore() {
        index++;
        getBossNotificationList();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topId = obtainTopId();
        register();
        listView = view.findViewById(R.id.sub_interact_list);
        stateLayoutManager = new StateLayoutManager(getContext(), listView);
        listView.setOnPullRefreshListener(() -> refresh());

        if (type == 3) {
            listView.setOnScrollCallBack(new SwipeRefreshListView.OnScrollCallBack() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // The scroll callback is only set for type 3. While scrolling the tip is
                    // hidden, and when scrolling stops it is shown. Pending messages are removed
                    // first, so only the latest scroll state applies. On the first page nothing
                    // happens.
                    if (index <= 1) {
                        return;
                    }
                    switch (scrollState) {
                        case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                            handler.removeMessages(1);
                            handler.sendMessage(Message.obtain(handler, 1, 1, 0));
                            break;
                        case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                            handler.removeMessages(1);
                            handler.sendMessage(Message.obtain(handler, 1));
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                }
            });
        }

        listView.getRefreshableView().setOnItemClickListener(this);


        listView.addHeader(getViewMeTipHeader());
        if (jobListAdapter != null) {
            listView.setAdapter(jobListAdapter);
            listView.setOnAutoLoadingListener(hasMore ? this : null);
        }

        tvFilterText = view.findViewById(R.id.mFilter);
        mKeyContainer = view.findViewById(R.id.mKeyContainer);
        vgDzTip = view.findViewById(R.id.vg_dz_tip);

        // Passing the current hint back in applies the visibility again once the views exist.
        setUserVisibleHint(getUserVisibleHint());

        // Only type 1 listens for the resume-hide broadcast. destroy unregisters mReceiver for
        // every type.
        if (type == 1) {
            BroadcastUtils.registerReceiver(getContext(), mReceiver, AppConstants.RECEIVER_GEEK_RESUME_HIDE_ACTION);
        }
    }

    private void showGoGuessLikeView(boolean show) {
        if (!isCanGuessLikeShow()) {
            return;
        }
        // The tip only slides in or out after more pages have been loaded. The 50 dp offset
        // matches the hide animation on page 1.
        if (index <= 1) {
            return;
        }
        int tranHeight = DensityUtils.dp2px(activity, 50);
        if (show) {
            if (vgDzTip.getVisibility() == View.GONE) {
                vgDzTip.setVisibility(View.VISIBLE);
                vgDzTip.animate().alpha(1).translationY(0).start();
            }
        } else {
            if (vgDzTip.getVisibility() == View.VISIBLE) {
                vgDzTip.animate().alpha(0).translationY(tranHeight).start();
                vgDzTip.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onAutoLoad() {
        loadMore();
    }

    private void clearUID() {
        topId = "";
    }

    /**
     * A one-time cached id for this type is taken first. When there is none, the id falls back to
     * the cached bean's topId, and with no bean it is the empty or null value from the cache.
     */
    private String obtainTopId() {
        String topId = InteractCache.getInstance().removeCachedString(type);
        if (!TextUtils.isEmpty(topId)) {
            return topId;
        }
        ServerInteractBean interactBean = null;
        switch (type) {
            case 0:
                interactBean = InteractCache.getInstance().getInterested();
                break;
            case 1:
                interactBean = InteractCache.getInstance().getViewedMe();
                break;
            case 3:
                interactBean = InteractCache.getInstance().getNewGeek();
                break;
            default:
                break;
        }
        return interactBean == null ? topId : interactBean.topId;
    }

    /**
     * 显示空页面
     */
    private void showEmptyView() {
        int resOfBtnText = R.string.contacts_tab_btn_find_job;
        int resOfTxtId;
        //意向
        if (type == 0) {
            resOfTxtId = R.string.contacts_tab_none_data_gi2f;
        } else if (type == 3) {
            resOfTxtId = R.string.contacts_tab_none_data_gn2f;
        } else {
            resOfTxtId = R.string.contacts_tab_none_data_gl2f;
        }


        if (activity != null) {
            View errorView = new StateLayoutManager.TemplateBuilder(activity)
                    .setImageRes(R.mipmap.ic_search_job)
                    .setTitle(activity.getResources().getString(resOfTxtId))
                    .setButton(activity.getResources().getString(resOfBtnText), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent broadcast = new Intent(AppConstants.RECEIVER_CHANGE_MAIN_SELECT_INDEX_ACTION);
                            broadcast.putExtra(AppConstants.DATA_INT, 0);
                            activity.sendBroadcast(broadcast);
                            if (isFinish) {
                                ActivityUtils.finishActivity((Context) activity);
                            }
                        }
                    })
                    .build();
            stateLayoutManager.getEmptyLayout().setCustomView(errorView);
            stateLayoutManager.showEmpty();
        }
        // Clearing the list here keeps the adapter from showing stale rows behind the empty view.
        if (jobListAdapter != null) {
            jobInteractList.clear();
            jobListAdapter.setItems(jobInteractList);
            jobListAdapter.notifyDataSetChanged();
        }
    }

    private void hideEmptyView() {
        stateLayoutManager.removeScene();
    }

    private void register() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AppConstants.RECEIVER_CONTACT_REFRESH_ACTION);
        intentFilter.addAction(AppConstants.RECEIVER_REFRESH_INTERACT);
        intentFilter.addAction(AppConstants.RECEIVER_RESUME_ALREADY_CLICKED);
        activity.registerReceiver(mRefreshReceiver, intentFilter);

        // For the BOSS role only the resume helper is created, so jobPageHelper stays null and
        // sendRefreshJobDetailBroadcast always returns early. unregister checks the role the same
        // way.
        if (UserManager.getUserRole() == ROLE.BOSS) {
            resumePageHelper = new CommendBroadcastHelper2(activity);
            resumePageHelper.registerRequestReceiver().setRequestListener(resumeReceiverLoadMoreRequest);
        } else {
            jobPageHelper = new CommendBroadcastHelper(activity);
            jobPageHelper.register().setRequestListener(jobReceiverLoadMoreRequest);
        }
    }

    /*刷新职位详情广播方法*/
    private void sendRefreshJobDetailBroadcast(boolean success, List<ParamBean> list, ParamBean param, boolean hasMore) {
        if (!isRefreshJobDetail) {
            return;
        }
        if (jobPageHelper == null) {
            return;
        }
        if (!success) {
            jobPageHelper.sendError("请求失败");
            return;
        }
        if (param == null) {
            jobPageHelper.sendError("数据错误");
            return;
        }
        jobPageHelper.sendResult(list, param.securityId, param.from, hasMore);
        isRefreshJobDetail = false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object obj = parent.getItemAtPosition(position);
        if (obj == null) {
            return;
        }
        if (UserManager.isLoggedIn() && obj instanceof ServerJobCardBean) {
            ServerJobCardBean jobBean = (ServerJobCardBean) obj;
            ServerParamBean serverParamBean = new ServerParamBean();
            serverParamBean.jobId = jobBean.jobId;
            serverParamBean.userId = jobBean.bossId;
            serverParamBean.from = 3;
            serverParamBean.expectId = jobBean.expectId;
            // The tag carries this fragment's type. The pager's load-more request sends it back,
            // and only the fragment with the matching type answers.
            serverParamBean.tag = String.valueOf(type);
            serverParamBean.securityId = jobBean.securityId;
            serverParamBean.hasMoreData = hasMore;
            BossJobPagerActivity.startActivity(activity, paramList, serverParamBean);
        }
    }

    private BroadcastReceiver mRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Marks the clicked job as read, and only the first card with that id is updated.
            // findInsertIndex relies on this flag to decide where the entry card goes.
            if (LText.equal(action, AppConstants.RECEIVER_REFRESH_INTERACT)) {
                long id = intent.getLongExtra(AppConstants.DATA_ID, 0);
                if (jobListAdapter == null || LList.isEmpty(jobInteractList)) {
                    return;
                }
                for (Object obj : jobInteractList) {
                    if (obj instanceof ServerJobCardBean) {
                        ServerJobCardBean jobBean = (ServerJobCardBean) obj;
                        if (jobBean.jobId == id) {
                            jobBean.clicked = true;
                            jobListAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            } else if (LText.equal(action, AppConstants.RECEIVER_CONTACT_REFRESH_ACTION)) {
                updateTitle();
            }
        }
    };


    private void unregister() {
        if (UserManager.getUserRole() == ROLE.BOSS) {
            if (resumePageHelper != null) {
                resumePageHelper.unregisterRequestReceiver();
            }
        } else {
            if (jobPageHelper != null) {
                jobPageHelper.unregister();
            }
        }
        unregisterReceiver(activity, mRefreshReceiver);
    }

    @Override
    public void destroy() {
        unregister();
        BroadcastUtils.unregisterReceiver(getContext(), mReceiver);
    }

    @Override
    public Fragment getSubInteractFragmentInstance(int contactType, String title, int source, boolean needFinishActivity) {
        GeekSubInteractFragment subInteractFragment = new GeekSubInteractFragment();
        subInteractFragment.type = contactType;
        subInteractFragment.tabName = title;
        subInteractFragment.requestCode = source;
        subInteractFragment.isFinish = needFinishActivity;
        return subInteractFragment;
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, AppConstants.RECEIVER_GEEK_RESUME_HIDE_ACTION)) {
                listView.autoRefresh();
            }
        }
    };

    private CommendBroadcastHelper2.RequestListener resumeReceiverLoadMoreRequest = new CommendBroadcastHelper2.RequestListener() {
        @Override
        public void request(int requestCode, String value) {
            // Request code 3 matches the from value given to ParamBean, and value is compared with
            // this fragment's type so only that tab loads the next page.
            if (requestCode == 3 && LText.equal(value, String.valueOf(type))) {
                loadMore();
            }
        }
    };

    private CommendBroadcastHelper.RequestListener jobReceiverLoadMoreRequest = new CommendBroadcastHelper.RequestListener() {
        @Override
        public void request(int requestCode, String value) {
            if (requestCode == 3 && LText.equal(value, String.valueOf(type))) {
                loadMore();
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending tip messages so that handleMessage never touches vgDzTip after the view is
        // gone.
        handler.removeCallbacksAndMessages(null);
    }
}
