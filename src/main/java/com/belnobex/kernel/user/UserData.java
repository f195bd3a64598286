/*
 * Pairs an Account with a UserBean. of() takes whatever Account AccountHelper holds at that
 * moment, which may be null.
 */
package com.belnobex.kernel.user;

import com.belnobex.kernel.Account;
import com.belnobex.kernel.account.AccountHelper;
import com.mitera.bradelia.module.login.entity.UserBean;

public class UserData {
    private final Account account;
    private final UserBean userBean;

    public UserData(Account account, UserBean userBean) {
        this.account = account;
        this.userBean = userBean;
    }

    public static UserData of(UserBean userBean) {
        return new UserData(AccountHelper.getAccount(), userBean);
    }

    public UserBean getUserBean() {
        return userBean;
    }

    /**
     * Mutates the shared UserBean in place, nulling its geek, boss and button details, and returns
     * this same instance, so every holder of that bean sees the details gone.
     */
    public UserData stripDetails() {
        if (userBean != null) {
            userBean.geekInfo = null;
            userBean.buttons = null;
            userBean.bossInfo = null;
        }
        return this;
    }

    @Override
    public String toString() {
        return "UserData{" +
                ", userInfo=" + userBean +
                '}';
    }
}
