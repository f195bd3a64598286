/*
 * Shows one switch for WeChat new-message notifications, reading its state from the
 * wxNotifySetting of the logged-in user's Boss or geek info. Toggling sends the new status to the
 * server; on success the cached user is updated and saved, on failure the switch is put back. The
 * static helpers let other screens read the current state and whether to show a red dot, which
 * stays until the page is first opened or notifications are on.
 */
package com.mitera.bradelia.module.my.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.common.PageViews;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.login.entity.WxNotifySetting;
import com.zalsara.lbase.util.SP;

import net.bradelia.api.PostWechatNotifyToggleRequest;
import net.bradelia.api.SuccessResponse;
import net.bradelia.base.SimpleHttpCallback;

/**
 * 微信通知设置；未开启且未进入过本页时，设置入口显示红点
 */
public class WechatGuideSettingsActivity extends BaseActivity {
    private static final String KEY_VISITED = "wechat_guide_settings_visited";

    public static void start(Context context) {
        ActivityUtils.startActivity(context, new Intent(context, WechatGuideSettingsActivity.class));
    }

    public static boolean isWechatNotifyOpened() {
        WxNotifySetting setting = currentSetting();
        // Returns false when there is no login user, no info for the current role, or no setting
        // object.
        return setting != null && setting.wxNotify;
    }

    public static boolean shouldShowRedDot() {
        // Example: notify off and page never visited gives true; opening the page once or turning
        // notify on gives false.
        return !isWechatNotifyOpened() && !SP.get().getBoolean(KEY_VISITED, false);
    }

    /**
     * 设置数组：[0] 微信通知已开启为 1，[1] 需要引导开启（未开启）为 1
     */
    public static int[] newSettings() {
        // Both slots start at 0 until loadSettings fills them.
        return new int[2];
    }

    /**
     * The two slots are always opposite: opened gives [1, 0], not opened gives [0, 1]; the array
     * needs at least two slots.
     */
    public static void loadSettings(int[] settings) {
        boolean opened = isWechatNotifyOpened();
        settings[0] = opened ? 1 : 0;
        settings[1] = opened ? 0 : 1;
    }

    private static WxNotifySetting currentSetting() {
        UserBean user = UserManager.getLoginUser();
        if (user == null) {
            return null;
        }
        // The role decides which info is read, so a Boss never falls back to geekInfo and a geek
        // never falls back to bossInfo.
        if (UserManager.isBoss()) {
            return user.bossInfo != null ? user.bossInfo.wxNotifySetting : null;
        }
        return user.geekInfo != null ? user.geekInfo.wxNotifySetting : null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marked before the UI is built, so the red dot clears on the first visit even if the
        // switch is not touched.
        SP.get().putBoolean(KEY_VISITED, true);
        LinearLayout content = PageViews.page(this, "微信通知");
        Switch toggle = new Switch(this);
        toggle.setText("通过微信接收新消息通知");
        toggle.setChecked(isWechatNotifyOpened());
        toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                // Kept so the failure path can reattach this same listener after resetting the
                // switch.
                final CompoundButton.OnCheckedChangeListener listener = this;
                PostWechatNotifyToggleRequest request = new PostWechatNotifyToggleRequest(new SimpleHttpCallback<SuccessResponse>() {
                    @Override
                    public void onSuccess(RequestExtras<SuccessResponse> extras) {
                        WxNotifySetting setting = currentSetting();
                        if (setting != null) {
                            setting.wxNotify = isChecked;
                            // The setting object belongs to the login user, so saving that user
                            // stores the new flag.
                            UserManager.saveLoginUser(UserManager.getLoginUser());
                        }
                    }

                    @Override
                    public void onFailed(HttpError error) {
                        // The switch goes back to the unchanged setting without sending it again.
                        buttonView.setOnCheckedChangeListener(null);
                        buttonView.setChecked(!isChecked);
                        buttonView.setOnCheckedChangeListener(listener);
                    }
                });
                // The server gets the status as the string "1" for on or "0" for off.
                request.notifyStatus = isChecked ? "1" : "0";
                HttpLauncher.execute(request);
            }
        });
        content.addView(toggle);
    }
}
