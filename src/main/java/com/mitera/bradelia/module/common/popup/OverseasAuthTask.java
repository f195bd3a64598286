/*
 * Shows the GeekStudyOverseasAuthenticationResponse dialog once per uid, using a boolean in the
 * shared dialog prefs. shouldShow defaults to true, and consume writes false and clears the
 * pending response.
 */
package com.mitera.bradelia.module.common.popup;

import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;

import net.bradelia.api.GeekStudyOverseasAuthenticationResponse;

public class OverseasAuthTask extends DialogTask<GeekStudyOverseasAuthenticationResponse> {

    private static OverseasAuthTask INSTANCE = new OverseasAuthTask();
    private static final String key = AppConstants.PACKAGE_NAME + ".GEEK_STUDY_OVERSEA_KEY";

    public static OverseasAuthTask getInstance() {
        return INSTANCE;
    }

    @Override
    protected void consume() {
        // Unlike InterviewQuestionFlowTask, the key leaves out the role, so one showing under any
        // role hides the dialog for that uid.
        getPrefs().putBoolean(key + "_" + UserManager.getUid(), false);
        clearData();
    }

    @Override
    protected boolean shouldShow() {
        return getPrefs().getBooleanOrDefault(key + "_" + UserManager.getUid(), true);
    }

    @Override
    protected long getShownCount() {
        return 0;
    }
}
