/*
 * Shows a ChatRemindDialog for a reminder the caller already has, and routes each of its buttons
 * to the JobDetailActionPresenter or to the chat screen. No request is sent first: setRemindBean,
 * setParam and setFrom must all be called before showRemindDialog, because the dialog, the
 * analytics and jumpToChat read those fields without null checks. The presenter supplies the
 * pending action, the security id and the dian zhang source flag, and it handles sending the
 * resume and chatting by invitation. Following a link sets remindHandled, which the caller can
 * read back through isRemindHandled.
 */
package com.mitera.bradelia.module.commend.chatremind;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.mitera.bradelia.common.dialog.ChatRemindDialog;
import com.mitera.bradelia.event.AnalyticsFactory;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.contacts.activity.ChatBaseActivity;
import com.mitera.bradelia.module.position.detail.JobDetailActionPresenter;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.ChatNotRemindRequest;
import net.bradelia.api.SuccessBooleanResponse;
import net.bradelia.api.bean.ServerChatRemindBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * 开聊提醒弹窗控制类
 *
 */
public class ChatRemindDialogController {
    private Activity activity;
    private ParamBean param;
    private String from;
    /**
     * Final because every dialog action and the chat launch depend on this one presenter.
     */
    private final JobDetailActionPresenter positionPresenter;
    private ServerChatRemindBean remindBean;

    /**
     * Becomes true only in onProtocolClick and is never cleared here; the caller resets it through
     * setRemindHandled.
     */
    private boolean remindHandled;

    public void setRemindHandled(boolean remindHandled) {
        this.remindHandled = remindHandled;
    }

    public boolean isRemindHandled() {
        return remindHandled;
    }

    public void setRemindBean(ServerChatRemindBean remindBean) {
        this.remindBean = remindBean;
    }

    public void setParam(ParamBean param) {
        this.param = param;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public ChatRemindDialogController(Activity activity, JobDetailActionPresenter positionPresenter) {
        this.activity = activity;
        this.positionPresenter = positionPresenter;
    }

    public void showRemindDialog() {
        // The pending action is read when the dialog is built, so a later change on the presenter
        // is not seen by this dialog.
        ChatRemindDialog dialog = new ChatRemindDialog(activity, positionPresenter.getPendingAction(), remindBean);
        dialog.setOnChatRemindDialogClickListener(new ChatRemindDialog.OnChatRemindDialogClickListener() {
            @Override
            public void onContinueChat() {
                jumpToChat();
            }

            @Override
            public void onSendResume() {
                // Sending the resume and chatting by invitation are left to the presenter; this
                // controller only forwards the taps.
                positionPresenter.sendOneKeyResume();
            }

            @Override
            public void onChatWithInvite() {
                positionPresenter.openChatWithInviteType();
            }

            @Override
            public void onProtocolClick(String url) {
                Uri uri = Uri.parse(url)
                        .buildUpon()
                        .appendQueryParameter("key_action", String.valueOf(positionPresenter.getPendingAction()))
                        .build();
                new ProtocolHandler(activity, uri.toString()).handle();
                // Set after the handler is called, marking the reminder as dealt with once a link
                // has been followed.
                setRemindHandled(true);
            }

            @Override
            public void onNotRemindClick(long remindType) {
                disableChatRemind(remindType);
            }

            @Override
            public void onConnectClick(int from) {
                trackPopupConnect(from);
            }
        });

        // The show event is sent only when showDialog reports that the dialog appeared.
        if (dialog.showDialog()) {
            trackPopupShow();
        }
    }

    /**
     * Reads param and remindBean, which the caller must already have set; p8 is "1" or "0" from
     * showNotRemind.
     */
    private void trackPopupShow() {
        AnalyticsFactory.create()
                .setAction("addf-limit-popup-c")
                .put("p", String.valueOf(param.userId))
                .put("p2", String.valueOf(param.jobId))
                .put("p3", String.valueOf(param.expectId))
                .put("p4", param.lid)
                .put("p7", String.valueOf(remindBean.remindType))
                .put("p8", remindBean.showNotRemind ? "1" : "0")
                .put("p9", String.valueOf(remindBean.garbageType))
                .send();
    }

    /**
     * p8 holds the action code that the dialog reports for the tapped connect option.
     */
    private void trackPopupConnect(int action) {
        AnalyticsFactory.create()
                .setAction("addf-limit-popup-connect")
                .put("p", String.valueOf(param.userId))
                .put("p2", String.valueOf(param.jobId))
                .put("p3", String.valueOf(param.expectId))
                .put("p4", param.lid)
                .put("p7", String.valueOf(remindBean.remindType))
                .put("p8", String.valueOf(action))
                .put("p9", String.valueOf(remindBean.garbageType))
                .send();
    }

    /**
     * The result of this request is ignored, so neither success nor failure changes the screen.
     */
    private void disableChatRemind(long remindType) {
        ChatNotRemindRequest request = new ChatNotRemindRequest(new ApiRequestCallback<SuccessBooleanResponse>() {
            @Override
            public void onSuccess(RequestExtras<SuccessBooleanResponse> response) {
            }

            @Override
            public void onFailed(HttpError error) {
            }

            @Override
            public void onComplete() {
            }
        });
        request.remindType = remindType;

        HttpLauncher.execute(request);
    }

    private void jumpToChat() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The security id comes from the presenter rather than param, and the same CLEAR_TOP with
        // SINGLE_TOP flags reuse an open chat screen.
        ChatBaseActivity.ChatBuilder
                .from(activity)
                .friendId(param.userId)
                .jobId(param.jobId)
                .securityId(positionPresenter.getSecurityId())
                .expectId(param.expectId)
                .lid(param.lid)
                .source(param.getFromString())
                .setDianZhangSource(positionPresenter.isBossDianZhangSource())
                .setExtra(param.similarPosition)
                .intent(intent)
                .setSkipCheck(false)
                .from(from)
                .sourceType(param.from == 6 ? 1 : 0)
                .start();
    }
}
