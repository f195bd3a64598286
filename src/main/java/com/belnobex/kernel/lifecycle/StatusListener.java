/*
 * Adapter that records the last lifecycle code and forwards each account and user-data callback to
 * an owning BaseService, if one was given. Init events set status before forwarding and out or
 * release events set it after. During an owner's init callback the status therefore already shows
 * the new state, while during its release callback it still shows the old one.
 */
package com.belnobex.kernel.lifecycle;

import com.belnobex.kernel.account.AccountListener;
import com.belnobex.kernel.user.UserData;
import com.belnobex.kernel.user.UserLifecycle;

public class StatusListener implements AccountListener, UserLifecycle {

    // -1 none, 0 account initialized, 1 account out, 11 user data initialized, 12 user data released
    protected volatile int status = -1;

    /**
     * Null when the no-argument constructor is used, as LifecycleStatusList does implicitly; in
     * that case these callbacks only update status.
     */
    BaseService owner;

    public StatusListener() {
    }

    public StatusListener(BaseService owner) {
        this.owner = owner;
    }

    //-------------------------- account life --------------------------------------

    @Override
    public void onAccountInitialized(int identity) {
        status = 0;
        if (owner != null) {
            owner.onAccountInitialized(identity);
        }
    }

    @Override
    public void onAccountOut(int identity) {
        if (owner != null) {
            owner.onAccountOut(identity);
        }
        status = 1;
    }

    //-------------------------- user life --------------------------------------

    @Override
    public void onUserDataInit(UserData userData) {
        status = 11;
        if (owner != null) {
            owner.onUserDataInit(userData);
        }

    }

    @Override
    public void onUserDataRelease() {
        if (owner != null) {
            owner.onUserDataRelease();
        }
        status = 12;
    }
}
