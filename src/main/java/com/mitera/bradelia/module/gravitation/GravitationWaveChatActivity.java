/*
 * Runs a group chat screen for the group id and member-mode flag taken from the launching Intent.
 * It builds the title bar, the notice banner, the message list and the input panel, then hands
 * loading and sending to a GravitationChatPresenter. The presenter reports back through the
 * ChatListListener callbacks, which copy its list into the activity's own list and push it into an
 * adapter created on first use. Text, voice, camera and gallery content all go out through
 * GroupMessageSender with the current group info. A ProximityVoicePlayer is started while the view
 * is set up, stops playback on pause and stops listening on destroy.
 */
package com.mitera.bradelia.module.gravitation;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.db.entry.GroupInfoBean;
import com.mitera.bradelia.data.db.entry.GroupMemberBean;
import com.mitera.bradelia.data.user.GroupDataCallback;
import com.mitera.bradelia.data.user.GroupDataManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.contacts.activity.ChatBaseActivity;
import com.mitera.bradelia.module.contacts.emotion.EmotionManager;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.PanItemBean;
import com.mitera.bradelia.module.contacts.entity.PanItemType;
import com.mitera.bradelia.module.gravitation.adapter.GravitationWaveAdapter;
import com.mitera.bradelia.module.gravitation.chat.GravitationChatPresenter;
import com.mitera.bradelia.module.gravitation.chat.GroupMessageSender;
import com.mitera.bradelia.module.gravitation.chat.ProximityVoicePlayer;
import com.mitera.bradelia.module.gravitation.factory.MySendGWaveTextFactory;
import com.mitera.bradelia.module.group.exception.ObjectNullPointException;
import com.mitera.bradelia.module.photoselect.PhotoPicker;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.utils.permission.PermissionRequester;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.KeywordLinearLayout;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.chat.ChatAudioView;
import com.mitera.bradelia.views.chat.ChatBottomFunctionView;
import com.mitera.bradelia.views.chat.PanItemListener;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshRecyclerView;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.Scale;
import com.zalsara.lbase.widget.T;
import com.lordera.http.error.HttpError;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import message.chat.ChatManager;

public class GravitationWaveChatActivity extends ChatBaseActivity implements GravitationChatPresenter.ChatListListener {

    /**
     * Read from the Intent and passed on as the presenter's muted flag and the adapter's read-only
     * flag; it also chooses where the subtitle comes from.
     */
    private boolean isMemberMode;

    /**
     * Defaults to 0 when the extra is absent; every group, member and notice lookup is keyed on
     * it, and it is read again in onNewIntent.
     */
    private long groupId;

    /**
     * The activity's own copy of the presenter's list, cleared and refilled on every
     * onMessagesChanged rather than merged.
     */
    private final List<ChatBean> messages = new ArrayList<>();

    /**
     * Built at field init with this activity as its listener, so callbacks can arrive as soon as
     * loading starts.
     */
    private final GravitationChatPresenter presenter = new GravitationChatPresenter(this);

    private SwipeRefreshRecyclerView listView;

    private GravitationWaveAdapter adapter;

    private final ProximityVoicePlayer poller = new ProximityVoicePlayer();

    private AppTitleView titleView;

    private ChatBottomFunctionView bottomView;

    private MTextView tipsText;

    private LinearLayout tipContainer;

    @Override
    protected boolean shouldShowTitle() {
        return true;
    }

    @Override
    protected String getChatTitle() {
        // getGroupInfo never returns null, but a missing group gives a default bean whose name may
        // be null, and firstSegment then returns null.
        return firstSegment(getGroupInfo().name);
    }

    @Override
    protected TextView getTitleView() {
        return titleView.getTitleTextView();
    }

    public static void start(Context context, long groupId, boolean isMemberMode) {
        Intent intent = new Intent(context, GravitationWaveChatActivity.class);
        intent.putExtra(AppConstants.DATA_LONG, groupId);
        intent.putExtra(AppConstants.DATA_BOOLEAN, isMemberMode);
        ActivityUtils.startActivity(context, intent);
    }

    private void startPolling() {
        poller.setActivity(this);
        // The adapter stays null until the first onMessagesChanged, so a refresh from the player
        // before then does nothing.
        poller.setRefreshListener(this::refreshAdapter);
        poller.startListening();
    }

    private void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void readIntentArgs() {
        groupId = getIntent().getLongExtra(AppConstants.DATA_LONG, 0);
        isMemberMode = getIntent().getBooleanExtra(AppConstants.DATA_BOOLEAN, false);
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        // Order matters: the Intent is read before any lookup by groupId, and bindViews must run
        // before showNotice and setupBottomView because both use the views it finds.
        setContentView(R.layout.activity_gravitation_wave);
        readIntentArgs();
        titleView = (AppTitleView) findViewById(R.id.title_view);
        titleView.showBackButton();
        titleView.setActionIcon(R.mipmap.ic_action_more_function_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Group info is fetched again on each tap; a missing or hidden group closes the
                // screen, and internal == 1 picks which settings screen opens.
                GroupInfoBean groupInfo = GroupDataManager.getInstance().getGroupInfo(groupId);
                if (groupInfo == null || groupInfo.isHide) {
                    finish();
                    return;
                }
                if (groupInfo.internal == 1) {
                    GravitationChatSettingActivity.start(GravitationWaveChatActivity.this, groupId, isMemberMode);
                } else {
                    GravitationOtherChatSettingActivity.start(GravitationWaveChatActivity.this, groupId, isMemberMode);
                }

            }
        });

        // the group name is only shown while the chat connection state is 1
        if (ChatManager.getInstance().getState() == 1) {
            titleView.setTitle(firstSegment(getGroupInfo().name));
        } else {
            titleView.setTitle("");
        }

        // The subtitle is updated whether the member request succeeds or fails, from whatever
        // members are then cached.
        loadGroupMembers();

        bindViews();

        showNotice();

        setupBottomView();

        startPolling();

        // The mode and group id are given to the presenter before any call that reads or loads
        // group messages.
        presenter.setMuted(isMemberMode);
        presenter.setGroupId(groupId);

        presenter.markGroupRead();

        presenter.createGroupChat();

        // The first load passes true for both flags, while a pull-to-refresh passes false for
        // both.
        presenter.loadMessages(true, true);

        // getPeerUserId yields "0" when no other member is cached yet, which is the value reported
        // then.
        presenter.reportReadEvent(LText.getLong(getPeerUserId()));
    }

    private void loadGroupMembers() {
        GroupDataManager.getInstance().requestGroupMembers(groupId, new GroupDataCallback<List<GroupMemberBean>>() {
            @Override
            public void onFailed(HttpError error) {
                updateSubTitle();
            }

            @Override
            public void onSuccess(List<GroupMemberBean> result) {
                updateSubTitle();
            }
        });
    }

    /**
     * In member mode the subtitle comes from the first cached member who is not the current user,
     * and is left unchanged if there is none; otherwise a fixed label is used.
     */
    private void updateSubTitle() {
        if (isMemberMode) {
            List<GroupMemberBean> groupMembers = GroupDataManager.getInstance().getGroupMembers(groupId);
            if (groupMembers != null) {
                for (GroupMemberBean member : groupMembers) {
                    if (member.userId != UserManager.getUid()) {
                        titleView.setSubTitle(member.isCertificate() ? StringUtils2.format("", new String[] {}) : member.position);
                        break;
                    }
                }
            }
        } else {
            titleView.setSubTitle("示例产品中心");
        }
    }

    private void showNotice() {
        // The banner is only ever made visible here; an empty or absent notice leaves the layout's
        // default visibility as it is.
        GroupInfoBean groupInfo = GroupDataManager.getInstance().getGroupInfo(groupId);
        if (groupInfo == null) {
            return;
        }
        String notice = groupInfo.notice;
        if (!LText.empty(notice)) {
            tipsText.setText(notice);
            tipContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        GroupInfoBean groupInfo = GroupDataManager.getInstance().getGroupInfo(groupId);
        // Checked on every resume so the screen closes if the group was hidden or removed while it
        // was in the background.
        if (groupInfo == null || groupInfo.isHide) {
            finish();
        }
    }

    // returns the part of the name before the first "#&#" separator
    private String firstSegment(String segments) {
        // Example: "A#&#B" splits into ["A", "B"] and gives "A"; "#&#B" gives an empty string; a
        // name with no separator, or null, comes back unchanged.
        if (segments != null && segments.contains("#&#")) {
            String[] segmentArray = segments.split("#&#");
            if (segmentArray != null) {
                return segmentArray[0];
            }
        }
        return segments;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first so readIntentArgs sees the new extras; only the group id and
        // the messages are reloaded, not the title, notice or members.
        setIntent(intent);
        readIntentArgs();
        presenter.setGroupId(groupId);
        presenter.loadMessages(true, true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The bottom panel sees every touch first, and a touch it handles never reaches the
        // window's normal dispatch.
        if (bottomView != null && bottomView.handleTouchEvent(this, ev)) {
            return true;
        }

        return super.dispatchTouchEvent(ev);
    }


    private void requestAudioPermission() {
        String[] requestPermissions = new String[] { Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE };
        PermissionRequester requester = new PermissionRequester(this);
        requester.requestPermissions(requestPermissions,  this::onAudioPermission);
    }

    /**
     * Only the microphone result decides; the storage result is not checked. The record callback
     * is installed only once access is granted, so recording stays unhooked until then.
     */
    private void onAudioPermission(boolean onMicPermission, boolean onStorage) {
        if (onMicPermission) {
            bottomView.setRecordCallback(new ChatAudioView.RecordFileCallback() {
                @Override
                public void onRecordStart() {
                }

                @Override
                public void onRecordFinished(String savePath, int time) {
                    // A finished recording is sent as a voice message with its file path and
                    // duration in the same units the recorder reports.
                    GroupMessageSender.sendWithPrompt(GravitationWaveChatActivity.this, getGroupInfo(), "", savePath, time, presenter);
                }

                @Override
                public void onTextResult(String text) {
                    // Speech turned into text is sent as an ordinary text message.
                    GroupMessageSender.sendText(presenter, getGroupInfo(), text);
                }
            });
        } else {
            T.ss("您已拒绝语音相关权限(麦克风/存储)，此功能将无法使用");
        }
    }

    private void setupBottomView() {
        bottomView.setCategories(EmotionManager.getInstance().getCategories());
        List<PanItemBean> items = new ArrayList<>();
        // The panel shows three items in this order: camera, gallery and audio.
        PanItemBean camera = new PanItemBean(PanItemType.TYPE_OPEN_CAMERA);
        PanItemBean image = new PanItemBean(PanItemType.TYPE_OPEN_GALLERY);
        PanItemBean audio = new PanItemBean(PanItemType.TYPE_AUDIO);

        items.add(camera);
        items.add(image);
        items.add(audio);

        bottomView.setPanItems(items, new PanItemListener() {
            @Override
            public void onPanItemClick(PanItemBean bean) {
                if (bean == null) return;
                PanItemType type = bean.getType();
                // Camera and gallery taps also log an analytics event; the audio tap only asks for
                // permissions, and it does so on every tap.
                if (type == PanItemType.TYPE_OPEN_CAMERA) {
                    openCamera();
                    logChatEvent();
                }
                if (type == PanItemType.TYPE_OPEN_GALLERY) {
                    openGallery();
                    logChatEvent();
                }
                if (type == PanItemType.TYPE_AUDIO) {
                    requestAudioPermission();
                }
            }

            @Override
            public void onPanItemLongClick(PanItemBean bean) {}

            @Override
            public void onPanClosed() {}
        });

        bottomView.setInputHint("");

        // The mentioned users and the robot flag from the input box are ignored; only the message
        // text is sent.
        bottomView.setOnSendTextCallBack((msg, users, isRobot) -> {
            logChatEvent();
            GroupMessageSender.sendText(presenter, getGroupInfo(), msg);
        });
        // Called last so the panel starts with its categories, items, hint and send callback
        // already set.
        bottomView.initialize();
    }

    private void bindViews() {
        KeywordLinearLayout rootView = (KeywordLinearLayout) findViewById(R.id.mRootView);
        bottomView = (ChatBottomFunctionView) findViewById(R.id.mButtomView);
        tipsText = (MTextView) findViewById(R.id.mTips);
        tipContainer = (LinearLayout) findViewById(R.id.mTipContainer);

        listView = (SwipeRefreshRecyclerView) findViewById(R.id.mSwipListView);
        // This local shadows the field; this.listView is the swipe wrapper and listView here is
        // its inner RecyclerView.
        RecyclerView listView = this.listView.getRecyclerView();
        listView.setClipToPadding(false);
        // With clipToPadding off, the 10dp bottom padding lets the last row scroll clear of the
        // bottom edge while rows can still draw into that space.
        listView.setPadding(0, 0, 0, Scale.dip2px(this, 10));
        listView.setAnimation(null);

        this.listView.setOnPullRefreshListener(this::onPullRefresh);
        rootView.setOnKeywordStatusCallback(this::onKeywordStatusChanged);
        bottomView.setOnFunctionVisibleCallBack(this::onFunctionVisible);

        bottomView.setContentListView(findViewById(R.id.mContainer));
    }

    private void onPullRefresh() {
        // Pull-to-refresh asks the presenter for more messages without the flags used by the first
        // load.
        presenter.loadMessages(false, false);
    }

    private void onKeywordStatusChanged(boolean on) {
        // The keyboard change scrolls with no delay, while a newly shown function panel scrolls
        // after 200 ms.
        onScrollToBottom(false);
        bottomView.onKeywordStatusChanged(on);
    }

    private void onFunctionVisible() {
        onScrollToBottom(true);
    }

    private void logChatEvent() {
        AnalyticsTracker.create()
                .setAction("ligo-chat")
                .put("", getPeerUserId())
                .save();
    }

    /**
     * Returns the id of the first non-null cached member who is not the current user, or "0" when
     * members are not cached or none qualify.
     */
    private String getPeerUserId() {
        List<GroupMemberBean> list = GroupDataManager.getInstance().getGroupMembers(groupId);
        if (list != null) {
            for (GroupMemberBean bean : list) {
                if (bean == null || bean.userId == UserManager.getUid()) continue;
                return String.valueOf(bean.userId);
            }
        }
        return "0";
    }

    private void refreshMessageList() {
        // Created once, on the first message update, with its read-only flag, resend listener and
        // factories set before it is attached.
        if (adapter == null) {
            adapter = new GravitationWaveAdapter(this);
            adapter.setReadOnly(isMemberMode);
            adapter.setMySendListener(this::sendMessage);
            adapter.initFactories();
            listView.getRecyclerView().setAdapter(adapter);
        }
        adapter.replaceItems(messages);
    }

    private void sendMessage(ChatBean bean) {
        try {
            // Only messages accepted by MySendGWaveTextFactory are resent: the old entry is
            // removed from the presenter, then its text is sent again as a new message.
            if (new MySendGWaveTextFactory(null).accepts(bean)) {
                presenter.removeMessage(bean);
                GroupMessageSender.sendText(presenter, getGroupInfo(), bean.message.messageBody.text);
            }
        } catch (ObjectNullPointException ex) {
            ex.printStackTrace();
        }
    }

    private void openCamera() {
        PhotoPicker.takePhoto(this, this::sendImage);
    }

    private void sendImage(File file) {
        // A null file from the camera is ignored.
        if (file == null) return;
        GroupMessageSender.sendPhoto(this, presenter, file, getGroupInfo());
    }

    private void openGallery() {
        PhotoPicker.pickMultiplePhotos(this, this::sendImages);
    }

    private void sendImages(List<File> files) {
        GroupMessageSender.sendPhotos(this, presenter, files, getGroupInfo());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only playback stops here; the player keeps listening until onDestroy.
        poller.stopPlaying();
    }

    @Override
    public void onMessagesChanged(List<ChatBean> list) {
        // Ends the pull-refresh indicator before the list is replaced.
        listView.finishRefresh();
        messages.clear();
        messages.addAll(list);
        refreshMessageList();
    }

    @Override
    public void onScrollToBottom(boolean ease) {
        // Posted to the main handler, so even with no delay the scroll runs after the current work
        // on that thread, once the adapter has taken the new items.
        App.get().getMainHandler().postDelayed(this::scrollToLastMessage, ease ? 200 : 0);
    }

    private void scrollToLastMessage() {
        // Uses the presenter's message count rather than the size of the activity's own list.
        int count = presenter.getMessageCount();
        listView.getLayoutManager().scrollToPositionWithOffset(count - 1, 0);
    }

    @Override
    public void onIndexChanged(int position) {
        listView.getLayoutManager().scrollToPositionWithOffset(position, 0);
    }

    @Override
    public void onRefreshComplete() {
        // Removing the listener means further pulls no longer ask the presenter to load.
        listView.setOnPullRefreshListener(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.release();
        poller.stopListening();
    }

    private GroupInfoBean getGroupInfo() {
        GroupInfoBean groupBean = GroupDataManager.getInstance().getGroupInfo(groupId);
        // Falls back to a new default bean, so callers never get null but may get empty fields
        // when the group is not cached.
        return groupBean != null ? groupBean : new GroupInfoBean();
    }
}
