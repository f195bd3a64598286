/*
 * Gives four generic names to existing AppConstants keys, so each constant holds the same string
 * as the key it aliases.
 */
package com.mitera.bradelia.company.router;

import com.mitera.bradelia.config.AppConstants;

public class ConfigConstants {

    public static final String firstConfig = AppConstants.DATA_LONG;
    public static final String secondConfig = AppConstants.DATA_STRING;
    public static final String thirdConfig = AppConstants.DATA_FROM;
    public static final String fourthConfig = AppConstants.DATA_ID;
}
