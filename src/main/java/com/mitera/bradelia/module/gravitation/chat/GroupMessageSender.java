/*
 * Static helpers that send group voice, text and photo messages through the group senders and feed
 * the results into a GravitationChatPresenter. Every send uses a ChatMessageListener that appends
 * the returned ChatBean with addMessage and, when a read-state change is reported as changed,
 * marks that temporary message as sent. A voice clip is uploaded before its message is sent.
 * Several photos go one at a time, and each starts only after the previous one comes back through
 * onMessageReceived.
 */
package com.mitera.bradelia.module.gravitation.chat;

import android.app.Activity;

import com.mitera.bradelia.data.db.entry.GroupInfoBean;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.group.chat.GroupMediaSender;
import com.mitera.bradelia.module.group.chat.GroupTextSender;
import com.mitera.bradelia.module.group.chat.GroupVoiceSender;
import com.mitera.bradelia.module.group.callback.ChatMessageListener;
import com.mitera.bradelia.module.photoselect.util.FileTypeUtils;
import com.zalsara.lbase.util.LList;

import java.io.File;
import java.util.List;

/**
 * 群组消息发送器
 */
public class GroupMessageSender {

    /**
     * 上传语音后发送语音消息
     */
    public static void sendWithPrompt(final Activity activity, GroupInfoBean groupInfo, final String text, final String voicePath, final long duration, final GravitationChatPresenter presenter) {
        final GroupVoiceSender voiceSender = new GroupVoiceSender(activity);
        // The upload callback supplies the uploaded path, which is then sent together with the
        // local voicePath.
        voiceSender.uploadVoice(voicePath, path -> sendAfterPrompt(voiceSender, groupInfo, text, voicePath, duration, presenter, path));
    }

    /**
     * 发送已上传的语音消息
     */
    private static void sendAfterPrompt(GroupVoiceSender voiceSender, GroupInfoBean groupInfo, String text, String voicePath, long duration, GravitationChatPresenter presenter, String path) {
        // Duration is narrowed from long to int here.
        voiceSender.sendMessage(groupInfo, text, voicePath, path, (int) duration, new ChatMessageListener() {
            @Override
            public void onMessageReceived(ChatBean chatBean) {
                presenter.addMessage(chatBean);
            }

            @Override
            public void onReadStateChanged(long tempId, boolean changed) {
                if (changed) {
                    presenter.markMessageSent(tempId);
                }
            }
        });
    }

    /**
     * 发送文本消息
     */
    public static void sendText(final GravitationChatPresenter presenter, GroupInfoBean groupInfo, String text) {
        final GroupTextSender textSender = new GroupTextSender();
        textSender.sendMessage(groupInfo, text, null, new ChatMessageListener() {
            @Override
            public void onMessageReceived(ChatBean chatBean) {
                presenter.addMessage(chatBean);
            }

            @Override
            public void onReadStateChanged(long tempId, boolean changed) {
                if (changed) {
                    presenter.markMessageSent(tempId);
                }
            }
        });
    }

    /**
     * 发送多张图片
     */
    public static void sendPhotos(final Activity activity, final GravitationChatPresenter presenter,
                                  final List<File> files, final GroupInfoBean groupInfo) {
        // An empty list ends the chain.
        if (LList.isEmpty(files)) {
            return;
        }
        // Removes from the caller's list, so the list must be mutable and ends up emptied. With
        // files [a, b, c], a is sent first and b starts only from a's onMessageReceived.
        final File file = files.remove(0);
        // A null entry stops the chain and leaves any later files unsent.
        if (file == null) {
            return;
        }
        GroupMediaSender sender = new GroupMediaSender(activity, new ChatMessageListener() {
            @Override
            public void onMessageReceived(ChatBean chatBean) {
                presenter.addMessage(chatBean);
                // 递归发送剩余图片
                if (!LList.isEmpty(files)) {
                    sendPhotos(activity, presenter, files, groupInfo);
                }
            }

            @Override
            public void onReadStateChanged(long tempId, boolean changed) {
                if (changed) {
                    presenter.markMessageSent(tempId);
                }
            }
        });
        // Width and height are read from the file before the upload starts.
        sender.uploadImage(groupInfo, file, FileTypeUtils.getImageWidth(file), FileTypeUtils.getImageHeight(file), 0);
    }

    /**
     * 发送单张图片
     */
    public static void sendPhoto(final Activity activity, final GravitationChatPresenter presenter,
                                 final File file, final GroupInfoBean groupInfo) {
        // Same callbacks as sendPhotos, but without chaining further files.
        GroupMediaSender sender = new GroupMediaSender(activity, new ChatMessageListener() {
            @Override
            public void onMessageReceived(ChatBean chatBean) {
                presenter.addMessage(chatBean);
            }

            @Override
            public void onReadStateChanged(long tempId, boolean changed) {
                if (changed) {
                    presenter.markMessageSent(tempId);
                }
            }
        });
        sender.uploadImage(groupInfo, file, FileTypeUtils.getImageWidth(file), FileTypeUtils.getImageHeight(file), 0);
    }
}
