/*
 * Process-wide singleton that owns the single CoreAccount. Its constructor wires UserKernel's
 * lifecycle handlers, listener and status list to a CoreAccount backed by AccountStorage.
 * initializeKernel restores a stored account on DataExecutor, and login and changeIdentity forward
 * directly to CoreAccount. Logout first drops network dispatchers and queued work, and an atomic
 * flag lets only one logout run at a time.
 */
package com.belnobex.kernel;

import com.belnobex.kernel.account.AccountHelper;
import com.belnobex.kernel.account.AccountStorage;
import com.belnobex.kernel.lifecycle.LifecycleStatusList;
import com.belnobex.kernel.user.UserKernel;
import com.belnobex.kernel.utils.DataExecutor;
import com.belnobex.kernel.utils.Logger2;
import com.lordera.http.HttpLauncher;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * @desc Account kernel
 */
final class AccountKernel {

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly
     * constructed instance.
     */
    private static volatile AccountKernel instance = null;

    /**
     * Set while a logout is running; a concurrent logout call returns at once instead of waiting.
     */
    private final AtomicBoolean logoutInProgress = new AtomicBoolean(false);

    /**
     * Field initialisers run before the constructor body, so services is ready when the
     * constructor reads it.
     */
    private final UserKernel services = Kernel.getService(UserKernel.class);
    private final CoreAccount coreAccount;

    /**
     * Only starts the async restore when this call creates the instance; if getInstance ran
     * earlier from elsewhere, it logs an error and restores nothing.
     */
    public static synchronized void initializeKernel() {
        if (instance == null) {
            Logger2.info("AccountKernel", "[AccountKernel] Initialize kernel.");
            AccountKernel.getInstance().initializeAsync();
        } else {
            Logger2.e("AccountKernel", "[AccountKernel] Kernel not null, has initialized.");
        }
    }

    public static AccountKernel getInstance() {
        if (instance == null) {
            synchronized (AccountKernel.class) {
                if (instance == null) {
                    instance = new AccountKernel();
                }
            }
        }
        return instance;
    }

    private AccountKernel() {

        LifecycleStatusList statusList = services.getStatusList();
        // Kernel.getInstance() may build Kernel here, which loads the priority-sorted route
        // handlers.
        services.addLifecycles(Kernel.getInstance().getRouteHandlers());

        // Listeners are added in this order and CoreAccount notifies them in registration order,
        // so the UserKernel listener hears each event before the status list.
        coreAccount = new CoreAccount(new AccountStorage(AccountHelper.getPreferences()));
        coreAccount.addListener(services.getListener());
        coreAccount.addListener(statusList);

    }

    /**
     * Throwables are caught and logged so that a failed restore cannot kill the executor's worker
     * thread.
     */
    protected void initializeAsync() {
        DataExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AccountKernel.this.initializeAccount();
                } catch (Throwable e) {
                    Logger2.logException(e);
                }
            }
        });
    }

    public void initializeAccount() {
        if (coreAccount != null) {
            coreAccount.initialize();
        }
    }

    public void login(Account account) {
        if (coreAccount != null) {
            coreAccount.login(account);
        }
    }

    public void logout(boolean out) {
        Logger2.info("AccountKernel", "[AccountKernel] logout =%b", out);
        // Only the caller that flips false to true continues; every path below clears the flag
        // again.
        if (!logoutInProgress.compareAndSet(false, true)) {
            return;
        }

        // With no positive uid from AccountHelper nothing is torn down, but the flag must still be
        // released by hand because this return is outside the try.
        if (AccountHelper.getUid() <= 0L) {
            logoutInProgress.set(false);
            return;
        }

        try {
            // A kick-out marks the account released and files a synthetic exception so the event
            // reaches crash reporting.
            if (out) {
                AccountHelper.markReleased();
                Logger2.logException(new RuntimeException("The account was kicked out!"));
            }

            // Dispatchers are reset and queued DataExecutor tasks cancelled before CoreAccount
            // clears the account; a pending initializeAsync task is cancelled too.
            HttpLauncher.resetDispatchers();

            DataExecutor.cancelAll();
            coreAccount.logout();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on both success and failure, so a thrown exception cannot leave logout blocked
            // for good.
            logoutInProgress.set(false);
        }

    }

    public void changeIdentity(int identity) {
        if (coreAccount != null) {
            coreAccount.changeIdentity2(identity);
        }
    }
}
