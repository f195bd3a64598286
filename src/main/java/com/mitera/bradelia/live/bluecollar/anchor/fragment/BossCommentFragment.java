/*
 * Builds the anchor's lower live-room panel: a scrolling comment list, a comment input, gift
 * sending with combo taps, likes, an action menu, PPT and interview controls, and a Lottie effect
 * layer. Room state arrives through AnchorViewModel LiveData and is kept in roomData, which gates
 * every click until it is loaded. Gifts pass through a Handler: message 1 sends the gift and
 * message 2 retries the unlock tip. The host must call setCommentInputPanel before onCreateView,
 * because findViews looks up the input widgets inside that panel. onCreateView then runs
 * findViews, setupViewModel and initLottie in that order, since the later steps use views and the
 * view model created by the earlier ones.
 */
package com.mitera.bradelia.live.bluecollar.anchor.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.airbnb.lottie.LottieAnimationView;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.live.R;
import com.mitera.bradelia.live.bluecollar.anchor.dialog.BottomMenuDialog;
import com.mitera.bradelia.live.bluecollar.anchor.dialog.DeliveredInviteDialog;
import com.mitera.bradelia.live.bluecollar.anchor.mvp.model.AnchorRoomState;
import com.mitera.bradelia.live.bluecollar.anchor.mvp.model.LottieConfig;
import com.mitera.bradelia.live.bluecollar.anchor.viewmodel.AnchorViewModel;
import com.mitera.bradelia.live.bluecollar.audience.mvp.a.GiftListHolder;
import com.mitera.bradelia.live.bluecollar.audience.mvp.a.RoomInfo;
import com.mitera.bradelia.live.bluecollar.bean.CommentItemBean;
import com.mitera.bradelia.live.bluecollar.bean.GiftBean;
import com.mitera.bradelia.live.bluecollar.core.BlueCollarUtils;
import com.mitera.bradelia.live.bluecollar.widget.GiftDialog;
import com.mitera.bradelia.live.bluecollar.widget.GiftHitController;
import com.mitera.bradelia.live.bluecollar.widget.comment.CCommentDisplayView;
import com.mitera.bradelia.live.bluecollar.widget.comment.CommentAdapter;
import com.mitera.bradelia.live.net.bean.ServerBlueCollarLiveRoomBean;
import com.mitera.bradelia.live.net.request.BossBlueCollarLiveGoodRequest;
import com.mitera.bradelia.live.net.response.EmptyResponse;
import com.mitera.bradelia.live.util.MaxLengthFilter;
import com.mitera.bradelia.live.util.SoftKeyboardWatcher;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;
import com.lordera.ui.popup.ZPUIPopup;
import com.lordera.ui.popup.ZPUIPopupView;

import java.util.List;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.SimpleHttpCallback;

import zpui.lib.ui.animation.DoubleHitView;
import zpui.lib.ui.utils.DensityUtils;

public class BossCommentFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Tappable backdrop behind the input row; tapping it only hides the soft keyboard.
     */
    protected View commentInputBg;
    private EditText commentInput;
    private TextView sendButton;
    private View commentInputPanel;
    private CCommentDisplayView commentDisplay;
    private MTextView commentInputHint;
    private ImageView giftIcon;
    private ImageView applauseIcon;
    private TextView changeJobButton;
    private TextView interviewButton;
    private GiftDialog giftPanel;
    private AnchorViewModel anchorViewModel;
    /**
     * Latest state from anchorState; null until the first emission, which is why onClick refuses
     * to act while it or its liveRoom is missing.
     */
    private AnchorRoomState roomData;
    /**
     * Kept so that showGiftTip can tell whether a tip is already on screen and avoid stacking a
     * second one.
     */
    ZPUIPopup giftTipPopup;
    private LottieAnimationView lottieView;
    /**
     * Supplied from outside through setDoubleHitView, possibly before the views exist, so it is
     * stored here and forwarded to commentDisplay once that is found.
     */
    private DoubleHitView doubleHitView;

    // what == 1：发送礼物；what == 2：礼物解锁后提示
    Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // A gift is sent as barrage type 1, and its count is giftCount plus the taps added
            // through onGiftClick. For example, a base count of 1 and 3 extra taps sends 4.
            if (msg.what == 1) {
                // A message that fires before the room has loaded is dropped, and the gift is not
                // sent.
                if (roomData != null && roomData.liveRoom != null) {
                    final GiftBean giftBean = (GiftBean) msg.obj;
                    anchorViewModel.sendBarrage(
                            1,
                            String.valueOf(giftBean.giftId),
                            giftBean.giftCount + giftBean.getTheSendGiftSize(),
                            new SimpleHttpCallback<EmptyResponse>() {
                                @Override
                                public void onSuccess(RequestExtras<EmptyResponse> extras) {
                                    // The refresh time is stamped only when the request succeeds,
                                    // so a failed send leaves it unchanged.
                                    giftBean.setTheLatestRefreshTime(System.currentTimeMillis());
                                }
                            }
                    );
                    if (giftBean.isMaxScreenGift()) {
                        // Full-screen gifts also trigger the sports car Lottie through pptControl,
                        // which initLottie observes.
                        anchorViewModel.pptControl.postValue(LottieConfig.createSportsCarConfig());
                    }
                    commentDisplay.hideGiftHit();
                }
            } else if (msg.what == 2) {
                // The tip is shown only when the icon is attached, visible and at least partly on
                // screen. Otherwise the same message is posted again every second until that holds
                // or onDestroyView removes it.
                if (giftIcon.isShown() && giftIcon.getLocalVisibleRect(new Rect())) {
                    showGiftTip();
                } else {
                    messageHandler.sendEmptyMessageDelayed(2, 1000);
                }
            }
            // Returning false lets Handler fall through to its own handleMessage, which does
            // nothing for this plain Handler.
            return false;
        }
    });

    public static BossCommentFragment newInstance(Bundle bundle) {
        BossCommentFragment fragment = new BossCommentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live_fragment_bluecollar_anchor_comment, container, false);
        findViews(view);
        setupViewModel(view);
        initLottie();
        return view;
    }

    private void setupViewModel(View view) {
        // Every control starts at half opacity and is brought back to full by updateLiveControls
        // once room data arrives.
        setViewDimmed(interviewButton, false);
        setViewDimmed(giftIcon, false);
        setViewDimmed(applauseIcon, false);
        setViewDimmed(changeJobButton, false);
        // The view model is obtained from the activity, so other fragments of the same activity
        // can share its LiveData.
        anchorViewModel = AnchorViewModel.obtain(getActivity());
        // Each anchorState emission, including the ones posted by postGiftComment, flows into
        // onRoomUpdated.
        anchorViewModel.anchorState.observe(this, this::onRoomUpdated);
        anchorViewModel.loadGiftList();
        giftPanel = new GiftDialog(activity, System.currentTimeMillis());
        anchorViewModel.giftList.observe(this, this::onAudienceUpdated);
        giftPanel.setOnClickGiftListener(new GiftDialog.GiftClickListener() {
            @Override
            public void onGiftSelected(GiftBean bean) {
                // A full-screen gift is sent at once with no combo window. Any other gift is
                // queued 5 seconds out, so combo taps can add to it, and it shows in the comments
                // and hit view right away.
                if (bean.isMaxScreenGift()) {
                    messageHandler.sendMessage(Message.obtain(messageHandler, 1, bean));
                } else {
                    messageHandler.sendMessageDelayed(Message.obtain(messageHandler, 1, bean), 5000L);
                    postGiftComment(bean);
                    commentDisplay.showGiftHit(bean);
                }
            }
        });
        commentDisplay.setDoubleHitListener(new GiftHitController.GiftHitCallback() {
            @Override
            public void onGiftHit(GiftBean giftBean) {
                // Dropping the pending message before sending immediately ensures the same gift is
                // not sent a second time when the 5 second timer would have fired.
                messageHandler.removeMessages(1);
                messageHandler.sendMessage(Message.obtain(messageHandler, 1, giftBean));
            }

            @Override
            public void onGiftClick(GiftBean giftBean) {
                // Each combo tap raises the extra count and cancels the queued send. The combined
                // count goes out when onGiftHit fires.
                giftBean.setTheSendGiftSize(giftBean.getTheSendGiftSize() + 1);
                messageHandler.removeMessages(1);
                postGiftComment(giftBean);
            }
        });
    }

    private void onRoomUpdated(AnchorRoomState roomData) {
        this.roomData = roomData;
        showAdBanner(roomData);
        // Comments are applied before the list is cleared, so each comment is added exactly once.
        // This matters because postGiftComment re-posts the same shared state object.
        for (CommentItemBean comment : roomData.comments) {
            commentDisplay.addComment(comment);
        }
        updateLiveControls(roomData);
        this.roomData.comments.clear();
    }

    private void onAudienceUpdated(GiftListHolder audienceInfo) {
        giftPanel.setGiftData(audienceInfo);
        // Each gift load schedules its own unlock timers, so a second load adds a second set.
        scheduleUnlockTimers(audienceInfo.gifts);
    }

    private void scheduleUnlockTimers(List<GiftBean> gifts) {
        for (GiftBean gift : gifts) {
            // Gifts with no positive unlockSeconds get no tip. A value of 30 posts message 2 after
            // 30000 ms.
            if (gift.unlockSeconds > 0) {
                Message message = Message.obtain(messageHandler, 2);
                // The gift is attached to the message, but handleMessage does not read it for what
                // == 2.
                message.obj = gift;
                messageHandler.sendMessageDelayed(message, gift.unlockSeconds * 1000);
            }
        }
    }

    private void showAdBanner(AnchorRoomState state) {
        if (state.liveRoom != null) {
            // Only the first advertisement is used, and the null check covers the case where no
            // first element is returned.
            final ServerBlueCollarLiveRoomBean.LiveAdBean ad = LList.getElement(state.liveRoom.advList, 0);
            if (ad != null) {
                commentDisplay.showAd(ad.picUrl, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click resolves the ad's jumpUrl through ProtocolHandler.
                        new ProtocolHandler(getContext(), ad.jumpUrl).handle();
                    }
                });
            }
        }
    }

    private void postGiftComment(GiftBean gift) {
        // The comment is appended to the shared AnchorRoomState instance and the state is
        // re-posted, so it reaches the list through the normal onRoomUpdated path.
        AnchorRoomState state = AnchorRoomState.getInstance();
        // The gift is marked with the current user's id before it becomes a comment item.
        gift.userId = UserManager.getUid();
        state.addComment(new CommentItemBean(gift));
        anchorViewModel.anchorState.postValue(state);
    }

    private void findViews(View view) {
        // These three widgets live in the externally supplied input panel, not in this fragment's
        // layout.
        commentInputBg = commentInputPanel.findViewById(R.id.view_bg_comment_input);
        commentInput = commentInputPanel.findViewById(R.id.et_comment_input);
        sendButton = commentInputPanel.findViewById(R.id.tv_send);

        commentDisplay = view.findViewById(R.id.view_comment_display);
        commentInputHint = view.findViewById(R.id.tv_comment_input);
        giftIcon = view.findViewById(R.id.iv_gift);
        changeJobButton = view.findViewById(R.id.tv_change_job);
        interviewButton = view.findViewById(R.id.tv_interview);
        applauseIcon = view.findViewById(R.id.iv_applause);
        lottieView = view.findViewById(R.id.lottie_view);

        giftIcon.setImageResource(R.mipmap.live_ic_bluecollar_tools_more);

        // This forwards any hit view set before the views existed. A later call to
        // setDoubleHitView forwards it directly.
        commentDisplay.setDoubleHitView(doubleHitView);
        commentInputBg.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        applauseIcon.setOnClickListener(this);
        commentInputHint.setOnClickListener(this);
        giftIcon.setOnClickListener(this);
        changeJobButton.setOnClickListener(this);
        interviewButton.setOnClickListener(this);

        // The filter caps input at 120 units as measured by MaxLengthFilter.
        commentInput.setFilters(new InputFilter[]{new MaxLengthFilter(120)});
        commentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                if (s == null) {
                    return;
                }

                // Length is measured on the trimmed text with StringUtils2.getCharLength, and the
                // toast appears only when that reaches exactly 120.
                int commentInputLen = StringUtils2.getCharLength(s.toString().trim());
                if (commentInputLen == 120) {
                    ToastUtils.showText(activity, "最多输入60个字");
                }
            }
        });

        SoftKeyboardWatcher.watchSoftKeyboard(activity, new SoftKeyboardWatcher.SoftKeyboardListener() {
            @Override
            public void onKeyboardShown(int screenHeight) {
                // The hint row is hidden while typing, so only the input panel shows.
                commentInputHint.setVisibility(View.GONE);
                if (commentDisplay != null) {
                    commentDisplay.setKeyboardHidden(false);
                }
            }

            @Override
            public void onKeyboardHidden(int screenHeight) {
                if (commentDisplay != null) {
                    commentDisplay.setStatus(0);
                    commentDisplay.scrollToBottom();
                    commentDisplay.setKeyboardHidden(true);
                    // The panel is hidden and the hint restored 300 ms later, after the comment
                    // list has been reset and scrolled to the bottom.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            commentInputPanel.setVisibility(View.GONE);
                            commentInputHint.setVisibility(View.VISIBLE);
                        }
                    }, 300);
                }
            }
        });
        commentDisplay.setOptionClickListener(new CommentAdapter.OnOptionClickListener() {
            @Override
            public void onOptionClick(final CommentItemBean comment) {
                // The moderation menu opens only for ordinary comments (msgType 0) from someone
                // other than the live user. It is given the sender's current blocked and favorite
                // state.
                if (comment.msgType == 0 && comment.msgSenderId != BlueCollarUtils.getLiveUserId()) {
                    BottomMenuDialog.createStudentForbidWordsDialog(
                            getContext(),
                            comment.msgSenderName,
                            anchorViewModel.isBlocked(String.valueOf(comment.msgSenderId)),
                            anchorViewModel.isFavorite(String.valueOf(comment.msgSenderId))
                    ).setListener(new BottomMenuDialog.OnMenuItemClickListener() {
                        @Override
                        public void onMenuItemClick(BottomMenuDialog.MenuItem2 menuItem) {
                            // For type 3, the selected flag reflects the current state, so a
                            // selected item removes the favorite and an unselected one adds it.
                            // Type 4 leaves the choice to toggleFavorite.
                            if (menuItem.type == 3) {
                                if (menuItem.selected) {
                                    anchorViewModel.removeFavorite(String.valueOf(comment.msgSenderId));
                                } else {
                                    anchorViewModel.addFavorite(String.valueOf(comment.msgSenderId));
                                }
                            } else if (menuItem.type == 4) {
                                anchorViewModel.toggleFavorite(String.valueOf(comment.msgSenderId));
                            }
                        }
                    });
                }
            }
        });
    }

    private void sendComment() {
        // Input that is empty after trimming sends nothing and leaves the panel as it is.
        final String comment = commentInput.getText().toString().trim();
        if (!TextUtils.isEmpty(comment)) {
            commentDisplay.setStatus(0);
            // Text comments go out as barrage type 0 with a count of 0, unlike gifts, which use
            // type 1.
            anchorViewModel.sendBarrage(0, comment, 0, new ApiRequestCallback<EmptyResponse>() {
                @Override
                public void onSuccess(RequestExtras<EmptyResponse> extras) {
                    // On success the input is cleared, the keyboard is hidden, the list is
                    // scrolled to the end and the panel is closed.
                    commentInput.setText("");
                    ActivityUtils.hideSoftInput(activity, commentInput);
                    T.ss("");
                    commentDisplay.scrollToBottom();
                    commentInputPanel.setVisibility(View.GONE);
                }

                @Override
                public void onFailed(HttpError error) {
                    // Error 200010 also clears the input. Any other error shows the server's
                    // reason and keeps the text for another try.
                    if (error.getErrorCode() == 200010) {
                        commentInput.setText("");
                        T.ss("");
                    } else {
                        T.ss(error.getErrorReason());
                    }
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * This must be called before onCreateView, because findViews reads widgets from this panel.
     */
    public void setCommentInputPanel(View commentInputPanel) {
        this.commentInputPanel = commentInputPanel;
    }

    public void setDoubleHitView(DoubleHitView doubleHitView) {
        this.doubleHitView = doubleHitView;
        if (commentDisplay != null) {
            commentDisplay.setDoubleHitView(doubleHitView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume restores the hint and gift icon and scrolls the comments to the bottom.
        resetDisplay();
    }

    public void resetDisplay() {
        // Both checks let this run before the views have been created.
        if (commentInputHint != null) {
            commentInputHint.setVisibility(View.VISIBLE);
            giftIcon.setVisibility(View.VISIBLE);
        }
        if (commentDisplay != null) {
            commentDisplay.setStatus(0);
            commentDisplay.scrollToBottom();
        }
    }

    private void updateLiveControls(AnchorRoomState roomData) {
        if (roomData.liveRoom != null) {
            // A liveState of 0 enables interview, applause and change-job. The gift or menu icon
            // is always brought to full opacity once a room exists.
            setViewDimmed(interviewButton, roomData.liveRoom.liveState == 0);
            setViewDimmed(giftIcon, true);
            setViewDimmed(applauseIcon, roomData.liveRoom.liveState == 0);
            setViewDimmed(changeJobButton, roomData.liveRoom.liveState == 0);
        }
        // The label follows isLiveJobActive on every state update, even when liveRoom is null.
        interviewButton.setText(roomData.isLiveJobActive() ? "" : "");
    }

    @Override
    public void onClick(View v) {
        // 直播间数据未加载完成时不响应点击
        if (roomData == null || roomData.liveRoom == null) {
            ToastUtils.showText("直播数据正在加载中...");
            return;
        }
        // The hint opens the input panel and keyboard. The backdrop closes the keyboard, which
        // then hides the panel through the keyboard watcher.
        if (v == commentInputHint) {
            commentInputPanel.setVisibility(View.VISIBLE);
            ActivityUtils.showSoftInput(activity, commentInput);
        } else if (v == commentInputBg) {
            ActivityUtils.hideSoftInput(activity, commentInput);
        } else if (v == sendButton) {
            sendComment();
        } else if (v == giftIcon) {
            // The gift icon opens the anchor action menu instead of the gift panel directly. The
            // PPT flag decides which entries it offers.
            BottomMenuDialog.createAnchorMenuDialog(
                    activity,
                    roomData.liveRoom.isEnablePPT(),
                    new boolean[]{}
            ).setListener(new BottomMenuDialog.OnMenuItemClickListener() {
                @Override
                public void onMenuItemClick(BottomMenuDialog.MenuItem2 menuItem) {
                    // Type 7, the gift panel, works in any live state. Types 8 (PPT), 6 (job
                    // invites) and 5 (batch interview) require liveState 0.
                    if (menuItem.type == 7) {
                        giftPanel.show();
                    } else {
                        if (roomData.liveRoom.liveState != 0) {
                            ToastUtils.showText("需要开启直播后，才能使用该功能");
                            return;
                        }
                        if (menuItem.type == 8) {
                            showPptDialog();
                        } else if (menuItem.type == 6) {
                            showJobChooser();
                        } else if (menuItem.type == 5) {
                            startLiveRoom();
                        }
                    }
                }
            });
        } else {
            // 直播未开始无法操作
            if (roomData.liveRoom.liveState != 0) {
                ToastUtils.showText("直播开始后才可以操作");
                return;
            }

            if (v == applauseIcon) {
                sendLike();
            } else if (v == changeJobButton) {
                changeJob();
            } else if (v == interviewButton) {
                // 暂停/开始面试
                showPauseInterviewDialog();
            }
        }
    }

    private void sendLike() {
        BossBlueCollarLiveGoodRequest goodR = new BossBlueCollarLiveGoodRequest(new SimpleHttpCallback<EmptyResponse>() {
            @Override
            public void onSuccess(RequestExtras<EmptyResponse> extras) {
                anchorViewModel.pptState.postValue(LottieConfig.createGoodConfig());
                // After a like succeeds, the applause icon is dimmed and restored after 3 * 60 *
                // 1000 = 180000 ms, which is three minutes.
                setViewDimmed(applauseIcon, false);
                applauseIcon.postDelayed(applauseResetTask, 3 * 60 * 1000);
            }
        });
        // The like targets the current room id, which onClick's guard ensures is loaded.
        goodR.liveId = roomData.liveRoom.liveRoomId;
        goodR.execute();
    }

    private void startLiveRoom() {
        // Menu type 5 starts a batch interview through the view model.
        anchorViewModel.batchInterview();
    }

    private void showJobChooser() {
        // Room data comes from the shared AnchorRoomState instance, not from roomData. The current
        // live job is preselected in the dialog.
        ServerBlueCollarLiveRoomBean room = AnchorRoomState.getInstance().liveRoom;
        DeliveredInviteDialog inviteDialog = new DeliveredInviteDialog(
                activity, String.valueOf(room.liveViewersCnt), room.jobList);
        inviteDialog.setListener(new DeliveredInviteDialog.OnSubmitListener() {
            @Override
            public void onSubmit(List<String> jobIds) {
                // The selected job ids are joined into a single string before batchInvite is
                // called.
                anchorViewModel.batchInvite(StringUtils2.join("", jobIds));
            }
        });
        inviteDialog.selectPosition(room.liveJob.jobId);
        inviteDialog.show();
    }

    private void showPptDialog() {
        if (roomData.liveRoom.isEnablePPT()) {
            // The open state is captured when the dialog is built, so the positive action does the
            // opposite of what was shown, even if the state changes while the dialog is open.
            final boolean pptOpen = roomData.liveRoom.isOpenPPT();
            new DialogUtils.DialogBuilder(activity)
                    .setTitle(pptOpen ? "" : "")
                    .setDesc(pptOpen ? "将会结束你正在演示的PPT画面" : "将会向台下观众展示你的PPT画面")
                    .setDoubleButton().setPositiveAction(pptOpen ? "" : "", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (pptOpen) {
                                anchorViewModel.stopPpt();
                            } else {
                                // Only starting a PPT is tracked, together with the room id, and
                                // tracking happens before startPpt is requested.
                                AnalyticsTracker.create()
                                        .setAction("extension-bluelive-play-PPTmodel")
                                        .put("", roomData.liveRoom.liveRoomId)
                                        .send();
                                anchorViewModel.startPpt();
                            }
                        }
                    }).setNegativeAction("").build().show();
        } else {
            ToastUtils.showText("暂未上传PPT，请联系相关工作人员");
        }
    }

    private void showPauseInterviewDialog() {
        // Pausing an active interview needs confirmation, while an inactive one begins at once
        // with no dialog.
        if (AnchorRoomState.getInstance().isLiveJobActive()) {
            new DialogUtils.DialogBuilder(activity).setTitle("确认暂停面试吗？")
                    .setDesc("您正在面试，暂停面试后求职者将无法上台面试，但是可以继续投简历")
                    .setDoubleButton().setPositiveAction("", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            anchorViewModel.pauseInterview();
                        }
                    }).setNegativeAction("").build().show();
        } else {
            anchorViewModel.beginInterview();
        }
    }

    private void changeJob() {
        // Setting roomIndex to 1 and re-posting joinEvent tells observers of that LiveData to
        // switch. The value is posted even when it is null.
        RoomInfo roomEvent = anchorViewModel.joinEvent.getValue();
        if (roomEvent != null) {
            roomEvent.roomIndex = 1;
        }
        anchorViewModel.joinEvent.postValue(roomEvent);
    }

    /**
     * Despite its name, canOperate true restores full opacity and false halves it. Alpha is
     * written only when it actually changes, so an alpha of 0.3 stays 0.3 when false is passed.
     */
    private void setViewDimmed(View view, boolean canOperate) {
        if (canOperate) {
            if (view.getAlpha() != 1f) {
                view.setAlpha(1f);
            }
        } else {
            if (view.getAlpha() == 1f) {
                view.setAlpha(.5f);
            }
        }
    }

    private void showGiftTip() {
        Context context = giftIcon.getContext();
        // The icon's context is cast to Activity. The tip is skipped if that activity is no longer
        // alive or the icon is not shown.
        if (!ActivityUtils.isActivityAlive((Activity) context) || !giftIcon.isShown()) {
            return;
        }
        if (giftTipPopup != null && giftTipPopup.isShowing()) {
            return;
        }
        ZPUIPopupView tipView = new ZPUIPopupView(context);
        tipView.setContent("");
        tipView.setArrowPosition(53,
                DensityUtils.dp2px(context, 20f), 1);
        // Touches outside dismiss the popup. The popup is anchored to the gift icon with a small
        // vertical offset.
        giftTipPopup = ZPUIPopup.create(context)
                .setOutsideTouchable(true)
                .setTouchable(true)
                .setInputMethodMode(2)
                .setContentView(tipView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .apply();
        giftTipPopup.showAtAnchorView(giftIcon, 1,
                0, 0, -20, false);
    }

    private void initLottie() {
        // Any running animation is cancelled before the listener is attached. Visibility then
        // follows the animation, shown at start and hidden at end.
        lottieView.cancelAnimation();
        lottieView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                lottieView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                lottieView.setVisibility(View.GONE);
            }
        });
        // The raw Observer casts each value and delegates to the typed overload, which loads the
        // folder and file from the config and plays them.
        anchorViewModel.pptControl.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                onChanged((LottieConfig) o);
            }

            public void onChanged(LottieConfig lottieConfig) {
                lottieView.setVisibility(View.VISIBLE);
                lottieView.setImageAssetsFolder(lottieConfig.lottieFolder);
                lottieView.setAnimation(lottieConfig.lottieFile);
                lottieView.playAnimation();
            }
        });
    }

    /**
     * Posted by sendLike on the applause icon and removed in onDestroyView, so it cannot touch the
     * icon after the view is gone.
     */
    private Runnable applauseResetTask = new Runnable() {
        @Override
        public void run() {
            setViewDimmed(applauseIcon, true);
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pending applause reset is cancelled first, so it cannot run against a destroyed
        // view.
        applauseIcon.removeCallbacks(applauseResetTask);
        // 解锁提示随视图停止重试；待发的礼物（消息 1）仍照常送出
        messageHandler.removeMessages(2);
        if (commentDisplay != null) {
            commentDisplay.release();
        }
    }
}
