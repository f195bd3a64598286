/*
 * Shows a server-sent block dialog or block page over the resume screen when its flags call for
 * it. Callers first store the data with setBlockDialog and setBlockPage, then call the show
 * methods, each returning true when it handled the case. The immediate variants act on items
 * flagged to show immediately, and the delayed ones act on the rest. Dialogs go through a single
 * ButtonActionDialog field that is dismissed before a new one is built, so at most one from this
 * helper is open.
 */
package com.mitera.bosszhpin.module_boss.component.resume.helper;

import android.app.Activity;

import com.mitera.bradelia.common.dialog.ButtonActionDialog;
import com.mitera.bradelia.common.listener.ActionListener;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.router.PageRouter;
import com.zalsara.lbase.util.LList;

import net.bradelia.api.bean.ServerBlockDialog;
import net.bradelia.api.bean.ServerBlockPage;

public class BlockPageHelper {
    private Activity activity;
    private ParamBean param;
    private ServerBlockDialog blockDialog;
    private ServerBlockPage blockPage;

    /**
     * Last dialog built by showBlockDialog; each new call replaces it, even when the new dialog
     * then cannot be shown.
     */
    private ButtonActionDialog dialogHolder;

    public void setBlockDialog(ServerBlockDialog dialog) {
        this.blockDialog = dialog;
    }

    public void setBlockPage(ServerBlockPage page, ParamBean paramBean) {
        this.blockPage = page;
        this.param = paramBean;
    }

    public BlockPageHelper(Activity activity) {
        this.activity = activity;
    }

    public boolean hasBlockDialog() {
        return blockDialog != null;
    }

    public boolean isShowImmediately() {
        return hasBlockDialog() && blockDialog.isShowImmediately();
    }

    public boolean isDelayed() {
        return hasBlockDialog() && !blockDialog.isShowImmediately();
    }

    /**
     * True only when the dialog is flagged immediate and was actually displayed; such a dialog
     * cannot be cancelled and finishes the activity on completion.
     */
    public boolean canShowImmediateDialog() {
        return isShowImmediately() && showBlockDialog(blockDialog, true);
    }

    /**
     * Opens the page with showMode true, using the jobId of the ParamBean stored alongside it by
     * setBlockPage.
     */
    public boolean showImmediateBlockPage() {
        if (blockPage != null && blockPage.isBlocked() && blockPage.isShowImmediately()) {
            showBlockPage(blockPage, param.jobId, true);
            return true;
        }
        return false;
    }

    public boolean showDelayedDialog() {
        return isDelayed() && showBlockDialog(blockDialog, false);
    }

    /**
     * Returns true for any blocked, non-immediate page, even when param is null and nothing is
     * logged or opened.
     */
    public boolean showDelayedBlockPage() {
        if (blockPage != null && blockPage.isBlocked() && !blockPage.isShowImmediately()) {
            if (param != null) {
                AnalyticsTracker.create()
                        .setAction("detail-geek-addfriend-block")
                        .setSecId(param.securityId)
                        .put("p", String.valueOf(param.userId))
                        .put("p2", String.valueOf(param.jobId))
                        .put("p3", String.valueOf(param.expectId))
                        .put("p4", String.valueOf(param.lid)).send();

                showBlockPage(blockPage, param.jobId, false);
            }
            return true;
        }
        return false;
    }

    /**
     * Requires the VIP chat experiment flag and a cardList that LList.isEmpty does not report as
     * empty.
     */
    public boolean showVipChatPage() {
        if (blockPage != null && blockPage.isVipChatExperiment() && !LList.isEmpty(blockPage.cardList)) {
            PageRouter.openChatLimit(activity, param, blockPage);
            return true;
        }
        return false;
    }

    /**
     * mustAction is true for the immediate path: the dialog is made non-cancelable, and onComplete
     * finishes the activity.
     */
    private boolean showBlockDialog(ServerBlockDialog dialog, boolean mustAction) {
        if (dialogHolder != null) {
            dialogHolder.dismissDialog();
            dialogHolder = null;
        }

        dialogHolder = new ButtonActionDialog(activity, new ActionListener() {
            @Override
            public void onProgress(int state, long arg1, long arg2, int arg3, String tip) {

            }

            @Override
            public void onResult(long arg1, int arg2, long arg3, long arg4, int arg5) {

            }

            @Override
            public void onComplete() {
                if (mustAction) {
                    ActivityUtils.finishActivity(activity);
                }
            }
        });

        if (mustAction) {
            dialogHolder.setCancelable(false);
        }

        dialogHolder.setTitle(dialog.title);
        dialogHolder.setContent(dialog.content);
        dialogHolder.setButtons(dialog.buttonList);

        // The ba analytics payload is tracked only when the dialog really shows; false lets the
        // caller move on to other cases.
        if (dialogHolder.canShow()) {
            dialogHolder.showDialog();
            AnalyticsTracker.track(dialog.ba);
            return true;
        }
        return false;
    }

    private void showBlockPage(ServerBlockPage page, long jobId, boolean showMode) {
        // Every block page opens through PageRouter with the fixed request code 10000; showMode
        // carries the immediate flag.
        PageRouter.openBlockPageForResult(activity, page, jobId, showMode, 10000);
    }
}
