/*
 * Renders a centered gray text message in which one range of the text can be tapped. accepts
 * matches beans whose body type is 12 and whose hyperLinkBean templateId is 6. createHolder
 * inflates view_center_gray_text and wraps it in a holder that looks up the content and time views
 * once. On each bind, the holder builds a spannable from the hyperlink text, makes the highlight
 * range tappable and colored, installs a movement method so taps reach the span, and sets the time
 * separator.
 */
package com.mitera.bradelia.module.group.factory;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.contacts.adapter.listener.LinkMovementHelper;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatHyperLinkBean;
import com.mitera.bradelia.module.group.adapter.base.BaseChatGroupHolder;
import com.mitera.bradelia.module.group.callback.ChatViewFactory;
import com.mitera.bradelia.module.group.chat.ChatMessageUtils;
import com.mitera.bradelia.module.group.exception.ObjectNullPointException;
import com.mitera.bradelia.views.MTextView;

/**
 * 居中灰色文本消息(高亮部分可点击)
 */
public class CenterGrayClickTextFactory implements ChatViewFactory<ChatBean> {

    @Override
    public boolean accepts(ChatBean bean) throws ObjectNullPointException {
        // Both conditions must hold, so a bean of type 12 with any other hyperlink templateId is
        // rejected here.
        return bean.message.messageBody.type == 12 && bean.message.messageBody.hyperLinkBean.templateId == 6;
    }

    @Override
    public BaseChatGroupHolder createHolder(Context context) {
        // The layout is inflated with a null parent, so its root's XML layout params are not
        // resolved against any parent at this point.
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
                         final ChatBean bean,
                         int position) throws ObjectNullPointException {
            final ChatHyperLinkBean hyperLink = bean.message.messageBody.hyperLinkBean;
            final int highlightStart = hyperLink.highlightStart;
            // The end index is exclusive. For example, highlightStart 4 with highlightLength 3
            // gives end 7, which covers characters 4, 5 and 6. setSpan throws if this range falls
            // outside the text.
            final int highlightEnd = hyperLink.highlightStart + hyperLink.highlightLength;
            SpannableStringBuilder builder = new SpannableStringBuilder(hyperLink.text);
            // The clickable span keeps the paint styling applied by super but turns off the
            // underline. When tapped, it hands the hyperlink url to ProtocolHandler.
            builder.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);  //去除下划线
                }

                @Override
                public void onClick(View widget) {
                    new ProtocolHandler(context, hyperLink.url).handle();
                }
            }, highlightStart, highlightEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // A second span over the same range applies the text_light_link_color resource to the
            // highlighted characters.
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_light_link_color)),
                    highlightStart, highlightEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            content.setText(builder);
            // The text view needs a movement method before the clickable span can receive taps, so
            // the shared LinkMovementHelper instance is installed on every bind.
            content.setMovementMethod(LinkMovementHelper.getInstance());
            ChatMessageUtils.showTimeSeparator(time, prevBean, bean);
        }
    }

}
