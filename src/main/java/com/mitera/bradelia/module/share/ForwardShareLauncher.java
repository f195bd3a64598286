/*
 * Shows a ShareSheet for the given activity and share callbacks.
 */
package com.mitera.bradelia.module.share;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.share.ShareCallbacks;

/**
 * 打开分享面板, 分享内容由 share 给出
 */
public class ForwardShareLauncher {
    private final BaseActivity activity;
    private final ShareCallbacks share;
    private final ForwardParams params;

    public ForwardShareLauncher(BaseActivity activity, ShareCallbacks share, ForwardParams params) {
        this.activity = activity;
        this.share = share;
        this.params = params;
    }

    public void launch() {
        // Nothing is shown when the activity is missing or finishing, or when there are no
        // callbacks to share with.
        if (activity == null || activity.isFinishing() || share == null) {
            return;
        }
        new ShareSheet(activity, share).showDialog();
    }
}
