/*
 * Bundle extra keys shared between boss screens and their callers, each prefixed with the
 * application package name so they do not clash with other extras.
 */
package com.mitera.bradelia.module_boss_export;

import com.mitera.bradelia.config.AppConstants;

public interface BossExportKeys {
    String paramsBeanKey = AppConstants.PACKAGE_NAME + ".PARAMS_BEAN";
    String hideBottomActionKey = AppConstants.PACKAGE_NAME + ".HIDE_BOTTOM_ACTION";
    String inputRemindKey = AppConstants.PACKAGE_NAME + ".KEY_INPUT_REMIND";
    String firstCreateJobTipKey = AppConstants.PACKAGE_NAME + ".KEY_BOSS_FIRST_CREATE_JOB_TIP";
}
