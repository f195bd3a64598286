/*
 * Shows the job seeker's privacy switches and keeps them in step with the server: hiding the
 * online resume from bosses, blocking talent brokers, hiding broker-posted jobs, turning off
 * personalised recommendations, and blocking private asking. onCreate builds the views and paints
 * the resume, broker and recommendation switches from the logged-in user and local flags.
 * loadServerSettings then asks the server for the broker settings and the can-ask state and
 * repaints those switches. Hiding the resume, hiding broker jobs or blocking brokers first shows a
 * confirm dialog that opens a reason screen with request code 100, 200 or 201; onActivityResult
 * then sends the matching request with the returned reason. Each request changes its switch icon
 * only in onSuccess, so a failed call keeps the old icon and shows the error text.
 */
package com.mitera.bradelia.module.my.activity.privacy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.login.entity.GeekInfoBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.mitera.bradelia.utils.DeviceInfoUtil2;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.SP;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.ui.ToastUtils;

import net.bradelia.api.AttachmentResumeVisibilityRequest;
import net.bradelia.api.GeekCanAskRequest;
import net.bradelia.api.GeekCanAskResponse;
import net.bradelia.api.GetSetCanAskRequest;
import net.bradelia.api.GetUserNotifySettingListRequest;
import net.bradelia.api.GetUserNotifySettingListResponse;
import net.bradelia.api.HunterSettingsRequest;
import net.bradelia.api.SuccessResponse;
import net.bradelia.api.UpdateNotifySettingsRequest;
import net.bradelia.api.bean.ServerSettingBean;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

import com.lordera.http.error.HttpError;

/**
 * The activity is its own click listener, and onClick tells all the switches and rows apart by
 * view id.
 */
public class PrivacySettingsActivity extends BaseActivity implements View.OnClickListener {
    // 在线简历隐藏开关
    private ImageView switchResumeVisibility;
    // 禁止人才经纪人联系我 开关
    private ImageView ivForbidHunterContact;
    // 不看代招职位 开关
    private ImageView ivNotWatchHunterJob;
    /**
     * Filled in initViews with notify type 102 and a setting type of 4 or 5 taken from the local
     * notify flag.
     */
    private ServerSettingBean serverSetting = new ServerSettingBean();
    /**
     * Job-seeker part of the logged-in user, set in loadUserInfo. resumeStatus 1 means hidden, and
     * setResumeHidden writes this object back into the stored user.
     */
    private GeekInfoBean geekInfo;
    private MTextView tvHideResumeTitle;
    //是否隐藏个性化推荐 开关
    private ImageView ivSwitchNoCustomizing;
    private ConstraintLayout clNoPrivateChat;
    private ImageView ivSwitchNoPrivateChat;
    //不可私信
    private int canAskState;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_settings);
        initTitleBar();
        initViews();
        // Needs the views from initViews. If the user or geek info is missing it finishes the
        // activity, but loadServerSettings below is still called.
        loadUserInfo();
        // Runs after the local values are painted, so the server answers can overwrite the broker
        // switches.
        loadServerSettings();
    }

    private void initTitleBar() {
        AppTitleView titleBar = findViewById(R.id.title);
        titleBar.showBackButton();
        titleBar.setTitle("隐私设置");
    }

    private void initViews() {
        tvHideResumeTitle = findViewById(R.id.tv_hide_resume_title);
        switchResumeVisibility = findViewById(R.id.switch_resume_visibility);
        ivForbidHunterContact = findViewById(R.id.iv_forbid_hunter_contact_me);
        ivNotWatchHunterJob = findViewById(R.id.iv_not_watch_hunter_job);
        ivSwitchNoCustomizing = findViewById(R.id.iv_switch_no_customizing);
        clNoPrivateChat = findViewById(R.id.cl_no_private_chat);
        ivSwitchNoPrivateChat = findViewById(R.id.iv_switch_no_private_chat);
        serverSetting.notifyType = 102;
        // Uses the same 4/5 pair as the other setting requests here: 4 goes with a true flag and 5
        // with false.
        serverSetting.settingType = DeviceInfoUtil2.isNotifySwitchOn() ? 4 : 5;

        // All taps go to onClick.
        ivForbidHunterContact.setOnClickListener(this);
        switchResumeVisibility.setOnClickListener(this);
        ivNotWatchHunterJob.setOnClickListener(this);
        ivSwitchNoCustomizing.setOnClickListener(this);
        ivSwitchNoPrivateChat.setOnClickListener(this);
        findViewById(R.id.rl_shield_company).setOnClickListener(this);

        findViewById(R.id.clPermissionManage).setOnClickListener(this);
    }

    /**
     * isOpened is the state the user asks for, so false goes straight to the server with an empty
     * reason. True only shows the dialog; the request is sent later from onActivityResult with
     * code 100, once the reason screen returns OK.
     */
    private void confirmHideResume(boolean isOpened) {
        if (!isOpened) {
            setResumeHidden(false, "");

        } else {
            new DialogUtils.DialogBuilder(this).setDoubleButton().setTitle("对BOSS隐藏简历")
                    .setDesc("隐藏简历后，您将不会被推荐给Boss，除非您主动建立联系，否则Boss无法查看您的简历，也无法与您沟通。")
                    .setNegativeAction(R.string.string_cancel).setPositiveAction(R.string.string_confirm, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(PrivacySettingsActivity.this, HideResumeActivity.class);
                    ActivityUtils.startActivityForResult(PrivacySettingsActivity.this, intent, 100);
                }
            }).build().show();
            // Paints the switch off while the dialog is up. It turns on only after setResumeHidden
            // succeeds.
            refreshResumeSwitch(false);
        }
    }

    /**
     * Paints only the locally known switches and makes no network call.
     */
    private void loadUserInfo() {
        UserBean bean = UserManager.getLoginUser();
        if (bean == null || bean.geekInfo == null) {
            T.ss("数据异常");
            // Returns after finishing so no line below reads the missing geekInfo.
            ActivityUtils.finishActivity(this);
            return;
        }
        geekInfo = bean.geekInfo;
        boolean isOpened = isResumeHidden();
        refreshResumeSwitch(isOpened);
        // A true flag paints the broker-contact icon off, the same mapping that
        // updateHunterContactSwitch uses for its argument.
        ivForbidHunterContact.setImageResource(isHunterContactForbidden() ? R.mipmap.ic_online_switch_off : R.mipmap.ic_online_switch_on);
        ivNotWatchHunterJob.setImageResource(isNotWatchHunterJob() ? R.mipmap.ic_online_switch_on : R.mipmap.ic_online_switch_off);
        // Also writes the current flag back unchanged while painting.
        updateCustomizingSwitch(DeviceInfoUtil2.isNoCustomizingOn());
    }

    private boolean isResumeHidden() {
        // Only 1 counts as hidden; any other value counts as shown.
        return geekInfo.resumeStatus == 1;
    }

    //禁止人才经纪人联系我
    private boolean isHunterContactForbidden(){
        // Reads the flag that updateHunterContactSwitch stores. When it is true the icon is off,
        // and a tap starts the hide flow.
        return DeviceInfoUtil2.isHunterContactEnabled();
    }

    //不看代招职位
    private boolean isNotWatchHunterJob(){
        // Reads the flag that updateNotWatchJobSwitch stores; true means broker jobs are hidden
        // and the icon is on.
        return DeviceInfoUtil2.isHunterJobHidden();
    }

    /**
     * Sends the new resume visibility with a reason. geekInfo and the stored user are changed in
     * handleInChildThread, while the icon, toast and broadcast follow in onSuccess.
     */
    private void setResumeHidden(final boolean isHidden, String toastContent) {
        AttachmentResumeVisibilityRequest request = new AttachmentResumeVisibilityRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onStart() {
                showProgressDialog(isHidden ? "正在隐藏在线简历，请稍候…" : "正在恢复在线简历展示，请稍候…");
            }

            @Override
            public void handleInChildThread(RequestExtras<SuccessResponse> extras) {
                // Changes the shared geekInfo, so isResumeHidden reads the new state on the next
                // tap.
                geekInfo.resumeStatus = isHidden ? 1 : 0;
                UserBean userBean = UserManager.getLoginUser();
                // The stored user is rewritten only while a login user with geek info still
                // exists; otherwise only the in-memory copy changes.
                if (userBean != null && userBean.geekInfo != null) {
                    userBean.geekInfo = geekInfo;
                    UserManager.saveLoginUser(userBean);
                }
            }

            @Override
            public void onSuccess(RequestExtras<SuccessResponse> extras) {
                if (isHidden) {
                    // Clears the first-hide flag after a successful hide. Unhiding leaves it as it
                    // is.
                    SP.get().putBoolean("com.mitera.bradelia.IS_FIRST_HIDE_RESUME", false);
                    refreshResumeSwitch(true);
                    ToastUtils.showText("对BOSS隐藏简历成功");

                } else {
                    refreshResumeSwitch(false);
                    ToastUtils.showText("您的在线简历已恢复展示");
                }
                // Tells other screens the new state through RECEIVER_GEEK_RESUME_HIDE_ACTION with
                // a boolean extra.
                sendResultBroadcast(isHidden);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.isHidden = isHidden ? 1 : 0;
        // The unhide path passes an empty string. The reason from onActivityResult is null when
        // the extra is missing, and LText.empty decides whether it is sent as an empty string.
        request.reason = LText.empty(toastContent) ? "" : toastContent;
        HttpLauncher.execute(request);
    }
    /**
     * enabled is the can-ask state being requested; flag goes out as 1 to allow asking and 0 to
     * block it.
     */
    private void setCanAskEnabled(boolean enabled) {
        GetSetCanAskRequest request = new GetSetCanAskRequest(new ApiRequestCallback<HttpResponse>() {
            @Override
            public void onStart() {
                // The message is chosen from the requested state. Enabling asking shows the
                // restoring text; disabling it shows the blocking text.
                showProgressDialog(enabled ? "正在恢复屏私聊请教，请稍候…" : "正在屏蔽私聊请教，请稍候…");
            }

            @Override
            public void onSuccess(RequestExtras<HttpResponse> extras) {
                // An answer without a body leaves canAskState and the icon unchanged.
                if(extras==null || extras.value == null){
                    return;
                }
                // canAskState copies the state just sent, so the next tap requests the opposite.
                if(enabled){
                    canAskState = 1;
                }else {
                    canAskState = 0;
                }
                refreshPrivateChatSwitch();
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(PrivacySettingsActivity.this,error.getErrorReason());
            }
        });
        request.flag = enabled ? 1 : 0;
        // Started through the request's own execute method, unlike the others here, which go
        // through HttpLauncher.
        request.execute();
    }

    private void sendResultBroadcast(boolean isHidden) {
        Intent intent = new Intent();
        intent.setAction(AppConstants.RECEIVER_GEEK_RESUME_HIDE_ACTION);
        intent.putExtra(AppConstants.DATA_BOOLEAN, isHidden);
        BroadcastUtils.sendBroadcast(this, intent);
    }

    /**
     * The on icon means the resume is hidden.
     */
    private void refreshResumeSwitch(boolean isHidden) {
        switchResumeVisibility.setImageResource(isHidden ? R.mipmap.ic_online_switch_on : R.mipmap.ic_online_switch_off);
    }

    @Override
    protected boolean enableSwipeBack() {
        return true;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if(id == R.id.iv_forbid_hunter_contact_me){// 禁止人才经纪人联系我
            // When the flag is true the icon is off, so the tap opens the hide dialog; when false,
            // contact is restored at once with no dialog.
            if(isHunterContactForbidden()){
                showHideHunterDialog();
            }else {
                restoreHunterContact();
            }
        }else if(id == R.id.rl_shield_company){// 屏蔽公司列表
            Intent intent = new Intent(this, ShieldCompanyActivity.class);
            ActivityUtils.startActivity(this, intent);
            return;
        }else if(id == R.id.switch_resume_visibility) {// 在线简历展示开关
            // Asks for the opposite of the current geekInfo state. Hiding still waits for the
            // dialog and the reason screen.
            boolean isHiddenResume = !isResumeHidden();
            confirmHideResume(isHiddenResume);

        }else if(id == R.id.iv_not_watch_hunter_job){// 不看代招职位开关
            // Hidden broker jobs are shown again at once; hiding them needs the dialog and a
            // reason first.
            if(isNotWatchHunterJob()){
                cancelNotWatchHunterJob();
            }else{
                showNotWatchHunterDialog();
            }

        }else if(id == R.id.clPermissionManage){// 权限管理
            PermissionManagementActivity.start(this);
            return;

        }else if(id == R.id.iv_switch_no_customizing){// 隐藏个性化推荐开关
            // The target is the negation of the local flag. For example, a false flag gives opened
            // true, so notify type 117 is sent with settingType 4.
            final boolean opened = !DeviceInfoUtil2.isNoCustomizingOn();
            UpdateNotifySettingsRequest request = new UpdateNotifySettingsRequest(new ApiRequestCallback<SuccessResponse>() {
                @Override
                public void onStart() {
                    showProgressDialog("");
                }

                @Override
                public void onSuccess(RequestExtras<SuccessResponse> extras) {
                    // The local flag and the icon change only after the server accepts.
                    updateCustomizingSwitch(opened);
                }

                @Override
                public void onComplete() {
                    dismissProgressDialog();
                }

                @Override
                public void onFailed(HttpError error) {
                    T.ss(error.getErrorReason());
                }
            });
            request.notifyType = 117;
            request.settingType = opened ? 4 : 5;
            HttpLauncher.execute(request);
        }else if(id == R.id.iv_switch_no_private_chat){// 不可私信
            // canAskState 0 (blocked, icon on) requests enabling; 1 requests blocking.
            setCanAskEnabled(canAskState == 0);
        }
    }

    /**
     * Stores the flag and paints the icon in one place so the two stay matched.
     */
    private void updateCustomizingSwitch(boolean isOpened) {
        DeviceInfoUtil2.setNoCustomizingOn(isOpened);
        ivSwitchNoCustomizing.setImageResource(isOpened ? R.mipmap.ic_online_switch_on : R.mipmap.ic_online_switch_off);
    }

    //禁止人才经纪人联系我
    private void showHideHunterDialog() {
        // Confirm opens the reason screen with code 201; hideResumeFromHunter then runs from
        // onActivityResult.
        new DialogUtils.DialogBuilder(this).setDoubleButton().setTitle("对人才经纪人隐藏简历")
                .setDesc("隐藏简历后，您将不会被推荐给人才经纪人，除非您主动建立联系，否则人才经纪人无法查看您的简历，也无法与您沟通。")
                .setNegativeAction(R.string.string_cancel).setPositiveAction(R.string.string_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 HideHunterServiceActivity.startForResult(PrivacySettingsActivity.this,"对人才经纪人隐藏简历","选择您隐藏的理由",
                         201);
            }
        }).build().show();
    }

    //不看代招职位
    private void showNotWatchHunterDialog() {
        // Confirm opens the reason screen with code 200; blockNotWatchHunterJob then runs from
        // onActivityResult.
        new DialogUtils.DialogBuilder(this).setDoubleButton().setTitle("不看代招职位须知")
                .setDesc("不看代招职位后，您将不会在搜索、推荐页看到代招职位。").setNegativeAction(R.string.string_cancel)
                .setPositiveAction(R.string.string_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        HideHunterServiceActivity.startForResult(PrivacySettingsActivity.this,"不看代招职位","选择不看代招职位的理由",
                                200);
                    }
                }).build().show();
    }

    //恢复人经联系
    private void restoreHunterContact(){
        // The progress dialog is shown before the request is built, not in onStart. Notify type
        // 107 with setting 4 restores broker contact, and success calls
        // updateHunterContactSwitch(true).
        showProgressDialog("正在更新设置信息数据");
        HunterSettingsRequest request= new HunterSettingsRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onSuccess(RequestExtras<SuccessResponse> extras) {
                T.ss("您的在线简历已恢复展示");
                // Analytics sends p=1 here for a restore, and hideResumeFromHunter sends p=0 for a
                // hide.
                AnalyticsTracker.create().setAction("block-hunter").put("p","1").send();
                updateHunterContactSwitch(true);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.notifyType = 107;
        request.settingType = 4;

        HttpLauncher.execute(request);
    }

    //禁止人才经纪人联系我
    private void hideResumeFromHunter(String reason){
        // Type 107 with setting 5 plus the chosen reason blocks brokers. Success stores a false
        // flag, which paints the switch on.
        showProgressDialog("正在更新设置信息数据");
        HunterSettingsRequest request= new HunterSettingsRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onSuccess(RequestExtras<SuccessResponse> extras) {
                updateHunterContactSwitch(false);
                T.ss("对人才经纪人隐藏简历成功");
                AnalyticsTracker.create().setAction("block-hunter").put("p","0").send();
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.notifyType = 107;
        request.settingType = 5;
        request.reason = reason;

        HttpLauncher.execute(request);
    }
    //恢复屏蔽不看代职位
    private void cancelNotWatchHunterJob(){
        // Type 110 with setting 5 shows broker jobs again; success clears the hidden-jobs flag and
        // paints the switch off.
        showProgressDialog("正在更新设置信息数据");
        HunterSettingsRequest request= new HunterSettingsRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onSuccess(RequestExtras<SuccessResponse> extras) {
                T.ss("成功取消不看代招职位");
                AnalyticsTracker.create().setAction("block-hunter-position").put("p","0").send();
                updateNotWatchJobSwitch(false);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.notifyType = 110;
        request.settingType = 5;

        HttpLauncher.execute(request);
    }
    //不看代招职位
    private void blockNotWatchHunterJob(String reason){
        // Type 110 with setting 4 plus the reason hides broker jobs; success sets the flag and
        // paints the switch on.
        showProgressDialog("正在更新设置信息数据");
        HunterSettingsRequest request= new HunterSettingsRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onSuccess(RequestExtras<SuccessResponse> extras) {
                T.ss("成功不看代招职位");
                AnalyticsTracker.create().setAction("block-hunter-position").put("p","1").send();
                updateNotWatchJobSwitch(true);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.notifyType = 110;
        request.settingType = 4;
        request.reason = reason;

        HttpLauncher.execute(request);
    }
    //更新禁止人才经纪人联系我 开关状态
    private void updateHunterContactSwitch(boolean isOpened){
        // isOpened true means brokers may make contact, so the icon is off. The flag is stored
        // first, so isHunterContactForbidden reads it on the next tap.
        DeviceInfoUtil2.setHunterContactEnabled(isOpened);
        ivForbidHunterContact.setImageResource(!isOpened ? R.mipmap.ic_online_switch_on : R.mipmap.ic_online_switch_off);
        // Broadcasts true on every call, including the calls made from loadServerSettings.
        sendResultBroadcast(true);
    }

    //更新不看代职位开关状态
    private void updateNotWatchJobSwitch(boolean isOpened){
        // Same meaning as isNotWatchHunterJob: true is stored and painted as on.
        DeviceInfoUtil2.setHunterJobHidden(isOpened);
        ivNotWatchHunterJob.setImageResource(isOpened ? R.mipmap.ic_online_switch_on : R.mipmap.ic_online_switch_off);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results act. A cancelled reason screen leaves each switch as painted.
        if(resultCode == Activity.RESULT_OK){
            // Each code maps back to the dialog that started it: 100 is the resume hidden from
            // bosses, 200 is broker jobs and 201 is broker contact. All three read their reason
            // from the same extra key.
            if (requestCode == 100 && data != null) {
                setResumeHidden(true, data.getStringExtra("key_hide_resume_reason"));
            }
            if (requestCode == 200 && data != null) {
                blockNotWatchHunterJob(data.getStringExtra("key_hide_resume_reason"));
            }
            if (requestCode == 201 && data != null) {
                hideResumeFromHunter(data.getStringExtra("key_hide_resume_reason"));
            }
        }
    }

    //通过接口更新 不看代职位和禁止人才经纪人联系状态
    private void loadServerSettings() {
        // 隐藏开关
        GetUserNotifySettingListRequest request = new GetUserNotifySettingListRequest(new ApiRequestCallback<GetUserNotifySettingListResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetUserNotifySettingListResponse> extras) {
                // Each item of type 107 or 110 overwrites its local flag and icon, and other types
                // are skipped. settingType 4 gives true and anything else gives false; for
                // example, item {107, 5} stores a false contact flag and paints that switch on.
                GetUserNotifySettingListResponse response = extras.value;
                if (response == null || LList.isEmpty(response.userNotifySettingList)) return;
                for (ServerSettingBean item : response.userNotifySettingList) {
                    if (item == null) continue;
                    switch (item.notifyType) {
                        case 107:
                            updateHunterContactSwitch(item.settingType == 4);
                            break;

                        case 110:
                            updateNotWatchJobSwitch(item.settingType == 4);
                            break;
                    }
                }
            }

            @Override
            public void onComplete() {

            }

            // Failures are silent, and the locally painted states stay.
            @Override
            public void onFailed(HttpError error) {

            }
        });
        HttpLauncher.execute(request);

        // Runs alongside the settings request. canAsk fills canAskState, and only showOption 1
        // shows the private-chat row; any other value hides it.
        GeekCanAskRequest request1 = new GeekCanAskRequest(new ApiRequestCallback<GeekCanAskResponse>(){
            @Override
            public void onSuccess(RequestExtras<GeekCanAskResponse> extras) {
                if(extras==null || extras.value == null){
                    return;
                }
                canAskState = extras.value.canAsk;
                if(extras.value.showOption == 1){
                    clNoPrivateChat.setVisibility(View.VISIBLE);
                }else {
                    clNoPrivateChat.setVisibility(View.GONE);
                }
                refreshPrivateChatSwitch();
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
            }
        });
        request1.execute();
    }
    /**
     * The null check covers calls made before initViews has set the view. canAskState 0 paints the
     * switch on.
     */
    private void refreshPrivateChatSwitch(){
        if(ivSwitchNoPrivateChat != null) {
            ivSwitchNoPrivateChat.setImageResource(canAskState == 0 ? R.mipmap.ic_online_switch_on : R.mipmap.ic_online_switch_off);
        }
    }
}
