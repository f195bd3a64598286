/*
 * Shows the quick-handle resume cards in a swipe list, where each row is a QuickHandleBean holding
 * an optional contact and a server resume. When the view is created, the fragment builds a
 * QuickHandlePresenter, starts its asynchronous contact load and registers a refresh receiver.
 * From then on the presenter drives the screen through showLoading, hideLoading, showTitle and
 * showList. Refreshes come from the broadcast, from the fragment becoming visible again, from a
 * chat tap and from auto-load, and the receiver stays registered until onDestroy.
 */
package com.mitera.bradelia.module.contacts.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.user.ContactManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.contacts.activity.ChatBaseActivity;
import com.mitera.bradelia.module.contacts.activity.QuickHandleResumeListActivity;
import com.mitera.bradelia.module.contacts.adapter.QuickHandleResumeAdapter;
import com.mitera.bradelia.module.contacts.entity.QuickHandleBean;
import com.mitera.bradelia.module.contacts.quickhandle.QuickHandlePresenter;
import com.mitera.bradelia.module.contacts.quickhandle.QuickHandleView;
import com.mitera.bradelia.module_boss_export.BossViewNavigator;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshListView;

import java.util.List;

import net.bradelia.api.bean.ServerQuickHandleResumeBean;

/**
 * 微简历管理
 */

public class QuickHandleCardFragment extends BaseFragment implements QuickHandleResumeAdapter.OnResumeClickListener, QuickHandleView, SwipeRefreshListView.OnAutoLoadingListener {
    /**
     * Fragment for the quick-handle resume cards: shows QuickHandleBean rows through
     * QuickHandleResumeAdapter and fills them only through showList, never showContactList.
     */
    private SwipeRefreshListView listView;
    private ImageView loadingView;
    private AnimationDrawable loadingAnimation;
    private MTextView allReadView;

    private QuickHandleResumeAdapter adapter;
    private QuickHandlePresenter presenter;

    /**
     * Only the contact refresh action triggers work. The presenter is created just before this
     * receiver is registered, so it already exists when a broadcast arrives.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (AppConstants.RECEIVER_CONTACT_REFRESH_ACTION.equals(intent.getAction())) {
                presenter.scheduleRefresh();
            }
        }
    };

    public static QuickHandleCardFragment newInstance(Bundle bundle) {
        QuickHandleCardFragment instance = new QuickHandleCardFragment();
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_quick_handle_message_model, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadingView = view.findViewById(R.id.iv_loading);
        loadingAnimation = (AnimationDrawable) loadingView.getDrawable();

        listView = view.findViewById(R.id.list_view);
        // The footer holds the mark-all-read button. Footer positions give no QuickHandleBean from
        // getItemAtPosition, which is why the item listener checks the type before acting.
        View footerView = LayoutInflater.from(activity).inflate(R.layout.view_quick_handle_list_footer, null);
        listView.addFooterView(footerView);
        //全部已读
        allReadView = footerView.findViewById(R.id.all_read_tv);
        allReadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes 2, the same value this fragment reports as p2 in analytics and sets as
                // the resume entrance.
                presenter.markAllRead(2);
            }
        });

        listView.setEnabled(false);
        listView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object object = parent.getItemAtPosition(position);
                if (object instanceof QuickHandleBean) {
                    QuickHandleBean bean = (QuickHandleBean) object;
                    ContactBean contactBean = bean.contactBean;
                    // A row with unread messages opens the quick-handle resume flow by friend id.
                    // A row with no contact or zero unread instead builds a ParamBean from the
                    // server resume (jobId, geekId as userId, expectId, securityId, entrance 2)
                    // and opens the plain resume view.
                    if (null != contactBean && contactBean.noneReadCount > 0) {
                        BossViewNavigator.openResumeQuickHandleDefault(getContext(), contactBean.friendId);
                    } else {
                        ServerQuickHandleResumeBean resumeBean = bean.resumeBean;
                        ParamBean paramBean = new ParamBean();
                        paramBean.jobId = resumeBean.jobId;
                        paramBean.userId = resumeBean.geekId;
                        paramBean.expectId = resumeBean.expectId;
                        paramBean.securityId = resumeBean.securityId;
                        paramBean.entrance = 2;
                        BossViewNavigator.openResume(activity, paramBean);
                    }
                }
            }
        });

        initPresenter();
    }

    /**
     * Order matters: the presenter is created before the load starts and before the receiver is
     * registered, because both call into it.
     */
    private void initPresenter() {
        presenter = new QuickHandlePresenter(activity, this);
        presenter.loadContactsAsync();
        registerReceiver();
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        // getDrawable can return null when no image is set, so start and stop are guarded by the
        // null check.
        if (null != loadingAnimation) loadingAnimation.start();
    }

    @Override
    public void hideLoading() {
        if (null != loadingAnimation) loadingAnimation.stop();
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Only the title is used and count is ignored. The cast requires the host activity to be a
     * QuickHandleResumeListActivity, otherwise a ClassCastException is thrown.
     */
    @Override
    public void showTitle(String title, int count) {
        ((QuickHandleResumeListActivity) activity).setTitleText(title);
    }

    @Override
    public void showList(List<QuickHandleBean> quickList, boolean hasMoreData) {
        // The adapter is built on the first call and reused afterwards with new data, so the list
        // keeps one adapter across refreshes.
        if (null == adapter) {
            adapter = new QuickHandleResumeAdapter(activity, quickList, this);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(quickList);
            adapter.notifyDataSetChanged();
        }
        // Auto-loading stays enabled only while the presenter reports more data. Passing null
        // switches it off, so onAutoLoad stops firing once the end is reached.
        listView.setOnAutoLoadingListener(hasMoreData ? this : null);
    }

    @Override
    public void showContactList(List<QuickHandleBean> quickList, boolean hasMoreData) {

    }

    @Override
    public void onAutoLoad() {
        // Auto-load reuses refresh instead of a page request, since showContactList is empty in
        // this fragment.
        presenter.refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible again a refresh is scheduled, so changes made
        // while it was hidden show up.
        if (!hidden) presenter.scheduleRefresh();
    }

    /**
     * Steps run in order: report the tap with p2 of 2, mark the contact read locally by friend id
     * and source, schedule a refresh so the row updates, then open the chat. A source of 1 sets
     * the friend source flag and any other value clears it.
     */
    @Override
    public void onResumeClick(ContactBean bean, int source) {
        final long friendId = bean.friendId;
        final String securityId = bean.securityId;
        final long jobId = bean.jobId;
        //上报打点
        AnalyticsTracker.create()
                .setAction("quick-process-chat-read")
                .setSecId(securityId)
                .put("p", String.valueOf(friendId))
                .put("p2", String.valueOf(2))
                .put("p4", System.currentTimeMillis() + ".quick-process-name-card-list")
                .send();
        //本地已读处理
        ContactManager.getInstance().markRead(friendId, source);
        //重新加载微简历
        presenter.scheduleRefresh();
        //跳转聊天
        ChatBaseActivity.ChatLaunchBuilder.builder(activity)
                .friendId(friendId)
                .securityId(securityId)
                .setFriendSourceFlag(source == 1)
                .jobId(jobId)
                .setTrackTag(System.currentTimeMillis() + ".quick-process-name-card-list")
                .from("fastHandleChat")
                .start();
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(AppConstants.RECEIVER_CONTACT_REFRESH_ACTION);
        activity.registerReceiver(receiver, filter);
    }

    /**
     * Removes the receiver added during view creation. Unregistering a receiver that is not
     * registered throws IllegalArgumentException.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        activity.unregisterReceiver(receiver);
    }
}
