/*
 * Tracks whether the home red dot should show, through a flag filled by a server request and an
 * optional listener told when that request ends. It also offers a static check of three fixed
 * contacts for unread messages newer than the last time it saw any. That check records the time in
 * user preferences.
 */
package com.mitera.bradelia.module.company.circle.state;

import android.content.SharedPreferences;

import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.user.ContactManager;
import com.mitera.bradelia.module.main.DismissListener;
import com.mitera.bradelia.utils.prefs.migration.SpManager;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetHomeRedDotExsitRequest;
import net.bradelia.api.GetHomeRedDotExsitResponse;
import net.bradelia.base.ApiRequestCallback;

public class RedDotManager {
    private static RedDotManager instance = new RedDotManager();

    public static RedDotManager getInstance() {
        return instance;
    }

    private RedDotManager() {
    }

    /**
     * Set only by requestRedDot or setRedDotExist, and false until either runs.
     */
    private boolean redDotExist;

    public boolean isRedDotExist() {
        return redDotExist;
    }

    public void setRedDotExist(boolean redDotExist) {
        this.redDotExist = redDotExist;
    }

    /**
     * Only one listener is kept, so a later setCallback replaces the earlier one.
     */
    private DismissListener callback;

    public void setCallback(DismissListener callback) {
        this.callback = callback;
    }

    public void requestRedDot() {
        GetHomeRedDotExsitRequest redDotExsitRequest = new GetHomeRedDotExsitRequest(new ApiRequestCallback<GetHomeRedDotExsitResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetHomeRedDotExsitResponse> extras) {
                // Assumes a non-null body on success, since extras.value is dereferenced without a
                // check.
                setRedDotExist(extras.value.redDotExist);
            }

            @Override
            public void onFailed(HttpError error) {
            }

            @Override
            public void onComplete() {
                // The listener is notified in onComplete rather than onSuccess, so it is not tied
                // to a successful response.
                if (callback != null) {
                    callback.onDismiss();
                }
            }
        });
        redDotExsitRequest.execute();
    }

    /**
     * Returns true only when the newest unread update among the three contacts is later than the
     * time saved by the previous call. For example, saved 100 and unread contacts at 120 and 90
     * give 120, which returns true and saves 120. The next call with the same state gives 120 >
     * 120, which is false.
     */
    public static boolean hasUnreadMessages(ROLE role) {
        List<Long> broadcastIds = new ArrayList<>();
        broadcastIds.add(895L);
        broadcastIds.add(894L);
        broadcastIds.add(893L);

        SharedPreferences preferences = SpManager.getInstance().getUserPreferences();
        long maxUnReadMessageTime = preferences.getLong("KEY_LAST_NON_READ_MESSAGE_TIME", 0L);
        long tempMaxTime = 0;
        for (Long broadcastId : broadcastIds) {
            ContactBean contact = ContactManager.getInstance().findContact(broadcastId, role.get(), 0);
            int unReadCount = ContactManager.getInstance().getUnreadCount(broadcastId);
            // Contacts that are missing or have no unread messages don't count, so if none qualify
            // the result time is 0.
            if (contact != null && unReadCount > 0 && contact.updateTime > tempMaxTime) {
                tempMaxTime = contact.updateTime;
            }
        }

        // The newest time is saved before returning, even when it is 0. This is why a repeat call
        // with no new updates returns false.
        SpManager.getInstance().getUserPreferences().edit().putLong("KEY_LAST_NON_READ_MESSAGE_TIME", tempMaxTime).apply();
        return tempMaxTime > maxUnReadMessageTime;
    }
}
