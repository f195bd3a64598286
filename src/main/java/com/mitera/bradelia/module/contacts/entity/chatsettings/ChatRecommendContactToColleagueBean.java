/*
 * A chat-settings entry that, when run, forwards the stored contact's identifiers through the
 * share launcher and then logs a share analytics event. doAction builds a ForwardParams from the
 * contact's fields, launches the forward screen from the given context, and reports the geek and
 * security ids read back from those params.
 */
package com.mitera.bradelia.module.contacts.entity.chatsettings;

import android.content.Context;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.share.ForwardParams;
import com.mitera.bradelia.module.share.ForwardShareLauncher;

public class ChatRecommendContactToColleagueBean extends ChatSettingsBaseBean {
    private ContactBean mContactBean;

    public ChatRecommendContactToColleagueBean(ContactBean contactBean) {
        super(3, "转发牛人", true);
        mContactBean = contactBean;
    }

    @Override
    public void doAction(Context context) {
        // A null contact makes the action a no-op, so no forward screen opens and no analytics
        // event is sent.
        if (mContactBean == null) {
            return;
        }

        ForwardParams params = ForwardParams.newBuilder()
                .geekId(mContactBean.friendId)
                .jobId(mContactBean.jobId)
                .expectId(mContactBean.jobIntentId)
                .securityId(mContactBean.securityId)
                .lid(mContactBean.lid)
                .source("3")
                .build();

        // The context is cast to BaseActivity, so calling doAction with any other Context throws
        // ClassCastException before tracking runs.
        new ForwardShareLauncher((BaseActivity) context, null, params).launch();

        AnalyticsTracker.create()
                .setAction("share-geek")
                .put("p", "2")
                .put("p3", String.valueOf(params.getGeekId()))
                .put("p4", params.getSecurityId())
                .send();
    }
}
