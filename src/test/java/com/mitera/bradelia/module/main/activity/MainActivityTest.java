package com.mitera.bradelia.module.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belnobex.kernel.Account;
import com.belnobex.kernel.Kernel;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.main.fragment.MyPageFragment;
import com.mitera.bradelia.module.main.fragment.boss.BFindFragment;
import com.mitera.bradelia.module.main.fragment.contacts.geek.GeekMessageFragment;
import com.mitera.bradelia.module.main.fragment.geek.GFindContainerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static void login(ROLE role) {
        UserManager.setUid(1234L);
        UserManager.setToken("tok");
        Kernel.getInstance().login(new Account(1234L, role.get(), "tok", "wt", "sk"));
        UserManager.setUserRole(role);
        UserBean user = new UserBean();
        user.id = 1234L;
        user.role = role;
        user.name = "Tester";
        UserManager.saveLoginUser(user);
    }

    private static Fragment shown(MainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden()) return f;
        }
        return null;
    }

    /**
     * 牛人：职位、公司、消息、我的；点底部Tab切到消息和我的
     */
    @Test
    public void geekTabsSwitchToMessagesAndMyPage() {
        login(ROLE.GEEK);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup tabs = activity.findViewById(R.id.ll_main_tab);
        assertEquals(4, tabs.getChildCount());
        assertEquals(activity.getString(R.string.main_tab_job), ((TextView) tabs.getChildAt(0)).getText().toString());
        assertTrue(shown(activity) instanceof GFindContainerFragment);

        tabs.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof GeekMessageFragment);

        tabs.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof MyPageFragment);
        assertTrue(tabs.getChildAt(3).isSelected());
        assertFalse(activity.isBossF1Selected());
    }

    /**
     * Boss：牛人列表在第一个Tab；广播可切换Tab
     */
    @Test
    public void bossStartsOnSeekerListAndFollowsTabBroadcast() {
        login(ROLE.BOSS);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup tabs = activity.findViewById(R.id.ll_main_tab);
        assertEquals(3, tabs.getChildCount());
        assertTrue(shown(activity) instanceof BFindFragment);
        assertTrue(activity.isBossF1Selected());

        Intent select = new Intent(AppConstants.RECEIVER_CHANGE_MAIN_SELECT_INDEX_ACTION);
        select.putExtra(AppConstants.DATA_INT, 2);
        App.get().sendBroadcast(select);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, activity.getSelectedIndex());
        assertTrue(shown(activity) instanceof MyPageFragment);
    }
}
