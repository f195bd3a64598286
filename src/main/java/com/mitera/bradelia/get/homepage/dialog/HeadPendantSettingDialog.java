/*
 * Shows a two-button confirm dialog that is rebuilt on each show call. Only the positive button
 * does anything: it builds a page address from the configured web base URL and hands it to
 * ProtocolHandler, which opens it in the given activity. The negative button only closes the
 * dialog.
 */
package com.mitera.bradelia.get.homepage.dialog;

import android.app.Activity;
import android.view.View;

import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.manager.ProtocolHandler;

/**
 * 头像挂件设置：确认后打开挂件选择页（与主页挂件引导打开的是同一页）
 */
public class HeadPendantSettingDialog {

    private final Activity activity;

    public HeadPendantSettingDialog(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        new DialogUtils.DialogBuilder(activity).setDoubleButton()
                .setTitle("头像挂件")
                .setDesc("给头像戴上挂件，让牛人更快记住你")
                .setNegativeAction("取消")
                .setPositiveAction("去设置", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new ProtocolHandler(activity, ApiUrls.getWebBaseUrl() + "mpa/html/mix/avatar").handle();
                    }
                })
                .build().show();
    }
}
