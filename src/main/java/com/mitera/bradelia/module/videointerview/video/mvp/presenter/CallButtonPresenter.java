/*
 * Maps the page state's pageNum to one of four button layouts on the view. The presenter also owns
 * the call timer: render starts it in the in-call state and release stops it.
 */
package com.mitera.bradelia.module.videointerview.video.mvp.presenter;

import com.mitera.bradelia.module.videointerview.CallTimer;
import com.mitera.bradelia.module.videointerview.video.mvp.model.VideoPageState;
import com.mitera.bradelia.module.videointerview.video.mvp.view.CallControlsView;

/**
 * 按通话状态 (pageNum: 0 来电, 1 呼叫中, 3 接听中, 2 通话中) 切换底部按钮; 通话中开始计时
 */
public class CallButtonPresenter {
    private final CallControlsView view;
    private final CallTimer callTimer = new CallTimer();

    public CallButtonPresenter(CallControlsView view) {
        this.view = view;
    }

    public void render(VideoPageState state) {
        if (state == null) {
            return;
        }
        // Any other pageNum leaves the buttons as they are.
        switch (state.pageNum) {
            case 0:
                view.showIncomingCall();
                break;
            case 1:
                view.showConnectingCall();
                break;
            case 3:
                view.showHangUpOnly();
                break;
            case 2:
                view.showAllCallControls();
                // The timer writes into the view's duration text; call release when the page goes
                // away so the timer stops.
                callTimer.start(view.getDurationText());
                break;
        }
    }

    public void release() {
        callTimer.stop();
    }
}
