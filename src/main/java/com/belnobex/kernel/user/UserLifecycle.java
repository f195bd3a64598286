/*
 * Callbacks for user-data init and release, with optional identity filtering. An implementation
 * that returns an identity above IDENTITY_NONE is skipped whenever that identity differs from
 * AccountHelper's current identity.
 */
package com.belnobex.kernel.user;

import com.belnobex.kernel.Account;
import com.belnobex.kernel.account.AccountHelper;
import com.belnobex.kernel.utils.Logger2;

public interface UserLifecycle {

    void onUserDataInit(UserData userData);
    void onUserDataRelease();

    default int getIdentity() {
        return Account.IDENTITY_NONE;
    }

    default int getPriority() {
        return 0;
    }

    default boolean shouldExclude() {
        if (getIdentity() > Account.IDENTITY_NONE && getIdentity() != AccountHelper.getIdentity()) {
            Logger2.w(" >>>>  UserLifecycle exclude class = %s, identity = %d, AccountHelper.getIdentity() = %d", getClass().getSimpleName(), getIdentity(), AccountHelper.getIdentity());
            return true;
        }
        return false;
    }
}
