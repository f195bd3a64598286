/*
 * Switches the call control buttons between layouts by visibility alone. The incoming-call layout
 * shows only the call-in hang-up and answer buttons. The hang-up-only and connecting layouts give
 * the same result and show hang-up alone. The full layout shows mute, hang-up and camera switch.
 * Each method sets all five buttons, so they can be called in any order without leftover state,
 * and the duration text is only looked up here and handed out through its getter.
 */
package com.mitera.bradelia.module.videointerview.video.mvp.view;

import android.view.View;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseView;

public class CallControlsView implements BaseView {
    private TextView durationText;

    private View rootView;

    private TextView muteText;
    private TextView hangUpText;
    private TextView changeCameraText;
    private TextView callInHangUpText;
    private TextView answerCallText;

    public CallControlsView(View rootView) {
        this.rootView = rootView;
        durationText = rootView.findViewById(R.id.mTimeDuration);
        muteText = rootView.findViewById(R.id.textViewMute);
        hangUpText = rootView.findViewById(R.id.mHangUp);
        changeCameraText = rootView.findViewById(R.id.mChangeCamera);
        callInHangUpText = rootView.findViewById(R.id.mCallInHangUp);
        answerCallText = rootView.findViewById(R.id.mAnswerCall);
    }

    public void showIncomingCall() {
        muteText.setVisibility(View.GONE);
        hangUpText.setVisibility(View.GONE);
        changeCameraText.setVisibility(View.GONE);

        callInHangUpText.setVisibility(View.VISIBLE);
        answerCallText.setVisibility(View.VISIBLE);
    }

    /**
     * Produces exactly the same visibilities as showConnectingCall.
     */
    public void showHangUpOnly() {
        muteText.setVisibility(View.GONE);
        hangUpText.setVisibility(View.VISIBLE);
        changeCameraText.setVisibility(View.GONE);

        callInHangUpText.setVisibility(View.GONE);
        answerCallText.setVisibility(View.GONE);
    }

    public void showConnectingCall() {
        muteText.setVisibility(View.GONE);
        hangUpText.setVisibility(View.VISIBLE);
        changeCameraText.setVisibility(View.GONE);

        callInHangUpText.setVisibility(View.GONE);
        answerCallText.setVisibility(View.GONE);
    }

    public void showAllCallControls() {
        muteText.setVisibility(View.VISIBLE);
        hangUpText.setVisibility(View.VISIBLE);
        changeCameraText.setVisibility(View.VISIBLE);

        callInHangUpText.setVisibility(View.GONE);
        answerCallText.setVisibility(View.GONE);
    }

    public TextView getDurationText() {
        return durationText;
    }
}
