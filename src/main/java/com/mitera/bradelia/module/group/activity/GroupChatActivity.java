/*
 * Shows one group's chat, keyed by the group id from the launch intent. ChatMessagePresenter loads
 * and adds messages and calls back into this activity, which hands them to ChatGroupAdapter. The
 * activity registers with the chat transfer in onInitView and unregisters in onDestroy; new group
 * messages and send-status updates arrive through it and are posted to the UI thread. Text from
 * the bottom bar goes out through GroupTextSender together with the chosen @ users. The title
 * comes from the cached group name and the subtitle from the member count.
 */
package com.mitera.bradelia.module.group.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordera.http.error.HttpError;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.db.entry.GroupInfoBean;
import com.mitera.bradelia.data.db.entry.GroupMemberBean;
import com.mitera.bradelia.data.user.GroupDataCallback;
import com.mitera.bradelia.data.user.GroupDataManager;
import com.mitera.bradelia.module.contacts.activity.ChatBaseActivity;
import com.mitera.bradelia.module.contacts.chat.TransferManager;
import com.mitera.bradelia.module.contacts.emotion.EmotionManager;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.service.transfer.ChatObserver;
import com.mitera.bradelia.module.group.adapter.ChatGroupAdapter;
import com.mitera.bradelia.module.group.callback.ChatListView2;
import com.mitera.bradelia.module.group.callback.ChatMessageListener;
import com.mitera.bradelia.module.group.callback.IdListener;
import com.mitera.bradelia.module.group.chat.GroupTextSender;
import com.mitera.bradelia.module.group.helper.ChatMessagePresenter;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.chat.ChatBottomFunctionView;

import java.util.List;

/**
 * 群聊页：群号经 DATA_LONG 传入，标题为群名，副标题为成员数（取自后端）；消息取自本地消息库，群里的新消息经 ChatTransfer 到达，
 * 文字消息经 MQTT 发出（可 @ 成员）；右上角进入群资料与成员
 */
public class GroupChatActivity extends ChatBaseActivity implements ChatListView2, ChatObserver, ChatMessageListener {

    private AppTitleView titleView;
    private RecyclerView listView;
    private ChatGroupAdapter adapter;
    /**
     * Given this activity as its view in onInitView, after which it drives showMessages and the
     * other list callbacks.
     */
    private final ChatMessagePresenter presenter = new ChatMessagePresenter();
    /**
     * Stays 0 when the intent has no DATA_LONG extra; used as the send target and to filter
     * incoming messages.
     */
    private long groupId;

    public static void start(Context context, long groupId) {
        start(context, groupId, null, null);
    }

    public static void start(Context context, long groupId, String source) {
        start(context, groupId, null, source);
    }

    /**
     * gid and source may be null; gid is later passed on to the group profile page, and source is
     * stored under DATA_FROM.
     */
    public static void start(Context context, long groupId, String gid, String source) {
        Intent intent = new Intent(context, GroupChatActivity.class);
        intent.putExtra(AppConstants.DATA_LONG, groupId);
        intent.putExtra(AppConstants.DATA_STRING, gid);
        intent.putExtra(AppConstants.DATA_FROM, source);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_group_chat);
        groupId = getIntent().getLongExtra(AppConstants.DATA_LONG, 0);
        titleView = findViewById(R.id.title_view);
        titleView.showBackButton();
        // The more icon opens the group profile page with the gid extra from this intent and entry
        // code 3.
        titleView.setActionIcon(R.mipmap.ic_action_more_function_black,
                v -> GroupMaterialActivity.start(this, groupId, getIntent().getStringExtra(AppConstants.DATA_STRING), 3));

        listView = findViewById(R.id.rv_chat);
        listView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChatGroupAdapter(this, (name, id) -> { }, this::resend);
        adapter.setOnChatActionListener(new IdListener() {
            @Override
            public void onIdSelected(long id) {
            }

            @Override
            public void onNameSelected(String selectedId) {
            }
        });
        adapter.initFactories();
        listView.setAdapter(adapter);

        ChatBottomFunctionView bottomView = findViewById(R.id.bottom_view);
        bottomView.setCategories(EmotionManager.getInstance().getCategories());
        bottomView.setOnSendTextCallBack((msg, users, isRobot) -> sendText(msg, users));
        bottomView.initialize();

        // Paired with the unregister in onDestroy so the transfer stops calling into this activity
        // once it is destroyed.
        TransferManager.getInstance().getChatTransfer().register(this);
        presenter.setView(this);
        presenter.loadLatest();
        loadMembers();
    }

    private void loadMembers() {
        GroupDataManager.getInstance().requestGroupMembers(groupId, new GroupDataCallback<List<GroupMemberBean>>() {
            @Override
            public void onSuccess(List<GroupMemberBean> result) {
                // A successful load refreshes the title and sets the subtitle from the list size,
                // e.g. 12 members gives '12位成员'; a null list clears the subtitle, and a failure
                // leaves both as they are.
                refreshTitle();
                titleView.setSubTitle(result == null ? "" : result.size() + "位成员");
            }

            @Override
            public void onFailed(HttpError error) {
            }
        });
    }

    /**
     * When the group is not cached locally, a bean holding only groupId is built so sending still
     * has a target; its name is then left unset, and getChatTitle returns that.
     */
    private GroupInfoBean getGroupInfo() {
        GroupInfoBean group = GroupDataManager.getInstance().getGroupInfo(groupId);
        if (group == null) {
            group = new GroupInfoBean();
            group.groupId = groupId;
        }
        return group;
    }

    private void sendText(String text, List<Long> atUsers) {
        new GroupTextSender().sendMessage(getGroupInfo(), text, atUsers, this);
    }

    /**
     * Only messages that handleText accepts are resent: the old entry is removed and its text is
     * sent again as a new message without any @ users.
     */
    private void resend(ChatBean bean) {
        if (adapter.handleText(bean)) {
            adapter.removeMessage(bean);
            sendText(bean.message.messageBody.text, null);
        }
    }

    @Override
    protected boolean shouldShowTitle() {
        return true;
    }

    @Override
    protected String getChatTitle() {
        return getGroupInfo().name;
    }

    @Override
    protected TextView getTitleView() {
        return titleView.getTitleTextView();
    }

    @Override
    public long getGroupId() {
        return groupId;
    }

    @Override
    public void showMessages(List<ChatBean> messageList) {
        adapter.replaceItems(messageList);
        // Scrolls to the last row, e.g. position 4 for five items; Math.max keeps the position at
        // 0 instead of -1 when the list is empty.
        listView.scrollToPosition(Math.max(adapter.getItemCount() - 1, 0));
    }

    @Override
    public void showMessagesAt(List<ChatBean> messageList, int index) {
        adapter.replaceItems(messageList);
        listView.scrollToPosition(index);
    }

    /**
     * Replaces the adapter's items with the given list and scrolls to the bottom, the same as
     * showMessages.
     */
    @Override
    public void appendMessages(List<ChatBean> messageList) {
        showMessages(messageList);
    }

    /**
     * Replaces the items without scrolling, so the current scroll position is kept.
     */
    @Override
    public void prependMessages(List<ChatBean> messageList) {
        adapter.replaceItems(messageList);
    }

    /** 自己发出的消息 */
    @Override
    public void onMessageReceived(ChatBean chatBean) {
        presenter.addMessage(chatBean);
    }

    @Override
    public void onReadStateChanged(long messageId, boolean isRead) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onReloadData() {
        runOnUiThread(presenter::loadLatest);
    }

    @Override
    public boolean onNewChatMessage(ChatBean bean) {
        // Returns false for null, non-group, or another group's messages, checked by comparing
        // toUserId with groupId; a matching message is added on the UI thread and true is
        // returned.
        if (bean == null || !bean.isGroup() || bean.toUserId != groupId) return false;
        runOnUiThread(() -> presenter.addMessage(bean));
        return true;
    }

    @Override
    public void onUpdateMsgId(long locId, long serverId) {
    }

    @Override
    public void onUpdateSendStatus(long msgId, int status) {
        // Posted to the UI thread because this observer callback updates the adapter and the list
        // view.
        runOnUiThread(() -> {
            adapter.updateMessageStatus(msgId, status);
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    protected void onDestroy() {
        TransferManager.getInstance().getChatTransfer().unregister(this);
        super.onDestroy();
    }
}
