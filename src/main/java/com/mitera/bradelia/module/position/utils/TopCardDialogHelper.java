/*
 * After a trigger is recorded, asks the server whether a top card offer is available and, if it
 * is, shows a two-button dialog. recordTriggerTime() stamps a static time that all helper
 * instances share. requestTopCard() sends the request only while that stamp exists and is no more
 * than 300 seconds old, and onComplete clears the stamp again. The dialog appears only when the
 * response has canBzb set and carries a dialogVO, and each button click is logged with the item
 * id.
 */
package com.mitera.bradelia.module.position.utils;

import android.net.Uri;
import android.view.View;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.utils.StringUtils2;
import com.zalsara.lbase.util.LList;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.CheckTopCardAvailableRequest;
import net.bradelia.api.CheckTopCardAvailableResponse;
import net.bradelia.api.bean.ServerButtonBean;
import net.bradelia.api.bean.ServerDialogBean;
import net.bradelia.base.ApiRequestCallback;

public class TopCardDialogHelper {
    /**
     * A value of -1 means no trigger is pending. The field is static, so a stamp recorded through
     * any instance enables requests from every instance.
     */
    private static long lastTriggerTime = -1L;
    private BaseActivity activity;

    public TopCardDialogHelper(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    public static void recordTriggerTime() {
        lastTriggerTime = System.currentTimeMillis();
    }

    public void requestTopCard(String securityId, int source) {
        // Uses 0 as the item id when the caller has none to report.
        requestTopCard(securityId, 0L, source);
    }

    public void requestTopCard(String securityId, final long itemId, int source) {
        // Returns without any network call when no trigger is pending or the trigger has expired.
        if (lastTriggerTime < 0 || isRequestExpired()) {
            return;
        }
        CheckTopCardAvailableRequest checkTopCardAvailableRequest = new CheckTopCardAvailableRequest(new ApiRequestCallback<CheckTopCardAvailableResponse>() {
            @Override
            public void onSuccess(RequestExtras<CheckTopCardAvailableResponse> requestExtras) {
                CheckTopCardAvailableResponse checkTopCardAvailableResponse = requestExtras.value;
                if (checkTopCardAvailableResponse == null || !checkTopCardAvailableResponse.canBzb || checkTopCardAvailableResponse.dialogVO == null) {
                    return;
                }
                TopCardDialogHelper.this.showTopCardDialog(checkTopCardAvailableResponse.dialogVO, itemId, checkTopCardAvailableResponse.headImgUrl);
            }

            @Override
            public void onComplete() {
                // Clearing the stamp on completion means further calls do nothing until
                // recordTriggerTime() runs again.
                TopCardDialogHelper.this.resetTriggerTime();
            }

            @Override
            public void onFailed(HttpError httpError) {
            }
        });
        checkTopCardAvailableRequest.securityId = securityId;
        checkTopCardAvailableRequest.source = source;
        HttpLauncher.execute(checkTopCardAvailableRequest);
    }

    private void resetTriggerTime() {
        lastTriggerTime = -1L;
    }

    private void showTopCardDialog(ServerDialogBean serverDialogBean, final long itemId, String headImgUrl) {
        // The response arrives asynchronously, so the activity may have closed by the time it is
        // handled.
        if (this.activity == null || this.activity.isFinishing() || this.activity.isDestroy) {
            return;
        }
        // The first server button becomes the negative action and the second the positive one; a
        // missing entry leaves that button without an action.
        ServerButtonBean negativeButton = LList.getElement(serverDialogBean.buttonList, 0);
        final ServerButtonBean positiveButton = LList.getElement(serverDialogBean.buttonList, 1);
        Uri uri = StringUtils2.toUri(headImgUrl);
        DialogUtils.ImageParams imageParams = new DialogUtils.ImageParams(1, uri, 0.5f);
        DialogUtils.DialogBuilder dialogBuilder = new DialogUtils.DialogBuilder(this.activity);
        dialogBuilder.setDoubleButton();
        dialogBuilder.setImageParams(imageParams);
        dialogBuilder.setTitle(serverDialogBean.title);
        dialogBuilder.setDesc((CharSequence) serverDialogBean.content);
        if (negativeButton != null) {
            dialogBuilder.setNegativeAction(negativeButton.text, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TopCardDialogHelper.this.trackTopCardClick(0, itemId);
                }
            });
        }
        if (positiveButton != null) {
            dialogBuilder.setPositiveAction(positiveButton.text, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TopCardDialogHelper.this.trackTopCardClick(1, itemId);
                    // After logging, the positive button hands the server-provided url to
                    // ProtocolHandler within the current activity.
                    new ProtocolHandler(TopCardDialogHelper.this.activity, positiveButton.url).handle();
                }
            });
        }
        dialogBuilder.build().show();
    }

    private void trackTopCardClick(int action, long itemId) {
        // Action 0 marks the negative button and 1 the positive button.
        AnalyticsTracker.create().setAction("biz-item-popup-topcard").put("", "share-position").putInt("", action).putLong("", itemId).send();
    }

    // the recorded trigger is only valid for 300 seconds
    private boolean isRequestExpired() {
        // Elapsed milliseconds are truncated to whole seconds before the comparison. For example,
        // 300999 ms gives 300 and is still valid, while 301000 ms gives 301 and has expired.
        return (System.currentTimeMillis() - lastTriggerTime) / 1000 > 300;
    }
}
