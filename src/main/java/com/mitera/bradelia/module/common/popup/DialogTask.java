/*
 * Base for the popup tasks. Each task holds one pending payload, set by setData and cleared by
 * clearData. Subclasses decide eligibility in shouldShow and record a showing in consume. All
 * subclasses share one static PrefsWrapper.
 */
package com.mitera.bradelia.module.common.popup;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.lordera.prefs.PrefsManager;
import com.lordera.prefs.PrefsWrapper;

public abstract class DialogTask<T> {
    /**
     * The prefs file name includes the uid read when this class is first initialized, and a later
     * account switch keeps the same file. Subclasses that need per-user values also put the uid in
     * their keys.
     */
    private static PrefsWrapper prefs = PrefsManager.getPrefs(App.get().getContext(), AppConstants.PACKAGE_NAME + ".public_dialog" + UserManager.getUid());
    private T data;

    protected PrefsWrapper getPrefs() {
        return prefs;
    }

    protected T getData() {
        return data;
    }

    protected void setData(T data) {
        this.data = data;
    }

    protected void clearData() {
        this.data = null;
    }

    protected abstract boolean shouldShow();

    protected abstract void consume();

    protected abstract long getShownCount();

}
