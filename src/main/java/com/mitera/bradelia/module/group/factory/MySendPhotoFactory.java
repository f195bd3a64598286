/*
 * Matches type-3 messages from the logged-in user and shows the tiny variant of the image. It
 * passes its callback to MySendHolder, so tapping the status of a failed photo send hands the
 * message to ChatBeanCallback.onBeanSelected.
 */
package com.mitera.bradelia.module.group.factory;

import android.content.Context;

import com.mitera.bradelia.module.contacts.adapter.ChatMessageAdapter;
import com.mitera.bradelia.module.group.adapter.base.BaseChatGroupAdapter;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.group.adapter.base.BaseChatGroupHolder;
import com.mitera.bradelia.module.group.callback.ChatViewFactory;
import com.mitera.bradelia.module.group.exception.ObjectNullPointException;

/**
 * [me]图片
 */
public class MySendPhotoFactory implements ChatViewFactory<ChatBean> {
    private final ChatMessageAdapter.ChatBeanCallback callback;
    private final BaseChatGroupAdapter adapter;

    public MySendPhotoFactory(ChatMessageAdapter.ChatBeanCallback callback, BaseChatGroupAdapter adapter) {
        this.callback = callback;
        this.adapter = adapter;
    }

    @Override
    public boolean accepts(ChatBean data) throws ObjectNullPointException {
        return data.message.messageBody.type == 3
                && data.message.fromUser.id == UserManager.getUid();
    }

    @Override
    public BaseChatGroupHolder createHolder(Context context) {
        return new MySendHolder(context, callback) {
            @Override
            protected void bindContent(ChatBean current) {
                // When the message has no image or no tinyImage, nothing is shown, and the row
                // keeps only the avatar, name, time and status, because bind hid both content
                // views.
                if (current.message.messageBody.image != null && current.message.messageBody.image.tinyImage != null) {
                    showImage(current.message.messageBody.image.tinyImage.url);
                }
            }
        };
    }
}
