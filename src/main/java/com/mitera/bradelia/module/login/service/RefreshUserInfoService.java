/*
 * Each start creates a fresh LoginHelper, gives it a callback that stops the service, and calls
 * builder; the service binds to nothing and is not restarted if killed.
 */
package com.mitera.bradelia.module.login.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.mitera.bradelia.module.login.userinfo.LoginHelper;

/**
 * 登录后在后台重新拉取一次当前身份的用户资料（LoginHelper 按身份选加载器），结束后自停
 */
public class RefreshUserInfoService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        LoginHelper helper = new LoginHelper();
        helper.setCallback(new LoginHelper.LoginCallback() {
            @Override
            public void onResult(boolean success, String errorMessage) {
                // stopSelf with startId stops only if no later start has arrived, so an
                // overlapping refresh keeps the service alive.
                if (!success) {
                    stopSelf(startId);
                }
            }

            @Override
            public void onFinish() {
                stopSelf(startId);
            }
        });
        helper.builder();
        return START_NOT_STICKY;
    }
}
