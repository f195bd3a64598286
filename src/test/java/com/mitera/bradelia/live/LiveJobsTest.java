package com.mitera.bradelia.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belnobex.kernel.Account;
import com.belnobex.kernel.Kernel;
import com.mitera.bradelia.backend.BackendStandIn;
import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.live.bluecollar.order.page.sub.EditTitleForBlueActivity;
import com.mitera.bradelia.live.boss.reservation.activity.ChooseAnchorActivity;
import com.mitera.bradelia.live.export.LiveRouter;
import com.mitera.bradelia.live.export.bean.AccountBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LiveJobsTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendStandIn.start(new File(getClass().getResource("/backend").toURI()));
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** 如登录成功后一样保存 Boss 账号与用户 */
    private static void loginBoss() {
        UserManager.setUid(1234L);
        UserManager.setToken("tok");
        Kernel.getInstance().login(new Account(1234L, ROLE.BOSS.get(), "tok", "wt", "sk"));
        UserManager.setUserRole(ROLE.BOSS);
        UserBean user = new UserBean();
        user.id = 1234L;
        user.role = ROLE.BOSS;
        user.name = "Tester";
        UserManager.saveLoginUser(user);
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

    /** 由路由打开的页面的 Intent */
    private static Intent nextStarted(Activity host) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    /**
     * 选择主播：LiveRouter.openChooseAnchor 打开页面，管理员列表来自后端，本人被选中，确定后带回主播
     */
    @Test
    public void chooseAnchorListsAdminsAndReturnsTheChosenOne() throws Exception {
        loginBoss();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LiveRouter.openChooseAnchor(host, null);
        Intent intent = nextStarted(host);
        assertEquals(ChooseAnchorActivity.class.getName(), intent.getComponent().getClassName());

        ChooseAnchorActivity page = Robolectric.buildActivity(ChooseAnchorActivity.class, intent).setup().get();
        View root = page.getWindow().getDecorView();
        assertTrue(showsText(root, "lihua@example.com"));
        assertNotNull(backend.last("zpboss/app/liveRecruit/adminList"));
        RecyclerView list = page.findViewById(LiveResources.IdRes.accountList);
        assertEquals(2, list.getAdapter().getItemCount());

        // 登录者 1234 默认被选中，确定按钮出现
        View confirm = page.findViewById(LiveResources.IdRes.confirm_btn);
        assertEquals(View.VISIBLE, page.findViewById(LiveResources.IdRes.multi_position_layout).getVisibility());
        confirm.performClick();
        assertTrue(page.isFinishing());
        Intent result = shadowOf(page).getResultIntent();
        AccountBean anchor = (AccountBean) result.getSerializableExtra("key_anchor");
        assertEquals(1234L, anchor.userId);
    }

    /**
     * 蓝领预约单改标题：保存带回新标题；清空后保存只标出错误，不带回、不关闭
     */
    @Test
    public void blueOrderTitleIsSavedAndAnEmptyOneIsRefused() {
        loginBoss();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditTitleForBlueActivity.class);
        intent.putExtra("INTENT_DATA_STRING", "旧标题");
        ActivityController<EditTitleForBlueActivity> controller = Robolectric.buildActivity(EditTitleForBlueActivity.class, intent).setup();
        EditTitleForBlueActivity page = controller.get();
        MEditText input = page.findViewById(LiveResources.IdRes.inputSchoolName);
        AppTitleView title = page.findViewById(LiveResources.IdRes.appTitleView);

        input.setText("");
        title.getTvBtnAction().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isFinishing());

        input.setText("蓝领专场招聘");
        title.getTvBtnAction().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("蓝领专场招聘", shadowOf(page).getResultIntent().getStringExtra("INTENT_DATA_STRING"));
    }
}
