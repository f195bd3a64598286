/*
 * Reuses the UnfitActivity list screen and changes only which contacts it accepts and the title.
 * Here a contact is listed when its fridendStage equals 2.
 */
package com.mitera.bradelia.module.contacts.activity;

import android.content.Context;
import android.content.Intent;

import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.data.db.entry.ContactBean;

/**
 * 最近沟通：处于沟通阶段 2 的联系人
 */
public class RecentContactActivity extends UnfitActivity {

    public static void start(Context context) {
        ActivityUtils.startActivity(context, new Intent(context, RecentContactActivity.class));
    }

    @Override
    protected boolean accept(ContactBean contact) {
        return contact.fridendStage == 2;
    }

    @Override
    protected String getTitleText() {
        return "最近沟通";
    }
}
