/*
 * Shows a top banner that slides in once attached, hides itself after five seconds unless a finger
 * is on it, and opens the customer chat screen when tapped. Attaching posts showNotice, whose
 * animation end queues message 0 on hideHandler. That handler runs hideNotice only while
 * isTouching is false; hideNotice slides the banner back up, hides it and calls removeListener.
 * onTouchEvent lets the user drag the banner upward. Releasing it past half its height calls
 * removeListener at once. Otherwise it springs back and re-arms the five-second timer.
 */
package com.mitera.bradelia.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.customer.CustomerChatActivity;
import message.handler.ChatMessageHelper;

public class CustomerNoticeView extends FrameLayout {
    SimpleDraweeView avatarView;
    MTextView titleView;
    MTextView contentView;
    View noticeView;
    ObjectAnimator showAnimator;
    private ObjectAnimator hideAnimator;
    private Context context;
    private OnViewRemoveListener removeListener;
    private float touchStartY;
    int offsetY = 0;
    long touchDownTime = 0;

    public CustomerNoticeView(Context context) {
        this(context, null);
    }

    public CustomerNoticeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomerNoticeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Because the layout is attached to this view, inflate returns this view itself. So
        // noticeView and this are the same object, and the translation animations move the whole
        // banner.
        this.noticeView = LayoutInflater.from(context).inflate(R.layout.customer_chat_notice, this);
        // Starts invisible so the banner is not seen at its resting place before the slide-in sets
        // it visible on animation start.
        this.noticeView.setVisibility(View.INVISIBLE);
        this.avatarView = noticeView.findViewById(R.id.iv_avatar);
        this.titleView = noticeView.findViewById(R.id.title_tv);
        this.contentView = noticeView.findViewById(R.id.content_tv);

        // The click is dispatched by super.onTouchEvent on release. A drag returns early in
        // onTouchEvent, so it never opens the chat.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.create().setAction("zhs-customer-service-click").send();
                CustomerChatActivity.start(context);
            }
        });
    }

    public void setData(ChatBean customService) {
        if (customService == null) return;

        // Builds a summary line from the chat bean, with the given text as the fallback.
        String previewText = ChatMessageHelper.getSummaryText(customService, "您有一条新消息");
        titleView.setText(previewText, View.GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The short delay lets the view be measured first. showNotice starts from minus the
        // measured height, which is 0 before the first measure.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                showNotice();
            }
        }, 16);
    }

    private void showNotice() {
        // Cancels a slide-in still running so two animators do not fight over translationY.
        if (showAnimator != null && showAnimator.isStarted()) {
            showAnimator.cancel();
        }
        // Slides from one full height above the resting place down to 0; with a height of 120 px
        // it runs from -120 to 0.
        showAnimator = ObjectAnimator.ofFloat(noticeView, "translationY", -noticeView.getMeasuredHeight(), 0);
        showAnimator.setDuration(500);
        showAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                noticeView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Message 0 is the auto-hide timer; the touch handling removes and re-posts this
                // same message.
                hideHandler.sendEmptyMessageDelayed(0, 5000);
            }
        });
        showAnimator.start();
    }

    private void hideNotice() {
        if (hideAnimator != null && hideAnimator.isStarted()) {
            hideAnimator.cancel();
        }
        // Mirror of the slide-in, from 0 up to minus the measured height.
        hideAnimator = ObjectAnimator.ofFloat(noticeView, "translationY", 0, -noticeView.getMeasuredHeight());
        hideAnimator.setDuration(600);
        hideAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                noticeView.setVisibility(View.INVISIBLE);
                // The banner is only hidden here; removeListener is also called by a swipe
                // dismissal, and the listener decides what removal means.
                if (removeListener != null) removeListener.onViewRemove();
            }
        });
        hideAnimator.start();
    }

    public void setOnViewRemoveListener(OnViewRemoveListener listener) {
        this.removeListener = listener;
    }

    /**
     * When the callback returns false during a touch, the message is dropped without hiding.
     * Releasing the finger posts a fresh one.
     */
    Handler hideHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (!isTouching) {
                hideNotice();
                return true;
            }
            return false;
        }
    });
    private boolean isTouching;
    private boolean isDragged = false;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return super.onTouchEvent(event);

        // Touches are ignored while the slide-out runs so a drag cannot fight the hide animation.
        if (hideAnimator != null && hideAnimator.isRunning()) return false;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN -> {
                touchDownTime = System.currentTimeMillis();
                isTouching = true;
                isDragged = false;
                offsetY = 0;
                touchStartY = event.getY();
            }
            case MotionEvent.ACTION_MOVE -> {
                final float touchYOffset = event.getY() - touchStartY;
                // getY is relative to this view, whose top moves while dragging, so the delta is
                // added to the current top. Clamping at 0 means the banner only moves up: a top of
                // 0 and a finger 30 px above its start give -30.
                offsetY = (int) (getTop() + touchYOffset);
                if (offsetY > 0) {
                    offsetY = 0;
                }
                // Moves only the top edge, which shifts the drawn content upward without a new
                // layout pass.
                setTop(offsetY);
            }
            case MotionEvent.ACTION_CANCEL -> {
                isTouching = false;
                // A cancelled gesture never reaches the spring-back, so the auto-hide is re-armed
                // here.
                hideHandler.sendEmptyMessageDelayed(0, 5000);
            }
            case MotionEvent.ACTION_UP -> {
                // The gesture counts as a drag if it moved past the touch slop or the finger
                // stayed down longer than 200 ms.
                isDragged = Math.abs(offsetY) > ViewConfiguration.get(context).getScaledTouchSlop()
                        || (System.currentTimeMillis() - touchDownTime) > 200;
                // Dismisses once dragged at least half the height; with a height of 120 px, an
                // offsetY of -60 or less dismisses.
                if (offsetY <= getMeasuredHeight() * -1 / 2F) {
                    if (removeListener != null) removeListener.onViewRemove();
                } else {
                    // The "top" property animates through setTop, returning the edge from offsetY
                    // to 0 over 300 ms.
                    ObjectAnimator translateAnim = ObjectAnimator.ofInt(this, "top", offsetY, 0);
                    translateAnim.setDuration(300);
                    translateAnim.start();
                    translateAnim.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            isTouching = false;
                            // Drops any pending hide first so only one fresh five-second timer is
                            // queued.
                            hideHandler.removeMessages(0);
                            hideHandler.sendEmptyMessageDelayed(0, 5000);
                        }
                    });
                }

                if (isDragged) {
                    // Returning before super.onTouchEvent keeps a drag from being turned into a
                    // click.
                    return false;
                } else {
                    // A tap clears the touch state and restarts the timer; super.onTouchEvent then
                    // performs the click.
                    isTouching = false;
                    hideHandler.removeMessages(0);
                    hideHandler.sendEmptyMessageDelayed(0, 5000);
                }
            }
        }
        return super.onTouchEvent(event);
    }

    public interface OnViewRemoveListener {
        void onViewRemove();
    }
}
