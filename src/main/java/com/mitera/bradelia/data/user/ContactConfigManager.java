/*
 * Singleton that stores the server-given contact time range, in days, in the app-wide SP store and
 * turns it into the contact list footer text.
 */
package com.mitera.bradelia.data.user;

import com.zalsara.lbase.util.SP;

/**
 * 联系人列表配置：服务器给出的联系人展示时间范围（天），列表底部据此提示
 */
public class ContactConfigManager {

    private static final String KEY_TIME_RANGE = "com.mitera.bradelia.CONTACT_TIME_RANGE";

    private static final ContactConfigManager instance = new ContactConfigManager();

    public static ContactConfigManager getInstance() {
        return instance;
    }

    public void setTimeRange(long timeRange) {
        SP.get().putLong(KEY_TIME_RANGE, timeRange);
    }

    public long getTimeRange() {
        return SP.get().getLong(KEY_TIME_RANGE, 0);
    }

    public String getFootText() {
        long days = getTimeRange();
        // For example 30 yields the footer naming 30 days; 0, the unset default, or any negative
        // value yields an empty string.
        return days > 0 ? "仅显示最近" + days + "天内的联系人" : "";
    }

}
