/*
 * Drives the live-list and preach-reservation pages under Robolectric. Each test logs in a role
 * through login and opens a page from a protocol URL or LiveRouter. It then builds that Activity
 * from the Intent that nextStarted took off the host, and checks shown text, recorded backend
 * requests or the result handed back. Work posted to the main looper runs only when the tests idle
 * it, so waitFor, nextStarted and editFromReservation each drain the looper before asserting. A
 * row click that goes through LiveRouter is preceded by passDebounce.
 */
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
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnobex.kernel.Account;
import com.belnobex.kernel.Kernel;
import com.mitera.bradelia.backend.BackendStandIn;
import com.mitera.bradelia.backend.StandInCalls;
import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.live.boss.live.activity.BossPreviewActivity;
import com.mitera.bradelia.live.boss.reservation.activity.ChooseAdminActivity;
import com.mitera.bradelia.live.boss.reservation.activity.ChoosePositionActivity;
import com.mitera.bradelia.live.boss.reservation.activity.EditEmailActivity;
import com.mitera.bradelia.live.boss.reservation.activity.EditSpeakerActivity;
import com.mitera.bradelia.live.boss.reservation.activity.EditTitleActivity;
import com.mitera.bradelia.live.boss.reservation.activity.OnlinePreachActivity;
import com.mitera.bradelia.live.boss.reservation.activity.PptAnnTipsActivity;
import com.mitera.bradelia.live.boss.reservation.activity.ReservePreachActivity;
import com.mitera.bradelia.live.boss.reservation.activity.ReserveResultVerifyFailedActivity;
import com.mitera.bradelia.live.export.LiveRouter;
import com.mitera.bradelia.live.export.bean.AccountBean;
import com.mitera.bradelia.live.geek.audience.activity.AudienceActivity;
import com.mitera.bradelia.live.geek.livelist.activity.CampusRecruitLiveRoomActivity2;
import com.mitera.bradelia.live.net.bean.JobInfoBean;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.login.entity.BossInfoBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MEditText;
import com.zalsara.lbase.activity.LActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 直播列表与宣讲会预约：LiveRouter 打开、路由表登记的页面（牛人的直播列表、Boss 的宣讲会列表与预约的各编辑页）
 */
@RunWith(RobolectricTestRunner.class)
public class LivePreachPagesTest {

    /**
     * Each test gets a freshly started backend from startBackend, which stopBackend shuts down
     * afterwards; assertions read the requests it recorded through last.
     */
    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        backend = StandInCalls.start();
    }

    @After
    public void stopBackend() throws InterruptedException {
        StandInCalls.stop(backend);
    }

    /**
     * Sets the same uid and role in both UserManager and Kernel, then saves a UserBean named
     * Tester; the speaker test later expects that name prefilled.
     */
    private static void login(ROLE role, long uid, List<JobBean> jobs) {
        UserManager.setUid(uid);
        UserManager.setToken("tok");
        Kernel.getInstance().login(new Account(uid, role.get(), "tok", "wt", "sk"));
        UserManager.setUserRole(role);
        UserBean user = new UserBean();
        user.id = uid;
        user.role = role;
        user.name = "Tester";
        // A null jobs list leaves bossInfo unset. A non-null one becomes the boss's job list,
        // which the position chooser shows.
        if (jobs != null) {
            user.bossInfo = new BossInfoBean();
            user.bossInfo.jobList = jobs;
        }
        UserManager.saveLoginUser(user);
    }

    /** 等主线程与后端往来，直到条件成立（最多约12秒） */
    private static boolean waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Each of the 60 rounds sleeps 50 ms of real time so backend replies can arrive, then
        // advances the main looper by 250 ms so callbacks they posted run.
        for (int i = 0; i < 60; i++) {
            if (condition.getAsBoolean()) return true;
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        // One more check after the last round, so a condition that became true during the final
        // idle is still reported.
        return condition.getAsBoolean();
    }

    private static boolean findText(View view, String text) {
        // Only an exact full-text match counts, not a substring; contentEquals compares against
        // any CharSequence, so styled text matches too.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        // Depth-first over the whole tree, returning at the first match.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (findText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static boolean showsText(Activity page, String text) throws InterruptedException {
        // The decor view is re-read on every poll, so rows inflated after the data arrives are
        // found.
        return waitFor(() -> findText(page.getWindow().getDecorView(), text));
    }

    /** 由路由打开的下一个页面（断言它的类）的 Intent */
    private static Intent nextStarted(Activity host, Class<?> page) {
        // Idle first so start calls posted to the main looper have happened.
        // getNextStartedActivity removes the Intent from the queue, so each call consumes one
        // start.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** LiveRouter 的防连点记着上一次打开的时刻（静态，跨测试保留）：清掉它，再走过 800 毫秒的间隔 */
    private static void passDebounce() throws Exception {
        // Reflection reaches the private static field. Setting it to 0 makes the last open look
        // long past.
        java.lang.reflect.Field last = LiveRouter.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        // Also advances the main looper clock by 1 s, beyond the 800 ms interval.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // A RecyclerView creates view holders only during layout, so this exact 320 × 470 measure
        // and layout binds the visible rows; a position outside that area still yields null.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 470);
        return list.findViewHolderForAdapterPosition(position);
    }

    /**
     * 牛人的直播列表：协议 liveRecruitList 打开含已结束场次的列表（列表类型 1），点一行进入那场的直播间
     */
    @Test
    public void seekerLiveListOpensFromItsProtocolActionAndARowOpensTheRoom() throws Exception {
        // GEEK role with no job list.
        login(ROLE.GEEK, 5678L, null);
        LActivity host = Robolectric.buildActivity(LActivity.class).setup().get();
        // The same liveRecruitList action is used in the boss test below, but there it starts
        // OnlinePreachActivity; the page depends on the role set by login.
        new ProtocolHandler(host, "bosszp://bosszhipin.app/openwith?type=liveRecruitList").handle();
        CampusRecruitLiveRoomActivity2 page = Robolectric.buildActivity(CampusRecruitLiveRoomActivity2.class,
                nextStarted(host, CampusRecruitLiveRoomActivity2.class)).setup().get();
        // Waits until the room list has loaded from the backend; a '回放' label shows that ended
        // sessions are included.
        assertTrue(showsText(page, "秋季校园招聘直播"));
        assertTrue(findText(page.getWindow().getDecorView(), "回放"));
        // The list request carries type 1, the list type that includes ended sessions.
        assertEquals("1", backend.last("zpboss/app/liveRecruit/roomList").params.get("type"));

        // The row click goes through LiveRouter's debounce, so the debounce is cleared first to
        // keep the click from being swallowed.
        passDebounce();
        row(page.findViewById(LiveResources.IdRes.rv_list), 0).itemView.performClick();
        // Row 0 is the record live1, passed to the audience room under live_record_id.
        assertEquals("live1", nextStarted(page, AudienceActivity.class).getStringExtra("live_record_id"));
    }

    /**
     * Boss 的宣讲会列表：协议 liveRecruitList 打开，记录带审核状态；通过的一场进入预览，未通过的一场查审核状态后打开
     * 未通过结果页，底部按钮去预约
     */
    @Test
    public void bossPreachListOpensFromItsProtocolActionAndLeadsToThePreviewAuditAndReservation() throws Exception {
        login(ROLE.BOSS, 1234L, null);
        LActivity host = Robolectric.buildActivity(LActivity.class).setup().get();
        new ProtocolHandler(host, "bosszp://bosszhipin.app/openwith?type=liveRecruitList").handle();
        OnlinePreachActivity page = Robolectric.buildActivity(OnlinePreachActivity.class,
                nextStarted(host, OnlinePreachActivity.class)).setup().get();
        // Both a session title and an audit status label appear once the records load.
        assertTrue(showsText(page, "研发岗位宣讲会"));
        assertTrue(findText(page.getWindow().getDecorView(), "未通过"));
        RecyclerView list = page.findViewById(LiveResources.IdRes.recruitRecycler);

        passDebounce();
        // Row 1 is the approved session and opens the preview at once with its record id.
        row(list, 1).itemView.performClick();
        assertEquals("rec1", nextStarted(page, BossPreviewActivity.class).getStringExtra("live_record_id"));

        // Row 0 is the rejected one. Nothing opens at once: the page first requests the audit
        // status of rec7 and starts the result page when the reply arrives. For that reason
        // waitFor only peeks, without consuming the Intent.
        row(list, 0).itemView.performClick();
        assertTrue(waitFor(() -> shadowOf(page).peekNextStartedActivity() != null));
        assertEquals("rec7", backend.last("zpboss/app/liveRecruit/records").params.get("lid"));
        // Now consumes that Intent and checks it is the verify-failed result page.
        nextStarted(page, ReserveResultVerifyFailedActivity.class);

        // The reserve_preach button found on the list page opens the reservation form.
        page.findViewById(LiveResources.IdRes.reserve_preach).performClick();
        nextStarted(page, ReservePreachActivity.class);
    }

    /** 预约页点开一项，编辑页由路由打开，页面建好后交给 edit 编辑并保存，其结果回到预约页 */
    private static <T extends Activity> ReservePreachActivity editFromReservation(ReservePreachActivity form, int item, Class<T> editor,
                                                                                java.util.function.Consumer<T> edit) {
        // Clicks a form row, expects the given editor to open, builds the editor from that Intent
        // and runs edit on it.
        form.findViewById(item).performClick();
        Intent opened = nextStarted(form, editor);
        T page = Robolectric.buildActivity(editor, opened).setup().get();
        edit.accept(page);
        // Idle so the finish posted by a save has run. The editor must be finishing, or the test
        // fails.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        // The editor's result code and data are delivered back to the form for the same Intent,
        // which is what updates the form's text.
        shadowOf(form).receiveResult(opened, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        return form;
    }

    private static ReservePreachActivity openReservation() {
        // A fresh host each time, so its started-Intent queue holds only this start. The 100 is
        // passed to LiveRouter as is.
        LActivity host = Robolectric.buildActivity(LActivity.class).setup().get();
        LiveRouter.openReservePreach(host, 100);
        return Robolectric.buildActivity(ReservePreachActivity.class, nextStarted(host, ReservePreachActivity.class)).setup().get();
    }

    /**
     * Clicks the action button of the page's AppTitleView; each editor in these tests saves
     * through it.
     */
    private static void save(Activity page) {
        ((AppTitleView) page.findViewById(LiveResources.IdRes.appTitleView)).getTvBtnAction().performClick();
    }

    /** 宣讲标题：空标题只标出错误不关闭；填好保存后预约页显示新标题；标题栏的返回把改过的表单存为草稿 */
    @Test
    public void reservationTitleIsEditedAndReturnedToTheForm() {
        login(ROLE.BOSS, 1234L, null);
        // The first save with an empty title must leave the editor open, with only the error
        // marked. After the inputSchoolName field is filled, the second save finishes it.
        ReservePreachActivity form = editFromReservation(openReservation(), LiveResources.id.cl_live_title, EditTitleActivity.class, page -> {
            save(page);
            assertFalse(page.isFinishing());
            ((MEditText) page.findViewById(LiveResources.IdRes.inputSchoolName)).setText("春季校园宣讲会");
            save(page);
        });
        // The form's titleDesc now shows the returned title.
        assertEquals("春季校园宣讲会", ((TextView) form.findViewById(LiveResources.id.titleDesc)).getText().toString());
        ((AppTitleView) form.findViewById(LiveResources.IdRes.appTitleView)).getIvBack().performClick();
        // The title bar's back arrow closes the form, and the edited title has been stored as the
        // ReservationCache draft.
        assertTrue(form.isFinishing());
        assertEquals("春季校园宣讲会", com.mitera.bradelia.live.boss.reservation.cache.ReservationCache.getDraft().title);
    }

    /** 宣讲人：带入登录者的姓名，改了职务保存后预约页显示“姓名 · 职务” */
    @Test
    public void reservationSpeakerIsEditedAndReturnedToTheForm() {
        login(ROLE.BOSS, 1234L, null);
        ReservePreachActivity form = editFromReservation(openReservation(), LiveResources.id.cl_speaker, EditSpeakerActivity.class, page -> {
            // The speaker name is prefilled from the saved login user, Tester.
            assertEquals("Tester", ((MEditText) page.findViewById(LiveResources.IdRes.speakerName)).getTextContent());
            ((MEditText) page.findViewById(LiveResources.IdRes.speakerDuty)).setText("校招负责人");
            save(page);
        });
        // The form joins name and duty with ' · '.
        assertEquals("Tester · 校招负责人", ((TextView) form.findViewById(LiveResources.id.speakerDesc)).getText().toString());
    }

    /** 可投递职位：列出 Boss 的职位，再勾一个后预约页显示选了两个职位 */
    @Test
    public void reservationPositionsAreChosenFromTheBossJobs() {
        // Jobs 88 and 89 become the boss's job list, which the chooser shows as one CheckBox each.
        List<JobBean> jobs = new ArrayList<>();
        for (long id : new long[]{88, 89}) {
            JobBean job = new JobBean();
            job.id = id;
            job.positionName = id == 88 ? "Java工程师" : "产品经理";
            jobs.add(job);
        }
        login(ROLE.BOSS, 1234L, jobs);
        ReservePreachActivity form = editFromReservation(openReservation(), LiveResources.id.cl_position, ChoosePositionActivity.class, page -> {
            LinearLayout list = page.findViewById(com.mitera.bradelia.live.R.id.positionList);
            // Two check boxes, one per job. Checking both gives the summary '已选择2个职位'.
            assertEquals(2, list.getChildCount());
            ((CheckBox) list.getChildAt(0)).setChecked(true);
            ((CheckBox) list.getChildAt(1)).setChecked(true);
            save(page);
        });
        assertEquals("已选择2个职位", ((TextView) form.findViewById(LiveResources.id.positionDesc)).getText().toString());
    }

    /** PPT与公告说明：预约页的说明链接打开说明页 */
    @Test
    public void pptTipsOpenFromTheReservationLink() {
        login(ROLE.BOSS, 1234L, null);
        ReservePreachActivity form = openReservation();
        form.findViewById(LiveResources.id.openPptAndAnnouncementPage).performClick();
        PptAnnTipsActivity tips = Robolectric.buildActivity(PptAnnTipsActivity.class, nextStarted(form, PptAnnTipsActivity.class)).setup().get();
        // The tips page shows the text of the live_ppt_ann_tips string resource.
        assertTrue(findText(tips.getWindow().getDecorView(), tips.getString(com.mitera.bradelia.live.R.string.live_ppt_ann_tips)));
    }

    /** 选择管理员：已选的主播不在列表里，勾选一位后确定带回这一位 */
    @Test
    public void chooseAdminLeavesOutTheAnchorAndReturnsTheCheckedAccount() throws Exception {
        login(ROLE.BOSS, 1234L, null);
        LActivity host = Robolectric.buildActivity(LActivity.class).setup().get();
        // The anchor carries uid 1234, the logged-in boss. Only one account row appears, and the
        // one returned has uid 5678, so the anchor's account is not among the rows.
        AccountBean anchor = new AccountBean();
        anchor.userId = 1234L;
        LiveRouter.openChooseAdmin(host, anchor, null);
        ChooseAdminActivity page = Robolectric.buildActivity(ChooseAdminActivity.class, nextStarted(host, ChooseAdminActivity.class)).setup().get();
        assertTrue(showsText(page, "lihua@example.com"));
        RecyclerView list = page.findViewById(LiveResources.IdRes.accountList);
        assertEquals(1, list.getAdapter().getItemCount());
        // The multi_position_layout stays GONE on this page.
        assertEquals(View.GONE, page.findViewById(LiveResources.IdRes.multi_position_layout).getVisibility());

        // Clicking row 0 checks that account; confirm then finishes the page with it.
        row(list, 0).itemView.performClick();
        page.findViewById(LiveResources.IdRes.confirm_btn).performClick();
        assertTrue(page.isFinishing());
        // The chosen admins come back as a serializable list under key_admin_list.
        List<?> admins = (List<?>) shadowOf(page).getResultIntent().getSerializableExtra("key_admin_list");
        assertEquals(5678L, ((AccountBean) admins.get(0)).userId);
    }

    /** 接收简历邮箱（路由 /editLiveEmail）：不是邮箱时不带回，改对后带回 */
    @Test
    public void emailEditorRefusesAMalformedAddress() {
        login(ROLE.BOSS, 1234L, null);
        LActivity host = Robolectric.buildActivity(LActivity.class).setup().get();
        // Starts the /editLiveEmail route from host, with key_live_email set to 'hr@', a value
        // without a domain.
        new com.sankuai.waimai.router.b.a_2(host, "/editLiveEmail").a("key_live_email", "hr@").b(5).h();
        EditEmailActivity page = Robolectric.buildActivity(EditEmailActivity.class, nextStarted(host, EditEmailActivity.class)).setup().get();
        // Saving 'hr@' leaves the editor open.
        save(page);
        assertFalse(page.isFinishing());
        ((MEditText) page.findViewById(LiveResources.IdRes.inputSchoolName)).setText("hr@example.com");
        save(page);
        // A complete address is handed back under the same key_live_email extra.
        assertEquals("hr@example.com", shadowOf(page).getResultIntent().getStringExtra("key_live_email"));
    }
}
