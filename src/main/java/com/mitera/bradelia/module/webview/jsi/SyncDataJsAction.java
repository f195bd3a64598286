/*
 * Handles the data-sync action by calling builder() on a new LoginHelper each time a message
 * arrives.
 */
package com.mitera.bradelia.module.webview.jsi;

import com.mitera.bradelia.module.login.userinfo.LoginHelper;
import com.mitera.bradelia.module.webview.WebViewHost;
import com.zalsara.lbase.activity.LActivity;

/**
 * 同步数据：网页改了用户资料后，重新取一遍当前用户信息
 */
public class SyncDataJsAction extends BaseJsi {
    private final LActivity activity;

    public SyncDataJsAction(LActivity activity, WebViewHost host) {
        super(host);
        this.activity = activity;
    }

    @Override
    public void handle(PostMessage data) {
        // The message is not read, so its name and params make no difference; each call makes its
        // own helper.
        new LoginHelper().builder();
    }
}
