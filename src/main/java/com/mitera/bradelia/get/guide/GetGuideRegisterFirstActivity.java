/*
 * Shows a full-screen guide animation with a transparent status bar, and arms a skip button once
 * the animation has played past 80%. Tapping that button opens GetGuideSelectIntentActivity and
 * logs a "confirm" event. The close receiver is registered in onCreate and unregistered in
 * onDestroy. A GET_GUIDE_CLOSE_SELF broadcast finishes the screen and marks it closed by itself.
 * Any other way of leaving logs a "cancel" event when the activity is destroyed.
 */
package com.mitera.bradelia.get.guide;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.get.GetResources;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.zalsara.lbase.util.LText;
import com.mitera.bradelia.display.DisplayUtils;

import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

public class GetGuideRegisterFirstActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backButton;
    private ZPUIRoundButton skipButton;
    private LottieAnimationView animationView;
    /**
     * Only the close receiver sets this; onDestroy reads it to choose whether to log "cancel".
     */
    private boolean closedBySelf;
    /**
     * The update callback fires on every frame, so this keeps the skip listener from being
     * reassigned after the first frame past 80%.
     */
    private boolean skipReady;
    /**
     * onResume runs again after returning from another screen; without this flag, each return
     * would add another listener and replay the animation.
     */
    private boolean animStarted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(GetResources.LayoutRes.get_act_guide_first);
        initViews();
        backButton = findViewById(GetResources.IdRes.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        animationView = findViewById(GetResources.IdRes.get_guide_register_anim);
        animationView.setAnimation("lottie/get_lottie_guide.json");
        animationView.setProgress(0);
        // Clears earlier guide selections each time this first screen is created.
        GuideSelection.getInstance().clear();
        skipButton = findViewById(GetResources.IdRes.get_skip);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) skipButton.getLayoutParams();
        // Places the skip button at 70% of the screen height; a 2000 px screen gives a top margin
        // of 1400, with the cast dropping any fraction.
        params.topMargin = (int) (DisplayUtils.getScreenHeight(this) * 0.7);
        skipButton.setLayoutParams(params);
        BroadcastUtils.registerReceiver(this, closeReceiver, "GET_GUIDE_CLOSE_SELF");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!animStarted) {
            animationView.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Lottie reports progress here as a fraction from 0 to 1.
                    float p = (Float) animation.getAnimatedValue();
                    // The skip button becomes clickable once the animation is past 80%
                    if (p > 0.8 && !skipReady) {
                        skipButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                GetGuideSelectIntentActivity.start(GetGuideRegisterFirstActivity.this);
                                AnalyticsTracker.create().setAction("extension-get-testguide-button").put("p", "confirm").send();
                            }
                        });
                        skipReady = true;
                    }
                }
            });
            animationView.playAnimation();
            animStarted = true;
        }
    }

    /** 引导动画铺满全屏，状态栏透明 */
    private void initViews() {
        makeStatusBarTransparent();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BroadcastUtils.unregisterReceiver(this, closeReceiver);
        // A self-close was already handled by the broadcast sender, so only other exits count as a
        // cancel.
        if (!closedBySelf) {
            AnalyticsTracker.create().setAction("extension-get-testguide-button").put("p", "cancel").send();
        }
    }

    /**
     * Built as a field initializer, so it already exists when onCreate registers it.
     */
    private BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (LText.equal("GET_GUIDE_CLOSE_SELF", intent.getAction())) {
                closedBySelf = true;
                finish();
            }
        }
    };
}
