/*
 * Hosts the live room's comment bar and gift panel, feeding an AudiencePresenter2 from the
 * activity's AudienceViewModel. While the view is built, it starts a gift-list load and observes
 * barrage, gift-list, lucky-draw and draw-result data, with the view lifecycle as owner. Each
 * non-null gift list restarts a one-second countdown on a Handler. Each tick moves gift lock and
 * countdown fields forward and asks the presenter to redraw every changed gift. onDestroyView
 * stops the presenter and drops all pending Handler work.
 */
package com.mitera.bradelia.live.geek.audience.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.live.geek.audience.mvp.event.AudienceRoomCache;
import com.mitera.bradelia.live.geek.audience.mvp.event.GiftListEvent;
import com.mitera.bradelia.live.geek.audience.mvp.event.LuckyDrawEvent;
import com.mitera.bradelia.live.geek.audience.mvp.event.RecruitDetailEvent;
import com.mitera.bradelia.live.geek.audience.mvp.presenter.AudiencePresenter2;
import com.mitera.bradelia.live.geek.audience.mvp.view.CommentBarViews;
import com.mitera.bradelia.live.geek.audience.viewmodel.AudienceViewModel;
import com.mitera.bradelia.live.net.bean.GiftBean;
import com.zalsara.lbase.util.LList;

import java.lang.ref.WeakReference;

import zpui.lib.ui.animation.DoubleHitView;

public class CommentFragment extends BaseFragment {

    private AudiencePresenter2 presenter;
    private View containerView;
    private DoubleHitView doubleHitView;
    private AudienceViewModel viewModel;

    /**
     * Keeps only a weak reference to the activity and adds no message handling; the implicit
     * Handler() constructor binds it to the Looper of the thread that creates it.
     */
    private static class ActivityHandler extends Handler {
        private WeakReference<Activity> activityRef;

        public ActivityHandler(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }
    }

    private ActivityHandler handler;
    private AudienceRoomCache commentData;
    private Runnable countdownTask;

    public static CommentFragment newInstance(Bundle args) {
        CommentFragment fragment = new CommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(LiveResources.layout.live_fragment_campus_comment, container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        presenter.onConfigurationChanged(newConfig);
    }

    private void initViews(View rootView) {
        handler = new ActivityHandler(getActivity());
        // containerView and doubleHitView are read here, so setContainerView and setDoubleHitView
        // must be called before the view is created, or the presenter receives null.
        presenter = new AudiencePresenter2(new CommentBarViews(rootView.findViewById(LiveResources.id.cl_container)), containerView, doubleHitView);
        viewModel = AudienceViewModel.getInstance(getActivity());
        // This observer is bound to the fragment's view lifecycle, so it is removed at
        // onDestroyView.
        viewModel.barrageData.observe(getViewLifecycleOwner(), audienceRoomCache -> bindCommentData(audienceRoomCache));
        // Falls back to an empty id when the live record or its detail has not arrived yet.
        String liveRecordId = "";
        if (viewModel.liveRecordData.getValue() != null && viewModel.liveRecordData.getValue().detail != null) {
            liveRecordId = viewModel.liveRecordData.getValue().detail.liveRecordId;
        }
        viewModel.loadGiftList(liveRecordId);
        viewModel.giftListData.observe(getViewLifecycleOwner(), (Observer<GiftListEvent>) event -> {
            if (event != null) {
                startCountdown();
            }
        });
        viewModel.luckyDrawData.observe(getViewLifecycleOwner(), (Observer<LuckyDrawEvent>) gildLuckDrawEvent -> {
            if (gildLuckDrawEvent != null && gildLuckDrawEvent.drawInfo != null) {
                RecruitDetailEvent recruitEvt = viewModel.liveRecordData.getValue();
                if (recruitEvt == null || recruitEvt.detail == null) return;
                int liveState = recruitEvt.detail.liveState;
                // Draw panels and draw results are shown only for liveState 4 or 1; events in any
                // other state, or before the live record has a detail, are dropped.
                if (liveState == 4 || liveState == 1) {
                    presenter.showLuckyDraw(gildLuckDrawEvent.drawInfo);
                }
            }
        });
        viewModel.luckyDrawResultData.observe(getViewLifecycleOwner(), isShow -> {
            if (isShow) {
                RecruitDetailEvent recruitEvt = viewModel.liveRecordData.getValue();
                if (recruitEvt == null || recruitEvt.detail == null) return;

                int liveState = recruitEvt.detail.liveState;
                if (liveState != 4 && liveState != 1) return;
                presenter.showPopup();
                presenter.showLotteryResult();
            }
        });
    }

    private void bindCommentData(AudienceRoomCache audienceRoomCache) {
        presenter.onStateChanged(audienceRoomCache);
        commentData = audienceRoomCache;
    }

    public void setContainerView(View containerView) {
        this.containerView = containerView;
    }

    public void setDoubleHitView(DoubleHitView doubleHitView) {
        this.doubleHitView = doubleHitView;
    }


    /**
     * 刷新礼物组件
     */
    public void refreshGifts() {
        // Does nothing until initViews has created the presenter.
        if (presenter != null) {
            presenter.resetLayout();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.onDestroyView();
        }
        // Removing the countdown first and then every other callback means no tick runs after the
        // view is gone; the handler is cleared afterwards.
        handler.removeCallbacks(countdownTask);
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    // 每秒更新礼物的锁定状态与倒计时
    private void startCountdown() {
        // Works on the gift list held at the time of the call; later ticks keep changing these
        // same beans rather than re-reading giftListData.
        GiftListEvent gildEvent = viewModel.giftListData.getValue();
        if (gildEvent == null || LList.isEmpty(gildEvent.gifts)) {
            return;
        }
        // Drops the previous chain, so a new gift list never leaves two tickers decrementing the
        // same counters.
        if (countdownTask != null) {
            handler.removeCallbacks(countdownTask);
        }
        countdownTask = new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < gildEvent.gifts.size(); i++) {
                    GiftBean gift = gildEvent.gifts.get(i);
                    // A null entry ends the pass, so gifts after it are not updated on this tick.
                    if (gift == null) {
                        break;
                    }
                    // Locked gifts with unlock condition 2 count stayCountdown down to zero and
                    // unlock on the following tick. For example, stayCountdown 2 gives 1, then 0,
                    // then lock false on the third tick, and from the fourth tick its countdown
                    // starts decreasing.
                    if (gift.lock && gift.unlockConditions == 2) {
                        if (gift.stayCountdown > 0) {
                            gift.stayCountdown--;
                        } else {
                            gift.lock = false;
                        }
                        presenter.playGift(i, gift); // 更新某个礼物
                    } else if (!gift.lock && gift.countdown > 0) {
                        // Unlocked gifts count down to zero and then stop being refreshed; gifts
                        // that match neither branch are left untouched.
                        gift.countdown--;
                        presenter.playGift(i, gift);
                    }
                }
                handler.postDelayed(countdownTask, 1000);
            }
        };
        handler.postDelayed(countdownTask, 1000);
    }
}
