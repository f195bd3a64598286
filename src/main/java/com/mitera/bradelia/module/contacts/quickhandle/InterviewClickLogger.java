/*
 * Sends one analytics event for a click on the interview entry of the contact held by a
 * ContactsController, and does nothing when the controller has no contact.
 */
package com.mitera.bradelia.module.contacts.quickhandle;

import android.text.TextUtils;

import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.manager.ProtocolHandler.ProtocolUtils;
import com.mitera.bradelia.module.contacts.common.ContactsController;

import java.util.Map;

public final class InterviewClickLogger {

    public static void logInterviewClick(ContactsController controller) {
        ContactBean contactBean = controller.getContact();
        if (contactBean == null) {
            return;
        }
        // p3 starts as the job intent id and is overwritten below when the contact's interview
        // protocol carries an interviewid parameter.
        AnalyticsTracker tracker = AnalyticsTracker.create()
                .setAction("chat-interview-click")
                .put("p", String.valueOf(contactBean.friendId))
                .put("p2", String.valueOf(contactBean.jobId))
                .put("p3", String.valueOf(contactBean.jobIntentId))
                .setSecId(contactBean.securityId)
                .put("p4", String.valueOf(1));
        // p5, the interview status, is added only when a protocol string is present.
        if (!TextUtils.isEmpty(contactBean.currentInterviewProtocol)) {
            Map<String, String> params = ProtocolUtils.parseParams(contactBean.currentInterviewProtocol);
            if (!params.isEmpty() && params.containsKey("interviewid")) {
                tracker.put("p3", params.get("interviewid"));
            }
            tracker.put("p5", String.valueOf(contactBean.currentInterviewStatus));
        }
        tracker.send();
    }
}
