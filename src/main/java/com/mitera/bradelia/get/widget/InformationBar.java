/*
 * Shows one notice at a time as a pill that pops in, widens from icon width to full text width,
 * waits five seconds, then narrows and scales away; a tap opens the notice's link. setNotice
 * measures the text, sizes and places the container, and starts expand. expand schedules the timed
 * shrink, and collapse reuses the widths that setNotice stored. animState and the pendingHides
 * counter are shared by these paths, so a tap and a timer don't both collapse the bar and an older
 * timer doesn't hide a newer notice.
 */
package com.mitera.bradelia.get.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.get.GetResources;
import com.mitera.bradelia.get.net.request.GetDiscoverIndexResponse;
import com.mitera.bradelia.get.player.utils.ScreenUtils;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.Scale;

public class InformationBar extends FrameLayout {

    private SimpleDraweeView iconView;
    private TextView contentView;
    private LinearLayout container;

    // padding left and padding right
    private int smallPadding;
    // collapsed views height
    private int collapsedHeight;
    /**
     * Height for a two-line notice, used once the text reaches maxTextWidth.
     */
    private int expandedHeight;
    /**
     * collapsedWidth and expandedWidth are written by setNotice and read by collapse(); both are 0
     * until the first notice.
     */
    private int collapsedWidth;
    private int expandedWidth;

    private int maxTextWidth;
    private int iconWidth;
    /**
     * Counts five-second hide timers still pending; only the timer that brings it back to 0 starts
     * a shrink.
     */
    private int pendingHides;

    private final static int NONE = -1;
    private final static int EXPANDING = 1;
    private final static int COLLAPSING = 2;

    /**
     * Set to EXPANDING by expand and to COLLAPSING by shrink, and never back to NONE. After a
     * notice has expanded, later setNotice calls are only stored until something collapses the
     * bar.
     */
    private int animState = NONE;
    private NoticeCallback callback;
    private GetDiscoverIndexResponse.NoticeBean notice;


    public InformationBar(Context context) {
        super(context);
        initView();
    }

    public InformationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public InformationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(GetResources.LayoutRes.get_view_information, this, false);
        container = view.findViewById(GetResources.IdRes.ll_view_information);
        iconView = view.findViewById(GetResources.IdRes.sdv_view_information);
        contentView = view.findViewById(GetResources.IdRes.tv_view_information);
        addView(view);

        contentView.getPaint();
        smallPadding = Scale.dip2px(getContext(), 8);
        collapsedHeight = Scale.dip2px(getContext(), 34);
        expandedHeight = Scale.dip2px(getContext(), 52);
        maxTextWidth = Scale.dip2px(getContext(), 250);
        iconWidth = Scale.dip2px(getContext(), 20);

        iconView.setImageResource(GetResources.DrawableRes.get_infomation_start);
    }

    /**
     * 更新消息
     */
    public void setNotice(GetDiscoverIndexResponse.NoticeBean notice) {
        // A null notice hides the whole bar but keeps the previously stored notice and leaves any
        // running animation or timer alone.
        if (notice == null) {
            setVisibility(View.GONE);
            return;
        }
        // Stored before the EXPANDING check, so a notice that arrives while another is showing is
        // not displayed, yet its type is the one shrink reports to the callback.
        this.notice = notice;
        if (animState == EXPANDING) {
            return;
        }
        final GetDiscoverIndexResponse.NoticeBean message = notice;
        String type;
        // dynamicMsgType "1" to "6" each map to an exposure label; any other value logs an empty
        // label.
        if (LText.equal(notice.dynamicMsgType, "1")) {
            type = "high-quality";
        } else if (LText.equal(notice.dynamicMsgType, "2")) {
            type = "reward-finish";
        } else if (LText.equal(notice.dynamicMsgType, "3")) {
            type = "topic-update";
        } else if (LText.equal(notice.dynamicMsgType, "4")) {
            type = "question-newanswer";
        } else if (LText.equal(notice.dynamicMsgType, "5")) {
            type = "question-update";
        } else if (LText.equal(notice.dynamicMsgType, "6")) {
            type = "question-invite";
        } else {//未知的消息类型
            type = "";
        }
        AnalyticsTracker.create()
                .setAction("get-explore-message-expose")
                .put("p2",type)
                .save();
        String messageContent = notice.content;
        // Measured with the content view's own paint, so the width matches how the text renders on
        // one line.
        float textWidth = contentView.getPaint().measureText(messageContent);
        // Text at least maxTextWidth wide is clamped to that width, wrapped to two lines and given
        // the taller height. Example in dp: 3 × 8 + 2 × 20 + 250 = 314 wide, so on a 360 dp screen
        // leftMargin is (360 − 314) / 2 = 23.
        if (textWidth >= maxTextWidth) {
            FrameLayout.LayoutParams lp = (LayoutParams) container.getLayoutParams();
            int fullWidth = smallPadding * 3 + iconWidth * 2 + maxTextWidth;
            // The margin centres the final full width and stays fixed while the width animates, so
            // the pill grows rightwards from its left edge.
            lp.leftMargin = (ScreenUtils.getScreenWidth(getContext()) - fullWidth) / 2;
            // The container starts at icon width plus two paddings, the same value the width
            // animation starts from.
            lp.width = iconWidth + smallPadding * 2;
            lp.height = expandedHeight;
            textWidth = maxTextWidth;
            container.setLayoutParams(lp);
            contentView.setWidth(maxTextWidth);
            contentView.setLines(2);
        } else {
            FrameLayout.LayoutParams lp = (LayoutParams) container.getLayoutParams();
            int fullWidth = (int) (smallPadding * 3 + iconWidth * 2 + textWidth);
            lp.leftMargin = (ScreenUtils.getScreenWidth(getContext()) - fullWidth) / 2;
            lp.width = iconWidth + smallPadding * 2;
            lp.height = collapsedHeight;
            container.setLayoutParams(lp);
            contentView.setWidth((int) textWidth);
            contentView.setLines(1);
        }
        iconView.setImageURI(notice.iconUrl);
        contentView.setText(notice.content);
        container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap collapses first, then opens the link of the notice captured for this
                // listener, not whatever notice is stored later.
                collapse();
                new ProtocolHandler(getContext(), message.linkUrl).handle();
            }
        });
        collapsedWidth = iconWidth + smallPadding * 2;
        expandedWidth = (int) (textWidth + smallPadding * 3 + iconWidth * 2);
        // The bar and container are made visible again here because an earlier shrink leaves the
        // container GONE.
        expand(collapsedWidth, expandedWidth);

        container.setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);
    }

    // 展开
    private void expand(final int fromWidth, final int toWidth) {
        // Each expand also adds a pending hide. Example: a tap collapses notice A and notice B
        // expands within five seconds, so the counter is 2. A's timer drops it to 1 and does
        // nothing; B's timer drops it to 0 and shrinks.
        animState = EXPANDING;
        // 5秒后收回
        pendingHides++;

        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(container, "scaleX", 0F, 1F);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(container, "scaleY", 0F, 1F);
        scaleXAnim.setDuration(400);
        scaleYAnim.setDuration(400);

        ValueAnimator valueAnimator = ValueAnimator.ofInt(fromWidth, toWidth);
        valueAnimator.addUpdateListener(animation -> setViewWidth(animation));
        valueAnimator.setDuration(300);

        final AnimatorSet set = new AnimatorSet();
        // Both scales run together for 400 ms, then the width grows for 300 ms; the five-second
        // timer starts only after all of that ends.
        set.play(scaleXAnim).with(scaleYAnim).before(valueAnimator);

        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pendingHides--;
                        if (pendingHides == 0) {
                            shrink(toWidth, fromWidth);
                        }
                    }
                }, 5000);
            }


            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set.start();
    }

    public void collapse() {
        shrink(expandedWidth, collapsedWidth);
    }

    // 收起
    private void shrink(final int fromWidth, final int toWidth) {
        // A tap's collapse sets COLLAPSING, so the later timer's shrink returns here instead of
        // animating a bar that is already hidden.
        if (animState == COLLAPSING) return; // 防止重复动画
        animState = COLLAPSING;

        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(container, "scaleX", 1F, 0F);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(container, "scaleY", 1F, 0F);
        scaleXAnim.setDuration(400);
        scaleYAnim.setDuration(400);

        ValueAnimator valueAnimator = ValueAnimator.ofInt(fromWidth, toWidth);
        valueAnimator.addUpdateListener(animation -> setViewWidth(animation));
        valueAnimator.setDuration(300);

        final AnimatorSet set = new AnimatorSet();
        // Reverse order of expand: the width narrows for 300 ms first, then both scales shrink for
        // 400 ms. Only the container is hidden at the end; this bar stays VISIBLE.
        set.play(scaleXAnim).with(scaleYAnim).after(valueAnimator);

        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                container.setVisibility(GONE);
            }


            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set.start();
        // The dismissal is reported when the shrink starts, not when it ends, with the type of the
        // most recently stored notice.
        if (callback != null && notice != null) {
            callback.onNoticeDismissed(notice.dynamicMsgType);
        }
    }

    private void setViewWidth(ValueAnimator animation) {
        if (container == null) return;
        // ValueAnimator.ofInt yields Integer values, so this cast holds for both width animations.
        int currentValue = (Integer) animation.getAnimatedValue();
        LayoutParams cur = (LayoutParams) container.getLayoutParams();
        cur.width = currentValue;
        container.setLayoutParams(cur);
    }

    public void setCallBack(NoticeCallback callBack) {
        callback = callBack;
    }

    public interface NoticeCallback {
        void onNoticeDismissed(String noticeType);
    }


}
