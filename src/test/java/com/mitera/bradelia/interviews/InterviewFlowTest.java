/*
 * Robolectric tests of interview pages. Most tests hand a protocol URL to ProtocolHandler on a
 * plain host activity, take the queued start intent through started, build that activity from the
 * intent, and wait until backend data shows or a request is recorded. Activities are built
 * explicitly because, under Robolectric, starting one only queues its intent. waitFor and started
 * both poll by sleeping real time and advancing the paused main looper, so replies made on other
 * threads are delivered. The last test drives a calendar adapter directly without opening a page.
 */
package com.mitera.bradelia.interviews;

import static com.mitera.bradelia.module.TestSession.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.backend.BackendStandIn;
import com.mitera.bradelia.backend.StandInCalls;
import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.interviews.interfaces.InterviewDetailActivity;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.user.ContactManager;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.TestSession;
import com.mitera.bradelia.module.interview.InterviewCreateActivity2;
import com.mitera.bradelia.module.interview.NewMedalActivity;
import com.mitera.bradelia.module.interview.entity.InterviewComplainCardBean;
import com.airbnb.lottie.LottieAnimationView;
import com.mitera.bradelia.module.login.userinfo.LoginHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * 面试：协议打开 Boss 的面试记录与详情（后端替身的面试），牛人接受面试邀请
 */
@RunWith(RobolectricTestRunner.class)
public class InterviewFlowTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        // Started before each test; backend.last reads the requests this instance recorded.
        backend = StandInCalls.start();
    }

    @After
    public void stopBackend() throws InterruptedException {
        StandInCalls.stop(backend);
    }

    /**
     * A condition polled by waitFor; the tests pass lambdas that read views or recorded requests.
     */
    private interface Check {
        boolean ok();
    }

    /**
     * Runs up to 200 rounds of a 50 ms real sleep plus 100 ms of looper time, at most about 10 s
     * real and 20 s looper time. The check runs once more inside the assertion, so a condition
     * still false fails with the message what.
     */
    private static void waitFor(String what, Check check) throws InterruptedException {
        for (int i = 0; i < 200 && !check.ok(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(what, check.ok());
    }

    /** 面试勋章卡片：InterviewComplainCardBean.handler 打开勋章页，动画位加载勋章动画 */
    @Test
    public void medalCardPlaysTheMedalAnimation() throws Exception {
        TestSession.saveUser(ROLE.GEEK);
        // handler is expected to queue a start of NewMedalActivity, which started then picks up.
        InterviewComplainCardBean.handler(new InterviewComplainCardBean(1234L, 0, 77L, "", "面试达人", "完成 3 次面试", 1, "关闭", "", "查看", ""));
        Activity page = Robolectric.buildActivity(NewMedalActivity.class, started(NewMedalActivity.class)).setup().get();
        LottieAnimationView medal = page.findViewById(R.id.lottie_view);
        // A non-null composition means the medal animation finished loading.
        waitFor("medal animation", () -> medal.getComposition() != null);
    }

    /** 应用最近启动的这一类页面 */
    private static Intent started(Class<?> cls) throws InterruptedException {
        // getNextStartedActivity removes each intent it returns, so intents for other classes are
        // discarded while searching. It sleeps and idles only when the queue is empty, and returns
        // null after 100 tries.
        for (int i = 0; i < 100; i++) {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null && cls.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
            if (intent == null) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
        }
        return null;
    }

    @Test
    public void bossOpensInterviewRecordAndDetailFromStandIn() throws Exception {
        TestSession.account(ROLE.BOSS);
        // ProtocolHandler needs a context to start pages from, so a bare Activity serves as the
        // host.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new ProtocolHandler(host, "bosszp://bosszhipin.app/openwith?type=interviewRecord").handle();
        Intent list = started(BossInterviewAllActivity.class);
        assertNotNull("interview record not opened", list);
        BossInterviewAllActivity all = Robolectric.buildActivity(BossInterviewAllActivity.class, list).setup().get();
        waitFor("interview not listed", () -> findText(all.getWindow().getDecorView(), "李明") != null);
        assertNotNull(backend.last("zprelation/interview/boss/history"));

        View name = findText(all.getWindow().getDecorView(), "李明");
        while (!name.hasOnClickListeners()) name = (View) name.getParent();
        name.performClick();
        Intent detail = started(InterviewDetailActivity.class);
        assertNotNull("detail not opened", detail);
        InterviewDetailActivity page = Robolectric.buildActivity(InterviewDetailActivity.class, detail).setup().get();
        waitFor("detail not shown", () -> findText(page.getWindow().getDecorView(), "面试已确认，待面试") != null);
        // The detail request must carry the interviewId "5001" of the clicked record.
        assertEquals("5001", backend.last("zprelation/interview/boss/detail").params.get("interviewId"));
    }

    /** 面试结果页重建（如旋转屏幕）后仍是一对列表：待反馈、已反馈各一份 */
    @Test
    public void interviewResultKeepsOnePairOfListsWhenRecreated() throws Exception {
        TestSession.account(ROLE.BOSS);
        org.robolectric.android.controller.ActivityController<InterviewResultActivity> controller =
                Robolectric.buildActivity(InterviewResultActivity.class).setup();
        // recreate destroys and rebuilds the activity. Fragments restored from saved state plus
        // any the new onCreate adds must total exactly 2 of the two list types, which catches
        // duplicates.
        controller.recreate();
        StandInCalls.await();
        long lists = controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.mitera.bradelia.interviews.fragment.PendingInterviewResultFragment
                        || f instanceof com.mitera.bradelia.interviews.fragment.HandledInterviewResultFragment)
                .count();
        assertEquals(2, lists);
    }

    @Test
    public void seekerAcceptsInvitation() throws Exception {
        TestSession.account(ROLE.GEEK);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // interviewid 5002 selects the invitation; the accept request below must carry it.
        new ProtocolHandler(host, "bosszp://bosszhipin.app/openwith?type=interviewresult&interviewid=5002&from=1").handle();
        Intent detail = started(InterviewDetailActivity.class);
        assertNotNull("invitation not opened", detail);
        InterviewDetailActivity page = Robolectric.buildActivity(InterviewDetailActivity.class, detail).setup().get();
        waitFor("invitation not shown", () -> findText(page.getWindow().getDecorView(), "张经理邀请你面试") != null);
        View accept = page.findViewById(R.id.btn_positive);
        // The accept button's container must be visible, not just the button.
        assertEquals(View.VISIBLE, ((View) accept.getParent()).getVisibility());
        accept.performClick();
        waitFor("accept not sent", () -> backend.last("zprelation/interview/geek/operate") != null);
        BackendStandIn.Recorded sent = backend.last("zprelation/interview/geek/operate");
        assertEquals("5002", sent.params.get("interviewId"));
        // status "1" is the value sent for accepting.
        assertEquals("1", sent.params.get("status"));
    }

    @Test
    public void bossInvitesSeekerToInterview() throws Exception {
        TestSession.account(ROLE.BOSS);
        // 登录后取 Boss 的职位（邀请面试要选职位）
        final boolean[] done = new boolean[1];
        LoginHelper helper = new LoginHelper();
        helper.setCallback(new LoginHelper.LoginCallback() {
            @Override
            public void onResult(boolean success, String errorMessage) {
            }

            @Override
            public void onFinish() {
                // onFinish sets the flag whatever onResult reported, so the wait ends on both
                // success and failure.
                done[0] = true;
            }
        });
        // Starts loading the signed-in user's info, which includes the Boss's jobs the invite page
        // picks from.
        helper.builder();
        waitFor("user info", () -> done[0]);
        // Saves contact 9001 for the BOSS role with job 701, so the invite page can resolve the
        // friendId from the URL and preselect that job.
        ContactBean geek = new ContactBean();
        geek.friendId = 9001L;
        geek.friendName = "李明";
        geek.jobId = 701L;
        geek.jobIntentId = 501L;
        ContactManager.getInstance().insertContact(geek, ROLE.BOSS.get());

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A fixed epoch-millisecond value passed in the URL; the invite must send it back
        // unchanged as appointmentTime.
        long time = 1800000000000L;
        new ProtocolHandler(host, "bosszp://bosszhipin.app/openwith?type=bossInviteInterview&friendId=9001&friendSource=0&appointmentTime=" + time).handle();
        Intent create = started(InterviewCreateActivity2.class);
        assertNotNull("invite screen not opened", create);
        InterviewCreateActivity2 invite = Robolectric.buildActivity(InterviewCreateActivity2.class, create).setup().get();
        // Waits until the contact's job is shown as chosen; submitting earlier could send no
        // jobId.
        waitFor("job not chosen", () -> findText(invite.getWindow().getDecorView(), "Android 工程师") != null);
        invite.findViewById(R.id.tv_submit).performClick();
        waitFor("invite not sent", () -> backend.last("zprelation/interview/boss/invite") != null);
        BackendStandIn.Recorded sent = backend.last("zprelation/interview/boss/invite");
        assertEquals("9001", sent.params.get("geekId"));
        assertEquals("701", sent.params.get("jobId"));
        assertEquals(String.valueOf(time), sent.params.get("appointmentTime"));
    }

    /** 邀请面试时先选日子（今天以后）：时间从 08:00 起每半小时一档，没选过时间就停在 10:00，确认后邀请带这个时间 */
    @Test
    public void inviteTimePickerStartsAtEightAndDefaultsToTen() throws Exception {
        TestSession.account(ROLE.BOSS);
        final boolean[] done = new boolean[1];
        LoginHelper helper = new LoginHelper();
        helper.setCallback(new LoginHelper.LoginCallback() {
            @Override
            public void onResult(boolean success, String errorMessage) {
            }

            @Override
            public void onFinish() {
                done[0] = true;
            }
        });
        helper.builder();
        waitFor("user info", () -> done[0]);
        ContactBean geek = new ContactBean();
        geek.friendId = 9001L;
        geek.friendName = "李明";
        geek.jobId = 701L;
        ContactManager.getInstance().insertContact(geek, ROLE.BOSS.get());

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // No appointmentTime in the URL, so the time has to be picked in the dialogs below.
        new ProtocolHandler(host, "bosszp://bosszhipin.app/openwith?type=bossInviteInterview&friendId=9001&friendSource=0").handle();
        InterviewCreateActivity2 invite = Robolectric.buildActivity(InterviewCreateActivity2.class, started(InterviewCreateActivity2.class)).setup().get();
        waitFor("job not chosen", () -> findText(invite.getWindow().getDecorView(), "Android 工程师") != null);
        invite.findViewById(R.id.ll_date).performClick();
        android.app.DatePickerDialog date = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Picks 12 March 2030 and confirms; idle then lets the time dialog open.
        date.updateDate(2030, java.util.Calendar.MARCH, 12);
        date.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirms the time dialog without touching it, so the default time is kept.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        invite.findViewById(R.id.tv_submit).performClick();
        waitFor("invite not sent", () -> backend.last("zprelation/interview/boss/invite") != null);
        // Builds the expected value in the default time zone: clear zeroes every field, including
        // seconds and milliseconds, then 2030-03-12 10:00 is set, and its millis must equal the
        // sent appointmentTime.
        java.util.Calendar ten = java.util.Calendar.getInstance();
        ten.clear();
        ten.set(2030, java.util.Calendar.MARCH, 12, 10, 0);
        assertEquals(String.valueOf(ten.getTimeInMillis()), backend.last("zprelation/interview/boss/invite").params.get("appointmentTime"));
    }

    /** 牛人的面试记录（协议 interviewRecord）：按日期分组列出，点一场面试打开它的详情 */
    @Test
    public void seekerInterviewRecordListsInterviewsByDay() throws Exception {
        TestSession.account(ROLE.GEEK);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new ProtocolHandler(host, "bosszp://bosszhipin.app/openwith?type=interviewRecord").handle();
        Intent list = started(GeekInterviewAllActivity.class);
        assertNotNull("interview record not opened", list);
        GeekInterviewAllActivity all = Robolectric.buildActivity(GeekInterviewAllActivity.class, list).setup().get();
        waitFor("interview not listed", () -> findText(all.getWindow().getDecorView(), "云帆网络") != null);
        assertNotNull(findText(all.getWindow().getDecorView(), "星海科技"));
        // The first list request asks for page "1".
        assertEquals("1", backend.last("zprelation/interview/geek/list/v3").params.get("page"));

        View name = findText(all.getWindow().getDecorView(), "星海科技");
        while (!name.hasOnClickListeners()) name = (View) name.getParent();
        name.performClick();
        Intent detail = started(InterviewDetailActivity.class);
        assertNotNull("detail not opened", detail);
        // Reads the interview id 5101 straight from the Serializable params extra of the queued
        // intent, without building the detail page.
        assertEquals(5101, ((com.mitera.bradelia.module.interview.entity.InterviewParams)
                detail.getSerializableExtra(InterviewDetailActivity.EXTRA_PARAMS)).interviewId);
    }

    /** 面试日程（协议 interviewlist）：牛人的近期面试，末行去看全部面试记录 */
    @Test
    public void interviewScheduleListsUpcomingInterviews() throws Exception {
        TestSession.account(ROLE.GEEK);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // interviewlist with status=0 opens the schedule page.
        new ProtocolHandler(host, "bosszp://bosszhipin.app/openwith?type=interviewlist&status=0").handle();
        Intent open = started(InterviewArrangeActivity.class);
        assertNotNull("schedule not opened", open);
        InterviewArrangeActivity arrange = Robolectric.buildActivity(InterviewArrangeActivity.class, open).setup().get();
        waitFor("interview not scheduled", () -> findText(arrange.getWindow().getDecorView(), "晨光传媒") != null);
        assertNotNull(backend.last("zprelation/interview/geek/schedule"));
        // Finds the history row by its string resource, then climbs to the clickable ancestor.
        View history = findText(arrange.getWindow().getDecorView(), arrange.getString(R.string.interview_arrange_history));
        while (!history.hasOnClickListeners()) history = (View) history.getParent();
        history.performClick();
        // started consumes the queued intent, so this only checks the records page was launched.
        assertNotNull(started(GeekInterviewAllActivity.class));
    }

    /** 投诉爽约（协议 geekComplainList）：列出可投诉的面试，填写后提交这场面试的投诉 */
    @Test
    public void seekerComplainsAboutBrokenAppointment() throws Exception {
        TestSession.account(ROLE.GEEK);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new ProtocolHandler(host, "bosszp://bosszhipin.app/openwith?type=geekComplainList").handle();
        Intent open = started(GeekInterviewBreakAppointmentActivity.class);
        assertNotNull("complaint list not opened", open);
        GeekInterviewBreakAppointmentActivity page = Robolectric.buildActivity(GeekInterviewBreakAppointmentActivity.class, open).setup().get();
        waitFor("interview not listed", () -> findText(page.getWindow().getDecorView(), "远山科技") != null);
        // findViewById returns the first matching view, so this clicks the action of the first
        // listed interview.
        page.findViewById(R.id.tv_action).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_input)).setText("到了公司没有人面试");
        // Submitting the dialog sends the complaint with that interview's id "5301" and the typed
        // text.
        dialog.findViewById(R.id.btn_positive).performClick();
        waitFor("complaint not sent", () -> backend.last("zprelation/interview/geek/complain") != null);
        BackendStandIn.Recorded sent = backend.last("zprelation/interview/geek/complain");
        assertEquals("5301", sent.params.get("interviewId"));
        assertEquals("到了公司没有人面试", sent.params.get("content"));
    }

    /** 同事分享的面试邀约（协议 openInterviewShareDetail）：显示面试人与时间地点，Boss 接受这场面试 */
    @Test
    public void bossAcceptsSharedInvitation() throws Exception {
        TestSession.account(ROLE.BOSS);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // interviewType 2 from the URL must come back unchanged in the accept request.
        new ProtocolHandler(host, "bosszp://bosszhipin.app/openwith?type=openInterviewShareDetail&interviewId=5001&interviewType=2").handle();
        Intent open = started(InterviewInvitationDetailActivity.class);
        assertNotNull("invitation not opened", open);
        InterviewInvitationDetailActivity page = Robolectric.buildActivity(InterviewInvitationDetailActivity.class, open).setup().get();
        waitFor("invitation not shown", () -> findText(page.getWindow().getDecorView(), "李明发出的面试邀请") != null);
        assertEquals("5001", backend.last("zprelation/interview/boss/detail").params.get("interviewId"));
        page.findViewById(R.id.btn_accept).performClick();
        waitFor("accept not sent", () -> backend.last("zprelation/interview/boss/share/accept") != null);
        BackendStandIn.Recorded sent = backend.last("zprelation/interview/boss/share/accept");
        assertEquals("5001", sent.params.get("interviewId"));
        assertEquals("2", sent.params.get("interviewType"));
    }

    /** 面试日历：一格先显示了不可约的日子，再显示选中的日子时，日期标签显示选中的“月日” */
    @Test
    public void calendarCellShowsSelectedDateAfterAnUnavailableDay() {
        // Only needs a context for the adapter; no protocol or backend is used.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        com.mitera.bradelia.module.interview.entity.InterviewCalendarItemBean closed = new com.mitera.bradelia.module.interview.entity.InterviewCalendarItemBean();
        closed.month = 3;
        closed.date = 7;
        com.mitera.bradelia.module.interview.entity.InterviewCalendarItemBean open = new com.mitera.bradelia.module.interview.entity.InterviewCalendarItemBean();
        open.month = 3;
        open.date = 8;
        open.isAppointmentAvailable = true;
        com.mitera.bradelia.module.interview.adapter.HunterCalenderViewAdapter calendar =
                new com.mitera.bradelia.module.interview.adapter.HunterCalenderViewAdapter(host, java.util.Arrays.asList(closed, open), null);
        calendar.setSelectedDate(open);
        // Going through the RecyclerView.Adapter type gives access to createViewHolder and
        // bindViewHolder, which run the adapter's own create and bind code.
        androidx.recyclerview.widget.RecyclerView.Adapter adapter = calendar;
        // A FrameLayout serves as the parent for inflation; view type 0 is used for both
        // positions.
        androidx.recyclerview.widget.RecyclerView.ViewHolder cell = adapter.createViewHolder(new android.widget.FrameLayout(host), 0);
        // Binds one holder first to the unavailable day at position 0, then to the selected day at
        // position 1, as a recycled cell would be.
        adapter.bindViewHolder(cell, 0);
        adapter.bindViewHolder(cell, 1);
        TextView tag = cell.itemView.findViewById(R.id.tv_date_tag);
        assertEquals(View.VISIBLE, tag.getVisibility());
        // The tag shows month 3 and date 8 of the selected item as "3月8日".
        assertEquals("3月8日", tag.getText().toString());
    }
}
