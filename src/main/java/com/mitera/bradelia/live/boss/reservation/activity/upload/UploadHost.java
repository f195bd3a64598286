/*
 * Everything an upload state needs from the view holding it: its container, content swapping,
 * progress display and flow callbacks.
 */
package com.mitera.bradelia.live.boss.reservation.activity.upload;

import android.view.View;
import android.view.ViewGroup;

public interface UploadHost extends PickVideoState.PickListener, UploadingState.UploadingListener {

    void setContent(View view);

    void repick();

    void showProgress();

    void hideProgress();

    ViewGroup getViewParent();
}
