/*
 * Service whose four account and user-data hooks all have empty bodies, so it receives lifecycle
 * events and does nothing with them.
 */
package com.belnobex.kernel.adapter;

import com.belnobex.kernel.lifecycle.BaseService;
import com.belnobex.kernel.user.UserData;

public class NoopAccountService extends BaseService {

    @Override
    public void onUserDataInit(UserData userData) {

    }

    @Override
    public void onAccountInitialized(int identity) {
    }

    @Override
    public void onUserDataRelease() {
    }

    @Override
    public void onAccountOut(int identity) {
    }
}
