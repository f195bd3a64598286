/*
 * Holds the progress-guide response between showDialogs and showNextDialog, which opens
 * ProgressGudieActivity with its geekCardList. The task is always eligible and keeps no record of
 * showings, so each new response can be shown.
 */
package com.mitera.bradelia.module.common.popup;

import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.main.fragment.contacts.progress.data.repository.api.ProgressGuideRequest;

public class ProgressGuideTask extends DialogTask<ProgressGuideRequest.ProgressGuideResponse> {

    private static ProgressGuideTask INSTANCE = new ProgressGuideTask();
    private final static String key = AppConstants.PACKAGE_NAME + ".PROGRESS_GUIDE_DIALOG_BG";


    public static ProgressGuideTask getInstance() {
        return INSTANCE;
    }

    @Override
    protected void consume() {

        // Clearing the data is all consume does. DialogPopupManager.clearPending also clears it at
        // the end of each pass.
        clearData();
    }

    @Override
    protected long getShownCount() {
        return 0;
    }

    @Override
    protected boolean shouldShow() {
        return true;
    }
}
