/*
 * Settings page for a locally cached group, opened with a group id and a member flag in the
 * intent. onCreate loads the group from GroupDataManager, fills in the name and introduction, and
 * wires two member switches and a delete action. The mute switch goes through a server request and
 * is reverted on failure, while the pin switch is only saved locally. Delete hides the group on
 * the server, marks it hidden in the cache and closes the page. groupInfo is loaded once in
 * onCreate and is the object both request callbacks update and save.
 */
package com.mitera.bradelia.module.gravitation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.db.entry.GroupInfoBean;
import com.mitera.bradelia.data.user.GroupDataManager;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.EmptyResponse;
import net.bradelia.api.GroupUpdateMemberSettingRequest;
import net.bradelia.api.HideGroupRequest;
import net.bradelia.api.SuccessResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * 引力波（本方发起的群）设置：群名与简介；成员可设消息免打扰、置顶；可删除（隐藏）该群
 */
public class GravitationChatSettingActivity extends BaseActivity {

    protected long groupId;
    protected boolean isMemberMode;
    protected GroupInfoBean groupInfo;

    public static void start(Context context, long groupId, boolean isMemberMode) {
        start(context, GravitationChatSettingActivity.class, groupId, isMemberMode);
    }

    /**
     * Shared launcher that writes the id and member flag under the AppConstants keys that onCreate
     * reads, so another activity class can reuse the same extras.
     */
    protected static void start(Context context, Class<?> clazz, long groupId, boolean isMemberMode) {
        Intent intent = new Intent(context, clazz);
        intent.putExtra(AppConstants.DATA_LONG, groupId);
        intent.putExtra(AppConstants.DATA_BOOLEAN, isMemberMode);
        ActivityUtils.startActivity(context, intent);
    }

    /**
     * Overridable title text, set on the title view in onCreate.
     */
    protected String getPageTitle() {
        return "引力波设置";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupId = getIntent().getLongExtra(AppConstants.DATA_LONG, 0);
        isMemberMode = getIntent().getBooleanExtra(AppConstants.DATA_BOOLEAN, false);
        groupInfo = GroupDataManager.getInstance().getGroupInfo(groupId);
        // Without a cached group there is nothing to show, so the page closes. The return skips
        // layout inflation and every later use of groupInfo.
        if (groupInfo == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_gravitation_chat_setting);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle(getPageTitle());
        titleView.showBackButton();
        ((MTextView) findViewById(R.id.tv_group_name)).setText(groupInfo.name);
        ((MTextView) findViewById(R.id.tv_group_intro)).setText(groupInfo.introduction, View.GONE);

        CompoundButton silentSwitch = findViewById(R.id.sw_silent);
        CompoundButton topSwitch = findViewById(R.id.sw_top);
        // 免打扰与置顶是成员设置，非成员看不到
        int memberVisibility = isMemberMode ? View.VISIBLE : View.GONE;
        silentSwitch.setVisibility(memberVisibility);
        topSwitch.setVisibility(memberVisibility);
        silentSwitch.setChecked(groupInfo.silent == 1);
        // For both silent and topState, a value of 1 means on.
        topSwitch.setChecked(groupInfo.topState == 1);
        silentSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> updateSilent(isChecked));
        topSwitch.setOnCheckedChangeListener((buttonView, isChecked) ->
                GroupDataManager.getInstance().updateTopState(groupId, isChecked ? 1 : 0));
        findViewById(R.id.tv_delete).setOnClickListener(v -> hideGroup());
    }

    private void updateSilent(final boolean silent) {
        GroupUpdateMemberSettingRequest request = new GroupUpdateMemberSettingRequest(new ApiRequestCallback<EmptyResponse>() {
            @Override
            public void onSuccess(RequestExtras<EmptyResponse> extras) {
                // The cache is updated only after the server accepts the change, so a failed
                // request leaves the stored value as it was.
                groupInfo.silent = silent ? 1 : 0;
                GroupDataManager.getInstance().saveGroupInfo(groupInfo);
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
                CompoundButton silentSwitch = findViewById(R.id.sw_silent);
                // The listener is detached while the switch is set back; otherwise setChecked
                // would fire updateSilent again and resend the reverted value. It is reattached
                // afterwards.
                silentSwitch.setOnCheckedChangeListener(null);
                silentSwitch.setChecked(!silent);
                silentSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> updateSilent(isChecked));
            }

            @Override
            public void onComplete() {
            }
        });
        request.gid = groupInfo.gid;
        request.silent = silent ? "1" : "0";
        // The current watch value is sent unchanged alongside the new silent flag.
        request.watch = String.valueOf(groupInfo.watch);
        HttpLauncher.execute(request);
    }

    private void hideGroup() {
        HideGroupRequest request = new HideGroupRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                // The progress dialog opened here is closed in onComplete.
                showProgressDialog("删除中");
            }

            @Override
            public void onSuccess(RequestExtras<SuccessResponse> extras) {
                // The group stays in the cache, flagged as hidden, rather than being removed from
                // it.
                groupInfo.isHide = true;
                GroupDataManager.getInstance().saveGroupInfo(groupInfo);
                finish();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
        request.gid = groupInfo.gid;
        // The request carries both the group's gid and the local group id.
        request.groupId = groupId;
        HttpLauncher.execute(request);
    }
}
