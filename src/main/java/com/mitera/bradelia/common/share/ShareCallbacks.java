/*
 * Callbacks for show, dismiss, confirm and cancel events, plus a nested listener that is told when
 * a share starts and completes, with its type, source type and stream id.
 */
package com.mitera.bradelia.common.share;

import com.mitera.bradelia.module.share.linteners.ShareType;

public interface ShareCallbacks {
    void onShow();
    void onDismiss();
    void onConfirm();
    void onCancel();

    interface ShareStateListener {
        void onStart(ShareType shareType, int sourceType, String streamId);
        void onComplete(ShareType shareType, boolean success, int sourceType, String streamId);
    }
}
