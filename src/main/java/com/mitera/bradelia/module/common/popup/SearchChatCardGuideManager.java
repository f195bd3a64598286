/*
 * Limits the search chat-card guide to three showings. A counter in user preferences rises on each
 * consume, and shouldShow allows the guide while the counter is below 3.
 */
package com.mitera.bradelia.module.common.popup;

import com.mitera.bradelia.utils.prefs.migration.SpManager;

import net.bradelia.api.bean.ServerSearchChatCardGuideMessageBean;

public class SearchChatCardGuideManager extends DialogTask<ServerSearchChatCardGuideMessageBean> {
    
    private static SearchChatCardGuideManager instance = new SearchChatCardGuideManager();

    public static SearchChatCardGuideManager getInstance() {
        return instance;
    }

    @Override
    protected void consume() {
        long currentCount = getShownCount();
        currentCount++;
        // apply() writes asynchronously, but the in-memory preferences already hold the new count
        // for the next shouldShow.
        SpManager.getInstance().getUserPreferences().edit().putLong("search_card_guide_message", currentCount).apply();
        clearData();
    }

    /**
     * Called when the user taps the guide; it sets the count back to 0 so the guide can show
     * again.
     */
    public void resetShownCount() {
        SpManager.getInstance().getUserPreferences().edit().putLong("search_card_guide_message", 0L).apply();
    }

    @Override
    protected long getShownCount() {
        return SpManager.getInstance().getUserPreferences().getLong("search_card_guide_message", 0);
    }

    @Override
    protected boolean shouldShow() {
        return getShownCount() < 3;
    }
}
