package com.mitera.bradelia.module.group.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.GroupDataManager;
import com.mitera.bradelia.module.contacts.activity.ChatBaseActivity;
import com.mitera.bradelia.data.db.entry.GroupInfoBean;
import com.mitera.bradelia.common.launch.ActivityUtils;

/**
 * 群聊页：群号经 DATA_LONG 传入，标题为群名
 */
public class GroupChatActivity extends ChatBaseActivity {

    private TextView titleView;

    public static void start(Context context, long groupId) {
        start(context, groupId, null, null);
    }

    public static void start(Context context, long groupId, String source) {
        start(context, groupId, null, source);
    }

    public static void start(Context context, long groupId, String gid, String source) {
        Intent intent = new Intent(context, GroupChatActivity.class);
        intent.putExtra(AppConstants.DATA_LONG, groupId);
        intent.putExtra(AppConstants.DATA_STRING, gid);
        intent.putExtra(AppConstants.DATA_FROM, source);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        titleView = new TextView(this);
        setContentView(titleView);
    }

    @Override
    protected boolean shouldShowTitle() {
        return true;
    }

    @Override
    protected String getChatTitle() {
        GroupInfoBean group = GroupDataManager.getInstance().getGroupInfo(getIntent().getLongExtra(AppConstants.DATA_LONG, 0));
        return group != null ? group.name : "";
    }

    @Override
    protected TextView getTitleView() {
        return titleView;
    }
}
