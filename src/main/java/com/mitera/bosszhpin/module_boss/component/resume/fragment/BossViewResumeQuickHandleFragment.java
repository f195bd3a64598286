/*
 * Loads one candidate's resume details for the contact passed in the fragment arguments and shows
 * them in a RecyclerView, while steering the host's bottom actions through a ResumeCallback.
 * onCreate builds a placeholder GeekBean and a ParamBean from the contact. requestLoading sends
 * those params to the server. The response is parsed, together with a local message lookup, in
 * handleInChildThread; onSuccess then swaps in the parsed geek, updates the host and moves the
 * view to state 0. Every state change goes through setState and updateAdapter, which create or
 * refresh a single adapter and pass the loaded flag on to the host.
 */
package com.mitera.bosszhpin.module_boss.component.resume.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.base.LazyLoadFragment;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.login.entity.GeekBean;
import com.mitera.bosszhpin.module_boss.R;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.BossViewResumeQuickHandleAdapter;
import com.mitera.bosszhpin.module_boss.component.resume.action.ResumeCallback;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import message.handler.dao.MessageDaoImpl;

import net.bradelia.api.GetResumeDetailRequest;
import net.bradelia.api.GetResumeDetailResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * 快速处理
 */
public class BossViewResumeQuickHandleFragment extends LazyLoadFragment {

    private RecyclerView recyclerView;

    private ContactBean contact;

    private GeekBean geek;

    private BossViewResumeQuickHandleAdapter adapter;

    /**
     * Taken from the contact at creation and shown by the adapter; cleared by
     * resetUnreadAndReload.
     */
    private int unreadCount;

    // 消息列表已加密
    private boolean messageEncrypted;

    private ResumeCallback actionHandler;

    private ParamBean param;//主要用于参数的缓存

    /**
     * Set from the state in every updateAdapter call, true only for state 0; it gates the
     * scroll-to-bottom event.
     */
    private boolean dataLoaded;//数据是否已加载完毕，用于统计数据的加载

    public static BossViewResumeQuickHandleFragment newInstance(Bundle bundle) {
        BossViewResumeQuickHandleFragment fragment = new BossViewResumeQuickHandleFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public BossViewResumeQuickHandleAdapter getAdapter() {
        return adapter;
    }

    public GeekBean getGeekBean() {
        return geek;
    }

    public void setActionHandler(ResumeCallback actionHandler) {
        this.actionHandler = actionHandler;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String uniqueKey = "";
        Bundle extras = getArguments();
        if (extras != null) {
            // The contact arrives serialized under AppConstants.DATA_ENTITY; "DATA_LID" becomes
            // param.lid.
            contact = (ContactBean) extras.getSerializable(AppConstants.DATA_ENTITY);
            uniqueKey = extras.getString("DATA_LID");
        }

        // A geek is always created, so the adapter has a non-null object before the request
        // finishes; without a contact it stays empty.
        geek = new GeekBean();
        if (contact != null) {
            unreadCount = contact.noneReadCount;
            geek.userName = contact.friendName;
            geek.userAvatar = contact.friendDefaultAvatar;

            // param is built only when a contact exists, and requestLoading relies on that to
            // decide whether any request is sent.
            param = new ParamBean();
            param.expectId = contact.jobIntentId;
            param.jobId = contact.jobId;
            param.userId = contact.friendId;
            param.securityId = contact.securityId;
            param.viewType = 1;
            param.lid = uniqueKey;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.boss_fragment_view_resume_detail;
    }

    @Override
    protected void initViews(View root) {
        recyclerView = (RecyclerView) find(root, R.id.rv_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setRecycleChildrenOnDetach(true);
        recyclerView.setLayoutManager(layoutManager);

        DefaultItemAnimator animator = (DefaultItemAnimator) recyclerView.getItemAnimator();
        // Turning off change animations stops rows from flashing when updateAdapter refreshes the
        // data in place.
        animator.setSupportsChangeAnimations(false);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) BossViewResumeQuickHandleFragment.this.recyclerView.getLayoutManager();
                // The event fires only after data has loaded and while the last item is fully
                // visible; every onScrolled callback that meets this sends one event.
                if (dataLoaded && layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1
                        && param != null) {
                    AnalyticsTracker.create().setAction("detail-lowest")
                            .setSecId(param.securityId)
                            .put("p", String.valueOf(param.userId))
                            .put("p2", String.valueOf(param.expectId))
                            .put("p3", String.valueOf(param.jobId))
                            .put("p4", String.valueOf(param.lid)).send();
                }
            }
        });
    }

    @Override
    protected void onViewHidden(boolean hidden) {
        // On becoming visible the host's actions are reset and the list scrolls to the top.
        if (!hidden) {
            if (actionHandler != null) {
                actionHandler.setBusy(false);
                actionHandler.onStateChanged(false, false);
            }

            if (recyclerView != null) {
                recyclerView.getLayoutManager().scrollToPosition(0);
            }

            if (adapter != null) {
                // Dropping the adapter makes the next updateAdapter build a fresh one and attach
                // it to the RecyclerView.
                adapter = null;
            }
        }
    }

    @Override
    protected void requestLoading() {
        // With no contact there is nothing to request, so the view goes straight to state 2, the
        // value used on every failure path here.
        if (null == param) {
            setState(2);
            return;
        }
        // Null or empty ids and lid are sent as empty strings, not as "null".
        String scretUserId = "";
        if (!TextUtils.isEmpty(param.secretUserId)) {
            scretUserId = param.secretUserId;
        }
        String securityId = "";
        if (!TextUtils.isEmpty(param.securityId)) {
            securityId = param.securityId;
        }
        // Kept final so the background callback can use it for the message lookup.
        final long geekId = param.userId;
        long expectId = param.expectId;
        long jobId = param.jobId;

        String lid = "";
        if (!TextUtils.isEmpty(param.lid)) {
            lid = param.lid;
        }

        int viewType = param.viewType;
        Map<String, String> requestMap = new HashMap<String, String>();
        requestMap.put("geekId", String.valueOf(geekId));
        requestMap.put("expectId", String.valueOf(expectId));
        requestMap.put("suid", scretUserId);
        requestMap.put("viewType", String.valueOf(viewType));
        requestMap.put("jobId", String.valueOf(jobId));
        requestMap.put("simpleEncrypt", String.valueOf(param.simpleEncrypt));
        requestMap.put("lid", lid);
        // Related expectations are never requested from this screen.
        requestMap.put("needRelatedExpect", "false");
        requestMap.put("matchesCount", String.valueOf(param.matchCount));
        requestMap.put("securityId", securityId);

        GetResumeDetailRequest detailRequest = new GetResumeDetailRequest(new ApiRequestCallback<GetResumeDetailResponse>() {
            @Override
            public void onStart() {
                // State 1 is set when the request starts.
                setState(1);
            }

            @Override
            public void handleInChildThread(RequestExtras<GetResumeDetailResponse> requestExtra) {
                // Work done here is passed to onSuccess only through the requestExtra keys
                // "geekBean" and "messageEncrypt"; a null response leaves both unset.
                GetResumeDetailResponse response = requestExtra.value;
                if (response != null) {
                    GeekBean geek = new GeekBean();
                    geek.parseFromServer(response);
                    requestExtra.put("geekBean", geek);

                    MessageDaoImpl messageDao = new MessageDaoImpl();
                    // The flag is whatever MessageDaoImpl.isContactExists returns for this geek
                    // id.
                    boolean isEncrypted = messageDao.isContactExists(geekId);
                    requestExtra.put("messageEncrypt", isEncrypted);
                }
            }

            @Override
            public void onSuccess(RequestExtras<GetResumeDetailResponse> requestExtra) {
                GeekBean geekBean = (GeekBean) requestExtra.get("geekBean");
                // A missing parsed geek, such as from a null response, is treated like a failure.
                if (geekBean == null) {
                    setState(2);
                    return;
                }
                geek = geekBean;
                messageEncrypted = (Boolean) requestExtra.get("messageEncrypt");
                // Everything from here on, including the switch to state 0, runs only when an
                // action handler is set.
                if (actionHandler != null) {
                    actionHandler.onGeekChanged(geek);
                    // The handler gets param before userId and secretUserId are overwritten from
                    // the server's geek.
                    actionHandler.onParamsChanged(param);//更新参数
                    param.userId = geek.userId;
                    if(!TextUtils.isEmpty(geek.suid)){
                        param.secretUserId = geek.suid;
                    }
                    String chatPoolId = "";
                    if (geek.bizInfoBean != null) {
                        chatPoolId = geek.bizInfoBean.securityId;
                    }

                    // The chat row is shown only when mateChatInfo exists, showMateChat is true
                    // and the business info supplied a non-empty securityId.
                    int visible = ( geek.mateChatInfo != null
                            && geek.mateChatInfo.showMateChat
                            && !TextUtils.isEmpty(chatPoolId)) ? View.VISIBLE : View.GONE;
                    actionHandler.showChatInfo(visible, geek.mateChatInfo, chatPoolId);

                    int geekStatus = geek.geekStatus;
                    boolean dianzhang = geek.isDianZhangZpSource();
                    boolean imActivated = geek.isInterested();

                    // All actions are hidden first, so each branch below only has to turn on what
                    // it needs.
                    resetActions();

                    // A positive geekStatus keeps flag, page and tab hidden. Otherwise a dianzhang
                    // source shows the page and its introduction link, and any other source shows
                    // flag, page and tab.
                    if (geekStatus > 0) {
                        actionHandler.updateFlag(View.GONE, imActivated);
                        actionHandler.onPageSelected(View.GONE);
                        actionHandler.onTabChanged(View.GONE);
                    } else {
                        if (dianzhang) {
                            actionHandler.onPageSelected(View.VISIBLE);
                            actionHandler.showInfo(View.VISIBLE,
                                    geek.dzIntroductionUrl);
                        } else {
                            actionHandler.updateFlag(View.VISIBLE, imActivated);
                            actionHandler.onPageSelected(View.VISIBLE);
                            actionHandler.onTabChanged(View.VISIBLE);
                        }
                    }

                    // setState(0) calls updateBottomActions(true, false) through updateAdapter;
                    // the two calls below run after it, so their values are the ones that stick.
                    setState(0);

                    actionHandler.setBusy(true);
                    // The first argument here depends on geekStatus, so a positive status reports
                    // false.
                    actionHandler.onStateChanged(geekStatus <= 0, true);

                    actionHandler.setHidden(messageEncrypted);

                    if (geek.notice != null && geek.notice.need
                            && !TextUtils.isEmpty(geek.notice.msg)) {
                        ToastUtils.showText(geek.notice.msg);
                    }
                }
            }

            private void resetActions() {
                actionHandler.updateFlag(View.GONE, false);
                actionHandler.onPageSelected(View.GONE);
                actionHandler.onTabChanged(View.GONE);
                actionHandler.showInfo(View.GONE, "");
            }

            @Override
            public void onFailed(HttpError error) {
                // The server's reason is shown before the view switches to state 2.
                ToastUtils.showText(error.getErrorReason());
                setState(2);
            }

            @Override
            public void onComplete() {
            }
        });
        detailRequest.extra_map = requestMap;
        HttpLauncher.execute(detailRequest);
    }

    public void setState(int state) {
        // All state changes in this class pass an empty error text and imActivated false.
        updateAdapter(state, "", false);
    }

    /**
     * The first call creates the adapter with the geek and state, and later calls push the same
     * fields through setters and setData. The action handler and the loaded flag are refreshed in
     * both cases.
     */
    private void updateAdapter(int state, String errorText, boolean imActivated) {
        if (adapter == null) {
            adapter = new BossViewResumeQuickHandleAdapter(activity, geek, state);
            adapter.setErrorText(errorText);
            adapter.setContact(contact);
            adapter.setParam(param);
            adapter.setUnreadCount(unreadCount);
            adapter.setMessageEncrypted(messageEncrypted);

            // If the views are not created yet, the adapter is built but not attached.
            if (recyclerView != null) {
                recyclerView.setAdapter(adapter);
            }
        } else {
            adapter.setParam(param);
            adapter.setUnreadCount(unreadCount);
            adapter.setMessageEncrypted(messageEncrypted);
            adapter.setContact(contact);
            adapter.setData(geek, state);
            adapter.setErrorText(errorText);
        }

        adapter.setActionHandler(actionHandler);
        dataLoaded = state == 0;
        updateBottomActions(dataLoaded, imActivated);
    }

    /**
     * 重置未读数并刷新列表
     */
    public void resetUnreadAndReload() {
        // Redraws with state 0 from the cached geek and sends no new request; it also marks data
        // as loaded.
        unreadCount = 0;
        setState(0);
    }

    private void updateBottomActions(boolean dataLoaded, boolean imActivated) {
        // The host's bottom actions are touched only while this fragment is the visible page.
        if (!getUserVisibleHint()) {
            return;
        }
        if (actionHandler != null) {
            actionHandler.setBusy(dataLoaded);
            actionHandler.onStateChanged(dataLoaded, imActivated);
        }
    }
}
