/*
 * Shows a two-button retention prompt built from a server-sent ServerDialogBean through
 * DialogUtils.DialogBuilder. The caller constructs it, optionally sets the leave listener with
 * setNegListener, and then calls show.
 */
package com.mitera.bradelia.common.dialog;

import android.app.Activity;
import android.view.View;

import com.zalsara.lbase.util.LList;

import net.bradelia.api.bean.ServerButtonBean;
import net.bradelia.api.bean.ServerDialogBean;

/**
 * 购买道具页的挽留弹窗：按服务端下发的标题、内容和按钮展示，负向按钮离开页面
 */
public class BlockBackPrivilegeDialog {

    private final Activity activity;
    private final ServerDialogBean dialogBean;
    private final long jobId;
    private final long blockConfigId;
    private View.OnClickListener negListener;

    public BlockBackPrivilegeDialog(Activity activity, ServerDialogBean dialogBean, long jobId, long blockConfigId) {
        this.activity = activity;
        this.dialogBean = dialogBean;
        this.jobId = jobId;
        this.blockConfigId = blockConfigId;
    }

    public void setNegListener(View.OnClickListener negListener) {
        this.negListener = negListener;
    }

    public void show() {
        // Returns silently when there is no activity, the activity is finishing, or there is no
        // bean to show.
        if (activity == null || activity.isFinishing() || dialogBean == null) {
            return;
        }
        // 与 PayNewActivity 的返回确认框一致：第 0 个按钮为离开，第 1 个为留下
        ServerButtonBean leave = LList.getElement(dialogBean.buttonList, 0);
        // A missing list entry comes back as null, which is checked below. For example, a one-item
        // list keeps the server's leave text but uses the fallback 继续购买 for the stay button.
        ServerButtonBean stay = LList.getElement(dialogBean.buttonList, 1);
        // The stay button gets no listener of its own. negListener is whatever was set before show
        // and may be null.
        new DialogUtils.DialogBuilder(activity).setDoubleButton().setTitle(dialogBean.title).setDesc(dialogBean.content)
                .setPositiveAction(stay != null ? stay.text : "继续购买")
                .setNegativeAction(leave != null ? leave.text : "取消购买", negListener)
                .build()
                .show();
    }
}
