/*
 * Drives the audience's interaction bar in a live room: comment input, gift sending, the anonymous
 * identity, and the resume-delivery and go-on-stage buttons. The constructor finds the views in
 * the container, wires click listeners and the gift panel, and sets up a keyboard watcher.
 * bindData then stores the RoomState that the send, deliver and dialog actions need; each of these
 * returns early while that state or its liveRoom is null. Gift sends and unlock tips run through
 * one Handler keyed by message what codes, so a picked gift can wait in the queue and take in
 * combo clicks before the request goes out. Comments and gifts reach the server through
 * AudienceViewModel, and local gift comments are posted back through its LiveData.
 */
package com.mitera.bradelia.live.bluecollar.audience.mvp.presenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.base.BaseViewHolder2;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.live.bluecollar.anchor.mvp.model.LottieConfig;
import com.mitera.bradelia.live.bluecollar.audience.mvp.a.GiftListHolder;
import com.mitera.bradelia.live.bluecollar.audience.mvp.a.JobInviteState;
import com.mitera.bradelia.live.bluecollar.audience.mvp.a.RoomInfo;
import com.mitera.bradelia.live.bluecollar.audience.mvp.a.RoomState;
import com.mitera.bradelia.live.bluecollar.audience.mvp.b.CommentInputHolder;
import com.mitera.bradelia.live.bluecollar.audience.viewmodel.AudienceViewModel;
import com.mitera.bradelia.live.bluecollar.bean.CommentItemBean;
import com.mitera.bradelia.live.bluecollar.bean.GiftBean;
import com.mitera.bradelia.live.bluecollar.widget.AnonymityDialog;
import com.mitera.bradelia.live.bluecollar.widget.GiftDialog;
import com.mitera.bradelia.live.bluecollar.widget.GiftHitController;
import com.mitera.bradelia.live.net.response.BlueCollarFakeNameResponse;
import com.mitera.bradelia.live.net.response.DeliverResponse;
import com.mitera.bradelia.live.net.response.EmptyResponse;
import com.mitera.bradelia.live.util.MaxLengthFilter;
import com.mitera.bradelia.live.util.SoftKeyboardWatcher;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.SingleClickListener;
import com.zalsara.lbase.widget.T;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;
import com.lordera.ui.popup.ZPUIPopup;
import com.lordera.ui.popup.ZPUIPopupArrowView;
import com.lordera.ui.popup.ZPUIPopupView;

import java.util.List;

import net.bradelia.base.SimpleHttpCallback;

import zpui.lib.ui.shadow.roundwidget.ShadowBackground;
import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;
import zpui.lib.ui.utils.BitmapUtils;
import zpui.lib.ui.utils.DensityUtils;

/**
 * The view holder is a CommentInputHolder and the bound data a RoomState; the presenter is its own
 * click listener for the holder's buttons.
 */
public class AudienceInteractPresenter extends BaseViewHolder2<CommentInputHolder, RoomState>
        implements View.OnClickListener {
    private View commentInputLayout;
    private EditText commentInput;
    private TextView sendButton;
    private SimpleDraweeView avatarView;
    /**
     * Tip bubble for unlocked gifts; its dismiss listener resets it to null so a later unlock can
     * build a new one.
     */
    ZPUIPopup giftTipPopup;
    private AnonymityDialog anonymityDialog;
    private GiftDialog giftPanel;
    /**
     * Anonymous identity used for outgoing comments: loaded from saved state in initViews and
     * replaced when the anonymity dialog loads a new one; its avatar is shown on both avatar
     * views.
     */
    private BlueCollarFakeNameResponse fakeName;

    protected AudienceViewModel viewModel;

    protected FragmentActivity activity;
    protected View container;
    protected View commentInputView;
    protected View rootView;
    /**
     * Latest state from bindData; null until the first bind, and while it is null sending
     * comments, delivering, the stage dialog and the fake name dialog all return without acting.
     */
    protected RoomState roomData;

    public AudienceInteractPresenter(CommentInputHolder view, View container) {
        super(view);
        rootView = view.getRootView();
        // Without a root view the constructor stops here, leaving activity, viewModel and all the
        // views unset.
        if (rootView == null) {
            return;
        }

        this.container = container;

        // The root view's context is cast to FragmentActivity, so the holder must be inflated in
        // one; the view model is scoped to that activity.
        activity = (FragmentActivity) rootView.getContext();
        viewModel = AudienceViewModel.of(activity);

        initViews();

        giftPanel = new GiftDialog(activity, System.currentTimeMillis());
        giftPanel.setOnClickGiftListener(new GiftDialog.GiftClickListener() {
            @Override
            public void onGiftSelected(GiftBean gift) {
                if (gift != null) {
                    // A max-screen gift is sent at once. Any other gift is queued as message 1 for
                    // 5000 ms and shown in the comment display right away, so combo clicks in that
                    // window can add to it before the request goes out.
                    if (gift.isMaxScreenGift()) {
                        handler.sendMessage(Message.obtain(handler, 1, gift));
                    } else {
                        handler.sendMessageDelayed(Message.obtain(handler, 1, gift), 5000);

                        sendGiftComment(gift);
                        view.getCommentDisplay().showGift(gift);
                    }
                }
            }
        });

        view.getCommentDisplay().setDoubleHitListener(new GiftHitController.GiftHitCallback() {
            @Override
            public void onGiftHit(final GiftBean gift) {
                if (handler != null) {
                    // A combo hit sends straight away, with whatever send size onGiftClick has
                    // built up.
                    handler.sendMessage(Message.obtain(handler, 1, gift));
                }
            }

            @Override
            public void onGiftClick(GiftBean gift) {
                if (gift != null) {
                    // Each combo click adds one to the send size, cancels every pending message 1
                    // so the delayed send does not fire, and adds another local gift comment. The
                    // send then happens when onGiftHit posts message 1. For example, with
                    // giftCount 1, a starting size of 0 and three clicks, the request carries 1 +
                    // 3 = 4.
                    gift.setTheSendGiftSize(gift.getTheSendGiftSize() + 1);
                    handler.removeMessages(1);
                    sendGiftComment(gift);
                }
            }
        });
    }

    public void bindData(RoomState data) {
        roomData = data;

        // Queued comments are shown once and then cleared, so binding the same state again does
        // not repeat them.
        for (CommentItemBean bean : data.comments) {
            view.getCommentDisplay().showComment(bean);
        }

        updateEntryButton(data);
        data.comments.clear();
    }

    private ZPUIPopup positionTipPopup;

    public void showPositionBubble(final JobInviteState state) {
        if (state == null || state.job == null) {
            return;
        }

        // A call while the bubble is already up acts as a toggle: it cancels the pending
        // auto-dismiss and closes the bubble without showing a new one.
        if (positionTipPopup != null && positionTipPopup.isShowing()) {
            rootView.removeCallbacks(dismissPopupTask);
            positionTipPopup.dismiss();
            return;
        }

        // 展示气泡埋点
        AnalyticsTracker.create()
                .setAction("extension-bluelive-popup-livebubble")
                .put("p", roomData.liveRoom != null ? roomData.liveRoom.liveRoomId : "")
                .putInt("p3", state.index + 1)
                .putInt("p4", state.stageInterview ? 1 : 0)
                .send();

        // The bubble shows the job title and salary. Its action button is red with the stage
        // interview label or green with the resume delivery label, chosen by state.stageInterview.
        ZPUIPopupArrowView popupView = new ZPUIPopupArrowView(activity);
        popupView.setContentView(LiveResources.LayoutRes.live_bluecollar_geek_position_tips);
        TextView title = popupView.findViewById(LiveResources.IdRes.tv_job_title);
        TextView salary = popupView.findViewById(LiveResources.IdRes.tv_salary);
        ZPUIRoundButton actionButton = popupView.findViewById(LiveResources.IdRes.btn_post);

        title.setText(state.job.title);
        salary.setText(state.job.salaryDesc);

        ShadowBackground shadowBackground = (ShadowBackground) actionButton.getBackground();
        shadowBackground.setColor(
                ContextCompat.getColor(
                        activity,
                        state.stageInterview
                                ? LiveResources.Color2.app_red
                                : LiveResources.Color2.app_green));
        actionButton.setText(state.stageInterview ? "上台面试" : "投递简历");

        // The arrow offset follows the same choice as the anchor view picked below: 104 dp for a
        // stage interview, which anchors to the go-up button, and 58 dp otherwise, which anchors
        // to the deliver button.
        popupView.setArrowPosition(
                        53,
                        DensityUtils.dp2px(activity, state.stageInterview ? 104 : 58),
                        LiveResources.IdRes.container)
                .setImageDrawable(createArrowDrawable());

        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the bubble spans the full width and
        // wraps its height. With INPUT_METHOD_NOT_NEEDED the popup does not interact with the
        // keyboard.
        positionTipPopup =
                ZPUIPopup.create(activity)
                        .setOutsideTouchable(true)
                        .setTouchable(true)
                        .setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED)
                        .setContentView(popupView, -1, -2)
                        .apply();

        // Tapping the bubble body, rather than its button, opens the job's home page through
        // ProtocolHandler.
        popupView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new ProtocolHandler(activity, state.job.jobHomePage).handle();
                    }
                });

        actionButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The button closes the bubble first. A stage interview then opens the
                        // apply dialog; otherwise the job is delivered directly, with analytics p3
                        // set to 4 for index 2 and to 3 for any other index, and a toast on
                        // success.
                        positionTipPopup.dismiss();
                        if (state.stageInterview) {
                            openPositionPage();
                        } else {
                            if (roomData == null || roomData.liveRoom == null) return;

                            // 按钮点击埋点
                            AnalyticsTracker.create()
                                    .setAction("extension-bluelive-upload-resume")
                                    .put("p", roomData.liveRoom.liveRoomId)
                                    .put("p2", state.job.jobId)
                                    .putInt("p3", state.index == 2 ? 4 : 3)
                                    .putInt("p4", roomData.liveRoom.liveState)
                                    .send();

                            viewModel.deliverJob(
                                    roomData.liveRoom.liveRecordId,
                                    state.job.securityId,
                                    state.job.jobId,
                                    new SimpleHttpCallback<DeliverResponse>() {
                                        @Override
                                        public void onSuccess(
                                                RequestExtras<DeliverResponse> response) {
                                            ToastUtils.showText("投递成功");
                                        }
                                    });
                        }
                    }
                });

        // The popup is built before this check but is only shown while the activity is alive.
        if (!ActivityUtils.isActivityAlive(activity)) {
            return;
        }

        View hostView = state.stageInterview ? view.getGoUpButton() : view.getDeliverButton();
        // The bubble appears only if its anchor button is on screen; if not, nothing is shown and
        // no dismiss is scheduled. Once shown, it closes itself after state.dismissDelay ms unless
        // it is closed sooner.
        if (hostView.isShown() && hostView.getLocalVisibleRect(new Rect())) {
            positionTipPopup.showAtAnchorView(hostView, 1, 0, 0, -20, false);
            rootView.postDelayed(dismissPopupTask, state.dismissDelay);
        }
    }

    /**
     * Shared auto-dismiss for the position bubble. It is removed from the root view on toggle and
     * in pauseInteraction so that a stale run does not fire later.
     */
    private Runnable dismissPopupTask =
            new Runnable() {
                @Override
                public void run() {
                    if (positionTipPopup != null && positionTipPopup.isShowing()) {
                        positionTipPopup.dismiss();
                    }
                }
            };

    private Drawable createArrowDrawable() {
        Drawable popArrow =
                ContextCompat.getDrawable(
                        activity, LiveResources.DrawableRes2.zpui_popup_arrow_green_down);
        if (popArrow != null) {
            // mutate gives this drawable its own state, so tinting it white does not change other
            // drawables loaded from the same resource. The method returns null if the resource
            // cannot be loaded.
            popArrow = popArrow.mutate();
            BitmapUtils.tint(
                    popArrow,
                    ContextCompat.getColor(activity, LiveResources.Color2.app_white));
        }

        return popArrow;
    }

    private void updateEntryButton(RoomState data) {
        if (data.liveRoom != null) {
            // The go-up button is fully opaque only when liveJobState is 2 and is dimmed to half
            // otherwise. Its two-line label switches between ending and starting the interview
            // according to isActive.
            if (data.liveRoom.liveJobState == 2) {
                view.getGoUpButton().setAlpha(1);
            } else {
                view.getGoUpButton().setAlpha(0.5f);
            }
        }

        view.getGoUpButton()
                .setText(data.isActive() ? "结束\n面试" : "上台\n面试");
    }

    @Override
    public void onClick(View v) {
        // This check sits outside the else-if chain below, so a tap on the comment entry shows the
        // container and keyboard and then matches none of the other branches.
        if (v == view.getCommentInput()) {
            if (container != null) {
                container.setVisibility(View.VISIBLE);
            }
            ActivityUtils.showSoftInput(activity, commentInput);
        }

        if (v == view.getAvatarView()) {
            showFakeNameDialog(null);
        } else if (v == commentInputView) {
            ActivityUtils.hideSoftInput(activity, commentInput);
        } else if (v == view.getGiftIcon()) {
            giftPanel.show();
        } else if (v == view.getDeliverButton()) {
            deliverResume();
        } else if (v == view.getGoUpButton()) {
            openPositionPage();
        }
    }

    private void sendGiftComment(GiftBean gift) {
        // Uses the shared RoomState instance rather than roomData. The gift is stamped with the
        // current user, added as a local comment and posted, so observers of
        // audienceStatusLiveData receive it.
        RoomState roomState = RoomState.getInstance();
        gift.userId = UserManager.getUserId();
        roomState.addComment(new CommentItemBean(gift));
        viewModel.audienceStatusLiveData.postValue(roomState);
    }

    public void onGiftsUpdated(GiftListHolder data) {
        // Hands the new list to the gift panel and schedules unlock tips for its gifts.
        giftPanel.bindPresenter(data);
        scheduleUnlockTimers(data.gifts);
    }

    private void scheduleUnlockTimers(List<GiftBean> gifts) {
        for (GiftBean gift : gifts) {
            // Only gifts with a positive unlockSeconds get a timer; 30 seconds, for example,
            // becomes a message 2 after 30000 ms. Several timers can fire close together, but tips
            // do not stack because showGiftUnlockTip returns while one is showing.
            if (gift.unlockSeconds > 0) {
                Message msg = Message.obtain(handler, 2);
                msg.obj = gift;
                handler.sendMessageDelayed(msg, gift.unlockSeconds * 1000);
            }
        }
    }

    private void showGiftUnlockTip() {
        Context context = view.getGiftIcon().getContext();
        // The icon's context is cast to Activity; a dead activity or a tip already on screen ends
        // the call.
        if (!ActivityUtils.isActivityAlive((Activity) context)) {
            return;
        }

        if (giftTipPopup != null && giftTipPopup.isShowing()) {
            return;
        }

        ZPUIPopupView popupView = new ZPUIPopupView(context);
        popupView.setContent("有礼物解锁");
        popupView.setArrowPosition(53, DensityUtils.dp2px(context, 20), 1);

        giftTipPopup =
                ZPUIPopup.create(context)
                        .setOutsideTouchable(true)
                        .setTouchable(true)
                        .setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED)
                        .setContentView(popupView, -2, -2)
                        .setOnDismissListener(
                                new PopupWindow.OnDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        // Clearing the field lets the next unlock build a fresh
                                        // tip.
                                        giftTipPopup = null;
                                    }
                                })
                        .apply();

        giftTipPopup.showAtAnchorView(view.getGiftIcon(), 1, 0, 0, -20, false);
    }

    // 消息 1：发送礼物；2：礼物解锁提示（图标不可见时每秒重试）；3：等待礼物图标可见
    Handler handler =
            new Handler(
                    new Handler.Callback() {
                        @Override
                        public boolean handleMessage(Message msg) {
                            // The handler is built with no Looper argument, so it runs on the
                            // thread that created the presenter. Message 1 needs a bound room;
                            // without roomData or liveRoom the gift is dropped.
                            if (msg.what == 1) {
                                if (roomData == null || roomData.liveRoom == null)
                                    return false;

                                // The count sent is giftCount plus the combo send size. Analytics
                                // p3 is 1 when the send size is above 0 and 0 otherwise.
                                final GiftBean gift = ((GiftBean) msg.obj);

                                // 礼物点击埋点
                                AnalyticsTracker.create()
                                        .setAction("extension-bluelive-gift-click")
                                        .put("p", roomData.liveRoom.liveRoomId)
                                        .put("p2", gift.name)
                                        .putInt(
                                                "p3",
                                                gift.getTheSendGiftSize() <= 0 ? 0 : 1)
                                        .send();

                                viewModel.sendGiftMessage(
                                        roomData.liveRoom.liveRecordId,
                                        String.valueOf(gift.giftId),
                                        gift.giftCount + gift.getTheSendGiftSize(),
                                        new SimpleHttpCallback<EmptyResponse>() {
                                            @Override
                                            public void onSuccess(
                                                    RequestExtras<EmptyResponse> response) {
                                                // On success the gift's latest refresh time is set
                                                // to now.
                                                gift.setTheLatestRefreshTime(
                                                        System.currentTimeMillis());
                                            }
                                        });
                                // A max-screen gift also posts the sports car animation config to
                                // anchorStageLiveData.
                                if (gift.isMaxScreenGift()) {
                                    viewModel.anchorStageLiveData.postValue(
                                            LottieConfig.createSportsCarConfig());
                                }
                                view.getCommentDisplay()
                                        .animateOut();
                            } else if (msg.what == 2) {
                                // When the gift icon is hidden or off screen, retries every second
                                // while the activity is alive. The retry is sent with no obj.
                                if (view.getGiftIcon().isShown()
                                        && view.getGiftIcon()
                                                .getLocalVisibleRect(new Rect())) {
                                    showGiftUnlockTip();
                                } else if (ActivityUtils.isActivityAlive(activity)) {
                                    handler.sendEmptyMessageDelayed(2, 1000);
                                }
                            } else if (msg.what == 3) {
                                // Message 3 only reposts itself each second while the icon is
                                // hidden or off screen; once the icon is visible, the chain stops
                                // and nothing else happens.
                                if (!view.getGiftIcon().isShown()
                                        || !view.getGiftIcon()
                                                .getLocalVisibleRect(new Rect())) {
                                    handler.sendEmptyMessageDelayed(3, 1000);
                                }
                            }
                            // Returning false lets the Handler also run its own handleMessage,
                            // which does nothing for a plain Handler.
                            return false;
                        }
                    });

    public void showInteractViews() {
        // Shows the comment entry and puts the comment display back to status 0 and resumes it;
        // either view may be absent, so both are null-checked.
        if (view.getCommentInput() != null) {
            view.getCommentInput().setVisibility(View.VISIBLE);
        }
        if (view.getCommentDisplay() != null) {
            view.getCommentDisplay().setStatus(0);
            view.getCommentDisplay().resumeDisplay();
        }
    }

    /**
     * Pauses the comment display and cancels the bubble's pending auto-dismiss; a bubble that is
     * already showing stays up.
     */
    public void pauseInteraction() {
        if (view.getCommentDisplay() != null) {
            view.getCommentDisplay().pauseDisplay();
        }

        if (rootView != null) {
            rootView.removeCallbacks(dismissPopupTask);
        }
    }

    private void initViews() {
        // All input views come from container, so the constructor needs a non-null container.
        commentInputView = container.findViewById(LiveResources.IdRes.view_bg_comment_input);
        commentInput = container.findViewById(LiveResources.IdRes.et_comment_input);
        sendButton = (TextView) container.findViewById(LiveResources.IdRes.tv_send);
        commentInputLayout = container.findViewById(LiveResources.IdRes.cl_comment_input);
        avatarView =
                container.findViewById(LiveResources.IdRes.iv_view_comment_input_avatar);

        // Tapping the background view behind the input closes the keyboard, as handled in onClick.
        commentInputView.setOnClickListener(this);
        sendButton.setOnClickListener(
                new SingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        sendComment();
                    }
                });
        view.getCommentInput().setOnClickListener(this);
        view.getGiftIcon().setOnClickListener(this);
        view.getGoUpButton().setOnClickListener(this);
        view.getDeliverButton().setOnClickListener(this);
        view.getAvatarView().setOnClickListener(this);

        // Input is capped by MaxLengthFilter at 120. afterTextChanged shows a toast each time the
        // trimmed text measures exactly 120 by StringUtils2.getCharLength.
        commentInput.setFilters(new InputFilter[] {new MaxLengthFilter(120)});
        commentInput.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(
                                    CharSequence s, int start, int count, int after) {}

                            @Override
                            public void onTextChanged(
                                    CharSequence s, int start, int before, int count) {}

                            @Override
                            public void afterTextChanged(Editable s) {
                                if (s == null) return;

                                if (StringUtils2.getCharLength(s.toString().trim()) == 120) {
                                    ToastUtils.showText(activity, "最多输入60个字");
                                }
                            }
                        });

                // Starts with the saved anonymous identity. sendComment reads fakeType and
                // getFakeName from this object, so it has to be loaded before the first send.
                fakeName = AnonymityDialog.loadSavedFakeName();
                avatarView.setImageURI(fakeName.getAvatar());
                view.getAvatarView().setImageURI(fakeName.getAvatar());
                // The avatar inside the input bar opens the dialog anchored to the input layout;
                // the bar avatar, handled in onClick, opens it at the bottom instead.
                avatarView.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showFakeNameDialog(commentInputLayout);
                            }
                        });

                SoftKeyboardWatcher.watchSoftKeyboard(
                        activity,
                        new SoftKeyboardWatcher.SoftKeyboardListener() {
                            @Override
                            public void onKeyboardShown(int height) {
                                // While the keyboard is up, the comment views are hidden and the
                                // comment display is disabled.
                                view.hideCommentViews();
                                if (view.getCommentDisplay() != null){
                                    view.getCommentDisplay().setDisplayEnabled(false);
                                }
                            }

                            @Override
                            public void onKeyboardHidden(int height) {
                                if (view.getCommentDisplay() != null) {
                                    // When the keyboard hides, the display is reset to status 0,
                                    // resumed and re-enabled, and any anonymity popup closes. 300
                                    // ms later the input container is hidden and the comment views
                                    // return. All of this is skipped when there is no comment
                                    // display.
                                    view.getCommentDisplay().setStatus(0);
                                    view.getCommentDisplay().resumeDisplay();
                                    if (anonymityDialog != null) {
                                        anonymityDialog.dismissPopup();
                                    }
                                    view.getCommentDisplay().setDisplayEnabled(true);

                                    new Handler()
                                            .postDelayed(
                                                    new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            container.setVisibility(View.GONE);
                                                            view.showCommentViews();
                                                        }
                                                    },
                                                    300);
                                }
                            }
                        });
            }

            private void sendComment() {
                // Text made only of whitespace is empty after trim and is not sent; nothing is
                // sent before a room is bound either.
                String content = commentInput.getText().toString().trim();
                if (TextUtils.isEmpty(content)
                        || roomData == null
                        || roomData.liveRoom == null) {
                    return;
                }
                view.getCommentDisplay().setStatus(0);
                viewModel.sendTextMessage(
                        roomData.liveRoom.liveRecordId,
                        content,
                        fakeName.fakeType,
                        fakeName.getFakeName(),
                        new SimpleHttpCallback<EmptyResponse>() {
                            @Override
                            public void onSuccess(RequestExtras<EmptyResponse> response) {
                                // The input is cleared and the keyboard and container are closed
                                // only after the server accepts the comment. A failed send keeps
                                // the text, except for error code 200010, where the text is
                                // cleared and a fixed message is shown.
                                commentInput.setText("");
                                ActivityUtils.hideSoftInput(activity, commentInput);
                                T.ss("发送成功");
                                view.getCommentDisplay().resumeDisplay();
                                container.setVisibility(View.GONE);
                            }

                            @Override
                            public void onFailed(HttpError error) {
                                if (error.getErrorCode() == 200010) {
                                    commentInput.setText("");
                                    T.ss("内容包含违禁字符，请修改后重试");
                                } else {
                                    T.ss(error.getErrorReason());
                                }
                            }
                        });
            }

            private void showFakeNameDialog(View anchor) {
                if (roomData == null || roomData.liveRoom == null) return;

                // A new dialog is built on every call and kept in anonymityDialog so the keyboard
                // watcher can dismiss its popup.
                anonymityDialog = new AnonymityDialog(activity);
                // Requires roomData and its liveRoom to be set.
                anonymityDialog.setLiveRecordId(roomData.liveRoom.liveRecordId);
                anonymityDialog.setListener(
                        new AnonymityDialog.FakeNameListener() {
                            @Override
                            public void onFakeNameLoaded(BlueCollarFakeNameResponse result) {
                                // A loaded identity replaces fakeName, so later comments go out
                                // under it, and both avatars update to its image.
                                fakeName = result;
                                avatarView.setImageURI(fakeName.getAvatar());
                                view.getAvatarView()
                                        .setImageURI(fakeName.getAvatar());
                            }

                            @Override
                            public void onPopupShown(boolean success) {}

                            @Override
                            public void onPopupDismissed(boolean isToCreatePopup) {}
                        });

                // With an anchor the dialog is attached to it; with null it opens as a bottom
                // dialog from the comment entry.
                if (anchor != null) {
                    anonymityDialog.showAnchoredDialog(anchor, fakeName);
                } else {
                    anonymityDialog.showBottomDialog(view.getCommentInput(), fakeName);
                }
            }

            private void openPositionPage() {
                // Opening the stage apply dialog requires a bound room.
                if (roomData == null || roomData.liveRoom == null) return;

                viewModel.showStageApplyDialog((Activity) activity);
            }

            private void deliverResume() {
                if (roomData == null || roomData.liveRoom == null) return;

                // With more than one position, the button does not deliver. It sets roomIndex to 1
                // on the current event state and reposts that state; if there is no current value,
                // null is posted.
                if (roomData.liveRoom.positionCnt > 1) {
                    RoomInfo state = viewModel.eventLiveData.getValue();
                    if (state != null) {
                        state.roomIndex = 1;
                    }
                    viewModel.eventLiveData.postValue(state);
                    return;
                }

                // With one position, delivery goes ahead only when a job list is present.
                if (roomData.liveRoom.jobList == null) {
                    return;
                }

                if (roomData.liveRoom.jobList == null) {
                    return;
                }

                // 按钮点击埋点
                AnalyticsTracker.create()
                        .setAction("extension-bluelive-upload-resume")
                        .put("p", roomData.liveRoom.liveRoomId)
                        .put("p2", roomData.liveRoom.liveJob.jobId)
                        .putInt("p3", 1)
                        .putInt("p4", roomData.liveRoom.liveState)
                        .send();
                // Relies on liveJob being non-null. Only jobList is checked. The job is delivered
                // with callback null, so no success toast is shown.
                viewModel.deliverJob(
                        roomData.liveRoom.liveRecordId,
                        roomData.liveRoom.liveJob.securityId,
                        roomData.liveRoom.liveJob.jobId,
                        null);
            }
        }
