/*
 * Shows a notice banner that slides down into view after the view is attached, hides itself again
 * after a 5 second timer, and tells a remove listener when it is gone. slideIn starts the timer
 * when it ends, hideHandler runs slideOut when the timer fires, and slideOut calls the listener.
 * While the banner is touched, onTouchEvent lets it be dragged upward. Releasing it past half its
 * height removes it at once, and a shorter drag snaps it back and restarts the timer. A tap opens
 * the company shielding screen unless the touch counted as a drag or long press.
 */
package com.mitera.bradelia.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.my.activity.privacy.ShieldCompanyActivity;
import com.zalsara.lbase.util.LList;

public class AppSecretNoticeView extends FrameLayout {

    private Context context;
    View noticeView;
    MTextView contentText;
    private ViewRemoveListener viewRemoveListener;
    /**
     * True from ACTION_DOWN until the touch is cancelled or the snap-back ends; while true, a
     * pending hide message does nothing.
     */
    private boolean touching;
    /**
     * Set on ACTION_UP and read by the click listener, so a drag or long press does not also open
     * the settings screen.
     */
    private boolean swipeDismissed = false;
    /**
     * Current top of this view during a drag, in pixels, never above 0 because ACTION_MOVE clamps
     * it.
     */
    int offsetY = 0;
    long downTime = 0;
    private ObjectAnimator slideOutAnimator;//上滑消失
    ObjectAnimator slideInAnimator;//下滑出现

    Handler hideHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Returning false drops the message, so the hide is skipped during a touch or after
            // detaching until a new timer is posted.
            if (!touching && isAttachedToWindow()) {
                //滑出
                slideOut();
                return true;
            }
            return false;
        }
    });

    public AppSecretNoticeView(Context context) {
        this(context, null);
    }

    public AppSecretNoticeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppSecretNoticeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        noticeView = LayoutInflater.from(context).inflate(R.layout.view_app_secret_notice, this);
        noticeView.setVisibility(View.INVISIBLE);

        contentText = noticeView.findViewById(R.id.content_tv);
    }


    /**
     * Uses the first article's description when the chat message has one, otherwise the fixed
     * notice text.
     */
    public void setData(ChatBean chatBean) {
        if (chatBean != null && chatBean.message != null && chatBean.message.messageBody != null && !LList.isEmpty(chatBean.message.messageBody.articleList)) {
            contentText.setText(chatBean.message.messageBody.articleList.get(0).description);
        } else {
            contentText.setText("已为您屏蔽相关的公司，您可前往隐私设置中查看");
        }

        noticeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking removes the banner through the listener and then opens the shielding
                // settings screen.
                if (!swipeDismissed) {
                    if (viewRemoveListener != null) {
                        viewRemoveListener.onViewRemove();
                    }
                    ActivityUtils.startActivity(context, new Intent(context, ShieldCompanyActivity.class));
                }
            }
        });
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // slideIn takes its distance from getMeasuredHeight, which stays 0 until the view has been
        // measured, so it runs in a later post rather than in this callback.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                //滑进
                slideIn();
            }
        }, 16);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops any pending 5 second hide messages once the view leaves the window.
        hideHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    private void slideIn() {
        // Cancels a slide-in that is still running before a new animator replaces it.
        if (slideInAnimator != null && slideInAnimator.isStarted()) {
            slideInAnimator.cancel();
        }
        // Moves the notice from one full height above its place down to 0; for a height of 120
        // that is -120 to 0 over 500 ms.
        slideInAnimator = ObjectAnimator.ofFloat(noticeView, "translationY", -noticeView.getMeasuredHeight(), 0);
        slideInAnimator.setDuration(500);
        slideInAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                noticeView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The automatic hide is scheduled only once the banner is fully shown.
                hideHandler.sendEmptyMessageDelayed(0, 5000);
            }
        });
        slideInAnimator.start();
    }


    private void slideOut() {
        if (slideOutAnimator != null && slideOutAnimator.isStarted()) {
            slideOutAnimator.cancel();
        }
        // Reverses the slide-in, from 0 to minus the measured height, and then hides the notice
        // and notifies the listener.
        slideOutAnimator = ObjectAnimator.ofFloat(noticeView, "translationY", 0, -noticeView.getMeasuredHeight());
        slideOutAnimator.setDuration(600);
        slideOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                noticeView.setVisibility(View.INVISIBLE);
                if (viewRemoveListener != null) {
                    viewRemoveListener.onViewRemove();
                }
            }
        });
        slideOutAnimator.start();
    }


    public void setOnViewRemoveListener(ViewRemoveListener listener) {
        this.viewRemoveListener = listener;
    }

    public interface ViewRemoveListener {
        void onViewRemove();
    }

    private float downY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        if (!isEnabled()) {
            return false;
        }
        // Touches are ignored while the banner is already sliding out.
        if (slideOutAnimator != null && slideOutAnimator.isRunning()) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downTime = System.currentTimeMillis();
                touching = true;
                swipeDismissed = false;
                offsetY = 0;
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // a drag or a long press suppresses the click
                swipeDismissed = Math.abs(offsetY) > (ViewConfiguration.get(context).getScaledTouchSlop())
                        || (System.currentTimeMillis() - downTime > 200);

                // With a height of 120 the limit is -60, so an offset of -40 snaps back and an
                // offset of -80 removes the banner.
                if (offsetY > -1f * getMeasuredHeight() / 2) {
                    //拉回原来位置
                    ObjectAnimator translation = ObjectAnimator.ofInt(this, "top", offsetY, 0);
                    translation.setDuration(300);
                    translation.start();
                    translation.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            touching = false;
                            // The snap-back restarts the 5 second hide timer when it finishes.
                            hideHandler.sendEmptyMessageDelayed(0, 5000);
                        }
                    });
                } else {
                    if (viewRemoveListener != null) {
                        viewRemoveListener.onViewRemove();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // dy is negative for an upward move; with a top of 0, a down position of 50 and a
                // current y of 20, the top becomes -30.
                float dy = event.getY() - downY;
                offsetY = (int) (getTop() + dy);
                if (offsetY > 0) {
                    offsetY = 0;
                }
                this.setTop(offsetY);
                break;
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                // A cancelled touch restarts the hide timer without snapping the banner back.
                hideHandler.sendEmptyMessageDelayed(0, 5000);
                break;
        }
        return true;
    }

}
