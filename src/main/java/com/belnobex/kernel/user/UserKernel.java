/*
 * Service that owns the UserDataCore and links it to the shared LifecycleStatusList in both
 * directions. As a BaseService it hears account events, and the status list is registered as the
 * core's lifecycle so core transitions reach every service. Account init loads cached user data.
 * Account out saves a stripped copy, releases it, and resets the core's lifecycles.
 */
package com.belnobex.kernel.user;

import com.belnobex.kernel.lifecycle.BaseService;
import com.belnobex.kernel.utils.Logger2;
import com.zalsara.lbase.util.LList;

import java.util.List;

public class UserKernel extends BaseService {

    private final UserDataCore core = new UserDataCore();

    public UserKernel() {
        // Runs after core is assigned, unlike BaseService's constructor.
        core.addLifecycle(getStatusList());
    }

    //-------------------------- lifecycle --------------------------------------

    @Override
    public void onUserDataInit(UserData userData) {
        Logger2.d("UserKernel", "[UserKernel] onUserDataInit userData = %s", userData);
    }

    @Override
    public void onUserDataRelease() {
        Logger2.d("UserKernel", "[UserKernel] onUserDataRelease");
    }

    @Override
    public void onAccountInitialized(int identity) {
        Logger2.d("UserKernel", "[UserKernel]  onAccountInitialized identity=%d", identity);

        //在账号状态初始化时加载缓存，在账号注销时清除
        if (core != null)
            core.ensureLoaded();
    }

    @Override
    public void onAccountOut(int identity) {
        Logger2.d("UserKernel", "[UserKernel] onAccountOut");
        if (core != null) {
            // Strips the cached data's details in place before saving; setInvalidUserData then
            // dispatches release if the core is in state 11.
            core.setInvalidUserData(core.getUserData().stripDetails());
            // Lifecycles are dropped after release; the status list is registered again so
            // later user events still reach all services.
            core.clearLifecycles();
            core.addLifecycle(getStatusList());
        }
    }

    public void addLifecycles(List<UserLifecycle> instances) {
        if (core != null && !LList.isEmpty(instances)) {
            core.addLifecycles(instances);
        }
    }

    public void setUserData(UserData userData) {
        if (core != null) {
            core.setUserData(userData);
        }
    }

    public void saveUserData(UserData userData) {
        Logger2.d("UserKernel", "[UserKernel] saveUserData userData");
        if (core != null) {
            core.saveUserInfo(userData);
        }
    }
}
