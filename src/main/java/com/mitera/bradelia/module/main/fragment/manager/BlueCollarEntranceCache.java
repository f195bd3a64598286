/*
 * Keeps a process-wide cached entrance title, text and update time, loaded from user preferences
 * when the class is first used and replaced by refresh(). refresh() asks the server for a live
 * entrance only when UserManager.isGeek() is true. It stores an accepted response in memory,
 * broadcasts a contacts refresh, then writes the same values to preferences so a later process
 * starts from them. The getters read the in-memory copy, and clear() resets only that copy.
 */
package com.mitera.bradelia.module.main.fragment.manager;

import com.mitera.bradelia.data.user.ContactManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.utils.AppContext;
import com.mitera.bradelia.utils.prefs.migration.SpManager;
import com.lordera.http.RequestExtras;

import net.bradelia.api.GetLiveEntranceRequest;
import net.bradelia.api.GetLiveEntranceResponse;
import net.bradelia.base.SimpleCallback;

public class BlueCollarEntranceCache {
    private String blueCollarName, blueCollarLastText;
    private long blueCollarUpdateTime;

    private static BlueCollarEntranceCache instance;

    static {
        // Created once when the class loads, so the constructor's preference reads happen on the
        // first access to the class.
        instance = new BlueCollarEntranceCache();
    }

    public static BlueCollarEntranceCache getInstance() {
        return instance;
    }

    private BlueCollarEntranceCache() {
        blueCollarName = SpManager.getInstance().getUserPreferences().getString("bluecollar_name", null);
        blueCollarLastText = SpManager.getInstance().getUserPreferences().getString("bluecollar_last_text", null);
        // When nothing has been stored yet, both strings default to null and the time defaults to
        // 0.
        blueCollarUpdateTime = SpManager.getInstance().getUserPreferences().getLong("bluecollar_update_time", 0L);
    }

    public void setBlueCollarName(String blueCollarName) {
        this.blueCollarName = blueCollarName;
    }

    public void setBlueCollarLastText(String blueCollarLastText) {
        this.blueCollarLastText = blueCollarLastText;
    }

    public void setBlueCollarUpdateTime(long blueCollarUpdateTime) {
        this.blueCollarUpdateTime = blueCollarUpdateTime;
    }

    public String getBlueCollarName() {
        return blueCollarName;
    }

    public String getBlueCollarLastText() {
        return blueCollarLastText;
    }

    public long getBlueCollarUpdateTime() {
        return blueCollarUpdateTime;
    }

    public void refresh() {
        if(UserManager.isGeek()) {
            new GetLiveEntranceRequest(1, new SimpleCallback<GetLiveEntranceResponse>() {
                @Override
                public void onSuccess(RequestExtras<GetLiveEntranceResponse> extras) {
                    // Only a response with display true and liveType 1 is taken; any other
                    // response leaves the cached values unchanged.
                    if (extras.value.display && extras.value.liveType == 1) {
                        BlueCollarEntranceCache.getInstance().setBlueCollarLastText(extras.value.desc);
                        BlueCollarEntranceCache.getInstance().setBlueCollarName(extras.value.title);
                        BlueCollarEntranceCache.getInstance().setBlueCollarUpdateTime(extras.value.sysTime);
                        // Memory is updated before the broadcast, so anything that reads the
                        // getters in response already sees the new title and text.
                        ContactManager.broadcastContactsRefresh(AppContext.getContext());
                        SpManager.getInstance().getUserPreferences().edit().putString("bluecollar_last_text", extras.value.desc).apply();
                        SpManager.getInstance().getUserPreferences().edit().putString("bluecollar_name", extras.value.title).apply();
                        SpManager.getInstance().getUserPreferences().edit().putLong("bluecollar_update_time", extras.value.sysTime).apply();
                    }
                }
            }).execute();
        }
    }

    public void clear() {
        blueCollarName = null;
        blueCollarLastText = null;
        // Preference values are not touched here, so they still hold the last stored entrance.
        blueCollarUpdateTime = 0L;
    }
}
