/*
 * Matches messages sent by the logged-in user whose body is type 16 with a first article of
 * template 7. It builds a MySendHolder that shows that article's title as text. No retry callback
 * is given, so the send-status icon never gets a click.
 */
package com.mitera.bradelia.module.group.factory;

import android.content.Context;

import com.mitera.bradelia.module.contacts.entity.protobuf.ChatArticleBean;
import com.zalsara.lbase.util.LList;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.group.adapter.base.BaseChatGroupHolder;
import com.mitera.bradelia.module.group.callback.ChatViewFactory;
import com.mitera.bradelia.module.group.exception.ObjectNullPointException;

/**
 * [me]福利卡片
 */
public class MySendCompanyWealFactory implements ChatViewFactory<ChatBean> {

    @Override
    public boolean accepts(ChatBean data) throws ObjectNullPointException {
        // The && chain stops at the first false test, so articleList.get(0) is read only after the
        // first element was found non-null. The sender is checked through data.fromUserId.
        return data.fromUserId == UserManager.getUid()
                && data.message.messageBody.type == 16
                && LList.getElement(data.message.messageBody.articleList, 0) != null
                && data.message.messageBody.articleList.get(0).templateId == 7;
    }

    @Override
    public BaseChatGroupHolder createHolder(Context context) {
        return new MySendHolder(context, null) {
            @Override
            protected void bindContent(ChatBean current) {
                ChatArticleBean article = LList.getElement(current.message.messageBody.articleList, 0);
                showText(article.title);
            }
        };
    }
}
