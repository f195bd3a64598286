/*
 * Shows the stored chats of one notice contact as a list, fetched page by page from the message
 * database. onCreate puts the contact id from getContactId into contactIds, then loadData queries
 * on ThreadHelper's executor with the time of the last loaded chat as the cursor. Each result is
 * appended to chatBeans and handed to the adapter on the main thread. The next page can be pulled
 * up only after a full page of 15 arrives. Opening the screen also clears the contact's unread
 * count.
 */
package com.mitera.bradelia.get.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseActivity2;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.common.launch.ThreadHelper;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.user.ContactManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.get.GetResources;
import com.mitera.bradelia.get.adapter.GetNotificationAdapter;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import message.handler.dao.MessageDaoFactory;
import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;

/**
 * Lists the chats stored for the notice contact (getContactId, 891 here), oldest page first, and loads more on demand using the
 * time of the last loaded chat as the cursor. It closes itself when the detail screen broadcasts
 * ACTION_FINISH_ACTIVITY_NAME.
 */
public class GetZhiNotificationActivity extends BaseActivity2 {

    /**
     * Sent by GetZhiNotificationDetailActivity after it opens a group chat, so this list closes
     * along with the detail screen.
     */
    public static final String ACTION_FINISH_ACTIVITY_NAME = AppConstants.PACKAGE_NAME + "ACTION_FINISH_ACTIVITY";
    private RecyclerView recyclerView;
    private ZPUIRefreshLayout refreshLayout;
    private TextView titleView;
    /**
     * Grows with every page. It is appended on the executor thread and given to the adapter on the
     * main thread.
     */
    private final List<ChatBean> chatBeans = new ArrayList<>();
    /**
     * Holds the single id from getContactId, in the list form that queryChats and markAllRead
     * take.
     */
    private final ArrayList<Long> contactIds = new ArrayList<>();
    private GetNotificationAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(GetResources.LayoutRes.get_activity_zhi_notification);
        // Registered before any loading starts and removed again in onDestroy.
        BroadcastUtils.registerReceiver(this, finishReceiver, ACTION_FINISH_ACTIVITY_NAME);
        // contact id of this notification channel
        Collections.addAll(contactIds, getContactId());
        initViews();
        initTitle();
        loadData();
        // Runs on the main thread, in parallel with the first query started by loadData.
        markNotificationRead();
    }

    private void initTitle() {
        titleView.setText(getTitleText());
    }

    /**
     * 通知所在的系统联系人：直联为 891
     */
    protected long getContactId() {
        return 891L;
    }

    protected String getTitleText() {
        return "直联";
    }

    private void initViews() {
        refreshLayout = findViewById(GetResources.IdRes.refresh_layout);
        // Stays off until the first page comes back with at least 15 chats.
        refreshLayout.setEnableLoadMore(false);
        recyclerView = findViewById(GetResources.IdRes.recyclerView);
        titleView = findViewById(GetResources.IdRes.mTitle);
        findViewById(GetResources.IdRes.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetZhiNotificationActivity.this.finish();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData();
            }
        });
    }

    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (LText.equal(ACTION_FINISH_ACTIVITY_NAME, action)) {
                ActivityUtils.finishActivity(GetZhiNotificationActivity.this);
            }
        }
    };

    private void loadData() {
        // Keeps the database query off the main thread. Views are only touched in the callback
        // that loadChatsFromDb posts back.
        ThreadHelper.scheduledExecutor.execute(() -> loadChatsFromDb());
    }

    private void loadChatsFromDb() {
        List<ChatBean> beans = MessageDaoFactory
                .getMessageDao().queryChats(contactIds, getLastChatTime());
        // A null result adds nothing, but the callback below still runs and ends the load-more
        // state.
        if (beans != null) {
            chatBeans.addAll(beans);
        }
        App.get().getMainHandler().post(() -> {
            refreshLayout.finishLoadMore();
            showChats();
            // 15 is the page size. A page of 15 turns load more on. A page of 9 turns it off, so a
            // short page ends paging.
            if (LList.getCount(beans) < LText.getInt("15")) {
                refreshLayout.setEnableLoadMore(false);
            } else {
                refreshLayout.setEnableLoadMore(true);
            }
        });
    }

    private void showChats() {
        updateAdapter(chatBeans);
    }

    private long getLastChatTime() {
        if (!LList.isEmpty(chatBeans)) {
            // The cursor comes from the last element only. A null element there gives 0, the same
            // cursor as the first load.
            ChatBean chatBean = LList.getElement(chatBeans, LList.getCount(chatBeans) - 1);
            return chatBean == null ? 0 : chatBean.time;
        }
        return 0;
    }

    /**
     * Writes only when the stored contact has unread messages, so opening an already-read channel
     * does no save or markRead. The id is the one in contactIds.
     */
    private void markNotificationRead() {
        // The lookup passes the current user role and 0 along with the channel's contact id.
        ContactBean bean = ContactManager.getInstance().findContact(getContactId(), UserManager.getUserRole().get(), 0);
        if (bean != null && bean.noneReadCount > 0) {
            bean.noneReadCount = 0;
            ContactManager.getInstance().saveContact(bean);
            ContactManager.getInstance().markAllRead(contactIds, 0);
        }
    }

    private void updateAdapter(List<ChatBean> chats) {
        // The adapter is created and attached on the first result. Later calls give it the same
        // chatBeans list, and every call redraws the whole list.
        if (adapter == null) {
            adapter = new GetNotificationAdapter(this);
            recyclerView.setAdapter(adapter);
            adapter.setData(chats);
        } else {
            adapter.setData(chats);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BroadcastUtils.unregisterReceiver(this, new BroadcastReceiver[]{finishReceiver});
    }
}
