/*
 * Binds each reply under an answer into an item_circle_answer_replay row: avatar, VIP badge, name
 * and title from the author's userInfo, a styled reply text, a like toggle, and gesture handling
 * on the text and on the row container. One adapter is built per parent answer. Every call to the
 * shared AnswerActionListener therefore carries the fixed parentPosition together with the row's
 * own adapter position. Taps on the text are first hit-tested against URLSpans. Only taps that
 * miss a link reach the listener.
 */
package com.mitera.bradelia.module.company.answer.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.LinkifyUtil;
import com.mitera.bradelia.common.PhoneClickSpan;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.company.circle.bean.circle718.CircleAnswerDetailComment;
import com.mitera.bradelia.module.company.circle.bean.circle718.CircleAnswerDetailUserInfo;
import com.mitera.bradelia.module.company.circle.helper.CirclePostHelper;
import com.mitera.bradelia.module.group.chat.ChatMessageUtils;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.GestureMTextView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.LBase;
import com.zalsara.lbase.util.LText;

import java.util.List;

import zpui.lib.ui.utils.listener.GestureBinder;

public class AnswerDetailReplayAdapter extends BaseQuickAdapter<CircleAnswerDetailComment.AddComment, BaseViewHolder> {

    /**
     * Position of the enclosing answer in the outer list. It is passed unchanged to every listener
     * call, so the receiver can locate a reply as the pair (parentPosition, position).
     */
    private final int parentPosition;

    private final AnswerDetailAdapter.AnswerActionListener listener;

    public AnswerDetailReplayAdapter(List<CircleAnswerDetailComment.AddComment> data, int parentPosition, AnswerDetailAdapter.AnswerActionListener l) {
        super(R.layout.item_circle_answer_replay, data);
        this.parentPosition = parentPosition;
        listener = l;
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleAnswerDetailComment.AddComment item) {
        bindReply(helper, item);
    }

    /**
     * Rows are recycled, so when userInfo is null the row is reset to a background-colour avatar
     * with an empty name and title. Without this the row would keep the previous reply's values.
     * Name and title are filled from the user only for identity 0; other identities get
     * StringUtils2.join("") instead.
     */
    protected void bindReply(BaseViewHolder helper, final CircleAnswerDetailComment.AddComment addComment) {
        CircleAnswerDetailUserInfo user = addComment.userInfo;
        SimpleDraweeView head = helper.getView(R.id.head_pic);
        if (user != null) {
            head.setImageURI(user.avatar);
            helper
                    .setVisible(R.id.vipIcon, user.bossCert)
                    .setText(R.id.name, user.identity == 0 ? CirclePostHelper.getDisplayName(addComment) : StringUtils2.join(""))
                    .setText(R.id.title, user.identity == 0 ? StringUtils2.join("", user.expectJob, user.experience, user.expectSalary) : StringUtils2.join(""));
        } else {
            head.setImageResource(R.color.app_common_bg);
            helper.setVisible(R.id.vipIcon, false)
                    .setText(R.id.name, "")
                    .setText(R.id.title, "");
        }
        // The adapter position is read at bind time and captured by the gesture callbacks. An
        // insert or removal that does not rebind this row leaves the callbacks holding the old
        // index.
        bindReplyText(addComment, (GestureMTextView) helper.getView(R.id.content), helper.getAdapterPosition());

        final MTextView likeView = helper.getView(R.id.like_tv);
        // likeNum is cast to int before binding, so a value above Integer.MAX_VALUE would wrap.
        CirclePostHelper.bindLikeView(likeView, addComment.likeStatus, (int) addComment.likeNum);
        likeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CirclePostHelper.toggleLike(likeView, addComment);
            }
        });
        bindParentClick(helper.getView(R.id.cl_replay_parent), helper.getAdapterPosition());
    }

    /**
     * Returns without touching the view when the comment, the view or replyUserInfo is null, so a
     * recycled row keeps its previous text in those cases. Otherwise the text is built as prefix,
     * then nickname plus a space, then the content. It is parsed for emoticons, linkified, and
     * only then given its gesture handling.
     */
    private void bindReplyText(final CircleAnswerDetailComment.AddComment addComment, final GestureMTextView textView, final int position) {
        if (addComment == null) return;
        if (textView == null) return;
        CircleAnswerDetailUserInfo user = addComment.replyUserInfo;
        if (user == null) return;

        final String nickname = user.nickname;
        // A missing nickname becomes a single space, so the bold span still covers one character
        // and the content stays separated. For example, the nickname "Ann" gives "Ann " with
        // length 4.
        String spaceNickname = LText.empty(nickname) ? " " : nickname + " ";

        final String suffix = "";


        int textColor = Color.parseColor("");

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(textColor);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);

        String content = suffix + spaceNickname + addComment.content;
        SpannableString spannableString = ChatMessageUtils.buildEmoticonSpannable(content);
        // the fixed prefix takes the first 3 characters, the nickname follows it
        spannableString.setSpan(foregroundColorSpan, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The bold span starts right after the prefix and includes the trailing space. With "Ann "
        // it covers offsets 3 to 7.
        spannableString.setSpan(styleSpan, 3, spaceNickname.length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
        LinkifyUtil.linkifyView(textView, 1);
        GestureBinder.attach(LBase.getContext(), textView, new GestureBinder.GestureCallback() {
            // A single tap converts the touch point into a character offset. Padding is removed
            // and scroll is added to move from view coordinates into layout coordinates. The
            // layout then maps the vertical position to a line and the horizontal position to an
            // offset within that line.
            @Override
            public void onSingleTap(View view, MotionEvent e) {
                int other_x = (int) e.getX(); // 获取点击x坐标
                int other_y = (int) e.getY(); // 获取点击y坐标

                other_x -= textView.getTotalPaddingLeft();
                other_y -= textView.getTotalPaddingTop();

                other_x += textView.getScrollX();
                other_y += textView.getScrollY();

                Layout layout = textView.getLayout();
                int line = layout.getLineForVertical(other_y);
                int start = layout.getOffsetForHorizontal(line, other_x);

                CharSequence text = textView.getText();
                if (text != null && text instanceof Spannable) {
                    Spannable spannable = (Spannable) textView.getText();
                    if (spannable != null) {
                        // Querying the range start..start returns the spans that cover the tapped
                        // offset. Only the first match is examined, and only a URLSpan counts as a
                        // link. App or web URLs are handled by ProtocolHandler; any other URL goes
                        // to PhoneClickSpan.showPhoneOptions.
                        ClickableSpan[] links = spannable.getSpans(start, start, ClickableSpan.class);
                        if (links != null && links.length > 0 && links[0] instanceof URLSpan) { //点击了linkify
                            URLSpan urlSpan = (URLSpan) links[0];
                            ProtocolHandler protocolHandler = new ProtocolHandler(textView.getContext(), urlSpan.getURL());

                            if (protocolHandler.isAppType() || protocolHandler.isWebType()) {
                                protocolHandler.handle();
                            } else {
                                PhoneClickSpan.showPhoneOptions(textView.getContext(), urlSpan.getURL());
                            }
                        } else {
                            // A tap that misses a link is forwarded as onReplyLongPress.
                            if (listener != null) {
                                listener.onReplyLongPress(view, e, parentPosition, position);
                            }
                        }
                    }
                } else {
                    if (listener != null) {
                        listener.onReplyLongPress(view, e, parentPosition, position);
                    }
                }
            }

            // A long press on the text is forwarded as onReplyClick, with the same two positions.
            @Override
            public void onLongPress2(View view, MotionEvent e) {
                if (listener != null) {
                    listener.onReplyClick(view, e, parentPosition, position);
                }
            }
        });
    }

    /**
     * Gives the row container the same routing as the text's no-link path, so a gesture anywhere
     * on the row reaches the listener with identical arguments.
     */
    private void bindParentClick(View clParent, final int position) {
        if (clParent == null) return;
        GestureBinder.attach(clParent.getContext(), clParent, new GestureBinder.GestureCallback() {
            @Override
            public void onSingleTap(View view, MotionEvent e) {
                if (listener != null) {
                    listener.onReplyLongPress(view, e, parentPosition, position);
                }
            }

            @Override
            public void onLongPress2(View view, MotionEvent e) {
                if (listener != null) {
                    listener.onReplyClick(view, e, parentPosition, position);
                }
            }
        });
    }

}
