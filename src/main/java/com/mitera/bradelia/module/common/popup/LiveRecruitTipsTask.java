/*
 * Decides when a tips dialog may appear again, using the last show time and a has-entry flag from
 * SpManager's user preferences. consume records the time and drops the pending response.
 * shouldShow allows display when the dialog was never shown, when no entry is flagged, or when at
 * least a day has passed since the last show.
 */
package com.mitera.bradelia.module.common.popup;

import com.mitera.bradelia.utils.prefs.migration.SpManager;

import net.bradelia.api.LiveF1GuideResponse;

/**
 * 直播招聘提示弹窗
 */
public class LiveRecruitTipsTask extends DialogTask<LiveF1GuideResponse> {

    private static LiveRecruitTipsTask INSTANCE = new LiveRecruitTipsTask();

    public static LiveRecruitTipsTask getInstance() {
        return INSTANCE;
    }


    @Override
    protected void consume() {
        // The time of the showing is stored, so getShownCount returns a timestamp.
        long shownTime = System.currentTimeMillis();
        SpManager.getInstance().getUserPreferences().edit().putLong("live_recruit_tips_task", shownTime).apply();
        clearData();
    }

    protected void setHasEntry(boolean hasEntry) {
        SpManager.getInstance().getUserPreferences().edit().putBoolean("live_recruit_tips_task_has_entry", hasEntry).apply();
    }

    protected boolean hasEntry() {
        return SpManager.getInstance().getUserPreferences().getBoolean("live_recruit_tips_task_has_entry", false);
    }

    @Override
    protected long getShownCount() {
        return SpManager.getInstance().getUserPreferences().getLong("live_recruit_tips_task", 0);
    }

    @Override
    protected boolean shouldShow() {
        if (getShownCount() == 0) {
            return true;
        }
        if (!hasEntry()) {
            return true;
        }
        // Reached only when hasEntry() is true, so the result here depends on isOneDayPassed
        // alone.
        return hasEntry() && isOneDayPassed();
    }

    protected boolean isOneDayPassed() {
        long currentTime = System.currentTimeMillis();
        long shownTime = getShownCount();
        // 24*60*60*1000 is 86,400,000 ms, which fits in an int before widening. A show at time t
        // becomes eligible again at t+86,400,000 but not one millisecond sooner.
        long oneDay = 24 * 60 * 60 * 1000;
        return currentTime - shownTime >= oneDay;
    }
}
