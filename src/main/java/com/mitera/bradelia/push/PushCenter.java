/*
 * Singleton that picks push services for the device, owns the resulting PushChannel set, reports
 * tokens to the server and relays messages to the configured PushListener. init must run first. It
 * stores the Application and PushConfig, then derives a push type from Build brand and
 * manufacturer plus OPPO and vivo SDK checks. A Huawei result is refined by EMUI API level and the
 * installed com.huawei.hwid version, and the channel set is built once. The bulk channel methods
 * do nothing before init; channels and receivers call back into registerToken, deliverMessage and
 * deliverExtras.
 */
package com.mitera.bradelia.push;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.zalsara.lbase.LBase;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LText;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.vivo.push.d_2;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.bradelia.api.RegisterTokenRequest;
import net.bradelia.api.RegisterTokenResponse;
import net.bradelia.base.ApiRequestCallback;

public class PushCenter {
    // 小米推送
    public static final int PUSH_TYPE_XIAOMI = 1;
    /**
     * Used when no vendor service is detected. It is still served by the Xiaomi channel, but its
     * tokens are reported with config.localTypeCode.
     */
    public static final int PUSH_TYPE_LOCAL = 2;
    // 华为push
    public static final int PUSH_TYPE_HUAWEI = 3;
    // 华为push（低版本）
    public static final int PUSH_TYPE_HUAWEI_FALLBACK = 4;
    // OPPO push
    public static final int PUSH_TYPE_OPPO = 5;
    // VIVO push
    public static final int PUSH_TYPE_VIVO = 6;
    // 魅族 push
    public static final int PUSH_TYPE_MIZU = 7;

    /**
     * Created eagerly and reachable only through getInstance, but every field stays unset until
     * init runs.
     */
    private static PushCenter instance = new PushCenter();

    private PushConfig config;

    private Application application;

    private Set<PushChannel> channels;

    /**
     * Last reported token, passed to unregister; it is reset to null when its own report fails.
     */
    private String token;

    /**
     * Stays -1 until initChannels runs. registerToken reads it to choose sysType, and
     * isSystemPushType tests it.
     */
    private int pushType = -1;

    private PushCenter() {

    }

    public static PushCenter getInstance() {
        return instance;
    }

    public void init(Application application, PushConfig config) {
        this.application = application;
        this.config = config;

        initChannels();
    }

    private void initChannels() {
        // 获取此系统支持的推荐推送类型
        pushType = adjustPushType(suggestPushType());
        L.d("push", "===============local push suggestPushType:" + pushType);

        // The set is built only once. A second init replaces application and config and recomputes
        // pushType, but keeps the existing channels.
        if (channels == null) {
            channels = new HashSet<>();

            // Example: an OPPO device gets both the OPPO and Xiaomi channels, so registerChannels
            // registers with both and two tokens can be reported, each with its own type.
            switch (pushType) {

                case PUSH_TYPE_HUAWEI:
                case PUSH_TYPE_HUAWEI_FALLBACK:
                    channels.add(new HuaweiPushChannel(application));
                    break;

                case PUSH_TYPE_OPPO:
                    channels.add(new OppoPushChannel(application));
                    channels.add(new XiaomiPushChannel(application));
                    break;

                case PUSH_TYPE_VIVO:
                    channels.add(new VivoPushChannel(application));
                    channels.add(new XiaomiPushChannel(application));
                    break;

                case PUSH_TYPE_MIZU:
                    channels.add(new XiaomiPushChannel(application));
                    channels.add(new MeizuPushChannel(application));
                    break;

                case PUSH_TYPE_XIAOMI:
                case PUSH_TYPE_LOCAL:
                    channels.add(new XiaomiPushChannel(application));
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 上报给服务端
     *
     * @param pushType
     * @param token
     */
    public void registerToken(final int pushType, final String token) {
        L.d("push", "========registerToken pushType:" + pushType + "tolen:" + token);

        // Stored before the request is sent, so unregisterChannels sees the newest token even
        // while its report is still pending.
        this.token = token;

        RegisterTokenRequest request = new RegisterTokenRequest(new ApiRequestCallback<RegisterTokenResponse>() {
            @Override
            public void onSuccess(RequestExtras<RegisterTokenResponse> extras) {
                L.d("push", "========registerToken success=======");
            }

            @Override
            public void onFailed(HttpError error) {
                // Clears the token only if no newer one replaced it in the meantime. Example: OPPO
                // reports A, Xiaomi then reports B, and A's request fails; token is B, so it is
                // kept.
                if (LText.equal(PushCenter.this.token, token)) {
                    PushCenter.this.token = null;
                }
            }

            @Override
            public void onComplete() {

            }
        });

        request.token = token;
        // sysType follows the device-level type chosen in initChannels, not the pushType argument.
        // On an OPPO device a Xiaomi token is sent with sysType 4 and the Xiaomi type code. Other
        // device types leave sysType unset.
        switch (PushCenter.this.pushType) {
            case PUSH_TYPE_VIVO:
                request.sysType = "5";
                break;
            case PUSH_TYPE_OPPO:
                request.sysType = "4";
                break;
            case PUSH_TYPE_MIZU:
                request.sysType = "6";
                break;
            default:
                break;
        }
        // type follows the push type the caller passes in. The Xiaomi, Huawei and local codes come
        // from PushConfig, so for those cases config must already be set by init; OPPO, vivo and
        // Meizu use literal codes.
        switch (pushType) {
            case PUSH_TYPE_XIAOMI:
                request.type = "" + config.xiaomiTypeCode;
                break;
            case PUSH_TYPE_HUAWEI_FALLBACK:
                request.type = "" + config.huaweiFallbackTypeCode;
                break;
            case PUSH_TYPE_HUAWEI:
                request.type = "" + config.huaweiTypeCode;
                break;
            case PUSH_TYPE_LOCAL:
                request.type = "" + config.localTypeCode;
                break;
            case PUSH_TYPE_OPPO:
                request.type = "8";
                break;
            case PUSH_TYPE_VIVO:
                request.type = "9";
                break;
            case PUSH_TYPE_MIZU:
                request.type = "10";
                break;
            default:
                break;
        }
        request.version = LBase.getVersion();
        L.d("push", "========request=======server suggestPushType:" + request.type + " :" + request.token);

        HttpLauncher.execute(request);
    }

    public void deliverMessage(int pushType, String message) {
        // The message is dropped silently if init has not run or no listener was configured; the
        // listener is optional.
        if (config != null && config.listener != null) {
            config.listener.onPushMessage(pushType, message);
        }
    }

    public void deliverExtras(int pushType, Map<String, String> extras) {
        if (config != null && config.listener != null) {
            config.listener.onPushExtras(pushType, extras);
        }
    }

    public PushConfig getConfig() {
        return config;
    }

    /**
     * Calls register on each channel in HashSet iteration order, which is not defined.
     */
    public void registerChannels() {
        if (application == null || config == null) {
            return;
        }

        if (channels == null) {
            return;
        }

        for (PushChannel channel : channels) {
            channel.register();
        }
    }

    /**
     * Passes the last stored token, which is null if none arrived or its report failed. The
     * Xiaomi, OPPO, vivo and Meizu channels all ignore this argument.
     */
    public void unregisterChannels() {
        if (application == null || config == null) {
            return;
        }

        if (channels == null) {
            return;
        }

        for (PushChannel channel : channels) {
            channel.unregister(token);
        }
    }

    /**
     * setEnabled is empty in the Xiaomi, OPPO, vivo and Meizu channels.
     */
    public void setChannelsEnabled(boolean enabled) {
        if (application == null || config == null) {
            return;
        }

        if (channels == null) {
            return;
        }

        for (PushChannel channel : channels) {
            channel.setEnabled(enabled);
        }
    }


    public void clearNotifications() {
        if (application == null || config == null) {
            return;
        }

        if (channels == null) {
            return;
        }

        for (PushChannel channel : channels) {
            channel.clearNotifications();
        }
    }

    /**
     * bindActivity is empty in the Xiaomi, OPPO, vivo and Meizu channels.
     */
    public void bindActivity(Activity activity) {
        if (application == null || config == null) {
            return;
        }

        if (channels == null) {
            return;
        }

        for (PushChannel channel : channels) {
            channel.bindActivity(activity);
        }
    }

    /**
     * Of the Xiaomi, OPPO, vivo and Meizu channels, only OppoPushChannel does anything on pause.
     */
    public void pauseChannels() {
        if (application == null || config == null) {
            return;
        }

        if (channels == null) {
            return;
        }

        for (PushChannel channel : channels) {
            channel.pause();
        }
    }

    /**
     * 获取此系统支持的推荐推送类型
     *
     * @return
     */
    private int suggestPushType() {
        // Brand and manufacturer are upper-cased so the comparisons below ignore case. An empty
        // value is left as it is and matches no brand.
        String brand = Build.BRAND;
        String manufacturer = Build.MANUFACTURER;

        if (!LText.empty(brand)) {
            brand = brand.toUpperCase();
        }

        if (!LText.empty(manufacturer)) {
            manufacturer = manufacturer.toUpperCase();
        }

        // Vendors other than Xiaomi are detected only when the running package is
        // com.mitera.bradelia; any other package gets either Xiaomi or local.
        if (LBase.getPackageName().equals("com.mitera.bradelia")) {
            if (LText.equal(brand, "XIAOMI") || LText.equal(manufacturer, "XIAOMI")) {
                return PUSH_TYPE_XIAOMI;
            } else if (LText.equal(brand, "HONOR") || LText.equal(manufacturer, "HUAWEI")) {
                return PUSH_TYPE_HUAWEI;
            } else if (com.heytap.mcssdk.a_2.c(application)) {
                return PUSH_TYPE_OPPO;
            } else if (d_2.a(LBase.getContext()).c()) {
                return PUSH_TYPE_VIVO;
            } else if (LText.equal(brand, "MEIZU") || LText.equal(manufacturer, "MEIZU")) {
                return PUSH_TYPE_MIZU;
            }
        } else {
            if (LText.equal(brand, "XIAOMI") || LText.equal(manufacturer, "XIAOMI")) {
                return PUSH_TYPE_XIAOMI;
            }
        }

        return PUSH_TYPE_LOCAL;
    }

    /**
     * True only for XIAOMI and full HUAWEI. HUAWEI_FALLBACK, OPPO, vivo, Meizu and LOCAL give
     * false, as does -1 before init.
     */
    public boolean isSystemPushType() {
        return pushType == PUSH_TYPE_XIAOMI || pushType == PUSH_TYPE_HUAWEI;
    }

    /**
     * Only XIAOMI, LOCAL and HUAWEI are acted on here; any other type is returned unchanged.
     */
    private int adjustPushType(int suggestPushType) {
        if (suggestPushType == PUSH_TYPE_XIAOMI || suggestPushType == PUSH_TYPE_LOCAL) {
            // Tags MiPushReceiver so that later Xiaomi callbacks are reported with this type.
            MiPushReceiver.pushType = suggestPushType;
        } else if (suggestPushType == PUSH_TYPE_HUAWEI) {
            int emuiApiLevel = 0;
            int hwidVersionCode = 0;

            try {
                // android.os.SystemProperties is not part of the public SDK, so it is read by
                // reflection. Any failure, including a missing or non-numeric property, leaves
                // emuiApiLevel at 0.
                Class<?> cls = Class.forName("android.os.SystemProperties");
                Method getMethod = cls.getDeclaredMethod("get", new Class<?>[]{String.class});
                emuiApiLevel = Integer.parseInt((String) getMethod.invoke(cls, "ro.build.hw_emui_api_level"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            PackageManager packageManager = application.getPackageManager();
            try {
                // If com.huawei.hwid is not installed, hwidVersionCode stays 0.
                PackageInfo packageInfo = packageManager.getPackageInfo("com.huawei.hwid", 0);
                hwidVersionCode = packageInfo == null ? 0 : packageInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // Both thresholds must hold for full HUAWEI. For example, level 9 with version 2041300
            // gives HUAWEI, while level 8, or version 2041299, gives HUAWEI_FALLBACK; the result
            // is also stored in HwPushService.pushType.
            if (emuiApiLevel >= 9 && hwidVersionCode >= 2041300) {
                suggestPushType = PUSH_TYPE_HUAWEI;
            } else {
                suggestPushType = PUSH_TYPE_HUAWEI_FALLBACK;
            }

            HwPushService.pushType = suggestPushType;
            L.d("push", "====getRealSuggestPushType PUSH_TYPE_HW==========emuiApiLevel:" + emuiApiLevel + " hwid:" + hwidVersionCode
                                                                            + " sdk:" + Build.VERSION.SDK_INT);
        }
        return suggestPushType;
    }
}
