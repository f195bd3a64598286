/*
 * Robolectric tests that drive the settings screens end to end on the JVM against a local backend,
 * which is started fresh and logged into as a geek before every test. Each test builds an
 * activity, types and clicks through its views, reads the intent it started via shadowOf and
 * builds the next activity from that same intent so its extras carry over.
 * TestSession.awaitRequest then picks out the recorded request by path so its params can be
 * checked, and TestSession.settle lets the response be handled before local state is asserted.
 * State shared across calls lives in the backend field, SpManager preferences, DeviceInfoUtil2
 * flags and UserManager's login user.
 */
package com.mitera.bradelia.module.my.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.backend.BackendStandIn;
import com.mitera.bradelia.backend.StandInCalls;
import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.TestSession;
import com.mitera.bradelia.module.main.activity.MainActivity;
import com.mitera.bradelia.module.my.activity.privacy.PrivacySettingsActivity;
import com.mitera.bradelia.module.my.activity.privacy.ShieldCompaniesSearchActivity;
import com.mitera.bradelia.module.my.activity.privacy.ShieldCompanyActivity;
import com.lordera.signer.SignerFacade;
import com.mitera.bradelia.utils.DeviceInfoUtil2;
import com.mitera.bradelia.utils.prefs.migration.SpManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class SettingsActivitiesTest {

    /**
     * Replaced inside a test by StandInCalls.restartEdited, so the field always names the instance
     * that is currently running.
     */
    private BackendStandIn backend;

    /**
     * Every test starts with a new backend and a geek session; tests that expect geek-only rows
     * rely on this, and the boss test switches the role itself.
     */
    @Before
    public void startBackend() throws Exception {
        backend = StandInCalls.start();
        TestSession.login(ROLE.GEEK);
    }

    /**
     * Runs after every test, even a failing one, and stops whatever instance the field holds at
     * that point, including one swapped in by restartEdited.
     */
    @After
    public void stopBackend() throws InterruptedException {
        StandInCalls.stop(backend);
    }

    /**
     * Shared entry for both shield tests: opens privacy settings, clicks the shield-company row,
     * checks that the started intent targets ShieldCompanyActivity and returns that activity built
     * from the intent.
     */
    private ShieldCompanyActivity openShieldCompanies() {
        PrivacySettingsActivity privacy = Robolectric.buildActivity(PrivacySettingsActivity.class).setup().get();
        // Runs the tasks that setup posted to the main looper, so the page is settled before the
        // row is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        privacy.findViewById(R.id.rl_shield_company).performClick();
        Intent next = shadowOf(privacy).getNextStartedActivity();
        assertEquals(ShieldCompanyActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ShieldCompanyActivity.class, next).setup().get();
    }

    /**
     * 隐私设置 → 屏蔽公司：输入公司名，搜索页列出后台联想到的公司，全选后屏蔽，请求带上选中的公司
     */
    @Test
    public void shieldCompanyIsSearchedAndAdded() throws Exception {
        ShieldCompanyActivity shield = openShieldCompanies();
        View root = shield.getWindow().getDecorView();
        TestSession.find(root, EditText.class, null).setText("星河");
        TestSession.find(root, TextView.class, "屏蔽").performClick();

        // The search page is opened for a result, so it is read with
        // getNextStartedActivityForResult; the typed name travels in the DATA_BRAND_NAME extra.
        Intent searchIntent = shadowOf(shield).getNextStartedActivityForResult().intent;
        assertEquals("星河", searchIntent.getStringExtra("DATA_BRAND_NAME"));
        ShieldCompaniesSearchActivity search = Robolectric.buildActivity(ShieldCompaniesSearchActivity.class, searchIntent).setup().get();
        // The suggest request must carry the typed name, and its answer must produce the company
        // row shown below; assertNotNull fails the test if no request on this path was recorded.
        BackendStandIn.Recorded suggest = TestSession.awaitRequest(backend, "zpgeek/app/geek/maskcompany/suggest");
        assertNotNull(suggest);
        assertEquals("星河", suggest.params.get("name"));
        assertTrue(TestSession.showsText(search.getWindow().getDecorView(), "星河科技有限公司"));

        // 已屏蔽的 702 不可选；全选行带总数
        TextView add = search.findViewById(R.id.tv_add_shield_companies);
        // Worked case: the label is formatted with 2, yet comIds below carries only 701, which
        // matches the note that 702 is listed but already shielded.
        assertEquals(search.getString(R.string.string_shield_selected_companies, 2), add.getText().toString());
        add.performClick();
        BackendStandIn.Recorded added = TestSession.awaitRequest(backend, "zpgeek/app/geek/maskcompany/add");
        assertNotNull(added);
        assertEquals("701", added.params.get("comIds"));
        // checkall is "1" because the select-all row was used, and name repeats the search query.
        assertEquals("1", added.params.get("checkall"));
        assertEquals("星河", added.params.get("name"));
        // Lets the add response arrive, because the result code and finishing are only set once it
        // is handled.
        TestSession.settle();
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        assertTrue(search.isFinishing());
    }

    /** 没填公司名：提示，不打开搜索页 */
    @Test
    public void emptyCompanyNameIsNotSearched() throws Exception {
        ShieldCompanyActivity shield = openShieldCompanies();
        // No text is typed, so the name field stays empty when the shield button is clicked.
        TestSession.find(shield.getWindow().getDecorView(), TextView.class, "屏蔽").performClick();
        assertEquals("请输入公司名称", ShadowToast.getTextOfLatestToast());
        // A null next intent means no activity was started at all, so the empty name is stopped
        // before any search page opens.
        assertNull(shadowOf(shield).getNextStartedActivity());
    }

    /** 点列表里这一行（RecyclerView 的项） */
    private static void clickRow(View root, String text) {
        // Climbs from the matched text to the direct child of the RecyclerView, which is the row
        // view that takes the click; the loop assumes the text sits inside a RecyclerView row.
        View view = TestSession.find(root, TextView.class, text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * 账号与绑定（后台答复已设密码）→ 修改密码：两次新密码不一致时不提交；一致时发出修改请求（密码字段由原生签名库编码，这里为空）
     */
    @Test
    public void passwordIsChangedFromAccountSettings() throws Exception {
        AccountAndBindingActivity account = Robolectric.buildActivity(AccountAndBindingActivity.class).setup().get();
        // Waits for the account status answer, because the rows clickRow searches are built from
        // it.
        TestSession.settle();
        clickRow(account.getWindow().getDecorView(), "修改密码");
        Intent next = shadowOf(account).getNextStartedActivity();
        assertEquals(ChangePasswordActivity.class.getName(), next.getComponent().getClassName());
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class, next).setup().get();

        ((EditText) change.findViewById(R.id.et_old)).setText("old12345");
        ((EditText) change.findViewById(R.id.et_new)).setText("new12345");
        ((EditText) change.findViewById(R.id.et_new_confirm)).setText("new54321");
        // Confirmation differs from the new password, so the page must refuse locally.
        change.findViewById(R.id.btn_save).performClick();
        assertEquals("两次密码不一致!", ShadowToast.getTextOfLatestToast());
        // backend.last returning null proves the mismatch never reached the backend.
        assertNull(backend.last("zppassport/user/modifyPassword"));

        ((EditText) change.findViewById(R.id.et_new_confirm)).setText("new12345");
        change.findViewById(R.id.btn_save).performClick();
        BackendStandIn.Recorded sent = TestSession.awaitRequest(backend, "zppassport/user/modifyPassword");
        assertNotNull(sent);
        // 原生签名库（YZWG）在 JVM 上加载不了，它自己的退路是空串：两个密码字段发出去是空的
        assertEquals("", SignerFacade.encodePassword("old12345"));
        assertEquals("", sent.params.get("oldPassword"));
        assertEquals("", sent.params.get("newPassword"));
        TestSession.settle();
        // The page finishes only after the modify response has been handled by settle.
        assertTrue(change.isFinishing());
    }

    /**
     * 消息通知：点短信提醒开关，请求带上类型 101 与相反的状态，后台答复后本地状态跟着改
     */
    @Test
    public void smsNotifySwitchIsSent() throws Exception {
        // Read first so the test holds for either stored state; worked case: before true sends
        // settingType "5" and afterwards isSmsEnabled is false, before false sends "4" and flips
        // it to true.
        boolean before = DeviceInfoUtil2.isSmsEnabled();
        NotifySettingsActivity notify = Robolectric.buildActivity(NotifySettingsActivity.class).setup().get();
        notify.findViewById(R.id.iv_switch_sms).performClick();
        BackendStandIn.Recorded sent = TestSession.awaitRequest(backend, "zpchat/notify/setting/update");
        assertNotNull(sent);
        // 101 is the type the page sends for the SMS reminder switch.
        assertEquals("101", sent.params.get("notifyType"));
        assertEquals(before ? "5" : "4", sent.params.get("settingType"));
        TestSession.settle();
        assertEquals(!before, DeviceInfoUtil2.isSmsEnabled());
    }

    /**
     * 个性化服务设置：一组没有选项时，页面照样列出另一组的选项；点它的开关，后台答复后存下的设置跟着改
     */
    @Test
    public void personalizedServiceOptionAfterAGroupWithoutOptionsIsSwitched() throws Exception {
        // Seeds the stored layout JSON with a first group that has no options key, so the page
        // must skip it and still render the second group's single option, whose settingType starts
        // at 4.
        SpManager.getInstance().getUserPreferences().edit().putString("key_personalized_settings_layout",
                "{\"name\":\"个性化服务通知\",\"show\":true,\"optionGroups\":[{\"title\":\"推荐\"},"
                        + "{\"title\":\"活动\",\"options\":[{\"label\":\"活动提醒\",\"notifyType\":120,\"settingType\":4}]}]}").apply();
        PersonalizedServiceSettingsActivity page = Robolectric.buildActivity(PersonalizedServiceSettingsActivity.class).setup().get();
        assertTrue(TestSession.showsText(page.getWindow().getDecorView(), "活动提醒"));
        // findViewById returns the first match, which is this option's switch because the seeded
        // layout holds only one option.
        page.findViewById(R.id.iv_ps_switch_btn).performClick();
        BackendStandIn.Recorded sent = TestSession.awaitRequest(backend, "zpchat/notify/setting/update");
        assertNotNull(sent);
        assertEquals("5", sent.params.get("settingType"));
        TestSession.settle();
        // After the response is handled, the stored JSON itself is rewritten with the new
        // settingType 5, not just the view.
        assertTrue(SpManager.getInstance().getUserPreferences().getString("key_personalized_settings_layout", "").contains("\"settingType\":5"));
    }

    /**
     * 牛人的消息通知：没有 Boss 才有的面试通知与简历发邮箱两行；个性化服务通知一行有字
     */
    @Test
    public void geekNotifySettingsHaveNoBossRows() throws Exception {
        // Depends on the geek role set in @Before.
        NotifySettingsActivity notify = Robolectric.buildActivity(NotifySettingsActivity.class).setup().get();
        View root = notify.getWindow().getDecorView();
        // find still returns hidden views; isShown is false when the view or any ancestor is not
        // visible.
        assertFalse(TestSession.find(root, TextView.class, "面试通知").isShown());
        assertFalse(TestSession.find(root, TextView.class, "允许发送简历到邮箱").isShown());
        assertFalse(notify.findViewById(R.id.iv_switch_create_interview).isShown());
        assertTrue(TestSession.find(root, TextView.class, "个性化服务通知").isShown());
    }

    /**
     * 主界面“我的”：后台的动态 bar 按组显示；点“账号与绑定”由 ProtocolHandler 打开账号与绑定页
     */
    @Test
    public void myPageShowsTheBarsFromTheBackend() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idles the main looper so the tabs built during setup are ready before the fourth child,
        // index 3, is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup tabs = main.findViewById(R.id.ll_main_tab);
        tabs.getChildAt(3).performClick();
        View root = main.getWindow().getDecorView();
        // These texts come from the backend's answer for the tab, so they also confirm that the
        // request was made and rendered.
        assertTrue(TestSession.showsText(root, "在线简历"));
        assertTrue(TestSession.showsText(root, "完善度 80%"));
        assertTrue(TestSession.showsText(root, "附件简历"));
        ViewGroup bars = main.findViewById(R.id.ll_my_bars);
        View account = TestSession.find(bars, TextView.class, "账号与绑定");
        // Unlike clickRow, this stops at the first clickable ancestor, because the bars are not
        // RecyclerView rows; it assumes such an ancestor exists.
        while (!account.isClickable()) {
            account = (View) account.getParent();
        }
        account.performClick();
        // The bar's click goes through ProtocolHandler, and the outcome is checked only by the
        // class name of the started activity.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AccountAndBindingActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * 账号与绑定 → 修改手机号：先取验证码（人机校验后发短信），再带号码与验证码提交；没填验证码时不提交
     */
    @Test
    public void mobileIsChangedFromAccountSettings() throws Exception {
        AccountAndBindingActivity account = Robolectric.buildActivity(AccountAndBindingActivity.class).setup().get();
        TestSession.settle();
        clickRow(account.getWindow().getDecorView(), "修改手机号");
        Intent next = shadowOf(account).getNextStartedActivity();
        assertEquals(ChangeMobileActivity.class.getName(), next.getComponent().getClassName());
        ChangeMobileActivity change = Robolectric.buildActivity(ChangeMobileActivity.class, next).setup().get();

        ((EditText) change.findViewById(R.id.et_phone)).setText("13900139000");
        // Sending the code posts the typed phone with region +86.
        change.findViewById(R.id.tv_send_code).performClick();
        BackendStandIn.Recorded sms = TestSession.awaitRequest(backend, "zppassport/phone/smsCode");
        assertNotNull(sms);
        assertEquals("13900139000", sms.params.get("phone"));
        assertEquals("+86", sms.params.get("regionCode"));

        // No verification code has been typed yet, so confirm must not submit.
        change.findViewById(R.id.btn_confirm).performClick();
        assertNull(backend.last("zppassport/user/changeMobile"));

        ((EditText) change.findViewById(R.id.et_confirmation_code)).setText("123456");
        change.findViewById(R.id.btn_confirm).performClick();
        BackendStandIn.Recorded sent = TestSession.awaitRequest(backend, "zppassport/user/changeMobile");
        assertNotNull(sent);
        assertEquals("13900139000", sent.params.get("phone"));
        assertEquals("123456", sent.params.get("code"));
        TestSession.settle();
        // After success the page shows the re-login toast and finishes.
        assertEquals("手机号修改成功，请重新登录", ShadowToast.getTextOfLatestToast());
        assertTrue(change.isFinishing());
    }

    /**
     * 隐私设置（协议 privacySettings）：点隐藏个性化推荐开关，请求带上类型 117 与要开的状态，后台答复后本地开关跟着改
     */
    @Test
    public void privacySwitchIsSent() throws Exception {
        // A bare Activity hosts the protocol call; the started intent is then read from the
        // application's shadow.
        new ProtocolHandler(Robolectric.buildActivity(Activity.class).setup().get(),
                "bosszp://bosszhipin.app/openwith?type=privacySettings").handle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PrivacySettingsActivity.class.getName(), intent.getComponent().getClassName());
        PrivacySettingsActivity privacy = Robolectric.buildActivity(PrivacySettingsActivity.class, intent).setup().get();
        // Read after the page is built, using the same mapping as the SMS test: on sends "5", off
        // sends "4", here with notifyType 117.
        boolean before = DeviceInfoUtil2.isNoCustomizingOn();
        privacy.findViewById(R.id.iv_switch_no_customizing).performClick();
        BackendStandIn.Recorded sent = TestSession.awaitRequest(backend, "zpchat/notify/setting/update");
        assertNotNull(sent);
        assertEquals("117", sent.params.get("notifyType"));
        assertEquals(before ? "5" : "4", sent.params.get("settingType"));
        TestSession.settle();
        assertEquals(!before, DeviceInfoUtil2.isNoCustomizingOn());
    }

    /**
     * 账号与绑定：取后台账号状态，列出手机号（打码）；微信未绑定，点绑定微信时微信未安装，只提示不发请求
     */
    @Test
    public void accountPageListsBindingsAndWechatBindNeedsWechat() throws Exception {
        AccountAndBindingActivity account = Robolectric.buildActivity(AccountAndBindingActivity.class).setup().get();
        // Confirms that the account status request went out before settling its answer into the
        // list.
        assertNotNull(TestSession.awaitRequest(backend, "zppassport/user/accountStatus"));
        TestSession.settle();
        View root = account.getWindow().getDecorView();
        RecyclerView rows = account.findViewById(R.id.rv_list);
        // Forces a 1080 by 1920 layout pass so the RecyclerView creates and binds its row views,
        // which showsText and clickRow search.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        // Three rows come from the account status answer.
        assertEquals(3, rows.getAdapter().getItemCount());
        // The phone is shown masked, keeping only its first three and last four digits.
        assertTrue(TestSession.showsText(root, "138 **** 8000"));
        clickRow(root, "绑定微信号");
        Intent next = shadowOf(account).getNextStartedActivity();
        assertEquals(BindWechatSettingActivity.class.getName(), next.getComponent().getClassName());
        BindWechatSettingActivity bind = Robolectric.buildActivity(BindWechatSettingActivity.class, next).setup().get();
        assertEquals("未绑定", ((TextView) bind.findViewById(R.id.nickname)).getText().toString());
        bind.findViewById(R.id.bind).performClick();
        // The messaging app is not installed on the test device, so the bind click only shows a
        // toast, and backend.last confirms no bind request.
        assertEquals("您未安装微信，请使用其他登录方式", ShadowToast.getTextOfLatestToast());
        assertNull(backend.last("zppassport/wx/bind"));
    }

    /**
     * 选工作地点换城市：城市列表来自基础数据；选中城市后回到搜索页，搜索的城市换成它
     */
    @Test
    public void workLocationCityIsChangedFromCityList() throws Exception {
        // Base data is loaded and initialised first, because the city list is taken from it.
        com.mitera.bradelia.common.BaseDataManager.getInstance().loadAllData();
        com.mitera.bradelia.common.BaseDataManager.getInstance().initBaseData();
        com.mitera.bradelia.module.main.entity.JobBean job = new com.mitera.bradelia.module.main.entity.JobBean();
        job.city = "北京";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The job's city seeds the label "城市：北京"; the remaining arguments are passed exactly as
        // they stand.
        Intent intent = com.mitera.bradelia.module.my.activity.boss.location.SelectWorkLocationActivity.newIntent(host, job, false, "确定");
        com.mitera.bradelia.module.my.activity.boss.location.SelectWorkLocationActivity page = Robolectric.buildActivity(
                com.mitera.bradelia.module.my.activity.boss.location.SelectWorkLocationActivity.class, intent).setup().get();
        View root = page.getWindow().getDecorView();
        // Opening the city list pushes a fragment, so the back stack grows from 0 to 1.
        TestSession.find(root, TextView.class, "城市：北京").performClick();
        assertTrue(TestSession.showsText(root, "上海"));
        assertEquals(1, page.getSupportFragmentManager().getBackStackEntryCount());

        ((View) TestSession.find(root, TextView.class, "上海").getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, page.getSupportFragmentManager().getBackStackEntryCount());
        assertNotNull(TestSession.find(root, TextView.class, "城市：上海"));
    }

    /**
     * Boss 经协议 jobedit 打开自己的职位编辑页：列出职位原有信息，保存时发出该职位的修改；删除唯一在线的职位先提示
     */
    @Test
    public void bossEditsPositionOpenedByProtocol() throws Exception {
        com.mitera.bradelia.common.BaseDataManager.getInstance().loadAllData();
        com.mitera.bradelia.common.BaseDataManager.getInstance().initBaseData();
        // The boss role is set both in UserManager and on the saved user, whose single job 501 is
        // what the page later loads.
        com.mitera.bradelia.data.user.UserManager.setUserRole(com.mitera.bradelia.common.pub.entity.ROLE.BOSS);
        com.mitera.bradelia.module.login.entity.UserBean user = com.mitera.bradelia.data.user.UserManager.getLoginUser();
        user.role = com.mitera.bradelia.common.pub.entity.ROLE.BOSS;
        user.bossInfo = new com.mitera.bradelia.module.login.entity.BossInfoBean();
        com.mitera.bradelia.module.main.entity.JobBean job = new com.mitera.bradelia.module.main.entity.JobBean();
        job.id = 501;
        job.jobId = 501;
        job.positionName = "Android 工程师";
        job.positionClassIndex = 100101;
        job.positionClassName = "Android";
        job.experienceIndex = 104;
        job.experienceName = "3-5年";
        job.degreeIndex = 203;
        job.degreeName = "本科";
        job.lowSalary = 15;
        job.highSalary = 25;
        job.responsibility = "负责 Android 客户端的开发与性能优化";
        job.skillRequire = "Kotlin";
        job.locationIndex = 101010100;
        job.locationName = "北京";
        job.city = "北京";
        job.workAddress = "中关村大街1号";
        job.latitude = 39.98;
        job.longitude = 116.31;
        // One job in the list is what makes deleting it trigger the only-online-position warning
        // checked below.
        user.bossInfo.jobList = new java.util.ArrayList<>(java.util.Collections.singletonList(job));
        com.mitera.bradelia.data.user.UserManager.saveLoginUser(user);
        // Location permission is granted up front, before the page starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // jid=501 matches job.id, so the protocol opens the edit page for that job.
        new ProtocolHandler(host, "bosszp://bosszhipin.app/openwith?type=jobedit&jid=501").handle();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(com.mitera.bradelia.module.my.activity.boss.BossEditPositionActivity2.class.getName(), intent.getComponent().getClassName());
        Activity edit = Robolectric.buildActivity(com.mitera.bradelia.module.my.activity.boss.BossEditPositionActivity2.class, intent).setup().get();
        View root = edit.getWindow().getDecorView();
        assertNotNull(TestSession.awaitRequest(backend, "zpboss/app/job/update/pre/info"));
        assertTrue(TestSession.showsText(root, "Android 工程师"));

        edit.findViewById(R.id.btn_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The confirm dialog is dismissed without accepting, so nothing is deleted and the save
        // below still edits job 501.
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(TestSession.showsText(confirm.getWindow().getDecorView(), "这是你唯一在线的职位，删除后将无法继续招聘，确定删除吗？"));
        confirm.dismiss();

        edit.findViewById(R.id.btn_save).performClick();
        BackendStandIn.Recorded sent = TestSession.awaitRequest(backend, "zpboss/app/job/update");
        // The latest toast is used as the failure message, so a refused save shows why.
        assertNotNull(ShadowToast.getTextOfLatestToast(), sent);
        assertEquals("501", sent.params.get("jobId"));
        assertEquals("Android 工程师", sent.params.get("positionName"));
        // The responsibility text is sent under the postDescription key.
        assertEquals("负责 Android 客户端的开发与性能优化", sent.params.get("postDescription"));
        TestSession.settle();
    }

    /**
     * 添加证书：行业与证书来自后台，选一个证书、输入一个自定义证书（过长的只提示），保存时按选中顺序发出名称与类型
     */
    @Test
    public void certificationsArePickedTypedAndSaved() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Opened for a result, with null and "计算机" passed as they stand.
        com.mitera.bradelia.module.my.activity.geek.GeekCertificationAddActivity.start(host, null, "计算机");
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        Activity page = Robolectric.buildActivity(com.mitera.bradelia.module.my.activity.geek.GeekCertificationAddActivity.class, intent).setup().get();
        View root = page.getWindow().getDecorView();
        assertNotNull(TestSession.awaitRequest(backend, "zpgeek/app/geek/certification/config/list"));
        assertTrue(TestSession.showsText(root, "PMP"));

        TestSession.find(root, TextView.class, "PMP").performClick();
        EditText input = page.findViewById(R.id.tv_chooser_tips);
        // Worked case: this name is 21 characters, ten twice plus one, so it exceeds the
        // 20-character limit and is rejected with a toast.
        input.setText("一二三四五六七八九十一二三四五六七八九十一");
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        assertEquals("证书名称最多20个字", ShadowToast.getTextOfLatestToast());
        input.setText("教师资格证");
        // The accepted custom name joins the picked PMP, so the counter reads 2 of 30.
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        assertEquals("2/30", ((TextView) page.findViewById(R.id.tv_currently_choosed)).getText().toString());

        TestSession.find(root, TextView.class, "保存").performClick();
        BackendStandIn.Recorded sent = TestSession.awaitRequest(backend, "zpgeek/app/geek/certification/save");
        assertNotNull(sent);
        // Entries keep the order they were chosen in: PMP picked from the tree gets type "0", the
        // typed name gets type "1".
        assertEquals("[{\"name\":\"PMP\",\"type\":\"0\"},{\"name\":\"教师资格证\",\"type\":\"1\"}]",
                sent.params.get("certJson"));
        TestSession.settle();
        assertTrue(page.isFinishing());
    }

    /**
     * 添加证书：输入的文字没有联想到证书（答复里没有列表）时，页面照旧，证书树仍可选
     */
    @Test
    public void certificationSuggestionWithoutListKeepsThePage() throws Exception {
        // Restarts the backend so autoComplete answers with the plain SUCCESS body, which has no
        // list, and stores the new instance so @After stops it.
        backend = StandInCalls.restartEdited(backend, "zpCommon/certificate/autoComplete", answer -> BackendStandIn.SUCCESS);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        com.mitera.bradelia.module.my.activity.geek.GeekCertificationAddActivity.start(host, null, "计算机");
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        Activity page = Robolectric.buildActivity(com.mitera.bradelia.module.my.activity.geek.GeekCertificationAddActivity.class, intent).setup().get();
        View root = page.getWindow().getDecorView();
        assertTrue(TestSession.showsText(root, "PMP"));

        ((EditText) page.findViewById(R.id.tv_chooser_tips)).setText("没有的证书");
        assertNotNull(TestSession.awaitRequest(backend, "zpCommon/certificate/autoComplete"));
        TestSession.settle();
        // The page must stay open and usable after an answer without a list.
        assertFalse(page.isFinishing());
    }

    /**
     * 微信通知：点开关后后台没有保存，开关回到原来的位置
     */
    @Test
    public void wechatNotifySwitchGoesBackWhenNotSaved() throws Exception {
        // The toggle path answers with status 500, so the save fails.
        backend.fail("wechat/notify/toggle", 500);
        Activity page = Robolectric.buildActivity(WechatGuideSettingsActivity.class).setup().get();
        android.widget.Switch toggle = TestSession.find(page.getWindow().getDecorView(), android.widget.Switch.class, null);
        boolean before = toggle.isChecked();
        toggle.performClick();
        assertNotNull(TestSession.awaitRequest(backend, "wechat/notify/toggle"));
        TestSession.settle();
        // After the failed answer is handled, the switch must be back in its original position.
        assertEquals(before, toggle.isChecked());
    }

    /**
     * 开场问题回复编辑：没换职位、只改了回复文字就点返回，先提示是否放弃，不直接关页
     */
    @Test
    public void editedGreetingReplyAsksBeforeLeaving() throws Exception {
        net.bradelia.api.bean.ServerGreetingQuestionBean question = new net.bradelia.api.bean.ServerGreetingQuestionBean();
        question.jobId = 501;
        question.jobName = "Android 工程师";
        question.content = "周末双休";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The question keeps its job, so only the reply text changes before back is pressed.
        BossGreetingQuestionReplyEditActivity.start(host, question, 1);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        Activity page = Robolectric.buildActivity(BossGreetingQuestionReplyEditActivity.class, intent).setup().get();
        ((EditText) page.findViewById(R.id.et_input)).setText("周末单休");
        page.findViewById(R.id.iv_back).performClick();
        // Runs posted work so the dialog is shown before checking that the page is still open.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isFinishing());
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * 工作方向（立刻保存）：带着期望原有的方向打开、直接保存，本地的期望存的是这次选中的方向，没有重复
     */
    @Test
    public void savedWorkDirectionsReplaceTheCachedOnes() throws Exception {
        // Mutates the first cached job intent in place; the assertion later checks this same
        // object, so the save must replace its list rather than add to it.
        com.mitera.bradelia.module.my.entity.JobIntentBean expect = com.mitera.bradelia.data.user.JobIntentManager.getJobIntentList().get(0);
        expect.directionList = new java.util.ArrayList<>(java.util.Collections.singletonList("B端产品"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Passes a copy, so the page's list and the cached list are separate objects and a
        // duplicate would show up; the other arguments are passed as they stand.
        WorkDirectActivity.start(host, expect.jobIntentId, "100101", new java.util.ArrayList<>(expect.directionList), 99, true);
        WorkDirectActivity page = Robolectric.buildActivity(WorkDirectActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // Calls the save handler directly instead of clicking a view.
        page.onSaveClick();
        assertNotNull(TestSession.awaitRequest(backend, "zpgeek/app/geek/expectposition/setdirection"));
        // Equality with a one-element list fails if the direction was stored twice.
        assertEquals(java.util.Collections.singletonList("B端产品"), expect.directionList);
    }

    /**
     * 工作方向（新版，立刻保存）：把期望原有的方向换成另一个再保存，本地的期望只存新选的方向
     */
    @Test
    public void changedWorkDirectionsReplaceTheCachedOnes() throws Exception {
        com.mitera.bradelia.module.my.entity.JobIntentBean expect = com.mitera.bradelia.data.user.JobIntentManager.getJobIntentList().get(0);
        expect.directionList = new java.util.ArrayList<>(java.util.Collections.singletonList("B端产品"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WorkDirectActivity2.start(host, expect.jobIntentId, "100101", new java.util.ArrayList<>(expect.directionList), 99, true);
        WorkDirectActivity2 page = Robolectric.buildActivity(WorkDirectActivity2.class, shadowOf(host).getNextStartedActivity()).setup().get();
        View root = page.getWindow().getDecorView();
        assertTrue(TestSession.showsText(root, "C端产品"));
        // Touching B deselects the original direction and touching C selects the new one, so the
        // save must store only C.
        TestSession.touch(TestSession.find(root, TextView.class, "B端产品"), 0, 0);
        TestSession.touch(TestSession.find(root, TextView.class, "C端产品"), 0, 0);
        page.onSaveClick();
        assertNotNull(TestSession.awaitRequest(backend, "zpgeek/app/geek/expectposition/setdirection"));
        assertEquals(java.util.Collections.singletonList("C端产品"), expect.directionList);
    }
}
