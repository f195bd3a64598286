/*
 * Holds one account container in LiveData, seeded empty in the constructor, and lets callers
 * replace its anchor or its admin list in place, then set the same object again so observers hear
 * of each change.
 */
package com.mitera.bradelia.live.boss.reservation.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.mitera.bradelia.live.boss.reservation.bean.AccountWrapper;
import com.mitera.bradelia.live.export.bean.AccountBean;
import com.zalsara.lbase.viewmodel.BaseViewModel;

import java.util.List;

public class AccountSettingViewModel extends BaseViewModel {
    private final MutableLiveData<AccountWrapper> wrapperLiveData = new MutableLiveData<>();

    public AccountSettingViewModel(Application application) {
        super(application);
        // Because a value is seeded here, getWrapper returns non-null unless a caller stores null
        // through the exposed MutableLiveData, which the null checks below guard against.
        wrapperLiveData.setValue(new AccountWrapper());
    }

    public MutableLiveData<AccountWrapper> getWrapperLiveData() {
        return wrapperLiveData;
    }

    public AccountWrapper getWrapper() {
        return wrapperLiveData.getValue();
    }

    public void updateAnchor(AccountBean accountBean) {
        final AccountWrapper wrapper = getWrapper();
        if (wrapper != null) {
            wrapper.setAnchor(accountBean);
            // The same instance is set again; setValue still notifies active observers, which is
            // how they learn of the in-place change, and like any LiveData setValue it must run on
            // the main thread.
            wrapperLiveData.setValue(wrapper);
        }
    }

    public void updateAdminList(List<AccountBean> accountBeanList) {
        final AccountWrapper wrapper = getWrapper();
        if (wrapper != null) {
            wrapper.setAdminList(accountBeanList);
            wrapperLiveData.setValue(wrapper);
        }
    }
}
