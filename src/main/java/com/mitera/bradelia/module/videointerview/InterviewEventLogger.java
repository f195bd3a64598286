/*
 * Static helpers that each build and send one analytics event through AnalyticsTracker, mapping
 * arguments onto generic keys "p", "p2" and "p3" in argument order. The class holds no state, and
 * every call sends a fresh event at once.
 */
package com.mitera.bradelia.module.videointerview;

import com.mitera.bradelia.event.AnalyticsTracker;

public class InterviewEventLogger {
    public static void logColleagueInvite(long bossId, int bossRole, int inviteCount) {
        AnalyticsTracker.create().setAction("interview-colleague-invite")
                .putLong("p", bossId)
                .putInt("p2", bossRole)
                .putInt("p3", inviteCount)
                .send();
    }

    public static void logInterviewCancelToast(long inviterUid, int bossRole) {
        AnalyticsTracker.create().setAction("interview-cancel-toast")
                .putLong("p", inviterUid)
                .putInt("p2", bossRole)
                .send();
    }

    /**
     * Here the third key carries a long cooperation id.
     */
    public static void logInviteColleagueCancel(long cancelUid, int inviterRole, long cooperationId) {
        AnalyticsTracker.create().setAction("invite-colleague-cancel")
                .putLong("p", cancelUid)
                .putInt("p2", inviterRole)
                .putLong("p3", cooperationId)
                .send();
    }

    /**
     * Unlike the cancel event, cooperationId is taken and sent as an int.
     */
    public static void logInterviewJoinSuccess(long bossId, int bossRole, int cooperationId) {
        AnalyticsTracker.create().setAction("interview-join-success")
                .putLong("p", bossId)
                .putInt("p2", bossRole)
                .putInt("p3", cooperationId)
                .send();
    }

    /**
     * The invite type goes into "p" first, so key positions differ from the other events, where a
     * user id leads.
     */
    public static void logResumeFail(int inviteType, long bossId, int bossRole) {
        AnalyticsTracker.create().setAction("action-interview-online-resumefail")
                .putInt("p", inviteType)
                .putLong("p2", bossId)
                .putInt("p3", bossRole)
                .send();
    }

    public static void logResumeViewClick(int inviteType) {
        AnalyticsTracker.create().setAction("action-interview-online-resumeviewclick")
                .putInt("p", inviteType)
                .send();
    }
}
