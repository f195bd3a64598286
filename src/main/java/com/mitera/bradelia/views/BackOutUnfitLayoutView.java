/*
 * Gives boss users an overlay that reacts to a broadcast carrying a rejected contact. On that
 * user's first such broadcast it dims the screen and shows a tip. After that, it slides the
 * separate back-out view up and hides it three seconds later. Tapping the reverse button sends the
 * stored contact to ContactActionManager; on success it hides everything and broadcasts a contact
 * refresh. Whether the tip is still pending is a per-user boolean in SP. setBackOutView must be
 * called before any broadcast or touch arrives, because inflateView only measures its argument and
 * never stores it.
 */
package com.mitera.bradelia.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.config.AppConfig;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.feature.ContactActionManager;
import com.mitera.bradelia.module.contacts.entity.manager.IRequestCallback;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.zalsara.lbase.util.SP;
import com.zalsara.lbase.util.Scale;
import com.zalsara.lbase.widget.T;

/**
 * 撤出不合适layout
 */
public class BackOutUnfitLayoutView extends LinearLayout implements View.OnClickListener {
    /**
     * Assigned only through setBackOutView. showTip, the touch listener and the success callback
     * all dereference it.
     */
    private View backOutView;
    /**
     * Holds the last contact from an ACTION_SHOW_REVERSE broadcast. While it is null, the reverse
     * button does nothing.
     */
    private ContactBean contactBean;
    private RelativeLayout rootLayout;
    private ImageView tipImage;
    /**
     * Prefix of the key; the current user id is appended at each use, so every account that
     * logs in gets its own key.
     */
    private final static String tipsShownKey = AppConfig.PACKAGE_NAME + "SP_SHOW_NEW_FUNCTION_TIPS";
    /**
     * Broadcast action the receiver listens for. It gets the same package-name prefix as the tip
     * key.
     */
    private final static String actionShowReverse = AppConfig.PACKAGE_NAME + "ACTION_SHOW_REVERSE";

    public BackOutUnfitLayoutView(Context context) {
        super(context);
    }

    public BackOutUnfitLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackOutUnfitLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBackOutView(View view) {
        this.backOutView = view;
    }

    /**
     * Non-boss users return before anything is registered or inflated, so rootLayout and tipImage
     * stay null. For boss users the bottom spacer is sized to the natural height of the passed
     * view.
     */
    public void inflateView(View backOutView) {
        if (!UserManager.isBoss()) return;
        registerReceiver();
        LayoutInflater.from(getContext()).inflate(R.layout.view_unfit_layout, this, true);
        findViewById(R.id.tv_reverse).setOnClickListener(this);
        rootLayout = (RelativeLayout) findViewById(R.id.rl_root);
        tipImage = (ImageView) findViewById(R.id.iv_tip_content);
        rootLayout.setVisibility(GONE);
        rootLayout.setOnTouchListener(touchListener);
        tipImage.setVisibility(GONE);

        View bottomView = findViewById(R.id.view_bottom);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomView.getLayoutParams();
        if (params == null) {
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
        params.height = measureHeight(backOutView);
        bottomView.setLayoutParams(params);
    }

    /**
     * UNSPECIFIED specs in both dimensions give the height the view wants with no parent limit.
     * This works even if the view has not been laid out yet.
     */
    private int measureHeight(View backOutView) {
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        backOutView.measure(width, height);
        return backOutView.getMeasuredHeight();
    }

    /**
     * On the tip path, alpha 100 of 255 dims the black background. Otherwise bottomMargin animates
     * from minus 42dp to 0 over 1000 ms. On a 3x-density screen that is minus 126px rising to 0. A
     * main-thread post then hides the view 3000 ms after the animation ends.
     */
    private void showTip() {
        if (shouldShowTip()) {
            backOutView.setVisibility(GONE);
            rootLayout.setVisibility(VISIBLE);
            tipImage.setVisibility(VISIBLE);
            rootLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.black));
            rootLayout.getBackground().mutate().setAlpha(100);
        } else {
            rootLayout.setVisibility(GONE);
            tipImage.setVisibility(GONE);
            backOutView.setVisibility(VISIBLE);
            ValueAnimator animator = ValueAnimator.ofInt(-Scale.dip2px(getContext(), 42.0F), 0);
            animator.setDuration(1000);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int height = (Integer) animation.getAnimatedValue();
                    // The cast requires backOutView to carry margin layout params from its parent.
                    // New params are made only when none are set.
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) backOutView.getLayoutParams();
                    if (params == null) {
                        params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                    params.bottomMargin = height;
                    backOutView.setLayoutParams(params);
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    App.get().getMainHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            backOutView.setVisibility(GONE);
                        }
                    }, 3000);
                }
            });
            animator.start();
        }

    }

    /**
     * The default of true means a user with no stored flag sees the tip. The flag is set false
     * after a reverse tap or an overlay touch.
     */
    private boolean shouldShowTip() {
        return SP.get().getBoolean(tipsShownKey + UserManager.getUid(), true);
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (actionShowReverse.equals(intent.getAction())) {
                // The contact is stored before the isReject check, so every matching broadcast
                // replaces it. Only a rejected contact triggers showTip.
                contactBean = (ContactBean) intent.getSerializableExtra(AppConstants.DATA_ENTITY);
                if (contactBean != null && contactBean.isReject) {
                    showTip();
                }
            }
        }
    };

    private void registerReceiver() {
        BroadcastUtils.registerReceiver(getContext(),receiver,actionShowReverse);
    }

    /**
     * inflateView registers the receiver only for boss users. This method unregisters it whatever
     * the user type.
     */
    public void unregisterReceiver() {
        if (receiver != null) {
            BroadcastUtils.unregisterReceiver(getContext(),receiver);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_reverse) {
            // With no contact received yet, there is nothing to re-accept.
            if (contactBean == null) return;
            //重新接收被拒绝的人
            ContactActionManager.getInstance().handleContactAction(getContext(),
                    contactBean,
                    3,
                    new IRequestCallback() {
                        @Override
                        public void onSuccess(Object obj) {
                            handleRejectSuccess((ContactBean) obj);
                        }

                        @Override
                        public void onFail(int errorType, String reason) {
                            // The failure reason is shown as a toast. The progress dialog is
                            // dismissed only when the host context is a BaseActivity.
                            T.ss(reason);
                            if (getContext() instanceof BaseActivity) {
                                ((BaseActivity) getContext()).dismissProgressDialog();
                            }
                        }

                        public void handleRejectSuccess(ContactBean contactBean) {
                            if (getContext() instanceof BaseActivity) {
                                ((BaseActivity) getContext()).dismissProgressDialog();
                            }
                            // Success hides the overlay and the back-out view. It then broadcasts
                            // the contact refresh action so listening screens reload.
                            rootLayout.setVisibility(GONE);
                            backOutView.setVisibility(GONE);
                            Intent refreshIntent = new Intent(AppConstants.RECEIVER_CONTACT_REFRESH_ACTION);
                            BroadcastUtils.sendBroadcast(getContext(),refreshIntent);
                        }
                    },
                    true);
            // The flag is cleared as soon as the request is issued, without waiting for the
            // result. The tip never shows again for this user, whatever the outcome.
            SP.get().putBoolean(tipsShownKey + UserManager.getUid(), false);
        }
    }

    /**
     * On the first touch while the tip is pending, this hides the tip and back-out view and makes
     * the background fully transparent. rootLayout stays visible, and the tip is recorded as seen.
     * Later touches hide rootLayout itself. Returning false leaves the event unconsumed, so the
     * view gets no further events of that gesture.
     */
    private final View.OnTouchListener touchListener = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (shouldShowTip()) {
                backOutView.setVisibility(GONE);
                tipImage.setVisibility(GONE);
                rootLayout.getBackground().mutate().setAlpha(0);
                SP.get().putBoolean(tipsShownKey + UserManager.getUid(), false);
            } else {
                rootLayout.setVisibility(GONE);
                backOutView.setVisibility(GONE);
            }
            return false;
        }
    };
}
