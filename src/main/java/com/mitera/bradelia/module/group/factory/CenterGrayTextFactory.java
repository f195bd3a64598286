/*
 * Renders plain centered gray text messages with nothing tappable. accepts matches body type 1
 * when templateId is 2 or 3. createHolder inflates the same view_center_gray_text layout that the
 * clickable variant uses. bind copies the body text into the content view and passes the time view
 * and both beans to ChatMessageUtils.showTimeSeparator.
 */
package com.mitera.bradelia.module.group.factory;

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

/**
 * 居中灰色文本消息
 */
public class CenterGrayTextFactory implements ChatViewFactory<ChatBean> {

    @Override
    public boolean accepts(ChatBean bean) throws ObjectNullPointException {
        // Here templateId is read from messageBody itself, not from a hyperlink bean. A type 1
        // bean with any other templateId is rejected.
        return bean.message.messageBody.type == 1 && (bean.message.messageBody.templateId == 2
                || bean.message.messageBody.templateId == 3);
    }

    @Override
    public BaseChatGroupHolder createHolder(Context context) {
        return new CenterGrayTextViewHolder(context, LayoutInflater.from(context).inflate(R.layout.view_center_gray_text, null));
    }

    private static class CenterGrayTextViewHolder extends BaseChatGroupHolder<ChatBean> {

        private MTextView content;
        private MTextView time;

        public CenterGrayTextViewHolder(Context context, View itemView) {
            super(context, itemView);
            content = (MTextView) itemView.findViewById(R.id.tv_content);
            time = (MTextView) itemView.findViewById(R.id.tv_time);
        }

        @Override
        public void bind(ChatBean prevBean,
                         ChatBean bean,
                         int position) throws ObjectNullPointException {
            // The text is set as-is, with no spans, so no part of it responds to taps.
            content.setText(bean.message.messageBody.text);
            ChatMessageUtils.showTimeSeparator(time, prevBean, bean);
        }
    }

}
