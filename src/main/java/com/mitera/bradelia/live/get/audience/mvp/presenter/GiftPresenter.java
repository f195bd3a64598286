/*
 * Runs the gift picker of a live room's audience screen. It lays out the gift list, sends the
 * tapped gift through the activity-wide GetAudienceViewModel and closes the dialog. It then blocks
 * further gifts for five seconds while a countdown line is shown. The send time is kept in the
 * static CollectRecords.giftSendTimes map under a per-user, per-record key, so a new presenter
 * resumes an unfinished cooldown in bindState. Each bindState call pushes the list and the
 * cooldown flag to the adapter and starts at most one CountDownTimer.
 */
package com.mitera.bradelia.live.get.audience.mvp.presenter;

import android.content.Context;
import android.content.res.Configuration;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseViewHolder2;
import com.mitera.bradelia.common.CommonUiUtils;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.live.get.audience.adapter.GetGiftListAdapter;
import com.mitera.bradelia.live.get.audience.mvp.model.AudienceCommentModel;
import com.mitera.bradelia.live.get.audience.mvp.model.GiftState;
import com.mitera.bradelia.live.get.audience.mvp.view.SubTitleListHolder;
import com.mitera.bradelia.live.get.audience.viewmodel.GetAudienceViewModel;
import com.mitera.bradelia.live.net.bean.GiftBean;
import com.mitera.bradelia.live.util.CollectRecords;
import com.mitera.bradelia.module.commend.entity.AutoCompleteIndexBean;
import com.mitera.bradelia.views.BottomViewDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class GiftPresenter extends BaseViewHolder2<SubTitleListHolder, GiftState> {
    private View rootView;
    private BottomViewDialog giftDialog;

    private GetGiftListAdapter giftAdapter;
    private GetAudienceViewModel viewModel;

    private String giftTimerKey;
    /**
     * Set by a gift tap, or by bindState when the stored send is under five seconds old; only the
     * timer's onFinish clears it.
     */
    private AtomicBoolean giftSent = new AtomicBoolean(false);

    private CountDownTimer countDownTimer;
    /**
     * Read by the timer's onFinish, which may fire after several later bindState calls.
     */
    private GiftState latestGiftState;

    public GiftPresenter(SubTitleListHolder view) {
        super(view);
        viewModel = GetAudienceViewModel.create((FragmentActivity) view.getRootView().getContext());

        // Setup runs only if the record detail was already posted; otherwise the adapter, root
        // view and timer key stay null.
        AudienceCommentModel model = viewModel.recordData.getValue();
        if (model != null && model.roomInfo != null) {
            String recordId = model.roomInfo.getRecordId();
            // Joins user id and record id, e.g. uid 42 and record r7 give "42_r7", so each user's
            // cooldown is tracked per record.
            giftTimerKey = String.format("%s_%s", UserManager.getUid(), recordId);
            rootView = view.getRootView();
            LinearLayoutManager manager;
            Context context = view.getRootView().getContext();

            boolean landscape = false;
            int orientation = context.getResources().getConfiguration().orientation;
            // Landscape gets one horizontal row and portrait a four-column grid; the flag is also
            // handed to the adapter.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                manager = new LinearLayoutManager(context);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                view.getList().setLayoutManager(manager);
                landscape = true;
            } else {
                manager = new GridLayoutManager(context, 4);
                view.getList().setLayoutManager(manager);
            }
            giftAdapter = new GetGiftListAdapter(rootView.getContext(), new GetGiftListAdapter.OnGiftClickListener() {
                @Override
                public void onGiftClick(GiftBean bean) {
                    giftSent.set(true);
                    // The time is stored before the request is sent, and both send callbacks are
                    // empty, so the cooldown starts whatever the request's outcome.
                    CollectRecords.giftSendTimes.put(giftTimerKey, System.currentTimeMillis());
                    String avatar = "";
                    String nickName = "";
                    if (viewModel.userInfoData.getValue() != null) {
                        avatar = viewModel.userInfoData.getValue().getCurAvatar();
                        nickName = viewModel.userInfoData.getValue().getCurName();
                    }
                    // The gift is sent as content type 1 with its id as the content; avatar and
                    // name stay empty if user info has not loaded.
                    viewModel.sendGiftMessage(model.roomInfo.getRecordId(), model.roomInfo.liveRoomId, 1, String.valueOf(bean.giftId),
                            avatar, nickName, new GetAudienceViewModel.SendGiftCallback() {
                                @Override
                                public void onSuccess() {

                                }

                                @Override
                                public void onFailed(int code, String message) {

                                }
                            });
                    // Closing also cancels a running countdown, see dismissGiftDialog.
                    dismissGiftDialog();
                }
            }, landscape);
            view.getList().setAdapter(giftAdapter);
            view.getCloseIcon().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissGiftDialog();
                }
            });
        }
    }

    public void bindState(GiftState giftState) {
        latestGiftState = giftState;
        long startTime = 0L;
        if (CollectRecords.giftSendTimes.containsKey(giftTimerKey)) {
            startTime = CollectRecords.giftSendTimes.get(giftTimerKey);
        }
        long currentTime = System.currentTimeMillis();
        // whole seconds since the last gift was sent
        int elapsed = Math.round((currentTime - startTime) / 1000L);
        // Since the division truncates, a send 4,900 ms ago counts as 4 s and is still inside the
        // window, while 5,000 ms ends it.
        if (startTime > 0L && elapsed < 5) {
            giftSent.set(true);
        }
        if (giftSent.get()) {
            view.getSubTitle().setVisibility(View.VISIBLE);
            // Seconds left, e.g. a send 3 s ago leaves 2, a fresh tap leaves 5.
            int value = 5 - elapsed;
            showCountdownText(value);
            // A rebind during the countdown only refreshes the text, so only one timer runs.
            if (countDownTimer == null) {
                // E.g. 2 seconds left gives a 2,500 ms timer ticking once a second.
                int millis = value * 1000 + 500;
                countDownTimer = new CountDownTimer(millis, 1000L) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        int time = (int) (Math.round(millisUntilFinished / 1000d));
                        showCountdownText(time);
                    }

                    @Override
                    public void onFinish() {
                        view.getSubTitle().setVisibility(View.GONE);
                        giftSent.set(false);
                        // Uses the most recently bound gift list to re-enable the gifts.
                        giftAdapter.updateGifts(latestGiftState.giftList, giftSent.get());
                        // Cleared so the next cooldown can create its own timer.
                        countDownTimer = null;
                    }
                };
                countDownTimer.start();
            }
        } else {
            view.getSubTitle().setVisibility(View.GONE);
        }
        // Runs on every bind, giving the adapter the new list and whether sending is blocked right
        // now.
        giftAdapter.updateGifts(giftState.giftList, giftSent.get());
    }

    public void showGiftDialog() {
        // A new dialog around the shared root view is built whenever none is showing; an open one
        // is left as it is.
        if (giftDialog == null || !giftDialog.isShowing()) {
            giftDialog = new BottomViewDialog(rootView.getContext(), R.style.BottomViewTheme_Transparent, rootView);
            giftDialog.setAnimation(R.style.BottomToTopAnim);
            giftDialog.show(true);
        }
    }

    private void dismissGiftDialog() {
        if (giftDialog != null) {
            giftDialog.dismiss();
        }

        // A cancelled timer never reaches onFinish, so the subtitle and giftSent keep their values
        // until the next bindState.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void showCountdownText(int seconds) {
        AutoCompleteIndexBean indexBean = new AutoCompleteIndexBean();
        indexBean.startIdx = 1;
        // The highlight starts after "(" and grows with the digit count: 5 gives 1 to 3, 10 gives
        // 1 to 4.
        indexBean.endIdx = 1 + 1 + (seconds + "").length();
        List<AutoCompleteIndexBean> beans = new ArrayList<>(1);
        beans.add(indexBean);
        int greenColor = rootView.getResources().getColor(R.color.app_green);
        SpannableStringBuilder subTitle = CommonUiUtils.highlightAutoComplete("(" + seconds + "s后可再次送礼物)",
                beans, greenColor);
        view.getSubTitle().setText(subTitle);
    }
}
