/*
 * Shows the quick-handle chat list: the presenter's QuickHandleBean results are reduced to their
 * ContactBean parts, shown through a ContactsFilterAdapter, with the contact count under the
 * title. Creating the view builds a QuickHandlePresenter, starts its asynchronous contact load and
 * registers a refresh receiver that lives until onDestroy. A row tap, the mark-all-read footer,
 * becoming visible and the refresh broadcast all feed back into the presenter, and a row tap also
 * opens the chat.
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
import com.mitera.bradelia.module.contacts.activity.ChatBaseActivity;
import com.mitera.bradelia.module.contacts.activity.QuickHandleResumeListActivity;
import com.mitera.bradelia.module.contacts.adapter.QuickHandleResumeAdapter;
import com.mitera.bradelia.module.contacts.entity.QuickHandleBean;
import com.mitera.bradelia.module.contacts.quickhandle.QuickHandlePresenter;
import com.mitera.bradelia.module.contacts.quickhandle.QuickHandleView;
import com.mitera.bradelia.module.main.fragment.contacts.adapter.ContactsFilterAdapter;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 快聊管理
 */

public class QuickHandleMessageFragment extends BaseFragment implements QuickHandleResumeAdapter.OnResumeClickListener, QuickHandleView, SwipeRefreshListView.OnAutoLoadingListener {
    /**
     * Fragment for quick-handle chats: shows ContactBean rows through ContactsFilterAdapter and
     * fills them only through showContactList, never showList.
     */
    private SwipeRefreshListView listView;
    private ImageView loadingView;
    private AnimationDrawable loadingAnimation;
    private MTextView countView;
    private MTextView allReadView;

    private ContactsFilterAdapter adapter;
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

    public static QuickHandleMessageFragment newInstance(Bundle bundle) {
        QuickHandleMessageFragment instance = new QuickHandleMessageFragment();
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_quick_handle_card_model, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadingView = view.findViewById(R.id.iv_loading);
        // countView sits in the fragment layout, not in the footer, and shows the count passed to
        // showTitle.
        countView = view.findViewById(R.id.contact_count_tv);
        loadingAnimation = (AnimationDrawable) loadingView.getDrawable();

        listView = view.findViewById(R.id.list_view);
        View footerView = LayoutInflater.from(activity).inflate(R.layout.view_quick_handle_list_footer, null);
        listView.addFooterView(footerView);
        //全部已读
        allReadView = footerView.findViewById(R.id.all_read_tv);
        allReadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes 1, the value this fragment also reports as p2 when a chat is opened.
                presenter.markAllRead(1);
            }
        });

        listView.setEnabled(false);
        listView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Footer positions give no ContactBean, so only contact rows are handled. Each one
                // is routed to onResumeClick with its own friendSource.
                Object object = parent.getItemAtPosition(position);
                if (object instanceof ContactBean) {
                    ContactBean bean = (ContactBean) object;
                    onResumeClick(bean, bean.friendSource);
                }
            }
        });

        initPresenter();
    }

    /**
     * The presenter must exist before the load starts and before the receiver is registered, since
     * both call into it.
     */
    private void initPresenter() {
        presenter = new QuickHandlePresenter(activity, this);
        presenter.loadContactsAsync();
        registerReceiver();
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        if (null != loadingAnimation) loadingAnimation.start();
    }

    @Override
    public void hideLoading() {
        if (null != loadingAnimation) loadingAnimation.stop();
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showTitle(String title, int count) {
        ((QuickHandleResumeListActivity) activity).setTitleText(title);
        // The count is followed by the contacts suffix, so a count of 12 shows "12个联系人".
        countView.setText(count + "个联系人");
    }

    @Override
    public void showList(List<QuickHandleBean> chatList, boolean hasMoreData) {

    }

    @Override
    public void showContactList(List<QuickHandleBean> quickList, boolean hasMoreData) {
        // Rows are flattened to their contacts, dropping null beans and beans without a contact.
        // For example, three beans with one lacking a contact give two rows.
        List<ContactBean> chatList = new ArrayList<>();
        for (QuickHandleBean bean : quickList) {
            if (null != bean && null != bean.contactBean) {
                chatList.add(bean.contactBean);
            }
        }
        // The adapter is created once with the first data. Later calls replace the data and
        // notify, keeping the same adapter instance.
        if (null == adapter) {
            adapter = new ContactsFilterAdapter();
            adapter.setData(chatList);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(chatList);
            adapter.notifyDataSetChanged();
        }

        // While more data exists auto-load stays active; otherwise the listener is removed.
        listView.setOnAutoLoadingListener(hasMoreData ? this : null);
    }

    /**
     * Auto-load requests a full refresh through the presenter rather than a next page.
     */
    @Override
    public void onAutoLoad() {
        presenter.refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again schedules a refresh.
        if (!hidden) presenter.scheduleRefresh();
    }

    /**
     * Runs in order: report the tap with p2 of 1, mark the contact read locally by friend id and
     * source, schedule a refresh so the row updates, then open the chat. A source of 1 sets the
     * friend source flag.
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
                .put("p2", String.valueOf(1))
                .put("p4", System.currentTimeMillis() + ".quick-process-name-card-list")
                .send();
        //本地已读处理
        ContactManager.getInstance().markRead(friendId, source);
        //重新加载列表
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
     * Removes the receiver registered during view creation. Unregistering a receiver that is not
     * registered throws IllegalArgumentException.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        activity.unregisterReceiver(receiver);
    }
}
