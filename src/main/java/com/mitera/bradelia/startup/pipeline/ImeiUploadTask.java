/*
 * Runs on the work handler: it connects the chat service, then reads the device id and posts it in
 * a request whose callbacks do nothing. The upload is fire-and-forget, so execute returns true
 * immediately and the next task never waits on the network.
 */
package com.mitera.bradelia.startup.pipeline;

import android.Manifest;
import android.content.Context;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.utils.permission.PermissionRequester;
import com.zalsara.lbase.util.L;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import message.chat.ChatManager;
import net.bradelia.api.EmptyResponse;
import net.bradelia.api.PostIMEIRequest;
import net.bradelia.base.ApiRequestCallback;

/**
 * 获取并上传设备IMEI任务
 */
public class ImeiUploadTask extends StartupTask {
    ImeiUploadTask(Handler handler) {
        super(handler);
    }

    @Override
    boolean execute(Object[] params) {
        Context context = App.getAppContext();
        ChatManager.getInstance().connect();
        // 上传Imei
        requestImei(context);
        return true;
    }

    private void requestImei(Context context) {
        try {
            // Without READ_PHONE_STATE the id is not read and nothing is sent.
            if(!PermissionRequester.hasPermissions(context, Manifest.permission.READ_PHONE_STATE)){
                return;
            }
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();

            // A null or empty id also skips the request.
            if (TextUtils.isEmpty(imei))
                return;

            PostIMEIRequest requestPostImei = new PostIMEIRequest(new ApiRequestCallback<EmptyResponse>(){
                @Override
                public void onSuccess(RequestExtras<EmptyResponse> result) {
                    //nothing
                }

                @Override
                public void onComplete() {
                    //nothing
                }

                @Override
                public void onFailed(HttpError error) {
                    //nothing
                }
            });
            requestPostImei.imei = imei;
            HttpLauncher.execute(requestPostImei);
        } catch (Throwable e) {
            L.d("RequestWork", "获取IMEI码异常", e);
        }
    }
}
