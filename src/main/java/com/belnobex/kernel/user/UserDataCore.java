/*
 * Keeps the user-data state machine and the list of UserLifecycle callbacks that hear its init and
 * release events. Writes go to UserDataStorage first and then to onUserDataChanged. That method
 * publishes the data to UserDataManager, dispatches a transition when the state calls for one, and
 * posts the value to a LiveData. ensureLoaded fills an empty cache from preferences, and
 * setInvalidUserData saves data while forcing a release. ensureLoaded is the only synchronized
 * method here.
 */
package com.belnobex.kernel.user;

import android.os.SystemClock;

import androidx.lifecycle.MutableLiveData;

import com.belnobex.kernel.utils.Logger2;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives user data lifecycle: 10 is the start, 11 means init was dispatched, 12 means release was
 * dispatched. A later non-null update after release moves from 12 back to 11.
 */
final class UserDataCore {
    private final MutableLiveData<UserData> liveData = new MutableLiveData<>();
    // 10 not yet initialized, 11 user data initialized, 12 user data released
    private int status = 10;
    /**
     * Notified in insertion order. UserKernel puts the LifecycleStatusList here so core events
     * reach every registered service.
     */
    private final List<UserLifecycle> lifecycles = new ArrayList<>();

    private final UserDataStorage storage;

    public UserDataCore() {
        storage = new UserDataStorage();
    }

    /**
     * Does nothing once the cache holds data. Otherwise restoreUserData returns a non-null
     * UserData even when no bean is stored, so from state 10 or 12 this always dispatches init.
     */
    synchronized void ensureLoaded() {
        if (storage.getCachedUserData() != null) return;
        UserData userData = readStorage();
        if (userData != null) {
            onUserDataChanged(userData);
        }
    }

    UserData readStorage() {
        return storage.restoreUserData();
    }

    /**
     * Dispatches init only from states 10 and 12 and release only from 11, so repeated non-null updates
     * after init only refresh the LiveData.
     */
    public void onUserDataChanged(UserData userData) {
        // UserDataManager is updated before any listener runs, so callbacks that read
        // UserDataManager.getUserData see the new value.
        UserDataManager.setUserData(userData);
        if (userData == null) {
            if (status == 11) {
                dispatchLifecycle(12);
            }
        } else if (status != 11) {
            dispatchLifecycle(11);
        }

        // postValue delivers on the main thread later, so observers may see only the last of
        // several quick updates.
        liveData.postValue(userData);
    }

    /**
     * A lifecycle added while in state 11 is caught up at once with the cached data. Duplicates
     * are logged and skipped.
     */
    void addLifecycle(UserLifecycle userLifecycle) {
        if (userLifecycle == null) return;
        if (!lifecycles.contains(userLifecycle)) {
            lifecycles.add(userLifecycle);
            if (status == 11) {
                userLifecycle.onUserDataInit(storage.getCachedUserData());
            }
        } else {
            Logger2.w("UserDataCore", "[CoreUserData] addUserDataLifecycle: isExist lifecycle=%s", userLifecycle.toString());
        }
    }

    /**
     * Unlike addLifecycle, this does no duplicate check and no catch-up init, so entries added in
     * state 11 wait for the next init dispatch.
     */
    void addLifecycles(List<UserLifecycle> userLifecycles) {
        if (!LList.isEmpty(userLifecycles))
        lifecycles.addAll(userLifecycles);
    }

    //-------------------------- kernel --------------------------------------

    public UserData getUserData() {
        return storage.getCachedUserData();
    }

    public void setUserData(UserData userData) {
        long startTime = SystemClock.elapsedRealtime();
        Logger2.d("UserDataCore", "[CoreUserData] setUserData");

        storage.saveUserData(userData);
        onUserDataChanged(userData);

        Logger2.d("UserDataCore", "[CoreUserData] setUserData: finish! useTime=[%d]", SystemClock.elapsedRealtime() - startTime);
    }

    /**
     * Saves without posting to LiveData, and dispatches release only from state 11; from 10 or 12
     * only the save happens.
     */
    public void setInvalidUserData(UserData userData) {
        long startTime = SystemClock.elapsedRealtime();
        Logger2.d("UserDataCore", "[CoreUserData] setInvalidUserData");

        saveUserInfo(userData);

        if (status == 11) {
            dispatchLifecycle(12);
        }

        Logger2.d("UserDataCore", "[CoreUserData] setInvalidUserData: finish! useTime=[%d]", SystemClock.elapsedRealtime() - startTime);
    }

    /**
     * Changes the stored and published data without any lifecycle dispatch or LiveData post.
     */
    public void saveUserInfo(UserData userData) {
        long startTime = SystemClock.elapsedRealtime();
        Logger2.d("UserDataCore", "[CoreUserData] saveUserInfo");

        storage.saveUserData(userData);
        UserDataManager.setUserData(userData);

        Logger2.d("UserDataCore", "[CoreUserData] saveUserInfo: finish! useTime=[%d]", SystemClock.elapsedRealtime() - startTime);
    }

    //-------------------------- assist --------------------------------------

    private void dispatchLifecycle(int status) {
        // For 11, each callback gets the cached data from storage rather than a passed value.
        // After setUserData, the cache holds the same object that triggered the change.
        Logger2.d("UserDataCore", "[CoreUserData] dispatch UserLifecycle = %d  thread = %s", status, Thread.currentThread().getName());

        // The status is also set after the loop, so the state moves even when every lifecycle is
        // excluded.
        for (UserLifecycle life : lifecycles) {
            if (life.shouldExclude()) {
                continue;
            }
            switch (status) {
                case 11:
                    this.status = status;
                    life.onUserDataInit(storage.getCachedUserData());
                    break;
                case 12:
                    life.onUserDataRelease();
                    this.status = status;
                    break;
                default:
                    break;
            }
        }
        this.status = status;
    }

    /**
     * Leaves status unchanged, so a lifecycle added afterwards in state 11 still gets a catch-up
     * init.
     */
    public void clearLifecycles() {
        lifecycles.clear();
    }
}
