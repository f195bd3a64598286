/*
 * Opens app pages from protocol URLs or navigator helpers under Robolectric and checks them
 * against a local BackendStandIn that answers each request path from a JSON file. Each test logs
 * in a role and may rewrite answer files with answer(). It then builds a bare host BaseActivity,
 * hands a URL to ProtocolHandler, and uses opened() to check and build whichever activity was
 * started. The helpers showing(), request() and waitFor() poll while running the main looper, so
 * asynchronous replies reach the views before the test asserts on texts and on the recorded
 * request parameters. startBackend must run first, because answer() writes into the directory it
 * creates.
 */
package com.mitera.bradelia;

import static com.mitera.bradelia.module.TestSession.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitera.bradelia.backend.BackendStandIn;
import com.mitera.bradelia.backend.StandInCalls;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.business.item.SmsNotifyItemPurchaseGrayActivity;
import com.mitera.bradelia.business.item.VirtualCallItemPurchaseActivity;
import com.mitera.bradelia.business.vipaccount.VipAccountPrivilegeActivity;
import com.mitera.bradelia.business.wallet.MyPropsActivity;
import com.mitera.bradelia.business.BusinessResources;
import com.mitera.bradelia.business.wallet.ShopActivity;
import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.user.ContactManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.feature.JobGuideHelper;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.blue.suggestjob.BlueSuggestJobActivity;
import com.mitera.bradelia.module.TestSession;
import com.mitera.bradelia.module.login.entity.BossInfoBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.login.entity.GeekInfoBean;
import com.mitera.bradelia.module.common.identity.StudentRecordChangeActivity;
import com.mitera.bradelia.module.group.activity.GroupChatUserCardActivity;
import com.mitera.bradelia.module.group.activity.EditGroupChatUserCardActivity;
import com.mitera.bradelia.module.resume.ResumeDiagnoseResultActivity;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.mitera.bradelia.module.my.activity.GeekResumePostActivity;
import com.mitera.bradelia.module.my.activity.boss.BossEditInfoActivity;
import com.mitera.bradelia.module.onlineresume.activity.SubPageTransferActivity;
import com.mitera.bradelia.module.my.activity.boss.brand.bean.BrandInfoBean;
import com.mitera.bradelia.module.pay.PayBusinessCenterActivity;
import com.mitera.bradelia.module.pay.PayNewActivity;
import com.mitera.bradelia.module.position.BossJobActivity;
import com.mitera.bradelia.module_boss_export.BossViewNavigator;
import com.mitera.bradelia.module_boss_export.entity.SubscribeParams;
import com.mitera.bosszhpin.module_boss.component.position.first.FirstPositionActivity;
import com.mitera.bosszhpin.module_boss.component.subscribe.SubscribeFilterActivity;
import com.mitera.bradelia.module_geek.component.videointerview.GeekVideoVideoResumePlayerActivity;
import com.mitera.bosszhpin.module_boss.component.resume.BossViewResumeQuickHandleActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * 协议和各页的入口打开的页面（道具商城、VIP 账号、道具购买、Boss 信息、快速处理、订阅筛选、首个职位、
 * 已投递简历、视频简历）：显示后端 stand-in 的数据，操作发出各自的请求；付费都经付费中心，结果未支付
 */
@RunWith(RobolectricTestRunner.class)
public class ProtocolPagesTest {

    /**
     * Recreated for every test in startBackend; assertions read its most recent recorded request
     * per path through last() and count().
     */
    private BackendStandIn backend;
    /**
     * Root of the answer files: the answer for path p lives at data/p.json, so
     * "zpitem/smsNotice/preUse" maps to data/zpitem/smsNotice/preUse.json.
     */
    private File data;

    @Before
    public void startBackend() throws Exception {
        // 后端数据复制到临时目录，测试按需改写答复
        data = StandInCalls.copyData(Files.createTempDirectory("backend").toFile());
        // Started after the copy so it serves the copied files; tests that rewrite a file after
        // the page is open expect the next request at that path to get the new content.
        backend = BackendStandIn.start(data);
    }

    /** 本测试的请求都答复完、回调处理完再关后端 */
    @After
    public void stopBackend() throws InterruptedException {
        // Runs after every test, including failed ones, so no backend outlives its test.
        StandInCalls.stop(backend);
    }

    /**
     * Builds the account for the given role and fills the fields the pages read: the name that the
     * Boss info test waits for, and a bossInfo with one brand (id 7001). GEEK logins get this
     * bossInfo as well.
     */
    private static void login(ROLE role) {
        UserBean user = TestSession.account(role);
        user.name = "张三";
        user.bossInfo = new BossInfoBean();
        BrandInfoBean brand = new BrandInfoBean();
        brand.brandId = 7001L;
        user.bossInfo.brandList.add(brand);
        // Persisting through UserManager is what makes the pages see this user; changing the bean
        // alone is not enough, which is why later tests save again after editing it.
        UserManager.saveLoginUser(user);
    }

    /**
     * Wraps zpData in a success envelope and overwrites any earlier answer for the path;
     * answer("a/b", "{}") writes data/a/b.json containing
     * {"code":0,"message":"Success","zpData":{}}. Failure answers need a direct file write,
     * because this helper always writes code 0.
     */
    private void answer(String path, String zpData) throws Exception {
        File file = new File(data, path + ".json");
        // Paths carry slashes, so the nested directories may not exist yet for a path that has no
        // file in the copied data.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("{\"code\":0,\"message\":\"Success\",\"zpData\":" + zpData + "}").getBytes(StandardCharsets.UTF_8));
    }

    /** 等条件成立（最多10秒），其间让主线程处理答复 */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The condition is tested before any waiting, so one that already holds returns at once.
        // Each of the 50 rounds sleeps 50 ms of real time so the backend thread can answer, then
        // advances the main looper by 250 ms of simulated time so posted and delayed callbacks
        // run. In total that is about 2.5 s of real sleep and 12.5 s of simulated time.
        for (int i = 0; i < 50; i++) {
            if (condition.getAsBoolean()) return;
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        // Thrown as AssertionError so a timeout reports as a test failure, not as an error.
        throw new AssertionError("timed out");
    }

    /**
     * Waits for any recorded request at the path and returns the latest one. It cannot tell a new
     * request from an earlier one at the same path, so tests that need a fresh request compare
     * record identities instead.
     */
    private BackendStandIn.Recorded request(String path) throws InterruptedException {
        waitFor(() -> backend.last(path) != null);
        return backend.last(path);
    }

    /**
     * Returns the window's decor view so callers can keep searching in it; the text may be in any
     * view of the window.
     */
    private static View showing(Activity activity, String text) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        waitFor(() -> findText(root, text) != null);
        return root;
    }

    /** 协议在宿主页上打开的页面：检查类名后建起来 */
    private static <T extends Activity> ActivityController<T> opened(Activity host, Class<T> type) throws InterruptedException {
        // One-element array because the lambda cannot assign a local variable.
        // getNextStartedActivity consumes the intent it returns, so it must be captured in the
        // same poll that sees it.
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(host).getNextStartedActivity()) != null);
        // Compares class names taken from the started intent, so a protocol that starts a
        // different page fails here, not later on a missing view.
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        // Building from the captured intent passes the protocol's extras to the page; setup()
        // takes it through create, start and resume.
        return Robolectric.buildActivity(type, started[0]).setup();
    }

    /**
     * A plain resumed BaseActivity gives protocols and navigators a context to start from, and its
     * shadow records what they start.
     */
    private static BaseActivity host() {
        return Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    /** 付费中心预下单后进收银台；从收银台取消回来查询为未支付，付费中心不带成功结果返回 */
    private void paysUnpaid(Intent payIntent, String itemId) throws Exception {
        // Both callers pass item id "302". The order matters: the pay center is built, the test
        // waits until it starts the cashier, and only then reads the preOrder record without
        // waiting, because that request is expected to be recorded by the time the cashier starts.
        assertEquals(PayBusinessCenterActivity.class.getName(), payIntent.getComponent().getClassName());
        PayBusinessCenterActivity payCenter = Robolectric.buildActivity(PayBusinessCenterActivity.class, payIntent).setup().get();
        final Intent[] cashier = new Intent[1];
        waitFor(() -> (cashier[0] = shadowOf(payCenter).getNextStartedActivity()) != null);
        assertEquals(PayNewActivity.class.getName(), cashier[0].getComponent().getClassName());
        assertEquals(itemId, backend.last("zpitem/preOrder").params.get("itemId"));
        // Delivers RESULT_CANCELED as the cashier's result. The pay center is then expected to
        // check payment status, finish, and return something other than RESULT_OK.
        shadowOf(payCenter).receiveResult(cashier[0], Activity.RESULT_CANCELED, null);
        waitFor(payCenter::isFinishing);
        assertTrue(shadowOf(payCenter).getResultCode() != Activity.RESULT_OK);
    }

    /**
     * 协议 opentoolsmall：道具商城一次批量取商城与横幅，显示横幅、余额与道具；点“我的道具”进我的道具页
     */
    @Test
    public void toolMallShowsItemsFromTheBatch() throws Exception {
        login(ROLE.BOSS);
        // A single banner entry is answered here so the banner pager below has content whose
        // height can be checked.
        answer("zpCommon/adActivity/getV2", "{\"adActivityList\":[{\"img\":\"\",\"url\":\"\",\"ratio\":0.4,\"adActivityId\":9}]}");
        BaseActivity from = host();
        new ProtocolHandler(from, "bosszp://bosszhipin.app/openwith?type=opentoolsmall&tab=0").handle();
        ShopActivity shop = opened(from, ShopActivity.class).get();
        // Waits for the balance text, which comes from the default copied data, as the sign that
        // the batch answer has been applied.
        View root = showing(shop, "128");
        assertNotNull(backend.last("zpCommon/adActivity/getV2"));
        ((androidx.recyclerview.widget.RecyclerView) root.findViewById(R.id.rv_list)).scrollToPosition(2);
        showing(shop, "职位急聘卡");
        assertTrue(root.findViewById(BusinessResources.id.view_pager).getHeight() > 0);

        root.findViewById(R.id.iv_my_props).performClick();
        // The click starts My Props directly, so the intent is already queued on the shop's shadow
        // and needs no waiting.
        assertEquals(MyPropsActivity.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * 协议 vipprivilegedetail：非会员看到开通页（后端的权益与按钮），点开通经付费中心预下单
     */
    @Test
    public void vipAccountShowsThePageAndPurchaseGoesToPayCenter() throws Exception {
        login(ROLE.BOSS);
        // The button's url is itself a protocol whose percent-encoded params JSON carries "vip-p".
        // The last assertion checks that this value travels from the page's button into the pay
        // center's preorder request.
        answer("zpboss/app/page/vip/privilege", "{\"page\":{\"title\":\"VIP账号\",\"userName\":\"张三\","
                + "\"lineList\":[{\"itemDesc\":\"每日开聊\",\"curDesc\":\"10\",\"totalDesc\":\"20\"}],"
                + "\"buttonList\":[{\"text\":\"立即开通\",\"url\":\"bosszp://bosszhipin.app/openwith?type=blockbzbpo"
                + "&params=%7B%22p%22%3A%22vip-p%22%7D&ba=%7B%22a%22%3A%22vip-ba%22%7D\"}]}}");
        BaseActivity from = host();
        new ProtocolHandler(from, "bosszp://bosszhipin.app/openwith?type=vipprivilegedetail&params=vp").handle();
        VipAccountPrivilegeActivity page = opened(from, VipAccountPrivilegeActivity.class).get();
        View root = showing(page, "立即开通");
        assertNotNull(findText(root, "每日开聊"));
        assertNotNull(request("zpboss/app/page/vip/privilege"));

        findText(root, "立即开通").performClick();
        // The click starts the pay center synchronously, so the intent can be read without
        // waiting.
        Intent payIntent = shadowOf(page).getNextStartedActivity();
        assertEquals(PayBusinessCenterActivity.class.getName(), payIntent.getComponent().getClassName());
        // Building the pay center is what sends the preorder request; the controller is not kept
        // because only the request is checked.
        Robolectric.buildActivity(PayBusinessCenterActivity.class, payIntent).setup();
        assertTrue(request("zpblock/order/preorder").params.toString().contains("vip-p"));
    }

    /**
     * 协议 directCall：虚拟电话道具页显示后端的价格；购买经付费中心，结果未支付，本页不关闭
     */
    @Test
    public void virtualCallItemPurchaseEndsUnpaid() throws Exception {
        login(ROLE.BOSS);
        BaseActivity from = host();
        // The URL's itemType=15 should reach the item detail request, as the assertion two lines
        // down checks.
        new ProtocolHandler(from, "bosszp://bosszhipin.app/openwith?type=directCall&securityId=s-7&itemType=15&source=3").handle();
        VirtualCallItemPurchaseActivity page = opened(from, VirtualCallItemPurchaseActivity.class).get();
        // The price text comes from the default detail answer and marks the page as loaded.
        View root = showing(page, "30直豆");
        assertEquals("15", backend.last("zpitem/item/detailUnite").params.get("itemType"));

        root.findViewById(R.id.btn_pay).performClick();
        // The purchase button's intent is handed to paysUnpaid, which runs the cancel path. The
        // page must still be open afterwards, since an unpaid result is not supposed to close it.
        paysUnpaid(shadowOf(page).getNextStartedActivity(), "302");
        assertTrue(!page.isFinishing());
    }

    /**
     * 协议 smsNotice，预使用答复灰度无道具：面板显示后端的价格档，选中购买经付费中心，结果未支付
     */
    @Test
    public void graySmsNotifyPanelPurchaseEndsUnpaid() throws Exception {
        login(ROLE.BOSS);
        // hasItem false with gray 1 is the pre-use answer under which the protocol is expected to
        // open the gray purchase page and not use an owned item.
        answer("zpitem/smsNotice/preUse", "{\"hasItem\":false,\"gray\":1,\"itemType\":12,\"lastSmsContent\":\"您好\"}");
        BaseActivity from = host();
        new ProtocolHandler(from, "bosszp://bosszhipin.app/openwith?type=smsNotice&securityId=s-9").handle();
        SmsNotifyItemPurchaseGrayActivity page = opened(from, SmsNotifyItemPurchaseGrayActivity.class).get();
        // The panel is a dialog, so it is found through ShadowDialog. The test waits for both the
        // dialog and one of its price tiers, because the tiers arrive after the dialog opens.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "10次") != null);
        View panel = ShadowDialog.getLatestDialog().getWindow().getDecorView();

        panel.findViewById(R.id.btn_purchase).performClick();
        paysUnpaid(shadowOf(page).getNextStartedActivity(), "302");
    }

    /**
     * 协议 myidentity：身份切换页按当前身份播放切换动画，职场人与学生各有一个
     */
    @Test
    public void myIdentityPagePlaysTheAnimationOfEachIdentity() throws Exception {
        // A geek account with no geekInfo is shown the animation for a working person; its
        // composition is captured so a change can be detected by identity.
        UserBean user = TestSession.account(ROLE.GEEK);
        UserManager.saveLoginUser(user);
        BaseActivity from = host();
        new ProtocolHandler(from, "bosszp://bosszhipin.app/openwith?type=myidentity").handle();
        ActivityController<StudentRecordChangeActivity> page = opened(from, StudentRecordChangeActivity.class);
        LottieAnimationView animation = page.get().findViewById(R.id.mImageView);
        waitFor(() -> animation.getComposition() != null);
        LottieComposition worker = animation.getComposition();

        // graduate = 1 marks the user as a student. After saving, pause and resume make the page
        // pick up the new identity, and the test waits for a different, non-null composition.
        user.geekInfo = new GeekInfoBean();
        user.geekInfo.graduate = 1;
        UserManager.saveLoginUser(user);
        page.pause().resume();
        waitFor(() -> animation.getComposition() != worker && animation.getComposition() != null);
    }

    /**
     * 协议 submittedresume：已投递简历页列出后端的投递记录，点一条进职位详情
     */
    @Test
    public void submittedResumesListTheDeliveries() throws Exception {
        login(ROLE.GEEK);
        // One delivery card, with no further pages, so the list holds a single row.
        answer("zprelation/resume/geekDeliverList", "{\"hasMore\":false,\"cardList\":[{\"jobId\":88,\"jobName\":\"Java 工程师\",\"brandName\":\"星海科技\"}]}");
        BaseActivity from = host();
        new ProtocolHandler(from, "bosszp://bosszhipin.app/openwith?type=submittedresume").handle();
        GeekResumePostActivity page = opened(from, GeekResumePostActivity.class).get();
        View root = showing(page, "Java 工程师");
        // The first request asks for page "1", so paging starts at 1.
        assertEquals("1", backend.last("zprelation/resume/geekDeliverList").params.get("page"));

        android.widget.ListView list = root.findViewById(R.id.list_view);
        // performItemClick on the first child at position 0 stands in for a tap on that row; the
        // page should open the job detail for the card.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(BossJobActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * 协议 recommendBlueGeekJob：蓝领“为您推荐”列出第 1 页；手指下拉再问第 1 页，滑到底问第 2 页一次（第 2 页说没有更多后不再问）
     */
    @Test
    public void blueSuggestedJobsRefreshOnPullAndAskPageTwoAtTheEnd() throws Exception {
        login(ROLE.GEEK);
        // Fifteen cards (jobIds 1 to 15) with hasMore true fill enough rows for the list to scroll
        // and leave room for a second page.
        StringBuilder cards = new StringBuilder("{\"jobId\":1,\"jobName\":\"普工1\"}");
        for (int i = 2; i <= 15; i++) cards.append(",{\"jobId\":" + i + ",\"jobName\":\"普工" + i + "\"}");
        answer("zprelation/recommend/blueGeekGetJob", "{\"hasMore\":true,\"cardList\":[" + cards + "]}");
        BaseActivity from = host();
        new ProtocolHandler(from, "bosszp://bosszhipin.app/openwith?type=recommendBlueGeekJob&likes=l1").handle();
        BlueSuggestJobActivity page = opened(from, BlueSuggestJobActivity.class).get();
        showing(page, "普工1");
        BackendStandIn.Recorded first = backend.last("zprelation/recommend/blueGeekGetJob");
        androidx.recyclerview.widget.RecyclerView list = page.findViewById(R.id.rv_list);
        // A downward drag of 400 px from the top is a pull to refresh. It must produce a new
        // record, checked by identity against the first, that again asks for page 1.
        TestSession.touch(list, 0, 400);
        TestSession.settle();
        BackendStandIn.Recorded again = backend.last("zprelation/recommend/blueGeekGetJob");
        assertTrue(first != again);
        assertEquals("1", again.params.get("page"));
        // Page two is answered with one card and hasMore false before the list reaches its end, so
        // that answer is used for the load-more request.
        answer("zprelation/recommend/blueGeekGetJob", "{\"hasMore\":false,\"cardList\":[{\"jobId\":16,\"jobName\":\"普工16\"}]}");
        // Drags up 200 px at a time, at most 20 times, until the list can no longer scroll down;
        // the extra 400 px drag then pulls at the bottom edge, which triggers load-more.
        for (int i = 0; i < 20 && list.canScrollVertically(1); i++) TestSession.touch(list, 0, -200);
        TestSession.touch(list, 0, -400);
        TestSession.settle();
        BackendStandIn.Recorded more = backend.last("zprelation/recommend/blueGeekGetJob");
        assertEquals("2", more.params.get("page"));
        // The likes value from the protocol URL must also be sent with the later page request.
        assertEquals("l1", more.params.get("likes"));
        // Another pull at the bottom after hasMore false must not send a request, so the latest
        // record is still the same object.
        TestSession.touch(list, 0, -400);
        TestSession.settle();
        assertTrue(more == backend.last("zprelation/recommend/blueGeekGetJob"));
    }

    /**
     * 蓝领“为您推荐”：第 2 页没取到，再滑到底时重问第 2 页
     */
    @Test
    public void blueSuggestedJobsAskTheFailedPageAgain() throws Exception {
        login(ROLE.GEEK);
        StringBuilder cards = new StringBuilder("{\"jobId\":1,\"jobName\":\"普工1\"}");
        for (int i = 2; i <= 15; i++) cards.append(",{\"jobId\":" + i + ",\"jobName\":\"普工" + i + "\"}");
        answer("zprelation/recommend/blueGeekGetJob", "{\"hasMore\":true,\"cardList\":[" + cards + "]}");
        BaseActivity from = host();
        new ProtocolHandler(from, "bosszp://bosszhipin.app/openwith?type=recommendBlueGeekJob&likes=l1").handle();
        BlueSuggestJobActivity page = opened(from, BlueSuggestJobActivity.class).get();
        showing(page, "普工1");
        // Written directly because answer() always writes code 0. The envelope's code 1 and
        // message make the page-two request fail, and the test expects the message to appear as a
        // toast.
        Files.write(new File(data, "zprelation/recommend/blueGeekGetJob.json").toPath(),
                "{\"code\":1,\"message\":\"网络繁忙\",\"zpData\":{}}".getBytes(StandardCharsets.UTF_8));
        androidx.recyclerview.widget.RecyclerView list = page.findViewById(R.id.rv_list);
        for (int i = 0; i < 20 && list.canScrollVertically(1); i++) TestSession.touch(list, 0, -200);
        TestSession.touch(list, 0, -400);
        TestSession.settle();
        BackendStandIn.Recorded failed = backend.last("zprelation/recommend/blueGeekGetJob");
        assertEquals("2", failed.params.get("page"));
        waitFor(() -> "网络繁忙".equals(ShadowToast.getTextOfLatestToast()));

        // The success answer is restored before pulling again. The retry must be a new record that
        // still asks for page "2", so a failed page does not advance the page counter.
        answer("zprelation/recommend/blueGeekGetJob", "{\"hasMore\":false,\"cardList\":[{\"jobId\":16,\"jobName\":\"普工16\"}]}");
        TestSession.touch(list, 0, -400);
        TestSession.settle();
        BackendStandIn.Recorded again = backend.last("zprelation/recommend/blueGeekGetJob");
        assertTrue(failed != again);
        assertEquals("2", again.params.get("page"));
    }

    /**
     * 第二种应用协议头 bossz2p:// 也带着参数打开页面：蓝领“为您推荐”用链接里的 likes 取第 1 页
     */
    @Test
    public void secondAppSchemeOpensThePageWithItsParams() throws Exception {
        login(ROLE.GEEK);
        BaseActivity from = host();
        // Only the scheme differs from the other recommendation tests; the likes parameter must
        // still reach the first request.
        new ProtocolHandler(from, "bossz2p://bosszhipin.app/openwith?type=recommendBlueGeekJob&likes=l2").handle();
        opened(from, BlueSuggestJobActivity.class);
        assertEquals("l2", request("zprelation/recommend/blueGeekGetJob").params.get("likes"));
    }

    /**
     * 协议 resumeSuggest（我的 → 简历诊断）：表头和三条诊断一行接一行，各是自己的高度
     */
    @Test
    public void resumeDiagnosisShowsEachResultAtItsOwnHeight() throws Exception {
        login(ROLE.GEEK);
        // Three diagnoses, the last one without codeName, so rows of different content and height
        // follow the header.
        answer("zpgeek/app/geek/baseinfo/query", "{\"geekDetail\":{\"userInfo\":{\"userId\":1234,\"name\":\"张三\"},\"garbage\":{\"resumeDiagnosis\":["
                + "{\"code\":13,\"codeName\":\"个人优势\",\"text\":\"内容过短\"},{\"code\":20,\"codeName\":\"工作经历\",\"text\":\"缺少工作内容\"},"
                + "{\"code\":40,\"text\":\"补充教育经历\"}]}}}");
        BaseActivity from = host();
        new ProtocolHandler(from, "bosszp://bosszhipin.app/openwith?type=resumeSuggest").handle();
        ResumeDiagnoseResultActivity page = opened(from, ResumeDiagnoseResultActivity.class).get();
        // The header's count text is the sign that all three results are bound.
        showing(page, "共有 3 处");
        // Checks that each row starts where the previous one ends, with no overlap or gap.
        TestSession.assertRowsOneAfterAnother(page.findViewById(R.id.rv_diagnose_result));
    }

    /**
     * 协议 groupUserInfo，自己的群名片（签名和六个职位，比窗口长，按真实字体排版）：各行一行接一行，各是自己的高度；
     * 手指上下滑过前后，“编辑名片”都整个在窗口里，轻点它打开名片编辑页
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void ownGroupCardShowsEachRowAndKeepsEditInTheWindow() throws Exception {
        login(ROLE.GEEK);
        StringBuilder jobs = new StringBuilder();
        // Builds six job objects with jobIds 71 to 76, joined by commas; together with the
        // signature they make the card taller than the window.
        for (int i = 1; i <= 6; i++) {
            jobs.append(i > 1 ? "," : "").append("{\"jobId\":").append(70 + i).append(",\"title\":\"职位").append(i)
                    .append("\",\"salary\":\"15-25K\",\"experience\":\"3-5年\",\"education\":\"本科\",\"city\":\"北京\"}");
        }
        // The member's userId matches the userId in the URL below.
        answer("zpchat/group/getMemberInfo", "{\"groupId\":301,\"member\":{\"userId\":1234,\"name\":\"Tester\",\"company\":\"星河科技\","
                + "\"position\":\"安卓工程师\",\"signature\":\"专注移动端开发，欢迎交流\"},\"jobs\":[" + jobs + "]}");
        BaseActivity from = host();
        new ProtocolHandler(from, "bosszp://bosszhipin.app/openwith?type=groupUserInfo&groupId=301&userId=1234").handle();
        GroupChatUserCardActivity page = opened(from, GroupChatUserCardActivity.class).get();
        View edit = findText(showing(page, "编辑名片"), "编辑名片");
        androidx.recyclerview.widget.RecyclerView list = page.findViewById(R.id.rv_list);
        TestSession.assertRowsOneAfterAnother(list);
        android.graphics.Rect shown = new android.graphics.Rect();
        // getGlobalVisibleRect returns true only when some part is visible. The visible height
        // must equal the full view height, so the button is not clipped; this is checked before,
        // between and after the two drags.
        assertTrue(edit.getGlobalVisibleRect(shown) && shown.height() == edit.getHeight());
        TestSession.touch(list, 0, -300);
        assertTrue(edit.getGlobalVisibleRect(shown) && shown.height() == edit.getHeight());
        TestSession.touch(list, 0, 300);
        assertTrue(edit.getGlobalVisibleRect(shown) && shown.height() == edit.getHeight());
        // A touch with zero movement counts as a tap, which is expected to open the card editor.
        TestSession.touch(edit, 0, 0);
        assertEquals(EditGroupChatUserCardActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** 协议 groupUserInfo，别的成员的群名片：轻点“发起会话”，建私聊群的请求带这位成员的 uid（不是数字 id） */
    @Test
    public void otherMemberCardStartsChatWithTheMembersUid() throws Exception {
        login(ROLE.GEEK);
        // The member is saved locally with a uid that differs from its numeric userId. The answer
        // below carries no uid, so a "u9001" in the request can only come from this stored member.
        com.mitera.bradelia.data.db.entry.GroupMemberBean member = new com.mitera.bradelia.data.db.entry.GroupMemberBean();
        member.groupId = 301;
        member.userId = 9001;
        member.uid = "u9001";
        member.name = "李经理";
        com.mitera.bradelia.base.App.get().db().save(member);
        answer("zpchat/group/getMemberInfo", "{\"groupId\":301,\"member\":{\"userId\":9001,\"name\":\"李经理\"}}");
        BaseActivity from = host();
        new ProtocolHandler(from, "bosszp://bosszhipin.app/openwith?type=groupUserInfo&groupId=301&userId=9001").handle();
        GroupChatUserCardActivity page = opened(from, GroupChatUserCardActivity.class).get();
        findText(showing(page, "发起会话"), "发起会话").performClick();
        assertEquals("u9001", request("zpchat/group/createPrivateGroup").params.get("uid"));
    }

    /**
     * 协议 videoResume：按消息与播放串取视频地址，显示简历名；播放器 stand-in 不播放而报错；关闭按钮关闭本页
     */
    @Test
    public void videoResumePlayerLoadsTheVideo() throws Exception {
        login(ROLE.GEEK);
        // The answer supplies the video address and the resume name that the page shows.
        answer("zpgeek/app/geek/videoresume/playinfo", "{\"videoUrl\":\"https://video.example.com/r1.mp4\",\"resumeName\":\"我的视频简历\"}");
        BaseActivity from = host();
        new ProtocolHandler(from, "bosszp://bosszhipin.app/openwith?type=videoResume&playParam=pp-1&mid=m-3").handle();
        GeekVideoVideoResumePlayerActivity page = opened(from, GeekVideoVideoResumePlayerActivity.class).get();
        View root = showing(page, "我的视频简历");
        BackendStandIn.Recorded info = backend.last("zpgeek/app/geek/videoresume/playinfo");
        // The URL's mid is sent as messageId and playParam under its own name.
        assertEquals("m-3", info.params.get("messageId"));
        assertEquals("pp-1", info.params.get("playParam"));
        // Any toast counts: the player in this environment reports an error instead of playing.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        root.findViewById(R.id.iv_close).performClick();
        assertTrue(page.isFinishing());
    }

    /**
     * Boss 的联系人有未读消息：快速处理页显示未读数、最后一条消息和牛人简历；点感兴趣向后端标记
     */
    @Test
    public void quickHandleShowsUnreadAndResumeAndMarksInterest() throws Exception {
        login(ROLE.BOSS);
        // Inserted for the BOSS role with two unread messages and a last chat text, which the page
        // is expected to show.
        ContactBean geek = new ContactBean();
        geek.friendId = 880L;
        geek.friendName = "林小雨";
        geek.noneReadCount = 2;
        geek.lastChatText = "您好，方便聊聊吗";
        ContactManager.getInstance().insertContact(geek, ROLE.BOSS.get());
        BaseActivity from = host();
        // Opened through the navigator, not a protocol, with the contact's friendId as the geek
        // id.
        BossViewNavigator.openResumeQuickHandleDefault(from, 880L);
        BossViewResumeQuickHandleActivity page = opened(from, BossViewResumeQuickHandleActivity.class).get();
        // The age text comes from the default geek detail answer and shows the resume has loaded.
        View root = showing(page, "27岁");
        assertNotNull(findText(root, "2条未读消息"));
        assertNotNull(findText(root, "您好，方便聊聊吗"));
        assertEquals("880", backend.last("zpboss/app/geek/detail/get").params.get("geekId"));

        root.findViewById(R.id.tv_interest).performClick();
        // The interest click sends the same id as geekUid; the label change follows the reply,
        // hence the wait.
        assertEquals("880", request("zprelation/geekTag/updateFlag").params.get("geekUid"));
        waitFor(() -> findText(root, "已感兴趣") != null);
    }

    /**
     * 协议 userInfo（提醒第二位：职务）：Boss 信息页显示姓名，职务一行标红待完善；改姓名经编辑页提交到后端
     */
    @Test
    public void bossInfoShowsWarnedFieldsAndNameEditIsSent() throws Exception {
        login(ROLE.BOSS);
        BaseActivity from = host();
        // warnfield=2 selects the position field, whose description must read as needing
        // completion, while the unset email shows the not-filled text.
        new ProtocolHandler(from, "bosszp://bosszhipin.app/openwith?type=userInfo&warnfield=2").handle();
        BossEditInfoActivity page = opened(from, BossEditInfoActivity.class).get();
        View root = showing(page, "张三");
        assertEquals("待完善", ((TextView) root.findViewById(R.id.tv_position_desc)).getText().toString());
        assertEquals("未填写", ((TextView) root.findViewById(R.id.tv_email)).getText().toString());

        root.findViewById(R.id.ll_name).performClick();
        Intent edit = shadowOf(page).getNextStartedActivity();
        assertEquals(SubPageTransferActivity.class.getName(), edit.getComponent().getClassName());
        SubPageTransferActivity editor = Robolectric.buildActivity(SubPageTransferActivity.class, edit).setup().get();
        // Idling lets the transfer page add its editing content before the EditText is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        View editRoot = editor.getWindow().getDecorView();
        android.widget.EditText input = findEdit(editRoot);
        input.setText("王五");
        findText(editRoot, "保存").performClick();
        // Saving must send the typed name in the update request.
        assertEquals("王五", request("zpboss/app/boss/update/base/info").params.get("name"));
    }

    /**
     * Depth-first, in child order, returning the first EditText found, the view itself included;
     * returns null when the tree has none.
     */
    private static android.widget.EditText findEdit(View view) {
        if (view instanceof android.widget.EditText) return (android.widget.EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.widget.EditText found = findEdit(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * F1 订阅的编辑：订阅筛选页列出后端的筛选组，已有订阅的条件已选中；再选一项保存，请求带上两项，F1 收到刷新通知
     */
    @Test
    public void subscribeFilterShowsSavedConditionsAndSavesTheSelection() throws Exception {
        login(ROLE.BOSS);
        // One filter group (code 101) with options 0, 202 and 203; the saved subscription already
        // selects 203 in that group.
        answer("zpitem/subscribe/getFilterConditions", "{\"filterList\":[{\"code\":101,\"name\":\"学历要求\",\"subFilterConfigModel\":["
                + "{\"code\":0,\"name\":\"不限\"},{\"code\":202,\"name\":\"本科\"},{\"code\":203,\"name\":\"硕士\"}]}]}");
        answer("zpitem/subscribe/conditions", "{\"conditions\":[{\"code\":101,\"subFilterConfigModel\":[{\"code\":203}]}]}");
        BaseActivity from = host();
        SubscribeParams params = new SubscribeParams().setSubscribeId("sub-1").setJobId(701L).setTitleName("订阅1");
        BossViewNavigator.openSubscribeFilter(from, params);
        SubscribeFilterActivity page = opened(from, SubscribeFilterActivity.class).get();
        View root = showing(page, "学历要求");
        // The page loads the saved conditions with the subscribe id as encryptId, and the filter
        // groups with the job id.
        assertEquals("sub-1", backend.last("zpitem/subscribe/conditions").params.get("encryptId"));
        assertEquals("701", backend.last("zpitem/subscribe/getFilterConditions").params.get("jobId"));
        assertTrue(findText(root, "硕士").isSelected());
        final String[] notified = new String[1];
        // Registered on the page with an anonymous receiver that writes the subscribe id extra
        // into the array, so the test can check the notification after the page closes.
        com.mitera.bradelia.utils.BroadcastUtils.registerReceiver(page, new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(android.content.Context context, Intent intent) {
                notified[0] = intent.getStringExtra(SubscribeParams.DATA_SUBSCRIBE_ID);
            }
        }, SubscribeParams.BOSS_SUBSCRIBE_FILTER_ACTION_NOTIFY_LIST);

        ((View) findText(root, "本科").getParent()).performClick();
        root.findViewById(R.id.btn_save).performClick();
        BackendStandIn.Recorded saved = request("zpitem/subscribe/save");
        assertEquals("sub-1", saved.params.get("encryptId"));
        assertTrue(saved.params.get("conditions").contains("202"));
        assertTrue(saved.params.get("conditions").contains("203"));
        // The page is expected to finish after a successful save; the notification is checked only
        // then.
        waitFor(page::isFinishing);
        assertEquals("sub-1", notified[0]);
    }

    /**
     * 首个职位发布（演示入口 JobGuideHelper）：页面预加载招聘类型并请求推荐职位；表单第二行（步骤头）的颜色在首个提交里是
     * 隐藏的字符串（Color.parseColor("")），表单一绘制就抛出，页面到此为止
     */
    @Test
    public void firstPositionLoadsPreInfoAndStopsAtTheHiddenStepColour() throws Exception {
        login(ROLE.BOSS);
        answer("zpboss/app/job/update/pre/info", "{\"jobTypeList\":[{\"code\":0,\"name\":\"全职\",\"title\":\"全职职位\"}]}");
        BaseActivity from = host();
        // The third argument is true for the first-position entry, which is expected to start
        // FirstPositionActivity.
        JobGuideHelper.openPositionPublish(from, null, true);
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(FirstPositionActivity.class.getName(), started[0].getComponent().getClassName());
        ActivityController<FirstPositionActivity> page = Robolectric.buildActivity(FirstPositionActivity.class, started[0]);
        // Setup is expected to throw; the activity instance still exists afterwards, and it is
        // used below.
        assertThrows(StringIndexOutOfBoundsException.class, page::setup);
        // 表单不再绘制，页面关闭后再等它发出的请求
        page.get().getWindow().getDecorView().setVisibility(View.GONE);
        // The lifecycle is closed before waiting, so the pending requests are checked once the
        // page is gone; the pre-info request must carry source "1", and the sync request must also
        // be sent.
        page.pause().stop().destroy();
        assertEquals("1", request("zpboss/app/job/update/pre/info").params.get("source"));
        assertNotNull(request("zpboss/app/job/register/sync/from/dz"));
    }

    /**
     * 协议 openPreAuthExchange（Boss、电话）：弹出预授权面板，显示打码的手机号；点确定发出电话的预授权
     */
    @Test
    public void preAuthPhoneExchangeShowsThePanelAndConfirmSends() throws Exception {
        login(ROLE.BOSS);
        BaseActivity from = host();
        // authType 3 selects phone, and friendId 881 names the contact; both are expected back in
        // the save request.
        new ProtocolHandler(from, "bosszp://bosszhipin.app/openwith?type=openPreAuthExchange&authType=3&friendId=881&friendSource=0&msgId=77").handle();
        // Waits until the dialog is actually showing, not merely created.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View panel = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(findText(panel, "138****8000"));

        // Confirming sends the save request with the URL's authType and friendId.
        panel.findViewById(R.id.mSure).performClick();
        BackendStandIn.Recorded sent = request("zpchat/exchange/auth/save");
        assertEquals("3", sent.params.get("authType"));
        assertEquals("881", sent.params.get("friendId"));
    }

    /**
     * 协议 resetExchangeAuth（简历）：取到交换的简历后弹出取消授权面板，显示简历大小与上传时间；点取消授权发出简历的重置
     */
    @Test
    public void resetResumeAuthShowsThePanelAndCancelSends() throws Exception {
        login(ROLE.GEEK);
        // The panel line joins the answered size and upload time with two spaces, as the assertion
        // below expects.
        answer("zpchat/exchange/resume/get", "{\"resume\":{\"resumeId\":3001,\"resumeSizeDesc\":\"120K\",\"uploadTime\":\"2024-05-01\"}}");
        BaseActivity from = host();
        new ProtocolHandler(from, "bosszp://bosszhipin.app/openwith?type=resetExchangeAuth&authType=4&friendId=881&friendSource=0").handle();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View panel = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(findText(panel, "120K  2024-05-01"));

        // Here mCancel revokes the authorization, and the reset request carries the URL's authType
        // 4 and friendId.
        panel.findViewById(R.id.mCancel).performClick();
        BackendStandIn.Recorded sent = request("zpchat/exchange/auth/reset");
        assertEquals("4", sent.params.get("authType"));
        assertEquals("881", sent.params.get("friendId"));
    }

    /**
     * 协议 openPreAuthExchange（Boss、微信，已有微信号）：本地没有这个联系人时，页面照旧，不发预授权
     */
    @Test
    public void preAuthWechatExchangeForUnknownContactKeepsThePage() throws Exception {
        login(ROLE.BOSS);
        // Giving the logged-in Boss a WeChat id makes the protocol take the path for a user who
        // already has one.
        UserBean user = UserManager.getLoginUser();
        user.bossInfo.weixin = "wx_zhangsan";
        UserManager.saveLoginUser(user);
        BaseActivity from = host();
        // authType 5 with friendId 881, a contact never inserted locally.
        new ProtocolHandler(from, "bosszp://bosszhipin.app/openwith?type=openPreAuthExchange&authType=5&friendId=881&friendSource=0&msgId=77").handle();
        // After the looper settles, the host must still be open and no save request recorded, so
        // an unknown contact sends nothing.
        TestSession.settle();
        assertTrue(!from.isFinishing() && backend.count("zpchat/exchange/auth/save") == 0);
    }
}
