/*
 * Contact list screen showing only contacts whose isFiltered flag is set. It is launched through
 * start, which adds no extras.
 */
package com.mitera.bradelia.module.contacts.activity;

import android.content.Context;
import android.content.Intent;

import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.data.db.entry.ContactBean;

/**
 * 被过滤 (不符合要求) 的联系人列表
 */
public class InconformityActivity extends UnfitActivity {

    public static void start(Context context) {
        ActivityUtils.startActivity(context, new Intent(context, InconformityActivity.class));
    }

    @Override
    protected boolean accept(ContactBean contact) {
        // The flag is read as stored on the bean; nothing here computes it.
        return contact.isFiltered;
    }

    @Override
    protected String getTitleText() {
        return "不符合要求的联系人";
    }
}
