/*
 * Supplies a holder with the view_chat_group_empty layout for any chat bean. accepts returns true
 * for every bean, including beans that the other factories reject, and bind leaves the inflated
 * view exactly as it is.
 */
package com.mitera.bradelia.module.group.factory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.group.adapter.base.BaseChatGroupHolder;
import com.mitera.bradelia.module.group.callback.ChatViewFactory;

/**
 * 兜底处理：接受任意消息，显示为空视图
 */
public class EmptyChatFactory implements ChatViewFactory<ChatBean> {

    @Override
    public BaseChatGroupHolder createHolder(Context context) {
        return new EmptyChatGroupHolder(context, LayoutInflater.from(context).inflate(R.layout.view_chat_group_empty, null));
    }

    @Override
    public boolean accepts(ChatBean bean) {
        return true;
    }

    private static class EmptyChatGroupHolder extends BaseChatGroupHolder<ChatBean> {

        public EmptyChatGroupHolder(Context context, View itemView) {
            super(context, itemView);
        }

        @Override
        public void bind(ChatBean prevBean, ChatBean bean, int position) {

        }
    }

}
