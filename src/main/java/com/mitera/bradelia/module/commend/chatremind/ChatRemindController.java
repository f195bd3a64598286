/*
 * Asks the server whether starting a chat needs a reminder, then either opens the chat at once or
 * first shows a ChatRemindDialog. requestChatRemind sends the request with the ids from the
 * ParamBean and keeps a progress dialog up until it completes. If the response has a dialog, the
 * reminder is shown: "continue" opens the chat, a link is handed to ProtocolHandler, "don't
 * remind" sends a second request, and each show or connect tap sends an analytics event.
 * jumpToChat builds the chat screen from the same ParamBean and then tells the finish listener
 * that the chat has started.
 */
package com.mitera.bradelia.module.commend.chatremind;

import android.content.Intent;
import android.net.Uri;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.dialog.ChatRemindDialog;
import com.mitera.bradelia.event.AnalyticsFactory;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.contacts.activity.ChatBaseActivity;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.ChatNotRemindRequest;
import net.bradelia.api.GetChatRemindRequest;
import net.bradelia.api.GetChatRemindResponse;
import net.bradelia.api.SuccessBooleanResponse;
import net.bradelia.api.bean.ServerChatRemindBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * 聊天频繁提醒控制类
 *
 */
public class ChatRemindController {
    private BaseActivity activity;
    private ParamBean param;
    private String fromPage;
    /**
     * Passed to the chat builder as the dian zhang source flag.
     */
    private boolean isRecommend;
    /**
     * Optional; it is told only when jumpToChat has started the chat, not when the reminder is
     * dismissed.
     */
    private OnChatRemindFinishListener finishListener;

    public void setFinishListener(OnChatRemindFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    public ChatRemindController(BaseActivity activity, ParamBean paramBean, String fromPage, boolean isRecommend) {
        this.activity = activity;
        this.param = paramBean;
        this.fromPage = fromPage;
        this.isRecommend = isRecommend;
    }

    /**
     * A null param stops here with a toast, so no request is sent and every later step can read
     * param directly.
     */
    public void requestChatRemind() {
        if (param == null) {
            T.ss("数据错误");
            return;
        }

        GetChatRemindRequest request = new GetChatRemindRequest(new ApiRequestCallback<GetChatRemindResponse>() {
            @Override
            public void onStart() {
                activity.showProgressDialog("正在处理中");
            }

            @Override
            public void onSuccess(RequestExtras<GetChatRemindResponse> response) {
                GetChatRemindResponse data = response.value;
                // A null response body does nothing: neither the dialog nor the chat opens, and
                // the progress dialog only closes.
                if (data != null) {
                    if (data.dialog != null) {
                        showRemindDialog(data.dialog);
                    } else {
                        jumpToChat();
                    }
                }
            }

            @Override
            public void onComplete() {
                activity.dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                // The progress dialog closes in onComplete, so a failure only shows the server's
                // error reason.
                T.ss(error.getErrorReason());
            }
        });

        if (param != null) {
            request.bossId = param.userId;
            request.expectId = param.expectId;
            request.jobId = param.jobId;
            request.lid = param.lid;
            request.isTopJob = param.isTopJob;
            request.securityId = param.securityId;
        }
        HttpLauncher.execute(request);
    }

    private void showRemindDialog(final ServerChatRemindBean remindBean) {
        ChatRemindDialog dialog = new ChatRemindDialog(activity, remindBean);
        // Lets the dialog close itself when one of its actions is tapped.
        dialog.setAutoDismiss(true);
        dialog.setOnChatRemindDialogClickListener(new ChatRemindDialog.OnChatRemindDialogClickListener() {
            @Override
            public void onContinueChat() {
                jumpToChat();
            }

            @Override
            public void onSendResume() {
            }

            @Override
            public void onChatWithInvite() {
            }

            @Override
            public void onProtocolClick(String url) {
                // Adds key_action=200 to the link, so a link like a?x=1 becomes
                // a?x=1&key_action=200 before the handler opens it.
                Uri uri = Uri.parse(url)
                        .buildUpon()
                        .appendQueryParameter("key_action", String.valueOf(200))
                        .build();
                new ProtocolHandler(activity, uri.toString()).handle();
            }

            @Override
            public void onNotRemindClick(long remindType) {
                disableChatRemind(remindType);
            }

            @Override
            public void onConnectClick(int from) {
                trackPopupConnect(remindBean, from);
            }
        });

        // showDialog reports whether the dialog actually appeared; the show event is sent only in
        // that case.
        if (dialog.showDialog()) {
            trackPopupShow(remindBean);
        }
    }

    /**
     * p8 is "1" when the dialog offers the "don't remind" option and "0" when it does not.
     */
    private void trackPopupShow(ServerChatRemindBean dialog) {
        AnalyticsFactory.create()
                .setAction("addf-limit-popup-c")
                .put("p", String.valueOf(param.userId))
                .put("p2", String.valueOf(param.jobId))
                .put("p3", String.valueOf(param.expectId))
                .put("p4", param.lid)
                .put("p7", String.valueOf(dialog.remindType))
                .put("p8", dialog.showNotRemind ? "1" : "0")
                .put("p9", String.valueOf(dialog.garbageType))
                .send();
    }

    /**
     * Same ids as the show event, but p8 carries the action code that the dialog passed for the
     * tapped connect option.
     */
    private void trackPopupConnect(ServerChatRemindBean dialog, int action) {
        AnalyticsFactory.create()
                .setAction("addf-limit-popup-connect")
                .put("p", String.valueOf(param.userId))
                .put("p2", String.valueOf(param.jobId))
                .put("p3", String.valueOf(param.expectId))
                .put("p4", param.lid)
                .put("p7", String.valueOf(dialog.remindType))
                .put("p8", String.valueOf(action))
                .put("p9", String.valueOf(dialog.garbageType))
                .send();
    }

    /**
     * Sends the request and ignores its result: the callbacks are empty, so no progress dialog or
     * toast appears, and the chat does not open.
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
        // CLEAR_TOP with SINGLE_TOP reuses a chat screen already on the back stack and drops the
        // screens above it, rather than stacking a second chat.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        ChatBaseActivity.ChatBuilder
                .from(activity)
                .friendId(param.userId)
                .jobId(param.jobId)
                .securityId(param.securityId)
                .expectId(param.expectId)
                .lid(param.lid)
                .source(param.getFromString())
                .setDianZhangSource(isRecommend)
                .setExtra(param.similarPosition)
                .intent(intent)
                .setSkipCheck(false)
                .from(fromPage)
                .sourceType(param.from == 6 ? 1 : param.entrance)
                .start();
        // Runs right after start(), so the caller can close or update its own screen once the chat
        // is opening.
        if (finishListener != null) {
            finishListener.onChatStarted();
        }
    }

    /**
     * Lets the caller react after the chat screen has been launched.
     */
    public interface OnChatRemindFinishListener {
        void onChatStarted();
    }
}
