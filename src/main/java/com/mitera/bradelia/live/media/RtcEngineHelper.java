/*
 * Builds and holds one RtcEngine. init fills a Config from overridable getters, encodes the user
 * role and SDK version into an appInfo JSON string, lets subclasses adjust both, then creates the
 * engine with the given event listener. The Handler made in init lets subclasses move engine
 * callbacks onto its thread through postToHandler.
 */
package com.mitera.bradelia.live.media;

import android.content.Context;
import android.os.Handler;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.config.HostConfig;
import com.mitera.bradelia.data.user.UserManager;
import com.kanzhun.Config;
import com.kanzhun.FMEventListener;
import com.kanzhun.RtcEngine;

import org.json.JSONException;
import org.json.JSONObject;

public class RtcEngineHelper {
    RtcEngine engine = null;
    Context context;
    Config config = new Config();
    JSONObject appInfo;
    Handler handler;

    RtcEngineHelper(Context context) {
        this.context = context;
    }

    void init(FMEventListener adapter) {
        // Repeat calls do nothing once an engine exists. If creating the engine failed, engine
        // stays null and the next call tries again with a new Handler.
        if (engine != null) {
            return;
        }

        // The Handler binds to the looper of the thread that calls init.
        handler = new Handler();

        String server = getServerHost();
        config.appName = getAppName();
        config.imageWidth = getImageWidth();
        config.imageHeight = getImageHeight();
        config.width = getWidth();
        config.height = getHeight();
        config.framePerSecond = 15;
        config.openLoudSpeaker = true;
        config.token = "This is token to verify user legacy";
        config.userId = getUserId();

        appInfo = new JSONObject();
        try {
            // Only boss users get the audio and video flags here; the role is "boss" or "geek".
            if (UserManager.isBoss()) {
                appInfo.put("audio", true);
                appInfo.put("video", true);
            }
            appInfo.put("role", UserManager.isBoss() ? "boss" : "geek");
            appInfo.put("type", "Android");
            appInfo.put("version", getSdkVersion());
            // Runs last, so subclass puts override the defaults. A JSONException skips any
            // remaining puts, but the engine is still created.
            customizeConfig(config);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Serialized after customization, so later changes to appInfo do not reach the config
        // string.
        config.appInfo = appInfo.toString();

        config.enterRoomTimeout = 30000;

        try {
            engine = new RtcEngine(context, adapter, server, config);
            engine.OpenAVLog(false);

            if (App.get().isDebug()) {
                // Debug builds mute the local output right after the engine is created.
                engine.SetSelfOutputMute(true);//屏蔽本地音频输出
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected String getServerHost() {
        return HostConfig.getRtcServerAddress();
    }

    void postToHandler(Runnable task) {
        // Before init has run, tasks are dropped without notice.
        if (handler != null) {
            handler.post(task);
        }
    }

    protected String getUserId() {
        return String.valueOf(UserManager.getUid());
    }

    protected void customizeConfig(Config config) throws JSONException {
    }

    protected String getAppName() {
        return "bosslive";
    }

    protected int getWidth() {
        return 640;
    }

    protected int getHeight() {
        return 368;
    }

    protected int getImageWidth() {
        return 540;
    }

    protected int getImageHeight() {
        return 720;
    }

    protected int getSdkVersion() {
        return 2;
    }
}
