/*
 * Adds nothing to BaseViewModel; its constructor only forwards the Application to the base class.
 */
package com.mitera.bradelia.module.hunter2b.proxycompany.viewmodel;

import android.app.Application;

import com.zalsara.lbase.viewmodel.BaseViewModel;

public class HunterProxyComCreateViewModel extends BaseViewModel {
    public HunterProxyComCreateViewModel(Application application) {
        super(application);
    }
}
