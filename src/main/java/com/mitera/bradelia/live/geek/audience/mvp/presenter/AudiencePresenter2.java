/*
 * Runs the comment bar of a live-room audience screen: it renders comments and gifts, handles
 * typing and sending, and adapts the layout to screen orientation. Input arrives from three
 * places. AudienceViewModel LiveData observers deliver pinned comments, job cards and the
 * anonymous identity. onStateChanged receives an AudienceRoomCache snapshot, and click, keyboard
 * and dialog callbacks handle direct input. Gift sends pass through a Handler message with what ==
 * 1, so a gift can be sent at once or after a delay, and the delay can be cancelled when the gift
 * is clicked again. onConfigurationChanged only records the new configuration, and the next
 * onStateChanged applies it once.
 */
package com.mitera.bradelia.live.geek.audience.mvp.presenter;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseViewHolder2;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.live.bean.CommentItemBean;
import com.mitera.bradelia.live.geek.audience.dialog.AwardPopup;
import com.mitera.bradelia.live.geek.audience.dialog.GiftDialog;
import com.mitera.bradelia.live.geek.audience.callback.ActionCallback;
import com.mitera.bradelia.live.geek.audience.controller.GiftDoubleHitController;
import com.mitera.bradelia.live.geek.audience.mvp.event.AudienceRoomCache;
import com.mitera.bradelia.live.geek.audience.mvp.event.CommentAddEvent;
import com.mitera.bradelia.live.geek.audience.mvp.event.GiftListEvent;
import com.mitera.bradelia.live.geek.audience.mvp.event.LottieConfig;
import com.mitera.bradelia.live.geek.audience.mvp.event.RecruitDetailEvent;
import com.mitera.bradelia.live.geek.audience.mvp.event.TimeEvent;
import com.mitera.bradelia.live.geek.audience.mvp.view.CommentBarViews;
import com.mitera.bradelia.live.geek.audience.mvp.view.LotteryDrawView;
import com.mitera.bradelia.live.geek.audience.viewmodel.AudienceViewModel;
import com.mitera.bradelia.live.net.bean.GiftBean;
import com.mitera.bradelia.live.net.bean.LuckyDrawInfoBean;
import com.mitera.bradelia.live.util.MaxLengthFilter;
import com.mitera.bradelia.live.util.SoftKeyboardWatcher;
import com.mitera.bradelia.live.widget.CCommentDisplayView;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.RealNameDialog;
import com.mitera.bradelia.views.SingleClickListener;
import com.jcodecraeer.xrecyclerview.XRecyclerView2;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.ui.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.user.GetRealNameAnonymityModel;

import zpui.lib.ui.animation.DoubleHitView;
import zpui.lib.ui.utils.DensityUtils;

/**
 * view is the CommentBarViews handed to the superclass and read throughout. The class is also the
 * click listener for the bar's icons and the ActionCallback given to the lottery view.
 */
public class AudiencePresenter2 extends BaseViewHolder2<CommentBarViews, AudienceRoomCache> implements View.OnClickListener, ActionCallback {
    /**
     * commentInput的背景，以此来接收点击事件
     */
    private View inputBackground;
    /**
     * Text field that lives in parentView, not in the comment bar. It stays null when no
     * parentView was given, and sendComment relies on that.
     */
    private EditText commentInput;
    /**
     * Avatar inside the parentView input panel, kept in step with the bar's own avatar by the
     * anonymityData observer.
     */
    private SimpleDraweeView avatarView;
    private ConstraintLayout commentInputLayout;
    private TextView sendView;
    /**
     * Most recent RealNameDialog; it is replaced on every showCommentPopup call and dismissed when
     * the keyboard hides.
     */
    private RealNameDialog commentDialog;

    private FragmentActivity activity;
    private View rootView;
    /**
     * Optional overlay that holds the real input widgets. When it is null, the bar shows only the
     * comment list and initViews wires nothing.
     */
    private View parentView;
    private AudienceViewModel viewModel;
    /**
     * Created in the constructor and created again on every showGiftList call, so playGift reaches
     * only the most recently shown dialog.
     */
    private GiftDialog giftDialog;
    private GiftDialog.OnGiftSelectListener giftClickListener;
    /**
     * Pending configuration set by onConfigurationChanged. onStateChanged applies it once and then
     * sets it back to null.
     */
    private Configuration configuration;
    /**
     * Last snapshot passed to onStateChanged. It stays null until then, which makes
     * onConfigurationChanged and the message switch do nothing.
     */
    private AudienceRoomCache state;
    /**
     * Created with the Handler(Callback) constructor, so it runs on the looper of the thread that
     * builds the presenter. Message what == 1 carrying a GiftBean is the only message it acts on.
     */
    Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Other message codes fall through to return false unchanged.
            if (msg.what == 1) {
                GiftBean bean = (GiftBean) msg.obj;
                // Without an anonymity value the gift goes out with empty avatar and name strings.
                String avatar = "";
                String anonName = "";
                if (viewModel.anonymityData.getValue() != null) {
                    avatar = viewModel.anonymityData.getValue().getCurAvatar();
                    anonName = viewModel.anonymityData.getValue().getCurName();
                }
                RecruitDetailEvent detailEvent = viewModel.liveRecordData.getValue();
                // The gift is not sent while no live record detail is loaded, but the bulletin and
                // the double-hit stop below still run.
                if (detailEvent != null && detailEvent.detail != null) {
                    // The count combines the bean's base count with extra clicks collected by
                    // onGiftClick. For example, giftCount 1 plus two extra clicks gives a count of
                    // 3. Both callbacks are empty, so a failed send is not reported to the user.
                    viewModel.sendCountedMessage(detailEvent.detail.liveRecordId,
                            detailEvent.detail.liveRoomId,
                            String.valueOf(bean.giftId),
                            avatar,
                            anonName,
                            bean.giftCount + bean.getTheSendGiftSize(),
                            new AudienceViewModel.SendCallback() {
                                @Override
                                public void onSendSuccess() {
                                }

                                @Override
                                public void onSendFailed(int code, String msg) {
                                }
                            });
                }
                // Max-screen gifts also post a LottieConfig offer to bulletinData for its
                // observers to play.
                if (bean.isMaxScreenGift()) {
                    viewModel.bulletinData.postValue(LottieConfig.createOffer());
                }
                // Ends the combo display once the batch has been handed off.
                view.getCommentDisplay().stopDoubleHit();
            }
            // Returning false lets Handler.handleMessage run as well; it does nothing by default.
            return false;
        }
    });

    /**
     * doubleView is attached to the comment display for gift combo animation; parentView may be
     * null.
     */
    public AudiencePresenter2(CommentBarViews view, View parentView, DoubleHitView doubleView) {
        super(view);

        rootView = view.getView();
        // Construction stops here when the bar has no view. viewModel, the dialogs and all
        // listeners and observers then stay unset.
        if (rootView == null) {
            return;
        }
        this.parentView = parentView;

        CCommentDisplayView commentDisplay = view.getCommentDisplay();
        if (commentDisplay != null) {
            commentDisplay.setDoubleHitView(doubleView);
        }

        // With no input panel, only the comment list is displayed.
        if (parentView == null) {
            view.showCommentListOnly();
        }

        // The root view's context must be a FragmentActivity or this cast throws. The activity is
        // also the LifecycleOwner for every observer added here.
        activity = (FragmentActivity) rootView.getContext();
        viewModel = AudienceViewModel.getInstance(activity);

        // initViews runs after viewModel is assigned, because it registers observers on it.
        initViews();

        giftDialog = new GiftDialog(activity);
        // One listener instance is kept so that each new GiftDialog built by showGiftList can
        // reuse it.
        giftClickListener = new GiftDialog.OnGiftSelectListener() {

            @Override
            public void onGiftSelected(GiftBean curGift) {
                // Max-screen gifts are sent immediately with no combo window.
                if (curGift.isMaxScreenGift()) {
                    handler.sendMessage(Message.obtain(handler, 1, curGift));
                } else {
                    // Other gifts are queued for 5 seconds and displayed at once. During that
                    // window onGiftClick can cancel the queued send and raise the count.
                    handler.sendMessageDelayed(Message.obtain(handler, 1, curGift), 5 * 1000);
                    showGift(curGift);
                    view.getCommentDisplay().showGiftReward(curGift);
                }
            }
        };
        giftDialog.setOnClickGiftListener(giftClickListener);
        //礼物展示
        view.getCommentDisplay().setDoubleHitListener(new GiftDoubleHitController.GiftActionListener() {
            // onGiftHit sends a gift immediately through the same handler path as onGiftSelected.
            @Override
            public void onGiftHit(GiftBean giftItem) {
                if (handler != null) {
                    handler.sendMessage(Message.obtain(handler, 1, giftItem));
                }

            }

            @Override
            public void onGiftClick(GiftBean previousGift) {
                if (previousGift != null) {
                    // Each extra click adds one to the bean's send size, which handleMessage adds
                    // to giftCount.
                    previousGift.setTheSendGiftSize(previousGift.getTheSendGiftSize() + 1);
                    // removeMessages matches what == 1 and this exact bean object, so only that
                    // gift's delayed send is cancelled. The send then happens when onGiftHit posts
                    // the bean.
                    handler.removeMessages(1, previousGift);
                    showGift(previousGift);
                }

            }
        });

        // Both observers are bound to the activity lifecycle and removed again in onDestroyView.
        viewModel.topApplyJobData.observe(activity, timeEvent -> showComments(view, timeEvent));
        viewModel.topMessageData.observe(activity, commentEvent -> this.showPinnedComment(view, commentEvent));
    }

    /**
     * Static and null-tolerant: only the event's timestamp is forwarded, as the job card update.
     */
    private static void showComments(CommentBarViews view, TimeEvent timeEvent) {
        if (view != null && view.getCommentDisplay() != null) {
            view.getCommentDisplay().updateJobCard(timeEvent.timestamp);
        }
    }

    /**
     * Pinned comments are dispatched only while a live record detail exists and liveState is 1 or
     * 4. In any other state they are dropped.
     */
    private void showPinnedComment(CommentBarViews view, CommentAddEvent commentEvent) {
        RecruitDetailEvent detailEvent = viewModel.liveRecordData.getValue();
        if (detailEvent != null && detailEvent.detail != null) {
            if (detailEvent.detail.liveState != 1 && detailEvent.detail.liveState != 4) {
                return;
            }

            if (view != null && view.getCommentDisplay() != null) {
                view.getCommentDisplay().dispatchMessage(commentEvent.comment);
            }
        }
    }

    private void showGift(GiftBean curGift) {
        view.getCommentDisplay()
                .showGift(curGift);
    }

    /**
     * 收到弹幕、互动消息
     *
     * @param state
     */
    public void onStateChanged(AudienceRoomCache state) {
        // Snapshots that arrive before the live record detail is loaded are ignored entirely and
        // not stored.
        RecruitDetailEvent event = viewModel.liveRecordData.getValue();
        if (event == null || event.detail == null) {
            return;
        }

        // Stored so that onConfigurationChanged, the message switch and the landscape root click
        // handlers can change and repost it.
        this.state = state;
        // Replying mode hides the bar controls and skips all comment rendering for this snapshot.
        if (state.isReplying) {
            view.setControlsVisible(false);
        } else {
            view.setControlsVisible(true);
            // While isRefreshing is true the list is hidden with INVISIBLE, keeping its space in
            // the layout, and neither cached nor live comments are consumed.
            if (state.isRefreshing) {
                view.getCommentDisplay().setVisibility(View.INVISIBLE);
            } else {
                view.getCommentDisplay().setVisibility(View.VISIBLE);

                /* 存在缓存的弹幕时整体展示 */
                if (!LList.isEmpty(state.cachedComments)) {
                    // Only the first page scrolls; for example, pageIndex 2 adds history without
                    // moving the list.
                    boolean needScroll = state.pageIndex == 1;
                    // The comments are copied before the clear two lines down, so the display
                    // keeps its own list after the cache is emptied.
                    List<CommentItemBean> messages = new ArrayList<>(state.cachedComments.size());
                    messages.addAll(state.cachedComments);
                    view.getCommentDisplay().showComments(state.allowEdit, needScroll, messages);
                    // Clearing the cache stops the same page from being shown again on the next
                    // snapshot.
                    state.cachedComments.clear();
                    /* 注册加载下一页的回调 */
                    view.getCommentDisplay().getRvCommentList().setLoadingListener(new XRecyclerView2.LoadingListener() {
                        @Override
                        public void onRefresh() {
                            // state.pageIndex is read when the refresh fires, so each pull asks
                            // for the page after the one last stored in this snapshot.
                            viewModel.loadBarrageList(state.pageIndex + 1);
                        }

                        @Override
                        public void onLoadMore() {

                        }
                    });
                } else if (!LList.isEmpty(state.commentList)) {
                    /* 普通互动消息分发 */
                    for (CommentItemBean message : state.commentList) {
                        // Live messages go one at a time through dispatchMessage, the same entry
                        // point that pinned comments use.
                        view.getCommentDisplay().dispatchMessage(message);
                    }
                    // Cleared after dispatch so a later snapshot does not repeat these messages.
                    state.commentList.clear();
                    // Pull-to-refresh history loading is switched off once live messages are
                    // flowing.
                    view.getCommentDisplay().setEnableRefresh(false);
                }
                /* 直播状态为1时重新投递置顶消息 */
                if (event.detail.liveState == 1) {
                    // Reposting the current value makes the topMessageData observer run
                    // showPinnedComment again, so a pinned comment comes back after the list is
                    // redrawn. Only comments flagged top are reposted.
                    CommentAddEvent event1 = viewModel.topMessageData.getValue();
                    if (event1 != null && event1.comment != null && event1.comment.top) {
                        viewModel.topMessageData.postValue(event1);
                    }
                }
            }
        }

        // This block runs once after each onConfigurationChanged, because configuration is set
        // back to null at its end.
        if (configuration != null) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)
                    view.getCommentDisplay().getLayoutParams();
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Landscape width is the shorter screen side; for a 1080 by 2340 display it is
                // 1080.
                layoutParams.width = Math.min(App.get().getDisplayWidth(), App.get().getDisplayHeight());
                layoutParams.bottomMargin = activity.getResources().getDimensionPixelSize(LiveResources.DimenRes.live_comment_list_margin_bottom);
            } else {
                layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
                // In portrait the bottom margin depends on whether liveState is 1 or 4, as
                // reported by isLandscapeLive.
                if (isLandscapeLive()) {
                    layoutParams.bottomMargin = activity.getResources().getDimensionPixelSize(LiveResources.DimenRes.live_comment_view_margin_bottom);
                } else {
                    layoutParams.bottomMargin = activity.getResources().getDimensionPixelSize(LiveResources.DimenRes.live_comment_list_margin_bottom);
                }
            }

            // The shrink icon and the message switch below appear only in landscape.
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                view.getFullShrinkIcon().setVisibility(View.VISIBLE);
            } else {
                view.getFullShrinkIcon().setVisibility(View.GONE);
            }

            // The switch starts selected, matching isRefreshing being reset to false by
            // onConfigurationChanged.
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                view.getMsgSwitchIcon().setVisibility(View.VISIBLE);
                view.getMsgSwitchIcon().setSelected(true);
            } else {
                view.getMsgSwitchIcon().setVisibility(View.GONE);
            }

            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // In landscape with liveState 2, tapping the bar toggles showFlagData. Hiding
                // makes the list invisible here, and showing reposts the state to barrageData.
                if (event.detail.liveState == 2) {
                    view.getView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A null showFlagData value counts as off, so the first tap turns it
                            // on.
                            if (viewModel.showFlagData.getValue() != null && viewModel.showFlagData.getValue()) {
                                //关闭
                                viewModel.showFlagData.postValue(false);
                                AudiencePresenter2.this.view.getCommentDisplay().setVisibility(View.INVISIBLE);
                            } else {
                                //开启
                                viewModel.showFlagData.postValue(true);
                                viewModel.barrageData.postValue(state);
                            }
                        }
                    });
                } else {
                    // For other states, tapping the bar flips isReplying and reposts the state,
                    // which hides or shows the controls through onStateChanged.
                    view.getView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            state.isReplying = !state.isReplying;
                            viewModel.barrageData.postValue(state);
                        }
                    });
                }


                // For liveState 1 or 4, the gift icon and input row are shown again after 200 ms
                // on the app main handler.
                if (isLandscapeLive()) {
                    App.get().getMainHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            view.getGiftIcon().setVisibility(View.VISIBLE);
                            view.getCommentInputLayout().setVisibility(View.VISIBLE);
                        }
                    }, 200);
                }
            } else {
                // In portrait, tapping the bar does nothing.
                view.getView().setOnClickListener(null);
            }

            // In landscape the input row drops its left constraint and takes a fixed 180dp. In
            // portrait it is pinned to the root's left edge with width 0, so its size comes from
            // its constraints.
            ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) view.getCommentInputLayout().getLayoutParams();
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                layoutParams1.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
                layoutParams1.width = DensityUtils.dp2px(view.getView().getContext(), 180);
            } else {
                layoutParams1.leftToLeft = view.getView().getId();
                layoutParams1.width = 0;
            }
            // The params are reassigned and a layout requested so the constraint changes take
            // effect.
            view.getCommentInputLayout().setLayoutParams(layoutParams1);
            view.getView().requestLayout();

            /* 布局调整完成后清除缓存的屏幕配置 */
            configuration = null;
        }

        // For liveState 2 or 10 this runs on every snapshot, not just after a rotation. It leaves
        // only the list, hides the enter-room notice, and removes the list with GONE while the
        // state is loading.
        if (event.detail.liveState == 2
                || event.detail.liveState == 10) {
            view.showCommentListOnly();
            view.getCommentDisplay().hideEnterRoom();
            if (state.loading)
                view.getCommentDisplay().setVisibility(View.GONE);
        }
    }

    /**
     * The configuration is only recorded here. Resetting both flags and reposting the state
     * through barrageData lets the next onStateChanged apply the layout.
     */
    public void onConfigurationChanged(Configuration configuration) {
        // Rotations before the first snapshot are ignored, so their configuration is never
        // applied.
        if (state == null) {
            return;
        }
        this.configuration = configuration;
        state.isReplying = false;
        state.isRefreshing = false;
        viewModel.barrageData.postValue(state);
    }

    @Override
    public void onClick(View v) {
        // Tapping the bar's input text reveals the parentView overlay before opening the keyboard
        // on the real input field.
        if (v == view.getCommentInputText()) {
            if (parentView != null) {
                parentView.setVisibility(View.VISIBLE);
            }

            ActivityUtils.showSoftInput(activity, commentInput);
        } else if (v == inputBackground) {
            ActivityUtils.hideSoftInput(activity, commentInput);
        } else if (v == view.getGiftIcon()) {
            showGiftList();
        } else if (v == view.getFullShrinkIcon()) {
            // The shrink icon leaves landscape by forcing sensor portrait, which leads to a
            // configuration change.
            if (activity != null) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
        } else if (v == view.getMsgSwitchIcon()) {
            // Before the first snapshot there is no state to toggle.
            if (state == null) {
                return;
            }
            // The switch inverts isRefreshing. Selected means comments are shown, so a selected
            // switch goes with isRefreshing false and a visible list.
            state.isRefreshing = !state.isRefreshing;
            viewModel.barrageData.postValue(state);
            view.setMsgSwitchSelected(!state.isRefreshing);
        }
    }

    /**
     * Nothing opens until the view model holds a non-empty gift list.
     */
    private void showGiftList() {
        GiftListEvent event = viewModel.giftListData.getValue();
        if (event == null || LList.isEmpty(event.gifts)) {
            return;
        }
        // A new dialog is built for each opening, and the shared listener is attached again so
        // selections still reach the handler.
        giftDialog = new GiftDialog(activity);
        if (giftClickListener != null) {
            giftDialog.setOnClickGiftListener(giftClickListener);
        }
        giftDialog.updateGifts(event);
        giftDialog.show();
    }

    /**
     * 显示幸运抽奖样式
     *
     * @param luckyDrawInfoBean
     */
    public void showLuckyDraw(LuckyDrawInfoBean luckyDrawInfoBean) {
        // Nothing is set up unless the bean reports that a draw is possible.
        if (luckyDrawInfoBean.canLuckyDraw) {
            LotteryDrawView lotteryDrawView = view.getLotteryView();
            if (lotteryDrawView != null) {
                lotteryDrawView.setLuckyDrawInfoBean(luckyDrawInfoBean);
                // This presenter becomes the lottery view's callback, so its action reaches
                // onAction and then drawLucky.
                lotteryDrawView.setListener(this);
            }
        }
    }

    public void showLotteryResult() {
        // Calls setLotteryStatus(3) on the lottery view.
        view.getLotteryView().setLotteryStatus(3);
    }

    public void showPopup() {
        // Each call builds a new AwardPopup and toggles it against the root view.
        AwardPopup popup = new AwardPopup(activity);
        popup.toggle(rootView);
    }

    public void playGift(int animationType, GiftBean gift) {
        // Gift updates are forwarded only while a gift dialog is on screen; otherwise they are
        // dropped.
        if (giftDialog != null && giftDialog.isShowing()) {
            giftDialog.updateGift(animationType, gift);
        }
    }

    /**
     * Only does anything when there is an input panel. It restores the same state that
     * onKeyboardHidden sets up, without hiding parentView.
     */
    public void resetLayout() {
        if (parentView != null) {
            if (isLandscapeLive()) {
                view.getCommentInputLayout().setVisibility(View.VISIBLE);
                view.getGiftIcon().setVisibility(View.VISIBLE);
            }

            if (view.getCommentDisplay() != null) {
                view.getCommentDisplay().setStatus(0);
                view.getCommentDisplay().scrollToBottom();
            }
        }
    }

    /**
     * Returns true only when the input layout exists and the live record detail has liveState 1 or
     * 4. The device's actual orientation is not checked.
     */
    private boolean isLandscapeLive() {
        if (viewModel == null || view.getCommentInputLayout() == null) {
            return false;
        }
        RecruitDetailEvent detailEvent = viewModel.liveRecordData.getValue();
        return detailEvent != null && detailEvent.detail != null
                && (detailEvent.detail.liveState == 1 || detailEvent.detail.liveState == 4);
    }

    /**
     * The comment display is released before the observers are removed and the shared room cache
     * is reset.
     */
    public void onDestroyView() {
        if (view.getCommentDisplay() != null) {
            view.getCommentDisplay().release();
        }
        // The view model observers are bound to the activity, so they are removed with this view.
        if (viewModel != null) {
            // removeObservers with the activity as owner drops every observer that owner
            // registered on these LiveData, not just the ones added here.
            viewModel.topApplyJobData.removeObservers(activity);
            viewModel.topMessageData.removeObservers(activity);
            viewModel.anonymityData.removeObservers(activity);
        }
        // 重置状态
        AudienceRoomCache.getInstance().reset();
    }

    private void initViews() {
        // Everything below, including the anonymity observer and the keyboard watcher, is set up
        // only when an input panel exists.
        if (parentView != null) {
            inputBackground = parentView.findViewById(LiveResources.IdRes.view_bg_comment_input);
            commentInput = parentView.findViewById(LiveResources.IdRes.et_comment_input);
            avatarView = parentView.findViewById(LiveResources.IdRes.iv_view_comment_input_avatar);
            commentInputLayout = parentView.findViewById(LiveResources.IdRes.cl_comment_input);
            sendView = parentView.findViewById(LiveResources.IdRes.tv_send);

            // Each of these views routes to the onClick branches of this class.
            inputBackground.setOnClickListener(this);
            view.getCommentInputText().setOnClickListener(this);
            view.getGiftIcon().setOnClickListener(this);
            view.getFullShrinkIcon().setOnClickListener(this);
            // The message switch starts selected, matching a state where isRefreshing is false.
            view.getMsgSwitchIcon().setSelected(true);
            view.getMsgSwitchIcon().setOnClickListener(this);

            // Input is capped at 120 as measured by MaxLengthFilter. The watcher below warns when
            // the trimmed text reaches that same 120 as measured by StringUtils2.getCharLength.
            commentInput.setFilters(new InputFilter[]{new MaxLengthFilter(
                120)});
            commentInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (editable == null) {
                        return;
                    }
                    // The comparison is exact, so the warning fires when the trimmed text is
                    // exactly 120 by getCharLength and not beyond.
                    if (StringUtils2.getCharLength(editable.toString().trim())
                        == 120) {
                        ToastUtils.showText(activity, "最多输入60个字");
                    }
                }
            });
            // Done and Next both close the keyboard and consume the action. Other actions return
            // false so the field handles them itself.
            commentInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE
                            || actionId == EditorInfo.IME_ACTION_NEXT) {
                        ActivityUtils.hideSoftInput(activity, commentInput);
                        return true;
                    }
                    return false;
                }
            });

            // Both avatars follow the current anonymous identity. A null value leaves them
            // unchanged.
            viewModel.anonymityData.observe(activity, new Observer<GetRealNameAnonymityModel>() {
                @Override
                public void onChanged(GetRealNameAnonymityModel data) {
                    updateAvatar(data);
                }

                public void updateAvatar(GetRealNameAnonymityModel data) {
                    if (data != null) {
                        view.getAvatarView().setImageURI(data.getCurAvatar());
                        avatarView.setImageURI(data.getCurAvatar());
                    }
                }
            });

            // The bar avatar opens the identity picker. In landscape the input layout goes in the
            // second slot, which shows the dialog over the root view with no anchor. In portrait
            // it goes in the third slot, anchored to the layout inside the root view.
            view.getAvatarView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GetRealNameAnonymityModel anonymityModel = viewModel.anonymityData.getValue();
                    if (anonymityModel != null && activity != null) {
                        if (activity.getResources().getConfiguration().orientation
                                == Configuration.ORIENTATION_LANDSCAPE) {
                            showCommentPopup(null, view.getCommentInputLayout(), null, anonymityModel);
                        } else {
                            showCommentPopup(null, null, view.getCommentInputLayout(), anonymityModel);
                        }
                    }
                }
            });
            // The panel avatar passes its layout in the second slot in landscape, like the bar
            // avatar, but in the first slot in portrait, anchored with no parent group.
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GetRealNameAnonymityModel anonymityModel = viewModel.anonymityData.getValue();
                    if (anonymityModel != null && activity != null) {
                        if (activity.getResources().getConfiguration().orientation
                                == Configuration.ORIENTATION_LANDSCAPE) {
                            showCommentPopup(null, commentInputLayout, null, anonymityModel);
                        } else {
                            showCommentPopup(commentInputLayout, null, null, anonymityModel);
                        }
                    }
                }
            });
            // A SingleClickListener guards the send button.
            sendView.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    sendComment();
                }
            });
            // Showing the keyboard hides the gift icon and input row. Hiding it closes the
            // overlay, restores those views for liveState 1 or 4, resets the display and dismisses
            // any open identity dialog.
            SoftKeyboardWatcher.watchSoftKeyboard(activity, new SoftKeyboardWatcher.SoftKeyboardListener() {
                @Override
                public void onKeyboardShown(int height) {
                    view.getGiftIcon().setVisibility(View.GONE);
                    view.getCommentInputLayout().setVisibility(View.GONE);
                }

                @Override
                public void onKeyboardHidden(int height) {
                    if (parentView != null) {
                        parentView.setVisibility(View.GONE);
                        // The bar's own controls come back only when liveState is 1 or 4.
                        if (isLandscapeLive()) {
                            view.getGiftIcon().setVisibility(View.VISIBLE);
                            view.getCommentInputLayout().setVisibility(View.VISIBLE);
                        }
                    }

                    if (view.getCommentDisplay() != null) {
                        view.getCommentDisplay().setStatus(0);
                        view.getCommentDisplay().scrollToBottom();
                    }

                    // Closing the keyboard also closes the identity picker, so it cannot stay open
                    // on a hidden panel.
                    if (commentDialog != null && commentDialog.isShowing()) {
                        commentDialog.dismiss();
                    }
                }
            });
        }
    }

    private void sendComment() {
        // commentInput is null when there was no parentView, and then nothing is sent.
        if (commentInput == null) {
            return;
        }
        // Trimmed text is sent, so input made only of whitespace counts as empty and sends
        // nothing.
        String content = commentInput.getText().toString().trim();
        RecruitDetailEvent event = viewModel.liveRecordData.getValue();
        // No request is made before the live record detail is loaded. The input is kept as it is.
        if (!TextUtils.isEmpty(content) && event != null && event.detail != null) {
            String avatar = "";
            String anonName = "";
            if (viewModel.anonymityData.getValue() != null) {
                avatar = viewModel.anonymityData.getValue().getCurAvatar();
                anonName = viewModel.anonymityData.getValue().getCurName();
            }
            // Resets the display status before the request, as resetLayout and onKeyboardHidden
            // also do.
            view.getCommentDisplay().setStatus(0);
            // Comments go out with type 0 and the current anonymous avatar and name, or empty
            // strings if no identity is set.
            viewModel.sendMessage(event.detail.liveRecordId,
                    event.detail.liveRoomId,
                    0,
                    content,
                    avatar,
                    anonName,
                    new AudienceViewModel.SendCallback() {
                        @Override
                        public void onSendSuccess() {
                            T.ss("发送成功");
                            commentInput.setText("");
                            ActivityUtils.hideSoftInput(activity, commentInput);
                        }

                        @Override
                        public void onSendFailed(int code, String msg) {
                            // For code 200010 the input is cleared and a fixed message is shown.
                            // Any other failure shows the server's message and keeps the text for
                            // editing.
                            if (code == 200010) {
                                commentInput.setText("");
                                T.ss("内容包含违禁字符，请修改后重试");
                            } else {
                                T.ss(msg);
                            }
                        }
                    });
        }
    }

    /**
     * The layout slots are checked in order v2, v1, v3, and the first non-null one picks how the
     * dialog is shown. If all three are null the dialog is built but never shown.
     */
    private void showCommentPopup(View v1, View v2, View v3, GetRealNameAnonymityModel anonymityModel) {
        commentDialog = new RealNameDialog(activity);
        commentDialog.setListener(new RealNameDialog.RealNameDialogListener() {
            @Override
            public void onModelSelected(GetRealNameAnonymityModel model) {
                if (model != null) {
                    // setValue runs the anonymityData observer right away. Both avatars update,
                    // and later comments and gifts are sent under the chosen identity.
                    viewModel.anonymityData.setValue(model);
                }
            }

            @Override
            public void onShow(boolean isChecked) {
                //do nothing
            }

            @Override
            public void onDismiss(boolean isChecked) {
                //do nothing
            }
        });
        if (v2 != null) {
            commentDialog.show(null, (ViewGroup) rootView, anonymityModel);
        } else if (v1 != null) {
            commentDialog.show(v1, null, anonymityModel);
        } else if (v3 != null) {
            commentDialog.show(v3, (ViewGroup) rootView, anonymityModel);
        }
    }

    @Override
    public void onAction() {
        // Reached from the lottery view once showLuckyDraw has set this presenter as its listener.
        viewModel.drawLucky();
    }


}
