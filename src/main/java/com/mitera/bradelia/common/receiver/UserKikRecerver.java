/*
 * Single shared receiver for the login-error action sent through LocalBroadcastManager. If the
 * user is logged in, UserManager.logout is called with the message carried in DATA_STRING.
 * Otherwise that message is only shown as a toast. register must run before such broadcasts are
 * delivered.
 */
package com.mitera.bradelia.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.lordera.ui.ToastUtils;

public class UserKikRecerver extends BroadcastReceiver {
    private static UserKikRecerver instance = new UserKikRecerver();
    private boolean kicked = false;

    private UserKikRecerver() {
    }

    public static UserKikRecerver getInstance() {
        return instance;
    }

    public void register(Context context) {
        LocalBroadcastManager.getInstance(context).registerReceiver(this,
                new IntentFilter(AppConstants.RECEIVER_LOGIN_ERROR_ACTION));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (UserManager.isLoggedIn()) {
            UserManager.logout(context, true, intent.getStringExtra(AppConstants.DATA_STRING));
        } else {
            ToastUtils.showText(context, intent.getStringExtra(AppConstants.DATA_STRING));
        }
    }

}
