/*
 * Initial state of the upload view: its layout holds a pick button, and tapping it asks the host
 * to open the video picker. PickListener is the part of UploadHost that this state relies on.
 */
package com.mitera.bradelia.live.boss.reservation.activity.upload;

import android.view.View;

import com.mitera.bradelia.live.LiveResources;

public class PickVideoState extends BaseUploadState {

    PickVideoState(UploadHost host) {
        super(host);
    }

    @Override
    protected int getLayoutId() {
        return LiveResources.LayoutRes.live_pick_video;
    }

    @Override
    protected void bindView(View view) {
        view.findViewById(LiveResources.IdRes.pickVideo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getHost().pickVideo();
            }
        });
    }

    public interface PickListener {
        void pickVideo();
    }
}
