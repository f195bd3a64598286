/*
 * Sends a custom GIF emoticon into a group chat. It builds full-size and thumbnail image info from
 * the GifItem and hands them to ChatMessageSender.sendGroupGif with a callback. The ChatBean that
 * comes back is passed to the listener as a new message. The delivery result reaches the listener
 * later, keyed by the bean's client temp message id, through onComplete.
 */
package com.mitera.bradelia.module.group.chat;

import com.mitera.bradelia.data.db.entry.GroupInfoBean;
import com.mitera.bradelia.module.contacts.emotion.GifItem;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatImageInfoBean;
import com.mitera.bradelia.module.contacts.service.ChatBeanFactory;
import com.mitera.bradelia.module.contacts.service.ChatSendCallback;
import com.mitera.bradelia.module.group.callback.ChatMessageListener;
import com.zalsara.lbase.widget.T;

import message.handler.ChatMessageSender;

/**
 * 表情发送器
 */
public final class EmoticonSender {

    private ChatMessageSender messageBuilder;

    public EmoticonSender() {
        this.messageBuilder = new ChatMessageSender();
    }

    /**
     * 发送自定义表情消息
     */
    public void sendEmoticon(GifItem gifItem, GroupInfoBean groupInfo, long emotionResId,
                             final ChatMessageListener listener) {
        // The full image uses the item's URI and original size, while the thumbnail uses its cover
        // URI and tiny size.
        ChatImageInfoBean imageInfoBean = ChatBeanFactory
                .imageInfo(gifItem.getUri(), gifItem.getOrigWidth(), gifItem.getOrigHeight());

        ChatImageInfoBean thumbImageInfoBean = ChatBeanFactory
                .imageInfo(gifItem.getCoverUri(), gifItem.getTinyWidth(), gifItem.getTinyHeight());

        ChatBean chatBean = messageBuilder.sendGroupGif(ChatTarget.ofGroup(groupInfo),
                emotionResId, gifItem.getItemId(),
                imageInfoBean, thumbImageInfoBean,
                gifItem.getName(), new ChatSendCallback() {
                    @Override
                    public void onSaveLocation(ChatTarget target, ChatBean bean) {
                        // Keeps the default save behaviour of ChatSendCallback.
                        super.onSaveLocation(target, bean);
                    }

                    @Override
                    public void onComplete(boolean success, ChatTarget target,
                                           ChatBean bean) {
                        // Reports the client temp id with the success flag so the listener can
                        // update that message's state. A null listener is skipped.
                        if (listener != null) {
                            listener.onReadStateChanged(bean.clientTempMessageId, success);
                        }
                    }
                });
        // A null bean means no message was created: a toast is shown and the listener is not
        // called.
        if (chatBean == null) {
            T.ss("发送表情失败");
            return;
        }
        // The listener gets the new bean only after sendGroupGif returns a non-null bean.
        if (listener != null) {
            listener.onMessageReceived(chatBean);
        }
    }
}
