/*
 * Drives the anchor's pause overlay and the countdown and rotation widgets held by a PauseHolder.
 * The constructor subscribes to the activity-wide AnchorViewModel's ready flag. Each emission
 * shows or hides the pause parent, playback background and gradient together, and on show it loads
 * the promotional picture from whatever recruit detail is cached at that moment. bindState maps an
 * AnchorState's level, visible and active fields onto the countdown text, rotate tips and rotate
 * background.
 */
package com.mitera.bradelia.live.boss.live.mvp.presenter;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.mitera.bradelia.base.BaseViewHolder2;
import com.mitera.bradelia.live.boss.live.mvp.model.AnchorState;
import com.mitera.bradelia.live.boss.live.mvp.model.AnchorStatusInfo;
import com.mitera.bradelia.live.boss.live.mvp.holder.PauseHolder;
import com.mitera.bradelia.live.boss.live.viewmodel.AnchorViewModel;

public class AnchorPresenter2 extends BaseViewHolder2<PauseHolder, AnchorState> {

    public AnchorPresenter2(final PauseHolder holder) {
        super(holder);
        if (null == holder || null == holder.getRootView()) {
            return;
        }

        // The root view's context must be a FragmentActivity or this cast throws. The view model
        // comes from the activity, so it is the same instance other presenters in that activity
        // use.
        FragmentActivity activity = (FragmentActivity) holder.getRootView().getContext();
        AnchorViewModel anchorViewModel = AnchorViewModel.obtain(activity);

        // The observer is bound to the activity's lifecycle. If a value was already set, it is
        // delivered as soon as the activity is started.
        anchorViewModel.readyLiveData.observe(activity, (ready) -> updateVisibility(holder, anchorViewModel, ready));
    }

    private static void updateVisibility(PauseHolder holder, AnchorViewModel viewModel, Boolean ready) {
        if (null == holder || null == holder.getRootView()) {
            return;
        }

        // ready is unboxed here, so a null posted to readyLiveData would throw a
        // NullPointerException.
        if (ready) {
            holder.getPauseParent().setVisibility(View.VISIBLE);
            holder.getPlaybackBg().setVisibility(View.VISIBLE);
            holder.getGradientBg().setVisibility(View.VISIBLE);
            // The detail is read only when ready changes. If it arrives after ready turned true,
            // the picture stays unset until the next ready emission.
            AnchorStatusInfo recruitDetailBean = viewModel.recruitDetailLiveData.getValue();
            if (recruitDetailBean != null && recruitDetailBean.detail != null && !TextUtils.isEmpty(recruitDetailBean.detail.livePromotionalPicture)) {
                holder.getPlaybackBg().setImageURI(recruitDetailBean.detail.livePromotionalPicture);
            }
        } else {
            holder.getPauseParent().setVisibility(View.GONE);
            holder.getPlaybackBg().setVisibility(View.GONE);
            holder.getGradientBg().setVisibility(View.GONE);
        }
    }

    public void bindState(AnchorState anchorState) {
        if (null == view || null == view.getRootView()) {
            return;
        }

        // Zero still shows "0". Any negative level, such as the -1 in the view model's initial
        // state, hides the countdown.
        if (anchorState.level >= 0) {
            view.getCountdownText().setVisibility(View.VISIBLE);
            view.getCountdownText().setText(String.valueOf(anchorState.level));
        } else {
            view.getCountdownText().setVisibility(View.GONE);
        }

        if (anchorState.visible) {
            view.getRotateTipsText().setVisibility(View.VISIBLE);
        } else {
            view.getRotateTipsText().setVisibility(View.GONE);
        }

        // active is inverted: an active state hides the rotate background.
        if (anchorState.active) {
            view.getRotateBackground().setVisibility(View.GONE);
        } else {
            view.getRotateBackground().setVisibility(View.VISIBLE);
        }
    }
}
