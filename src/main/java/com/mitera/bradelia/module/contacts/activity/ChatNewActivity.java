/*
 * Sets up the one-to-one chat screen in onInitView. It resolves the contact, wires the title bar,
 * the message list and adapter, and the bottom input panel, then registers with the chat transfer,
 * marks the conversation read and loads messages. messages is the adapter's own data list, so
 * every change to it must happen on the main thread and be followed by notifyDataSetChanged.
 * Database reads run on a scheduled executor and post their result back to the main handler, while
 * transfer callbacks hop to the UI thread with runOnUiThread. Text, image and voice sends go
 * through the group sender classes, with this activity passed as the listener, and onDestroy
 * undoes the transfer registration.
 */
package com.mitera.bradelia.module.contacts.activity;

import android.Manifest;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.user.ContactManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.contacts.adapter.ChatMessageAdapter;
import com.mitera.bradelia.module.contacts.chat.TransferManager;
import com.mitera.bradelia.module.contacts.emotion.EmotionManager;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.PanItemBean;
import com.mitera.bradelia.module.contacts.entity.PanItemType;
import com.mitera.bradelia.module.contacts.service.transfer.ChatObserver;
import com.mitera.bradelia.module.contacts.views.ChatListView;
import com.mitera.bradelia.module.group.callback.ChatMessageListener;
import com.mitera.bradelia.module.group.chat.GroupMediaSender;
import com.mitera.bradelia.module.group.chat.GroupTextSender;
import com.mitera.bradelia.module.group.chat.GroupVoiceSender;
import com.mitera.bradelia.module.photoselect.PhotoPicker;
import com.mitera.bradelia.module.photoselect.util.FileTypeUtils;
import com.mitera.bradelia.common.launch.ThreadHelper;
import com.mitera.bradelia.utils.permission.PermissionRequester;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.chat.ChatAudioView;
import com.mitera.bradelia.views.chat.ChatBottomFunctionView;
import com.mitera.bradelia.views.chat.PanItemListener;
import com.zalsara.lbase.widget.T;

import message.handler.dao.MessageDaoImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 单聊页：参数由 ChatLaunchBuilder 放入 Intent。消息取自本地消息库，对方的新消息经 ChatTransfer 到达；
 * 文字、图片（先上传）、语音（先上传）经 MQTT 发出；右上角进入聊天设置
 */
public class ChatNewActivity extends ChatBaseActivity implements ChatObserver, ChatMessageAdapter.ChatBeanCallback, ChatMessageListener {

    // 聊天页交换栏的"面试"/"标记"提示只出一次
    public static final String SP_KEY_SHOW_INTERVIEW_TIP = "sp_key_show_interview_tip";
    public static final String SP_KEY_SHOW_STAR_TIP = "sp_key_show_star_tip";

    private AppTitleView titleView;
    private ChatListView listView;
    private ChatBottomFunctionView bottomView;
    private ChatMessageAdapter adapter;
    private ContactBean contact;
    /**
     * This is the same instance the adapter renders, assigned from adapter.getData(), so changes
     * made here appear only after notifyDataSetChanged.
     */
    private List<ChatBean> messages;
    /**
     * Used only inside the background task in loadMessages.
     */
    private final MessageDaoImpl messageDao = new MessageDaoImpl();

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chat_new);
        // The contact must be resolved first, because the adapter below is built from its
        // friendId, jobId and jobIntentId. The settings action reads the field at click time.
        contact = findContact();
        titleView = findViewById(R.id.title_view);
        titleView.showBackButton();
        titleView.setActionIcon(R.mipmap.ic_action_more_function_black, v -> ChatSettingsActivity.start(this, contact, null));

        listView = findViewById(R.id.chat_list);
        listView.initView();
        // Pull-to-refresh and the initial load share loadMessages, and each call queries from a
        // snapshot of the list currently shown.
        listView.setOnPullRefreshListener(this::loadMessages);
        adapter = new ChatMessageAdapter(this, UserManager.getUid(), contact.friendId, contact.jobId, contact.jobIntentId);
        adapter.setMode(1);
        adapter.setCallback(this);
        messages = adapter.getData();
        listView.setAdapter(adapter);

        bottomView = findViewById(R.id.bottom_view);
        bottomView.setCategories(EmotionManager.getInstance().getCategories());
        List<PanItemBean> items = new ArrayList<>();
        items.add(new PanItemBean(PanItemType.TYPE_OPEN_CAMERA));
        // The pan holds exactly three actions: camera, gallery and audio, in that order.
        items.add(new PanItemBean(PanItemType.TYPE_OPEN_GALLERY));
        items.add(new PanItemBean(PanItemType.TYPE_AUDIO));
        bottomView.setPanItems(items, new PanItemListener() {
            @Override
            public void onPanItemClick(PanItemBean bean) {
                if (bean == null) return;
                if (bean.getType() == PanItemType.TYPE_OPEN_CAMERA) {
                    PhotoPicker.takePhoto(ChatNewActivity.this, ChatNewActivity.this::sendImage);
                } else if (bean.getType() == PanItemType.TYPE_OPEN_GALLERY) {
                    PhotoPicker.pickMultiplePhotos(ChatNewActivity.this, files -> {
                        // Each picked file is sent as its own image message, in the order the
                        // picker returns them.
                        for (File file : files) sendImage(file);
                    });
                } else if (bean.getType() == PanItemType.TYPE_AUDIO) {
                    // Audio does not record right away: the record callback that leads to
                    // sendVoice is only installed once the permissions are granted.
                    requestAudioPermission();
                }
            }

            @Override
            public void onPanItemLongClick(PanItemBean bean) {
            }

            @Override
            public void onPanClosed() {
            }
        });
        // Only the message text is used; the users list and the robot flag from the panel are
        // ignored in this chat.
        bottomView.setOnSendTextCallBack((msg, users, isRobot) -> sendText(msg));
        bottomView.initialize();
        bottomView.setContentListView(listView);

        // Paired with the unregister in onDestroy.
        TransferManager.getInstance().getChatTransfer().register(this);
        ContactManager.getInstance().markRead(contact.friendId, contact.friendSource);
        loadMessages();
    }

    /** 联系人取自联系人库，没有时按启动参数建一个 */
    private ContactBean findContact() {
        long friendId = getIntent().getLongExtra("friendId", 0);
        // A missing friendId extra becomes 0. friendSource is 1 when the "geekSource" extra is
        // true and 0 otherwise, so it matches the lookup key and the fallback bean.
        int friendSource = getIntent().getBooleanExtra("geekSource", false) ? 1 : 0;
        ContactBean bean = ContactManager.getInstance().findContact(friendId, UserManager.getUserRole().get(), friendSource);
        // With no stored contact, one is built from the launch extras. Missing longs become 0,
        // missing strings become null, and friendName takes the "positionName" extra.
        if (bean == null) {
            bean = new ContactBean();
            bean.friendId = friendId;
            bean.friendSource = friendSource;
            bean.myId = UserManager.getUid();
            bean.myRole = UserManager.getUserRole().get();
            bean.jobId = getIntent().getLongExtra("jobId", 0);
            bean.jobIntentId = getIntent().getLongExtra("expectId", 0);
            bean.securityId = getIntent().getStringExtra("securityId");
            bean.friendName = getIntent().getStringExtra("positionName");
        }
        return bean;
    }

    /** 读更早一页消息（后台线程读库） */
    private void loadMessages() {
        // The copy is taken on the main thread before handing off, so the background query works
        // on a stable snapshot even if the UI list changes meanwhile.
        final List<ChatBean> current = new ArrayList<>(messages);
        ThreadHelper.scheduledExecutor.execute(() -> {
            final List<ChatBean> page = messageDao.queryMessagesPageWithLimit(UserManager.getUid(),
                    UserManager.getUserRole().get(), current, contact.friendId, contact.friendSource);
            App.get().getMainHandler().post(() -> {
                // The query result replaces the whole list instead of being prepended. The DAO's
                // return value must therefore be the full list to show.
                messages.clear();
                messages.addAll(page);
                adapter.notifyDataSetChanged();
                // Also runs after the initial load, where no pull-refresh is in progress.
                listView.completeRefresh();
            });
        });
    }

    @Override
    protected boolean shouldShowTitle() {
        return true;
    }

    @Override
    protected String getChatTitle() {
        // Falls back to the "positionName" extra when the contact or its friendName is null; a
        // fallback contact already took its friendName from that same extra.
        return contact != null && contact.friendName != null ? contact.friendName : getIntent().getStringExtra("positionName");
    }

    @Override
    protected TextView getTitleView() {
        return titleView.getTitleTextView();
    }

    /** 对方清空了聊天状态：重新取标题 */
    public void clearChatState() {
        refreshTitle();
    }

    private void sendText(String text) {
        // Every text send goes through here, including retries from onBeanSelected and
        // speech-to-text results.
        new GroupTextSender().sendMessage(contact, text, 0, this);
    }

    void sendImage(File file) {
        if (file == null) return;
        // The image width and height are read from the file before the upload starts.
        new GroupMediaSender(this, this).uploadImage(contact, file, FileTypeUtils.getImageWidth(file), FileTypeUtils.getImageHeight(file), 0);
    }

    void sendVoice(String path, int seconds) {
        final GroupVoiceSender voiceSender = new GroupVoiceSender(this);
        // Sending takes two steps. The message is sent only inside the upload callback, carrying
        // the returned url together with the local path and the duration.
        voiceSender.uploadVoice(path, url -> voiceSender.sendMessage(contact, url, path, seconds, 0, this));
    }

    private void requestAudioPermission() {
        // Microphone and storage are requested together. On refusal a toast is shown and no record
        // callback is installed.
        String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        new PermissionRequester(this).requestPermissions(permissions, (granted, rationale) -> {
            if (!granted) {
                T.ss("您已拒绝语音相关权限(麦克风/存储)，此功能将无法使用");
                return;
            }
            bottomView.setRecordCallback(new ChatAudioView.RecordFileCallback() {
                @Override
                public void onRecordStart() {
                }

                @Override
                public void onRecordFinished(String savePath, int time) {
                    sendVoice(savePath, time);
                }

                @Override
                public void onTextResult(String text) {
                    // A speech-to-text result is sent as an ordinary text message.
                    sendText(text);
                }
            });
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The bottom panel sees every touch first, and a touch it consumes never reaches the
        // activity's views. The null check covers touches that arrive before onInitView has
        // assigned it.
        if (bottomView != null && bottomView.handleTouchEvent(this, ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isThisChat(ChatBean bean) {
        // Null beans, beans without a message and group messages are rejected. Otherwise it
        // matches when either the sender or the receiver is this friend.
        return bean != null && bean.message != null && !bean.isGroup()
                && (bean.fromUserId == contact.friendId || bean.toUserId == contact.friendId);
    }

    /** 自己发出的消息（ChatMessageListener） */
    @Override
    public void onMessageReceived(ChatBean chatBean) {
        // Changes the adapter list directly, without runOnUiThread, so it must be called on the
        // main thread.
        messages.add(chatBean);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onReadStateChanged(long messageId, boolean isRead) {
        adapter.notifyDataSetChanged();
    }

    /** 发送失败的消息点状态图标重发 */
    @Override
    public void onBeanSelected(ChatBean chatBean) {
        // Only messages whose body type is 1 are retried, and other types are ignored. The failed
        // bean is removed and its text is sent again as a new message.
        if (chatBean.message != null && chatBean.message.messageBody != null && chatBean.message.messageBody.type == 1) {
            messages.remove(chatBean);
            sendText(chatBean.message.messageBody.text);
        }
    }

    @Override
    public void onReloadData() {
        // The list is cleared before loadMessages takes its snapshot, so the query starts from an
        // empty list rather than extending the old one.
        runOnUiThread(() -> {
            messages.clear();
            loadMessages();
        });
    }

    @Override
    public boolean onNewChatMessage(ChatBean bean) {
        // Returns false without touching the list for other chats. It returns true once the add
        // has been queued to the UI thread, before that add has actually run.
        if (!isThisChat(bean)) return false;
        runOnUiThread(() -> {
            messages.add(bean);
            adapter.notifyDataSetChanged();
            // The conversation is marked read again for each message shown while the screen is
            // open.
            ContactManager.getInstance().markRead(contact.friendId, contact.friendSource);
        });
        return true;
    }

    @Override
    public void onUpdateMsgId(long locId, long serverId) {
    }

    @Override
    public void onUpdateSendStatus(long msgId, int status) {
        runOnUiThread(() -> {
            for (ChatBean bean : messages) {
                // Every bean whose clientTempMessageId equals msgId is updated, with no early
                // exit.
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
