/*
 * Uploads a recorded audio file and sends voice messages to a contact or a group. uploadVoice
 * first checks that the file exists, shows a progress dialog while the activity is alive, and
 * uploads the file. The upload's child-thread handler copies the file into SoundCache under the
 * returned url, and onSuccess hands that url to the listener. The caller then passes the url to
 * one of the sendMessage overloads. Each send shows a failure toast when the sender returns null;
 * otherwise it gives the listener the message and, later, its result keyed by clientTempMessageId.
 */
package com.mitera.bradelia.module.group.chat;

import android.app.Activity;

import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.db.entry.GroupInfoBean;
import com.mitera.bradelia.module.contacts.sound.SoundCache;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.service.ChatSendCallback;
import com.mitera.bradelia.module.group.callback.ChatMessageListener;
import com.zalsara.lbase.dialog.ProgressDialog;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.common.launch.ActivityUtils;

import java.io.File;

import message.handler.ChatMessageSender;

import net.bradelia.api.FileUploadRequest;
import net.bradelia.api.FileUploadResponse;
import net.bradelia.base.ApiRequestCallback;

public final class GroupVoiceSender {
    private ChatMessageSender chatClient;
    /**
     * The dialog is built from the activity and cannot be dismissed by touching outside it, so it
     * stays up until the upload's onComplete.
     */
    private ProgressDialog progressDialog;

    private Activity activity;

    /**
     * Receives the server url of the uploaded audio, which the caller then uses as the url
     * argument of sendMessage.
     */
    public interface UploadSuccessListener {
        void onUploadSuccessListener(String url);
    }

    public GroupVoiceSender(Activity activity) {
        this.activity = activity;
        progressDialog = new ProgressDialog(this.activity);
        progressDialog.setCanceledOnTouchOutside(false);

        chatClient = new ChatMessageSender();
    }

    public void uploadVoice(String localAudioPath, final UploadSuccessListener listener) {
        final File file = new File(localAudioPath);
        // When the recording file is missing, no request is made, the listener is never called,
        // and only a failure toast appears.
        if (file.exists()) {
            // The dialog is shown before the request starts and dismissed in onComplete.
            showProgress();
            FileUploadRequest request = new FileUploadRequest(new ApiRequestCallback<FileUploadResponse>() {
                @Override
                public void handleInChildThread(RequestExtras<FileUploadResponse> requestExtras) {
                    // Keep the recorded file in the local sound cache under its uploaded url
                    SoundCache.getInstance().copyToCache(file, requestExtras.value.url);
                }

                @Override
                public void onSuccess(RequestExtras<FileUploadResponse> requestExtras) {
                    // The listener is optional. Without one, the upload still happens and the file
                    // is still cached, but the url goes nowhere.
                    if (listener != null) {
                        listener.onUploadSuccessListener(requestExtras.value.url);
                    }
                }

                @Override
                public void onComplete() {
                    dismissProgress();
                }

                @Override
                public void onFailed(HttpError error) {
                    T.ss(error.getErrorReason());
                }
            }, ApiUrls.uploadSingleApi);

            // Voice uploads use multipartType "1", while image uploads in GroupMediaSender use
            // "0".
            request.multipartType = "1";
            request.file = file;
            request.source = "chat";

            HttpLauncher.execute(request);
        } else {
            T.ss("语音录制失败");
        }
    }

    private void showProgress() {
        // Showing or dismissing is skipped when the activity is no longer alive, since a finished
        // activity's window can no longer host a dialog.
        if (ActivityUtils.isActivityAlive(activity)) {
            progressDialog.show("正在上传");
        }
    }

    private void dismissProgress() {
        if (ActivityUtils.isActivityAlive(activity)) {
            progressDialog.dismiss();
        }
    }

    /**
     * The url from uploadVoice goes out as the sound's url, as a resend does; uploadVoice keeps the
     * recorded file in the sound cache under that url for playback.
     */
    public void sendMessage(final ContactBean contactInfo, String url, String localAudioPath, int time, int contactBizType, final ChatMessageListener listener) {
        ChatBean chatInfo = chatClient.sendSound(ChatTarget.ofContact(contactInfo), "", url, time, 0,
                new ChatSendCallback() {
                    @Override
                    public void onComplete(boolean isSuccess, ChatTarget target, ChatBean chatInfo) {
                        if (listener != null) {
                            // The listener is optional. When present, it gets this send's result
                            // under the message's clientTempMessageId.
                            listener.onReadStateChanged(chatInfo.clientTempMessageId, isSuccess);
                        }
                    }
                });
        // A null ChatBean means the sender created no message, so the user gets a failure toast
        // and the listener is not called.
        if (null == chatInfo) {
            T.ss("发送消息失败");
        } else {
            if (listener != null) {
                listener.onMessageReceived(chatInfo);
            }
        }
    }

    /**
     * This overload takes a text argument before time, which separates it from the overload below.
     * It sends through sendBulletSound, which carries that text along with the sound.
     */
    public void sendMessage(final GroupInfoBean groupInfo, String url, String localPath, String text, int time, final ChatMessageListener listener) {
        ChatBean chatInfo = chatClient.sendBulletSound(ChatTarget.ofGroup(groupInfo), url, localPath, text, time,
                new ChatSendCallback() {
                    @Override
                    public void onComplete(boolean isSuccess, ChatTarget target, ChatBean chatInfo) {
                        if (listener != null) {
                            listener.onReadStateChanged(chatInfo.clientTempMessageId, isSuccess);
                        }
                    }
                });
        // Null handling matches the other sends: a toast and no listener call.
        if (null == chatInfo) {
            T.ss("发送消息失败");
        } else {
            if (listener != null) {
                listener.onMessageReceived(chatInfo);
            }
        }
    }

    /**
     * A plain group voice send without text, using the uploaded url and the local path.
     */
    public void sendMessage(final GroupInfoBean groupInfo, String url, String localPath, int time, final ChatMessageListener listener) {
        ChatBean chatInfo = chatClient.sendGroupSound(ChatTarget.ofGroup(groupInfo), url, localPath, time,
                new ChatSendCallback() {
                    @Override
                    public void onComplete(boolean isSuccess, ChatTarget target, ChatBean chatInfo) {
                        if (listener != null) {
                            listener.onReadStateChanged(chatInfo.clientTempMessageId, isSuccess);
                        }
                    }
                });
        // The message goes to the listener right away, and its outcome arrives later through
        // onComplete.
        if (null == chatInfo) {
            T.ss("发送消息失败");
        } else {
            if (listener != null) {
                listener.onMessageReceived(chatInfo);
            }
        }
    }
}
