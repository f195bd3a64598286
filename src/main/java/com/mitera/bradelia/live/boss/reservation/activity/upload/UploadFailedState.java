/*
 * State shown after a token request or upload fails. Its upload-again button calls the host's
 * repick, which opens the picker and leaves this state in place until a video is chosen.
 */
package com.mitera.bradelia.live.boss.reservation.activity.upload;

import android.view.View;

import com.mitera.bradelia.live.LiveResources;

public class UploadFailedState extends BaseUploadState {

    public UploadFailedState(UploadHost host) {
        super(host);
    }

    @Override
    protected int getLayoutId() {
        return LiveResources.LayoutRes.live_upload_failed;
    }

    @Override
    protected void bindView(View view) {
        view.findViewById(LiveResources.IdRes.uploadAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getHost().repick();
            }
        });
    }
}
