/*
 * Renders rows for messages whose status equals ChatItemHelper.STATUS_REVOKED, whatever their type
 * or sender, since accepts checks nothing else. The holder hides the time view on every bind.
 * ChatItemHelper.setRevocationText then fills the text view and receives a click listener. That
 * listener passes the revoked message's original text to InputCallback.onInputChanged.
 */
package com.mitera.bradelia.module.customer.factory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.contacts.chat.ChatItemHelper;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.customer.callback.InputCallback;
import com.mitera.bradelia.module.group.adapter.base.BaseChatGroupHolder;
import com.mitera.bradelia.module.group.callback.ChatViewFactory;
import com.mitera.bradelia.module.group.exception.ObjectNullPointException;
import com.mitera.bradelia.views.MTextView;

public class RevocationFactory implements ChatViewFactory<ChatBean>{
    private InputCallback listener;

    public RevocationFactory(InputCallback inputCallback) {
        this.listener = inputCallback;
    }

    @Override
    public boolean accepts(ChatBean chatBean) throws ObjectNullPointException {
        return chatBean.status == ChatItemHelper.STATUS_REVOKED;
    }

    @Override
    public BaseChatGroupHolder createHolder(Context context) {
        LayoutInflater inflater =  LayoutInflater.from(context);
        View view =  inflater.inflate(R.layout.view_revocation_message, null);
        // The holder is given the InputCallback, which its click listener calls.
        return new RevocationViewHolder(context,view,listener);
    }
    private static class RevocationViewHolder extends BaseChatGroupHolder<ChatBean>{

        private InputCallback listener;
        private MTextView timeView;
        private MTextView textView;

        public RevocationViewHolder(Context context, View view, InputCallback inputCallback){
            super(context,view);
            this.listener = inputCallback;
            timeView = (MTextView)view.findViewById(R.id.tv_time);
            textView = (MTextView)view.findViewById(R.id.tv_text);
        }

        @Override
        public void bind(ChatBean preChatBean, ChatBean chatBean, int position) throws ObjectNullPointException {
            // The time is hidden on every bind of this row.
            timeView.setVisibility(View.GONE);
            ChatItemHelper.setRevocationText(chatBean, textView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks are ignored when no InputCallback was given. The text sent is the
                    // body text of the message bound to this row.
                    if(listener != null){
                        listener.onInputChanged(chatBean.message.messageBody.text);
                    }
                }
            });
        }
    }
}
