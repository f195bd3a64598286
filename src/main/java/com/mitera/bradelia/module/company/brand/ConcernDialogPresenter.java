/*
 * Holds a showing flag, a cache path under the app cache directory, an enabled flag set to true,
 * and a per-user dialog key.
 */
package com.mitera.bradelia.module.company.brand;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.data.user.UserManager;

public class ConcernDialogPresenter {

    private static String TAG = "ShowConcernPresenter";
    private volatile boolean dialogShowing = false;
    private String concernCachePath = App.getAppContext().getCacheDir().getPath() + "/concern";
    private final boolean enabled;
    /**
     * Static and final, so the key is fixed with the uid and role current at class load. A later
     * change of user or role does not update it.
     */
    public static final String CONCERN_DIALOG_KEY = "has_show_concern_dialog_one_day" + "_" + UserManager.getUid() + "_" + UserManager.getUserRole().get();

    public ConcernDialogPresenter() {
        enabled = true;
    }

}
