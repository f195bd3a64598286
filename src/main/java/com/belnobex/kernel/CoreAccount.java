/*
 * Keeps the current Account in memory, persists it through AccountStorage and mirrors it into
 * AccountHelper. The public mutators are synchronized on the instance. Listeners get 0 on sign-in
 * and 1 on sign-out, but only while the account's identity is above IDENTITY_NONE. login can
 * either switch users by logging out first or, for the same uid, turn into an identity change.
 * initialize restores from storage once, falling back to a legacy migration.
 */
package com.belnobex.kernel;

import android.os.SystemClock;
import android.text.TextUtils;

import com.belnobex.kernel.account.AccountHelper;
import com.belnobex.kernel.account.AccountListener;
import com.belnobex.kernel.account.AccountStorage;
import com.belnobex.kernel.utils.Logger2;
import com.mitera.bradelia.utils.AppContext;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.LinkedList;
import java.util.List;

/**
 * @desc Internal, core general implementation of Account
 */
final class CoreAccount {

    /**
     * Kept in registration order; addListener rejects duplicates by equals, so each listener hears
     * an event once.
     */
    private final List<AccountListener> listeners = new LinkedList<>();
    private final AccountStorage store;
    /**
     * Null means signed out. It is changed only through setAccount, so AccountHelper always sees
     * the same value.
     */
    private Account account;

    public CoreAccount(AccountStorage accountStore) {
        this.store = accountStore;
    }

    /**
     * Idempotent: once an account is in memory later calls return. If storage has nothing, no
     * listener hears anything.
     */
    synchronized void initialize() {
        if (account != null) {
            return;
        }
        Logger2.info("UserKernel", "initialize====");
        Account store = readAccount();

        if (store != null) {
            onLogin(store);
        }
    }

    /**
     * Reports only and changes no state. Because the comparison uses toString, any differing
     * field, token or key counts as a mismatch, and both strings are attached to the crash report.
     */
    public static void checkAccountConsistency(Account newAccount, Account old) {
        if (old == null) {
            return;
        }

        if (newAccount == null || !TextUtils.equals(newAccount.toString(), old.toString())) {
            CrashReport.putUserData(AppContext.getContext(), "newAccount", newAccount != null ? newAccount.toString() : null);
            CrashReport.putUserData(AppContext.getContext(), "old", old.toString());
            Logger2.logException(new IllegalArgumentException("Account is Diff"));
        }
    }

    //Login success, online status event
    private void onLogin(Account store) {
        long start = SystemClock.elapsedRealtime();
        Logger2.info("UserKernel", "[CoreAccount] onLogin: [%s]", store.getUid());
        setAccount(store);
        // An account with identity -1 is still set in memory and AccountHelper, but no sign-in
        // event is sent.
        if (store.getIdentity() > Account.IDENTITY_NONE) {
            notifyListeners(0);
        }
        long end = SystemClock.elapsedRealtime();
        Logger2.info("UserKernel", "[CoreAccount] onLogin: finish! useTime=[%d]", end - start);
    }

    /**
     * If the uid differs, the old account is logged out first, sending its out event and clearing
     * storage, and then the new one is saved. For the same uid with another identity, say origin
     * uid 5 identity 0 and new uid 5 identity 1, it becomes changeIdentity2(1) and the new object
     * itself is neither stored nor set. For the same uid and identity, it saves again and re-sends
     * the sign-in event.
     */
    public synchronized void login(Account account) {
        if (account == null) {
            throw new RuntimeException("account is null");
        }

        Account origin = this.account;
        if (origin != null) {
            if (account.getUid() != origin.getUid()) {
                Logger2.info("UserKernel", "[CoreAccount] logout in login!!!!originId=[%d], newID=[%d]", origin.getUid(), account.getUid());
                //Need to switch accounts and log out
                logout();
            } else if (account.getIdentity() != origin.getIdentity()) {
                Logger2.info("UserKernel", "[CoreAccount] changeIdentity in login!!!! originIdentity=[%d], newIdentity=[%d]", origin.getIdentity(), account.getIdentity());
                changeIdentity2(account.getIdentity());
                return;
            }
        }

        // Saved before onLogin, so storage already holds the account when listeners hear the
        // sign-in event.
        store.saveAccount(account);
        onLogin(account);
    }

    //logged out
    public synchronized void logout() {
        long start = SystemClock.elapsedRealtime();
        Account remove = this.account;
        Logger2.info("UserKernel", "[CoreAccount] logout account=[%s]", remove != null ? remove.getUid() : null);
        // Listeners hear the out event before the account is cleared, so AccountHelper.getIdentity
        // still returns the departing role. Calling this with no account only nulls the field.
        if (remove != null) {
            if (remove.getIdentity() > Account.IDENTITY_NONE) {
                notifyListeners(1);
            }
            store.clearAccount();
        }

        setAccount(null);
        long end = SystemClock.elapsedRealtime();
        Logger2.info("UserKernel", "[CoreAccount] logout: finish! useTime=[%d]", end - start);
    }

    //Switch to the same account identity is not processed
    public synchronized void changeIdentity2(int identity) {
        Logger2.info("UserKernel", "[CoreAccount] changeIdentity() called with: identity = [%d]", identity);
        long start = SystemClock.elapsedRealtime();
        Account account = this.account;
        // With no account in memory, nothing changes apart from the timing log.
        if (account != null) {

            if (account.getIdentity() == identity) {
                Logger2.info("UserKernel", "[CoreAccount] changeIdentity same identity. identity=[%d]", identity);
                return;
            }

            Logger2.info("UserKernel", "[CoreAccount] changeIdentity newIdentity =[%d], originIdentity=[%d]", identity, account.getIdentity());
            // Read before setIdentity overwrites the old role. For 0 to 1 both out and in events
            // fire; for -1 to 0 only the in event fires.
            final boolean notifyListeners = account.getIdentity() > Account.IDENTITY_NONE;
            if (notifyListeners) {
                notifyListeners(1);
            }

            // Changes the in-memory object in place and re-saves it; the sign-in event below is
            // sent whatever the new value.
            account.setIdentity(identity);
            store.saveAccount(account);

            notifyListeners(0);
        }
        long end = SystemClock.elapsedRealtime();
        Logger2.info("UserKernel", "[CoreAccount] changeIdentity: finish! useTime=[%d]", end - start);
    }

    void addListener(AccountListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Prefers current storage and uses the legacy migration as a fallback. When both exist, the
     * legacy result is used only for the consistency report and is then discarded.
     */
    private Account readAccount() {
        Account store = this.store.loadAccount();

        if (store == null) {
            store = this.store.migrateFromLegacy();
            Logger2.info("UserKernel", "[CoreAccount] old readConfig: [%s]", store != null ? store.getUid() : null);
        } else {
            final Account legacy = this.store.migrateFromLegacy();
            checkAccountConsistency(store, legacy);
        }
        return store;
    }

    /**
     * Keeps the static AccountHelper copy in step with this field; every change of account goes
     * through here.
     */
    private void setAccount(Account account) {
        this.account = account;
        AccountHelper.setAccount(account);
    }

    // 0: logged in, 1: logged out
    private void notifyListeners(int status) {
        Logger2.d("UserKernel", "[CoreAccount] notifyInitialized = %d  thread = %s", status, Thread.currentThread().getName());
        for (AccountListener listener : listeners) {
            switch (status) {
                case 0: {
                    listener.onAccountInitialized(AccountHelper.getIdentity());
                    break;
                }
                case 1: {
                    listener.onAccountOut(AccountHelper.getIdentity());
                    break;
                }
                default: {
                    //invalid state, do nothing
                    break;
                }
            }
        }
    }

}
