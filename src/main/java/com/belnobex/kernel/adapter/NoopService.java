/*
 * Service that overrides only the two user-data hooks with empty bodies.
 */
package com.belnobex.kernel.adapter;

import com.belnobex.kernel.lifecycle.BaseService;
import com.belnobex.kernel.user.UserData;

public class NoopService extends BaseService {

    @Override
    public void onUserDataInit(UserData userData) {
    }

    @Override
    public void onUserDataRelease() {
    }
}
