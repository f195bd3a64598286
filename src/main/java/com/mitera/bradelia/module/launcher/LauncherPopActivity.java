/*
 * Full-screen launch advert that counts down from the advert's showTime and then hands control to
 * LaunchPipeline.routeToTarget. A Handler message ticks once per second and updates the countdown
 * text. Tapping the skip text forces the last tick. Tapping the image when logged in with a target
 * opens MainActivity with that target. The jumped flag keeps routing from happening twice.
 */
package com.mitera.bradelia.module.launcher;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.startup.pipeline.LaunchPipeline;
import com.mitera.bradelia.module.launcher.entity.ScreenAdvertBean;
import com.mitera.bradelia.module.main.activity.MainActivity;
import com.mitera.bradelia.utils.StatusBarUtils;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;

public class LauncherPopActivity extends BaseActivity implements View.OnClickListener {

    private boolean jumped = false;
    private ScreenAdvertBean advertBean;
    private int remanderSeconds;
    private MTextView nextView;
    /**
     * Each tick shows the current value and then decrements it. With showTime 0 the default of 3
     * displays 3, 2, 1, 0 one second apart, and routing happens on the tick that shows 0, when the
     * counter drops to -1.
     */
    private Handler countdownHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            nextView.setText("" + (remanderSeconds--) + "");
            if (remanderSeconds < 0) {
                if (!jumped) {
                    LaunchPipeline.routeToTarget(LauncherPopActivity.this, getIntent(), null);
                    jumped = true;
                }
            } else {
                countdownHandler.sendEmptyMessageDelayed(0, 1000);
            }
            return true;
        }
    });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        advertBean = (ScreenAdvertBean) intent.getSerializableExtra(AppConstants.DATA_ENTITY);
        // Without advert data the activity routes at once and never sets a layout or starts the
        // countdown.
        if (advertBean == null) {
            LaunchPipeline.routeToTarget(this, intent, null);
            return;
        }
        remanderSeconds = advertBean.showTime <= 0 ? 3 : advertBean.showTime;
        setContentView(R.layout.activity_launcher_pop);
        StatusBarUtils.setTransparentStatusBar(getWindow());
        SimpleDraweeView popView = findViewById(R.id.iv_pop_view);
        popView.setOnClickListener(this);
        nextView = findViewById(R.id.tv_next);
        nextView.setOnClickListener(this);
        popView.setImageURI(StringUtils2.toUri(advertBean.photo));
        // The first tick is sent with no delay so the number appears immediately.
        countdownHandler.sendEmptyMessage(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_pop_view:
                if (UserManager.isLoggedIn()) {
                    if (!LText.empty(advertBean.target)) {
                        // Setting jumped and removing queued ticks stops the countdown from also
                        // routing after the target is opened.
                        jumped = true;
                        remanderSeconds = 0;
                        countdownHandler.removeMessages(0);
                        Intent intent = new Intent(this, MainActivity.class);
                        intent.putExtra(AppConstants.DATA_ZP_URL, advertBean.target);
                        ActivityUtils.startActivityWithFinish(this, intent,true);
                    }
                }
                break;
            case R.id.tv_next:
                // Skip sets the counter to 0 and runs one tick at once, which shows 0, drops the
                // counter below zero and routes unless a jump already happened.
                remanderSeconds = 0;
                countdownHandler.removeMessages(0);
                countdownHandler.sendEmptyMessage(0);
                break;
        }

    }
}
