/*
 * Settings entry of type 16 for greeting-question replies; tapping it sends a chat-question-f3
 * analytics event first and then opens BossGreetingQuestionReplyActivity, holding no fields.
 */
package com.mitera.bradelia.module.my.entity.settings;

import android.content.Context;

import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.my.activity.BossGreetingQuestionReplyActivity;

public class SettingBossQaReplyBean extends SettingsBaseBean {
    public SettingBossQaReplyBean() {
        super(16, "新招呼问题回复");
    }

    @Override
    public void doAction(Context context) {
        AnalyticsTracker.create().setAction("chat-question-f3").send();
        BossGreetingQuestionReplyActivity.start(context);
    }
}
