/*
 * Reuses the parent chat-settings page unchanged, passing its own class to the parent's start
 * helper so that this subclass is the one launched, and overrides only the page title.
 */
package com.mitera.bradelia.module.gravitation;

import android.content.Context;

/**
 * 对方发起（非内部）的引力波群的设置页，功能同 GravitationChatSettingActivity
 */
public class GravitationOtherChatSettingActivity extends GravitationChatSettingActivity {

    public static void start(Context context, long groupId, boolean isMemberMode) {
        start(context, GravitationOtherChatSettingActivity.class, groupId, isMemberMode);
    }

    @Override
    protected String getPageTitle() {
        return "聊天设置";
    }
}
