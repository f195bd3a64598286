/*
 * Renders centered gray text rows in the wave chat. accepts claims messages whose body type is 1
 * and whose templateId is 2 or 3, and createHolder inflates view_center_gray_text into a holder.
 * bind writes the body text and passes the previous item to ChatMessageUtils.showTimeSeparator to
 * fill the time label.
 */
package com.mitera.bradelia.module.gravitation.factory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.group.adapter.base.BaseChatGroupHolder;
import com.mitera.bradelia.module.group.callback.ChatViewFactory;
import com.mitera.bradelia.module.group.chat.ChatMessageUtils;
import com.mitera.bradelia.module.group.exception.ObjectNullPointException;
import com.mitera.bradelia.views.MTextView;

public class CenterGrayGWaveTextFactory implements ChatViewFactory<ChatBean> {

    @Override
    public boolean accepts(ChatBean chatBean) throws ObjectNullPointException {
        // Type 1 is shared with FriendSendGWaveTextFactory, which takes templateId 1, so the
        // templateId decides which factory draws a type-1 row. There is no null check here: a null
        // message or messageBody throws NullPointerException before any comparison is made.
        return chatBean.message.messageBody.type == 1
                && (chatBean.message.messageBody.templateId == 2 || chatBean.message.messageBody.templateId == 3);
    }

    @Override
    public BaseChatGroupHolder createHolder(Context context) {
        // The layout is inflated with a null parent, so root layout attributes that depend on a
        // parent are not resolved at inflation time.
        return new CenterGrayTextViewHolder(context, LayoutInflater.from(context).inflate(R.layout.view_center_gray_text, null));
    }

    /**
     * Looks up both text views once in the constructor so that bind only sets their content.
     */
    private static class CenterGrayTextViewHolder extends BaseChatGroupHolder<ChatBean> {

        private MTextView contentView;
        private MTextView timeView;

        public CenterGrayTextViewHolder(Context context, View itemView) {
            super(context, itemView);

            this.contentView = itemView.findViewById(R.id.tv_content);
            this.timeView = itemView.findViewById(R.id.tv_time);
        }

        @Override
        public void bind(ChatBean preChatBean, ChatBean chatBean, int position) throws ObjectNullPointException {
            this.contentView.setText(chatBean.message.messageBody.text);
            // Passes both the previous and the current item so the helper can compare them when
            // filling timeView.
            ChatMessageUtils.showTimeSeparator(timeView, preChatBean, chatBean);
        }
    }
}
