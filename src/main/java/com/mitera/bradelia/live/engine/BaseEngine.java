/*
 * Builds and owns one RtcEngine instance from a shared Config, for subclasses to drive. initEngine
 * fills the Config from overridable getters and user data, assembles the appInfo JSON, and lets
 * the configure hook adjust settings before the engine is constructed. It also creates the Handler
 * that postToHandler uses, so nothing can be posted before initEngine has run.
 */
package com.mitera.bradelia.live.engine;

import android.content.Context;
import android.os.Handler;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.config.HostConfig;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.utils.DeviceUtils;
import com.kanzhun.Config;
import com.kanzhun.FMEventListener;
import com.kanzhun.RtcEngine;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseEngine {
    Context context;

    JSONObject appInfoJson;

    RtcEngine rtcEngine = null;

    /**
     * Subclasses write into this same instance, both before initEngine (render settings) and later
     * (room id on join).
     */
    Config config = new Config();
    /**
     * Stays null until initEngine runs, and while it is null postToHandler discards whatever it is
     * given.
     */
    Handler handler;

    BaseEngine(Context context) {
        this.context = context;
    }

    /**
     * Called inside initEngine before appInfoJson is serialised, so an override can still change
     * the config or add keys to appInfoJson. A JSONException thrown here is caught by initEngine.
     */
    protected void configure(Config config) throws JSONException {
    }

    /**
     * The four size getters feed config.width/height and config.imageWidth/imageHeight directly;
     * subclasses override them to change the sizes.
     */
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

    protected String getAppName() {
        return "bosslive";
    }

    private String getUserId() {
        return String.valueOf(UserManager.getUid());
    }

    protected String getHost() {
        return HostConfig.getRtcServerAddress();
    }

    private int getProtocolVersion() {
        return 2;
    }

    /**
     * Does nothing while rtcEngine is non-null. If construction fails, rtcEngine stays null, so
     * the next call rebuilds everything from scratch.
     */
    void initEngine(FMEventListener listener) {
        if (this.rtcEngine == null) {
            // The no-argument Handler binds to the calling thread's Looper, so this must run on a
            // Looper thread, and posted work runs there.
            this.handler = new Handler();
            String host = getHost();
            this.config.appName = getAppName();
            this.config.imageWidth = getImageWidth();
            this.config.imageHeight = getImageHeight();
            this.config.width = getWidth();
            this.config.height = getHeight();
            Config config = this.config;
            config.framePerSecond = 15;
            config.openLoudSpeaker = true;
            config.token = "This is token to verify user legacy";
            config.userId = getUserId();
            try {
                JSONObject extJson = new JSONObject();
                extJson.put("clientVersion", DeviceUtils.getVersionName());
                this.config.ext = extJson.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            this.appInfoJson = new JSONObject();
            try {
                if (UserManager.isBoss()) {
                    this.appInfoJson.put("audio", true);
                    this.appInfoJson.put("video", true);
                }
                this.appInfoJson.put("role", UserManager.isBoss() ? "boss" : "geek");
                this.appInfoJson.put("type", "Android");
                this.appInfoJson.put("version", getProtocolVersion());
                // Runs after the role and type keys are set but before appInfo is serialised two
                // steps below.
                configure(this.config);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            this.config.appInfo = this.appInfoJson.toString();
            Config engineConfig = this.config;
            engineConfig.enterRoomTimeout = 30000;
            try {
                // Any exception is only printed and leaves rtcEngine null, which is why callers
                // test for null after calling this.
                this.rtcEngine = new RtcEngine(this.context, listener, host, engineConfig);
                this.rtcEngine.OpenAVLog(false);
                if (App.get().isDebug()) {
                    this.rtcEngine.SetSelfOutputMute(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    void postToHandler(Runnable runnable) {
        Handler handler = this.handler;
        if (handler != null) {
            handler.post(runnable);
        }
    }
}
