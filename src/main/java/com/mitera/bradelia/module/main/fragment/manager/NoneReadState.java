/*
 * Process-wide holder for a time window and a flag that allows a display at most once per three
 * days. Callers fill startTime, endTime and enabled, and isActive is true only when enabled is set
 * and the window length is positive and at most three days. refreshShouldShow sets the flag from
 * the last click time kept in user preferences. saveClickTime records a click and clears the flag,
 * so refreshShouldShow must run before a click for that click to be recorded.
 */
package com.mitera.bradelia.module.main.fragment.manager;

import com.mitera.bradelia.utils.prefs.migration.SpManager;

public class NoneReadState {

    private long startTime;
    private long endTime;
    private boolean enabled;
    private String sourceId;
    private String sourceTag;


    private String pendingTag;
    private boolean shouldShow;

    /**
     * Clears every field except pendingTag, which keeps its value across resets.
     */
    public void reset() {
        sourceTag = "";
        sourceId = "";
        enabled = false;
        startTime = 0;
        endTime = 0;
        shouldShow = false;
    }

    private static NoneReadState instance;

    static {
        instance = new NoneReadState();
    }

    private NoneReadState() {
    }

    public static NoneReadState getInstance() {
        return instance;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isActive() {
        return enabled && isInWindow();
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getSourceTag() {
        return sourceTag;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setPendingTag(String pendingTag) {
        this.pendingTag = pendingTag;
    }

    public String getPendingTag() {
        return pendingTag;
    }

    public long getStartTime() {
        return startTime;
    }

    public void refreshShouldShow() {
        shouldShow = isNoneReadExpired();
    }

    public boolean shouldShow() {
        return shouldShow;
    }

    /**
     * Writes only while shouldShow is true, so further clicks keep the first click's time until
     * refreshShouldShow turns the flag on again.
     */
    public void saveClickTime() {
        if (shouldShow) {
            SpManager.getInstance().getUserPreferences().edit().putLong("SP_CLICK_NONE_READ_TIME_MILLION", System.currentTimeMillis()).apply();
            shouldShow = false;
        }
    }

    /**
     * 判断距离上次点击是否已超过三天
     */
    private boolean isNoneReadExpired() {
        long lastTime = SpManager.getInstance().getUserPreferences().getLong("SP_CLICK_NONE_READ_TIME_MILLION", 0);
        // A stored value of 0 (no click recorded) counts as expired. Otherwise 259200000 ms is
        // three days, so a click 72 hours and 1 ms ago returns true, and one 71 hours ago returns
        // false.
        if (lastTime == 0 || System.currentTimeMillis() - lastTime > 259200000) {
            return true;
        }
        return false;
    }

    /**
     * 判断起止时间间隔是否在三天以内
     */
    private boolean isInWindow() {
        // Example: start 1000 and end 1000 give 0 and fail, an end before the start gives a
        // negative span and fails, and a span above 259200000 ms fails.
        long timeSpace = this.endTime - this.startTime;

        if (timeSpace <= 0 || timeSpace > 259200000) {
            return false;
        }
        return true;
    }

}
