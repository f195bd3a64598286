/*
 * Shows a question and its answers as one scrolling list, with a question header row (type 0),
 * answer rows (type 1) and a closing row (type 3) kept together in a single data list. The base
 * adapter calls convert for each row, and bindItem chooses the binders by view type. Those binders
 * attach gesture handlers that open long-press menus through one shared CircleMenuHelper, or open
 * an answer. The header's follow button sends a request and flips the stored follow state only
 * after the server accepts it. The public mutators change the list, keep the header's answer count
 * in step by editing the first type-0 item, and then redraw the whole list.
 */
package com.mitera.bradelia.module.company.question.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.core.content.res.ResourcesCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.common.PhoneClickSpan;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.company.answer.AnswerDetailActivity718;
import com.mitera.bradelia.module.company.circle.state.CircleMenuHelper;
import com.mitera.bradelia.module.company.circle.bean.circle718.CircleAnswerDetailUserInfo;
import com.mitera.bradelia.module.company.circle.bean.circle718.CircleQuestionDetailInfo;
import com.mitera.bradelia.module.company.circle.helper.CircleActionBroadcaster;
import com.mitera.bradelia.module.company.circle.helper.CirclePostHelper;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.GestureMTextView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.lordera.http.RequestExtras;
import com.lordera.http.HttpLauncher;
import com.lordera.ui.ToastUtils;
import com.lordera.http.error.HttpError;

import net.bradelia.api.CircleGeekAddAttentionRequest;
import net.bradelia.api.CircleGeekAddAttentionResponse;
import net.bradelia.base.ApiRequestCallback;

import zpui.lib.ui.utils.listener.GestureBinder;

public class QuestionDetailAdapter extends BaseMultiItemQuickAdapter<CircleQuestionDetailInfo, BaseViewHolder> {
    /**
     * Decides what opening an answer means: 0 closes the current activity, and any other value
     * starts AnswerDetailActivity718 for that answer.
     */
    private int sourceType;
    /**
     * One timestamp shared by every header follow button. A tap is ignored if it comes less than
     * 2000 ms after the last accepted tap. The time is recorded before the request is sent, so a
     * failed request still blocks taps for the full two seconds.
     */
    private long lastClickTime = 0;

    /**
     * Created once in the constructor and reused by every row to show the question and answer
     * long-press menus.
     */
    private final CircleMenuHelper touchHelper;

    /**
     * The base adapter calls this for each row it binds, and all binding is passed on to bindItem.
     */
    @Override
    protected void convert(BaseViewHolder baseViewHolder, CircleQuestionDetailInfo item) {
        bindItem(baseViewHolder, item);
    }

    public QuestionDetailAdapter(Context context, int sourceType) {
        // The adapter starts with no rows; data arrives later through the base adapter or through
        // addItem and insertItem.
        super(null);
        touchHelper = new CircleMenuHelper(context);
        this.sourceType = sourceType;
        // Each item's itemType selects one of these layouts. Type 3 has no case in bindItem, so
        // its layout is shown exactly as inflated.
        addItemType(0, R.layout.item_question_detail_head718);
        addItemType(1, R.layout.item_question_detail_answer);
        addItemType(3, R.layout.item_no_more_comment);
    }

    protected void bindItem(@NonNull BaseViewHolder helper, CircleQuestionDetailInfo info) {
        // Any view type without a case here, including the closing row, gets no per-item binding.
        switch (helper.getItemViewType()) {
            case 0:
                bindHeader(helper, info);
                // On the header, a long press opens the question menu and a single tap does
                // nothing, because bindTouchListener opens answers only for type 1.
                bindTouchListener(0, info, helper.getView(R.id.circle_q_item_content_view));
                break;
            case 1:
                // The flag is cleared when the animation ends, so a later rebind of the same item
                // does not play the highlight again.
                if (info.isHighLight()) {
                    highlightItem(helper, info);
                }
                bindAvatar(helper, info);
                bindLike(helper, info);
                bindComment(helper.getView(R.id.tv_question_detail_comment), info);
                bindContent(helper, info);
                bindTouchListener(1, info, helper.getView(R.id.cl_question_answer_parent));
                break;
        }
    }

    private void bindHeader(@NonNull BaseViewHolder helper, CircleQuestionDetailInfo info) {
        GestureMTextView contentView = (GestureMTextView) helper.getView(R.id.circle_answer_item_title);
        contentView.setContentText(info.content, 1);

        // The underline span can only be applied after setContentText, because it works on the
        // text object that the call has just set.
        removeUnderline(contentView);

        helper.setText(R.id.circle_answer_item_info, mContext.getString(R.string.circle_question_list_info0, info.attentionNum));

        // A zero count is shown as blank text. The count view is also hidden further down when
        // there are no answers.
        helper.setText(R.id.tv_question_detail_num, info.answerNum == 0 ? "" : (info.answerNum + ""));

        // 关注按钮
        final AppCompatCheckedTextView focusView = (AppCompatCheckedTextView) helper.getView(R.id.circle_answer_item_focus);
        // The button is hidden for boss users and for the question's own author. Everyone else
        // sees it checked and labelled as followed when userAttentionStatus is 1.
        if (UserManager.isBoss()) {
            focusView.setVisibility(View.GONE);
        } else {
            if (info.userInfo != null && info.userInfo.userId == UserManager.getUid()) {
                focusView.setVisibility(View.GONE);
            } else {
                focusView.setVisibility(View.VISIBLE);
                focusView.setChecked(info.userAttentionStatus == 1);
                focusView.setText(info.userAttentionStatus == 1 ? mContext.getString(R.string.circle_focused) : mContext.getString(R.string.circle_focus));
                focusView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Acts as a debounce. For example, with a last accepted tap at 10,000 ms,
                        // a tap at 11,500 ms is dropped and a tap at 12,000 ms goes through.
                        if (System.currentTimeMillis() - lastClickTime < 2000) {
                            return;
                        }
                        lastClickTime = System.currentTimeMillis();
                        CircleGeekAddAttentionRequest request = new CircleGeekAddAttentionRequest(new ApiRequestCallback<CircleGeekAddAttentionResponse>() {
                            @Override
                            public void onComplete() {
                            }

                            @Override
                            public void onFailed(HttpError error) {

                            }

                            @Override
                            public void onSuccess(RequestExtras<CircleGeekAddAttentionResponse> response) {
                                // The local state is flipped only after the server confirms.
                                // onFailed leaves the button and the item unchanged, and shows no
                                // message.
                                info.userAttentionStatus = (info.userAttentionStatus == 1 ? 0 : 1);
                                focusView.setChecked(info.userAttentionStatus == 1);
                                focusView.setText(info.userAttentionStatus == 1 ? mContext.getString(R.string.circle_focused) : mContext.getString(R.string.circle_focus));
                                if (info.userAttentionStatus == 1) {
                                    ToastUtils.showText(mContext.getString(R.string.circle_question_list_focus_toast));
                                }
                                // Sends out the new state, so code outside this adapter that
                                // listens for it can update its own copy of this question.
                                CircleActionBroadcaster.sendAttention(info.questionId, info.userAttentionStatus);
                            }
                        });
                        // Asks for the opposite of the current state: a status of 1 sends 0 to
                        // unfollow, and a status of 0 sends 1 to follow.
                        request.attentionStatus = (info.userAttentionStatus == 1 ? 0 : 1);
                        request.questionId = info.questionId;
                        HttpLauncher.execute(request);
                    }
                });
            }
        }

        // With at least one answer, the count is shown and the empty view is hidden. With none,
        // the empty view shows text chosen by whether the user is a boss.
        if (info.answerNum > 0) {
            helper.setGone(R.id.tv_question_detail_num, true);
            helper.setGone(R.id.circle_empty_view, false);
        } else {
            helper.setGone(R.id.tv_question_detail_num, false);
            helper.setGone(R.id.circle_empty_view, true);
            helper.setText(R.id.circle_dynamic_empty_txt,
                    mContext.getString(UserManager.isBoss() ? R.string.circle_question_detail_empty_b : R.string.circle_question_detail_empty));
        }
        // Gives the title view the same question-level behaviour as its container, so a long press
        // directly on the text still opens the question menu.
        bindTouchListener(0, info, contentView);
    }

    private void highlightItem(@NonNull BaseViewHolder helper, CircleQuestionDetailInfo info) {
        // Waits 400 ms after binding before the background fade starts.
        helper.itemView.postDelayed(() -> playHighlightAnimation(helper, info), 400);
    }

    private void playHighlightAnimation(@NonNull BaseViewHolder helper, CircleQuestionDetailInfo info) {
        int kAnswerItemDefaultColor = Color.parseColor("");
        int kAnswerItemHighLightColor = Color.parseColor("");

        // Animates the row's backgroundColor property, using ArgbEvaluator to blend between the
        // two colours over 1500 ms with easing at both ends.
        ObjectAnimator colorFade = ObjectAnimator.ofObject(helper.itemView, "backgroundColor", new ArgbEvaluator(),
                kAnswerItemDefaultColor, kAnswerItemHighLightColor);
        colorFade.setInterpolator(new AccelerateDecelerateInterpolator());
        colorFade.setDuration(1500);
        colorFade.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Puts back the selector drawable so the row again shows pressed feedback, then
                // clears the highlight flag.
                helper.itemView.setBackground(ResourcesCompat.getDrawable(helper.itemView.getResources(), R.drawable.bg_selector_relativelayout_item, null));
                info.setHighLight(false);
            }
        });
        colorFade.start();
    }

    private void bindAvatar(@NonNull BaseViewHolder helper, CircleQuestionDetailInfo info) {
        SimpleDraweeView avatarView = (SimpleDraweeView) helper.getView(R.id.sdv_question_detail_avatar);
        CircleAnswerDetailUserInfo userInfo = info.userInfo;
        // Nothing in the author block is bound when userInfo is null.
        if (userInfo != null) {
            if (userInfo.userId == UserManager.getUid()) {
                // Any checkStatus value other than 0, 1 or 2 leaves the review label in whatever
                // state it already had.
                switch (info.checkStatus) {
                    case 0:// 审核中
                        helper.setText(R.id.circle_item_my_verify, mContext.getString(R.string.circle_dynamic_verify));
                        helper.setGone(R.id.circle_item_my_verify, true);
                        break;
                    case 1:// 审核通过
                        helper.setGone(R.id.circle_item_my_verify, false);
                        break;
                    case 2:// 审核失败
                        helper.setText(R.id.circle_item_my_verify, mContext.getString(R.string.circle_dynamic_verify_no));
                        helper.setGone(R.id.circle_item_my_verify, true);
                        break;
                }
                // The more button appears only on the current user's own answers, and a single tap
                // on it opens the answer menu.
                helper.setGone(R.id.circle_item_my_more, true);
                GestureBinder.attach(mContext, helper.getView(R.id.circle_item_my_more), new GestureBinder.GestureCallback() {
                    @Override
                    public void onSingleTap(View view, MotionEvent event) {
                        touchHelper.showAnswerMenu(info, event);
                    }
                });
            } else {
                helper.setGone(R.id.circle_item_my_more, false);
                helper.setGone(R.id.circle_item_my_verify, false);
            }
            avatarView.setImageURI(userInfo.avatar);
            // Shows the certification badge only when bossCert is true.
            helper.setGone(R.id.iv_question_detail_vip, userInfo.bossCert);
            helper.setText(R.id.tv_question_detail_name,
                    (userInfo.identity == 0 ? CirclePostHelper.getDisplayName(info) : StringUtils2.join("")));
            helper.setText(R.id.tv_question_detail_title,
                    (userInfo.identity == 0 ?
                            StringUtils2.join("", userInfo.expectJob, userInfo.experience, userInfo.expectSalary) :
                            StringUtils2.join("")));
            // Registers the avatar as a child click, which the base adapter passes to whatever
            // item-child click listener the screen has set.
            helper.addOnClickListener(R.id.sdv_question_detail_avatar);
        }
    }

    private void bindLike(@NonNull BaseViewHolder helper, CircleQuestionDetailInfo info) {
        MTextView likeView = helper.getView(R.id.tv_question_detail_like);
        CirclePostHelper.bindLikeView(likeView, info.likeStatus, info.likeNum);
        // Only the click is registered here. The screen that handles it later reports the result
        // through updateLike, which redraws the row.
        helper.addOnClickListener(R.id.tv_question_detail_like);
    }

    private void bindComment(MTextView commentView, CircleQuestionDetailInfo info) {
        CirclePostHelper.bindCommentView(commentView, info.commentNum, true);
    }

    private void bindContent(@NonNull BaseViewHolder helper, CircleQuestionDetailInfo info) {
        GestureMTextView contentView = (GestureMTextView) helper.getView(R.id.tv_question_content);
        contentView.setContentText(info.content, 1);

        // The text view gets its own gesture handler so that taps on links can be told apart from
        // taps meant to open the answer. Taps elsewhere on the row go to the container's handler,
        // which is attached in bindItem.
        bindContentGesture(info, contentView);

        removeUnderline(contentView);
    }

    /**
     * Type 0 means question behaviour: a long press opens the question menu and taps are ignored.
     * Any other type opens the answer menu on a long press and opens the answer on a tap.
     */
    private void bindTouchListener(int type, CircleQuestionDetailInfo info, View contentView) {
        GestureBinder.attach(mContext, contentView, new GestureBinder.GestureCallback() {
            @Override
            public void onLongPress2(View view, MotionEvent event) {
                if (type == 0) {
                    touchHelper.showQuestionMenu(info, event);
                } else {
                    touchHelper.showAnswerMenu(info, event);
                }
            }

            @Override
            public void onSingleTap(View view, MotionEvent event) {
                if (type != 0) {
                    openAnswer(info);
                }
            }
        });
    }

    private void bindContentGesture(CircleQuestionDetailInfo info, GestureMTextView contentView) {
        GestureBinder.attach(mContext, contentView, new GestureBinder.GestureCallback() {
            @Override
            public void onSingleTap(View view, MotionEvent event) {
                // 点击事件拦截处理：是否是链接
                int touchX = (int) event.getX();
                int touchY = (int) event.getY();

                touchX -= contentView.getTotalPaddingLeft();// 去掉 TextView 内边距
                touchY -= contentView.getTotalPaddingTop();

                touchX += contentView.getScrollX();// 加上滚动偏移
                touchY += contentView.getScrollY();

                Layout layout = contentView.getLayout();
                // Finds the line under the adjusted y value, then the character closest to the
                // adjusted x value on that line.
                int line = layout.getLineForVertical(touchY);
                int off = layout.getOffsetForHorizontal(line, touchX);

                if (contentView.getText() instanceof Spannable) {
                    Spannable spannable = (Spannable) contentView.getText();
                    if (spannable != null) {
                        // Using the same start and end collects only the clickable spans that
                        // cover the tapped character.
                        ClickableSpan[] spans = spannable.getSpans(off, off, ClickableSpan.class);
                        if (spans != null && spans.length > 0) {
                            // Takes the first span found and casts it to LinkSpan to read its URL.
                            GestureMTextView.LinkSpan span = (GestureMTextView.LinkSpan) spans[0];

                            ProtocolHandler handler = new ProtocolHandler(mContext, span.getUrl());
                            // URLs that ProtocolHandler recognises as app or web links are handled
                            // by it. Anything else is offered to the user as phone-number options.
                            if (handler.isAppType() || handler.isWebType()) {
                                handler.handle();
                            } else {
                                PhoneClickSpan.showPhoneOptions(mContext, span.getUrl());
                            }
                        } else {
                            // A tap on plain text, with no link under it, behaves like a tap on
                            // the row.
                            openAnswer(info);
                        }
                    }
                } else {
                    openAnswer(info);
                }
            }

            @Override
            public void onLongPress2(View view, MotionEvent event) {
                touchHelper.showAnswerMenu(info, event);
            }
        });
    }

    private void removeUnderline(TextView contentView) {
        CharSequence text = contentView.getText();
        // Covers the whole text with NoUnderlineSpan. Text that is not Spannable is left as it is.
        if (text instanceof Spannable) {
            ((Spannable) contentView.getText()).setSpan(new GestureMTextView.NoUnderlineSpan(), 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Called from a row tap and from a non-link tap on the text.
     */
    private void openAnswer(CircleQuestionDetailInfo info) {
        if (sourceType == 0) {
            ActivityUtils.finishActivity(mContext);
        } else {
            AnswerDetailActivity718.start(mContext, info.answerId);
        }
    }

    /**
     * Adds the item at the end of the list and adds one to the header's answer count. Returns the
     * new count, or -1 if there is no header item.
     */
    public int addItem(CircleQuestionDetailInfo info) {
        LList.addElement(mData, info);
        int count = incrementAnswerNum(0);
        notifyDataSetChanged();
        return count;
    }

    public int insertItem(int position, CircleQuestionDetailInfo info) {
        // Same as addItem, except the item is placed at the given position.
        LList.addElement(mData, info, position);
        int count = incrementAnswerNum(0);
        notifyDataSetChanged();
        return count;
    }

    /**
     * Changes only the first item whose itemType matches and returns its new count. For example, a
     * header with answerNum 4 returns 5. Returns -1 if no item matches.
     */
    public int incrementAnswerNum(int itemType) {
        for (CircleQuestionDetailInfo item : mData) {
            if (item.itemType != itemType)
                continue;
            item.answerNum++;
            return item.answerNum;
        }
        return -1;
    }

    /**
     * Mirrors incrementAnswerNum: it lowers only the first matching item's count by one and
     * returns the result, or -1 if no item matches.
     */
    public int decrementAnswerNum(int itemType) {
        for (CircleQuestionDetailInfo item : mData) {
            if (item.itemType != itemType)
                continue;
            item.answerNum--;
            return item.answerNum;
        }
        return -1;
    }

    /**
     * Does nothing if the list is null or no item has this answer id. Otherwise it stores the
     * values passed in and redraws every row.
     */
    public void updateLike(String answerId, int likeNum, int likeStatus) {
        if (null == mData) {
            return;
        }
        CircleQuestionDetailInfo item = findById(answerId);
        if (null == item) {
            return;
        }
        item.likeNum = likeNum;
        item.likeStatus = likeStatus;
        notifyDataSetChanged();
    }

    /**
     * Follows the same lookup rules as updateLike, but stores only the new comment count.
     */
    public void updateCommentNum(String answerId, int commentNum) {
        if (null == mData) {
            return;
        }
        CircleQuestionDetailInfo item = findById(answerId);
        if (null == item) {
            return;
        }
        item.commentNum = commentNum;
        notifyDataSetChanged();
    }

    /**
     * Removing an answer also lowers the header's count by one, so the empty state shows once the
     * count reaches 0 and the list is redrawn.
     */
    public void removeItem(String answerId) {
        if (null == mData) {
            return;
        }
        CircleQuestionDetailInfo item = findById(answerId);
        if (null == item) {
            return;
        }
        mData.remove(item);
        decrementAnswerNum(0);
        notifyDataSetChanged();
    }

    /**
     * Returns the first item whose answerId matches. Items with a null or empty answerId are
     * skipped, so items without an id never match.
     */
    private CircleQuestionDetailInfo findById(String answerId) {
        for (CircleQuestionDetailInfo item : mData) {
            if (TextUtils.isEmpty(item.answerId)) {
                continue;
            }
            // Prefixing an empty string turns a null argument into the text "null", so the
            // comparison never throws and returns the item whose id is literally "null".
            if (item.answerId.equals("" + answerId)) {
                return item;
            }
        }
        return null;
    }
}
