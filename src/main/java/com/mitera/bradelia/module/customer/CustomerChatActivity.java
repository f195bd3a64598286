/*
 * Chat screen for the customer-service account. On open it resolves or builds that contact, wires
 * the input bar and the list adapter, registers with the shared ChatTransfer, and loads stored
 * messages off the main thread. Events from ChatTransfer are filtered to one-to-one messages to or
 * from that account and replayed on the UI thread. Outgoing text goes through GroupTextSender.
 */
package com.mitera.bradelia.module.customer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.common.launch.ThreadHelper;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.user.ContactManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.contacts.activity.ChatBaseActivity;
import com.mitera.bradelia.module.contacts.chat.TransferManager;
import com.mitera.bradelia.module.contacts.emotion.EmotionManager;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.service.transfer.ChatObserver;
import com.mitera.bradelia.module.customer.adapter.CustomerAdapter;
import com.mitera.bradelia.module.customer.callback.ChatCallback;
import com.mitera.bradelia.module.customer.view.ChangeCustomerView;
import com.mitera.bradelia.module.group.callback.ChatMessageListener;
import com.mitera.bradelia.module.group.chat.GroupTextSender;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.chat.ChatBottomFunctionView;

import message.handler.dao.MessageDaoImpl;

import java.util.List;

/**
 * 在线客服聊天页：客服是固定账号 1400400；消息取自本地消息库，文字经 MQTT 发给客服，撤回的消息可点回输入框
 */
public class CustomerChatActivity extends ChatBaseActivity implements ChatCallback, ChatObserver, ChatMessageListener {

    /**
     * This id is the contact's friend id, the target for clearing unread, and the filter for
     * incoming messages.
     */
    private static final long CUSTOMER_ID = 1400400L;

    private AppTitleView titleView;
    private RecyclerView listView;
    private CustomerAdapter adapter;
    private ContactBean customer;

    public static void start(Context context) {
        launch(context, 0);
    }

    public static void launch(Context context, int source) {
        Intent intent = new Intent(context, CustomerChatActivity.class);
        intent.putExtra("source", source);
        ActivityUtils.startActivity(context, intent);
    }

    /** 客服评价弹窗是否待弹出，按用户区分 */
    public static String getPopupKey() {
        return "customer_popup_" + UserManager.getUid();
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_customer_chat);
        titleView = findViewById(R.id.title_view);
        titleView.showBackButton();
        ((FrameLayout) findViewById(R.id.fl_change_customer)).addView(new ChangeCustomerView(this));
        customer = ContactManager.getInstance().findContact(CUSTOMER_ID, UserManager.getUserRole().get(), 0);
        // When no stored contact exists, a minimal bean carrying only the ids is built so sending
        // still has a target.
        if (customer == null) {
            customer = new ContactBean();
            customer.friendId = CUSTOMER_ID;
            customer.myId = UserManager.getUid();
            customer.myRole = UserManager.getUserRole().get();
        }

        listView = findViewById(R.id.rv_chat);
        listView.setLayoutManager(new LinearLayoutManager(this));
        final ChatBottomFunctionView bottomView = findViewById(R.id.bottom_view);
        // The third argument is the callback the recall item uses: it puts the recalled text back
        // into the input field.
        adapter = new CustomerAdapter(this, this, text -> ((EditText) bottomView.findViewById(R.id.et_chat_input)).setText(text));
        listView.setAdapter(adapter);
        bottomView.setCategories(EmotionManager.getInstance().getCategories());
        // Only the text is used; the mention list and robot flag from the input bar are ignored.
        bottomView.setOnSendTextCallBack((msg, users, isRobot) -> sendText(msg));
        bottomView.initialize();

        // This is paired with unregister in onDestroy; without that, the shared transfer would
        // keep calling a destroyed activity.
        TransferManager.getInstance().getChatTransfer().register(this);
        // Clears the unread count for the service contact when the page opens.
        ContactManager.getInstance().markRead(CUSTOMER_ID, 0);
        loadMessages();
    }

    private void loadMessages() {
        // The query runs on the shared executor, and only the adapter update is posted to the main
        // handler, because views must be touched on the UI thread.
        ThreadHelper.scheduledExecutor.execute(() -> {
            final List<ChatBean> page = new MessageDaoImpl().queryProductMessagePage(Long.MAX_VALUE);
            App.get().getMainHandler().post(() -> {
                adapter.replaceItems(page);
                scrollToLast();
            });
        });
    }

    private void scrollToLast() {
        // Clamped to 0 so an empty list doesn't scroll to -1.
        listView.scrollToPosition(Math.max(adapter.getItemCount() - 1, 0));
    }

    private void sendText(String text) {
        new GroupTextSender().sendMessage(customer, text, 0, this);
    }

    @Override
    protected boolean shouldShowTitle() {
        return true;
    }

    @Override
    protected String getChatTitle() {
        return "在线客服";
    }

    @Override
    protected TextView getTitleView() {
        return titleView.getTitleTextView();
    }

    @Override
    public void onTabSelected(int tabCode) {
    }

    /** 发送失败的文字消息点击重发 */
    @Override
    public void onChatBeanSelected(ChatBean chatBean) {
        // Only type 1 bodies are resent; other types are ignored. The old item is removed from the
        // adapter list before the same text is sent again.
        if (chatBean.message != null && chatBean.message.messageBody != null && chatBean.message.messageBody.type == 1) {
            adapter.getData().remove(chatBean);
            sendText(chatBean.message.messageBody.text);
        }
    }

    @Override
    public void onMessageReceived(ChatBean chatBean) {
        adapter.appendItem(chatBean);
        scrollToLast();
    }

    @Override
    public void onReadStateChanged(long messageId, boolean isRead) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onReloadData() {
        runOnUiThread(this::loadMessages);
    }

    @Override
    public boolean onNewChatMessage(ChatBean bean) {
        // Returning false leaves group messages and other users' chats to other observers, while
        // true tells the transfer this screen took the message. The UI work is posted because the
        // transfer calls observers on the raising thread.
        if (bean == null || bean.isGroup() || (bean.fromUserId != CUSTOMER_ID && bean.toUserId != CUSTOMER_ID)) return false;
        runOnUiThread(() -> onMessageReceived(bean));
        return true;
    }

    @Override
    public void onUpdateMsgId(long locId, long serverId) {
    }

    @Override
    public void onUpdateSendStatus(long msgId, int status) {
        runOnUiThread(() -> {
            for (ChatBean bean : adapter.getData()) {
                // Matches on the client temporary id, so every row with that id gets the status
                // before one redraw.
                if (bean.clientTempMessageId == msgId) bean.status = status;
            }
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    protected void onDestroy() {
        TransferManager.getInstance().getChatTransfer().unregister(this);
        super.onDestroy();
    }
}
