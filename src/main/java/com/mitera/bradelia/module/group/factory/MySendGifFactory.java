/*
 * Matches type-20 messages whose sender is the logged-in user and shows the GIF's original image
 * through MySendHolder.showImage, with no retry callback.
 */
package com.mitera.bradelia.module.group.factory;

import android.content.Context;

import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.group.adapter.base.BaseChatGroupHolder;
import com.mitera.bradelia.module.group.callback.ChatViewFactory;
import com.mitera.bradelia.module.group.exception.ObjectNullPointException;

/**
 * [me]gif表情
 */
public class MySendGifFactory implements ChatViewFactory<ChatBean> {

    @Override
    public boolean accepts(ChatBean data) throws ObjectNullPointException {
        // fromUser is null-checked before its id is read, so a message without sender info returns
        // false here instead of failing.
        return data.message.fromUser != null
                && data.message.fromUser.id == UserManager.getUid()
                && data.message.messageBody.type == 20;
    }

    @Override
    public BaseChatGroupHolder createHolder(Context context) {
        return new MySendHolder(context, null) {
            @Override
            protected void bindContent(ChatBean current) {
                showImage(current.message.messageBody.gifImageBean.image.originImage.url);
            }
        };
    }
}
