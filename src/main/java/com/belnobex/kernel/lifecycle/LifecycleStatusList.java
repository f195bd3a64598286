/*
 * Fans account and user-data events out to every registered StatusListener, and remembers the last
 * event as its status so late registrants can be caught up. It is itself a StatusListener:
 * UserDataCore delivers user-data events to it as a UserLifecycle, and account events arrive
 * through its onAccount methods. Each dispatch walks the listener list newest-first under one
 * reentrant lock. Because the lock is reentrant, a callback that triggers another dispatch on the
 * same thread runs that nested dispatch immediately instead of blocking.
 */
package com.belnobex.kernel.lifecycle;

import com.belnobex.kernel.account.AccountHelper;
import com.belnobex.kernel.user.UserData;
import com.belnobex.kernel.user.UserDataManager;
import com.belnobex.kernel.utils.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 管理所有Kernel和Service的生命周期
 * <p>
 * 所有的对象都需要注册到这个对象中
 **/
public class LifecycleStatusList extends StatusListener {

    /**
     * Kept in registration order. Dispatch walks it from the end, so the most recently added
     * listener hears each event first.
     */
    private final List<StatusListener> listeners = new ArrayList<>();

    /**
     * Guards the listener list and the replay in addListener, so a listener added from another
     * thread during a dispatch waits until that dispatch finishes.
     */
    private final ReentrantLock lock = new ReentrantLock();

    public void addListener(StatusListener listener) {
        if (listener == null) return;
        try {
            // If the lock is not acquired, the throw is caught below, and finally only calls
            // unlock when this thread holds the lock.
            if (!lock.tryLock(2, TimeUnit.SECONDS)) {
                throw new RuntimeException("LifecycleStatusList#addLifecycle");
            }
            // Duplicates are ignored. The replay covers only statuses 0 and 11: at 11 the new
            // listener gets account init and then user-data init with UserDataManager's current
            // data, while at -1, 1 or 12 it gets nothing.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
                if (status == 0) {
                    listener.onAccountInitialized(AccountHelper.getIdentity());
                } else if (status == 11) {
                    listener.onAccountInitialized(AccountHelper.getIdentity());
                    listener.onUserDataInit(UserDataManager.getUserData());
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            if (lock.isHeldByCurrentThread()) lock.unlock();
        }
    }

    //-------------------------- account life --------------------------------------

    @Override
    public final void onAccountInitialized(int identity) {
        dispatchAccountStatus(identity, 0);
    }

    @Override
    public final void onAccountOut(int identity) {
        dispatchAccountStatus(identity, 1);
    }

    //-------------------------- user life --------------------------------------

    @Override
    public void onUserDataInit(UserData userData) {
        dispatchUserDataStatus(11, userData);
    }

    @Override
    public void onUserDataRelease() {
        // Exclusion is checked for the list itself before any listener hears the release. With the
        // inherited getIdentity, which returns IDENTITY_NONE, this check never skips the release.
        if (!shouldExclude()) {
            dispatchUserDataStatus(12, null);
        }
    }

    //-------------------------- assist --------------------------------------

    private void dispatchAccountStatus(int identity, int status) {
        // Holds the lock for the whole walk. Status is recorded only after every listener returns,
        // so an exception from one listener skips the remaining listeners and leaves the previous
        // status, which addListener keeps replaying.
        Logger2.d("LifecycleStatusList", "[CoreUserData] dispatch notifyAccountLifecycleStatus = %d  thread = %s", status, Thread.currentThread().getName());

        try {
            lock.lock();
            // Starting the iterator at size makes hasPrevious walk from newest to oldest; for
            // listeners added as A, B, C the order is C, B, A.
            ListIterator<StatusListener> iterator = listeners.listIterator(listeners.size());

            while (iterator.hasPrevious()) {
                StatusListener life = iterator.previous();
                switch (status) {
                    case 0:
                        life.onAccountInitialized(identity);
                        break;
                    case 1:
                        life.onAccountOut(identity);
                        break;
                    default:
                        break;
                }
            }
            // Written after the loop, so when a callback runs a nested dispatch on this thread,
            // the outer event's code is the one left in status.
            this.status = status;
        } catch (Exception e) {
            Logger2.logException(e);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Same walk as dispatchAccountStatus, but each listener's shouldExclude is checked first. A
     * listener bound to a different identity therefore misses user-data events while still
     * receiving account events.
     */
    private void dispatchUserDataStatus(int status, UserData userData) {
        Logger2.d("LifecycleStatusList", "[CoreUserData] dispatch notifyUserDataLifecycleStatus = %d  thread = %s", status, Thread.currentThread().getName());

        try {
            lock.lock();
            ListIterator<StatusListener> iterator = listeners.listIterator(listeners.size());

            while (iterator.hasPrevious()) {
                StatusListener life = iterator.previous();
                if (life.shouldExclude()) continue;

                switch (status) {
                    case 11:
                        life.onUserDataInit(userData);
                        break;
                    case 12:
                        life.onUserDataRelease();
                        break;
                    default:
                        break;
                }
            }
            this.status = status;
        } catch (Exception e) {
            Logger2.logException(e);
        } finally {
            lock.unlock();
        }
    }
}
