/*
 * Fetches the user's notification settings from the server and caches them into SharedPreferences
 * and DeviceInfoUtil2 flags. The started flag lets only the first start of a service instance
 * issue the request, so repeated startService calls while the request is running do not send
 * duplicates. onComplete stops the service, and the next start creates a fresh instance with the
 * flag reset, which fetches again. Each ServerSettingBean is routed by notifyType; most types
 * become a boolean that is true only when settingType is 4.
 */
package com.mitera.bradelia.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.feature.UserGrayFeatureManager;
import com.mitera.bradelia.utils.DeviceInfoUtil2;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.SP;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.List;

import net.bradelia.api.GetUserNotifySettingListRequest;
import net.bradelia.api.GetUserNotifySettingListResponse;
import net.bradelia.api.bean.ServerSettingBean;
import net.bradelia.base.ApiRequestCallback;

public class ConfigSyncService extends Service {
    /**
     * Per-instance state: it lives only as long as this service object, between creation and
     * stopSelf.
     */
    private boolean started = false;//启动标志

    @Override
    public IBinder onBind(Intent arg0) {
        // Started-only service; binding is not supported.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (started == false) {
            started = true;
            fetchNotifySettings();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void fetchNotifySettings() {
        HttpLauncher.execute(new GetUserNotifySettingListRequest(new ApiRequestCallback<GetUserNotifySettingListResponse>() {
            @Override
            public void onComplete() {
                // Stopping here ends this instance, so the next ConfigSyncService start issues a
                // new request.
                stopSelf();//执行完成后，service结束
            }

            // A failure writes nothing, so the settings stored earlier stay in effect.
            @Override
            public void onFailed(HttpError error) {
            }

            @Override
            public void onSuccess(RequestExtras<GetUserNotifySettingListResponse> extras) {
                GetUserNotifySettingListResponse response = extras.value;
                // A null response or an empty list writes nothing, and the layout is not saved
                // either.
                if (response != null && !LList.isEmpty(response.userNotifySettingList)) {
                    List<ServerSettingBean> list = response.userNotifySettingList;

                    // Sets the notify flag to the login state before the loop; a type-113 entry
                    // later in the list overrides it to true.
                    DeviceInfoUtil2.setNotifyFlag(UserManager.isLoggedIn());

                    for (ServerSettingBean bean : list) {
                        // Null entries are skipped here, but they still reach saveNotifyLayout
                        // through the full list.
                        if (bean == null) continue;
                        // notifyType values without a case fall to default and are ignored.
                        switch (bean.notifyType) {
                            case 1:
                            case 2:
                            case 4:
                                // Types 1, 2 and 4 store the raw settingType under a key ending in
                                // the type number, e.g. type 2 is saved as
                                // "com.mitera.bradelia.SETTING_2".
                                SP.get().putInt("com.mitera.bradelia.SETTING_" + bean.notifyType, bean.settingType);
                                break;
                            case 100:
                                // Enabled only when settingType is exactly 4; for example,
                                // settingType 4 gives true and settingType 3 gives false. Cases
                                // 100 through 117 follow this same rule.
                                DeviceInfoUtil2.setNotifyType100Enabled(bean.settingType == 4);
                                break;
                            case 101:
                                DeviceInfoUtil2.setNotifyType101Enabled(bean.settingType == 4);
                                break;
                            case 102:
                                DeviceInfoUtil2.setNotifyType102Enabled(bean.settingType == 4);
                                break;
                            case 105:
                                DeviceInfoUtil2.setNotifyType105Enabled(bean.settingType == 4);
                                break;
                            case 106:
                                DeviceInfoUtil2.setNotifyType106Enabled(bean.settingType == 4);
                                break;
                            case 107:
                                DeviceInfoUtil2.setNotifyType107Enabled(bean.settingType == 4);
                                break;
                            case 110:
                                DeviceInfoUtil2.setNotifyType110Enabled(bean.settingType == 4);
                                break;
                            case 111:
                              // Type 111 also hands the whole bean to UserGrayFeatureManager
                              // before setting its enabled flag.
                              UserGrayFeatureManager.getInstance().setGreetingQuestion(bean);
                              DeviceInfoUtil2.setNotifyType111Enabled(bean.settingType == 4);
                              break;
                            case 112:
                                DeviceInfoUtil2.setNotifyType112Enabled(bean.settingType == 4);
                                // Without extendJson, any previously stored push extend JSON is
                                // left unchanged.
                                if (bean.extendJson != null) {
                                    DeviceInfoUtil2.setPushExtendJson(bean.extendJson.toJsonString());
                                }
                                break;
                            case 113:
                                // Forces the notify flag to true whatever the settingType and
                                // login state, overriding the value set before the loop.
                                DeviceInfoUtil2.setNotifyFlag(true);
                                DeviceInfoUtil2.setNotifyType113Enabled(bean.settingType == 4);
                                break;
                            case 114:
                                DeviceInfoUtil2.setNotifyType114Enabled(bean.settingType == 4);
                                break;
                            case 115:
                                DeviceInfoUtil2.setNotifyType115Enabled(bean.settingType == 4);
                                break;
                            case 117:
                                DeviceInfoUtil2.setNotifyType117Enabled(bean.settingType == 4);
                                break;
                            default:
                                break;
                        }
                    }

                    if (response.layout != null) {
                        // The layout is saved with the unfiltered list from the response, not only
                        // the entries handled above.
                        DeviceInfoUtil2.saveNotifyLayout(response.layout, response.userNotifySettingList);
                    }
                }
            }
        }));
    }
}
