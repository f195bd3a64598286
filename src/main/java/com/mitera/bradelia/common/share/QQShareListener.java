/*
 * Maps the QQ SDK's share callbacks onto ShareConfig.sendShareComplete with the QQ type.
 * Completion is reported as success, while error and cancel are reported as failure with a short
 * message. Only onError also shows a toast and finishes the activity given to setActivity, when
 * one was set. Each callback returns early while finished is true.
 */
package com.mitera.bradelia.common.share;

import android.app.Activity;

import com.mitera.bradelia.module.share.linteners.ShareType;
import com.zalsara.lbase.widget.T;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class QQShareListener implements IUiListener {

    public Activity activity;
    private boolean finished;


    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object mUiListener) {
        if (finished) return;
        ShareConfig.sendShareComplete(com.mitera.bradelia.module.share.linteners.ShareType.QQ, true, "");
    }

    @Override
    public void onError(UiError uiError) {
        if (finished) return;
        T.ss("分享失败，请稍候重试");
        ShareConfig.sendShareComplete(com.mitera.bradelia.module.share.linteners.ShareType.QQ, false, "分享失败");

        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onCancel() {
        if (finished) return;
        ShareConfig.sendShareComplete(com.mitera.bradelia.module.share.linteners.ShareType.QQ, false, "分享取消");
    }
}
