/*
 * Binds the comment list of an answer detail page: each row shows the commenter, the comment text
 * with tappable links, a nested list of replies, a like control and an optional one-time highlight
 * fade. addAnswerHeader replaces any header with a view for the answer itself. It reuses the same
 * content and click binding with position -2, so listeners can tell the header apart from rows,
 * whose position is the adapter position minus the header count. Taps go either to the base
 * adapter's item-child click listener or to the AnswerActionListener set through setPopupHelper.
 */
package com.mitera.bradelia.module.company.answer.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.PhoneClickSpan;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.company.circle.bean.circle718.CircleAnswerDetailBean;
import com.mitera.bradelia.module.company.circle.bean.circle718.CircleAnswerDetailComment;
import com.mitera.bradelia.module.company.circle.bean.circle718.CircleAnswerDetailUserInfo;
import com.mitera.bradelia.module.company.circle.helper.CirclePostHelper;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.GestureMTextView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import zpui.lib.ui.utils.listener.GestureBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are comment beans inflated from one layout; the answer header and the footer are managed
 * through the base adapter's header and footer API.
 */
public class AnswerDetailAdapter extends BaseQuickAdapter<CircleAnswerDetailComment, BaseViewHolder> {

    /**
     * Answer last passed to addAnswerHeader; stays null until then and is only exposed through
     * getAnswerBean.
     */
    private CircleAnswerDetailBean answerBean;
    /**
     * Receives content and reply gestures; may be null, in which case content taps off a link and
     * all long presses do nothing.
     */
    private AnswerActionListener popupHelper;

    public AnswerDetailAdapter() {
        // No initial data list is passed here; rows arrive later through the base adapter.
        super(R.layout.item_circle_answer_comment, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleAnswerDetailComment item) {
        // Delegates to bindComment, which is protected and can be overridden.
        bindComment(helper, item);
    }

    /**
     * Fills one row. Header views occupy the first adapter positions, so each listener gets the
     * adapter position minus the header count as a data index: with one header, the row at adapter
     * position 3 reports 2.
     */
    protected void bindComment(BaseViewHolder helper, CircleAnswerDetailComment item) {
        final CircleAnswerDetailUserInfo userInfo = item.userInfo;
        // Skipped when user info is null, leaving the avatar, badge, name and title views as they
        // are.
        if (userInfo != null) {
            SimpleDraweeView ivHead = helper.getView(R.id.head_pic);
            ivHead.setImageURI(userInfo.avatar);
            // Name and subtitle are only filled for identity 0; any other identity gets
            // StringUtils2.join over an empty array instead.
            helper.setVisible(R.id.vipIcon, userInfo.bossCert)
                    .setText(R.id.name, userInfo.identity == 0 ? CirclePostHelper.getDisplayName(item) : StringUtils2.join("", new String[]{}))
                    .setText(R.id.title, userInfo.identity == 0 ? StringUtils2.join("", userInfo.expectJob, userInfo.experience, userInfo.expectSalary) : StringUtils2.join("", new String[]{}));
        }

        GestureMTextView mTvContent = helper.getView(R.id.content);
        bindContent(mTvContent, item.content, helper.getAdapterPosition() - getHeaderLayoutCount());
        View rlContent = helper.getView(R.id.cl_answer_parent);
        bindItemClick(rlContent, helper.getAdapterPosition() - getHeaderLayoutCount());

        RecyclerView rvReplay = helper.getView(R.id.rv_answer_comment_replay);
        TextView tvExpand = helper.getView(R.id.tv_circle_answer_counter);

        bindReplies(rvReplay, item, helper.getAdapterPosition() - getHeaderLayoutCount(), tvExpand);

        MTextView mLike = helper.getView(R.id.like_tv);
        // The like count is narrowed to int for bindLikeView, and the click hands the whole
        // comment to toggleLike.
        CirclePostHelper.bindLikeView(mLike, item.likeStatus, (int) item.likeNum);
        mLike.setOnClickListener(v -> CirclePostHelper.toggleLike(mLike, item));

        // The highlight runs only while the flag is set; animateHighlight clears it at the end, so
        // a later rebind does not replay the fade.
        if (item.isHighLight()) {
            highlightComment(helper, item);
        }
    }


    /**
     * Should be set before rows are bound, because bindReplies hands the value current at bind
     * time to each new reply adapter.
     */
    public void setPopupHelper(final AnswerActionListener popupHelper) {
        this.popupHelper = popupHelper;
    }

    /**
     * Rebuilds the answer header on each call: existing headers are removed first, so repeated
     * calls leave a single answer header. A null bean leaves both the current header and
     * answerBean unchanged.
     */
    public void addAnswerHeader(final Context context, final CircleAnswerDetailBean bean) {
        if (bean == null) return;

        this.answerBean = bean;
        super.removeAllHeaderView();

        CircleAnswerDetailUserInfo userInfo = bean.userInfo;
        View answerView = LayoutInflater.from(context).inflate(R.layout.item_question_answer_head, null);
        SimpleDraweeView sdvAnswerAvatar = answerView.findViewById(R.id.sdv_question_answer_avatar);
        ImageView ivAnswerVip = answerView.findViewById(R.id.iv_question_answer_vip);
        TextView tvAnswerName = answerView.findViewById(R.id.tv_question_answer_name);
        TextView tvAnswerTitle = answerView.findViewById(R.id.tv_question_answer_title);
        TextView tvAnswerDate = answerView.findViewById(R.id.tv_question_answer_date);
        GestureMTextView tvAnswerCon = answerView.findViewById(R.id.tv_question_answer_answer);

        TextView tvQuestionAnswerNum = answerView.findViewById(R.id.tv_question_answer_num);
        TextView tvQuestionAnswerComment = answerView.findViewById(R.id.tv_question_answer_head_comment);
        MTextView tvQuestionAnswerLike = answerView.findViewById(R.id.tv_question_answer_like);

        if (userInfo != null) {
            sdvAnswerAvatar.setImageURI(userInfo.avatar);
            // Position -2 marks header views for both the item-child click listener and the
            // long-press callback.
            bindItemClick(sdvAnswerAvatar, -2);
            ivAnswerVip.setVisibility(userInfo.bossCert ? View.VISIBLE : View.GONE);
            if (userInfo.identity == 0){
                tvAnswerName.setText(CirclePostHelper.getDisplayName(bean));
                tvAnswerTitle.setText(StringUtils2.join("", userInfo.expectJob, userInfo.experience, userInfo.expectSalary));
            } else {
                tvAnswerTitle.setText(StringUtils2.join("", new String[]{}));
                tvAnswerName.setText(StringUtils2.join("", new String[]{}));
            }

            // The date is only set when user info exists.
            tvAnswerDate.setText(bean.showTime);
        }
        bindContent(tvAnswerCon, bean.content, -2);
        // tvQuestionAnswerNum is set the same way in both branches; only the comment counter shows
        // the number, and a count of 0 leaves it blank.
        if (bean.commentNum == 0) {
            tvQuestionAnswerNum.setText("");
            tvQuestionAnswerComment.setText("");
        } else {
            tvQuestionAnswerNum.setText("");
            tvQuestionAnswerComment.setText(String.valueOf(bean.commentNum));
        }

        // Tapping the comment counter reports the header position -2 through the item-child click
        // listener.
        bindItemClick(tvQuestionAnswerComment, -2);
        CirclePostHelper.bindLikeView(tvQuestionAnswerLike, bean.likeStatus, bean.likeNum);
        tvQuestionAnswerLike.setOnClickListener(v -> CirclePostHelper.toggleLike(tvQuestionAnswerLike, bean));

        super.addHeaderView(answerView);
    }

    /**
     * Hides the view for null or empty text. Otherwise it sets the text, attaches a gesture
     * handler that resolves taps to links, and strips underlines; pos is the data index for rows
     * or -2 for the header.
     */
    private void bindContent(GestureMTextView mTvContent, String content, int pos) {
        if (TextUtils.isEmpty(content)) {
            mTvContent.setVisibility(View.GONE);
        } else {
            mTvContent.setVisibility(View.VISIBLE);
            mTvContent.setContentText(content, 1);
            GestureBinder.attach(mTvContent.getContext(), mTvContent, new GestureBinder.GestureCallback() {
                @Override
                public void onSingleTap(View view, MotionEvent event) {
                    // Converts the tap from view to layout coordinates by subtracting the total
                    // padding and adding the scroll offset. A tap at x=40 with 16 px left padding
                    // and no scroll lands at layout x 24.
                    final int x = (int) event.getX();
                    final int y = (int) event.getY();
                    int cx = x;
                    int cy = y;
                    cx -= mTvContent.getTotalPaddingLeft();
                    cy -= mTvContent.getTotalPaddingTop();
                    cx += mTvContent.getScrollX();
                    cy += mTvContent.getScrollY();

                    // find the character under the tap to detect a tapped link
                    Layout layout = mTvContent.getLayout();
                    int line = layout.getLineForVertical(cy);
                    int off = layout.getOffsetForHorizontal(line, cx);
                    CharSequence cs = mTvContent.getText();
                    // Plain text carries no spans, so the tap is treated as a content click.
                    if (cs == null || !(cs instanceof Spannable)) {
                        if (popupHelper != null)
                            popupHelper.onContentClick(view, event, pos);
                        return;
                    }
                    Spannable buffer = (Spannable) mTvContent.getText();
                    if (buffer == null) return;
                    // Querying the zero-length range at the tapped offset returns the clickable
                    // spans touching that character.
                    ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
                    if (link != null) {
                        if (link.length > 0) {
                            // The first span is cast to LinkSpan, so every clickable span in this
                            // text must be of that type. Links the protocol handler recognises as
                            // app or web are opened; any other link text is offered as a phone
                            // number.
                            GestureMTextView.LinkSpan spanImpl = (GestureMTextView.LinkSpan) link[0];
                            ProtocolHandler protocolHandler = new ProtocolHandler(mTvContent.getContext(), spanImpl.getUrl());
                            if (protocolHandler.isAppType() || protocolHandler.isWebType()) {
                                protocolHandler.handle();
                            } else {
                                PhoneClickSpan.showPhoneOptions(mTvContent.getContext(), spanImpl.getUrl());
                            }
                        } else if (popupHelper != null) {
                            popupHelper.onContentClick(view, event, pos);
                        }
                    }
                }

                @Override
                public void onLongPress2(View view, MotionEvent event) {
                    if (popupHelper != null)
                        popupHelper.onContentLongPress(view, event, pos);
                }
            });
            // Runs after the text is set, since it spans whatever text the view holds at that
            // moment.
            removeUnderline(mTvContent);
        }
    }

    /**
     * Single taps go to the base adapter's item-child click listener with the given position. Long
     * presses go to onContentLongPress, so a long press on the avatar, a counter or the expand
     * label is reported the same way as one on content.
     */
    private void bindItemClick(final View v, final int pos) {
        if (v == null) return;
        GestureBinder.attach(v.getContext(), v, new GestureBinder.GestureCallback() {
            @Override
            public void onSingleTap(View view, MotionEvent event) {
                OnItemChildClickListener onItemChildClickListener = getOnItemChildClickListener();
                if (null != onItemChildClickListener) {
                    onItemChildClickListener.onItemChildClick(AnswerDetailAdapter.this, view, pos);
                }
            }

            @Override
            public void onLongPress2(View view, MotionEvent event) {
                if (popupHelper != null)
                    popupHelper.onContentLongPress(view, event, pos);
            }
        });
    }

    /**
     * With no replies, both the list and the expand label are hidden. Otherwise a fresh
     * AnswerDetailReplayAdapter is created on every bind, carrying the row position and the
     * listener current at that time.
     */
    private void bindReplies(RecyclerView rvReplay, CircleAnswerDetailComment item, int pos, TextView tvExpand) {
        List<CircleAnswerDetailComment.AddComment> replyList = null;
        ArrayList<CircleAnswerDetailComment.AddComment> commentList = item.addedCommentList;
        if (commentList == null || commentList.size() == 0) {
            rvReplay.setVisibility(View.GONE);
            tvExpand.setVisibility(View.GONE);
        } else {
            rvReplay.setVisibility(View.VISIBLE);
            // Nested scrolling is turned off so scroll gestures are left to the outer list.
            rvReplay.setNestedScrollingEnabled(false);
            replyList = commentList;
            // Example: with 4 replies and isExpand false, one reply is shown and the label gets 4;
            // with a single reply, nothing is collapsed and the label is hidden.
            int commentSize = LList.getCount(replyList);
            // collapsed: show only the first reply plus a counter
            if (!item.isExpand && commentSize > 1) {
                // subList is a view backed by commentList, not a copy.
                replyList = commentList.subList(0, 1);
                tvExpand.setVisibility(View.VISIBLE);
                tvExpand.setText("" + commentSize + "");
            } else {
                tvExpand.setVisibility(View.GONE);
            }
            AnswerDetailReplayAdapter adapter = new AnswerDetailReplayAdapter(replyList, pos, popupHelper);
            rvReplay.setAdapter(adapter);
            // The label only forwards the tap with the row position; nothing in this class sets
            // isExpand.
            bindItemClick(tvExpand, pos);
        }
    }

    /**
     * Covers the whole text with one NoUnderlineSpan; text that is not spannable is left alone.
     */
    private void removeUnderline(TextView textView) {
        CharSequence s = textView.getText();
        if (s instanceof Spannable) {
            int end = s.length();
            Spannable spannable = (Spannable) textView.getText();
            spannable.setSpan(new GestureMTextView.NoUnderlineSpan(), 0, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Searches the data list by comment id, ignoring headers. Returns the data index, or -1 for a
     * null list or no match; a caller needing an adapter position must add the header count.
     */
    public int indexOfComment(String commentId) {
        if (mData == null) {
            return -1;
        }
        for (int i = 0; i < mData.size(); i++) {
            if (LText.equal(mData.get(i).commentId, commentId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Adds another footer on each call; nothing here removes an earlier one.
     */
    public void addNoMoreFooter(final Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_no_more_comment, null);
        super.addFooterView(view);
    }

    public CircleAnswerDetailBean getAnswerBean() {
        return answerBean;
    }

    /**
     * In every callback, pos is the data index of the comment, or -2 for the answer header.
     */
    public interface AnswerActionListener {
        void onReplyClick(View view, MotionEvent event, int pos, int replyPos);

        void onReplyLongPress(View view, MotionEvent event, int pos, int replyPos);

        void onContentClick(View view, MotionEvent event, int pos);

        void onContentLongPress(View view, MotionEvent event, int pos);
    }

    /**
     * Waits 400 ms after binding before the fade starts.
     */
    private void highlightComment(final BaseViewHolder helper, final CircleAnswerDetailComment item) {
        helper.itemView.postDelayed(() -> animateHighlight(helper, item), 400);
    }

    /**
     * Animates the item's background color between the two parsed colors over 1500 ms with
     * ease-in-out timing.
     */
    private void animateHighlight(BaseViewHolder helper, CircleAnswerDetailComment item) {
        int startColor = Color.parseColor("");
        int endColor = Color.parseColor("");

        ObjectAnimator animator = ObjectAnimator.ofObject(helper.itemView, "backgroundColor", new ArgbEvaluator(), startColor, endColor);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(1500);

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The animator leaves a plain color background, so the selector drawable is put
                // back before the highlight flag is cleared.
                helper.itemView.setBackground(ResourcesCompat.getDrawable(helper.itemView.getResources(), R.drawable.bg_selector_relativelayout_item, null));
                item.setHighLight(false);
            }
        });
        animator.start();
    }
}
