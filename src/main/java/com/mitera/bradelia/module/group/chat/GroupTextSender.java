/*
 * Sends text messages to a contact or a group through one ChatMessageSender, with a different
 * overload for each sender variant: a business-type send, a send with a boolean flag, a send tied
 * to a long id, and a group send carrying mentioned user ids. Each overload follows the same
 * pattern. If the sender returns a null ChatBean, a failure toast is shown. Otherwise the optional
 * listener gets the message at once and, through onComplete, its result keyed by
 * clientTempMessageId.
 */
package com.mitera.bradelia.module.group.chat;

import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.db.entry.GroupInfoBean;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.service.ChatSendCallback;
import com.mitera.bradelia.module.group.callback.ChatMessageListener;
import com.zalsara.lbase.widget.T;

import java.util.List;

import message.handler.ChatMessageSender;

public final class GroupTextSender {
    /**
     * One sender is shared by all four overloads.
     */
    private ChatMessageSender chatClient;

    public GroupTextSender() {
        this.chatClient = new ChatMessageSender();
    }

    /**
     * The int third parameter separates this overload from the long one below. A call with an int
     * argument binds here, while a long argument can only bind to the sendTextWithTask overload.
     */
    public void sendMessage(final ContactBean contactInfo, String content, int contactBizType, final ChatMessageListener listener) {
        ChatBean chatInfo = chatClient.sendTextWithBizType(ChatTarget.ofContact(contactInfo), content, contactBizType,
                new ChatSendCallback() {
                    @Override
                    public void onComplete(boolean isSuccess, ChatTarget target, ChatBean chatInfo) {
                        if (listener != null) {
                            // The listener may be null, and then the delivery result is dropped.
                            listener.onReadStateChanged(chatInfo.clientTempMessageId, isSuccess);
                        }
                    }
                }, 107);
        // A null ChatBean means no message was created, so the user is told and the listener is
        // not called.
        if (null == chatInfo) {
            T.ss("发送消息失败");
        } else {
            if (listener != null) {
                listener.onMessageReceived(chatInfo);
            }
        }
    }

    /**
     * The boolean is passed to sendTextWithFlag as its last argument, and the business type goes
     * along as in the overload above.
     */
    public void sendMessage(final ContactBean contactInfo, String content, int contactBizType, boolean sayHelloFlag, final ChatMessageListener listener) {
        ChatBean chatInfo = chatClient.sendTextWithFlag(ChatTarget.ofContact(contactInfo), content, contactBizType,
                new ChatSendCallback() {
                    @Override
                    public void onComplete(boolean isSuccess, ChatTarget target, ChatBean chatInfo) {
                        if (listener != null) {
                            listener.onReadStateChanged(chatInfo.clientTempMessageId, isSuccess);
                        }
                    }
                }, sayHelloFlag);
        if (null == chatInfo) {
            T.ss("发送消息失败");
        } else {
            if (listener != null) {
                listener.onMessageReceived(chatInfo);
            }
        }
    }

    /**
     * The long id is handed to sendTextWithTask after the callback. No business type is passed on
     * this path.
     */
    public void sendMessage(final ContactBean contactInfo, String content, long mAutoRequestId, final ChatMessageListener listener) {
        ChatBean chatInfo = chatClient.sendTextWithTask(ChatTarget.ofContact(contactInfo), content, new ChatSendCallback() {
            @Override
            public void onComplete(boolean isSuccess, ChatTarget target, ChatBean chatInfo) {
                if (listener != null) {
                    listener.onReadStateChanged(chatInfo.clientTempMessageId, isSuccess);
                }
            }
        }, mAutoRequestId);
        if (null == chatInfo) {
            T.ss("发送消息失败");
        } else {
            if (listener != null) {
                listener.onMessageReceived(chatInfo);
            }
        }
    }

    /**
     * The atUids list goes to sendGroupText unchanged, next to the content, and the target is
     * built from the group instead of a contact.
     */
    public void sendMessage(final GroupInfoBean groupInfo, String content, final List<Long> atUids, final ChatMessageListener listener) {
        ChatBean chatInfo = chatClient.sendGroupText(ChatTarget.ofGroup(groupInfo), content, atUids,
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
}
