/*
 * Shows one candidate's resume in a RecyclerView and drives an externally supplied footer view
 * that holds the action buttons. A ParamBean read from the arguments seeds a placeholder GeekBean,
 * and requestLoading sends the detail request built from that ParamBean. On success the parsed
 * GeekBean replaces the placeholder, and one of two binding paths configures the footer: an
 * advance-search path or a normal path. Both paths end by pushing list state through
 * updateAdapter. Follow-up requests can add a similar-geek card, load related geeks on pull-up,
 * reorder the job list or record resume-assistant actions. The footer, exposure tracker and view
 * pool setters must be called before the views are created and loading starts.
 */
package com.mitera.bosszhpin.module_boss.component.resume.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.base.LazyLoadFragment;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.user.ContactManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.login.entity.GeekBean;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.module.resume.HistorySelectedJobStore;
import com.mitera.bradelia.module.resume.record.ResumeViewRecorder;
import com.mitera.bradelia.module.resume.utils.ResumeAssistantDialog;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.mitera.bradelia.utils.prefs.migration.SpManager;
import com.mitera.bosszhpin.module_boss.R;
import com.mitera.bosszhpin.module_boss.component.resume.callback.ResumeEventListener;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.BossViewResumeAdapter;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.holder.BossViewResumeAttachmentViewHolder;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.holder.BossViewResumeRelateInfoViewHolder;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.holder.BossViewResumeTitleInfoViewHolder;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.holder.BossViewResumeWorkInfoCheckViewHolder;
import com.mitera.bosszhpin.module_boss.component.resume.action.ResumeView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;
import com.lordera.ui.popup.TriangleDrawable;
import com.lordera.ui.popup.ZPUIPopup;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.bradelia.api.BossVIPSwitchOneBodyRequest;
import net.bradelia.api.BossVIPSwitchRequest;
import net.bradelia.api.GetMatchItemJobRequest;
import net.bradelia.api.GetMatchItemJobResponse;
import net.bradelia.api.GetRelatedGeekListRequest;
import net.bradelia.api.GetRelatedGeekListResponse;
import net.bradelia.api.GetResumeDetailRequest;
import net.bradelia.api.GetResumeDetailResponse;
import net.bradelia.api.GetSearchSimilarInfoRequest;
import net.bradelia.api.GetSearchSimilarInfoResponse;
import net.bradelia.api.ResumeAssistantRecordAskedRequest;
import net.bradelia.api.ResumeAssistantRecordRequest;
import net.bradelia.api.ResumeAssistantRecordResponse;
import net.bradelia.api.SuccessResponse;
import net.bradelia.api.bean.BossChatGuidePopBean;
import net.bradelia.api.bean.ServerSearchSimilarGeekBean;
import net.bradelia.api.bean.geek.ServerBubbleInfoVO;
import net.bradelia.api.bean.geek.ServerGeekResumeWorkExpCheckBean;
import net.bradelia.base.ApiRequestCallback;

import zpui.lib.ui.popup.PopupList;
import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;
import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;
import zpui.lib.ui.utils.DensityUtils;

/**
 @des 简历详情
 */
public class BossViewResumeFragment extends LazyLoadFragment
        implements BossViewResumeAttachmentViewHolder.OnTextClickListener, BossViewResumeWorkInfoCheckViewHolder.WorkCheckActionListener {
    /*精英牛人弹窗展示*/
    public static final String showElitePopKey = AppConstants.PACKAGE_NAME  +".SHOW_ELITE_POP_KEY";

    /**
     * Load-more starts disabled and is switched on only by the similar-geek result; pulling up
     * then triggers the related-geek request.
     */
    private ZPUIRefreshLayout refreshLayout;

    private RecyclerView recyclerView;
    /**
     * Created lazily by the first updateAdapter call and reset to null when the page is shown
     * again, so the next updateAdapter builds a fresh one.
     */
    private BossViewResumeAdapter adapter;

    /**
     * The footer is supplied from outside. Most methods null-check it, but both binding paths call
     * it directly, relying on onSuccess having checked it first.
     */
    private ResumeView footerView;
    private ResumeEventListener exposureTracker;
    private RecyclerView.RecycledViewPool recycledViewPool;

    private ParamBean paramBean;
    /**
     * Starts as a placeholder holding only name, avatar and gender from the params so the list can
     * render before loading. Each successful detail response replaces it wholesale, and later
     * requests write extra sections into it.
     */
    private GeekBean geekBean;// NOTE：非常重要的一个全局变量

    /**
     * True only while the list is in state 0; it gates the bottom-of-list exposure event in the
     * scroll listener.
     */
    private boolean isFirstPage;

    /**
     * Reset by every requestLoading and set only when a related-geek response arrives, so related
     * geeks load at most once per resume load.
     */
    private boolean hasRelatedLoaded;//是否已加载过关联牛人

    private BossViewResumeFragment self = this;

    public BossViewResumeAdapter getAdapter() {
        return adapter;
    }

    public GeekBean getGeekBean() {
        return geekBean;
    }

    /**
     * The arguments are expected to carry a serializable ParamBean under AppConstants.DATA_ENTITY;
     * without it the fragment shows state 2 on load.
     */
    public static BossViewResumeFragment newInstance(Bundle args) {
        BossViewResumeFragment fragment = new BossViewResumeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setFooterView(ResumeView footerView) {
        this.footerView = footerView;
    }

    public void setExposureTracker(ResumeEventListener exposureTracker) {
        this.exposureTracker = exposureTracker;
    }

    public void setRecycledViewPool(RecyclerView.RecycledViewPool recycledViewPool) {
        this.recycledViewPool = recycledViewPool;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before any view exists, so the placeholder GeekBean is ready for the first
        // updateAdapter call. Missing arguments leave paramBean null and the placeholder empty.
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            paramBean = (ParamBean) bundle.getSerializable(AppConstants.DATA_ENTITY);
        }

        geekBean = new GeekBean();
        if (paramBean != null) {
            geekBean.userName = paramBean.geekName;
            geekBean.userAvatar = paramBean.geekAvatar;
            geekBean.gender = paramBean.geekGender;
        }
    }

    public long getExpectId() {
        // Returns 0 when no params were given; this id is also what onViewHidden reports to the
        // exposure tracker.
        return paramBean != null ? paramBean.expectId : 0;
    }

    @Override
    protected int getLayoutResId() {return R.layout.boss_fragment_view_resume_detail;}

    @Override
    protected void initViews(View view) {
        // Load-more is turned off here and "no more data" is cleared, so pull-up stays inert until
        // requestSimilarGeek decides otherwise.
        refreshLayout = view.findViewById(R.id.refresh_layout);
        refreshLayout.setNoMoreData(false);
        refreshLayout.setEnableLoadMore(false);

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // 上拉加载关联牛人
                requestRelatedGeeks();
            }
        });

        // Attaching a pool shared by several resume pages lets their view holders be reused across
        // pages. It must be set before views are created to take effect.
        recyclerView = find(view, R.id.rv_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);

        // 取消局部刷新效果
        ((DefaultItemAnimator) recyclerView.getItemAnimator())
                .setSupportsChangeAnimations(false);

        // Resume复用缓存池
        if (recycledViewPool != null) {
            recyclerView.setRecycledViewPool(recycledViewPool);
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Computes how far the list has scrolled past its first item, capped at 300 px,
                // and passes that fraction to the footer. For example, position 0 with top -150
                // gives (0 + 150) / 300 = 0.5. Position 1 with height 400 and top -100 gives 500 /
                // 300, which is clamped to 1.
                LinearLayoutManager manager = (LinearLayoutManager) BossViewResumeFragment.this.recyclerView.getLayoutManager();
                int position = manager.findFirstVisibleItemPosition();
                View child = manager.findViewByPosition(position);
                if (child != null) {
                    float percent = (position * child.getHeight() - child.getTop()) * 1.0f / 300;
                    if (percent <= 0) {
                        percent = 0;
                    } else if (percent >= 1) {
                        percent = 1;
                    }
                    if (footerView != null) {
                        // The footer receives whether the parsed userId is positive as its boolean
                        // flag.
                        boolean isBoss = (geekBean.userId > 0);
                        footerView.showGeekScore(percent, geekBean, isBoss);
                    }
                }

                // 最底部曝光
                if (isFirstPage) {
                    // Sends the "detail-lowest" event on every scroll callback in which the last
                    // item is fully visible, and only while state 0 is shown.
                    int lastPosition = manager.findLastCompletelyVisibleItemPosition();
                    int count = manager.getItemCount();
                    if (lastPosition == count - 1 && paramBean != null) {
                        AnalyticsTracker.create()
                                .setAction("detail-lowest")
                                .setSecId(paramBean.securityId)
                                .put("p", String.valueOf(paramBean.userId))
                                .put("p2", String.valueOf(paramBean.expectId))
                                .put("p3", String.valueOf(paramBean.jobId))
                                .put("p4", String.valueOf(paramBean.lid))
                                .send();
                    }
                }
            }
        });

        // This second listener acts only when scrolling stops. If the last visible row is the
        // related-geek holder and the related list is non-empty, it reports an exposure with the
        // list id and item count.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager manager = (LinearLayoutManager) BossViewResumeFragment.this.recyclerView.getLayoutManager();
                    if (manager == null) { return; }
                    int lastPosition = manager.findLastVisibleItemPosition();
                    View child = manager.findViewByPosition(lastPosition);
                    if (child == null) { return; }
                    RecyclerView.ViewHolder holder = BossViewResumeFragment.this.recyclerView.getChildViewHolder(child);
                    if (holder instanceof BossViewResumeRelateInfoViewHolder) {
                        // 关联牛人
                        String lid = paramBean != null ? paramBean.lid : "";
                        int count = 0;
                        if (geekBean != null && geekBean.relatedExpectInfoBean != null) {
                            count = LList.getCount(geekBean.relatedExpectInfoBean.relatedExpList);
                        }

                        if (count > 0) {
                            AnalyticsTracker.create()
                                    .setAction("entrance-exposure")
                                    .put("p", "anonymous-geek-card")
                                    .put("p4", lid)
                                    .put("p5", String.valueOf(count))
                                    .send();
                        }

                    }
                }
            }
        });

    }

    /**
     * Rebuilds the list with no block title. From the code, 1 is shown when the detail request
     * starts, 2 on missing params, failures and blocks, and 0 after binding.
     */
    public void showState(int state) {
        updateAdapter(state, "");
    }

    /**
     * The first call creates the adapter from the current geekBean, and later calls push the
     * replaced geekBean and params into it. Listeners and the footer are re-attached each time
     * because the adapter may have been recreated.
     */
    private void updateAdapter(int state, String title) {
        if (adapter == null) {
            adapter = new BossViewResumeAdapter(activity, geekBean, state);
            adapter.setParamBean(paramBean);
            if (paramBean != null) {
                adapter.setGeekDesc(paramBean.geekDesc);
            }
            adapter.setBlockTitle(title);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setData(geekBean, state);
            adapter.setBlockTitle(title);
            adapter.setParamBean(paramBean);
        }

        adapter.setResumeView(footerView);
        adapter.setOnResumeWorkCheckActionListener(this);

        adapter.setOnTextClickListener(this);

        // Only state 0 enables the footer actions, marks the first page and binds the exposure
        // tracker. Loading and error states leave the footer disabled.
        isFirstPage = (state == 0);
        setActionsEnabled(state == 0);

        if (state == 0) {
            exposureTracker.bindRecyclerView(recyclerView, paramBean);
        }
    }

    @Override
    protected void onViewHidden(boolean hidden) {
        // Runs when the page becomes visible again. It reports the current expect id to the
        // exposure tracker, then resets the footer, scroll position and adapter so stale content
        // from a previous resume is not reused.
        if (!hidden && exposureTracker != null) {
            exposureTracker.onResumeRemoved(getExpectId());
        }

        if (!hidden) {
            if (footerView != null) {
                footerView.setRefreshing(false);
                footerView.setEnabledState(false);
            }
            if (recyclerView != null) {
                recyclerView.getLayoutManager().scrollToPosition(0);
            }

            if (adapter != null) {
                // Dropping the reference makes the next updateAdapter create a new adapter and
                // call setAdapter, instead of updating the old one in place.
                adapter = null;
            }
        }
    }

    @Override
    public void requestLoading() {
        // Clears the related flag so the pull-up can fetch related geeks for this load.
        hasRelatedLoaded = false;
        if (paramBean == null) {
            showState(2);
            return;
        }

        GetResumeDetailRequest request = new GetResumeDetailRequest(new ApiRequestCallback<GetResumeDetailResponse>() {

            @Override
            public void onStart() { showState(1); }

            @Override
            public void onComplete() { }

            @Override
            public void handleInChildThread(RequestExtras<GetResumeDetailResponse> extras) {
                GetResumeDetailResponse response = extras.value;
                if (response != null) {
                    GeekBean bean = new GeekBean();
                    bean.parseFromServer(response);
                    extras.put("geekBean", bean);
                    ContactManager.getInstance().createSystemContact(paramBean.userId, bean.userName, bean.userAvatar, bean.geekSource);
                }
            }

            @Override
            public void onSuccess(RequestExtras<GetResumeDetailResponse> extras) {
                // A null response leaves no bean in the extras, which is shown as state 2.
                GeekBean bean = (GeekBean) extras.get("geekBean");
                if (bean == null) {
                    showState(2);
                    return;
                }
                geekBean = bean;

                if (footerView != null) {
                    // Resumes without advance-search info take the normal path. Otherwise the
                    // advance-search path disables pull-up, binds the detail and decides whether
                    // to request a matching job.
                    if (geekBean.advanceSearchInfoBean == null) {
                        bindNormalResume();
                    } else {
                        refreshLayout.setEnableLoadMore(false);

                        bindGeekDetail();
                        // A matching job is requested only when the card count covers the cost and
                        // the info is neither already obtained nor already used. For example,
                        // count 3 against cost 1, with both flags false, calls requestMatchJob.
                        // Any other combination clears the footer's job list.
                        if (geekBean.advanceSearchInfoBean.searchChatCardCount >= geekBean.advanceSearchInfoBean.searchChatCardCost
                                && !geekBean.advanceSearchInfoBean.geekInfoSuccess
                                && !geekBean.advanceSearchInfoBean.alreadyUsed) {
                            requestMatchJob();
                        } else {
                            if (footerView != null) {
                                footerView.showJobs(null);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
                showState(2);
            }
        });

        // Null or empty ids are sent as empty strings so no map value is null. Optional keys are
        // added only when present: highlightParams when a filter JSON exists, wayType when a
        // footer exists and blueLiveExtraSecurityId when set.
        String suid = TextUtils.isEmpty(paramBean.secretUserId) ? "" : paramBean.secretUserId;
        long geekId = paramBean.userId;
        long expectId = paramBean.expectId;
        long jobId = paramBean.jobId;
        String lid = TextUtils.isEmpty(paramBean.lid) ? "" : paramBean.lid;
        int viewType = paramBean.viewType;

        Map<String, String> extra_map = new HashMap<>();
        extra_map.put("geekId", String.valueOf(geekId));
        extra_map.put("expectId", String.valueOf(expectId));
        extra_map.put("suid", suid);
        extra_map.put("viewType", String.valueOf(viewType));
        extra_map.put("jobId", String.valueOf(jobId));
        extra_map.put("simpleEncrypt", String.valueOf(paramBean.simpleEncrypt));
        extra_map.put("lid", lid);
        // Tells the server whether related-expect data should be included, using the same rule
        // that later triggers requestSimilarGeek.
        extra_map.put("needRelatedExpect", String.valueOf(needRelatedExpect()));
        extra_map.put("matchesCount", String.valueOf(paramBean.matchCount));
        extra_map.put("securityId", (!TextUtils.isEmpty(paramBean.securityId) ? paramBean.securityId : ""));
        extra_map.put("similarPosition", String.valueOf(paramBean.similarPosition));
        extra_map.put("sourceType", String.valueOf(paramBean.listSourceType));

        String jsonStr = paramBean.getGeekDetailFilterJson();
        if (!TextUtils.isEmpty(jsonStr)) {
            extra_map.put("highlightParams", jsonStr);
        }

        if (footerView != null) {
            extra_map.put("wayType", String.valueOf(footerView.getCurrentIndex()));
        }
        extra_map.put("entrance", String.valueOf(paramBean.entrance));

        if (!TextUtils.isEmpty(paramBean.blueLiveExtraSecurityId)) {
            extra_map.put("blueLiveExtraSecurityId", paramBean.blueLiveExtraSecurityId);
        }

        request.extra_map = extra_map;
        HttpLauncher.execute(request);
    }

    private boolean needRelatedExpect() {
        // True only with params present, a viewed user other than the logged-in user and an
        // operation other than 2. After binding, paramBean.userId holds the server's userId.
        return paramBean != null && paramBean.userId != UserManager.getUid() && paramBean.operation != 2;
    }

    private void bindGeekDetail() {
        // Views are recorded locally only for sources 1 and 3.
        if (paramBean.from == 1 || paramBean.from == 3) {
            ResumeViewRecorder.record(paramBean.securityId, paramBean.expectId);
        }

        boolean canShare = ((geekBean.bizInfoBean != null) && geekBean.bizInfoBean.canShare());

        // Copies the server's userId and, when present, its suid back into the params, so later
        // requests and footer calls use the parsed identity.
        paramBean.userId = geekBean.userId;
        if (!TextUtils.isEmpty(geekBean.suid)) {
            paramBean.secretUserId = geekBean.suid;
        }

        footerView.showGeekInfo(paramBean.securityId, geekBean);
        footerView.showParams(paramBean);
        //非匿名牛人传入userName
        String userName =
                geekBean.isBlur ? activity.getString(R.string.string_anonymous_geek) : geekBean.userName;
        footerView.showSubtitle(userName);

        // step1 列表状态初始化
        showState(0);
        footerView.setRefreshing(true);
        footerView.setEnabledState(true);

        String itemUrl = "";
        boolean alreadyUsed = false;
        if (geekBean.advanceSearchInfoBean != null) {
            itemUrl = geekBean.advanceSearchInfoBean.itemUrl;
        }
        if (geekBean.advanceSearchInfoBean != null && geekBean.advanceSearchInfoBean.alreadyUsed) {
            alreadyUsed = true;
        }

        // step1 状态初始化
        hideActions();
        // A positive geekStatus hides every action and only refreshes the footer data. Otherwise a
        // positive userId shows the count and interest controls, and a missing userId shows the
        // message entry with the item URL instead.
        if (geekBean.geekStatus > 0) {
            footerView.updateCount(View.GONE);
            footerView.updateInterestState(View.GONE, false);
            footerView.showStatus(View.GONE);
            footerView.showMessage(View.GONE, itemUrl);


            footerView.refreshData();
        } else {
            if (geekBean.userId > 0) {
                footerView.updateCount(View.VISIBLE);
                footerView.updateInterestState(View.VISIBLE, geekBean.isInterested());

                footerView.showMessage(View.GONE, "");// 需要先隐藏 showMessage
            } else {
                footerView.updateCount(View.GONE);
                footerView.updateInterestState(View.GONE, false);

                footerView.showMessage(View.VISIBLE, itemUrl);
            }


            String securityId = "";
            if (geekBean.bizInfoBean != null) {
                securityId = geekBean.bizInfoBean.securityId;
            }

            // The meta-chat entry is shown only when its info exists, is flagged to show and a
            // business securityId is present; otherwise it is hidden with the same arguments.
            if (geekBean.mateChatInfo == null || !geekBean.mateChatInfo.showMateChat || TextUtils.isEmpty(securityId)) {
                footerView.showMetaChatInfo(View.GONE, geekBean.mateChatInfo, securityId);
            } else {
                footerView.showMetaChatInfo(View.VISIBLE, geekBean.mateChatInfo, securityId);
            }

            footerView.showStatus(canShare ? View.VISIBLE : View.GONE);
            footerView.onRefresh();

            footerView.showAdvanceSearch(geekBean.userId, geekBean.advanceSearchInfoBean);
            footerView.showBoolState(geekBean.userAvatar, alreadyUsed);

            // 精英牛人标识
            if (geekBean.eliteGeekInfo != null && geekBean.eliteGeekInfo.isElite()) {
                footerView.showToast(geekBean.eliteGeekInfo.eliteIcon, geekBean.eliteGeekInfo.eliteExplainTips);
            }
        }
    }

    /**
     * Toggles the elite popup on each visible title holder, anchoring it to that holder's elite
     * tag view. It does nothing for an empty text or a missing layout manager.
     */
    public void showElitePop(final String desc) {
        if (TextUtils.isEmpty(desc)) return;

        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (manager == null) return;

        int firstPosition = manager.findFirstVisibleItemPosition();
        int lastPosition = manager.findLastVisibleItemPosition();

        for (int position = firstPosition; position <= lastPosition; position++) {
            View child = manager.findViewByPosition(position);
            if (child == null) { continue; }
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
            if (holder instanceof BossViewResumeTitleInfoViewHolder) {
                final BossViewResumeTitleInfoViewHolder tempHolder = (BossViewResumeTitleInfoViewHolder) holder;
                // The popup is built only once, on first use, and reused afterwards; each later
                // call only shows or dismisses it.
                if (elitePopup == null) {
                    elitePopup = ZPUIPopup.create(activity)
                            .setContentView(R.layout.view_elite_pop_up)
                            .setOnViewListener((view, popup) -> bindElitePop(desc, view, popup))
                            .apply();
                }
                if (elitePopup.isShowing()) {
                    elitePopup.dismiss();
                } else {
                    elitePopup.showAtAnchorView(tempHolder.eliteTagView, 2,
                            3, 0,
                            DensityUtils.dp2px(activity, 9.0F), false);
                }

            }
        }
    }

    /**
     * Lazily created by showElitePop and kept for the fragment's lifetime.
     */
    private ZPUIPopup elitePopup;

    /**
     * Fills the popup layout: the description goes on the button, and a triangle drawable forms
     * the arrow above it.
     */
    private static void bindElitePop(String desc, View popup, ZPUIPopup temp) {
        ZPUIRoundButton btn_text = popup.findViewById(R.id.btn_text);
        btn_text.setText(desc);
        View v_arrow_top = popup.findViewById(R.id.v_arrow_top);
        v_arrow_top.setBackground(new TriangleDrawable(12, -1291845632));


    }

    private void bindNormalResume() {
        // The footer is given the identity and params first so that any block page or dialog shown
        // below has them.
        footerView.showGeekInfo(paramBean.securityId, geekBean);
        footerView.showParams(paramBean);
        // 这里主要先判断阻断逻辑
        if (footerView != null && footerView.showBlockPage(geekBean.blockPage, paramBean)) {
            updateAdapter(2, (geekBean.blockPage != null && geekBean.blockPage.shortDesc != null ?
                    geekBean.blockPage.shortDesc.name : ""));
            return;
        }

        if (footerView != null && footerView.showBlockDialog(geekBean.blockInfo)) {
            updateAdapter(2, geekBean.blockInfo != null ?
                    geekBean.blockInfo.title : "");
            return;
        }

        // 权益使用提示语
        if (!TextUtils.isEmpty(geekBean.rightsUseTip)) T.ss(geekBean.rightsUseTip);

        // 本地通知刷新互动数据
        if (paramBean.from == 3) {
            // For source 3, a local broadcast carries the expect id so receivers can refresh
            // interaction data.
            Intent intent = new Intent(AppConstants.RECEIVER_REFRESH_INTERACT);
            intent.putExtra(AppConstants.DATA_ID, paramBean.expectId);
            BroadcastUtils.sendBroadcast(activity, intent);
        }
        if (paramBean.from == 1 || paramBean.from == 3) {
            ResumeViewRecorder.record(paramBean.securityId, paramBean.expectId);
        }

        boolean canShare = ((geekBean.bizInfoBean != null) && geekBean.bizInfoBean.canShare());

        // step1 参数初始化
        paramBean.userId = geekBean.userId;
        if (!TextUtils.isEmpty(geekBean.suid)) {
            paramBean.secretUserId = geekBean.suid;
        }

        boolean isInterested = geekBean.isInterested();
        boolean isMyGeek = geekBean.isFitForChat();
        boolean isDzResume = geekBean.isDianZhangZpSource();

        // The contact is looked up before the footer controls are set so the footer can reflect
        // its state, such as rejection, in the operation branches below.
        ContactBean contactBean = findOrCreateContact(isMyGeek, isDzResume);
        footerView.showContact(contactBean);

        footerView.showBoolState(geekBean.userAvatar, false);

        // 评级
        if (geekBean.eliteGeekInfo != null && geekBean.eliteGeekInfo.isElite()) {
            footerView.showToast(geekBean.eliteGeekInfo.eliteIcon, geekBean.eliteGeekInfo.eliteExplainTips);
        }

        String securityId = "";
        if (geekBean.bizInfoBean != null) {
            securityId = geekBean.bizInfoBean.securityId;
        }

        if (geekBean.mateChatInfo == null || !geekBean.mateChatInfo.showMateChat || TextUtils.isEmpty(securityId)) {
            footerView.showMetaChatInfo(View.GONE, geekBean.mateChatInfo, securityId);
        } else {
            footerView.showMetaChatInfo(View.VISIBLE, geekBean.mateChatInfo, securityId);
        }

        // 刷新title数据
        footerView.showSubtitle(geekBean.userName);

        // step2 列表状态初始化
        hideActions();
        // A positive geekStatus hides interest, count and status. Resumes that pass
        // isDianZhangZpSource show the count plus an introduction link. Other resumes show
        // interest, count and, when allowed, the share status.
        if (geekBean.geekStatus > 0) {
            footerView.updateInterestState(View.GONE, isInterested);
            footerView.updateCount(View.GONE);
            footerView.showStatus(View.GONE);
        } else {
            if (isDzResume) {
                footerView.updateCount(View.VISIBLE);
                footerView.showMessage(View.VISIBLE, geekBean.dzIntroductionUrl);
            } else {
                footerView.updateInterestState(View.VISIBLE, isInterested);
                footerView.updateCount(View.VISIBLE);
                footerView.showStatus(canShare ? View.VISIBLE : View.GONE);
            }
        }
        showState(0);
        footerView.setRefreshing(true);
        footerView.setEnabledState(true);

        // step3 默认控件状态维护之后，根据简历详情来源不同触发具体的事件
        if (!UserManager.isBoss() || paramBean == null) {
            footerView.refreshData();
            return;
        }

        // Priority order: a positive geekStatus refreshes; then blue-live info with a status other
        // than 1 is shown; then the operation code decides.
        if (geekBean.geekStatus > 0) {
            footerView.refreshData();
        } else if (geekBean.blueLiveExtraInfoBean != null
                && geekBean.blueLiveExtraInfoBean.blueLiveStatus != 1) {
            footerView.showBlueLiveInfo(geekBean.blueLiveExtraInfoBean);
        } else {
            // Operation 2 sets the footer visibility from whether the contact is marked rejected.
            // Operation 1 on a geek that passes isFitForChat either refreshes (when the viewed id
            // equals the logged-in uid) or triggers the interest click and chat bubble. Operation
            // 1 on any other geek uses the reject rule, and other codes refresh.
            if (paramBean.operation == 2) {
                footerView.setVisibility(contactBean != null && contactBean.isReject);
            } else if (paramBean.operation == 1) {
                if (isMyGeek) {
                    if (UserManager.getUid() == paramBean.userId) {// 我的操作刷新界面
                        footerView.refreshData();
                    } else {// 立刻打招呼
                        footerView.onInterestClick();
                        showBubble(geekBean.bubbleInfoVO);
                    }

                } else {
                    footerView.setVisibility(contactBean != null && contactBean.isReject);
                }
            } else {
                footerView.refreshData();
            }
        }

        // The similar-geek card is fetched only for resumes of another user with geekStatus 0.
        if (needRelatedExpect() && geekBean.geekStatus == 0) {
            requestSimilarGeek();
        }

        if (geekBean.notice != null && geekBean.notice.need && !TextUtils.isEmpty(geekBean.notice.msg)) {
            ToastUtils.showText(geekBean.notice.msg);
        }
    }

    private void showBubble(ServerBubbleInfoVO bubbleInfoBean) {
        // A bubble appears only when bubbleStay is positive. Missing text gets a default, and a
        // non-positive content stay becomes 5. Both durations are seconds multiplied by 1000, so
        // bubbleStay 3 becomes 3000 ms and the default content stay becomes 5000 ms.
        if (bubbleInfoBean != null && bubbleInfoBean.bubbleStay > 0) {

            if (TextUtils.isEmpty(bubbleInfoBean.bubbleContent)) {
                bubbleInfoBean.bubbleContent = "对TA感兴趣？快和牛人聊聊吧";
            }
            if (bubbleInfoBean.bubbleContentStay <= 0) {
                bubbleInfoBean.bubbleContentStay = 5;
            }

            // 停留时长由秒换算为毫秒
            BossChatGuidePopBean popBean = new BossChatGuidePopBean()
                    .setBubbleContent(bubbleInfoBean.bubbleContent)
                    .setBubbleStay(bubbleInfoBean.bubbleStay * 1000)
                    .setLogoUrl(geekBean == null ? "" : geekBean.userAvatar)
                    .setBubbleContentStay(bubbleInfoBean.bubbleContentStay * 1000)
                    .setJobId(paramBean == null ? 0 : paramBean.jobId)
                    .setExpectId(paramBean == null ? 0 : paramBean.expectId);
            footerView.showChatGuide(popBean);
        }
    }

    /**
     * Resets interest, count, status and message to hidden, so each binding branch shows only the
     * controls it turns back on.
     */
    private void hideActions() {
        footerView.updateInterestState(View.GONE, false);
        footerView.updateCount(View.GONE);
        footerView.showStatus(View.GONE);
        footerView.showMessage(View.GONE, "");
    }

    /**
     * Looks up the contact by viewed user id, current role and source (1 for resumes that pass
     * isDianZhangZpSource, else 0). When none is found, a new bean filled from params and geekBean
     * is built in memory; this method does not store it.
     */
    private ContactBean findOrCreateContact(boolean isMyGeek, boolean isDzResume) {
        ContactBean contactBean = ContactManager.getInstance().findContact(
                paramBean.userId,
                UserManager.getUserRole().get(),
                isDzResume ? 1 : 0);

        if (contactBean == null) {
            contactBean = new ContactBean();
            contactBean.friendId = paramBean.userId;
            contactBean.friendName = geekBean.userName;
            contactBean.jobId = paramBean.jobId;
            contactBean.friendSource = isDzResume ? 1 : 0;
            contactBean.jobIntentId = paramBean.expectId;
        }
        // The list id from the params overwrites the bean's value, whether the contact was found
        // or built.
        contactBean.lid = paramBean.lid;
        return contactBean;
    }

    private void setActionsEnabled(boolean enabled) {
        // A fragment that is not user-visible leaves the footer untouched, so only the visible
        // page changes its refreshing and enabled state.
        if (!getUserVisibleHint()) { return; }

        if (footerView != null) {
            footerView.setRefreshing(enabled);
            footerView.setEnabledState(enabled);
        }
    }

    public boolean isCurrentSecurityId(String securityId) {
        // TextUtils.equals treats two nulls as equal, but a missing paramBean always returns
        // false.
        return paramBean != null && TextUtils.equals(securityId, paramBean.securityId);
    }

    /**
     * 获取相似推荐牛人
     */
    private void requestSimilarGeek() {
        if (paramBean == null) { return; }
        GetSearchSimilarInfoRequest request = new GetSearchSimilarInfoRequest(new ApiRequestCallback<GetSearchSimilarInfoResponse>() {

            @Override
            public void onSuccess(RequestExtras<GetSearchSimilarInfoResponse> extras) {
                GetSearchSimilarInfoResponse response = extras.value;
                if (response != null) {
                    ServerSearchSimilarGeekBean bean = response.searchSimilarGeek;
                    // The card counts only when guideSearch is 1. A valid card is stored on
                    // geekBean and the list rebuilt. Load-more is enabled only when no card was
                    // shown, so the card and the related-geek pull-up never appear together. A
                    // null response or a failure changes nothing.
                    boolean valid = bean != null && bean.guideSearch == 1;
                    if (valid) {
                        geekBean.searchSimilarGeek = bean;
                        showState(0);
                    }

                    refreshLayout.setEnableLoadMore(!valid);
                }
            }

            @Override
            public void onComplete() { }

            @Override
            public void onFailed(HttpError error) { }
        });

        request.securityId = TextUtils.isEmpty(paramBean.securityId) ? "" : paramBean.securityId;
        HttpLauncher.execute(request);
    }

    /**
     * 获取关联牛人
     */
    private void requestRelatedGeeks() {
        // The flag makes repeated pull-ups after a successful load return immediately.
        if (hasRelatedLoaded) {
            return;
        }

        if (paramBean == null) {
            T.ss("数据错误");
            return;
        }

        GetRelatedGeekListRequest request = new GetRelatedGeekListRequest(new ApiRequestCallback<GetRelatedGeekListResponse>() {

            @Override
            public void onSuccess(RequestExtras<GetRelatedGeekListResponse> extras) {
                GetRelatedGeekListResponse response = extras.value;
                if (response != null) {
                    // Only a non-null response marks the load done and rebuilds the list.
                    // Otherwise load-more stays enabled so the user can pull again.
                    hasRelatedLoaded = true;
                    geekBean.relatedExpectInfoBean = response.relatedGeeksInfo;
                    showState(0);
                }

                refreshLayout.setEnableLoadMore(!hasRelatedLoaded);
            }

            @Override
            public void onComplete() {
                // Ends the load-more animation once the request completes.
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onFailed(HttpError error) { }
        });

        request.lid = paramBean.lid;
        request.securityId = paramBean.securityId;
        HttpLauncher.execute(request);
    }

    @Override
    public void onRawTouch(float rawX, float rawY, final int position, final String securityId) {
        new PopupList.Builder(activity)
                .addItem(R.mipmap.boss_resume_no_see_icon, "仅当前牛人不再展示", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (paramBean != null) {
                            AnalyticsTracker.create().setAction("close-anomaly-timeline").putLong("p", paramBean.userId).putInt("p2", 1).send();
                        }
                        closeVipSwitchOne(position, securityId);
                    }
                })
                .addItem(R.mipmap.boss_resume_close_icon, "关闭简历助手", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (paramBean != null) {
                            AnalyticsTracker.create().setAction("close-anomaly-timeline").putLong("p", paramBean.userId).putInt("p2", 2).send();
                        }
                        showCloseVipSwitchDialog(position);
                    }
                })
                .setPosition(rawX, rawY)
                .build().show();
    }

    @Override
    public void onAskClick(final ServerGeekResumeWorkExpCheckBean check,
                           final long geekId,
                           final int position, final String relateId) {
        if (paramBean != null) {
            AnalyticsTracker.create().setAction("chat-anomaly-timeline").putLong("p", paramBean.userId).send();
        }

        // The assistant dialog is shown while the preference is unset or true. Confirming sets it
        // to false, so later clicks go straight to the tip and the two record requests. In both
        // paths nothing happens without a footer.
        if (SpManager.getInstance().getUserPreferences().getBoolean("SHOW_RESUME_ASSISTANCE_DIALOG", true)) {
            new ResumeAssistantDialog().show(activity, check, new ResumeAssistantDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    if (footerView != null) {
                        SpManager.getInstance().getUserPreferences().edit().putBoolean("SHOW_RESUME_ASSISTANCE_DIALOG", false).apply();

                        footerView.showTip(check.chatDesc);
                        recordAssistant(geekId, check.tipId, check.type);
                        recordAssistantAsked(geekId, check.tipId, check.type, position, relateId);
                    }
                }
            });
        } else {
            if (footerView != null) {
                footerView.showTip(check.chatDesc);
                recordAssistant(geekId, check.tipId, check.type);
                recordAssistantAsked(geekId, check.tipId, check.type, position, relateId);
            }
        }
    }

    /**
     * Refreshes one adapter row and is a no-op when no adapter exists.
     */
    private void refreshAdapterItem(int position) { if (adapter != null) adapter.refreshItem(position); }

    /**
     * The dialog logs p2 "0" for cancel and "1" for confirm; only confirm sends the switch
     * request.
     */
    private void showCloseVipSwitchDialog(final int position) {
        new DialogUtils.DialogBuilder(activity)
                .setDoubleButton()
                .setTitle("关闭VIP特权简历助手")
                .setDesc("关闭后全部牛人不再提示异常时间点，不再提供公司辅助信息。您可以通过设置—>VIP功能管理，再次打开")
                .setNegativeAction("我再想想", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (paramBean != null) {
                            AnalyticsTracker.create()
                                    .setAction("close-anomaly-timeline-makesure")
                                    .put("p", String.valueOf(paramBean.userId))
                                    .put("p2", "0")
                                    .send();
                        }
                    }
                })
                .setPositiveAction("关闭简历助手", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (paramBean != null) {
                            AnalyticsTracker.create()
                                    .setAction("close-anomaly-timeline-makesure")
                                    .put("p", String.valueOf(paramBean.userId))
                                    .put("p2", "1")
                                    .send();
                        }
                        closeVipSwitch(position);
                    }
                }).build().show();
    }

    private void closeVipSwitch(final int position) {
        // 刷新
        refreshAdapterItem(position);

        BossVIPSwitchRequest request = new BossVIPSwitchRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onComplete() { }

            @Override
            public void onFailed(HttpError error) { T.ss(error.getErrorReason()); }

            @Override
            public void onSuccess(RequestExtras<SuccessResponse> extras) { }
        });

        request.settingId = 2;
        request.state = 0;// 关闭开关
        HttpLauncher.execute(request);
    }

    private void closeVipSwitchOne(final int position, String securityId) {
        // 刷新
        refreshAdapterItem(position);

        BossVIPSwitchOneBodyRequest request = new BossVIPSwitchOneBodyRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onComplete() { }

            @Override
            public void onFailed(HttpError error) { T.ss(error.getErrorReason()); }

            @Override
            public void onSuccess(RequestExtras<SuccessResponse> extras) { }
        });
        request.securityId = securityId;
        HttpLauncher.execute(request);
    }

    @Override
    public void onTextClick(String text) {
        // Forwards text tapped in the attachment holder to the footer's label display.
        footerView.showLabel(text);
    }

    @Override
    public void destroy() {
    }

    /**
     * Reorders the logged-in user's job list so the matching job comes first. A stored job id from
     * a previous selection is used directly without a request; with no stored id (0 or less), the
     * server is asked for the match.
     */
    private void requestMatchJob() {
        // 异常：没有数据
        if (paramBean == null) { return; }

        final List<JobBean> jobsVert = UserManager.getJobList(UserManager.getLoginUser());// 获取职位列表
        long matchJobId = HistorySelectedJobStore.getJobId();
        // 上次操作了期望职位
        if (matchJobId > 0) {
            moveJobToFront(matchJobId, jobsVert);
        } else {
            requestMatchItemJob(jobsVert, paramBean.securityId);
        }
    }

    private void requestMatchItemJob(final List<JobBean> jobsVert, String securityId) {
        GetMatchItemJobRequest request = new GetMatchItemJobRequest(new ApiRequestCallback<GetMatchItemJobResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetMatchItemJobResponse> extras) {
                if (extras != null && extras.value != null) {
                    moveJobToFront(extras.value.jobId, jobsVert);
                }
            }

            @Override
            public void onComplete() { }

            @Override
            public void onFailed(HttpError error) { T.ss(error.getErrorReason()); }
        });

        request.securityId = TextUtils.isEmpty(securityId) ? "" : securityId;
        HttpLauncher.execute(request);
    }

    /**
     * Removes the first job whose id matches and inserts it at index 0, changing the list passed
     * in. For example, ids [1, 2, 3] with id 3 become [3, 1, 2]. With no match the order is kept,
     * and the footer is still given the list.
     */
    private void moveJobToFront(long id, List<JobBean> jobList) {
        JobBean select = null;

        Iterator<JobBean> iterator = jobList.iterator();
        while (iterator.hasNext()) {
            JobBean item = iterator.next();
            if (item != null && item.id == id) {
                iterator.remove();
                select = item;
                break;
            }
        }
        if (select != null) {
            LList.addElement(jobList, select, 0);
        }

        // 匹配的职位放到第一个
        if (footerView != null) { footerView.showJobs(jobList); }
    }

    /**
     * 简历助手 - 记录类型
     */
    private void recordAssistant(long geekId, int tipId, int type) {
        // Sends the geek id, tip id and type; the result is not used and failures are ignored.
        ResumeAssistantRecordRequest request = new ResumeAssistantRecordRequest(new ApiRequestCallback<ResumeAssistantRecordResponse>() {
            @Override
            public void onSuccess(RequestExtras<ResumeAssistantRecordResponse> extras) {
            }

            @Override
            public void onComplete() { }

            @Override
            public void onFailed(HttpError error) { }
        });

        request.geekId = geekId;
        request.tipId = tipId;
        request.type = type;
        HttpLauncher.execute(request);
    }

    /**
     * 简历助手 - 记录询问状态
     */
    private void recordAssistantAsked(long geekId, int tipId, int type, final int position, String relateId) {
        ResumeAssistantRecordAskedRequest request = new ResumeAssistantRecordAskedRequest(new ApiRequestCallback<ResumeAssistantRecordResponse>() {
            @Override
            public void onSuccess(RequestExtras<ResumeAssistantRecordResponse> extras) {
                // On success the row at position is marked as asked, but only while the adapter
                // exists and the activity is not finishing, so a late response after leaving the
                // page touches nothing.
                if (adapter != null && activity != null && !activity.isFinishing()) {
                    adapter.setAsked(position, true);
                }
            }

            @Override
            public void onComplete() { }

            @Override
            public void onFailed(HttpError error) { }
        });

        request.geekId = geekId;
        request.tipId = tipId;
        request.type = type;
        request.relateId = relateId;
        HttpLauncher.execute(request);
    }

}
