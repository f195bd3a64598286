/*
 * Shows the notification and quiet-hours settings screen and keeps each switch in step with a
 * stored local flag and a server setting. initViews reads each stored flag through DeviceInfoUtil2
 * into a ServerSettingBean, where settingType 4 means on and 5 means off, and draws the switch to
 * match. A click stores the wanted value in the shared pendingSettingType field and calls
 * updateNotifySetting with that setting's code. Only when the server accepts does applySwitchState
 * redraw the switch, update the bean and write the local flag. Quiet hours also keep startHour and
 * endHour, which the picker fills and which are saved as JSON after a successful update, while
 * onResume refreshes a banner shown when the system blocks the app's notifications.
 */
package com.mitera.bradelia.module.my.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.NotificationManagerCompat;

import com.mitera.apm.event.ApmAnalyzer;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.company.adapter.HourWheelAdapter;
import com.mitera.bradelia.module.company.views.NoDisturbingTimePicker;
import com.mitera.bradelia.utils.DeviceInfoUtil2;
import com.mitera.bradelia.utils.prefs.migration.SpManager;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.widget.T;
import com.melrotor.lib.tlog.TLog;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.util.GsonUtils;

import java.util.Locale;

import net.bradelia.api.SuccessResponse;
import net.bradelia.api.UpdateNotifySettingsRequest;
import net.bradelia.api.bean.ServerPersonalizedSettingLayoutBean;
import net.bradelia.api.bean.ServerSettingBean;
import net.bradelia.base.ApiRequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送通知与免打扰设置
 */
public class NotifySettingsActivity extends BaseActivity implements View.OnClickListener {
    private ConstraintLayout unableReceiveMsgLayout;
    private ConstraintLayout bossNotifyCloseLayout;
    private MTextView bossNotifyButton;
    private ImageView soundVibrateSwitch;
    private ImageView smsSwitch;
    private ImageView createInterviewSwitch;
    private ImageView noDisturbingSwitch;
    private ConstraintLayout noDisturbingTimeLayout;
    private MTextView noDisturbingTimeText;
    private ConstraintLayout appImportLayout;
    private ImageView appImportSwitch;
    private ConstraintLayout personalizedServiceLayout;
    private MTextView personalizedServiceText;
    private ImageView allowSendResumeEmailSwitch;

    /**
     * Each bean mirrors one switch: notifyType is set in initViews (100 sound and vibration, 101
     * SMS, 106 interview creation, 112 quiet hours, 116 résumé email) and settingType holds its
     * current 4 or 5. The important-message setting, code 113, has no bean and reads its state
     * straight from DeviceInfoUtil2.
     */
    private ServerSettingBean soundVibrateSetting = new ServerSettingBean();
    private ServerSettingBean smsSetting = new ServerSettingBean();
    private ServerSettingBean createInterviewSetting = new ServerSettingBean();
    private ServerSettingBean noDisturbingSetting = new ServerSettingBean();
    private ServerSettingBean allowSendResumeEmailSetting = new ServerSettingBean();
    // 待提交的开关状态：4 为开启，5 为关闭
    private int pendingSettingType = 0;
    /**
     * Quiet-hours range in whole hours; 22 and 8 are used when nothing is stored and are put back
     * after quiet hours are switched off.
     */
    private int startHour = 22;
    private int endHour = 8;

    /**
     * Built once in initViews and reused each time the time row is tapped.
     */
    private NoDisturbingTimePicker timeRangePicker;

    public static void launch(Context context) {
        ActivityUtils.startActivity(context, new Intent(context, NotifySettingsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_notify_settings);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("通知与提醒");
        titleView.setBackClickListener();
        initViews();
    }

    /**
     * Maps every stored flag to 4 when true and 5 when false, then picks the on or off image from
     * that value. Listeners are attached here, and every server update starts from one of them or
     * from the picker.
     */
    private void initViews() {
        unableReceiveMsgLayout = findViewById(R.id.cl_unable_receive_msg);
        unableReceiveMsgLayout.setOnClickListener(this);
        bossNotifyCloseLayout = findViewById(R.id.cl_boss_notify_close);
        bossNotifyButton = findViewById(R.id.tv_boss_notify_btn);
        soundVibrateSetting.notifyType = 100;
        soundVibrateSetting.settingType = DeviceInfoUtil2.isSoundAndVibrateEnabled() ? 4 : 5;
        soundVibrateSwitch = findViewById(R.id.iv_switch_sound_and_vibrate);
        soundVibrateSwitch.setOnClickListener(this);
        if (soundVibrateSetting.settingType == 4) {
            soundVibrateSwitch.setImageResource(R.mipmap.ic_online_switch_on);
        } else {
            soundVibrateSwitch.setImageResource(R.mipmap.ic_online_switch_off);
        }
        smsSetting.notifyType = 101;
        smsSetting.settingType = DeviceInfoUtil2.isSmsEnabled() ? 4 : 5;
        smsSwitch = findViewById(R.id.iv_switch_sms);
        smsSwitch.setOnClickListener(this);
        if (smsSetting.settingType == 4) {
            smsSwitch.setImageResource(R.mipmap.ic_online_switch_on);
        } else {
            smsSwitch.setImageResource(R.mipmap.ic_online_switch_off);
        }
        createInterviewSwitch = findViewById(R.id.iv_switch_create_interview);
        createInterviewSwitch.setOnClickListener(this);
        createInterviewSetting.notifyType = 106;
        createInterviewSetting.settingType = DeviceInfoUtil2.isCreateInterviewEnabled() ? 4 : 5;
        if (createInterviewSetting.settingType == 4) {
            createInterviewSwitch.setImageResource(R.mipmap.ic_online_switch_on);
        } else {
            createInterviewSwitch.setImageResource(R.mipmap.ic_online_switch_off);
        }
        // The interview row is only made visible here for bosses.
        if (UserManager.getUserRole() == ROLE.BOSS) {
            findViewById(R.id.cl_create_interview).setVisibility(View.VISIBLE);
        }
        noDisturbingSwitch = findViewById(R.id.iv_switch_no_disturbing);
        noDisturbingTimeLayout = findViewById(R.id.cl_no_disturbing_time_range);
        noDisturbingTimeText = findViewById(R.id.tv_no_disturbing_time_range_value);
        noDisturbingSwitch.setOnClickListener(this);
        noDisturbingTimeLayout.setOnClickListener(this);
        noDisturbingSetting.notifyType = 112;
        noDisturbingSetting.settingType = DeviceInfoUtil2.isNoDisturbingEnabled() ? 4 : 5;
        if (noDisturbingSetting.settingType == 4) {
            showNoDisturbingEnabled();
        } else {
            showNoDisturbingDisabled();
        }

        // The stored range is a JSON object such as {"startHour":22,"endHour":8}; a missing key
        // falls back to 22 or 8, and a null or unparsable value keeps the defaults and leaves the
        // range text unset.
        String timeRangeJson = DeviceInfoUtil2.getNoDisturbingTimeRange();
        L.d("NotifySettingsActivity", "timeRange: " + timeRangeJson);
        if (timeRangeJson != null) {
            try {
                JSONObject timeRangeObject = new JSONObject(timeRangeJson);
                startHour = timeRangeObject.optInt("startHour", 22);
                endHour = timeRangeObject.optInt("endHour", 8);
                setTimeRange(startHour, endHour);

                showTimeRange(startHour, endHour);
            } catch (JSONException ignored) {
            }
        }
        // The picker forwards the chosen pair to onTimeRangeSelected, which submits it under code
        // 112.
        if (timeRangePicker == null) {
            timeRangePicker = new NoDisturbingTimePicker(this);
        }
        timeRangePicker.setOnWheelSelectedListener((startHour, endHour) -> {
            NotifySettingsActivity.this.onTimeRangeSelected(startHour, endHour);
        });

        ConstraintLayout wechatSettingsLayout = findViewById(R.id.cl_wechat_notify);
        MTextView wechatSettingsStateText = findViewById(R.id.tv_wechat_notify_state);
        View wechatRedDotView = findViewById(R.id.view_red_dot);
        // The red dot and the state text each follow a flag read from WechatGuideSettingsActivity;
        // the state text hides once WeChat notices are open.
        wechatRedDotView.setVisibility(WechatGuideSettingsActivity.shouldShowRedDot() ? View.VISIBLE : View.GONE);
        wechatSettingsStateText.setVisibility(WechatGuideSettingsActivity.isWechatNotifyOpened() ? View.GONE : View.VISIBLE);
        wechatSettingsLayout.setOnClickListener(this);

        personalizedServiceLayout = findViewById(R.id.cl_personalized_service_notify);
        personalizedServiceText = findViewById(R.id.tv_personalized_service_notify);
        personalizedServiceLayout.setOnClickListener(this);
        // The layout is cached as JSON in user preferences. An empty value leaves the row's
        // visibility as the layout file sets it; otherwise the row shows only when the bean's show
        // flag is set, labelled with the bean's name.
        String layout = SpManager.getInstance().getUserPreferences().getString("key_personalized_settings_layout", "");
        if (!TextUtils.isEmpty(layout)) {
            ServerPersonalizedSettingLayoutBean bean = GsonUtils.getGson().fromJson(layout, ServerPersonalizedSettingLayoutBean.class);
            if (bean != null && bean.show) {
                personalizedServiceText.setText(bean.name);
                personalizedServiceLayout.setVisibility(View.VISIBLE);
            } else {
                personalizedServiceLayout.setVisibility(View.GONE);
            }
        }
        appImportLayout = findViewById(R.id.cl_app_import);
        appImportLayout.setOnClickListener(this);
        // Row visibility and switch image each come from a stored flag; this switch has no bean,
        // so later clicks read the flag again.
        appImportLayout.setVisibility(DeviceInfoUtil2.isAppImportantSettingVisible() ? View.VISIBLE : View.GONE);
        appImportSwitch = findViewById(R.id.iv_app_important);
        if (DeviceInfoUtil2.isAppImportantEnabled()) {
            appImportSwitch.setImageResource(R.mipmap.ic_online_switch_on);
        } else {
            appImportSwitch.setImageResource(R.mipmap.ic_online_switch_off);
        }
        // The résumé-email switch is only looked up and given a listener for bosses, so for other
        // roles the field stays null and code 116 is never sent from a click.
        if (UserManager.getUserRole() == ROLE.BOSS) {
            findViewById(R.id.cl_allow_send_resume_to_email).setVisibility(View.VISIBLE);
            allowSendResumeEmailSwitch = findViewById(R.id.iv_switch_allow_send_resume_to_email);
            allowSendResumeEmailSwitch.setOnClickListener(this);
            allowSendResumeEmailSetting.notifyType = 116;
            allowSendResumeEmailSetting.settingType = DeviceInfoUtil2.isAllowSendResumeToEmail() ? 4 : 5;
            if (allowSendResumeEmailSetting.settingType == 4) {
                allowSendResumeEmailSwitch.setImageResource(R.mipmap.ic_online_switch_on);
            } else {
                allowSendResumeEmailSwitch.setImageResource(R.mipmap.ic_online_switch_off);
            }
        }
    }

    /**
     * Stores the picked hours first so updateNotifySetting sends them, then submits code 112 with
     * whatever pendingSettingType holds; onClick set it to 4 when the time row was tapped to open
     * the picker. The event sends p as 1 for a boss, else 0, and p2 as the pair, for example
     * "22,8".
     */
    private void onTimeRangeSelected(int startHour, int endHour) {
        setTimeRange(startHour, endHour);
        updateNotifySetting(112);

        AnalyticsTracker.create()
                .setAction("no-disturb-time")
                .put("p", UserManager.isBoss() ? "1" : "0")
                .put("p2", startHour + "," + endHour)
                .send();
    }

    /**
     * Writes both hours, formatted and joined by " - ", only when
     * NoDisturbingTimePicker.isQuietTime accepts the pair; otherwise the text keeps its earlier
     * value.
     */
    private void showTimeRange(int startHour, int endHour) {
        if (NoDisturbingTimePicker.isQuietTime(startHour, endHour)) {
            noDisturbingTimeText.setText(String.format(Locale.getDefault(), "%s - %s",
                    HourWheelAdapter.formatHour(startHour),
                    HourWheelAdapter.formatHour(endHour)));
        }
    }

    /**
     * Turning quiet hours on also reveals the time row so a range can be chosen; the disabled form
     * below hides it again.
     */
    private void showNoDisturbingEnabled() {
        noDisturbingSwitch.setImageResource(R.mipmap.ic_online_switch_on);
        noDisturbingTimeLayout.setVisibility(View.VISIBLE);
    }

    private void showNoDisturbingDisabled() {
        noDisturbingSwitch.setImageResource(R.mipmap.ic_online_switch_off);
        noDisturbingTimeLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Reset first so a click that matches no toggle leaves 0. Each toggle branch stores the
        // opposite of the current state, for example sound and vibration at 4 gives 5, and the
        // switch is only redrawn after the server accepts.
        pendingSettingType = 0;
        int id = view.getId();
        if (id == R.id.iv_switch_sound_and_vibrate) {
            pendingSettingType = soundVibrateSetting.settingType == 4 ? 5 : 4;
            updateNotifySetting(100);
        } else if (id == R.id.iv_switch_sms) {
            pendingSettingType = smsSetting.settingType == 4 ? 5 : 4;
            updateNotifySetting(101);
        } else if (id == R.id.iv_switch_create_interview) {
            pendingSettingType = createInterviewSetting.settingType == 4 ? 5 : 4;
            updateNotifySetting(106);
        } else if (id == R.id.iv_switch_no_disturbing) {
            pendingSettingType = noDisturbingSetting.settingType == 4 ? 5 : 4;
            updateNotifySetting(112);

            // p2 reports the requested state, 1 for turning quiet hours on and 0 for off, before
            // the server has answered.
            AnalyticsTracker.create()
                    .setAction("no-disturb-open")
                    .put("p", UserManager.isBoss() ? "1" : "0")
                    .put("p2", pendingSettingType == 4 ? "1" : "0")
                    .put("p3", "0")
                    .send();
        } else if (id == R.id.cl_no_disturbing_time_range) {
            // Opens the picker at the current hours and sets 4, so a choice made there submits
            // quiet hours as on.
            pendingSettingType = 4;
            timeRangePicker.setSelection(startHour, endHour);
            timeRangePicker.show("请选择时段");
        } else if (id == R.id.cl_wechat_notify) {
            WechatGuideSettingsActivity.start(this);

            AnalyticsTracker.create().setAction("wechat-notice").send();
        } else if (id == R.id.cl_personalized_service_notify) {
            PersonalizedServiceSettingsActivity.launch(this);

            AnalyticsTracker.create().setAction("system-set-f3-personalize").send();
        } else if (id == R.id.cl_app_import) {
            // The current state comes from the stored flag rather than a bean, then is inverted
            // like the other toggles.
            pendingSettingType = DeviceInfoUtil2.isAppImportantEnabled() ? 5 : 4;
            updateNotifySetting(113);
        } else if (id == R.id.iv_switch_allow_send_resume_to_email) {
            pendingSettingType = allowSendResumeEmailSetting.settingType == 4 ? 5 : 4;
            updateNotifySetting(116);
        } else if (id == R.id.cl_unable_receive_msg) {
            // Opens the help page built from the web base URL through ProtocolHandler and records
            // the tap in APM and the verbose log.
            String url = ApiUrls.getWebBaseUrl() + "mpa/html/faq/acceptMessage";
            new ProtocolHandler(this, url).handle();
            ApmAnalyzer.create().setAction("action_phone_unable_receive_msg").commit();
            TLog.verbose("zl_log", "NotifySettingsActivity: 跳转链接url=%s", url);
        }

    }

    private void setTimeRange(int startHour, int endHour) {
        this.startHour = startHour;
        this.endHour = endHour;
    }

    /**
     * Sends one setting change for notifyType with the value in pendingSettingType, showing a
     * progress dialog from start until completion. The success callback reads pendingSettingType
     * when the response arrives, so the field's value at that moment is what gets applied locally.
     */
    private void updateNotifySetting(final int notifyType) {
        UpdateNotifySettingsRequest request = new UpdateNotifySettingsRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("正在更新设置信息数据");
            }

            @Override
            public void onSuccess(RequestExtras<SuccessResponse> results) {
                // The important-message flag is written before applySwitchState, because case 113
                // there picks its image from the stored flag and not from settingType.
                if (notifyType == 113) {
                    //更新app重要通知本地值
                    DeviceInfoUtil2.setAppImportantEnabled(pendingSettingType == 4);
                }
                applySwitchState(notifyType, pendingSettingType);
                // Switching quiet hours off resets the range to 22 and 8; for code 112 the range
                // is then saved and shown either way.
                if (notifyType == 112 && pendingSettingType == 5) {
                    startHour = 22;
                    endHour = 8;
                }
                if (notifyType == 112) {
                    saveTimeRange(startHour, endHour);
                    showTimeRange(startHour, endHour);
                }
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                // Only a toast with the error reason appears; switch, bean and stored flag keep
                // their previous state.
                T.ss(error.getErrorReason());
            }
        });
        request.notifyType = notifyType;
        request.settingType = pendingSettingType;
        // Hours are attached only for quiet hours and only when isQuietTime accepts the pair;
        // other settings send just the code and value.
        if (notifyType == 112 && NoDisturbingTimePicker.isQuietTime(startHour, endHour)) {
            request.startHour = startHour;
            request.endHour = endHour;
        }
        HttpLauncher.execute(request);
    }

    /**
     * Redraws the switch for notifyType, copies settingType into that setting's bean and stores
     * the on or off flag; an unknown code does nothing. Example: code 101 with 5 shows the off
     * image, sets smsSetting.settingType to 5 and stores SMS as disabled.
     */
    private void applySwitchState(int notifyType, int settingType) {
        switch (notifyType) {
            case 100:
                if (settingType == 4) {
                    soundVibrateSwitch.setImageResource(R.mipmap.ic_online_switch_on);
                } else {
                    soundVibrateSwitch.setImageResource(R.mipmap.ic_online_switch_off);
                }
                soundVibrateSetting.settingType = settingType;
                DeviceInfoUtil2.setSoundAndVibrateEnabled(settingType == 4);
                break;
            case 101:
                if (settingType == 4) {
                    smsSwitch.setImageResource(R.mipmap.ic_online_switch_on);
                } else {
                    smsSwitch.setImageResource(R.mipmap.ic_online_switch_off);
                }
                smsSetting.settingType = settingType;
                DeviceInfoUtil2.setSmsEnabled(settingType == 4);
                break;
            case 106:
                if (settingType == 4) {
                    createInterviewSwitch.setImageResource(R.mipmap.ic_online_switch_on);
                } else {
                    createInterviewSwitch.setImageResource(R.mipmap.ic_online_switch_off);

                }
                createInterviewSetting.settingType = settingType;
                DeviceInfoUtil2.setCreateInterviewEnabled(settingType == 4);
                break;
            case 112:
                if (settingType == 4) {
                    showNoDisturbingEnabled();
                } else {
                    showNoDisturbingDisabled();
                }
                noDisturbingSetting.settingType = settingType;
                DeviceInfoUtil2.setNoDisturbingEnabled(settingType == 4);
                break;
            // Unlike the other cases, this one writes no bean or flag, since onSuccess has already
            // stored it.
            case 113:
                //重要消息
                if (DeviceInfoUtil2.isAppImportantEnabled()) {
                    appImportSwitch.setImageResource(R.mipmap.ic_online_switch_on);
                } else {
                    appImportSwitch.setImageResource(R.mipmap.ic_online_switch_off);
                }
                break;
            case 116:
                if (settingType == 4) {
                    allowSendResumeEmailSwitch.setImageResource(R.mipmap.ic_online_switch_on);
                } else {
                    allowSendResumeEmailSwitch.setImageResource(R.mipmap.ic_online_switch_off);
                }
                allowSendResumeEmailSetting.settingType = settingType;
                DeviceInfoUtil2.setAllowSendResumeToEmail(settingType == 4);
                break;
        }
    }

    /**
     * Saves only pairs that isQuietTime accepts, as the JSON that initViews reads back; any other
     * pair leaves the stored range unchanged.
     */
    private void saveTimeRange(int startHour, int endHour) {
        if (NoDisturbingTimePicker.isQuietTime(startHour, endHour)) {
            JSONObject json = new JSONObject();
            try {
                json.put("startHour", startHour);
                json.put("endHour", endHour);
                DeviceInfoUtil2.setNoDisturbingTimeRange(json.toString());
            } catch (JSONException ignored) {
            }
        }
    }

    @Override
    protected boolean useLightStatusBar() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so the banner hides once the user enables notifications in
        // system settings and comes back.
        updateNotificationBanner();
    }

    /**
     * When notifications are blocked, shows the banner and wires its button to the system
     * notification page; otherwise hides it.
     */
    private void updateNotificationBanner() {
        if (!isNotificationEnabled(this)) {
            bossNotifyCloseLayout.setVisibility(View.VISIBLE);
            bossNotifyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openNotificationSettings(NotifySettingsActivity.this);
                }
            });
        } else {
            bossNotifyCloseLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 检查通知是否开启
     */
    public static boolean isNotificationEnabled(Context context) {
        // Reports false when the user has blocked the app's notifications at system level.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * 跳转到系统的通知设置页
     */
    public static void openNotificationSettings(Activity activity) {
        // Android 8.0 and later get the app notification page with the standard package extra; 5.0
        // up to 8.0 get the same action with package name and uid passed as app_package and
        // app_uid; older versions open the app details page. NEW_TASK is set in every branch, and
        // a failure to start is caught and its stack trace printed.
        Intent localIntent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            localIntent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            localIntent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
            localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0
            localIntent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            localIntent.putExtra("app_package", activity.getPackageName());
            localIntent.putExtra("app_uid", activity.getApplicationInfo().uid);
        } else {
            localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            localIntent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            ActivityUtils.startActivity(activity, localIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
