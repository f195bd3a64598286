/*
 * Limits a coupon dialog to once per calendar day per user. consume records the current time under
 * a uid-specific key in the shared dialog prefs. shouldShow allows display when that value is 0 or
 * when the stored time falls on an earlier day than now.
 */
package com.mitera.bradelia.module.common.popup;

import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.zalsara.lbase.util.LText;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.bradelia.api.GetCouponPopupListResponse;

public class CouponPopupTask extends DialogTask<GetCouponPopupListResponse> {

    private static CouponPopupTask INSTANCE = new CouponPopupTask();
    private static final String timeKey = AppConstants.PACKAGE_NAME + ".COUPON_POPUP_TIME_KEY";

    public static CouponPopupTask getInstance() {
        return INSTANCE;
    }

    @Override
    protected void consume() {
        getPrefs().putLong(timeKey + "_" + UserManager.getUid(), System.currentTimeMillis());
        clearData();
    }

    /**
     * Returns the last show timestamp rather than a count. shouldShow treats 0 as never shown.
     */
    @Override
    protected long getShownCount() {
        return getPrefs().getLong(timeKey + "_" + UserManager.getUid());
    }

    @Override
    protected boolean shouldShow() {
        long lastTime = getShownCount();
        if (0 == lastTime) {
            return true;
        }
        return isDifferentDay(lastTime, System.currentTimeMillis());
    }


    private boolean isDifferentDay(long timestamp1,long timestamp2) {
        String date1 = formatDate(timestamp1);
        String date2 = formatDate(timestamp2);
        long day1 = LText.getLong(date1);
        long day2 = LText.getLong(date2);
        // Both days become yyyyMMdd numbers. A later day always gives a larger number, even across
        // a month boundary where the gap exceeds one, so a result of at least 1 means a later
        // calendar day. An earlier day gives a negative difference and keeps the dialog hidden.
        return day2-day1>=1;
    }

    private String formatDate(long timestamp) {
        // A new formatter is made on each call and uses the device's default time zone, so "day"
        // here means the local calendar day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        return sdf.format(new Date(timestamp));
    }

}
