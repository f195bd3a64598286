/*
 * Fallback factory that accepts every ChatBean and produces a holder over view_chat_group_empty
 * whose bind does nothing. Because accepts reads no fields, it matches any item, including null.
 */
package com.mitera.bradelia.module.gravitation.factory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.group.adapter.base.BaseChatGroupHolder;
import com.mitera.bradelia.module.group.callback.ChatViewFactory;

public class EmptyGWaveChatFactory implements ChatViewFactory<ChatBean> {

    @Override
    public BaseChatGroupHolder createHolder(Context context) {
        return new EmptyChatGroupHolder(context, LayoutInflater.from(context).inflate(R.layout.view_chat_group_empty, null));
    }

    @Override
    public boolean accepts(ChatBean item) {
        // Unlike the other factories, this one never dereferences the message, so it cannot throw
        // on incomplete beans.
        return true;
    }

    private static class EmptyChatGroupHolder extends BaseChatGroupHolder<ChatBean> {

        public EmptyChatGroupHolder(Context context, View itemView) {
            super(context, itemView);
        }

        @Override
        public void bind(ChatBean preChatBean, ChatBean chatBean, int position) {

        }
    }
}
