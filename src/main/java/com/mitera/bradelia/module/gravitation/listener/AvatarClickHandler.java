/*
 * Opens the profile page of a chat message's sender when its avatar is tapped, then records an
 * analytics event carrying that sender's user id.
 */
package com.mitera.bradelia.module.gravitation.listener;

import android.content.Context;

import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.boss.activity.BossHomePageActivity3;
import com.mitera.bradelia.module.contacts.entity.ChatBean;

public class AvatarClickHandler implements AvatarClickListener {
    private Context context;

    public AvatarClickHandler(Context context) {
        this.context = context;
    }

    @Override
    public void onAvatarClickListener(ChatBean item) {
        // A null item is ignored; otherwise the page is started before the tracking event is
        // saved.
        if (item != null) {
            BossHomePageActivity3.start(context, item.fromUserId);
            AnalyticsTracker.obtain()
                    .setAction("ligo-zpboss-profile-detail")
                    .put("p", String.valueOf(item.fromUserId))
                    .save();
        }
    }
}
