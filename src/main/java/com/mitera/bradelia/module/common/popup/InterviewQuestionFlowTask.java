/*
 * Shows a dialog once per uid and role, using the same boolean scheme as BossCeoItemTask under its
 * own key. The stored flag defaults to true, consume writes false and clears the pending response,
 * and getShownCount is fixed at 0.
 */
package com.mitera.bradelia.module.common.popup;

import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;

import net.bradelia.api.GeekCheckInterviewFlowResponse;

public class InterviewQuestionFlowTask extends DialogTask<GeekCheckInterviewFlowResponse> {

    private static InterviewQuestionFlowTask INSTANCE = new InterviewQuestionFlowTask();
    private static final String key = AppConstants.PACKAGE_NAME + ".GEEK_INTERVIEW_QUESTION_FLOW";

    public static InterviewQuestionFlowTask getInstance() {
        return INSTANCE;
    }

    @Override
    protected void consume() {
        getPrefs().putBoolean(key + "_" + UserManager.getUid() + UserManager.getUserRole().get(), false);
        clearData();
    }

    @Override
    protected boolean shouldShow() {
        // Stays true until consume runs for the current uid and role. A different role gives a new
        // key, so the dialog can show once for each role.
        return getPrefs().getBooleanOrDefault(key + "_" + UserManager.getUid() + UserManager.getUserRole().get(), true);
    }

    @Override
    protected long getShownCount() {
        return 0;
    }
}
