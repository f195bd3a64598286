package com.mitera.bradelia.module.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belnobex.kernel.Account;
import com.belnobex.kernel.Kernel;
import com.lordera.upgrade.UpgradeDialogActivity;
import com.mitera.bradelia.R;
import com.mitera.bradelia.backend.BackendStandIn;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.BaseDataManager;
import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.login.userinfo.LoginHelper;
import com.mitera.bradelia.module.main.fragment.MyPageFragment;
import com.mitera.bradelia.module.main.fragment.boss.BFindFragment;
import com.mitera.bradelia.module.main.fragment.contacts.geek.GeekMessageFragment;
import com.mitera.bradelia.module.main.fragment.geek.GFindContainerFragment;
import com.mitera.bradelia.module.my.activity.AboutUsActivity;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.stream.Stream;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendStandIn.start(new File(getClass().getResource("/backend").toURI()));
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    /** 后端数据另加一个新版本（status 2，12.7.0）的升级检查答复 */
    private void serveNewVersion() throws Exception {
        backend.stop();
        Path from = Paths.get(getClass().getResource("/backend").toURI());
        Path to = data.getRoot().toPath();
        try (Stream<Path> files = Files.walk(from)) {
            for (Path f : (Iterable<Path>) files::iterator) {
                if (Files.isRegularFile(f)) {
                    Files.createDirectories(to.resolve(from.relativize(f)).getParent());
                    Files.copy(f, to.resolve(from.relativize(f)));
                }
            }
        }
        Path check = to.resolve("zpCommon/upgrade/check.json");
        Files.createDirectories(check.getParent());
        Files.write(check, ("{\"code\":0,\"message\":\"Success\",\"zpData\":{\"appUpgrade\":2,\"lastVersion\":\"1207000\","
                + "\"lastVersionName\":\"12.7.0\",\"upgradeUrl\":\"https://app.alpha-download.example/app-12.7.0.apk\","
                + "\"upgradeMessage\":\"12.7.0 新版本\"}}").getBytes(StandardCharsets.UTF_8));
        backend = BackendStandIn.start(to.toFile());
    }

    /** 等到某页打开了升级提示（最多10秒），返回提示的文字 */
    private static String upgradeMessage(Activity activity) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && UpgradeDialogActivity.class.getName().equals(next.getComponent().getClassName())) {
                return next.getStringExtra("message");
            }
            if (next == null) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            }
        }
        return null;
    }

    /** 如登录成功后一样保存账号与用户，再由 LoginHelper 取用户信息（求职期望 / Boss 职位） */
    private static void login(ROLE role) throws Exception {
        UserManager.setUid(1234L);
        UserManager.setToken("tok");
        Kernel.getInstance().login(new Account(1234L, role.get(), "tok", "wt", "sk"));
        UserManager.setUserRole(role);
        UserBean user = new UserBean();
        user.id = 1234L;
        user.role = role;
        user.name = "Tester";
        UserManager.saveLoginUser(user);
        final boolean[] done = new boolean[2];
        LoginHelper helper = new LoginHelper();
        helper.setCallback(new LoginHelper.LoginCallback() {
            @Override
            public void onResult(boolean success, String errorMessage) {
                done[1] = success;
            }

            @Override
            public void onFinish() {
                done[0] = true;
            }
        });
        helper.builder();
        for (int i = 0; i < 100 && !done[0]; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done[1]);
    }

    /** 等后端答复到达并显示（最多10秒） */
    private static boolean showsText(View root, String text) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            if (findText(root, text)) return true;
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        return false;
    }

    private static boolean findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (findText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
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
    public void geekTabsSwitchToMessagesAndMyPage() throws Exception {
        login(ROLE.GEEK);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup tabs = activity.findViewById(R.id.ll_main_tab);
        assertEquals(4, tabs.getChildCount());
        assertEquals(activity.getString(R.string.main_tab_job), ((TextView) tabs.getChildAt(0)).getText().toString());
        assertTrue(shown(activity) instanceof GFindContainerFragment);
        // 职位列表来自后端 zpgeek/app/geek/recommend/joblist
        assertTrue(showsText(activity.getWindow().getDecorView(), "Android 工程师"));
        assertEquals(3, ((ListView) activity.findViewById(R.id.lv_jobs)).getAdapter().getCount());

        tabs.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof GeekMessageFragment);

        tabs.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof MyPageFragment);
        assertTrue(tabs.getChildAt(3).isSelected());
        assertFalse(activity.isBossF1Selected());
    }

    /** 启动时的基础数据检查存下新版本：主界面弹出升级提示 */
    @Test
    public void newVersionFromTheStartCheckShowsTheUpgradeDialog() throws Exception {
        serveNewVersion();
        login(ROLE.GEEK);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BaseDataManager.getInstance().loadAllData();
        assertEquals("12.7.0 新版本", upgradeMessage(activity));
    }

    /** 关于页列出版本与客服两行；点版本行去检查，有新版本则弹出升级提示 */
    @Test
    public void aboutPageListsItsRowsAndTheVersionRowChecks() throws Exception {
        serveNewVersion();
        login(ROLE.GEEK);
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        RecyclerView rows = about.findViewById(R.id.rv_list);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        assertEquals(2, rows.getChildCount());
        rows.getChildAt(0).performClick();
        assertEquals("12.7.0 新版本", upgradeMessage(about));
        assertTrue(backend.last("zpCommon/upgrade/check") != null);
    }

    /**
     * Boss：牛人列表在第一个Tab；广播可切换Tab
     */
    @Test
    public void bossStartsOnSeekerListAndFollowsTabBroadcast() throws Exception {
        login(ROLE.BOSS);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup tabs = activity.findViewById(R.id.ll_main_tab);
        assertEquals(3, tabs.getChildCount());
        assertTrue(shown(activity) instanceof BFindFragment);
        assertTrue(activity.isBossF1Selected());
        // 牛人列表来自后端 zpboss/app/recomment/list
        assertTrue(showsText(activity.getWindow().getDecorView(), "张伟"));
        ListView seekers = ((SwipeRefreshListView) activity.findViewById(R.id.lv_list)).getRefreshableView();
        assertEquals(3, ((HeaderViewListAdapter) seekers.getAdapter()).getWrappedAdapter().getCount());

        Intent select = new Intent(AppConstants.RECEIVER_CHANGE_MAIN_SELECT_INDEX_ACTION);
        select.putExtra(AppConstants.DATA_INT, 2);
        App.get().sendBroadcast(select);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, activity.getSelectedIndex());
        assertTrue(shown(activity) instanceof MyPageFragment);
    }
}
