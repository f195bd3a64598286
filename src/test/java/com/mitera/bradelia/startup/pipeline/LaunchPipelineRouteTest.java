/*
 * Exercises LaunchPipeline.routeToTarget, the last routing step of app start, with a deep-link
 * intent and an optional advert. A logged-in user reaches MainActivity with the launch data passed
 * on, a logged-out returning user reaches GetStartedActivity2, and a non-null advert sends the
 * user to LauncherPopActivity.
 */
package com.mitera.bradelia.startup.pipeline;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.belnobex.kernel.Account;
import com.belnobex.kernel.Kernel;
import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.launcher.LauncherPopActivity;
import com.mitera.bradelia.module.launcher.entity.ScreenAdvertBean;
import com.mitera.bradelia.module.login.activity.GetStartedActivity2;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.main.activity.MainActivity;
import com.zalsara.lbase.util.SP;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 启动流程末尾的分流规则
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchPipelineRouteTest {

    /**
     * Routes from a fresh host activity and returns the first activity it started; the deep link
     * and the fromId extra let tests check that launch data is carried forward.
     */
    private Intent route(ScreenAdvertBean advert) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent data = new Intent(Intent.ACTION_VIEW, Uri.parse("exampleapp://app.example/openwith?type=x"));
        data.putExtra("fromId", "7");
        LaunchPipeline.routeToTarget(host, data, advert);
        return shadowOf(host).getNextStartedActivity();
    }

    @After
    public void logout() {
        // Logs out after each test so that login state set by one test cannot change the route
        // taken in the next.
        UserManager.logout(RuntimeEnvironment.getApplication(), false);
    }

    @Test
    public void loggedInUserGoesToMainWithTheLaunchData() {
        // Login state is set in three places, UserManager, the kernel and the saved user bean, all
        // with uid 1234 and the same token, before routing.
        UserManager.setUid(1234L);
        UserManager.setToken("tok");
        Kernel.getInstance().login(new Account(1234L, ROLE.GEEK.get(), "tok", "wt", "sk"));
        UserBean user = new UserBean();
        user.id = 1234L;
        user.role = ROLE.GEEK;
        UserManager.saveLoginUser(user);

        Intent next = route(null);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("exampleapp://app.example/openwith?type=x", next.getDataString());
        assertEquals("7", next.getStringExtra("fromId"));
    }

    @Test
    public void loggedOutReturningUserGoesToGetStarted() {
        // Clearing the first-open flag marks the user as returning; with no login this routes to
        // the get-started screen.
        SP.get().putBoolean("IS_FIRST_OPEN_KEY", false);
        assertEquals(GetStartedActivity2.class.getName(), route(null).getComponent().getClassName());
    }

    @Test
    public void advertWinsAndIsHandedOn() {
        // No user is logged in here, yet the advert alone decides the target and is passed on
        // whole.
        ScreenAdvertBean advert = new ScreenAdvertBean();
        advert.advertId = 9;
        Intent next = route(advert);
        assertEquals(LauncherPopActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(9, ((ScreenAdvertBean) next.getSerializableExtra(AppConstants.DATA_ENTITY)).advertId);
    }
}
