/*
 * Walks UserManager through the same steps as the login page. It then drops the in-memory user
 * held by UserDataManager and reloads it, checking that the uid, the login state, the boss role
 * and the saved user all come back from storage. Finally, setLoginState with false turns the login
 * state off.
 */
package com.mitera.bradelia.data.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.belnobex.kernel.Account;
import com.belnobex.kernel.Kernel;
import com.belnobex.kernel.user.UserDataManager;
import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.module.login.entity.UserBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {

    @Test
    public void loginStateAndUserSurviveReload() {
        // 与登录页相同的顺序：记账号、通知 kernel、保存用户
        UserManager.setUid(1234L);
        UserManager.setToken("tok");
        Kernel.getInstance().login(new Account(1234L, ROLE.BOSS.get(), "tok", "wt", "sk"));
        UserBean user = new UserBean();
        user.id = 1234L;
        user.role = ROLE.BOSS;
        // saveLoginUser returns the saved user's id, which is 1234 here and matches the uid set
        // above.
        assertEquals(1234L, UserManager.saveLoginUser(user));

        // 内存中的用户丢失后从本地存储重新读出
        UserDataManager.current = null;
        UserManager.reloadUser();

        assertTrue(UserManager.isLoggedIn());
        assertEquals(1234L, UserManager.getUid());
        assertTrue(UserManager.isBoss());
        assertNotNull(UserManager.getLoginUser());
        assertEquals(1234L, UserManager.getLoginUser().id);
        assertTrue(UserManager.isBoss(UserManager.getLoginUser()));

        // 注销（写号）后不再是登录状态
        UserManager.setLoginState(null, false);
        assertFalse(UserManager.isLoggedIn());
    }
}
