/*
 * Shows a full-screen guide about connecting a WeChat account for notifications, with a close
 * button and a button that opens the WeChat notification flow. showGuideIfNeeded decides whether
 * to launch it, using a remote switch, a stored setting and the time it was last shown, which is
 * stored per user role and user id.
 */
package com.mitera.bradelia.module.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.SwitchManager;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.common.share.ShareHelper;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.my.activity.WechatGuideSettingsActivity;
import com.zalsara.lbase.util.SP;

public class WechatGuideActivity extends BaseActivity {

    /**
     * Launches the guide only when switch 35 is on, settings[1] equals 1, and the guide has never
     * been shown or was last shown more than 14 whole days ago.
     */
    public static void showGuideIfNeeded(Context context) {
        if (!SwitchManager.isSwitch35On()) {
            return;
        }

        int[] settings = WechatGuideSettingsActivity.newSettings();
        WechatGuideSettingsActivity.loadSettings(settings);

        boolean switchMsgNotify = settings[1] == 1;

        if (switchMsgNotify) {
            // Including both role and uid means each role of the same account keeps its own time
            // of last showing.
            String key = "key_show_guide_time_" + UserManager.getUserRole() + "_" + UserManager.getUid();
            long lastTime = SP.get().getLong(key);
            long currentTime = System.currentTimeMillis();
            long diff = currentTime - lastTime;

            // Integer division drops partial days: 14 days 23 hours gives 14, which does not pass
            // the > 14 check, so at least 15 full days must pass.
            long diffDays = diff / (24 * 60 * 60 * 1000);
            boolean needShow = false;

            // 从未展示过，或距上次展示已超过14天
            if (lastTime == 0) {
                needShow = true;
            } else if (diffDays > 14) {
                needShow = true;
            }

            if (needShow) {
                Intent intent = new Intent(context, WechatGuideActivity.class);
                ActivityUtils.startActivityWithAnim(context, intent, 3);
                // The time is saved when the guide is launched, not when it is closed, so the
                // 14-day wait starts from each showing.
                SP.get().putLong(key, System.currentTimeMillis());
                AnalyticsTracker.create().setAction("guide-connect-wechat").put("p", "1").send();
            }
        }
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_guide);

        View closeButton = findViewById(R.id.closeButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.finishActivity(WechatGuideActivity.this, 3);
                AnalyticsTracker.create().setAction("close-guide").put("p", "1").send();
            }
        });

        ImageView imageView = findViewById(R.id.tipsImage);
        // Picks the geek or boss image from the current user's role.
        imageView.setImageDrawable(ContextCompat.getDrawable(this, UserManager.isGeek() ? R.drawable.wechat_geek2 : R.drawable.wechat_boss2));

        View openWechatNotificationButton = findViewById(R.id.openWechatNotificationButton);
        openWechatNotificationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareHelper.openWechatNotification(WechatGuideActivity.this, 1);
                AnalyticsTracker.create().setAction("connect-wechat-click").put("p", "1").send();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and closes the screen through the same finish call as the close button,
        // but without the close-guide event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityUtils.finishActivity(WechatGuideActivity.this, 3);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
