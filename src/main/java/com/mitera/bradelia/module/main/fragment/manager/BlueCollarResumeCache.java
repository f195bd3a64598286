/*
 * Holds the cached resume title, last text and update time, loaded from user preferences when the
 * class loads and changed only through save() or clear(). save() writes preferences and memory
 * together, but only for a boss user.
 */
package com.mitera.bradelia.module.main.fragment.manager;

import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.utils.prefs.migration.SpManager;

public class BlueCollarResumeCache {
    private String resumeName;
    private String resumeLastText;
    private long resumeUpdateTime;

    private static BlueCollarResumeCache instance;

    static {
        instance = new BlueCollarResumeCache();
    }

    public static BlueCollarResumeCache getInstance() {
        return instance;
    }

    private BlueCollarResumeCache() {
        resumeName = SpManager.getInstance().getUserPreferences().getString("bluecollar_resume_name", null);
        resumeLastText = SpManager.getInstance().getUserPreferences().getString("bluecollar_resumelast_text", null);
        resumeUpdateTime = SpManager.getInstance().getUserPreferences().getLong("bluecollar_resume_update_time", 0);
    }

    public String getResumeName() {
        return resumeName;
    }

    public String getResumeLastText() {
        return resumeLastText;
    }

    public long getResumeUpdateTime() {
        return resumeUpdateTime;
    }

    /**
     * Does nothing unless UserManager.isBoss() is true; then all three keys go into one editor and
     * one apply(), and the fields are set to the same values so the getters match what was stored.
     */
    public void save(String name, String lastText, long timestamp) {
        if(UserManager.isBoss()) {
            SpManager.getInstance().getUserPreferences().edit()
                .putString("bluecollar_resume_name", name)
                .putString("bluecollar_resumelast_text", lastText)
                .putLong("bluecollar_resume_update_time", timestamp)
                .apply();
            resumeName = name;
            resumeLastText = lastText;
            resumeUpdateTime = timestamp;
        }
    }

    public void clear() {
        resumeName = null;
        resumeLastText = null;
        // Resets memory only; the stored keys keep their values.
        resumeUpdateTime = 0;
    }
}
