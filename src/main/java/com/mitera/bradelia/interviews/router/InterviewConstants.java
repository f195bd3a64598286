/*
 * Holds the interview params extra key, prefixed with the app package name.
 */
package com.mitera.bradelia.interviews.router;

import com.mitera.bradelia.config.AppConstants;

public class InterviewConstants {

    public static final String PARAMS_KEY = AppConstants.PACKAGE_NAME + ".INTERVIEW_PARAMS";

}
