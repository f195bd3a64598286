/*
 * Asks the user to confirm using a call item, taking the title, text and button label from the
 * server response and falling back to defaults. The passed click listener is set on the confirm
 * button.
 */
package com.mitera.bradelia.common.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import net.bradelia.api.DirectCallPreUseResponse;
import net.bradelia.api.bean.ServerVirtualCallDialogBean;

/**
 * 拨打道具使用确认框：展示道具说明，确认后由 onUse 真正开始拨打
 */
public class VirtualGiftDialog {

    private final Activity activity;
    private final DirectCallPreUseResponse result;
    private final View.OnClickListener onUse;

    public VirtualGiftDialog(Activity activity, DirectCallPreUseResponse result, View.OnClickListener onUse) {
        this.activity = activity;
        this.result = result;
        this.onUse = onUse;
    }

    public void show() {
        if (activity == null || activity.isFinishing() || result == null) {
            return;
        }
        // Any of info's title, desc or buttonText that is null or empty falls back on its own.
        ServerVirtualCallDialogBean info = result.giftItemInfo;
        String title = info != null && !TextUtils.isEmpty(info.title) ? info.title : "使用拨打道具";
        // Description order: info.desc, then itemUseDesc, then itemDesc; for example, with info
        // null and itemUseDesc empty, itemDesc is shown.
        String desc = info != null && !TextUtils.isEmpty(info.desc) ? info.desc
                : (!TextUtils.isEmpty(result.itemUseDesc) ? result.itemUseDesc : result.itemDesc);
        String button = info != null && !TextUtils.isEmpty(info.buttonText) ? info.buttonText : "确认使用";
        new DialogUtils.DialogBuilder(activity).setDoubleButton().setTitle(title).setDesc(desc)
                .setNegativeAction("取消")
                .setPositiveAction(button, onUse)
                .build()
                .show();
    }
}
