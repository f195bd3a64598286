/*
 * Robolectric tests of the kernel's login and logout. Each test logs in through the Kernel
 * singleton and sets a UserBean. The first checks that AccountHelper and a fresh AccountStorage
 * over the same preferences see the account, and that logout empties both. The second gets a
 * BaseService subclass through Kernel.getService and counts its onUserDataInit calls across a
 * logout and a second login.
 */
package com.belnobex.kernel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.belnobex.kernel.account.AccountHelper;
import com.belnobex.kernel.account.AccountStorage;
import com.belnobex.kernel.lifecycle.BaseService;
import com.belnobex.kernel.user.UserData;
import com.belnobex.kernel.user.UserDataManager;
import com.mitera.bradelia.module.login.entity.UserBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KernelTest {

    /**
     * A login is kept in the account store and visible through AccountHelper; logging out clears
     * the current account and the stored token.
     */
    @Test
    public void loginIsStoredAndLogoutClearsIt() {
        Kernel.getInstance().login(new Account(42L, Account.IDENTITY_BOSS, "token-1", "web-1", "key-1"));
        UserDataManager.setUserBean(new UserBean());

        assertEquals(42L, AccountHelper.getUid());
        assertEquals(Account.IDENTITY_BOSS, AccountHelper.getIdentity());
        // Reads back through a separate AccountStorage built on AccountHelper's preferences, so
        // the assertion checks what was persisted and not only the account held in memory.
        AccountStorage stored = new AccountStorage(AccountHelper.getPreferences());
        assertEquals("token-1", stored.loadAccount().getT());

        Kernel.getInstance().logout(false);

        assertNull(AccountHelper.getAccount());
        assertNull(stored.loadAccount());
        assertEquals("", AccountHelper.getToken());
    }

    /** A service hears the user data of a user who logs out and logs in again. */
    @Test
    public void userDataReachesServicesAfterLoggingInAgain() {
        UserDataService service = Kernel.getService(UserDataService.class);
        Kernel.getInstance().login(new Account(43L, Account.IDENTITY_GEEK, "token-1", "web-1", "key-1"));
        UserDataManager.setUserBean(new UserBean());
        Kernel.getInstance().logout(false);
        // The count is taken after the first logout, so the check does not depend on how many
        // inits the first login produced; only the second login must add exactly one.
        int before = service.inits;

        Kernel.getInstance().login(new Account(43L, Account.IDENTITY_GEEK, "token-2", "web-2", "key-2"));
        UserDataManager.setUserBean(new UserBean());

        assertEquals(before + 1, service.inits);
    }

    /**
     * Counts user-data callbacks so the test can compare the count before and after a login.
     */
    public static class UserDataService extends BaseService {
        int inits;

        @Override
        public void onUserDataInit(UserData userData) {
            inits++;
        }
    }
}
