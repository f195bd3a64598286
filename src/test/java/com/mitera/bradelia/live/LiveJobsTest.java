/*
 * Robolectric tests for the live-streaming pages. Each test saves a boss or geek session, opens a
 * page through LiveRouter or a direct Intent, and drives it with clicks, dialog buttons and
 * returned results. It then checks what the screen shows alongside the requests the backend
 * recorded. The backend field is started before and stopped after every test; a test that needs a
 * different answer swaps it through restartEdited before opening any page. The main looper's clock
 * moves only when a helper idles it, so showsText and waitFor pair short real sleeps, for answers
 * from other threads, with simulated time, and passDebounce must run between building the host and
 * the router call.
 */
package com.mitera.bradelia.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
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
import com.mitera.bradelia.backend.StandInCalls;
import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.R;
import com.mitera.bradelia.live.bluecollar.audience.activity.BlueCollarLiveRoomActivity;
import com.mitera.bradelia.live.boss.live.activity.AnchorActivity;
import com.mitera.bradelia.live.boss.live.activity.BossLiveFinishActivity;
import com.mitera.bradelia.live.boss.live.activity.BossPreviewActivity;
import com.mitera.bradelia.live.boss.live.mvp.model.LiveEventState;
import com.mitera.bradelia.live.bluecollar.anchor.mvp.model.LottieConfig;
import com.mitera.bradelia.live.boss.reservation.activity.AccountSettingActivity;
import com.mitera.bradelia.live.boss.reservation.activity.ReservePreachActivity;
import com.mitera.bradelia.live.boss.reservation.activity.ReserveResultVerifyFailedActivity;
import com.mitera.bradelia.live.boss.reservation.cache.ReservationCache;
import com.mitera.bradelia.live.export.bean.ReservePreachBean;
import com.mitera.bradelia.live.geek.audience.activity.AudienceActivity;
import com.mitera.bradelia.live.get.anchor.activity.GetAnchorActivity;
import com.mitera.bradelia.live.get.anchor.activity.GetLiveRoomActivity;
import com.mitera.bradelia.live.get.audience.activity.GetAudienceActivity;
import com.mitera.bradelia.live.get.complete.activity.GetCompleteActivity;
import com.mitera.bradelia.live.net.bean.JobInfoBean;
import com.mitera.bradelia.module.TestSession;
import com.zalsara.lbase.activity.LActivity;
import com.mitera.bradelia.live.bluecollar.order.page.edit.OrderInfoEditActivity;
import com.mitera.bradelia.live.bluecollar.order.page.list.BlueLiveListActivity;
import com.mitera.bradelia.live.bluecollar.order.page.result.BlueLiveOrderDetailActivity;
import com.mitera.bradelia.live.bluecollar.order.page.sub.ChoosePositionForBlueActivity;
import com.mitera.bradelia.live.bluecollar.order.page.sub.EditIdForBlueActivity;
import com.mitera.bradelia.live.bluecollar.order.page.sub.EditTitleForBlueActivity;
import com.mitera.bradelia.live.boss.reservation.activity.ChooseAnchorActivity;
import com.mitera.bradelia.live.export.LiveRouter;
import com.mitera.bradelia.live.export.bean.AccountBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.SingleDragLayout;
import com.mitera.bradelia.utils.prefs.migration.SpManager;
import com.airbnb.lottie.LottieCompositionFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Runs on the Robolectric runner, so activities, views, dialogs and toasts are built in the JVM
 * and inspected through their shadows.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveJobsTest {

    /**
     * Per-test backend handle that records requests by path. Tests read it with last(path),
     * treating a null result as no such request, and with count(path). Tests that restart it
     * reassign this field, so stopBackend stops whichever instance is running at the end.
     */
    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        // Started before any page is built, so a request a page sends during creation already
        // finds it.
        backend = StandInCalls.start();
    }

    @After
    public void stopBackend() throws InterruptedException {
        // Stops the instance the field holds at the end, including one swapped in by restartEdited
        // during the test.
        StandInCalls.stop(backend);
    }

    /** 等后端答复到达并显示（最多10秒） */
    private static boolean showsText(View root, String text) throws InterruptedException {
        // Each of the 50 rounds checks first, then sleeps 50 ms of real time for answers arriving
        // on other threads and advances the main looper by 250 ms so posted callbacks run. At most
        // that is 2.5 s of wall time and 12.5 s of simulated time; text already on screen returns
        // true with no waiting.
        for (int i = 0; i < 50; i++) {
            if (findText(root, text)) return true;
            Thread.sleep(50);
            // Without this advance, delayed main-thread posts, such as those binding a backend
            // answer to views, would never run, because the looper does not move by itself.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        return false;
    }

    private static boolean findText(View view, String text) {
        // Matches the whole text only: contentEquals compares the full character sequence, styled
        // text included, so a TextView showing "宣讲人：王敏·招聘经理" is not found by searching for "王敏".
        // Any TextView subclass, such as a button or an edit field, counts.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        // Depth-first over children in index order. Hidden views are searched too, so a match says
        // the text is in the tree, not that it is visible.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (findText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** 由路由打开的页面的 Intent */
    private static Intent nextStarted(Activity host) {
        // Idles first because a router may post the start to the main thread rather than calling
        // startActivity at once.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity consumes the intent it returns, so a second call sees the next
        // start, not this one. The assertion fails the test when nothing was started.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    /**
     * 选择主播：LiveRouter.openChooseAnchor 打开页面，管理员列表来自后端，本人被选中，确定后带回主播
     */
    @Test
    public void chooseAnchorListsAdminsAndReturnsTheChosenOne() throws Exception {
        TestSession.saveUser(ROLE.BOSS);
        // A bare FragmentActivity serves as host, since the router only uses it to start the next
        // page.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LiveRouter.openChooseAnchor(host, null);
        Intent intent = nextStarted(host);
        assertEquals(ChooseAnchorActivity.class.getName(), intent.getComponent().getClassName());

        // Built from the captured intent, so the page's extras are exactly what openChooseAnchor
        // put in.
        ChooseAnchorActivity page = Robolectric.buildActivity(ChooseAnchorActivity.class, intent).setup().get();
        View root = page.getWindow().getDecorView();
        // Waits for an admin's address, which can appear only after the adminList answer is bound
        // to the list.
        assertTrue(showsText(root, "lihua@example.com"));
        assertNotNull(backend.last("zpboss/app/liveRecruit/adminList"));
        RecyclerView list = page.findViewById(LiveResources.IdRes.accountList);
        // Both rows must come from that adminList answer.
        assertEquals(2, list.getAdapter().getItemCount());

        // 登录者 1234 默认被选中，确定按钮出现
        View confirm = page.findViewById(LiveResources.IdRes.confirm_btn);
        assertEquals(View.VISIBLE, page.findViewById(LiveResources.IdRes.multi_position_layout).getVisibility());
        // The click must finish the page at once with its result set. The result carries the
        // chosen account as a Serializable under "key_anchor".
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
        TestSession.saveUser(ROLE.BOSS);
        // Built directly with an Intent instead of a router, carrying the current title under
        // "INTENT_DATA_STRING".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditTitleForBlueActivity.class);
        intent.putExtra("INTENT_DATA_STRING", "旧标题");
        ActivityController<EditTitleForBlueActivity> controller = Robolectric.buildActivity(EditTitleForBlueActivity.class, intent).setup();
        EditTitleForBlueActivity page = controller.get();
        MEditText input = page.findViewById(LiveResources.IdRes.inputSchoolName);
        AppTitleView title = page.findViewById(LiveResources.IdRes.appTitleView);

        // The empty title is tried first on the same page, because a successful save finishes the
        // page and nothing could be tried after it.
        input.setText("");
        title.getTvBtnAction().performClick();
        // Idles so any work the save button posts has run before isFinishing is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isFinishing());

        input.setText("蓝领专场招聘");
        title.getTvBtnAction().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // The new title comes back under the same extra key the page was opened with.
        assertEquals("蓝领专场招聘", shadowOf(page).getResultIntent().getStringExtra("INTENT_DATA_STRING"));
    }

    /**
     * 预约宣讲：标题为空时只提示不往下走；恢复草稿（宣讲人、职位、封面）、编辑页带回标题、滚轮选定时间后，
     * 去往账号设置页（其按钮颜色是隐藏的字符串，页面打不开，保存请求不发出）
     */
    @Test
    public void reservePreachRefusesAnEmptyTitleThenGoesToTheAccountSetting() throws Exception {
        TestSession.saveUser(ROLE.BOSS);
        LActivity host = Robolectric.buildActivity(LActivity.class).setup().get();
        LiveRouter.openReservePreach(host, 100);
        Intent intent = nextStarted(host);
        assertEquals(ReservePreachActivity.class.getName(), intent.getComponent().getClassName());

        ReservePreachActivity page = Robolectric.buildActivity(ReservePreachActivity.class, intent).setup().get();
        // With no title, the reserve button must stop at a toast: the toast text is checked, and
        // no next page may have started.
        page.findViewById(LiveResources.IdRes.reserveButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请填写宣讲标题", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());

        // 上次未提交的草稿：宣讲人、职位与已上传的封面
        ReservePreachBean draft = new ReservePreachBean();
        draft.speakerName = "Tester";
        draft.speakerDuty = "招聘经理";
        JobInfoBean job = new JobInfoBean();
        job.id = 88;
        draft.selectedJobs = new ArrayList<>(Collections.singletonList(job));
        draft.livePromotionalPicture = "/live/cover.jpg";
        draft.livePromotionalPath = "/tmp/cover.jpg";
        // Saving a draft and then building a second page from the same intent makes the new page
        // find it; the positive button of the dialog that page shows is the step that takes the
        // draft in.
        ReservationCache.saveDraft(draft);
        // The reference is replaced, so every later step acts on the page that read the draft, not
        // on the first one.
        page = Robolectric.buildActivity(ReservePreachActivity.class, intent).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive).performClick();

        // Clicking the title row starts the editor. receiveResult hands back "春季校园宣讲会" under
        // "key_live_title" as if the editor had returned it, without building the editor.
        page.findViewById(LiveResources.id.cl_live_title).performClick();
        Intent edit = nextStarted(page);
        shadowOf(page).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("key_live_title", "春季校园宣讲会"));
        // The time row opens a wheel dialog. Pressing its OK button with the default selection
        // must fill timeDesc with some non-empty time text.
        page.findViewById(LiveResources.id.cl_time).performClick();
        ShadowDialog.getLatestDialog().findViewById(LiveResources.IdRes.iv_ok).performClick();
        String time = ((TextView) page.findViewById(LiveResources.id.timeDesc)).getText().toString();
        assertFalse(time.isEmpty());

        // With title, draft and time in place, the same button now starts the account setting page
        // instead of showing a toast.
        page.findViewById(LiveResources.IdRes.reserveButton).performClick();
        Intent account = nextStarted(page);
        assertEquals(AccountSettingActivity.class.getName(), account.getComponent().getClassName());

        // 账号设置页的按钮颜色在首个提交里是隐藏的字符串（Color.parseColor("")），页面到此为止
        assertThrows(StringIndexOutOfBoundsException.class,
                () -> Robolectric.buildActivity(AccountSettingActivity.class, account).setup());
        assertNull(backend.last("zpboss/app/liveRecruit/save"));
    }

    /**
     * 审核状态：LiveRouter.checkAuditState 取这条预约的记录，未通过时打开结果页并显示原因
     */
    @Test
    public void checkAuditStateShowsTheRejectedResult() throws Exception {
        TestSession.saveUser(ROLE.BOSS);
        LActivity host = Robolectric.buildActivity(LActivity.class).setup().get();
        // The id is passed as a string; it is checked later as the "lid" parameter of the records
        // request.
        LiveRouter.checkAuditState(host, "77");
        Intent intent = null;
        // Paced like showsText, but it stops at the first started intent, since the result page is
        // started only after the records answer arrives. The intent stays null if nothing starts
        // within 50 rounds.
        for (int i = 0; i < 50 && intent == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            intent = shadowOf(host).getNextStartedActivity();
        }
        // Ties the records request to this reservation through its "lid" parameter.
        assertEquals("77", backend.last("zpboss/app/liveRecruit/records").params.get("lid"));
        assertEquals(ReserveResultVerifyFailedActivity.class.getName(), intent.getComponent().getClassName());
        ReserveResultVerifyFailedActivity page = Robolectric.buildActivity(ReserveResultVerifyFailedActivity.class, intent).setup().get();
        View root = page.getWindow().getDecorView();
        // findText is used with no waiting, so the reason and the title must be on screen as soon
        // as setup returns.
        assertTrue(findText(root, "封面图不清晰"));
        assertTrue(findText(root, "春季校园宣讲会"));
    }

    /**
     * LiveRouter 的防连点记着上一次打开的时刻（静态，跨测试保留），而模拟时钟每个测试从开机重新算起：
     * 清掉上一个测试留下的时刻，再走过 800 毫秒的间隔
     */
    private static void passDebounce() throws Exception {
        // Reflection reaches the private static field on LiveRouter. setLong with a null target
        // works because the field is static.
        java.lang.reflect.Field last = LiveRouter.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // After this, the next router call sees a last time of 0 and a simulated clock moved at
        // least one second further on.
        last.setLong(null, 0L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** 等主线程与后端往来，直到条件成立（最多约12秒） */
    private static boolean waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Same pacing as showsText, but with 60 rounds and one more check after the final advance:
        // 61 checks, 3 s of real sleep and 15 s of simulated time at most. The condition runs on
        // the test thread, so it may read views directly.
        for (int i = 0; i < 60; i++) {
            if (condition.getAsBoolean()) return true;
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        // This extra check catches a condition that became true during the last round's advance.
        return condition.getAsBoolean();
    }

    /**
     * 主播：LiveRouter.openBossPreview 打开预览（房间信息与开播按钮来自后端），开始直播进入主播页，
     * 开播后结束直播（确认框），结束请求发出，结束页显示后端给的观看人数、时长与收到的简历数
     */
    @Test
    public void bossPreviewStartsTheLiveAndTheFinishPageShowsItsFigures() throws Exception {
        TestSession.saveUser(ROLE.BOSS);
        // Granting microphone and camera lets the live pages pass their permission checks instead
        // of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA);
        LActivity host = Robolectric.buildActivity(LActivity.class).setup().get();
        // Placed after the host is built and right before the router call, so the router's
        // debounce lets this open through.
        passDebounce();
        LiveRouter.openBossPreview(host, "rec1");
        Intent intent = nextStarted(host);
        assertEquals(BossPreviewActivity.class.getName(), intent.getComponent().getClassName());

        BossPreviewActivity preview = Robolectric.buildActivity(BossPreviewActivity.class, intent).setup().get();
        View root = preview.getWindow().getDecorView();
        // Room title and company name are bound only after the preview's backend answer, hence
        // showsText rather than findText.
        assertTrue(showsText(root, "春季校园宣讲会"));
        assertTrue(showsText(root, "示例科技"));
        TextView start = preview.findViewById(LiveResources.IdRes.button_reserve);
        // Read at once: the button label must already be the start action when the page comes up.
        assertEquals("开始直播", start.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        start.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // 开播后预览页关闭，主播页由路由经应用打开
        assertTrue(preview.isFinishing());
        // Read from the application's shadow because the anchor page is started through the
        // application, not the preview. The record id travels as "live_record_id".
        Intent anchorIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AnchorActivity.class.getName(), anchorIntent.getComponent().getClassName());
        assertEquals("rec1", anchorIntent.getStringExtra("live_record_id"));

        AnchorActivity anchor = Robolectric.buildActivity(AnchorActivity.class, anchorIntent).setup().get();
        // 片刻准备（3秒）与倒计时（6秒）后开播
        assertTrue(waitFor(() -> {
            com.mitera.bradelia.live.boss.live.mvp.model.AnchorStatusInfo info =
                    com.mitera.bradelia.live.boss.live.viewmodel.AnchorViewModel.obtain(anchor).recruitDetailLiveData.getValue();
            return info != null && info.status >= 2;
        }));
        // 进房后，下一次每秒的计时开始推流
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Back does not close a live anchor page at once; it shows a confirm dialog, and only that
        // dialog's positive button ends the live.
        anchor.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive).performClick();
        // Finishing follows the end request, so it is polled. The end request must carry the same
        // record id passed to openBossPreview.
        assertTrue(waitFor(anchor::isFinishing));
        assertEquals("rec1", backend.last("zpboss/app/liveRecruit/end").params.get("recordId"));
        // The finish page is started by the anchor page itself, so it is read from that activity's
        // shadow.
        Intent finishIntent = shadowOf(anchor).getNextStartedActivity();
        assertEquals(BossLiveFinishActivity.class.getName(), finishIntent.getComponent().getClassName());

        BossLiveFinishActivity finish = Robolectric.buildActivity(BossLiveFinishActivity.class, finishIntent).setup().get();
        View finishRoot = finish.getWindow().getDecorView();
        // The duration is bound from the finish page's own answer and is waited for; after that,
        // the counts are read directly.
        assertTrue(showsText(finishRoot, "01:02:03"));
        // 有回放时结束页是回放入口，上面是这场直播的数据
        View figures = finish.findViewById(LiveResources.IdRes.constraintLayout_pause_playback_parent);
        // Looking the counts up under the playback parent ties them to that block of the finish
        // page.
        assertEquals("368", ((TextView) figures.findViewById(LiveResources.IdRes.textView_audience_num)).getText().toString());
        assertEquals("27", ((TextView) figures.findViewById(LiveResources.IdRes.textView_resume_num)).getText().toString());
    }

    /**
     * 主播页的房间详情没取到（后端答复失败）：按返回照样关掉主播页
     */
    @Test
    public void bossAnchorLeavesOnBackWhenTheRoomDetailFailed() throws Exception {
        // Restarted before any page exists, so the detail path answers code 1 with an error
        // message. The new instance goes back into the field so the @After method stops it.
        backend = StandInCalls.restartEdited(backend, "zpboss/app/liveRecruit/detail",
                detail -> "{\"code\":1,\"message\":\"直播不存在\",\"zpData\":{}}");
        TestSession.saveUser(ROLE.BOSS);
        // Built directly from an intent with only the record id, skipping the preview and the
        // router.
        AnchorActivity anchor = Robolectric.buildActivity(AnchorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AnchorActivity.class).putExtra("live_record_id", "rec1")).setup().get();
        // Waits on the outstanding backend calls before asserting that the detail request was
        // made.
        StandInCalls.await();
        assertNotNull(backend.last("zpboss/app/liveRecruit/detail"));
        // Even with no room detail, back must finish the page after a single idle, with no confirm
        // dialog between.
        anchor.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(anchor.isFinishing());
    }

    /** 如登录成功后一样保存牛人账号与用户 */
    private static void loginGeek() {
        // Follows a login's order: id and token first, then the kernel account, then the role, and
        // last the saved user. Pages that read any of these during creation then see the geek.
        UserManager.setUid(5678L);
        UserManager.setToken("tok");
        // The kernel account repeats id 5678 and token "tok" from UserManager, with the geek role
        // value.
        Kernel.getInstance().login(new Account(5678L, ROLE.GEEK.get(), "tok", "wt", "sk"));
        UserManager.setUserRole(ROLE.GEEK);
        UserBean user = new UserBean();
        user.id = 5678L;
        user.role = ROLE.GEEK;
        user.name = "Geek";
        UserManager.saveLoginUser(user);
    }

    /**
     * 蓝领直播招聘：LiveRouter.openBlueCollarLiveList 打开列表，直播间来自后端；点第一个直播间进入观看页
     */
    @Test
    public void blueCollarLiveListShowsTheRoomsAndOpensTheAudienceRoom() throws Exception {
        loginGeek();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA);
        LActivity host = Robolectric.buildActivity(LActivity.class).setup().get();
        passDebounce();
        LiveRouter.openBlueCollarLiveList(host, "1");
        Intent intent = nextStarted(host);
        assertEquals(BlueCollarLiveRoomActivity.class.getName(), intent.getComponent().getClassName());

        BlueCollarLiveRoomActivity page = Robolectric.buildActivity(BlueCollarLiveRoomActivity.class, intent).setup().get();
        View root = page.getWindow().getDecorView();
        // Both room titles come from the mixRoomList answer and prove the list bound it.
        assertTrue(showsText(root, "物流园夏季招工直播"));
        assertTrue(showsText(root, "餐饮门店招聘专场"));
        // The first room list request must ask for page "1".
        assertEquals("1", backend.last("zpgeek/app/bluecollar/live/mixRoomList").params.get("page"));

        RecyclerView list = page.findViewById(LiveResources.IdRes.rv_list);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Clicks the cl_parent view inside the first row's holder, which exists only once the list
        // has laid out position 0.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(LiveResources.IdRes.cl_parent).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent audience = shadowOf(page).getNextStartedActivity();
        // Compared by class-name string because this AudienceActivity shares its simple name with
        // the imported geek AudienceActivity.
        assertEquals("com.mitera.bradelia.live.bluecollar.audience.activity.AudienceActivity", audience.getComponent().getClassName());
        assertEquals("blue1", audience.getStringExtra("live_record_id"));

        ActivityController<com.mitera.bradelia.live.bluecollar.audience.activity.AudienceActivity> room =
                Robolectric.buildActivity(com.mitera.bradelia.live.bluecollar.audience.activity.AudienceActivity.class, audience).setup();
        // The host's name appears only after roomInfo, whose liveRecordId must be the id carried
        // by the clicked row.
        assertTrue(showsText(room.get().getWindow().getDecorView(), "王经理"));
        assertEquals("blue1", backend.last("zpgeek/app/bluecollar/live/roomInfo").params.get("liveRecordId"));
        // 舞台、房间信息与评论/职位页签都在窗口里
        assertTrue(inWindow(room.get(), LiveResources.IdRes.frameLayout_video_parent));
        assertTrue(inWindow(room.get(), LiveResources.IdRes.live_room_info_layout));
        assertTrue(inWindow(room.get(), LiveResources.IdRes.vp_comment_pager));
        // Walks the room through pause, stop and destroy rather than leaving it open after the
        // test.
        room.pause().stop().destroy();
    }
    /**
     * 牛人看直播：LiveRouter.openAudience 打开 /audience，详情来自后端，房间信息显示品牌与宣讲人，评论发出请求
     */
    @Test
    public void geekOpensTheAudienceRoomAndSendsAComment() throws Exception {
        loginGeek();
        LActivity host = Robolectric.buildActivity(LActivity.class).setup().get();
        passDebounce();
        // The geek audience route takes the record id and an int; the record id comes back as
        // liveRecordId on the detail request.
        LiveRouter.openAudience(host, "live1", 3);
        Intent intent = nextStarted(host);
        assertEquals(AudienceActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<AudienceActivity> controller = Robolectric.buildActivity(AudienceActivity.class, intent).setup();
        AudienceActivity page = controller.get();
        View root = page.getWindow().getDecorView();
        assertTrue(showsText(root, "示例科技"));
        // Matched as one whole string, so speaker name and duty must be joined exactly with the
        // colon and middle dot shown.
        assertTrue(showsText(root, "宣讲人：王敏·招聘经理"));
        assertEquals("live1", backend.last("zpgeek/app/live/recruit/detail").params.get("liveRecordId"));

        TextView input = page.findViewById(LiveResources.IdRes.et_comment_input);
        input.setText("请问有实习岗位吗");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page.findViewById(LiveResources.IdRes.tv_send).performClick();
        // The send goes through the backend on another thread, so its request is polled for.
        assertTrue(waitFor(() -> backend.last("zpgeek/app/live/recruit/message/send") != null));
        BackendStandIn.Recorded sent = backend.last("zpgeek/app/live/recruit/message/send");
        assertEquals("请问有实习岗位吗", sent.params.get("content"));
        // The test never supplies "room9", so the page must take this room id from what it loaded
        // for live1.
        assertEquals("room9", sent.params.get("liveRoomId"));
        // 评论列表的计时线程在页面销毁时停下
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * 牛人看直播：别人进场的消息没有昵称时，评论页的入场栏显示“ 来了”，页面照常运行
     */
    @Test
    public void audienceRoomShowsAnEntryWithoutASenderName() throws Exception {
        loginGeek();
        LActivity host = Robolectric.buildActivity(LActivity.class).setup().get();
        passDebounce();
        LiveRouter.openAudience(host, "live1", 3);
        ActivityController<AudienceActivity> controller = Robolectric.buildActivity(AudienceActivity.class, nextStarted(host)).setup();
        AudienceActivity page = controller.get();
        View root = page.getWindow().getDecorView();
        assertTrue(showsText(root, "示例科技"));
        // The message has a sender id but no nickname, which is the case under test.
        com.mitera.bradelia.live.bean.CommentItemBean entry = new com.mitera.bradelia.live.bean.CommentItemBean(11);
        entry.msgSenderId = 9999L;
        ((com.mitera.bradelia.live.widget.CCommentDisplayView) page.findViewById(LiveResources.IdRes.view_comment_display)).dispatchMessage(entry);
        assertTrue(showsText(root, " 来了"));
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
    /**
     * 蓝领预约单：列表页以 OrderInfoEditActivity.start 打开，模式、招聘方ID、标题、岗位由各编辑页带回，提交请求带上新标题
     */
    @Test
    public void blueOrderPageSendsTheEditedTitle() throws Exception {
        TestSession.saveUser(ROLE.BOSS);
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Opens the edit page through its own static start method instead of LiveRouter; the
        // arguments go into the intent captured next.
        OrderInfoEditActivity.start(host, 100, 1234, 3, "");
        Intent intent = nextStarted(host);
        OrderInfoEditActivity page = Robolectric.buildActivity(OrderInfoEditActivity.class, intent).setup().get();

        // Picking the 1v1 mode is what makes the submit request carry liveMode "1".
        page.findViewById(LiveResources.IdRes.tvLiveMode1v1).performClick();
        // Each editAndReturn opens one editor, checks its class and hands back a result. The page
        // must keep every value, since all four are checked on one submit.
        editAndReturn(page, LiveResources.IdRes.itemId, EditIdForBlueActivity.class, new Intent().putExtra("INTENT_DATA_STRING", "R123"));
        editAndReturn(page, LiveResources.IdRes.itemTitle, EditTitleForBlueActivity.class, new Intent().putExtra("INTENT_DATA_STRING", "蓝领专场招聘"));
        // The position editor returns an int and the id "88"; the submit carries "88" as
        // livePosition.
        editAndReturn(page, LiveResources.IdRes.itemPosition, ChoosePositionForBlueActivity.class,
                new Intent().putExtra("INTENT_DATA_INT", 1).putExtra("INTENT_DATA_STRING", "88"));
        // The returned title must already be on the page, so it is read without waiting.
        assertTrue(findText(page.getWindow().getDecorView(), "蓝领专场招聘"));

        page.findViewById(LiveResources.IdRes.reserveButton).performClick();
        // The submit goes out on another thread, so its request is polled for before its params
        // are read.
        assertTrue(waitFor(() -> backend.last("zpboss/app/bluecollar/order/submit") != null));
        BackendStandIn.Recorded sent = backend.last("zpboss/app/bluecollar/order/submit");
        assertEquals("蓝领专场招聘", sent.params.get("title"));
        assertEquals("R123", sent.params.get("liveRecruitUserId"));
        assertEquals("88", sent.params.get("livePosition"));
        assertEquals("1", sent.params.get("liveMode"));
    }

    /**
     * 蓝领我的直播：LiveRouter.openOnlinePreachForBlue 打开列表，先取身份再按身份取预约单，
     * 待开播的一场显示标题，点开进入预约单详情
     */
    @Test
    public void blueOnlinePreachListShowsTheOrdersAndOpensTheDetail() throws Exception {
        TestSession.saveUser(ROLE.BOSS);
        LActivity host = Robolectric.buildActivity(LActivity.class).setup().get();
        // Takes only the host. The list page then asks userInfo first and the order list after it.
        LiveRouter.openOnlinePreachForBlue(host);
        Intent intent = nextStarted(host);
        assertEquals(BlueLiveListActivity.class.getName(), intent.getComponent().getClassName());

        BlueLiveListActivity page = Robolectric.buildActivity(BlueLiveListActivity.class, intent).setup().get();
        assertTrue(showsText(page.getWindow().getDecorView(), "仓储分拣员招聘直播"));
        assertNotNull(backend.last("zpgeek/app/bluecollar/live/userInfo"));
        // The order list request must carry identity "1".
        assertEquals("1", backend.last("zpboss/app/bluecollar/order/list").params.get("identity"));

        RecyclerView list = page.findViewById(LiveResources.IdRes.recruitRecycler);
        // Clicking the first row opens the order detail with that row's id "bl7" under
        // "INTENT_DATA_STRING".
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(BlueLiveOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("bl7", detail.getStringExtra("INTENT_DATA_STRING"));
    }

    /** 取不到身份时只提示（重试或离开），不按身份取列表 */
    @Test
    public void blueOnlinePreachListWithoutIdentityAsksAndLoadsNothing() throws Exception {
        TestSession.saveUser(ROLE.BOSS);
        // From here the identity request answers 500, before the page exists.
        backend.fail("zpgeek/app/bluecollar/live/userInfo", 500);
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LiveRouter.openOnlinePreachForBlue(host);
        BlueLiveListActivity page = Robolectric.buildActivity(BlueLiveListActivity.class, nextStarted(host)).setup().get();
        // 重试/离开的对话框（不是请求时的进度框）
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive) != null));
        // Taken together, these show identity was asked, the list never was, and the page stays
        // open behind the dialog.
        assertNotNull(backend.last("zpgeek/app/bluecollar/live/userInfo"));
        assertNull(backend.last("zpboss/app/bluecollar/order/list"));
        assertFalse(page.isFinishing());
    }

    /**
     * 社区直播结束：LiveRouter.openLiveComplete 打开结束页，结束数据来自后端（标题、宣讲人、时长、观看人数），
     * 点确定关闭页面
     */
    @Test
    public void getLiveCompleteShowsTheFiguresAndClosesOnOk() throws Exception {
        loginGeek();
        LActivity host = Robolectric.buildActivity(LActivity.class).setup().get();
        passDebounce();
        // Both ids must reach the complete request unchanged: "rec5" as recordId and "room5" as
        // liveRoomId.
        LiveRouter.openLiveComplete(host, "rec5", "room5");
        Intent intent = nextStarted(host);
        assertEquals(GetCompleteActivity.class.getName(), intent.getComponent().getClassName());

        GetCompleteActivity page = Robolectric.buildActivity(GetCompleteActivity.class, intent).setup().get();
        View root = page.getWindow().getDecorView();
        // Only the title is waited for; speaker, duration and viewer count are checked at once
        // after it appears.
        assertTrue(showsText(root, "职场沟通公开课"));
        assertTrue(findText(root, "培训讲师·张琳"));
        assertTrue(findText(root, "00:45:10"));
        assertTrue(findText(root, "1.2万"));
        BackendStandIn.Recorded sent = backend.last("zpgeek/app/get/live/complete");
        assertEquals("rec5", sent.params.get("recordId"));
        assertEquals("room5", sent.params.get("liveRoomId"));

        // The OK button must finish the page after one idle.
        page.findViewById(LiveResources.IdRes.textView_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }

    /**
     * 社区直播间：LiveRouter.openLiveRoom 打开 /live/get/liveRoom，场次详情来自后端，顶部显示标题、观看人数与宣讲人，
     * 评论区建好评论页
     */
    @Test
    public void getLiveRoomShowsTheRecordDetail() throws Exception {
        loginGeek();
        LActivity host = Robolectric.buildActivity(LActivity.class).setup().get();
        passDebounce();
        LiveRouter.openLiveRoom(host, "rec8");
        Intent intent = nextStarted(host);
        assertEquals(GetLiveRoomActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<GetLiveRoomActivity> controller = Robolectric.buildActivity(GetLiveRoomActivity.class, intent).setup();
        GetLiveRoomActivity page = controller.get();
        View root = page.getWindow().getDecorView();
        assertTrue(showsText(root, "简历怎么写才有面试"));
        assertTrue(findText(root, "56 人正在观看"));
        assertTrue(findText(root, "职业规划师·周婷"));
        assertEquals("rec8", backend.last("zpgeek/app/get/live/recordDetail").params.get("recordId"));
        androidx.viewpager.widget.ViewPager pager = page.findViewById(LiveResources.IdRes.vp_comment_pager);
        // The comment area holds exactly one page in this room.
        assertEquals(1, pager.getAdapter().getCount());
        controller.pause().stop().destroy();
    }

    /**
     * 社区直播间开着时再由 LiveRouter.openLiveRoom 打开另一场：页面收到新 Intent，加载的是新场次
     */
    @Test
    public void getLiveRoomOpenedAgainLoadsTheNewRecord() throws Exception {
        loginGeek();
        LActivity host = Robolectric.buildActivity(LActivity.class).setup().get();
        passDebounce();
        LiveRouter.openLiveRoom(host, "rec8");
        ActivityController<GetLiveRoomActivity> controller = Robolectric.buildActivity(GetLiveRoomActivity.class, nextStarted(host)).setup();
        assertTrue(showsText(controller.get().getWindow().getDecorView(), "简历怎么写才有面试"));
        // Reset again before the second router call, just as before the first, since the first
        // open stored a new last time.
        passDebounce();
        LiveRouter.openLiveRoom(host, "rec9");
        // newIntent hands the second intent to the running page instead of building a new one.
        controller.newIntent(nextStarted(host));
        // last() already holds the rec8 request, so the wait is for the latest recordDetail
        // request to carry rec9, not merely for one to exist.
        assertTrue(waitFor(() -> "rec9".equals(backend.last("zpgeek/app/get/live/recordDetail").params.get("recordId"))));
        controller.pause().stop().destroy();
    }

    /**
     * 社区直播观看：LiveRouter.openLiveAudience 打开 /live/get/audience，场次详情来自后端，顶部显示标题与宣讲人，
     * 评论页的输入栏发出的评论带上场次与房间
     */
    @Test
    public void geekOpensTheGetAudienceRoomAndSendsAComment() throws Exception {
        loginGeek();
        LActivity host = Robolectric.buildActivity(LActivity.class).setup().get();
        passDebounce();
        LiveRouter.openLiveAudience(host, "rec8", 3);
        Intent intent = nextStarted(host);
        assertEquals(GetAudienceActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<GetAudienceActivity> controller = Robolectric.buildActivity(GetAudienceActivity.class, intent).setup();
        GetAudienceActivity page = controller.get();
        View root = page.getWindow().getDecorView();
        assertTrue(showsText(root, "简历怎么写才有面试"));
        assertTrue(findText(root, "职业规划师·周婷"));
        assertEquals("rec8", backend.last("zpgeek/app/get/live/recordDetail").params.get("recordId"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Tapping the comment entry must open the input panel; the text is then typed into
        // et_comment_input inside it.
        page.findViewById(LiveResources.IdRes.tv_comment_input).performClick();
        assertEquals(View.VISIBLE, page.findViewById(LiveResources.IdRes.fl_comment_input_panel).getVisibility());
        ((TextView) page.findViewById(LiveResources.IdRes.et_comment_input)).setText("怎么写项目经历");
        page.findViewById(LiveResources.IdRes.tv_send).performClick();
        assertTrue(waitFor(() -> backend.last("zpgeek/app/get/live/message/send") != null));
        BackendStandIn.Recorded sent = backend.last("zpgeek/app/get/live/message/send");
        // This page sends the text as curContent, together with the record id and the room id.
        assertEquals("怎么写项目经历", sent.params.get("curContent"));
        assertEquals("rec8", sent.params.get("recordId"));
        assertEquals("room8", sent.params.get("liveRoomId"));
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * 社区直播主播：LiveRouter.openLiveAnchorInfo 打开 /live/get/anchor，场次详情来自后端；横屏提示与倒计时后显示操作栏与评论区，
     * PPT 列表是场次的 PPT，打开展示翻到第一页并告知服务端；未推流时返回直接关闭
     */
    @Test
    public void getAnchorShowsTheRoomsPptAndTurnsToItsFirstPage() throws Exception {
        loginGeek();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA);
        LActivity host = Robolectric.buildActivity(LActivity.class).setup().get();
        passDebounce();
        LiveRouter.openLiveAnchorInfo(host, "rec8");
        Intent intent = nextStarted(host);
        assertEquals(GetAnchorActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<GetAnchorActivity> controller = Robolectric.buildActivity(GetAnchorActivity.class, intent).setup();
        GetAnchorActivity page = controller.get();
        // The first detail request may still be on its way, so it is polled for before its
        // recordId is read.
        assertTrue(waitFor(() -> backend.last("zpgeek/app/get/live/recordDetail") != null));
        assertEquals("rec8", backend.last("zpgeek/app/get/live/recordDetail").params.get("recordId"));
        TextView rotateTips = page.findViewById(LiveResources.id.textView_rotate_tips);
        // Rotate tips must appear first. The options bar appears after the tip and the countdown,
        // and by then the tips must be gone.
        assertTrue(waitFor(() -> rotateTips.getVisibility() == View.VISIBLE));
        // 3秒提示、6秒倒计时后显示操作栏与评论区
        View options = page.findViewById(LiveResources.id.linearLayout_option_parent);
        assertTrue(waitFor(() -> options.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, rotateTips.getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(LiveResources.IdRes.view_comment_display).getVisibility());

        // The PPT button shows the list; its two rows come from the record's PPT data.
        page.findViewById(LiveResources.IdRes.imageView_ppt).performClick();
        assertEquals(View.VISIBLE, page.findViewById(LiveResources.IdRes.frameLayout_ppt_list_parent).getVisibility());
        RecyclerView pptList = page.findViewById(LiveResources.IdRes.recyclerView_ppt_list);
        assertEquals(2, pptList.getAdapter().getItemCount());
        ((android.widget.CheckBox) page.findViewById(LiveResources.IdRes.checkBox_ppt)).setChecked(true);
        assertTrue(waitFor(() -> backend.last("zpboss/app/liveRecruit/ppt/transform") != null));
        BackendStandIn.Recorded turned = backend.last("zpboss/app/liveRecruit/ppt/transform");
        assertEquals("11", turned.params.get("pptInfoId"));
        assertEquals("rec8", turned.params.get("recordId"));

        // With no stream, back must close the page after one idle.
        page.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        controller.pause().stop().destroy();
    }

    /**
     * 社区直播主播：别人进场的消息没有昵称时，入场栏显示“ 来了”，页面照常运行
     */
    @Test
    public void getAnchorShowsAnEntryWithoutASenderName() throws Exception {
        loginGeek();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA);
        LActivity host = Robolectric.buildActivity(LActivity.class).setup().get();
        passDebounce();
        LiveRouter.openLiveAnchorInfo(host, "rec8");
        ActivityController<GetAnchorActivity> controller = Robolectric.buildActivity(GetAnchorActivity.class, nextStarted(host)).setup();
        GetAnchorActivity page = controller.get();
        com.mitera.bradelia.live.bean.CommentItemBean entry = new com.mitera.bradelia.live.bean.CommentItemBean(11);
        entry.msgSenderId = 9999L;
        ((com.mitera.bradelia.live.widget.BCommentDisplayView) page.findViewById(LiveResources.IdRes.view_comment_display)).showComment(entry);
        assertTrue(showsText(page.getWindow().getDecorView(), " 来了"));
        controller.pause().stop().destroy();
    }

    /**
     * 蓝领主播：LiveRouter.openBlueCollarAnchor 打开 /bluecollar/anchor，房间来自后端；职位页签显示职位数与职位列表，
     * 评论发出弹幕请求；发送失败时评论留在输入框
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void blueCollarAnchorListsThePositionsAndSendsAComment() throws Exception {
        // NATIVE graphics measures text with real fonts, which the layout checks on this page rely
        // on.
        ActivityController<com.mitera.bradelia.live.bluecollar.anchor.activity.AnchorActivity> controller = openBlueCollarAnchor();
        Activity page = controller.get();
        View root = page.getWindow().getDecorView();
        assertTrue(showsText(root, "职位·2"));
        // roomInfo is asked with the id given to the router, "blue9".
        assertEquals("blue9", backend.last("zpboss/app/bluecollar/live/roomInfo").params.get("liveId"));
        assertTrue(inWindow(page, LiveResources.IdRes.frameLayout_video_parent));
        assertTrue(inWindow(page, LiveResources.IdRes.live_room_info_layout));
        assertTrue(inWindow(page, LiveResources.IdRes.view_comment_display));

        page.findViewById(LiveResources.IdRes.tv_position_title).performClick();
        // 职位页在评论区的高度里滚动，第二个职位要滚到才绑定
        RecyclerView positions = page.findViewById(LiveResources.IdRes.rv_list);
        // Waits for an adapter holding both positions; only then can row 1 be scrolled into view
        // and bound.
        assertTrue(waitFor(() -> positions.getAdapter() != null && positions.getAdapter().getItemCount() == 2));
        positions.scrollToPosition(1);
        assertTrue(showsText(root, "叉车司机"));

        TextView input = page.findViewById(LiveResources.IdRes.et_comment_input);
        input.setText("欢迎大家");
        page.findViewById(LiveResources.IdRes.tv_send).performClick();
        // A successful send clears the input, so an empty field shows the barrage request was
        // answered.
        assertTrue(waitFor(() -> input.getText().length() == 0));
        BackendStandIn.Recorded sent = backend.last("zpboss/app/bluecollar/live/barrage");
        assertEquals("欢迎大家", sent.params.get("content"));
        // Plain comments go out with messageType "0" and liveId "broom9", which differs from the
        // "blue9" the page was opened with.
        assertEquals("0", sent.params.get("messageType"));
        assertEquals("broom9", sent.params.get("liveId"));

        // From here every barrage request answers 500.
        backend.fail("zpboss/app/bluecollar/live/barrage", 500);
        input.setText("请投简历");
        page.findViewById(LiveResources.IdRes.tv_send).performClick();
        // Waits until the failed request with the new text is recorded, then gives the page one
        // simulated second to handle the failure before the field is checked.
        assertTrue(waitFor(() -> "请投简历".equals(backend.last("zpboss/app/bluecollar/live/barrage").params.get("content"))));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("请投简历", input.getText().toString());
        controller.pause().stop().destroy();
    }

    /**
     * 蓝领主播：舞台按 3:2 定高后，评论/职位页签在舞台下方，打开输入框时也不与舞台重叠
     * （按真实字体量高度：简化绘图下的文字高得多，房间放不进默认屏幕）
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void blueCollarAnchorPagerStaysBelowTheStage() throws Exception {
        ActivityController<com.mitera.bradelia.live.bluecollar.anchor.activity.AnchorActivity> controller = openBlueCollarAnchor();
        Activity page = controller.get();
        assertTrue(showsText(page.getWindow().getDecorView(), "职位·2"));
        View stage = page.findViewById(LiveResources.IdRes.frameLayout_video_parent);
        View pager = page.findViewById(LiveResources.IdRes.constraintLayout_comment_pager_parent);
        // A zero-height stage would pass the next check trivially, so its height is checked first.
        assertTrue(bounds(stage).height() > 0);
        assertTrue(bounds(stage).bottom <= bounds(pager).top);

        // Opening the comment input must keep stage, pager and input stacked top to bottom, with
        // no overlap.
        page.findViewById(LiveResources.IdRes.tv_comment_input).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View input = page.findViewById(LiveResources.IdRes.cl_comment_input_container);
        assertTrue(input.isShown());
        assertTrue(bounds(stage).bottom <= bounds(pager).top);
        assertTrue(bounds(pager).bottom <= bounds(input).top);
        controller.pause().stop().destroy();
    }

    /**
     * 蓝领主播离开页面时暂停播放器（对方的声音静音），回到页面时恢复
     */
    @Test
    public void blueCollarAnchorPausesThePlayerWhileAway() throws Exception {
        ActivityController<com.mitera.bradelia.live.bluecollar.anchor.activity.AnchorActivity> controller = openBlueCollarAnchor();
        assertTrue(showsText(controller.get().getWindow().getDecorView(), "职位·2"));
        // Reaches through the private fields anchorPresenter, player and engine to the
        // peerInputMute map; these names must match the fields of those classes.
        Object player = ReflectionHelpers.getField(ReflectionHelpers.getField(controller.get(), "anchorPresenter"), "player");
        java.util.Map<?, ?> peerMute = ReflectionHelpers.getField(ReflectionHelpers.getField(player, "engine"), "peerInputMute");
        controller.pause();
        // The map has one entry here, so its values print as "[true]" while paused and "[false]"
        // after resume.
        assertEquals("[true]", peerMute.values().toString());
        controller.resume();
        assertEquals("[false]", peerMute.values().toString());
        controller.pause().stop().destroy();
    }

    /**
     * 蓝领主播在礼物解锁前离开：解锁提示不再每秒重试已销毁的礼物图标
     */
    @Test
    public void blueCollarAnchorLeftBeforeAGiftUnlocksStopsTheUnlockTip() throws Exception {
        // Every gift answer gains unlockSeconds 60 right after giftType 0, so a gift is still
        // locked when the page is left.
        backend = StandInCalls.restartEdited(backend, "zpboss/app/bluecollar/live/giftList",
                gifts -> gifts.replace("\"giftType\":0", "\"giftType\":0,\"unlockSeconds\":60"));
        ActivityController<com.mitera.bradelia.live.bluecollar.anchor.activity.AnchorActivity> controller = openBlueCollarAnchor();
        // Picks the first BossCommentFragment among the activity's fragments; get() fails the test
        // if none is attached.
        Object comments = controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.mitera.bradelia.live.bluecollar.anchor.fragment.BossCommentFragment).findFirst().get();
        android.os.Handler handler = ReflectionHelpers.getField(comments, "messageHandler");
        // Waits until the fragment's messageHandler holds a message with what 2 before the page is
        // torn down.
        assertTrue(waitFor(() -> handler.hasMessages(2)));
        controller.pause().stop().destroy();
        // 65 simulated seconds run past the 60-second unlock, so any message the handler would
        // still repeat has had its turn; after destroy none may be queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65));
        assertFalse(handler.hasMessages(2));
    }

    /**
     * 蓝领主播的房间里别人在演示 PPT：舞台右上角是可拖动的小窗
     */
    @Test
    public void blueCollarAnchorWithPptShowsTheSmallWindow() throws Exception {
        // Only roomInfo changes: right after liveState it adds supportPpt and a pptInfo with opUid
        // "1234".
        backend = StandInCalls.restartEdited(backend, "zpboss/app/bluecollar/live/roomInfo", room -> room.replace("\"liveState\":0",
                "\"liveState\":0,\"supportPpt\":true,\"pptInfo\":{\"index\":0,\"picUrl\":\"\",\"opUid\":\"1234\"}"));
        ActivityController<com.mitera.bradelia.live.bluecollar.anchor.activity.AnchorActivity> controller = openBlueCollarAnchor();
        Activity page = controller.get();
        // smallWindow must exist and be shown, which needs every ancestor visible as well.
        assertTrue(waitFor(() -> page.findViewById(R.id.smallWindow) != null && page.findViewById(R.id.smallWindow).isShown()));
        controller.pause().stop().destroy();
    }

    /**
     * 蓝领主播自己演示 PPT：幻灯片页有高度，一秒后的翻页引导与翻到第二页时的点击引导加载各自的动画，房间一直开着
     */
    @Test
    public void blueCollarAnchorRunsItsOwnPpt() throws Exception {
        // The edited answer adds two PPT pages and puts pptInfo at index 1 with opUid
        // "10000001234".
        backend = StandInCalls.restartEdited(backend, "zpboss/app/bluecollar/live/roomInfo", room -> room.replace("\"liveState\":0",
                "\"liveState\":0,\"supportPpt\":true,\"pptList\":[\"\",\"\"],\"pptInfo\":{\"index\":1,\"picUrl\":\"\",\"opUid\":\"10000001234\"}"));
        ActivityController<com.mitera.bradelia.live.bluecollar.anchor.activity.AnchorActivity> controller = openBlueCollarAnchor();
        Activity page = controller.get();
        // A zero height would mean the slides never laid out; only after that does paging to item
        // 1 follow.
        assertTrue(waitFor(() -> page.findViewById(R.id.ppt_viewpager) != null && page.findViewById(R.id.ppt_viewpager).getHeight() > 0));
        ((androidx.viewpager2.widget.ViewPager2) page.findViewById(R.id.ppt_viewpager)).setCurrentItem(1);
        // Both keys must read 1 in the user preferences; they are read as 0 while never written.
        assertTrue(waitFor(() -> SpManager.getInstance().getUserPreferences().getInt("blue_collar_ppt_slide", 0) == 1
                && SpManager.getInstance().getUserPreferences().getInt("blue_collar_ppt_click", 0) == 1));
        TestSession.settle();
        assertFalse(page.isFinishing());
        controller.pause().stop().destroy();
    }

    /**
     * 牛人在别人演示 PPT 的蓝领直播间：拖动层只是小窗，小窗随手指移动，房间信息上的关闭按钮照常回到直播列表
     */
    @Test
    public void blueCollarAudiencePptRoomDragsTheSmallWindowAndCloses() throws Exception {
        // Edits the geek-side roomInfo, not the boss one, with opUid "99", before the geek logs in
        // and the page opens.
        backend = StandInCalls.restartEdited(backend, "zpgeek/app/bluecollar/live/roomInfo", room -> room.replace("\"liveState\":0",
                "\"liveState\":0,\"supportPpt\":true,\"pptInfo\":{\"index\":1,\"picUrl\":\"\",\"opUid\":\"99\"}"));
        loginGeek();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA);
        LActivity host = Robolectric.buildActivity(LActivity.class).setup().get();
        passDebounce();
        LiveRouter.openBlueCollarAudience(host, "blue1");
        ActivityController<com.mitera.bradelia.live.bluecollar.audience.activity.AudienceActivity> controller =
                Robolectric.buildActivity(com.mitera.bradelia.live.bluecollar.audience.activity.AudienceActivity.class, nextStarted(host)).setup();
        Activity page = controller.get();
        // The drag layer is found by class; a null result means it is not added yet, so it is
        // polled for.
        assertTrue(waitFor(() -> TestSession.find(page.getWindow().getDecorView(), SingleDragLayout.class, null) != null));
        View drag = TestSession.find(page.getWindow().getDecorView(), SingleDragLayout.class, null);
        assertTrue(drag.findViewById(R.id.smallWindow).isShown());
        float x = drag.getX();
        // A drag of -60 px must move the layer left by 60 px, within 1 px of rounding.
        TestSession.touch(drag, -60, 40);
        assertEquals(x - 60, drag.getX(), 1);
        // 拖到左边后点小窗：PPT 进小窗，小窗变横，仍贴着左边
        TestSession.touch(drag, -2000, 0);
        TestSession.touch(drag, 0, 0);
        TestSession.settle();
        assertTrue(drag.getWidth() > drag.getHeight());
        assertEquals(0, drag.getX(), 1);

        // Tapping close must start the blue-collar live list page from this room.
        TestSession.touch(page.findViewById(R.id.iv_close), 0, 0);
        assertEquals(BlueCollarLiveRoomActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().destroy();
    }

    /**
     * 横屏看蓝领直播间时按返回：先回到竖屏，页面不关
     */
    @Test
    public void blueCollarAudienceBackInLandscapeTurnsToPortrait() throws Exception {
        loginGeek();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA);
        LActivity host = Robolectric.buildActivity(LActivity.class).setup().get();
        passDebounce();
        LiveRouter.openBlueCollarAudience(host, "blue1");
        Intent intent = nextStarted(host);
        // Qualifiers change before the page is built, so it is created in landscape.
        RuntimeEnvironment.setQualifiers("+land");
        ActivityController<com.mitera.bradelia.live.bluecollar.audience.activity.AudienceActivity> controller =
                Robolectric.buildActivity(com.mitera.bradelia.live.bluecollar.audience.activity.AudienceActivity.class, intent).setup();
        Activity page = controller.get();
        assertTrue(showsText(page.getWindow().getDecorView(), "王经理"));
        page.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isFinishing());
        // Back only requests sensor portrait; the page itself stays open.
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, page.getRequestedOrientation());
        controller.pause().stop().destroy();
    }

    /** 直播间礼物、点赞与 offer 特效的动画（各房间的特效配置给出的文件）都能加载 */
    @Test
    public void liveEffectAnimationsLoad() {
        // Each of the five paths comes from an effect config, so a wrong path in any config fails
        // here.
        for (String path : new String[]{LiveEventState.offer().animationPath, LiveEventState.specialGift().animationPath,
                LottieConfig.createGoodConfig().lottieFile, LottieConfig.createSportsCarConfig().lottieFile,
                com.mitera.bradelia.live.geek.audience.mvp.event.LottieConfig.createOffer().jsonPath}) {
            // fromAssetSync gives a result whose value is null when the asset cannot be loaded;
            // the path itself is the failure message.
            assertNotNull(path, LottieCompositionFactory.fromAssetSync(RuntimeEnvironment.getApplication(), path).getValue());
        }
    }

    /**
     * 牛人看直播：页签的标题与评论页的“欢迎你进入直播间”显示着，没有别的视图盖在上面
     */
    @Test
    public void audienceRoomTabTitlesAndWelcomeAreNotCovered() throws Exception {
        loginGeek();
        LActivity host = Robolectric.buildActivity(LActivity.class).setup().get();
        passDebounce();
        LiveRouter.openAudience(host, "live1", 3);
        ActivityController<AudienceActivity> controller = Robolectric.buildActivity(AudienceActivity.class, nextStarted(host)).setup();
        AudienceActivity page = controller.get();
        View root = page.getWindow().getDecorView();
        assertTrue(showsText(root, "示例科技"));
        // The comment tab is selected first, so the welcome line is on the visible page.
        page.findViewById(LiveResources.IdRes.tv_comment_title).performClick();
        assertTrue(showsText(root, "欢迎你进入直播间"));
        // The four tab titles and the enter-room view must each be shown and not overlapped by any
        // view drawn after them.
        for (int id : new int[]{LiveResources.IdRes.tv_comment_title, LiveResources.IdRes.tv_position_title,
                LiveResources.IdRes.tv_question_answer_title, LiveResources.IdRes.tv_announcement_title, LiveResources.IdRes.tv_enter_room}) {
            View text = page.findViewById(id);
            assertTrue(text.isShown());
            assertNull(coveredBy(root, text));
        }
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** 含这段文字的行所在的列表 */
    private static RecyclerView listOf(View root, String text) {
        // Precondition: the text sits in a row of some RecyclerView. The loop climbs parent links
        // until it reaches one.
        View view = TestSession.findText(root, text);
        while (!(view instanceof RecyclerView)) view = (View) view.getParent();
        return (RecyclerView) view;
    }

    /**
     * 牛人看直播的问答页签：进房时的自动刷新问了问答列表（questionAnswer/paging），行贴着列表顶部，没有刷新头的空隙
     */
    @Test
    public void audienceRoomQaTabAsksItsListAndShowsItWithNoGap() throws Exception {
        loginGeek();
        LActivity host = Robolectric.buildActivity(LActivity.class).setup().get();
        passDebounce();
        LiveRouter.openAudience(host, "live1", 3);
        ActivityController<AudienceActivity> controller = Robolectric.buildActivity(AudienceActivity.class, nextStarted(host)).setup();
        View root = controller.get().getWindow().getDecorView();
        assertTrue(showsText(root, "示例科技"));
        controller.get().findViewById(LiveResources.IdRes.tv_question_answer_title).performClick();
        // The row text is polled because the QA list arrives from questionAnswer/paging after the
        // tab is chosen.
        assertTrue(waitFor(() -> TestSession.findText(root, "实习生可以转正吗？") != null));
        assertEquals("live1", backend.last("zpgeek/app/live/recruit/questionAnswer/paging").params.get("liveRecordId"));
        // A top of 0 means the list sits at the top of its parent, with no refresh-header space
        // above it.
        assertEquals(0, listOf(root, "实习生可以转正吗？").getTop());
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Boss 直播预览的问答页签（问答·2）：两行都在列表里，上面没有刷新头的空隙；手指下拉再问一次列表
     */
    @Test
    public void bossPreviewQaTabShowsBothRowsAndTakesAPull() throws Exception {
        TestSession.saveUser(ROLE.BOSS);
        LActivity host = Robolectric.buildActivity(LActivity.class).setup().get();
        passDebounce();
        LiveRouter.openBossPreview(host, "rec1");
        BossPreviewActivity preview = Robolectric.buildActivity(BossPreviewActivity.class, nextStarted(host)).setup().get();
        View root = preview.getWindow().getDecorView();
        assertTrue(showsText(root, "问答·2"));
        preview.findViewById(LiveResources.IdRes.tv_question_answer_title).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // 页签切换是平滑滚动，画一次让它走完
        root.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(320, 470, android.graphics.Bitmap.Config.ARGB_8888)));
        // Both rows come from the preview's QA answer, and the list must hold exactly two.
        RecyclerView list = listOf(root, "需要经常加班吗？");
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(0, list.getTop());
        // Keeps the request recorded before the pull; a different object from last() afterwards
        // means a new request was recorded.
        BackendStandIn.Recorded asked = backend.last("zpgeek/app/live/recruit/questionAnswer/paging");
        // A 400 px downward drag on the list is the pull.
        TestSession.touch(list, 0, 400);
        TestSession.settle();
        assertTrue(asked != backend.last("zpgeek/app/live/recruit/questionAnswer/paging"));
        // After the refresh, the list must be back at the top of its parent.
        assertEquals(0, list.getTop());
    }

    /**
     * 蓝领视频页没带房间数据打开：点“投递”不崩溃，页面照常开着
     */
    @Test
    public void blueCollarVideoPageWithoutARoomTakesTheDeliverTap() {
        loginGeek();
        // Built with no intent, so the page has no room data at all.
        Activity page = Robolectric.buildActivity(com.mitera.bradelia.live.bluecollar.audience.activity.AudienceVideoActivity.class).setup().get();
        page.findViewById(LiveResources.IdRes.tv_deliver).performClick();
        assertFalse(page.isFinishing());
    }

    /**
     * 保存宣讲会预约：选了两个职位，请求的 applyJobs 用逗号分开两个职位 id
     */
    @Test
    public void reservationSaveSendsEachChosenJob() throws Exception {
        TestSession.saveUser(ROLE.BOSS);
        ReservePreachBean bean = new ReservePreachBean();
        JobInfoBean first = new JobInfoBean();
        first.id = 88;
        JobInfoBean second = new JobInfoBean();
        second.id = 89;
        bean.selectedJobs = new ArrayList<>(java.util.Arrays.asList(first, second));
        // Calls the view model directly, with no page; only selectedJobs is set on the bean.
        new com.mitera.bradelia.live.boss.reservation.viewmodel.ReservePreachViewModel(RuntimeEnvironment.getApplication()).saveRecord(bean);
        assertTrue(waitFor(() -> backend.last("zpboss/app/liveRecruit/save") != null));
        // Ids join in list order with commas: 88 and 89 give "88,89".
        assertEquals("88,89", backend.last("zpboss/app/liveRecruit/save").params.get("applyJobs"));
    }

    /**
     * 直播间的职位分组页视图重建（拆下再装上）后，选一个分组只取一次职位，新列表接上适配器
     */
    @Test
    public void jobListRebuiltViewLoadsAGroupOnceIntoTheNewList() throws Exception {
        loginGeek();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        com.mitera.bradelia.live.geek.audience.viewmodel.AudienceViewModel viewModel =
                com.mitera.bradelia.live.geek.audience.viewmodel.AudienceViewModel.getInstance(host);
        // The record detail is set before the fragment is added, so the fragment finds it on
        // creation.
        viewModel.liveRecordData.setValue(new com.mitera.bradelia.live.geek.audience.mvp.event.RecruitDetailEvent(
                new com.mitera.bradelia.live.net.response.GeekRecruitDetailResponse(), false));
        com.mitera.bradelia.live.geek.audience.fragment.JobListFragment fragment =
                com.mitera.bradelia.live.geek.audience.fragment.JobListFragment.newInstance(new android.os.Bundle());
        // commitNow adds the fragment synchronously, so its view exists at the next step.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        com.mitera.bradelia.live.net.bean.JobGroupBean group = new com.mitera.bradelia.live.net.bean.JobGroupBean();
        group.groupId = "grp1";
        // Selects group "grp1" once before the rebuild.
        viewModel.recruitInfoData.setValue(new com.mitera.bradelia.live.geek.audience.mvp.event.JobGroupEvent(group, true));
        TestSession.settle();
        // Detach then attach drops and recreates the fragment's view, while the same instance and
        // view model stay.
        host.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        TestSession.settle();

        // Counted after the rebuild, so only the selection that follows is measured: it must add
        // exactly one request.
        int asked = backend.count("zpgeek/app/live/recruit/group");
        viewModel.recruitInfoData.setValue(new com.mitera.bradelia.live.geek.audience.mvp.event.JobGroupEvent(group, true));
        TestSession.settle();
        assertEquals(asked + 1, backend.count("zpgeek/app/live/recruit/group"));
        // The list in the recreated view must have an adapter.
        assertNotNull(((RecyclerView) fragment.getView().findViewById(LiveResources.IdRes.rv_job_list)).getAdapter());
    }

    /** Boss 经 LiveRouter.openBlueCollarAnchor 打开蓝领主播间 blue9（已给麦克风与相机权限） */
    private static ActivityController<com.mitera.bradelia.live.bluecollar.anchor.activity.AnchorActivity> openBlueCollarAnchor() throws Exception {
        // Boss session and permissions are set before the host is built, and passDebounce runs
        // right before the router call. The returned controller is already set up; callers tear it
        // down.
        TestSession.saveUser(ROLE.BOSS);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA);
        LActivity host = Robolectric.buildActivity(LActivity.class).setup().get();
        passDebounce();
        LiveRouter.openBlueCollarAnchor(host, "blue9");
        Intent intent = nextStarted(host);
        assertEquals(com.mitera.bradelia.live.bluecollar.anchor.activity.AnchorActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(com.mitera.bradelia.live.bluecollar.anchor.activity.AnchorActivity.class, intent).setup();
    }

    /**
     * Window coordinates plus size: a view at (10, 20) that is 100 by 50 gives Rect(10, 20, 110,
     * 70). Rects from different parents compare because all share the window.
     */
    private static android.graphics.Rect bounds(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new android.graphics.Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** 在 target 之后绘制、显示着并与它相交的第一个视图（target 自己的子视图除外） */
    private static View coveredBy(View root, View target) {
        // Builds the drawing order with a stack: children are pushed in reverse, so the first
        // child pops first. This gives a pre-order walk in which each later view draws above
        // earlier ones.
        java.util.List<View> order = new ArrayList<>();
        java.util.ArrayDeque<View> stack = new java.util.ArrayDeque<>(Collections.singleton(root));
        while (!stack.isEmpty()) {
            View view = stack.pop();
            order.add(view);
            // The target's children are never pushed, so its own content cannot count as covering
            // it.
            if (view instanceof ViewGroup && view != target) {
                for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) stack.push(((ViewGroup) view).getChildAt(i));
            }
        }
        // Only views after the target in that order are tested; its ancestors come before it and
        // are skipped.
        for (View view : order.subList(order.indexOf(target) + 1, order.size())) {
            // Returns the first shown view whose window rect meets the target's; invisible views,
            // and views inside a hidden parent, are passed over.
            if (view.isShown() && android.graphics.Rect.intersects(bounds(target), bounds(view))) return view;
        }
        return null;
    }

    /** 视图显示着、有高度，并且整个落在窗口里 */
    private static boolean inWindow(Activity page, int id) {
        // Only the bottom edge is tested against the decor height: a view at y 600 with height 300
        // in a 1000 px window passes, since 900 ≤ 1000.
        View view = page.findViewById(id);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return view.isShown() && view.getHeight() > 0
                && at[1] + view.getHeight() <= page.getWindow().getDecorView().getHeight();
    }

    /** 点开预约单的一项，编辑页打开后把 data 作为其结果带回 */
    private static void editAndReturn(Activity page, int itemId, Class<?> editor, Intent data) {
        // The item click must start exactly the given editor class. The result is then delivered
        // as RESULT_OK without building the editor.
        page.findViewById(itemId).performClick();
        Intent opened = nextStarted(page);
        assertEquals(editor.getName(), opened.getComponent().getClassName());
        shadowOf(page).receiveResult(opened, Activity.RESULT_OK, data);
        // Idles so any work the result posts has run before the caller's next step.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
