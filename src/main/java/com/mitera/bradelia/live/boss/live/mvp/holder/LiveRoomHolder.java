/*
 * Binds the broadcaster's live room screen from one root view: video container, close button, chat
 * area, pause countdown, landscape-exit and continue buttons, and an option panel with publish,
 * beauty and camera-switch buttons. Every view is looked up once in the constructor and then
 * returned as-is by getters. The option panel itself is not exposed; callers can only toggle its
 * visibility.
 */
package com.mitera.bradelia.live.boss.live.mvp.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.mitera.bradelia.base.BaseView;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.views.MTextView;

import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

public class LiveRoomHolder implements BaseView {

    private View rootView;
    private FrameLayout videoParent;
    private ImageView closeButton;
    private ConstraintLayout chatParent;
    private MTextView pauseCountdownText;
    private ZPUIRoundButton quitLandscapeButton;
    private ZPUIRoundButton continueButton;
    private View optionParent;
    private ImageView publishButton, beautyButton, changeCameraButton;

    /**
     * The casts fix the expected widget types; a layout whose views have other classes makes the
     * constructor throw ClassCastException.
     */
    public LiveRoomHolder(View rootView) {
        this.rootView = rootView;
        videoParent = (FrameLayout) rootView.findViewById(LiveResources.id.frameLayout_video_parent);
        closeButton = (ImageView) rootView.findViewById(LiveResources.id.imageView_close);
        chatParent = (ConstraintLayout) rootView.findViewById(LiveResources.id.frameLayout_chat_parent);

        pauseCountdownText = (MTextView) rootView.findViewById(LiveResources.id.textView_pause_countdown);

        quitLandscapeButton = (ZPUIRoundButton) rootView.findViewById(LiveResources.id.btn_quit_landscape);
        continueButton = (ZPUIRoundButton) rootView.findViewById(LiveResources.id.btn_live_continue);

        optionParent = rootView.findViewById(LiveResources.id.linearLayout_option_parent);
        publishButton = (ImageView) rootView.findViewById(LiveResources.id.imageView_publish);
        beautyButton = (ImageView) rootView.findViewById(LiveResources.id.imageView_beauty);
        changeCameraButton = (ImageView) rootView.findViewById(LiveResources.id.imageView_change_camera);
    }

    public View getRootView() {
        return rootView;
    }

    public FrameLayout getVideoParent() {
        return videoParent;
    }

    public ImageView getCloseButton() {
        return closeButton;
    }

    public ConstraintLayout getChatParent() {
        return chatParent;
    }

    public MTextView getPauseCountdownText() {
        return pauseCountdownText;
    }

    public ZPUIRoundButton getQuitLandscapeButton() {
        return quitLandscapeButton;
    }

    public ZPUIRoundButton getContinueButton() {
        return continueButton;
    }

    public ImageView getPublishButton() {
        return publishButton;
    }

    public ImageView getBeautyButton() {
        return beautyButton;
    }

    public ImageView getChangeCameraButton() {
        return changeCameraButton;
    }

    /**
     * GONE lets the panel's space collapse, so neighbouring views may shift when it is hidden.
     */
    public void setOptionParentVisible(boolean visible) {
        optionParent.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
