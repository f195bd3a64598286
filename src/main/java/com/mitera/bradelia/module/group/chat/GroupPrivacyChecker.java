/*
 * Makes sure the current user's group user card is available before the caller goes on. A cached
 * card lets the callback run at once. Otherwise the card is loaded from the network. After the
 * load, the callback runs unless the card's initFlag is 1. In that case an analytics event is
 * saved and the group init page opens instead. A failed load shows the error and still lets the
 * caller proceed.
 */
package com.mitera.bradelia.module.group.chat;

import android.app.Activity;

import com.mitera.bradelia.data.db.entry.GroupUserCardBean;
import com.mitera.bradelia.data.user.GroupDataCallback;
import com.mitera.bradelia.data.user.GroupDataManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.boss.activity.GeekGroupInitPageActivity;
import com.zalsara.lbase.widget.T;
import com.lordera.http.error.HttpError;

public class GroupPrivacyChecker {

    /**
     * callback may be null. Each branch checks it before calling onReady. activity is used only to
     * open the init page.
     */
    public static void ensureGroupPrivacy(final Activity activity,
                                           final long groupId,
                                           final GroupPrivacyCallback callback) {
        // Only a missing cached card triggers a network load. Once a card is cached, this method
        // never reopens the init page.
        if (GroupDataManager.getInstance().getGroupUserCard() == null) {
            GroupDataManager.getInstance().loadUserCard(new GroupDataCallback<GroupUserCardBean>() {
                @Override
                public void onFailed(HttpError error) {
                    // A failed load does not block the caller: the error is shown as a toast and
                    // onReady still runs.
                    T.ss(error.getErrorReason());
                    if (callback != null) {
                        callback.onReady();
                    }
                }

                @Override
                public void onSuccess(GroupUserCardBean userCardBean) {
                    // On success with initFlag 1 the init page opens instead of calling onReady,
                    // otherwise onReady is called.
                    if (userCardBean.initFlag == 1) {
                        // The group id is attached as parameter "p" only when it is positive.
                        // Otherwise the event is saved with its action alone.
                        if (groupId > 0) {
                            AnalyticsTracker
                                    .create()
                                    .setAction("group-privacy-popup")
                                    .put("p", String.valueOf(groupId))
                                    .save();
                        } else {
                            AnalyticsTracker
                                    .create()
                                    .setAction("group-privacy-popup")
                                    .save();
                        }
                        GeekGroupInitPageActivity.start(activity);
                    } else if (callback != null) {
                        callback.onReady();
                    }
                }
            });
        } else {
            if (callback != null) {
                callback.onReady();
            }
        }
    }

    /**
     * Single-method continuation that runs when the caller may go on with its group action.
     */
    public interface GroupPrivacyCallback {
        void onReady();
    }
}
