/*
 * Matches the same type-1, template-1 messages from the logged-in user as the text factory,
 * narrowed to those whose text EmotionManager knows as an emotion. It shows the emotion as an
 * image in a MySendHolder with the retry callback.
 */
package com.mitera.bradelia.module.group.factory;

import android.content.Context;

import com.mitera.bradelia.module.contacts.adapter.ChatMessageAdapter;
import com.mitera.bradelia.module.contacts.emotion.EmotionManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.group.adapter.base.BaseChatGroupHolder;
import com.mitera.bradelia.module.group.callback.ChatViewFactory;
import com.mitera.bradelia.module.group.exception.ObjectNullPointException;

/**
 * [me]动态表情
 */
public class MySendWebPFactory implements ChatViewFactory<ChatBean> {
    private final ChatMessageAdapter.ChatBeanCallback callback;

    public MySendWebPFactory(ChatMessageAdapter.ChatBeanCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean accepts(ChatBean data) throws ObjectNullPointException {
        // The EmotionManager lookup comes last, so it runs only for the user's own type-1,
        // template-1 messages.
        return data.message.messageBody.type == 1
                && data.message.messageBody.templateId == 1
                && data.message.fromUser.id == UserManager.getUid()
                && EmotionManager.getInstance().hasEmotion(data.message.messageBody.text);
    }

    @Override
    public BaseChatGroupHolder createHolder(Context context) {
        return new MySendHolder(context, callback) {
            @Override
            protected void bindContent(ChatBean current) {
                // Shown by hand rather than through showImage, with the URI built by
                // CommonUtils.toUri from EmotionManager.getEmotionCount.
                imageView.setVisibility(android.view.View.VISIBLE);
                imageView.setImageURI(com.mitera.bradelia.utils.CommonUtils.toUri(EmotionManager.getInstance().getEmotionCount(current.message.messageBody.text)));
            }
        };
    }
}
