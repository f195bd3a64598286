/*
 * Uploads chat images and avatars to the single-file upload endpoint, then turns the returned urls
 * into photo messages for a group or a contact, or into an avatar edit. For images, uploadImage
 * builds a FileUploadRequest, HttpLauncher runs it, and on success sendMessage passes the original
 * and tiny urls, with the caller's sizes, to the shared ChatMessageSender. Each send hands the new
 * ChatBean to the listener at once and reports its outcome later through onReadStateChanged. For
 * avatars, the static uploadFile and editAvatar are chained so that the caller sees one start, one
 * success and one failure path.
 */
package com.mitera.bradelia.module.group.chat;

import android.content.Context;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.db.entry.GroupInfoBean;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.service.ChatSendCallback;
import com.mitera.bradelia.module.group.callback.ChatMessageListener;
import com.mitera.bradelia.module.photoselect.util.FileTypeUtils;
import com.zalsara.lbase.dialog.ProgressDialog;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.tencent.bugly.crashreport.CrashReport;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import java.io.File;

import message.handler.ChatMessageSender;

import net.bradelia.api.AvatarEditRequest;
import net.bradelia.api.AvatarEditResponse;
import net.bradelia.api.FileUploadRequest;
import net.bradelia.api.FileUploadResponse;
import net.bradelia.base.ApiRequestCallback;

public final class GroupMediaSender {
    /**
     * One sender instance serves both the group and the contact photo sends.
     */
    private ChatMessageSender chatClient;
    private ChatMessageListener listener;
    private Context context;
    /**
     * Built from the constructor's context and dismissed in onComplete of both image uploads.
     */
    private ProgressDialog progressDialog;

    public GroupMediaSender(Context context, ChatMessageListener listener) {
        chatClient = new ChatMessageSender();
        this.listener = listener;
        this.context = context;
        progressDialog = new ProgressDialog(this.context);
    }

    /**
     * The return value is true even when the upload later fails, because it only means the request
     * was handed to HttpLauncher. size and tinySize are passed through unchanged; they are not
     * measured from the server's response.
     */
    public boolean uploadImage(final GroupInfoBean groupInfo, File imageFile,
                               final FileTypeUtils.ImageSize size, final FileTypeUtils.ImageSize tinySize, final int type) {
        FileUploadRequest request = new FileUploadRequest(new ApiRequestCallback<FileUploadResponse>() {
            @Override
            public void onSuccess(RequestExtras<FileUploadResponse> requestExtras) {
                // The server's url pairs with size and its tinyUrl pairs with tinySize, and type
                // is forwarded as imgType. The urls are used as returned, while the contact
                // variant below checks them for emptiness first.
                sendMessage(groupInfo, requestExtras.value.url, size.getWidth(), size.getHeight(), requestExtras.value.tinyUrl, tinySize.getWidth(), tinySize.getHeight(), type, listener);
            }

            @Override
            public void onComplete() {
                progressDialog.dismiss();
            }

            @Override
            public void onFailed(HttpError error) {
                // On failure only the error reason is toasted, and no message is created.
                T.ss(error.getErrorReason());
            }
        }, ApiUrls.uploadSingleApi);

        // Image and generic uploads in these files use multipartType "0", while GroupVoiceSender
        // uses "1".
        request.multipartType = "0";
        request.file = imageFile;
        request.source = "chat";

        HttpLauncher.execute(request);

        return true;
    }

    /**
     * The listener parameter shadows the field, so a group send reports to whatever listener the
     * caller passes, not to the one given to the constructor.
     */
    public void sendMessage(GroupInfoBean groupInfo, String oUrl, int oWidth, int oHeight, String thumbnailUrl, int tWidth, int tHeight, int imgType, final ChatMessageListener listener) {
        ChatBean chatInfo = chatClient.sendGroupPhoto(ChatTarget.ofGroup(groupInfo), oUrl, oWidth, oHeight, thumbnailUrl, tWidth, tHeight, imgType,
                new ChatSendCallback() {
                    @Override
                    public void onComplete(boolean isSuccess, ChatTarget target, ChatBean chatInfo) {
                        // The listener is optional. When it is present, it learns the delivery
                        // result keyed by the message's clientTempMessageId.
                        if (listener != null) {
                            listener.onReadStateChanged(chatInfo.clientTempMessageId, isSuccess);
                        }
                    }
                });
        // A null ChatBean means the sender produced no message, so the user gets a failure toast
        // and the listener hears nothing.
        if (null == chatInfo) {
            T.ss("发送消息失败");
        } else {
            if (listener != null) {
                // The message reaches the listener here, and its success or failure comes
                // separately through onReadStateChanged.
                listener.onMessageReceived(chatInfo);
            }
        }
    }

    public boolean uploadImage(final ContactBean contactInfo, File imageFile,
                               final FileTypeUtils.ImageSize size, final FileTypeUtils.ImageSize tinySize, final int imgType) {
        FileUploadRequest request = new FileUploadRequest(new ApiRequestCallback<FileUploadResponse>() {
            @Override
            public void onSuccess(RequestExtras<FileUploadResponse> requestExtras) {
                String url = requestExtras.value.url;
                String tinyUrl = requestExtras.value.tinyUrl;

                // If LText reports either url as empty, the send is abandoned. Both values are
                // attached to the Bugly report as user data, a caught exception is posted, and an
                // upload-failure toast is shown.
                if (LText.empty(url) || LText.empty(tinyUrl)) {
                    CrashReport.putUserData(App.get(), "url", url);
                    CrashReport.putUserData(App.get(), "tinyUrl", tinyUrl);
                    CrashReport.postCatchedException(new RuntimeException("Bad image url"));
                    ToastUtils.showText("图片上传失败");
                } else {
                    sendMessage(contactInfo, requestExtras.value.url, size.getWidth(), size.getHeight(), requestExtras.value.tinyUrl, tinySize.getWidth(), tinySize.getHeight(), imgType);
                }
            }

            @Override
            public void onComplete() {
                progressDialog.dismiss();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }

            @Override
            public void handleInChildThread(RequestExtras<FileUploadResponse> requestExtras) {

            }
        }, ApiUrls.uploadSingleApi);

        request.multipartType = "0";
        request.file = imageFile;
        request.source = "chat";
        // Logs the file size in kilobytes. For example, a 51200-byte file gives 51200 * 1.0f /
        // 1024f = 50.0, which prints "after compress = 50.0K".
        L.d("compress", "after compress = " + imageFile.length() * 1.0f / 1024f + "K");
        HttpLauncher.execute(request);

        return true;
    }

    /**
     * Unlike the group overload, this one reports to the listener field set in the constructor.
     */
    private void sendMessage(final ContactBean contactInfo, String url, int width, int height,
                             String tinyUrl, int tWidth, int tHeight, int imgType) {
        ChatBean chatInfo = chatClient.sendPhoto(ChatTarget.ofContact(contactInfo), url, width, height, tinyUrl, tWidth, tHeight, imgType,
                new ChatSendCallback() {
                    @Override
                    public void onSaveLocation(ChatTarget target, ChatBean chatInfo) {
                        super.onSaveLocation(target, chatInfo);
                    }

                    @Override
                    public void onComplete(boolean isSuccess, ChatTarget target, ChatBean chatInfo) {
                        if (listener != null) {
                            listener.onReadStateChanged(chatInfo.clientTempMessageId, isSuccess);
                        }
                    }
                });
        if (null == chatInfo) {
            T.ss("发送消息失败");
        } else {
            if (listener != null) {
                listener.onMessageReceived(chatInfo);
            }
        }
    }

    /**
     * A bare upload with no dialog and no chat send, where the supplied callback receives every
     * request event. uploadAvatar builds on it with the source "user_avatar".
     */
    public static void uploadFile(File file, String source, ApiRequestCallback<FileUploadResponse> callback) {
        FileUploadRequest request = new FileUploadRequest(callback, ApiUrls.uploadSingleApi);

        request.multipartType = "0";
        request.file = file;
        request.source = source;

        HttpLauncher.execute(request);
    }

    /**
     * uploadAvatar reports through this interface. Start fires once when the upload begins,
     * success only after the avatar edit also succeeds, and failure comes from either step.
     */
    public interface UploadCallback {
        void onUploadStart();
        void onUploadSuccess(FileUploadResponse data);
        void onUploadFailed(HttpError error);
    }

    public interface AvatarEditCallback {
        void onEditStart();
        void onEditSuccess();
        void onEditFailed(HttpError error);
    }

    /**
     * Uploads the avatar file and then saves the uploaded urls as the user's avatar.
     */
    public static void uploadAvatar(File avatarFile, final GroupMediaSender.UploadCallback callback,
                                    final int source, final int agentSource) {
        // Two steps run in order: the file upload first, then editAvatar with the urls it
        // returned, so the avatar is never edited without uploaded urls.
        GroupMediaSender.uploadFile(avatarFile, "user_avatar", new ApiRequestCallback<FileUploadResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                // Only the upload's start is forwarded. onEditStart below is left empty, so the
                // caller gets a single start event.
                callback.onUploadStart();
            }

            @Override
            public void onSuccess(RequestExtras<FileUploadResponse> requestExtras) {
                // The tiny url becomes the tiny avatar and the full url the large avatar.
                GroupMediaSender.editAvatar(requestExtras.value.tinyUrl, requestExtras.value.url,
                        source, agentSource, new GroupMediaSender.AvatarEditCallback() {
                            @Override
                            public void onEditStart() {
                            }

                            @Override
                            public void onEditSuccess() {
                                // The upload response is handed over only after the edit succeeds,
                                // so the caller never sees success for an upload whose avatar edit
                                // failed.
                                callback.onUploadSuccess(requestExtras.value);
                            }

                            @Override
                            public void onEditFailed(HttpError error) {
                                // Edit failures arrive through the same onUploadFailed method as
                                // upload failures.
                                callback.onUploadFailed(error);
                            }
                        });
            }

            @Override
            public void onFailed(HttpError error) {
                callback.onUploadFailed(error);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Each request event is mapped one-to-one onto the callback, and onComplete does nothing.
     */
    public static void editAvatar(String tiny, String url, final int source, final int agentSource,
                                  final GroupMediaSender.AvatarEditCallback callback) {
        AvatarEditRequest request = new AvatarEditRequest(new ApiRequestCallback<AvatarEditResponse>() {
            @Override
            public void onStart() {
                callback.onEditStart();
            }

            @Override
            public void onSuccess(RequestExtras<AvatarEditResponse> requestExtras) {
                callback.onEditSuccess();
            }

            @Override
            public void onFailed(HttpError error) {
                callback.onEditFailed(error);
            }

            @Override
            public void onComplete() {

            }
        });

        request.tinyAvatar = tiny;
        request.largeAvatar = url;
        request.source = source;
        // A value of 0 leaves the request's agentSource as constructed, and any other value
        // overrides it.
        if (agentSource != 0) {
            request.agentSource = agentSource;
        }

        HttpLauncher.execute(request);
    }
}
