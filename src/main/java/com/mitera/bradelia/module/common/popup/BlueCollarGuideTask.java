/*
 * Shows a guide dialog at most once by keeping a show counter in SpManager's user preferences.
 * consume raises the counter and drops the pending response, and shouldShow allows display only
 * while the counter is below one.
 */
package com.mitera.bradelia.module.common.popup;

import com.mitera.bradelia.utils.prefs.migration.SpManager;

import net.bradelia.api.BlueCollarF1GuideResponse;

/**
 * 蓝领引导弹窗，最多显示一次
 */
public class BlueCollarGuideTask extends DialogTask<BlueCollarF1GuideResponse> {

    private static BlueCollarGuideTask INSTANCE = new BlueCollarGuideTask();

    public static BlueCollarGuideTask getInstance() {
        return INSTANCE;
    }

    public BlueCollarGuideTask() {
        // Every construction writes zero to the counter, including the one that builds INSTANCE
        // when the class loads, so a count stored by an earlier run is discarded at that point.
        resetTips();
    }

    @Override
    protected void consume() {
        long shownCount = getShownCount();
        shownCount++;
        SpManager.getInstance().getUserPreferences().edit().putLong("bluecollar_live_recruit_tips_task", shownCount).apply();
        clearData();
    }

    public void resetTips() {
        SpManager.getInstance().getUserPreferences().edit().putLong("bluecollar_live_recruit_tips_task", 0).apply();
    }

    @Override
    protected long getShownCount() {
        return SpManager.getInstance().getUserPreferences().getLong("bluecollar_live_recruit_tips_task", 0);
    }

    @Override
    protected boolean shouldShow() {
        // With the counter at 0 this returns true. After one consume the counter is 1 and the
        // dialog stays hidden until resetTips writes 0 again.
        return getShownCount() < 1;
    }
}
