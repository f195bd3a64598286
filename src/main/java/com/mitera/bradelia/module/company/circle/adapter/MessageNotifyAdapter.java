/*
 * Binds message-notification items of three kinds in a BaseMultiItemQuickAdapter, with each kind
 * registered to its own layout in the constructor. Type 0 rows show the author, like and comment
 * counts through CirclePostHelper, an "@" tag line and the post text. Type 2 shows a total count,
 * and type 1 only forwards taps on its button. Clicks registered with addOnClickListener go to the
 * item-child click listener the caller sets on the library adapter. Taps on the post text are
 * handled here: a link span is opened through ProtocolHandler or the phone options, and any other
 * tap opens the topic in QuestionDetailActivity.
 */
package com.mitera.bradelia.module.company.circle.adapter;

import android.text.Layout;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.PhoneClickSpan;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.company.circle.bean.MessageNotifyBean;
import com.mitera.bradelia.module.company.circle.bean.UserInfoBean;
import com.mitera.bradelia.module.company.circle.helper.CirclePostHelper;
import com.mitera.bradelia.module.company.question.QuestionDetailActivity;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.GestureMTextView;
import com.mitera.bradelia.views.MTextView;

import java.util.List;

import zpui.lib.ui.utils.listener.GestureBinder;

public class MessageNotifyAdapter extends BaseMultiItemQuickAdapter {

    /**
     * The item type each item reports picks its layout: 1 and 2 map to their numbered layouts, and
     * 0 maps to item_message_notify_3.
     */
    public MessageNotifyAdapter(List data) {
        super(data);
        addItemType(1, R.layout.item_message_notify_1);
        addItemType(2, R.layout.item_message_notify_2);
        addItemType(0, R.layout.item_message_notify_3);
    }

    @Override
    protected void convert(final BaseViewHolder helper, Object item) {
        // The cast assumes every item in the data list is a MessageNotifyBean.
        MessageNotifyBean messageNotify = (MessageNotifyBean) item;
        bindItem(helper, messageNotify);
    }

    protected void bindItem(BaseViewHolder helper, final MessageNotifyBean messageNotifyBean) {
        int itemViewType = helper.getItemViewType();
        if (itemViewType == 0) {
            final UserInfoBean user = messageNotifyBean.userInfo;
            // When userInfo is null, nothing is bound, so a recycled row keeps what it showed
            // before.
            if (user != null) {
                SimpleDraweeView header = helper.getView(R.id.page_head);
                MTextView page_like = helper.getView(R.id.like_tv);
                MTextView page_comment = helper.getView(R.id.comment_tv);

                header.setImageURI(user.avatar);
                // setGone shows vipIcon only when bossCert is true. Identity 0 builds the title
                // from expected job, experience and salary, and any other identity gets an empty
                // join. The child views listed at the end forward their clicks to the library's
                // child-click listener.
                helper.setGone(R.id.vipIcon, user.bossCert)
                        .setText(R.id.page_name, user.nickname)
                        .setText(R.id.page_title, user.identity == 0 ? StringUtils2.join("", user.expectJob, user.experience, user.expectSalary) : StringUtils2.join("", new String[]{}))
                        .setText(R.id.tv_message_notify_at, "@" + messageNotifyBean.themeTag)
                        .addOnClickListener(R.id.comment_tv, R.id.cl_message_notify, R.id.like_tv, R.id.tv_message_notify_at);

                CirclePostHelper.bindLikeView(page_like, messageNotifyBean.likeStatus, messageNotifyBean.likeNum);
                CirclePostHelper.bindCommentView(page_comment, messageNotifyBean.answerNum, true);

                final GestureMTextView contentView = helper.getView(R.id.tv_message_notify_content);
                contentView.setContentText(messageNotifyBean.content, 1);

                // Each tap is mapped to a character offset the same way as in
                // CircleMessageNotifyAdapter: padding is removed, scroll is added, then the line
                // and the horizontal offset are looked up.
                GestureBinder.attach(mContext, contentView, new GestureBinder.GestureCallback() {
                    @Override
                    public void onSingleTap(View v, MotionEvent ev) {
                        int x = (int) ev.getX();
                        int y = (int) ev.getY();

                        x -= contentView.getTotalPaddingLeft();
                        y -= contentView.getTotalPaddingTop();

                        x += contentView.getScrollX();
                        y += contentView.getScrollY();

                        Layout layout = contentView.getLayout();
                        int line = layout.getLineForVertical(y);
                        int off = layout.getOffsetForHorizontal(line, x);

                        CharSequence text = contentView.getText();
                        // Three cases open the topic with source 4: text that is not Spannable, a
                        // null spannable, and a tap with no link span at that offset.
                        if (text != null && text instanceof Spannable) {
                            Spannable spannable = (Spannable) (contentView.getText());
                            if (spannable != null) {
                                ClickableSpan[] link = spannable.getSpans(off, off, ClickableSpan.class);
                                if (link != null && link.length > 0) {
                                    // The cast assumes any clickable span in this text is a
                                    // GestureMTextView.LinkSpan.
                                    GestureMTextView.LinkSpan span = (GestureMTextView.LinkSpan) link[0];
                                    String content = span.getUrl();
                                    ProtocolHandler h = new ProtocolHandler(contentView.getContext(), content);
                                    if (h.isAppType() || h.isWebType()) {
                                        h.handle();
                                        return;
                                    }
                                    PhoneClickSpan.showPhoneOptions(contentView.getContext(), content);
                                } else {
                                    QuestionDetailActivity.launchWithTopic(mContext, messageNotifyBean.topicId, 4);
                                }
                            } else {
                                QuestionDetailActivity.launchWithTopic(mContext, messageNotifyBean.topicId, 4);
                            }
                        } else {
                            QuestionDetailActivity.launchWithTopic(mContext, messageNotifyBean.topicId, 4);
                        }
                    }
                });
                // Runs after setContentText, so the no-underline span covers the text just set.
                removeUnderline(contentView);

            }
        } else if (itemViewType == 2) {
            // Concatenating with "" turns the number into the text shown.
            helper.setText(R.id.tv_message_notify_count, messageNotifyBean.totalNum + "");
        } else if (itemViewType == 1) {
            // This row forwards a tap on its button to the child-click listener and binds nothing
            // else.
            helper.addOnClickListener(R.id.tv_message_notify);
        }
    }

    /**
     * Spans the whole text with NoUnderlineSpan. Plain, non-Spannable text is left as it is.
     */
    private void removeUnderline(TextView textView) {
        CharSequence text = textView.getText();
        if (text instanceof Spannable) {
            ((Spannable) textView.getText()).setSpan(new GestureMTextView.NoUnderlineSpan(), 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }

}
