/*
 * Supplies the app's identity and runtime values through the AppConfig interface it implements.
 * Each getter forwards to an app-level helper such as UserManager, DeviceUtils or DebugSwitch at
 * call time, so no value is cached here. getCommonParams gathers version, device, Wi-Fi, location
 * and session fields into a new HttpCommonParams. getHeaders builds a new map holding a fresh
 * trace id and a custom tag.
 */
package com.mitera.bradelia.base;

import android.content.Context;
import android.os.Build;

import com.mitera.bradelia.common.BaseDataManager;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.config.custom.CustomConfig;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.exception.MException;
import com.mitera.bradelia.module.debug.DebugSwitch;
import com.mitera.bradelia.service.LocationService;
import com.mitera.bradelia.utils.DeviceUtils;
import com.zalsara.lbase.HttpCommonParams;
import com.zalsara.lbase.LBase;
import com.lordera.config.AppConfig;
import com.lordera.security.DeviceInfoProvider;
import com.lordera.util.NetworkUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CommonParamsProvider implements AppConfig {

    @Override
    public String getAppKey() {
        return AppConstants.APP_KEY;
    }

    @Override
    public String getDeviceId() {
        return UserManager.getDeviceId();
    }

    @Override
    public Context getContext() {
        return App.get().getContext();
    }

    @Override
    public String getChannel() {
        return DeviceUtils.getChannel();
    }

    @Override
    public boolean isDebug() {
        return DebugSwitch.isEnabled();
    }

    @Override
    public HttpCommonParams getCommonParams() {
        // A new object on every call, so each snapshot picks up the current token, role, Wi-Fi and
        // location values.
        HttpCommonParams params = new HttpCommonParams();
        params.v = DeviceUtils.getVersionName();
        params.uniqid = DeviceUtils.getUniqueId(App.getAppContext());
        // Concatenating with an empty string turns the role and the app id into strings.
        params.curidentity = "" + UserManager.getUserRole().get();
        params.app_id = "" + AppConstants.APP_ID;
        params.version = Build.VERSION.RELEASE;
        params.channel = DeviceUtils.getChannel();
        params.model = DeviceUtils.getModel();
        params.ssid = NetworkUtils.getWifiSsid(LBase.getContext());
        params.bssid = NetworkUtils.getWifiBssid(LBase.getContext());
        params.imei = DeviceUtils.getImei(App.get().getContext());
        params.longitude = LocationService.getLongitude();
        params.dzt = DeviceInfoProvider.getInstance(App.getAppContext()).getDzt();
        params.latitude = LocationService.getLatitude();
        params.t = UserManager.getToken();
        params.did = DeviceUtils.getDeviceId();
        params.oaid = DeviceUtils.getOaid();
        params.sub_source = DeviceUtils.subSource;
        return params;
    }

    @Override
    public void logException(Throwable e) {
        MException.printError(e);
    }

    @Override
    public void logError(String tag, Throwable e) {
        MException.printError(tag,e);
    }

    @Override
    public boolean isLoggedIn() {
        return UserManager.isLoggedIn();
    }

    @Override
    public String getCityCode(String cityName){
        return BaseDataManager.getInstance().getCityCode(cityName);
    }

    @Override
    public String getVersionName() {
        return DeviceUtils.getVersionName();
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        // A new random UUID on each call, so every header map carries its own traceId.
        headers.put("traceId", UUID.randomUUID().toString());
        // The tag is read through CustomConfig with the App instance on every call.
        headers.put("zpTag", CustomConfig.getTag(App.get()));
        return headers;
    }
}
