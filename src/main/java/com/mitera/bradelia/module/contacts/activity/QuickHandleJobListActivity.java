/*
 * Contact list screen showing only contacts with at least one unread message. It is launched
 * through start, which adds no extras.
 */
package com.mitera.bradelia.module.contacts.activity;

import android.content.Context;
import android.content.Intent;

import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.data.db.entry.ContactBean;

/**
 * 牛人快速处理：有未读消息的职位联系人，点击进入聊天
 */
public class QuickHandleJobListActivity extends UnfitActivity {

    public static void start(Context context) {
        ActivityUtils.startActivity(context, new Intent(context, QuickHandleJobListActivity.class));
    }

    @Override
    protected boolean accept(ContactBean contact) {
        // A strict greater-than, so a count of zero or a negative count is excluded.
        return contact.noneReadCount > 0;
    }

    @Override
    protected String getTitleText() {
        return "快速处理";
    }
}
