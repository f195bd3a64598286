/*
 * Robolectric tests of the Boss paid pages and company-info editing, each run against a fresh
 * BackendStandIn. Before each test, a BOSS account with one brand, id 7001, is saved as the
 * logged-in user; after each test, StandInCalls.stop waits for pending calls. Pages are reached
 * through ProtocolHandler urls or start helpers, and each next page is built from the intent its
 * caller started. waitFor polls for answers that arrive off the main thread, and backend.last
 * checks what each request sent.
 */
package com.mitera.bradelia.business;

import static com.mitera.bradelia.module.TestSession.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mitera.bradelia.backend.BackendStandIn;
import com.mitera.bradelia.backend.StandInCalls;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.business.block.BlockActivity;
import com.mitera.bradelia.business.item.SmsNotifyItemPurchaseActivity;
import com.mitera.bradelia.business.recharge.RechargeActivity;
import com.mitera.bradelia.business.recharge.RechargeResultActivity;
import com.mitera.bradelia.business.wallet.ZDMineActivity;
import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.company.module.homepage.ui.EditCompanyActivity;
import com.mitera.bradelia.module.TestSession;
import com.mitera.bradelia.module.company.activity.EditCompanyDetailActivity;
import com.mitera.bradelia.module.completecompany.AddCompanyBriefFragment;
import com.mitera.bradelia.module.completecompany.activity.CompleteCompanyMainActivity;
import com.mitera.bradelia.module.completecompany.activity.EditModelActivity;
import com.mitera.bradelia.module.login.entity.BossInfoBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.my.activity.boss.brand.bean.BrandInfoBean;
import com.mitera.bradelia.module.pay.PayBusinessCenterActivity;
import com.mitera.bradelia.module.pay.PayNewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Boss 的付费页：堵页（按后端的价格）、直豆充值；支付走付费中心和支付宝 stand-in（总是未支付）。
 * Boss 完善公司信息：填写的简介随请求提交，空简介只提示不提交
 */
@RunWith(RobolectricTestRunner.class)
public class BusinessPagesTest {

    /**
     * Started in startBackend before each test and stopped in stopBackend after it.
     */
    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        backend = StandInCalls.start();
        UserBean user = TestSession.account(ROLE.BOSS);
        user.bossInfo = new BossInfoBean();
        BrandInfoBean brand = new BrandInfoBean();
        // Brand 7001 is what the brief save sends as brandId and what the homepage protocol url
        // names.
        brand.brandId = 7001L;
        user.bossInfo.brandList.add(brand);
        UserManager.saveLoginUser(user);
    }

    @After
    public void stopBackend() throws InterruptedException {
        StandInCalls.stop(backend);
    }

    /** 等后端答复到达（最多10秒） */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Makes 50 tries, each sleeping 50 ms and then advancing the main looper clock by 250 ms
        // so delayed tasks run. That is 2.5 s of real sleep and 12.5 s of looper time in total.
        // The condition is checked before each wait, so one already true returns without idling.
        for (int i = 0; i < 50; i++) {
            if (condition.getAsBoolean()) return;
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        throw new AssertionError("timed out");
    }

    /**
     * 协议 jobBagUpgrade 取后端的堵页，堵页显示价格；点购买进付费中心，预下单后进收银台
     */
    @Test
    public void blockPageShowsPricesAndPaysThroughPayCenter() throws Exception {
        Activity from = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // The protocol fetches the block page from the backend before starting it, so the start
        // arrives late and is polled for.
        new ProtocolHandler(from, "bosszp://bosszhipin.app/openwith?type=jobBagUpgrade&params={\"jobId\":1}").handle();
        final Intent[] started = new Intent[1];
        // The lambda stores the popped intent in a one-element array because a lambda cannot
        // assign a local; each poll pops at most one start.
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(BlockActivity.class.getName(), started[0].getComponent().getClassName());

        BlockActivity block = Robolectric.buildActivity(BlockActivity.class, started[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = block.getWindow().getDecorView();
        assertNotNull(findText(root, "升级后职位可多开聊 20 人"));
        assertNotNull(findText(root, "30直豆"));
        assertNotNull(findText(root, "原价 60直豆"));

        // The buy button starts the pay center at once, so no waiting is needed.
        findText(root, "立即升级").performClick();
        Intent payIntent = shadowOf(block).getNextStartedActivity();
        assertEquals(PayBusinessCenterActivity.class.getName(), payIntent.getComponent().getClassName());
        PayBusinessCenterActivity payCenter = Robolectric.buildActivity(PayBusinessCenterActivity.class, payIntent).setup().get();
        final Intent[] cashier = new Intent[1];
        // The pay center pre-orders first; the cashier intent carries the order id bzb-order-1
        // from that answer.
        waitFor(() -> (cashier[0] = shadowOf(payCenter).getNextStartedActivity()) != null);
        assertEquals(PayNewActivity.class.getName(), cashier[0].getComponent().getClassName());
        assertEquals("bzb-order-1", cashier[0].getStringExtra(com.mitera.bradelia.config.AppConstants.DATA_STRING));
        assertTrue(backend.last("zpblock/order/preorder").params.toString().contains("j-1"));
    }

    /**
     * 协议 smsNotice：预激活答复无道具，打开短信通知购买页，显示后端的价格；使用说明里演示视频在说明之前，播放器占满宽度、
     * 按钮压在画面上；购买经付费中心预下单进收银台，
     * 从收银台回来查询支付结果为未支付，付费中心不带结果返回
     */
    @Test
    public void smsNotifyItemPageShowsPricesAndPurchaseComesBackUnpaid() throws Exception {
        BaseActivity from = Robolectric.buildActivity(BaseActivity.class).setup().get();
        new ProtocolHandler(from, "bosszp://bosszhipin.app/openwith?type=smsNotice&securityId=s-9").handle();
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(SmsNotifyItemPurchaseActivity.class.getName(), started[0].getComponent().getClassName());
        // The preUse request must carry the securityId taken from the url.
        assertEquals("s-9", backend.last("zpitem/smsNotice/preUse").params.get("securityId"));

        SmsNotifyItemPurchaseActivity page = Robolectric.buildActivity(SmsNotifyItemPurchaseActivity.class, started[0]).setup().get();
        View root = page.getWindow().getDecorView();
        // Prices arrive with the item detail answer. The price view shows the current price
        // followed by the original, hence the startsWith check below.
        waitFor(() -> findText(root, "原价 40直豆") != null);
        assertEquals("12", backend.last("zpitem/item/detailUnite").params.get("itemType"));
        assertNotNull(findText(root, "短信通知"));
        assertTrue(findText(root, "原价 40直豆").getText().toString().startsWith("30直豆"));

        // 使用说明入口显示着，点其上的视频时长打开说明
        assertTrue(root.findViewById(BusinessResources.IdRes.fl_item_using_instruction).getHeight() > 0);
        // A touch at 0,0 on the video duration label opens the instructions sheet as a dialog.
        TestSession.touch(root.findViewById(BusinessResources.IdRes.btn_video_time), 0, 0);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View player = sheet.findViewById(com.mitera.bradelia.R.id.vpv_player);
        assertTrue(player.getHeight() > 0);
        // The full-screen button's bottom must not extend below the player's bottom, so the button
        // sits over the picture.
        assertTrue(sheet.findViewById(com.mitera.bradelia.R.id.iv_full_screen_control).getBottom() <= player.getBottom());
        assertNotNull(findText(sheet, "未读提醒"));
        ShadowDialog.getLatestDialog().dismiss();

        root.findViewById(BusinessResources.IdRes.btn_pay).performClick();
        Intent payIntent = shadowOf(page).getNextStartedActivity();
        assertEquals(PayBusinessCenterActivity.class.getName(), payIntent.getComponent().getClassName());
        PayBusinessCenterActivity payCenter = Robolectric.buildActivity(PayBusinessCenterActivity.class, payIntent).setup().get();
        final Intent[] cashier = new Intent[1];
        waitFor(() -> (cashier[0] = shadowOf(payCenter).getNextStartedActivity()) != null);
        assertEquals(PayNewActivity.class.getName(), cashier[0].getComponent().getClassName());
        // The pre-order sends item 302; the payment query after returning uses bzb-item-302.
        assertEquals("302", backend.last("zpitem/preOrder").params.get("itemId"));

        // Returning RESULT_CANCELED with no data from the cashier makes the center query the
        // payment, find it unpaid and finish.
        shadowOf(payCenter).receiveResult(cashier[0], Activity.RESULT_CANCELED, null);
        waitFor(payCenter::isFinishing);
        assertEquals("bzb-item-302", backend.last("zpp/app/user/bzbQuery").params.get("bzbParam"));
        assertTrue(shadowOf(payCenter).getResultCode() != Activity.RESULT_OK);
    }

    /**
     * 直豆充值：选支付宝支付 6 元，支付宝 stand-in 答复未支付，同步订单后以失败结果返回
     */
    @Test
    public void rechargeWithAlipayComesBackUnpaid() throws Exception {
        // The price is given as 6, and the request below sends amount 600, which is 6 × 100.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), RechargeActivity.class);
        intent.putExtra(RechargeActivity.EXTRA_RECHARGE_PRICE, 6);
        RechargeActivity activity = Robolectric.buildActivity(RechargeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        assertNotNull(findText(root, "6"));

        ListView choices = findListView(root);
        // Clicks position 1, the second row, which the request reports as payChannel 1.
        // getChildAt(1) needs that row to be laid out already.
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        root.findViewById(BusinessResources.IdRes.btn_pay).performClick();
        waitFor(activity::isFinishing);
        assertEquals("1", backend.last("zpp/app/user/rechargeBean").params.get("payChannel"));
        assertEquals("600", backend.last("zpp/app/user/rechargeBean").params.get("amount"));
        assertEquals("recharge-1", backend.last("zpp/app/user/payOrderSync").params.get("orderId"));
        Intent result = shadowOf(activity).getResultIntent();
        // 1 为支付成功；stand-in 的同步结果不是成功
        assertTrue(result.getIntExtra(RechargeResultActivity.EXTRA_RESULT, 1) != 1);
    }

    /**
     * 我的直豆：输入超出 int 的金额点充值，提示超过 9999 元，不进充值页
     */
    @Test
    public void rechargeAmountBeyondIntShowsOverLimitError() throws Exception {
        Activity from = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ZDMineActivity.start(from);
        ZDMineActivity page = Robolectric.buildActivity(ZDMineActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        View root = page.getWindow().getDecorView();
        ((TextView) root.findViewById(BusinessResources.IdRes.zd_recharge_et)).setText("99999999999");
        // 99999999999 is beyond the int maximum of 2147483647; the click must show the limit toast
        // and start nothing.
        root.findViewById(BusinessResources.IdRes.recharge_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("单次充值不能超过 9999 元", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    /**
     * Depth-first search that returns the first ListView found, checking the view itself first, or
     * null when there is none.
     */
    private static ListView findListView(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findListView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** 如公司信息完善页一样打开单项编辑页 */
    private static EditModelActivity openBriefEditor() {
        // On a plain Activity, start only records the intent, so the test pops the intent and
        // builds the editor by hand.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EditModelActivity.start(host, AddCompanyBriefFragment.class);
        Intent intent = shadowOf(host).getNextStartedActivity();
        EditModelActivity activity = Robolectric.buildActivity(EditModelActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * 完善公司简介：输入的简介和品牌 id 随保存请求提交
     */
    @Test
    public void companyBriefSavesWhatWasTyped() throws Exception {
        EditModelActivity activity = openBriefEditor();
        View root = activity.getWindow().getDecorView();
        ((TextView) root.findViewById(com.mitera.bradelia.R.id.et_input)).setText("专注协同办公软件");
        findText(root, "完成").performClick();
        // Waits until the backend has recorded the save, then reads its parameters.
        waitFor(() -> backend.last("zpboss/app/brandComplete/introduce/addOrUpdate") != null);
        BackendStandIn.Recorded saved = backend.last("zpboss/app/brandComplete/introduce/addOrUpdate");
        assertEquals("专注协同办公软件", saved.params.get("introduce"));
        assertEquals("7001", saved.params.get("brandId"));
    }

    /**
     * 空简介：提示「请输入简介」，不发请求
     */
    @Test
    public void emptyBriefShowsMessageAndSendsNothing() throws Exception {
        EditModelActivity activity = openBriefEditor();
        findText(activity.getWindow().getDecorView(), "完成").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入简介", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Gives a request that might be sent anyway 300 ms to be recorded, before checking that
        // none was.
        Thread.sleep(300);
        assertEquals(null, backend.last("zpboss/app/brandComplete/introduce/addOrUpdate"));
    }

    /**
     * Boss 编辑公司信息：协议打开自己品牌的主页是可编辑主页（EditCompanyActivity）；
     * 公司详情页（EditCompanyDetailActivity）点编辑、确认后进公司信息页，改官网，请求带上输入的网址
     */
    @Test
    public void bossEditsCompanyWebsite() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The brand id matches the logged-in boss's own brand, so the editable homepage opens.
        new ProtocolHandler(host, "bosszp://bosszhipin.app/openwith?type=openCompanyHomepage&brandId=7001").handle();
        shadowOf(Looper.getMainLooper()).idle();
        Intent own = shadowOf(host).getNextStartedActivity();
        assertEquals(EditCompanyActivity.class.getName(), own.getComponent().getClassName());
        EditCompanyActivity home = Robolectric.buildActivity(EditCompanyActivity.class, own).setup().get();
        // Waits for the company answer to fill in the size text.
        waitFor(() -> findText(home.getWindow().getDecorView(), "100-499人") != null);

        // Built without an intent, apart from the homepage above.
        EditCompanyDetailActivity detail = Robolectric.buildActivity(EditCompanyDetailActivity.class).setup().get();
        detail.findViewById(com.mitera.bradelia.R.id.editBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The edit button opens a confirmation dialog; 继续 proceeds to the company info page.
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "继续").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent main = shadowOf(detail).getNextStartedActivity();
        assertEquals(CompleteCompanyMainActivity.class.getName(), main.getComponent().getClassName());
        CompleteCompanyMainActivity company = Robolectric.buildActivity(CompleteCompanyMainActivity.class, main).setup().get();
        // Waits for the allow request before tapping the website row.
        waitFor(() -> backend.last("zpboss/app/brandComplete/allow") != null);
        company.findViewById(com.mitera.bradelia.R.id.ll_website).performClick();
        Intent edit = shadowOf(company).getNextStartedActivity();
        EditModelActivity editor = Robolectric.buildActivity(EditModelActivity.class, edit).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = editor.getWindow().getDecorView();
        ((TextView) root.findViewById(com.mitera.bradelia.R.id.et_input)).setText("https://qingmu.example.com");
        findText(root, "完成").performClick();
        waitFor(() -> backend.last("zpboss/app/brandComplete/updateBrandWebsite") != null);
        assertEquals("https://qingmu.example.com", backend.last("zpboss/app/brandComplete/updateBrandWebsite").params.get("website"));
    }
}
