/*
 * Base class for services managed by ServiceManager. On construction, each instance wraps itself
 * in a StatusListener and registers that listener with the shared LifecycleStatusList. The list
 * then forwards account and user-data events to the empty hook methods that subclasses override.
 * Registration replays the current status, so hooks can run before a subclass's own constructor
 * and field initializers have finished.
 */
package com.belnobex.kernel.lifecycle;

import com.belnobex.kernel.user.UserData;

public abstract class BaseService {

    StatusListener listener;

    /**
     * Needs an accessible no-argument constructor. On a reflection failure the stack trace is
     * printed and null is returned.
     */
    public static <T extends BaseService> T createInstance(Class<T> clz) {
        try {
            return clz.newInstance();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return null;
    }

    public BaseService() {
        listener = new StatusListener(this);
        ServiceManager.getInstance().getStatusList().addListener(listener);
    }

    public StatusListener getListener() {
        return listener;
    }

    public LifecycleStatusList getStatusList() {
        return ServiceManager.getInstance().getStatusList();
    }

    //-------------------------- user life --------------------------------------

    public void onUserDataInit(UserData userData) {
    }

    public void onUserDataRelease() {
    }

    //-------------------------- account life --------------------------------------

    public void onAccountInitialized(int identity) {
    }

    public void onAccountOut(int identity) {
    }
}
