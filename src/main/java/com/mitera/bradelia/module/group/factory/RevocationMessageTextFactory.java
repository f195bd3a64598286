/*
 * Matches any message whose status is 4, whatever its sender or body, and builds a holder for the
 * revocation layout. Each bind hides the time view and lets ChatItemHelper set the text and its
 * click. That click passes the message id to the IdListener when one was given.
 */
package com.mitera.bradelia.module.group.factory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.chat.ChatItemHelper;
import com.mitera.bradelia.module.group.adapter.base.BaseChatGroupHolder;
import com.mitera.bradelia.module.group.callback.ChatViewFactory;
import com.mitera.bradelia.module.group.callback.IdListener;
import com.mitera.bradelia.views.MTextView;

/**
 * [system]撤回的消息（status 4），点击时把消息 id 交给监听者
 */
public class RevocationMessageTextFactory implements ChatViewFactory<ChatBean> {
    private final IdListener listener;

    public RevocationMessageTextFactory(IdListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean accepts(ChatBean data) {
        return data.status == 4;
    }

    @Override
    public BaseChatGroupHolder createHolder(Context context) {
        // The anonymous holder keeps this view and looks up its children on every bind; it is the
        // same view passed in as itemView.
        final View view = LayoutInflater.from(context).inflate(R.layout.view_revocation_message, null);
        return new BaseChatGroupHolder<ChatBean>(context, view) {
            @Override
            public void bind(ChatBean pre, final ChatBean current, int position) {
                view.findViewById(R.id.tv_time).setVisibility(View.GONE);
                ChatItemHelper.setRevocationText(current, (MTextView) view.findViewById(R.id.tv_text), v -> {
                    if (listener != null) {
                        listener.onIdSelected(current.id);
                    }
                });
            }
        };
    }
}
