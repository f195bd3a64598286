/*
 * Shows the countdown and the rotate-to-landscape tip on the anchor page's pause overlay from a
 * ChatForbidState.
 */
package com.mitera.bradelia.live.get.anchor.mvp.presenter;

import android.view.View;

import com.mitera.bradelia.base.BaseViewHolder2;
import com.mitera.bradelia.live.boss.live.mvp.holder.PauseHolder;
import com.mitera.bradelia.live.get.anchor.mvp.event.ChatForbidState;

/**
 * 主播页开播前的横屏提示与倒计时
 */
public class ViewerCountPresenter extends BaseViewHolder2<PauseHolder, ChatForbidState> {

    public ViewerCountPresenter(PauseHolder holder) {
        super(holder);
    }

    /**
     * forbidden 显示横屏提示；forbidDuration 是倒计时秒数，负数时隐藏
     */
    public void bindViewerCount(ChatForbidState state) {
        // Zero still counts, so forbidDuration 0 shows "0"; only -1 or below hides the text.
        if (state.forbidDuration >= 0) {
            view.getCountdownText().setVisibility(View.VISIBLE);
            view.getCountdownText().setText(String.valueOf(state.forbidDuration));
        } else {
            view.getCountdownText().setVisibility(View.GONE);
        }
        // The tip text and its background always share the forbidden flag.
        view.getRotateTipsText().setVisibility(state.forbidden ? View.VISIBLE : View.GONE);
        view.getRotateBackground().setVisibility(state.forbidden ? View.VISIBLE : View.GONE);
    }
}
