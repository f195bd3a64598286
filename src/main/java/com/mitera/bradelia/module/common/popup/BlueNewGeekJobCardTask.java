/*
 * Keeps one job card per user id, some in-memory flags for a card dialog, and a stored preference
 * flag. setData and getData are redirected to a map keyed by the current UserManager uid, so
 * switching accounts gives a different and possibly null card. shouldShow reports only the
 * finished flag that callers set, while consume does nothing and getShownCount is fixed at 0.
 * reset clears the stored flag and returns every in-memory field to its starting value.
 */
package com.mitera.bradelia.module.common.popup;

import androidx.collection.ArrayMap;

import java.util.Map;

import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.utils.prefs.migration.SpManager;

import net.bradelia.api.bean.ServerJobCardBean;

public class BlueNewGeekJobCardTask extends DialogTask {
    private volatile boolean finished;
    private volatile long lastTime;
    private volatile boolean enabled;
    /**
     * Keyed by uid, so cards of several accounts sit side by side until clearData empties all of
     * them at once.
     */
    private volatile Map<Long, ServerJobCardBean> jobCards = new ArrayMap<>();
    private static final BlueNewGeekJobCardTask INSTANCE = new BlueNewGeekJobCardTask();


    @Override
    public void setData(Object data) {
        // The raw DialogTask type makes this take Object, so a value that is not a
        // ServerJobCardBean fails the cast with ClassCastException. Because setData, getData and
        // clearData are all overridden, the base class's data field is not used by this class.
        putJobCard((ServerJobCardBean) data);
    }


    @Override
    public Object getData() {
        return getJobCard();
    }

    public static BlueNewGeekJobCardTask getInstance() {
        return INSTANCE;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Defaults to true, so a user with nothing stored counts as flagged until
     * clearBlueNewGeekJobCardFlag writes false.
     */
    public static boolean hasBlueNewGeekJobCardFlag() {
        return SpManager.getInstance().getUserPreferences().getBoolean("BLUE_NEW_GEEK_JOB_CARD", true);
    }

    public static void clearBlueNewGeekJobCardFlag() {
        SpManager.getInstance().getUserPreferences().edit().putBoolean("BLUE_NEW_GEEK_JOB_CARD", false).apply();
    }

    public ServerJobCardBean getJobCard() {
        return jobCards.get(UserManager.getUid());
    }

    public void putJobCard(ServerJobCardBean jobCard) {
        this.jobCards.put(UserManager.getUid(), jobCard);
    }

    @Override
    public void clearData() {
        this.jobCards.clear();
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    /**
     * Returns the finished flag directly, so the dialog is eligible only after setFinished(true).
     * reset turns it off again.
     */
    @Override
    public boolean shouldShow() {
       return finished;
    }

    @Override
    protected void consume() {

    }

    @Override
    protected long getShownCount() {
        return 0;
    }

    public static void reset() {
        clearBlueNewGeekJobCardFlag();
        BlueNewGeekJobCardTask.getInstance().clearData();
        BlueNewGeekJobCardTask.getInstance().setFinished(false);
        BlueNewGeekJobCardTask.getInstance().setEnabled(false);
        BlueNewGeekJobCardTask.getInstance().setLastTime(0);
    }
}
