/*
 * Robolectric tests for identity switching and logout. Each test starts a BackendStandIn from the
 * test resources with some paths overridden, logs in as a seeker through TestSession.login, drives
 * a page by clicking its text, then checks the recorded request parameters, the next started
 * activity, UserManager's role and login state and the latest toast. tearDown settles first so
 * answers still in flight and their callbacks finish before the backend stops.
 */
package com.mitera.bradelia.module.common.identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mitera.bradelia.backend.BackendStandIn;
import com.mitera.bradelia.backend.StandInCalls;
import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.TestSession;
import com.mitera.bradelia.module.login.activity.GetStartedActivity2;
import com.mitera.bradelia.module.login.userinfo.LoginHelper;
import com.mitera.bradelia.module.main.activity.MainActivity;
import com.mitera.bradelia.module.my.activity.GeneralSettingsActivity;
import com.mitera.bradelia.module.register.boss.BossCreateInfo2Activity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

/**
 * 切换身份（两个方向、猎头、被拒）、设置里退出登录、登录失效被踢下线
 */
@RunWith(RobolectricTestRunner.class)
public class IdentityAndLogoutTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private BackendStandIn backend;

    @After
    public void stopBackend() throws InterruptedException {
        TestSession.settle();
        // backend stays null if a test ended before loginWithBackend assigned it.
        if (backend != null) StandInCalls.stop(backend);
    }

    /** 后端数据：测试资源 backend/，再以 overrides（路径, JSON 成对）覆盖；随后如登录成功后一样以牛人登录 */
    private void loginWithBackend(String... overrides) throws Exception {
        // tmp.newFolder throws when the folder already exists, so each test can call
        // loginWithBackend only once.
        backend = BackendStandIn.start(StandInCalls.copyData(tmp.newFolder("backend"), overrides));
        TestSession.login(ROLE.GEEK);
    }

    private static Intent nextStarted() throws InterruptedException {
        // Up to 100 rounds of about one second of looper time each; getNextStartedActivity removes
        // the intent it returns, so each started activity is seen once, and null comes back on
        // timeout.
        for (int i = 0; i < 100; i++) {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) return next;
            TestSession.settle();
        }
        return null;
    }

    private static void click(Activity page, String text) {
        // Matches the whole text exactly and clicks the first TextView carrying it.
        TestSession.find(page.getWindow().getDecorView(), TextView.class, text).performClick();
    }

    /**
     * 牛人切到 Boss（还没有 Boss 资料：去完善 Boss 信息），再从 Boss 切回牛人（资料完整：进首页）
     */
    @Test
    public void switchesToBossAndBackToSeeker() throws Exception {
        // An empty jobDetail list is the case of no Boss profile yet, which leads to
        // BossCreateInfo2Activity below.
        loginWithBackend("zpboss/app/boss/get/detail", "{\"code\":0,\"message\":\"Success\",\"zpData\":{\"jobDetail\":[]}}");
        Activity page = Robolectric.buildActivity(ChangeIdentityActivity.class).setup().get();
        // Without the hunter extra the hunter option is absent.
        assertNull(TestSession.find(page.getWindow().getDecorView(), TextView.class, "我是猎头"));
        click(page, "我是 Boss");
        BackendStandIn.Recorded sent = TestSession.awaitRequest(backend, "zpuser/identity/switch");
        // The switch to Boss sends identityType "1"; the switch back below sends "0".
        assertEquals("1", sent.params.get("identityType"));
        Intent next = nextStarted();
        assertEquals(BossCreateInfo2Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(ROLE.BOSS, UserManager.getUserRole());

        page = Robolectric.buildActivity(ChangeIdentityActivity.class).setup().get();
        click(page, "我要找工作");
        // A request with "1" is already recorded, so awaitRequest would return at once; instead
        // settle until the latest recorded switch carries "0", at most 100 rounds.
        for (int i = 0; i < 100 && !"0".equals(backend.last("zpuser/identity/switch").params.get("identityType")); i++) {
            TestSession.settle();
        }
        assertEquals("0", backend.last("zpuser/identity/switch").params.get("identityType"));
        next = nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ROLE.GEEK, UserManager.getUserRole());
    }

    /** 页面带上猎头入口时可切到猎头；后台拒绝时提示原因，身份不变 */
    @Test
    public void refusedHunterSwitchShowsTheReason() throws Exception {
        loginWithBackend("zpuser/identity/switch", "{\"code\":1,\"message\":\"请先完成猎头认证\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangeIdentityActivity.class)
                .putExtra("com.mitera.bradelia.CHANGE_IDENTITY_SHOW_HUNTER", 1);
        Activity page = Robolectric.buildActivity(ChangeIdentityActivity.class, intent).setup().get();
        click(page, "我是猎头");
        BackendStandIn.Recorded sent = TestSession.awaitRequest(backend, "zpuser/identity/switch");
        // A hunter switch is marked by isHunter "1".
        assertEquals("1", sent.params.get("isHunter"));
        TestSession.settle();
        // The refusal's message reaches a toast, the role stays GEEK and no activity is started.
        assertEquals("请先完成猎头认证", ShadowToast.getTextOfLatestToast());
        assertEquals(ROLE.GEEK, UserManager.getUserRole());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** 设置列表只有退出一行带按钮；点它通知后台退出，清除登录并回到开始页 */
    @Test
    public void logoutRowLogsOutToTheStartPage() throws Exception {
        loginWithBackend();
        GeneralSettingsActivity page = Robolectric.buildActivity(GeneralSettingsActivity.class).setup().get();
        View root = page.getWindow().getDecorView();
        // Measured and laid out at 1080 by 4000 so the settings rows are created and placed before
        // the tree is searched.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        ZPUIRoundButton logout = TestSession.find(root, ZPUIRoundButton.class, "退出登录");
        assertNotNull(logout);
        // Exactly one ZPUIRoundButton in the whole tree: the logout row is the only row with a
        // button.
        assertEquals(1, count(root, ZPUIRoundButton.class));
        logout.performClick();
        assertNotNull(TestSession.awaitRequest(backend, "zppassport/user/logout"));
        Intent next = nextStarted();
        assertEquals(GetStartedActivity2.class.getName(), next.getComponent().getClassName());
        assertFalse(UserManager.isLoggedIn());
        assertTrue(page.isFinishing());
    }

    /** 请求答复登录失效（code 7）：App 登记的接收者退出登录，提示原因并回到开始页 */
    @Test
    public void expiredSessionLogsOut() throws Exception {
        // The security request is chosen because LoginHelper.loadSecurityUrl sends it with no page
        // open.
        loginWithBackend("certification/security/get", "{\"code\":7,\"message\":\"登录状态已失效，请重新登录\"}");
        new LoginHelper().loadSecurityUrl();
        Intent next = nextStarted();
        assertNotNull(next);
        assertEquals(GetStartedActivity2.class.getName(), next.getComponent().getClassName());
        assertFalse(UserManager.isLoggedIn());
        assertEquals("登录状态已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Counts every view in the subtree, the root included, that is an instance of type or a
     * subclass of it.
     */
    private static int count(View view, Class<? extends View> type) {
        int n = type.isInstance(view) ? 1 : 0;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                n += count(((android.view.ViewGroup) view).getChildAt(i), type);
            }
        }
        return n;
    }
}
