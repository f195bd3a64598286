/*
 * Matches type-18 messages sent by the logged-in user and shows the shared job's position text in
 * a MySendHolder without a retry callback.
 */
package com.mitera.bradelia.module.group.factory;

import android.content.Context;

import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.group.adapter.base.BaseChatGroupHolder;
import com.mitera.bradelia.module.group.callback.ChatViewFactory;
import com.mitera.bradelia.module.group.exception.ObjectNullPointException;

/**
 * [me]职位
 */
public class MySendPositionCardFactory implements ChatViewFactory<ChatBean> {
    private boolean shareEnabled;

    public void setShareEnabled(boolean shareEnabled) {
        this.shareEnabled = shareEnabled;
    }

    @Override
    public boolean accepts(ChatBean data) throws ObjectNullPointException {
        // Body type is tested first. The sender id comes from message.fromUser, not from the
        // ChatBean's own fromUserId used by the card-article factories.
        return data.message.messageBody.type == 18
                && data.message.fromUser.id == UserManager.getUid();
    }

    @Override
    public BaseChatGroupHolder createHolder(Context context) {
        return new MySendHolder(context, null) {
            @Override
            protected void bindContent(ChatBean current) {
                showText(current.message.messageBody.jobShareBean.position);
            }
        };
    }
}
