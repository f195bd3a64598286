/*
 * Runs the login and registration screens end to end under Robolectric against a local backend
 * from BackendStandIn, fed with copied data plus per-test JSON overrides. Each test drives views
 * by id or by visible text. It then waits on requests recorded by the backend (waitForRequest) and
 * on activity starts recorded by the shadow application (nextStarted), building the next activity
 * from each started intent. UserManager and Kernel keep login state statically across tests, so
 * tests that need a fresh user save an empty UserBean or log in by hand first. settle runs the
 * main looper after requests so replies posted back are handled before assertions.
 */
package com.mitera.bradelia.module.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belnobex.kernel.Account;
import com.belnobex.kernel.Kernel;
import com.mitera.bradelia.R;
import com.mitera.bradelia.backend.BackendStandIn;
import com.mitera.bradelia.backend.StandInCalls;
import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.login.fragment.SMSAuthCodeFragment;
import com.mitera.bradelia.module.main.activity.MainActivity;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.module.tutorial.activity.TutorialActivity2;
import com.mitera.bradelia.interviews.BossInterviewAllActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * 登录：未登录启动到开始页，短信验证码登录、密码登录、国家区号、重置密码、人机校验
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    /**
     * Holds each test's copy of the backend data; JUnit removes the folder after the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private BackendStandIn backend;

    /**
     * The null check covers a test that threw before startBackend assigned the field.
     */
    @After
    public void stopBackend() throws InterruptedException {
        if (backend != null) StandInCalls.stop(backend);
    }

    /** 后端数据：测试资源 backend/，再以 overrides（路径, JSON 成对）覆盖 */
    private void startBackend(String... overrides) throws Exception {
        // Each test copies into a new "backend" folder, so overrides from one test never reach
        // another.
        backend = BackendStandIn.start(StandInCalls.copyData(tmp.newFolder("backend"), overrides));
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** 等下一个被启动的页面（后台请求的回调经主线程送达，最多 10 秒） */
    private static Intent nextStarted() throws InterruptedException {
        // Up to 200 rounds: check first, then sleep 50 ms and advance the looper 100 ms, about 10
        // s of wall time. It returns null on timeout and leaves the assertion to the caller.
        // getNextStartedActivity removes the intent it returns, so successive calls yield
        // successive starts.
        for (int i = 0; i < 200; i++) {
            Intent next = shadowOf(app()).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return null;
    }

    /**
     * Same polling as nextStarted, keyed on backend.last(path), which is non-null once a request
     * to that path is recorded; fails naming the path if none arrives.
     */
    private void waitForRequest(String path) throws InterruptedException {
        for (int i = 0; i < 200 && backend.last(path) == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertNotNull(path + " not sent", backend.last(path));
    }

    /**
     * A fixed 20 rounds, about 1 s real and 2 s looper time, with no exit condition; used where
     * follow-up callbacks must run rather than one awaited event.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T build(Intent intent) throws Exception {
        // The class is loaded from the intent's component name, so any started intent can be
        // built; the unchecked cast depends on the caller's target type matching, else a
        // ClassCastException at the assignment.
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Depth-first, first EditText in child order, or null; used to reach the SMS code field
     * without an id.
     */
    private static EditText firstEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = firstEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Returns the SMSAuthCodeFragment among the activity's fragments, or null when it is not
     * added.
     */
    private static SMSAuthCodeFragment smsStep(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof SMSAuthCodeFragment) return (SMSAuthCodeFragment) f;
        }
        return null;
    }

    /** 引导页 → 开始页：选身份、填手机号、取验证码 */
    private GetStartedActivity2 startAndRequestCode() throws Exception {
        // Skipping the tutorial is the route to the start page; the started class is asserted
        // before build so a wrong route fails on a clear message.
        TutorialActivity2 tutorial = Robolectric.buildActivity(TutorialActivity2.class).setup().get();
        tutorial.findViewById(R.id.tv_tutorial_skip).performClick();
        Intent next = nextStarted();
        assertEquals(GetStartedActivity2.class.getName(), next.getComponent().getClassName());
        GetStartedActivity2 start = build(next);
        // The seeker role is chosen before the phone is entered; codeLogin later carries it as
        // identityType.
        start.findViewById(R.id.btn_get_started_geek).performClick();
        ((EditText) start.findViewById(R.id.et_phone)).setText("13800000000");
        start.findViewById(R.id.btn_get_code).performClick();
        waitForRequest("zppassport/phone/smsCode");
        settle();
        // No country was picked, so regionCode is the default +86.
        assertEquals("13800000000", backend.last("zppassport/phone/smsCode").params.get("phone"));
        assertEquals("+86", backend.last("zppassport/phone/smsCode").params.get("regionCode"));
        SMSAuthCodeFragment sms = smsStep(start);
        // The SMS step is a fragment on the start page, not a new activity, and must be added and
        // visible.
        assertTrue("SMS step not shown", sms != null && !sms.isHidden());
        return start;
    }

    /** 资料完整的牛人（后端数据里是女性，性别 0）登录后进首页 */
    @Test
    public void smsCodeLogsInAndOpensMain() throws Exception {
        startBackend();
        GetStartedActivity2 start = startAndRequestCode();
        // Only the code is entered, with no submit click; the codeLogin request is expected to
        // follow from that alone.
        firstEditText(smsStep(start).getView()).setText("123456");
        waitForRequest("zppassport/user/codeLogin");
        BackendStandIn.Recorded login = backend.last("zppassport/user/codeLogin");
        assertEquals("123456", login.params.get("phoneCode"));
        assertEquals("13800000000", login.params.get("account"));
        assertEquals(String.valueOf(ROLE.GEEK.get()), login.params.get("identityType"));
        // 每个请求带上清单里的版本名
        assertEquals("1.0", login.params.get("v"));

        Intent main = nextStarted();
        assertNotNull(main);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(UserManager.isLoggedIn());
        // uid 1234 and gender 0 come from the unmodified backend data.
        assertEquals(1234L, UserManager.getUid());
        assertEquals(0, UserManager.getLoginUser().gender);
    }

    /** 短信验证码一步写明验证码发往的区号与手机号 */
    @Test
    public void smsStepShowsRegionCodeAndPhone() throws Exception {
        startBackend();
        GetStartedActivity2 start = startAndRequestCode();
        assertNotNull(first(smsStep(start).getView(), TextView.class, "验证码已发送至 +86 13800000000"));
    }

    /** 验证码登录后按资料分流：新牛人（没有姓名与求职期望，流程版本 2）进补全向导 */
    @Test
    public void newSeekerSmsLoginOpensTheCompletionWizard() throws Exception {
        // The base-info answer has only a user id and completeProcessVersion 2, with no name or
        // expectation, which is what routes this user to the completion wizard.
        startBackend("zpgeek/app/geek/baseinfo/query", "{\"code\":0,\"message\":\"Success\",\"zpData\":{\"geekDetail\":"
                + "{\"userInfo\":{\"userId\":1234},\"geekFeature\":{\"completeProcessVersion\":2}}}}");
        // 本机没有存着上一个账号的资料（用户资料缓存是静态的，会留到下一个测试）
        UserManager.saveLoginUser(new com.mitera.bradelia.module.login.entity.UserBean());
        GetStartedActivity2 start = startAndRequestCode();
        firstEditText(smsStep(start).getView()).setText("123456");
        Intent next = nextStarted();
        assertNotNull(next);
        assertEquals(com.mitera.bradelia.module_geek.component.completion.GeekCompletionWizardActivity.class.getName(),
                next.getComponent().getClassName());
        assertTrue(UserManager.isLoggedIn());
    }

    /** Boss 验证码登录：Boss 资料（姓名、公司、职务、品牌）填进用户，资料完整进首页 */
    @Test
    public void bossSmsLoginFillsTheBossDataAndOpensMain() throws Exception {
        // identity 1 in the login answer makes the role BOSS; name, company, title and brand id
        // asserted below come from the backend's other answers.
        startBackend("zppassport/user/codeLogin", "{\"code\":0,\"message\":\"Success\",\"zpData\":{\"uid\":1234,\"identity\":1,"
                + "\"t\":\"tok\",\"wt\":\"wt\",\"secretKey\":\"sk\"}}");
        // 本机没有存着上一个账号的资料（用户资料缓存是静态的，会留到下一个测试）
        UserManager.saveLoginUser(new com.mitera.bradelia.module.login.entity.UserBean());
        GetStartedActivity2 start = startAndRequestCode();
        firstEditText(smsStep(start).getView()).setText("123456");
        Intent next = nextStarted();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ROLE.BOSS, UserManager.getUserRole());
        assertEquals("王青", UserManager.getLoginUser().name);
        assertEquals("青木科技", UserManager.getLoginUser().bossInfo.company);
        assertEquals("技术总监", UserManager.getLoginUser().bossInfo.positionDesc);
        assertEquals(7001L, UserManager.getBrandId());
    }

    /** 新 Boss（答复里没有公司与职务）验证码登录后去完善个人信息，再发布第一个职位 */
    @Test
    public void newBossSmsLoginOpensBossInfoCreation() throws Exception {
        // The Boss detail answer carries an empty jobDetail and no company or title, so login
        // leads to info creation instead of the main page.
        startBackend("zppassport/user/codeLogin", "{\"code\":0,\"message\":\"Success\",\"zpData\":{\"uid\":1234,\"identity\":1,"
                + "\"t\":\"tok\",\"wt\":\"wt\",\"secretKey\":\"sk\"}}",
                "zpboss/app/boss/get/detail", "{\"code\":0,\"message\":\"Success\",\"zpData\":{\"jobDetail\":[]}}");
        // 本机没有存着上一个账号的资料（用户资料缓存是静态的，会留到下一个测试）
        UserManager.saveLoginUser(new com.mitera.bradelia.module.login.entity.UserBean());
        GetStartedActivity2 start = startAndRequestCode();
        firstEditText(smsStep(start).getView()).setText("123456");
        Intent next = nextStarted();
        assertNotNull(next);
        assertEquals(com.mitera.bradelia.module.register.boss.BossCreateInfo2Activity.class.getName(), next.getComponent().getClassName());
        // 填好姓名、公司、职务保存后进首页，接着发布第一个职位
        Activity info = build(next);
        ((EditText) info.findViewById(R.id.et_name)).setText("王青");
        ((EditText) info.findViewById(R.id.et_company)).setText("青木科技");
        ((EditText) info.findViewById(R.id.et_title)).setText("技术总监");
        info.findViewById(R.id.btn_next).performClick();
        // Both starts go into a set because the test does not fix the order of MainActivity and
        // FirstJobCompletionActivity.
        java.util.Set<String> opened = new java.util.HashSet<>();
        opened.add(nextStarted().getComponent().getClassName());
        opened.add(nextStarted().getComponent().getClassName());
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList(MainActivity.class.getName(),
                com.mitera.bradelia.module.register.boss.FirstJobCompletionActivity.class.getName())), opened);
        // The company typed on the info page is what update/base/info sends.
        assertEquals("青木科技", backend.last("zpboss/app/boss/update/base/info").params.get("company"));
    }

    @Test
    public void wrongSmsCodeShowsServerMessageAndStaysLoggedOut() throws Exception {
        // A non-zero code fails the login; its message is expected verbatim as a toast.
        startBackend("zppassport/user/codeLogin", "{\"code\":1,\"message\":\"验证码错误\"}");
        GetStartedActivity2 start = startAndRequestCode();
        firstEditText(smsStep(start).getView()).setText("000000");
        waitForRequest("zppassport/user/codeLogin");
        settle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // No activity was started, so the user stays on the SMS step.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void passwordLoginAndCountryCodeOnLoginScreen() throws Exception {
        startBackend();
        GetStartedActivity2 start = Robolectric.buildActivity(GetStartedActivity2.class).setup().get();
        // Boss is picked first, and the password-login intent is expected to carry it as
        // key_expected_role.
        start.findViewById(R.id.btn_get_started_boss).performClick();
        start.findViewById(R.id.tv_password_login).performClick();
        Intent next = nextStarted();
        assertEquals(LoginActivity2.class.getName(), next.getComponent().getClassName());
        assertEquals(ROLE.BOSS.get(), next.getIntExtra("key_expected_role", -1));
        LoginActivity2 login = build(next);

        // 国家列表选中的区号写回登录页
        login.findViewById(R.id.ll_country_phone_code).performClick();
        Intent country = nextStarted();
        assertEquals(CountryListActivity.class.getName(), country.getComponent().getClassName());
        // CountryListActivity is not driven here; its result is handed back directly as a
        // LevelBean with code 852.
        Intent picked = new Intent().putExtra(AppConstants.DATA_ENTITY, new LevelBean(852, "中国香港"));
        shadowOf(login).receiveResult(country, Activity.RESULT_OK, picked);
        // The login page shows the picked code with a "+" prefix.
        assertEquals("+852", ((TextView) login.findViewById(R.id.tv_country_phone_code)).getText().toString());

        ((EditText) login.findViewById(R.id.et_phone)).setText("61234567");
        ((EditText) login.findViewById(R.id.et_password)).setText("secret1");
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());
        login.findViewById(R.id.btn_login).performClick();
        waitForRequest("zppassport/user/login");
        BackendStandIn.Recorded request = backend.last("zppassport/user/login");
        assertEquals("61234567", request.params.get("account"));
        // The picked region, not the default +86, goes with the password login.
        assertEquals("+852", request.params.get("regionCode"));
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(1234L, UserManager.getUid());
    }

    @Test
    public void resetPasswordSendsSmsCodeWithNewPassword() throws Exception {
        startBackend();
        LoginActivity2 login = Robolectric.buildActivity(LoginActivity2.class).setup().get();
        login.findViewById(R.id.tv_forget_password).performClick();
        settle();
        // The forget-password tap opens a dialog of methods; id_method1 leads to
        // ResetPasswordActivity2.
        View method = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.id_method1);
        method.performClick();
        Intent next = nextStarted();
        assertEquals(ResetPasswordActivity2.class.getName(), next.getComponent().getClassName());
        ResetPasswordActivity2 reset = build(next);
        ((EditText) reset.findViewById(R.id.et_phone)).setText("13800000000");
        ((EditText) reset.findViewById(R.id.et_password)).setText("newpass1");
        reset.findViewById(R.id.tv_reset).performClick();
        waitForRequest("zppassport/phone/smsCode");
        settle();
        // The SMS code for a reset is requested with type "1".
        assertEquals("1", backend.last("zppassport/phone/smsCode").params.get("type"));
        // The reset page reuses the SMS step fragment; entering the code sends resetPassword with
        // it.
        firstEditText(smsStep(reset).getView()).setText("654321");
        waitForRequest("zppassport/user/resetPassword");
        BackendStandIn.Recorded request = backend.last("zppassport/user/resetPassword");
        assertEquals("13800000000", request.params.get("account"));
        assertEquals("654321", request.params.get("phoneCode"));
    }

    @Test
    public void machineCheckOpensWhenBackendAsksForIt() throws Exception {
        // Interview history answers code 36, which the client is expected to meet by opening
        // MachineVerifyActivity.
        startBackend("zprelation/interview/boss/history", "{\"code\":36,\"message\":\"请完成安全验证\"}");
        // Login state is set directly in UserManager and Kernel so the screen can send
        // authenticated requests without a login flow.
        UserManager.setUid(1234L);
        UserManager.setToken("tok");
        Kernel.getInstance().login(new Account(1234L, ROLE.BOSS.get(), "tok", "wt", "sk"));
        UserManager.setUserRole(ROLE.BOSS);
        // 面试记录（ProtocolHandler 打开的 Boss 面试列表）的请求要求人机校验
        Robolectric.buildActivity(BossInterviewAllActivity.class).setup();
        waitForRequest("zprelation/interview/boss/history");
        Intent next = nextStarted();
        assertNotNull(next);
        assertEquals(MachineVerifyActivity.class.getName(), next.getComponent().getClassName());
        // 校验页向后端取校验数据；校验服务不可用，页面关闭
        MachineVerifyActivity verify = build(next);
        // The verify page requests its check data; with what the backend returns, the page is
        // expected to finish.
        waitForRequest("zpAntispam/verify/geet");
        settle();
        assertTrue(verify.isFinishing());
    }

    /**
     * Lays out the decor view at 1080x1920 on each call, so isShown and sizes reflect the page's
     * current content.
     */
    private static View root(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return root;
    }

    /**
     * Depth-first, first shown view of type whose text matches; null text matches any. When text
     * is given, the view is cast to TextView, so type must be a TextView kind.
     */
    private static <T extends View> T first(View view, Class<T> type, String text) {
        if (type.isInstance(view) && view.isShown()
                && (text == null || text.contentEquals(((TextView) view).getText()))) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** 点击发布页上标题为 title 的填写项，返回它打开的页面（没有时为 null） */
    private static Intent clickRow(Activity activity, String title) throws InterruptedException {
        // Waits up to 60 settle rounds for the row title, then climbs parents from the title to
        // the enclosing ItemView, whose click opens the row.
        for (int i = 0; i < 60 && first(root(activity), TextView.class, title) == null; i++) settle();
        View view = first(root(activity), TextView.class, title);
        while (!(view instanceof com.mitera.bradelia.module.onlineresume.view.ItemView)) view = (View) view.getParent();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the started intent, or null when the row opens no page; the experience row's
        // return is ignored since it is finished through wheel dialogs.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** 在 opened 页面里填 text、点保存，结果交回 from */
    private static void fillAndSave(Activity from, Intent opened, String text) throws Exception {
        Activity page = build(opened);
        // The first shown EditText on the page receives the text, then its "save" label is
        // clicked.
        first(root(page), EditText.class, null).setText(text);
        first(root(page), TextView.class, "保存").performClick();
        settle();
        assertTrue(page.isFinishing());
        // The two activities were built separately, so the page's own result code and intent are
        // handed to from by hand.
        shadowOf(from).receiveResult(opened, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Confirms the most recent dialog, then idles so the choice is applied before the next dialog
     * or step.
     */
    private static void confirmWheel() {
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * 注册：新 Boss 由协议（来自用户中心的发布职位）进入首个职位的完善页；没填名称时点完成只提示；
     * 填写名称、经验、学历、薪资、描述、关键词后发布请求带上所填内容
     */
    @Test
    public void newBossCompletesFirstJob() throws Exception {
        startBackend();
        UserManager.setUid(1234L);
        UserManager.setToken("tok");
        Kernel.getInstance().login(new Account(1234L, ROLE.BOSS.get(), "tok", "wt", "sk"));
        UserManager.setUserRole(ROLE.BOSS);
        com.mitera.bradelia.module.login.entity.UserBean user = new com.mitera.bradelia.module.login.entity.UserBean();
        user.id = 1234L;
        user.role = ROLE.BOSS;
        user.bossInfo = new com.mitera.bradelia.module.login.entity.BossInfoBean();
        user.bossInfo.company = "示例科技";
        user.bossInfo.positionDesc = "技术总监";
        UserManager.saveLoginUser(user);
        com.mitera.bradelia.common.BaseDataManager.getInstance().loadAllData();
        com.mitera.bradelia.common.BaseDataManager.getInstance().initBaseData();
        // Location permission is granted in advance because publishing locates the user after the
        // final confirm.
        shadowOf(app()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens the post page through ProtocolHandler with type publishjob from a plain host
        // activity; the started intent is read from that host.
        new com.mitera.bradelia.manager.ProtocolHandler(host, "bosszp://bosszhipin.app/openwith?type=publishjob&from=safe").handle();
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(com.mitera.bradelia.module.register.boss.FirstJobCompletionActivity.class.getName(), open.getComponent().getClassName());
        Activity post = build(open);
        // The post page requests job pre-info when opened; waiting for it lets the form fill
        // before the first save.
        waitForRequest("zpboss/app/job/update/pre/info");
        settle();
        post.findViewById(R.id.btn_save).performClick();
        // Saving with no job name only shows the toast and sends no update request.
        assertEquals("请填写职位名称", ShadowToast.getTextOfLatestToast());
        assertNull(backend.last("zpboss/app/job/update"));

        fillAndSave(post, clickRow(post, "职位名称"), "Android 工程师");
        clickRow(post, "经验要求");
        // Three confirms accept the preselected values of successive wheel dialogs, the first
        // opened by the experience row.
        confirmWheel();
        confirmWheel();
        confirmWheel();
        fillAndSave(post, clickRow(post, "职位描述"), "负责 Android 客户端的开发");
        settle();
        Intent skill = clickRow(post, "职位关键词");
        Activity skillPage = build(skill);
        // Waits for the keyword page to show a Kotlin suggestion, then picks item 0; that choice
        // is what skillRequire later carries.
        for (int i = 0; i < 60 && first(root(skillPage), TextView.class, "Kotlin") == null; i++) settle();
        android.widget.ListView words = first(root(skillPage), android.widget.ListView.class, null);
        words.performItemClick(words.getChildAt(0), 0, 0);
        first(root(skillPage), TextView.class, "保存").performClick();
        settle();
        shadowOf(post).receiveResult(skill, shadowOf(skillPage).getResultCode(), shadowOf(skillPage).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        // 工作地点：地点确认页交回所选的地点
        Intent place = clickRow(post, "工作地点");
        assertEquals(com.mitera.bradelia.module.my.activity.boss.location.SelectWorkLocationConfirmActivity.class.getName(),
                place.getComponent().getClassName());
        // A POI address is returned as the location page's result, together with the display text
        // extra.
        net.bradelia.api.bean.ServerTranslatedPoiAddressBean address = new net.bradelia.api.bean.ServerTranslatedPoiAddressBean();
        address.poiLatitude = 39.98;
        address.poiLongitude = 116.48;
        address.poiCity = "北京";
        address.poiCityCode = 101010100;
        address.poiTitle = "望京SOHO";
        shadowOf(post).receiveResult(place, Activity.RESULT_OK, new Intent().putExtra("POI_TRANSLATE_ADDRESS", address)
                .putExtra("com.mitera.LOCATION_ADDRESS", "北京望京SOHO"));

        // 发布前提示职位类型、名称、城市发布后不可改，确定后定位并发布
        post.findViewById(R.id.btn_save).performClick();
        settle();
        // Confirming the warning that type, name and city cannot change afterwards starts the
        // publish.
        first(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "确定").performClick();
        waitForRequest("zpboss/app/job/update");
        BackendStandIn.Recorded sent = backend.last("zpboss/app/job/update");
        assertEquals("Android 工程师", sent.params.get("positionName"));
        assertEquals("负责 Android 客户端的开发", sent.params.get("postDescription"));
        assertEquals("Kotlin", sent.params.get("skillRequire"));
        // latitude is the returned address's 39.98, sent as a string.
        assertEquals("39.98", sent.params.get("latitude"));
        // 发布的回答处理完（结果页打开）测试才结束，不留后台回调给下一个测试
        // 发布的回答处理完、页面关闭后测试才结束，不把后台回调留给下一个测试
        settle();
        // The post page finishing shows the publish answer was handled before the test ends.
        assertTrue(post.isFinishing());
    }


    /**
     * 注册：新牛人完善基础信息（姓名、性别），再填第一个求职期望；之后的页面由下发的流程版本（4）所选的导航决定：
     * 个人优势，再到工作经历。没填姓名时只提示
     */
    @Test
    public void newSeekerCompletesBasicInfoAndFirstExpect() throws Exception {
        startBackend();
        UserManager.setUid(1234L);
        UserManager.setToken("tok");
        Kernel.getInstance().login(new Account(1234L, ROLE.GEEK.get(), "tok", "wt", "sk"));
        UserManager.setUserRole(ROLE.GEEK);
        com.mitera.bradelia.module.login.entity.UserBean user = new com.mitera.bradelia.module.login.entity.UserBean();
        user.id = 1234L;
        user.role = ROLE.GEEK;
        user.geekInfo = new com.mitera.bradelia.module.login.entity.GeekInfoBean();
        user.geekInfo.geekFeature = new net.bradelia.api.bean.user.GeekFeature();
        // Process version 4 picks the pages after the first expectation: personal advantage, then
        // work experience.
        user.geekInfo.geekFeature.completeProcessVersion = 4;
        UserManager.saveLoginUser(user);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // JobGuideHelper starts the basic-info page from a plain host activity, read back from
        // that host.
        com.mitera.bradelia.feature.JobGuideHelper.openBasicInfoCompletion(host);
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(com.mitera.bradelia.module.register.geek.GeekBasicInfoCompletionActivity.class.getName(), open.getComponent().getClassName());
        Activity basic = build(open);
        basic.findViewById(R.id.btn_next).performClick();
        // With no name, the tap only shows the toast and sends nothing.
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) basic.findViewById(R.id.et_name)).setText("张三");
        ((android.widget.RadioButton) basic.findViewById(R.id.rb_male)).setChecked(true);
        basic.findViewById(R.id.btn_next).performClick();
        waitForRequest("zpgeek/app/geek/baseinfo/update");
        assertEquals("张三", backend.last("zpgeek/app/geek/baseinfo/update").params.get("name"));
        // The male radio button sends gender as "1".
        assertEquals("1", backend.last("zpgeek/app/geek/baseinfo/update").params.get("gender"));

        Intent expect = nextStarted();
        assertEquals(com.mitera.bradelia.module.register.geek.FirstExpectCompletionActivity.class.getName(), expect.getComponent().getClassName());
        Activity expectPage = build(expect);
        // The button reads "next" because version 4 has more steps after this page.
        assertEquals("下一步", ((TextView) expectPage.findViewById(R.id.btn_next)).getText().toString());
        ((EditText) expectPage.findViewById(R.id.et_expect_position)).setText("Android 工程师");
        ((EditText) expectPage.findViewById(R.id.et_expect_city)).setText("北京");
        ((EditText) expectPage.findViewById(R.id.et_low_salary)).setText("15");
        ((EditText) expectPage.findViewById(R.id.et_high_salary)).setText("25");
        expectPage.findViewById(R.id.btn_next).performClick();
        waitForRequest("zpgeek/app/geek/expectposition/save");
        assertEquals("Android 工程师", backend.last("zpgeek/app/geek/expectposition/save").params.get("positionName"));
        // After the expectation is saved, the cached user carries the name saved on the basic
        // page.
        assertEquals("张三", UserManager.getLoginUser().name);

        Intent advantage = nextStarted();
        assertEquals(com.mitera.bradelia.module.onlineresume.activity.SubPageTransferActivity.class.getName(), advantage.getComponent().getClassName());
        FragmentActivity advantagePage = build(advantage);
        // The advantage page is a fragment inside SubPageTransferActivity, taken as index 0.
        View advantageView = advantagePage.getSupportFragmentManager().getFragments().get(0).getView();
        firstEditText(advantageView).setText("五年安卓开发，熟悉性能优化与架构");
        first(advantageView, TextView.class, "保存").performClick();
        // Saving writes the text into the cached user's advantageTitle, read back at once with no
        // request wait.
        assertEquals("五年安卓开发，熟悉性能优化与架构", UserManager.getLoginUser().geekInfo.advantageTitle);
        Intent work = nextStarted();
        // Under version 4 the next page is work experience.
        assertEquals(com.mitera.bradelia.module.register.geek.WorkExpCompletionActivity.class.getName(), work.getComponent().getClassName());
    }
}
