/*
 * Single shared receiver that opens the machine verification screen when the verify action is
 * broadcast. It acts only while the user is logged in. onReceive filters in this order: session
 * status, then the top activity, then the stored token. The flags verifying and verifyTime are set
 * from outside and stop repeated broadcasts from stacking screens: a broadcast starts the activity
 * only when no verification is running and its timestamp is newer than the last one recorded.
 */
package com.mitera.bradelia.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.pub.entity.LOGIN_STATUS;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.launcher.LauncherPopActivity;
import com.mitera.bradelia.module.launcher.WelcomeActivity;
import com.mitera.bradelia.module.login.activity.MachineVerifyActivity;
import com.mitera.bradelia.utils.SessionUtils;
import com.zalsara.lbase.util.L;
import com.lordera.ui.ToastUtils;
import com.mitera.bradelia.common.launch.ActivityUtils;

public class MachineVerifyRecerver extends BroadcastReceiver {
    private static MachineVerifyRecerver instance = new MachineVerifyRecerver();
    /**
     * Set through setVerifying. While it is true, broadcasts do not start another verification
     * screen.
     */
    private boolean verifying = false;
    /**
     * A broadcast's DATA_LONG value must be strictly greater than this. The field starts at 0, so
     * a broadcast without the extra (which defaults to 0) never starts the screen until verifyTime
     * is made negative.
     */
    private long verifyTime;

    private MachineVerifyRecerver() {
    }

    public static MachineVerifyRecerver getInstance() {
        return instance;
    }

    public void register(Context context) {
        // Registered on the context directly rather than locally, so the action can arrive from
        // other processes of this app.
        IntentFilter filter = new IntentFilter(AppConstants.RECEIVER_MACHINE_VERIFY_ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(this, filter);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (SessionUtils.getStatus() != LOGIN_STATUS.LOGIN) {
            L.d("verify", "===MachineVerifyRecerver======后台return");
            return;
        }

        // Skips the launch screens. The match is a substring test of each screen's simple class
        // name against the top activity name.
        String topActivityName = ActivityUtils.getTopActivityName(App.get());
        if (topActivityName.contains(WelcomeActivity.class.getSimpleName())
                || topActivityName.contains(LauncherPopActivity.class.getSimpleName())) return;

        if (!TextUtils.isEmpty(UserManager.getToken())) {
            long time = intent.getLongExtra(AppConstants.DATA_LONG, 0);
            intent.getIntExtra(AppConstants.DATA_INT, 0);
            intent.getStringExtra(AppConstants.DATA_STRING);
            // Example: with verifyTime at 1000, a broadcast carrying 1000 is ignored and one
            // carrying 1001 opens the screen, provided verifying is false.
            if (!verifying && time > verifyTime) {
                MachineVerifyActivity.start(context);
            }

        } else {
            // Without a stored token, only the broadcast's message text is shown, as a toast.
            ToastUtils.showText(context, intent.getStringExtra(AppConstants.DATA_STRING));
        }
    }

    public void setVerifying(boolean verifying) {
        this.verifying = verifying;
    }

    public void setVerifyTime(long verifyTime) {
        this.verifyTime = verifyTime;
    }
}
