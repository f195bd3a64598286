/*
 * Limits the satisfaction survey popup to once every three calendar days per user and role,
 * storing the time it was last shown in preferences.
 */
package com.mitera.bradelia.module.common.popup;

import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.zalsara.lbase.util.LText;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.bradelia.api.GetSatisfactionInvestigateResponse;

public class SatisfactionInvestigatePopupManager extends DialogTask<GetSatisfactionInvestigateResponse> {
    
    private static SatisfactionInvestigatePopupManager instance = new SatisfactionInvestigatePopupManager();
    
    private static final String preDialogKey = AppConstants.PACKAGE_NAME + ".SATISFACTION_INVESTIGATION_POP_UP_KEY";

    public static SatisfactionInvestigatePopupManager getInstance() {
        return instance;
    }

    @Override
    protected void consume() {
        // The key combines uid and role, so each account and role keeps its own timestamp.
        getPrefs().putLong(preDialogKey + "_" +
                        UserManager.getUid() + UserManager.getUserRole().get(),
                System.currentTimeMillis());
        clearData();
    }

    /**
     * Returns the stored last-shown time in milliseconds; shouldShow treats 0 as never shown.
     */
    @Override
    protected long getShownCount() {
        return getPrefs().getLong(preDialogKey + "_" + UserManager.getUid() +
                UserManager.getUserRole().get());
    }

    @Override
    protected boolean shouldShow() {
        long shownTime = getShownCount();
        if (shownTime == 0L) {
            return true;
        }
        long currentTime = System.currentTimeMillis();
        return isIntervalElapsed(shownTime, currentTime);
    }

    /**
     * Dates are compared as yyyyMMdd numbers, ignoring time of day. Within one month, a popup
     * shown on the 10th at 23:59 is allowed again from 00:00 on the 13th.
     */
    private boolean isIntervalElapsed(long start, long end) {
        String startDate = formatDate(start);
        String endDate = formatDate(end);
        long startTime = LText.getLong(startDate);
        long endTime = LText.getLong(endDate);
        return (endTime - startTime) >= 3L;
    }

    /**
     * SimpleDateFormat uses the default time zone here, so day boundaries follow the device's
     * local time.
     */
    private String formatDate(long timeMillis) {
        return new SimpleDateFormat("yyyyMMdd").format(new Date(timeMillis));
    }
}
