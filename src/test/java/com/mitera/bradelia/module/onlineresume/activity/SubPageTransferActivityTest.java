/*
 * Robolectric tests that drive resume-related screens from the first tap to the final request or
 * result. Each test builds activities with Robolectric, types into or taps their views, and then
 * checks one of two things: the activity result, or the requests recorded by the BackendStandIn
 * that StandInCalls.start() returns. Pages hosted by SubPageTransferActivity are reached through
 * the fragment stored under FRAGMENT_TAG. The completion wizard's steps are reached through the
 * primary navigation fragment of its NavHostFragment. Pages load and handle replies on the main
 * looper, so the tests alternate clicks with looper idling, TestSession.settle and
 * TestSession.awaitRequest before asserting. The private helpers at the end hold the shared view
 * searches, taps and waits.
 */
package com.mitera.bradelia.module.onlineresume.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.interact.AnnexResumeNavigator;
import com.mitera.bradelia.module_geek.component.completion.GeekCompletionWizardActivity;
import com.mitera.bradelia.module_geek.component.completion.basicinfo.GeekCompletionBasicInfoNameFragment;
import com.mitera.bradelia.module_geek.component.completion.basicinfo.GeekCompletionBasicInfoSelectIdentityFragment;
import com.mitera.bradelia.module_geek.component.completion.student.education.GeekStudentCompletionEducationDegreeFragment;
import com.mitera.bradelia.module_geek.component.completion.professional.education.GeekProfessionCompletionEducationDegreeFragment;
import com.mitera.bradelia.module_geek.component.completion.professional.expection.GeekProfessionCompletionExpectPositionFragment;
import com.mitera.bradelia.module_geek.component.completion.professional.expection.GeekProfessionCompletionExpectOverviewFragment;
import com.mitera.bradelia.module_geek.component.completion.professional.expection.GeekProfessionCompletionExpectSalaryFragment;
import com.mitera.bradelia.module_geek.component.completion.storage.GeekCompletionStorageBean;
import com.mitera.bradelia.module_geek.storage.GeekTempStorage;
import com.mitera.bradelia.module_geek.component.completion.professional.work.GeekProfessionCompletionWorkCareerFragment;
import com.mitera.bradelia.module_geek.component.completion.professional.work.GeekProfessionCompletionWorkCompanyFragment;
import com.mitera.bradelia.module_geek.component.completion.professional.work.GeekProfessionCompletionWorkEndDateFragment;
import com.mitera.bradelia.module_geek.component.completion.professional.work.GeekProfessionCompletionWorkLabelFragment;
import com.mitera.bradelia.module_geek.component.completion.professional.work.GeekProfessionCompletionWorkStartDateFragment;
import com.mitera.bradelia.module_geek.component.completion.student.education.GeekStudentCompletionEducationMajorFragment;
import com.mitera.bradelia.module_geek.component.completion.student.education.GeekStudentCompletionEducationOverviewFragment;
import com.mitera.bradelia.module_geek.component.completion.student.education.GeekStudentCompletionEducationSchoolFragment;
import com.mitera.bradelia.module_geek.component.completion.student.education.GeekStudentCompletionEducationTimeRangeFragment;
import com.mitera.bradelia.module_geek.component.completion.student.expection.GeekStudentCompletionExpectCityFragment;
import com.mitera.bradelia.module_geek.component.completion.student.expection.GeekStudentCompletionExpectPositionFragment;
import com.mitera.bradelia.module_geek.component.completion.student.expection.GeekStudentCompletionExpectSalaryFragment;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.my.activity.geek.GeekJobIntentManageActivity;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.module.my.activity.geek.resume.AttachmentResumeActivity;
import com.mitera.bradelia.module.resume.MyResumeActivity;
import com.zalsara.lib.file.selecter.FileSelectActivity;
import com.zalsara.lib.file.selecter.FileSelectBuilder;
import com.mitera.bradelia.module.resume.MyResumeEditActivity;
import com.mitera.bradelia.backend.BackendStandIn;
import com.mitera.bradelia.backend.StandInCalls;
import com.mitera.bradelia.module.TestSession;
import com.mitera.bradelia.module.onlineresume.activity.sub.CompanyFragment;
import com.mitera.bradelia.module.onlineresume.activity.sub.EditNameFragment;
import com.mitera.bradelia.module.onlineresume.activity.sub.SchoolFragment;
import com.mitera.bradelia.views.AppTitleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * No fields are kept, so each test builds its own activities and backend and passes state only
 * through locals.
 */
@RunWith(RobolectricTestRunner.class)
public class SubPageTransferActivityTest {

    /**
     * Opens SchoolFragment inside SubPageTransferActivity with a starting school and checks the
     * input is prefilled. It then edits the school and expects the new text back as an OK result
     * while the activity finishes.
     */
    @Test
    public void editedSchoolComesBackAsResult() {
        Intent intent = SubPageTransferActivity.createIntent(RuntimeEnvironment.getApplication(),
                SchoolFragment.class, SchoolFragment.createArguments("北京大学"));
        // setup() runs create, start and resume. Idling the main looper afterwards lets the
        // fragment transaction commit, so findFragmentByTag can return the page.
        SubPageTransferActivity activity = Robolectric.buildActivity(SubPageTransferActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag(SubPageTransferActivity.FRAGMENT_TAG);
        assertNotNull(page);
        // With a null text, find returns the first EditText in depth-first order, which here is
        // the school input.
        EditText input = find(page.getView(), EditText.class, null);
        assertEquals("北京大学", input.getText().toString());

        input.setText("清华大学");
        // The save control is located by its visible label 保存, so changing that label in the
        // layout breaks this lookup.
        find(page.getView(), TextView.class, "保存").performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The edited school travels back under AppConstants.DATA_STRING in the result Intent.
        assertEquals("清华大学", shadowOf(activity).getResultIntent().getStringExtra(AppConstants.DATA_STRING));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tooShortSchoolIsNotSubmitted() {
        // Starts from an empty school and submits the one-character 北. The page must stay open
        // after the click.
        Intent intent = SubPageTransferActivity.createIntent(RuntimeEnvironment.getApplication(),
                SchoolFragment.class, SchoolFragment.createArguments(""));
        SubPageTransferActivity activity = Robolectric.buildActivity(SubPageTransferActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag(SubPageTransferActivity.FRAGMENT_TAG);
        find(page.getView(), EditText.class, null).setText("北");
        find(page.getView(), TextView.class, "保存").performClick();

        assertTrue(!activity.isFinishing());
    }

    /**
     * 在线简历改姓名：输入新名字保存，请求带上名字与来源，结果回给上一页；一个字的名字只提示不提交
     */
    @Test
    public void editedNameIsSubmittedAndReturned() throws Exception {
        // Each test gets its own backend. Requests sent by the pages are recorded there and read
        // back with last or TestSession.awaitRequest.
        BackendStandIn backend = StandInCalls.start();
        try {
            // The name update is sent under the logged-in geek session, so login happens before
            // the page is built.
            TestSession.login(ROLE.GEEK);
            Intent intent = SubPageTransferActivity.createIntent(RuntimeEnvironment.getApplication(),
                    EditNameFragment.class, EditNameFragment.createArguments("张三", 1001));
            SubPageTransferActivity activity = Robolectric.buildActivity(SubPageTransferActivity.class, intent).setup().get();
            ShadowLooper.idleMainLooper();
            Fragment page = activity.getSupportFragmentManager().findFragmentByTag(SubPageTransferActivity.FRAGMENT_TAG);
            EditText input = find(page.getView(), EditText.class, null);
            assertEquals("张三", input.getText().toString());

            input.setText("李");
            find(page.getView(), TextView.class, "保存").performClick();
            // A one-character name is rejected on the page itself: the name_minue_toast string is
            // shown and no baseinfo/update request is recorded.
            assertEquals(activity.getString(com.mitera.bradelia.R.string.name_minue_toast), ShadowToast.getTextOfLatestToast());
            assertNull(backend.last("zpgeek/app/geek/baseinfo/update"));

            input.setText("李四");
            find(page.getView(), TextView.class, "保存").performClick();
            // Waits until a baseinfo/update request is recorded and returns it. Its params hold
            // string values, so the expected from value is the text "4".
            BackendStandIn.Recorded sent = TestSession.awaitRequest(backend, "zpgeek/app/geek/baseinfo/update");
            assertNotNull(sent);
            assertEquals("李四", sent.params.get("name"));
            assertEquals("4", sent.params.get("from"));
            // settle runs pending work before the result is read, so the page has dealt with the
            // update before RESULT_OK is checked.
            TestSession.settle();
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            assertEquals("李四", shadowOf(activity).getResultIntent().getStringExtra(AppConstants.DATA_STRING));
        } finally {
            // Stopping in finally releases the backend even when an assertion above fails.
            StandInCalls.stop(backend);
        }
    }

    /**
     * 完善信息向导（选身份后 AnnexResumeNavigator.start 打开）：输入姓名、选性别和出生年月，再选身份与求职状态，每步的请求带上所填内容
     */
    @Test
    public void completionWizardNameStepSendsTheTypedName() throws Exception {
        BackendStandIn backend = StandInCalls.start();
        try {
            TestSession.login(ROLE.GEEK);
            // 启动时 CommonInitTask 载入的基础数据（学历）
            com.mitera.bradelia.common.BaseDataManager.getInstance().loadAllData();
            com.mitera.bradelia.common.BaseDataManager.getInstance().initBaseData();
            // A bare Activity serves as the launcher. AnnexResumeNavigator.start records the
            // started Intent on its shadow, and the wizard is built from that Intent.
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            AnnexResumeNavigator.start(from);
            Intent intent = shadowOf(from).getNextStartedActivity();
            GeekCompletionWizardActivity wizard = Robolectric.buildActivity(GeekCompletionWizardActivity.class, intent).setup().get();
            ShadowLooper.idleMainLooper();
            // The wizard's steps live as child fragments of this NavHostFragment. The primary
            // navigation fragment is the step currently on screen.
            NavHostFragment navHost = (NavHostFragment) wizard.getSupportFragmentManager().findFragmentById(com.mitera.bradelia.R.id.navi_registration_host);
            Fragment step = navHost.getChildFragmentManager().getPrimaryNavigationFragment();
            assertTrue(step instanceof GeekCompletionBasicInfoNameFragment);
            // 列表首次刷新延后 300ms
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            View root = step.getView();
            // 没填姓名时下一步不可点
            assertFalse(root.findViewById(com.mitera.bradelia.R.id.btn_jump).isEnabled());
            // btn_confirm accepts the typed name. The gender question follows only after the idle
            // lets the page update.
            find(root, EditText.class, null).setText("王小明");
            root.findViewById(com.mitera.bradelia.R.id.btn_confirm).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            // 新草稿没选性别：性别题出现，出生年月题要等选了性别
            assertNull(root.findViewById(com.mitera.bradelia.R.id.np_year));
            // Choosing 男 is what makes the later request carry gender "1".
            find(root, TextView.class, "男").performClick();
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            // 不动滚轮，下一步就按滚轮显示的出生年月可点
            assertTrue(root.findViewById(com.mitera.bradelia.R.id.btn_jump).isEnabled());
            // 出生年月滚轮停下时的回调
            ((GeekCompletionBasicInfoNameFragment) step).onWheelChanged(1995, 6);
            root.findViewById(com.mitera.bradelia.R.id.btn_jump).performClick();

            // The first step's data goes to baseinfo/add. Later basic-info changes in this test
            // use baseinfo/update instead.
            BackendStandIn.Recorded sent = TestSession.awaitRequest(backend, "zpgeek/app/geek/baseinfo/add");
            assertNotNull(sent);
            assertEquals("王小明", sent.params.get("name"));
            assertEquals("1", sent.params.get("gender"));
            assertEquals("19950601", sent.params.get("birthday"));

            // 第二步：选身份（在校生）与求职状态，请求带上所选，随后进入学历一步
            TestSession.settle();
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            // The step is fetched again after each navigation because the primary navigation
            // fragment changes. The old reference would still point at the finished step.
            step = navHost.getChildFragmentManager().getPrimaryNavigationFragment();
            assertTrue(step instanceof GeekCompletionBasicInfoSelectIdentityFragment);
            root = step.getView();
            // Identity and job-seeking status are chosen by their labels. For these two choices
            // the test expects freshGraduate "3" and applyStatus "2".
            find(root, TextView.class, "我是在校生").performClick();
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            find(root, TextView.class, "在校-考虑机会").performClick();
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            root.findViewById(com.mitera.bradelia.R.id.btn_jump).performClick();
            sent = TestSession.awaitRequest(backend, "zpgeek/app/geek/baseinfo/update");
            assertNotNull(sent);
            assertEquals("3", sent.params.get("freshGraduate"));
            assertEquals("2", sent.params.get("applyStatus"));
            TestSession.settle();
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            step = navHost.getChildFragmentManager().getPrimaryNavigationFragment();
            assertTrue(step instanceof GeekStudentCompletionEducationDegreeFragment);
            // 全日制 only appears after 本科 is tapped, so the second showsText proves the follow-up
            // question opened.
            assertTrue(TestSession.showsText(step.getView(), "本科"));
            // 本科还要选学历类型
            find(step.getView(), TextView.class, "本科").performClick();
            assertTrue(TestSession.showsText(step.getView(), "全日制"));

            // 教育经历：全日制 → 学校 → 专业 → 在校时间，保存的请求带上所填学校、专业、学历与年份
            find(step.getView(), TextView.class, "全日制").performClick();
            step.getView().findViewById(com.mitera.bradelia.R.id.btn_jump).performClick();
            // nextStep settles, idles and asserts the step type, so each arrow press is checked to
            // land on the expected step.
            step = nextStep(navHost, GeekStudentCompletionEducationSchoolFragment.class);
            find(step.getView(), EditText.class, null).setText("北京大学");
            step.getView().findViewById(com.mitera.bradelia.R.id.btn_jump).performClick();
            step = nextStep(navHost, GeekStudentCompletionEducationMajorFragment.class);
            find(step.getView(), EditText.class, null).setText("计算机科学");
            step.getView().findViewById(com.mitera.bradelia.R.id.btn_jump).performClick();
            step = nextStep(navHost, GeekStudentCompletionEducationTimeRangeFragment.class);
            // 入学、毕业两列年份滚轮不动，保存的就是显示的默认年份
            int year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
            step.getView().findViewById(com.mitera.bradelia.R.id.btn_jump).performClick();
            sent = TestSession.awaitRequest(backend, "zpgeek/app/geek/eduexp/save");
            assertNotNull(sent);
            assertEquals("北京大学", sent.params.get("school"));
            assertEquals("计算机科学", sent.params.get("major"));
            // degree "203" and eduType "1" are what the save carries after 本科 and 全日制 were chosen
            // above.
            assertEquals("203", sent.params.get("degree"));
            assertEquals("1", sent.params.get("eduType"));
            assertEquals((year - 4) + "0101", sent.params.get("startDate"));
            assertEquals(year + "0101", sent.params.get("endDate"));
            step = nextStep(navHost, GeekStudentCompletionEducationOverviewFragment.class);

            // 求职期望：职类树选（在校生选到二级即可）→ 城市 → 薪资，提交的期望带上所选职类、城市与薪资
            step.getView().findViewById(com.mitera.bradelia.R.id.btn_jump).performClick();
            step = nextStep(navHost, GeekStudentCompletionExpectPositionFragment.class);
            assertTrue(TestSession.showsText(step.getView(), "技术实习"));
            // pick needs a visible ListView whose adapter holds an item printing as 开发实习. It
            // clicks that row.
            pick(step.getView(), "开发实习");
            step = nextStep(navHost, GeekStudentCompletionExpectCityFragment.class);
            assertTrue(TestSession.showsText(step.getView(), "上海"));
            pick(step.getView(), "上海");
            step = nextStep(navHost, GeekStudentCompletionExpectSalaryFragment.class);
            ((GeekStudentCompletionExpectSalaryFragment) step).onWheelChanged(4, 6);
            step.getView().findViewById(com.mitera.bradelia.R.id.btn_jump).performClick();
            sent = TestSession.awaitRequest(backend, "zpgeek/app/geek/expectposition/save");
            assertNotNull(sent);
            // The chosen position and city reach the request as codes: "200100" after picking 开发实习
            // and "101020100" after picking 上海.
            assertEquals("200100", sent.params.get("position"));
            assertEquals("101020100", sent.params.get("location"));
            assertEquals("4", sent.params.get("lowSalary"));
            assertEquals("6", sent.params.get("highSalary"));

            // 期望总览 → 个人优势（点推荐词填进输入框，保存发出 userDescription）→ 头像 → 完成进首页
            step = nextStep(navHost, com.mitera.bradelia.module_geek.component.completion.student.expection.GeekStudentCompletionExpectOverviewFragment.class);
            step.getView().findViewById(com.mitera.bradelia.R.id.btn_jump).performClick();
            step = nextStep(navHost, com.mitera.bradelia.module_geek.component.completion.student.extra.GeekStudentCompletionExtraAdvantageFragment.class);
            assertTrue(TestSession.showsText(step.getView(), "Java"));
            RecyclerView words = step.getView().findViewById(com.mitera.bradelia.R.id.rv_nlp_words);
            // Tapping the first suggestion in rv_nlp_words writes the word followed by a comma
            // into et_input, which the next assertion reads as "Java,".
            tap(words.findViewHolderForAdapterPosition(0).itemView);
            EditText advantage = step.getView().findViewById(com.mitera.bradelia.R.id.et_input);
            assertEquals("Java,", advantage.getText().toString());
            // append keeps the tapped word, so userDescription is expected as "Java," followed by
            // the typed 熟悉安卓开发.
            advantage.append("熟悉安卓开发");
            find(step.getView(), TextView.class, "保存").performClick();
            // Returns the latest baseinfo/update that carries userDescription, not just the latest
            // one for the path.
            sent = awaitAdvantage(backend);
            assertEquals("Java,熟悉安卓开发", sent.params.get("userDescription"));
            step = nextStep(navHost, com.mitera.bradelia.module_geek.component.completion.student.extra.GeekStudentCompletionExtraAvatarFragment.class);
            step.getView().findViewById(com.mitera.bradelia.R.id.btn_jump).performClick();
            // Finishing the avatar step starts MainActivity and finishes the wizard. The started
            // Intent is read from the wizard's shadow.
            Intent main = shadowOf(wizard).getNextStartedActivity();
            assertEquals(com.mitera.bradelia.module.main.activity.MainActivity.class.getName(), main.getComponent().getClassName());
            assertTrue(wizard.isFinishing());
        } finally {
            StandInCalls.stop(backend);
        }
    }

    /** 完善信息向导：下一步的圆按钮在页面右下角，不压在标题栏上 */
    @Test
    public void completionWizardNextButtonSitsAtTheBottomRight() throws Exception {
        BackendStandIn backend = StandInCalls.start();
        try {
            TestSession.login(ROLE.GEEK);
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            AnnexResumeNavigator.start(from);
            GeekCompletionWizardActivity wizard = Robolectric.buildActivity(GeekCompletionWizardActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
            // Idles 400 ms so the first step is laid out before its height, width and edges are
            // read.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            NavHostFragment navHost = (NavHostFragment) wizard.getSupportFragmentManager().findFragmentById(com.mitera.bradelia.R.id.navi_registration_host);
            View page = navHost.getChildFragmentManager().getPrimaryNavigationFragment().getView();
            View next = page.findViewById(com.mitera.bradelia.R.id.btn_next);
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) next.getLayoutParams();
            // Bottom plus bottomMargin equals the page height only when the button sits against
            // the page's bottom edge. For example, a page height of 1920 matches bottom 1872 plus
            // bottomMargin 48. The right edge is checked the same way against the page width.
            assertEquals(page.getHeight(), next.getBottom() + margins.bottomMargin);
            assertEquals(page.getWidth(), next.getRight() + margins.rightMargin);
        } finally {
            StandInCalls.stop(backend);
        }
    }

    /**
     * 职场人一支：选身份（职场人）→ 参加工作时间 → 公司（点公司联想的一项）→ 入职、离职时间 → 职位与标签，
     * 保存的工作经历带上所填公司、职位与起止时间，随后进入教育经历
     */
    @Test
    public void completionWizardProfessionalBranchSavesTheWorkExperience() throws Exception {
        BackendStandIn backend = StandInCalls.start();
        try {
            TestSession.login(ROLE.GEEK);
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            AnnexResumeNavigator.start(from);
            GeekCompletionWizardActivity wizard = Robolectric.buildActivity(GeekCompletionWizardActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
            ShadowLooper.idleMainLooper();
            NavHostFragment navHost = (NavHostFragment) wizard.getSupportFragmentManager().findFragmentById(com.mitera.bradelia.R.id.navi_registration_host);
            // Jumps straight to the identity step through the NavController, skipping the name
            // step. nextStep then checks that the jump landed.
            navHost.getNavController().navigate(com.mitera.bradelia.R.id.GeekCompletionBasicInfoSelectIdentityFragment);
            Fragment step = nextStep(navHost, GeekCompletionBasicInfoSelectIdentityFragment.class);
            find(step.getView(), TextView.class, "我是职场人").performClick();
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            find(step.getView(), TextView.class, "在职-考虑机会").performClick();
            // The 我是职场人 choice leads to the work-career step instead of the student degree step.
            step.getView().findViewById(com.mitera.bradelia.R.id.btn_jump).performClick();

            step = nextStep(navHost, GeekProfessionCompletionWorkCareerFragment.class);
            ((GeekProfessionCompletionWorkCareerFragment) step).onWheelChanged(2016, 7);
            step.getView().findViewById(com.mitera.bradelia.R.id.btn_jump).performClick();
            step = nextStep(navHost, GeekProfessionCompletionWorkCompanyFragment.class);
            assertEquals("20160701", backend.last("zpgeek/app/geek/baseinfo/update").params.get("workDate8"));
            // Typing 星河 fills rv_query with suggestions. Clicking the first one selects 星河科技 and
            // moves on without any further button.
            find(step.getView(), EditText.class, null).setText("星河");
            assertTrue(TestSession.showsText(step.getView(), "星河科技"));
            RecyclerView query = step.getView().findViewById(com.mitera.bradelia.R.id.rv_query);
            query.findViewHolderForAdapterPosition(0).itemView.performClick();

            step = nextStep(navHost, GeekProfessionCompletionWorkStartDateFragment.class);
            ((GeekProfessionCompletionWorkStartDateFragment) step).onWheelChanged(2019, 3);
            step.getView().findViewById(com.mitera.bradelia.R.id.btn_jump).performClick();
            step = nextStep(navHost, GeekProfessionCompletionWorkEndDateFragment.class);
            ((GeekProfessionCompletionWorkEndDateFragment) step).onWheelChanged(2023, 6);
            step.getView().findViewById(com.mitera.bradelia.R.id.btn_jump).performClick();
            step = nextStep(navHost, GeekProfessionCompletionWorkLabelFragment.class);
            find(step.getView(), EditText.class, null).setText("安卓工程师");
            step.getView().findViewById(com.mitera.bradelia.R.id.btn_jump).performClick();

            // The work experience is saved once, after the label step. Company, position and both
            // dates collected over the previous steps arrive in that single request.
            BackendStandIn.Recorded sent = TestSession.awaitRequest(backend, "zpgeek/app/geek/workexp/save");
            assertNotNull(sent);
            assertEquals("星河科技", sent.params.get("company"));
            assertEquals("安卓工程师", sent.params.get("positionName"));
            assertEquals("20190301", sent.params.get("startDate"));
            assertEquals("20230601", sent.params.get("endDate"));
            // After the save the wizard moves on to the professional education-degree step.
            nextStep(navHost, GeekProfessionCompletionEducationDegreeFragment.class);
            // 期望职位一步列出按工作经历推荐的职位
            navHost.getNavController().navigate(com.mitera.bradelia.R.id.GeekProfessionCompletionExpectPositionFragment);
            step = nextStep(navHost, GeekProfessionCompletionExpectPositionFragment.class);
            assertTrue(TestSession.showsText(step.getView(), "Android"));
            // 点一个推荐职位即选定，回到上一步
            RecyclerView recommend = step.getView().findViewById(com.mitera.bradelia.R.id.rv_recommend);
            tap(recommend.findViewHolderForAdapterPosition(0).itemView);
            nextStep(navHost, GeekProfessionCompletionEducationDegreeFragment.class);

            // 期望总览 → 个人优势（保存发出 userDescription）→ 头像 → 完成进首页
            navHost.getNavController().navigate(com.mitera.bradelia.R.id.GeekProfessionCompletionExpectOverviewFragment);
            step = nextStep(navHost, com.mitera.bradelia.module_geek.component.completion.professional.expection.GeekProfessionCompletionExpectOverviewFragment.class);
            step.getView().findViewById(com.mitera.bradelia.R.id.btn_jump).performClick();
            step = nextStep(navHost, com.mitera.bradelia.module_geek.component.completion.professional.extra.GeekProfessionCompletionExtraAdvantageFragment.class);
            ((EditText) step.getView().findViewById(com.mitera.bradelia.R.id.et_input)).setText("五年安卓开发，熟悉性能优化");
            find(step.getView(), TextView.class, "保存").performClick();
            sent = awaitAdvantage(backend);
            assertEquals("五年安卓开发，熟悉性能优化", sent.params.get("userDescription"));
            // The professional branch ends on the same avatar fragment class as the student
            // branch, taken from the student package.
            step = nextStep(navHost, com.mitera.bradelia.module_geek.component.completion.student.extra.GeekStudentCompletionExtraAvatarFragment.class);
            step.getView().findViewById(com.mitera.bradelia.R.id.btn_jump).performClick();
            Intent main = shadowOf(wizard).getNextStartedActivity();
            assertEquals(com.mitera.bradelia.module.main.activity.MainActivity.class.getName(), main.getComponent().getClassName());
        } finally {
            StandInCalls.stop(backend);
        }
    }

    /**
     * 职场人向导的草稿里已有保存过的期望（id 601，上次保存所得）：进薪资一步只看看就离开，再进来保存，改的仍是这条期望
     */
    @Test
    public void completionWizardSalaryStepKeepsTheSavedExpectId() throws Exception {
        BackendStandIn backend = StandInCalls.start();
        try {
            TestSession.login(ROLE.GEEK);
            // The draft is read from GeekTempStorage and written back before the wizard starts.
            // The wizard therefore begins with expectId 601 and a salary range of 10 to 15.
            GeekCompletionStorageBean draft = GeekTempStorage.getTempFromSp();
            draft.expectStorageBean.expectId = 601;
            draft.expectStorageBean.lowSalary = 10;
            draft.expectStorageBean.highSalary = 15;
            GeekTempStorage.saveTempToSp(draft);
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            AnnexResumeNavigator.start(from);
            GeekCompletionWizardActivity wizard = Robolectric.buildActivity(GeekCompletionWizardActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
            ShadowLooper.idleMainLooper();
            NavHostFragment navHost = (NavHostFragment) wizard.getSupportFragmentManager().findFragmentById(com.mitera.bradelia.R.id.navi_registration_host);
            // Visiting the salary step, leaving for the overview and coming back checks that the
            // first visit does not drop the stored expect id.
            navHost.getNavController().navigate(com.mitera.bradelia.R.id.GeekProfessionCompletionExpectSalaryFragment);
            nextStep(navHost, GeekProfessionCompletionExpectSalaryFragment.class);
            navHost.getNavController().navigate(com.mitera.bradelia.R.id.GeekProfessionCompletionExpectOverviewFragment);
            nextStep(navHost, GeekProfessionCompletionExpectOverviewFragment.class);
            navHost.getNavController().navigate(com.mitera.bradelia.R.id.GeekProfessionCompletionExpectSalaryFragment);
            Fragment step = nextStep(navHost, GeekProfessionCompletionExpectSalaryFragment.class);
            // btn_jump is pressed with real touch events through tap. The resulting save must
            // still carry expectId "601".
            tap(step.getView().findViewById(com.mitera.bradelia.R.id.btn_jump));
            BackendStandIn.Recorded sent = TestSession.awaitRequest(backend, "zpgeek/app/geek/expectposition/save");
            assertEquals("601", sent.params.get("expectId"));
        } finally {
            StandInCalls.stop(backend);
        }
    }

    /**
     * 简历的公司名称页：输入时列出后台公司联想，点一项即带回公司名与公司 id
     */
    @Test
    public void companyPageListsTheSuggestedCompanies() throws Exception {
        BackendStandIn backend = StandInCalls.start();
        try {
            TestSession.login(ROLE.GEEK);
            Intent intent = SubPageTransferActivity.createIntent(RuntimeEnvironment.getApplication(),
                    CompanyFragment.class, CompanyFragment.createArguments(""));
            SubPageTransferActivity activity = Robolectric.buildActivity(SubPageTransferActivity.class, intent).setup().get();
            ShadowLooper.idleMainLooper();
            Fragment page = activity.getSupportFragmentManager().findFragmentByTag(SubPageTransferActivity.FRAGMENT_TAG);
            // Typing sends zpboss/app/company/suggest with the typed text as name. The reply's
            // 星河网络 then shows up in the list.
            find(page.getView(), EditText.class, null).setText("星河");
            assertTrue(TestSession.showsText(page.getView(), "星河网络"));
            assertEquals("星河", backend.last("zpboss/app/company/suggest").params.get("name"));
            // Uses TestSession.find rather than the local find. Clicking the suggestion ends the
            // page with both the name and its id.
            TestSession.find(page.getView(), TextView.class, "星河网络").performClick();
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            assertEquals("星河网络", shadowOf(activity).getResultIntent().getStringExtra(AppConstants.DATA_STRING));
            // The id comes back as a long under DATA_LONG. Because the default is 0, a missing
            // extra fails against 89.
            assertEquals(89, shadowOf(activity).getResultIntent().getLongExtra(AppConstants.DATA_LONG, 0));
        } finally {
            StandInCalls.stop(backend);
        }
    }

    /** 在页面的列表里点这一项 */
    private static void pick(View root, String name) {
        // findList has already matched the item, so the loop below finds it. assertNotNull reports
        // the name when no visible list holds it.
        ListView list = findList(root, name);
        assertNotNull(name, list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                // A null view is passed, and i is used both as the position and as the row id.
                list.performItemClick(null, i, i);
                return;
            }
        }
    }

    /**
     * Depth-first search for a visible ListView that has an adapter and an item whose
     * String.valueOf equals name. Only the list's own visibility is checked, not its parents'.
     * Returns the first match in child order, or null.
     */
    private static ListView findList(View view, String name) {
        if (view instanceof ListView && view.getVisibility() == View.VISIBLE && ((ListView) view).getAdapter() != null) {
            ListView list = (ListView) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (name.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                    return list;
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** 手指点一下 view 的中间（事件先给它里面的子 view） */
    private static void tap(View view) {
        // Coordinates are local to the view, so a 200 x 100 view is touched at (100, 50).
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        // DOWN at event time 0 and UP at 50, both with metaState 0, make one tap. Both go through
        // dispatchTouchEvent rather than performClick, so the normal touch path decides which view
        // handles it.
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        // Idling 400 ms afterwards runs the click that a View posts on ACTION_UP and any delayed
        // updates it triggers.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** 等带个人优势的基本信息更新（之前同一接口也发过身份） */
    private static BackendStandIn.Recorded awaitAdvantage(BackendStandIn backend) throws InterruptedException {
        // Polls for up to 100 settle rounds. last returns only the most recent request for the
        // path, so the loop waits until that one carries userDescription. Returns null if none
        // does.
        for (int i = 0; i < 100; i++) {
            BackendStandIn.Recorded r = backend.last("zpgeek/app/geek/baseinfo/update");
            if (r != null && r.params.containsKey("userDescription")) return r;
            TestSession.settle();
        }
        return null;
    }

    /** 等向导换到下一步，返回这一步 */
    private static Fragment nextStep(NavHostFragment navHost, Class<? extends Fragment> type) throws InterruptedException {
        // settle first runs pending work and replies. The 400 ms idle then lets delayed navigation
        // and list refreshes finish before the step is read.
        TestSession.settle();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Fragment step = navHost.getChildFragmentManager().getPrimaryNavigationFragment();
        // The failure message is the step's toString, or "null" when no fragment is primary.
        assertTrue(String.valueOf(step), type.isInstance(step));
        return step;
    }

    /** 按程序的协议地址打开一页，返回它启动的 Intent */
    private static Intent open(String url) {
        // A bare Activity hosts the ProtocolHandler. The started Intent is read right after
        // handle(), so this helper suits protocols that start their page during handle();
        // otherwise the shadow yields null.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new ProtocolHandler(host, url).handle();
        return shadowOf(host).getNextStartedActivity();
    }

    /** 求职期望管理打开的期望页（F3JobIntentCreateActivity3.start） */
    private static Activity startJobIntentCreatePage() {
        // Starts F3JobIntentCreateActivity3 from a bare Activity and builds the page from the
        // Intent that start recorded.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        F3JobIntentCreateActivity3.start(from);
        return Robolectric.buildActivity(F3JobIntentCreateActivity3.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** 协议 openexpectmanager 打开的求职期望管理 */
    private static GeekJobIntentManageActivity openExpectManager() throws Exception {
        // from=1 is passed through the protocol as given. settle then lets the manager process its
        // pending work before it is returned.
        Intent intent = open("bosszp://bosszhipin.app/openwith?type=openexpectmanager&from=1");
        GeekJobIntentManageActivity manage = Robolectric.buildActivity(GeekJobIntentManageActivity.class, intent).setup().get();
        TestSession.settle();
        return manage;
    }

    /**
     * 我的在线简历（协议 previewonlineresume）：显示后台答复的求职期望、工作与教育经历
     */
    @Test
    public void onlineResumeShowsTheBackendResume() throws Exception {
        BackendStandIn backend = StandInCalls.start();
        try {
            TestSession.login(ROLE.GEEK);
            Intent intent = open("bosszp://bosszhipin.app/openwith?type=previewonlineresume");
            // The previewonlineresume protocol must resolve to MyResumeActivity before that page
            // is built from the same Intent.
            assertEquals(MyResumeActivity.class.getName(), intent.getComponent().getClassName());
            MyResumeActivity resume = Robolectric.buildActivity(MyResumeActivity.class, intent).setup().get();
            View root = resume.getWindow().getDecorView();
            // Each expected text joins a section title and its summary with a newline, and
            // showsText looks for it under the decor view.
            assertTrue(TestSession.showsText(root, "求职期望\nAndroid · 北京"));
            assertTrue(TestSession.showsText(root, "工作经历\n星河科技 · 安卓工程师"));
            assertTrue(TestSession.showsText(root, "教育经历\n北京大学 · 计算机科学 · 本科"));
            assertTrue(TestSession.showsText(root, "个人优势\n五年安卓开发，熟悉性能优化"));
        } finally {
            StandInCalls.stop(backend);
        }
    }

    /**
     * 编辑简历（协议 editresume）→ 教育经历：学校在子页改过后保存，请求带上经历 id 与新学校；新的空经历保存时只提示不提交
     */
    @Test
    public void eduExperienceIsEditedAndSaved() throws Exception {
        BackendStandIn backend = StandInCalls.start();
        try {
            TestSession.login(ROLE.GEEK);
            Intent intent = open("bosszp://bosszhipin.app/openwith?type=editresume");
            MyResumeEditActivity edit = Robolectric.buildActivity(MyResumeEditActivity.class, intent).setup().get();
            // The edit page's row is found by its full label. Clicking it starts
            // EduExperienceActivity for the existing entry, whose Intent is read back from the
            // shadow.
            find(edit.getWindow().getDecorView(), TextView.class, "教育经历：北京大学 计算机科学").performClick();
            Intent eduIntent = shadowOf(edit).getNextStartedActivity();
            EduExperienceActivity edu = Robolectric.buildActivity(EduExperienceActivity.class, eduIntent).setup().get();
            edu.findViewById(com.mitera.bradelia.R.id.iv_school).performClick();
            // The school sub-page is opened for a result. receiveResult then feeds back 清华大学 under
            // DATA_STRING, in the form SubPageTransferActivity returns it.
            Intent schoolPage = shadowOf(edu).getNextStartedActivityForResult().intent;
            assertEquals(SubPageTransferActivity.class.getName(), schoolPage.getComponent().getClassName());
            shadowOf(edu).receiveResult(schoolPage, Activity.RESULT_OK, new Intent().putExtra(AppConstants.DATA_STRING, "清华大学"));

            find(edu.findViewById(com.mitera.bradelia.R.id.bottomView), TextView.class, "保存").performClick();
            BackendStandIn.Recorded sent = TestSession.awaitRequest(backend, "zpgeek/app/geek/eduexp/save");
            assertNotNull(sent);
            // The saved request keeps the entry's eduId "801" and degree "203" while replacing the
            // school.
            assertEquals("801", sent.params.get("eduId"));
            assertEquals("清华大学", sent.params.get("school"));
            assertEquals("203", sent.params.get("degree"));
            TestSession.settle();
            assertTrue(edu.isFinishing());

            // The backend is restarted so that last cannot see the previous eduexp/save. The
            // variable is reassigned so the finally block stops the new backend.
            StandInCalls.stop(backend);
            backend = StandInCalls.start();
            EduExperienceActivity empty = Robolectric.buildActivity(EduExperienceActivity.class,
                    EduExperienceActivity.newIntent(edit, null, false, 0)).setup().get();
            find(empty.getWindow().getDecorView(), TextView.class, "保存").performClick();
            TestSession.settle();
            assertNull(backend.last("zpgeek/app/geek/eduexp/save"));
            assertTrue(!empty.isFinishing());
        } finally {
            StandInCalls.stop(backend);
        }
    }

    /**
     * 简历引导（入口 1006）里新的空教育经历：底栏“下一步”同保存一样先查必填项，只提示不提交
     */
    @Test
    public void eduExperienceGuideNextDoesNotSubmitAnEmptyEntry() throws Exception {
        BackendStandIn backend = StandInCalls.start();
        try {
            TestSession.login(ROLE.GEEK);
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            EduExperienceActivity edu = Robolectric.buildActivity(EduExperienceActivity.class,
                    EduExperienceActivity.newIntent(from, null, false, 1006)).setup().get();
            // Idles 500 ms so the page finishes delayed setup before the scroll and the click.
            shadowOf(edu.getMainLooper()).idleFor(Duration.ofMillis(500));
            // Scrolls sv far down before pressing the bottom bar's control.
            edu.findViewById(com.mitera.bradelia.R.id.sv).scrollTo(0, 10000);
            edu.findViewById(com.mitera.bradelia.R.id.bottom_layout_next_or_finish).performClick();
            TestSession.settle();
            assertNull(backend.last("zpgeek/app/geek/eduexp/save"));
            // The check stops at the missing school name and reports it as a toast instead of
            // sending a request.
            assertEquals("请填写学校名称", ShadowToast.getTextOfLatestToast());
        } finally {
            StandInCalls.stop(backend);
        }
    }

    /**
     * 编辑简历（协议 editresume）→ 工作经历：公司清空时保存只提示不提交；改了职位再保存，请求带上经历 id、公司与新职位
     */
    @Test
    public void workExperienceIsEditedAndSaved() throws Exception {
        BackendStandIn backend = StandInCalls.start();
        try {
            TestSession.login(ROLE.GEEK);
            Intent intent = open("bosszp://bosszhipin.app/openwith?type=editresume");
            MyResumeEditActivity edit = Robolectric.buildActivity(MyResumeEditActivity.class, intent).setup().get();
            find(edit.getWindow().getDecorView(), TextView.class, "工作经历：星河科技 安卓工程师").performClick();
            Intent workIntent = shadowOf(edit).getNextStartedActivity();
            WorkExperienceActivity work = Robolectric.buildActivity(WorkExperienceActivity.class, workIntent).setup().get();
            View root = work.getWindow().getDecorView();
            // Fields are found by their current text: the company input is the EditText showing
            // 星河科技, and the position input the one showing 安卓工程师.
            EditText company = find(root, EditText.class, "星河科技");
            // Clearing only the company blocks the save with a toast and no workexp/save request.
            company.setText("");
            find(root, TextView.class, "保存").performClick();
            TestSession.settle();
            assertEquals("请填写公司和职位", ShadowToast.getTextOfLatestToast());
            assertNull(backend.last("zpgeek/app/geek/workexp/save"));

            company.setText("星河科技");
            find(root, EditText.class, "安卓工程师").setText("高级安卓工程师");
            find(root, TextView.class, "保存").performClick();
            BackendStandIn.Recorded sent = TestSession.awaitRequest(backend, "zpgeek/app/geek/workexp/save");
            assertNotNull(sent);
            assertEquals("901", sent.params.get("workId"));
            assertEquals("星河科技", sent.params.get("company"));
            assertEquals("高级安卓工程师", sent.params.get("positionName"));
            // startDate here is six digits, "201607", unlike the eight-digit dates the wizard
            // sends.
            assertEquals("201607", sent.params.get("startDate"));
            TestSession.settle();
            assertTrue(work.isFinishing());
        } finally {
            StandInCalls.stop(backend);
        }
    }

    /**
     * 编辑求职期望（协议 expectedit）：改期望城市后保存，请求带上期望 id、职位与新城市
     */
    @Test
    public void jobIntentIsEditedAndSaved() throws Exception {
        BackendStandIn backend = StandInCalls.start();
        try {
            TestSession.login(ROLE.GEEK);
            // pid=501 in the protocol becomes the expectId of the saved request.
            Intent intent = open("bosszp://bosszhipin.app/openwith?type=expectedit&pid=501");
            assertEquals(F3JobIntentEditActivity.class.getName(), intent.getComponent().getClassName());
            F3JobIntentEditActivity edit = Robolectric.buildActivity(F3JobIntentEditActivity.class, intent).setup().get();
            TestSession.settle();
            // The city arrives as a LevelBean under DATA_ENTITY, in the form the city page's
            // result takes. Its code 101020100 is sent as location.
            LevelBean city = new LevelBean();
            city.code = 101020100;
            city.name = "上海";
            edit.findViewById(com.mitera.bradelia.R.id.iv_work_city).performClick();
            Intent cityPage = shadowOf(edit).getNextStartedActivityForResult().intent;
            shadowOf(edit).receiveResult(cityPage, Activity.RESULT_OK, new Intent().putExtra(AppConstants.DATA_ENTITY, city));
            edit.findViewById(com.mitera.bradelia.R.id.btn_save).performClick();
            BackendStandIn.Recorded sent = TestSession.awaitRequest(backend, "zpgeek/app/geek/expectposition/save");
            assertNotNull(sent);
            assertEquals("501", sent.params.get("expectId"));
            // The position was not changed here, so "100101" comes from the expectation the page
            // loaded.
            assertEquals("100101", sent.params.get("position"));
            assertEquals("101020100", sent.params.get("location"));
        } finally {
            StandInCalls.stop(backend);
        }
    }

    /**
     * 求职期望管理打开的期望页：标题栏保留页面设的标题、返回与“保存”
     */
    @Test
    public void jobIntentCreatePageKeepsItsTitleBar() throws Exception {
        BackendStandIn backend = StandInCalls.start();
        try {
            TestSession.login(ROLE.GEEK);
            // AppTitleView exposes the title text, the back icon and the action text checked
            // below.
            Activity page = startJobIntentCreatePage();
            AppTitleView title = page.findViewById(com.mitera.bradelia.R.id.appTitleView);
            assertEquals("管理求职意向", title.getTitleTextView().getText().toString());
            assertEquals(View.VISIBLE, title.getIvBack().getVisibility());
            assertEquals("保存", title.getTvBtnAction().getText().toString());
            assertEquals(View.VISIBLE, title.getTvBtnAction().getVisibility());
        } finally {
            StandInCalls.stop(backend);
        }
    }

    /**
     * 期望页选了职位、没选城市时“保存”：提示请选择工作城市，不提交期望
     */
    @Test
    public void jobIntentWithoutCityIsNotSaved() throws Exception {
        BackendStandIn backend = StandInCalls.start();
        try {
            TestSession.login(ROLE.GEEK);
            Activity page = startJobIntentCreatePage();
            page.findViewById(com.mitera.bradelia.R.id.position_name).performClick();
            // The position page is answered with LevelBean(100101, "Android") under the
            // SELECTED_SECOND_POSITION_ITEM key, while the city stays empty.
            Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
            shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent()
                    .putExtra("com.mitera.bradelia.SELECTED_SECOND_POSITION_ITEM", new LevelBean(100101, "Android")));
            ((AppTitleView) page.findViewById(com.mitera.bradelia.R.id.appTitleView)).getTvBtnAction().performClick();
            TestSession.settle();
            assertEquals("请选择工作城市", ShadowToast.getTextOfLatestToast());
            assertNull(backend.last("zpgeek/app/geek/expectposition/save"));
            assertFalse(page.isFinishing());
        } finally {
            StandInCalls.stop(backend);
        }
    }

    /**
     * 求职期望管理（协议 openexpectmanager）：“添加求职期望”一栏看得见、有高度，点它打开期望编辑页
     */
    @Test
    public void expectManagerAddEntryOpensTheExpectEditor() throws Exception {
        BackendStandIn backend = StandInCalls.start();
        try {
            TestSession.login(ROLE.GEEK);
            GeekJobIntentManageActivity manage = openExpectManager();
            View add = manage.findViewById(com.mitera.bradelia.R.id.mAddJobIntent);
            // isShown requires the view and every ancestor to be visible. Together with a height
            // above 0 this rules out a hidden or collapsed row.
            assertTrue(add.isShown() && add.getHeight() > 0);
            TestSession.touch(add, 0, 0);
            // The touch on the add row must start F3JobIntentCreateActivity, which is read from
            // the manager's shadow.
            assertEquals(F3JobIntentCreateActivity.class.getName(), shadowOf(manage).getNextStartedActivity().getComponent().getClassName());
        } finally {
            StandInCalls.stop(backend);
        }
    }

    /**
     * 期望页的工作方向（产品经理，后端答两组方向）：表头和两组方向一行接一行，各是自己的高度；每组的标题在它的选项上面，相邻两个选项之间留着空；点一个选项，它显示为选中（绿字）
     */
    @Test
    public void workDirectionsShowEachGroupAtItsOwnHeight() throws Exception {
        BackendStandIn backend = StandInCalls.start();
        try {
            TestSession.login(ROLE.GEEK);
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            com.mitera.bradelia.module.my.activity.WorkDirectActivity2.start(from, 501, "100101", null, 99, false);
            Activity page = Robolectric.buildActivity(com.mitera.bradelia.module.my.activity.WorkDirectActivity2.class, shadowOf(from).getNextStartedActivity()).setup().get();
            // The page is only inspected after the backend's directions are rendered, which
            // showsText confirms through B端产品.
            assertTrue(TestSession.showsText(page.getWindow().getDecorView(), "B端产品"));
            RecyclerView list = page.findViewById(com.mitera.bradelia.R.id.rv_list);
            TestSession.assertRowsOneAfterAnother(list);
            // Starts at position 1 because position 0 is the header row. Each later group is
            // checked on its own.
            for (int i = 1; i < list.getAdapter().getItemCount(); i++) {
                View group = list.getLayoutManager().findViewByPosition(i);
                // A group's title must end at or above the top of its fl_words area.
                assertTrue(group.findViewById(com.mitera.bradelia.R.id.tv_work_direction_title).getBottom() <= group.findViewById(com.mitera.bradelia.R.id.fl_words).getTop());
            }
            android.graphics.Rect b = new android.graphics.Rect(), c = new android.graphics.Rect();
            TestSession.find(list, TextView.class, "B端产品").getGlobalVisibleRect(b);
            TestSession.find(list, TextView.class, "C端产品").getGlobalVisibleRect(c);
            // The two options' global rectangles must be strictly apart: B fully left of C, or
            // fully above it. Touching edges, such as b.right equal to c.left, fail.
            assertTrue(b.right < c.left || b.bottom < c.top);
            TestSession.touch(TestSession.find(list, TextView.class, "B端产品"), 0, 0);
            TestSession.settle();
            // A selected option shows the app_green colour, resolved through the page and compared
            // with the text's current colour.
            assertEquals(page.getColor(com.mitera.bradelia.R.color.app_green), TestSession.find(list, TextView.class, "B端产品").getCurrentTextColor());
        } finally {
            StandInCalls.stop(backend);
        }
    }

    /**
     * 项目经验页：点时间行的开始时间打开年月选择
     */
    @Test
    public void projectTimeRowOpensTheDatePicker() throws Exception {
        BackendStandIn backend = StandInCalls.start();
        try {
            TestSession.login(ROLE.GEEK);
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            ProjectExperienceActivity.start(from, null, 0);
            Activity page = Robolectric.buildActivity(ProjectExperienceActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
            TestSession.settle();
            // Touching txt_start must leave the latest dialog known to ShadowDialog showing.
            TestSession.touch(page.findViewById(com.mitera.bradelia.R.id.txt_start), 0, 0);
            assertTrue(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        } finally {
            StandInCalls.stop(backend);
        }
    }

    /**
     * 求职期望管理的“添加求职期望”打开的期望页：职位、薪资、城市各行有标题，“保存”在这些行下面
     */
    @Test
    public void expectAddPageLabelsItsRows() throws Exception {
        BackendStandIn backend = StandInCalls.start();
        try {
            TestSession.login(ROLE.GEEK);
            GeekJobIntentManageActivity manage = openExpectManager();
            TestSession.touch(manage.findViewById(com.mitera.bradelia.R.id.mAddJobIntent), 0, 0);
            // The expect page is built from the Intent the manager's add row started.
            Activity page = Robolectric.buildActivity(F3JobIntentCreateActivity.class, shadowOf(manage).getNextStartedActivity()).setup().get();
            View salary = page.findViewById(com.mitera.bradelia.R.id.iv_salary);
            // Each label is searched inside its own row's view, so a label placed in the wrong row
            // fails.
            assertNotNull(TestSession.find(page.findViewById(com.mitera.bradelia.R.id.iv_position), TextView.class, "期望职位"));
            assertNotNull(TestSession.find(salary, TextView.class, "薪资要求"));
            assertNotNull(TestSession.find(page.findViewById(com.mitera.bradelia.R.id.iv_work_city), TextView.class, "工作城市"));
            // btn_save must start lower than the salary row. Both tops are measured in their own
            // parents.
            assertTrue(page.findViewById(com.mitera.bradelia.R.id.btn_save).getTop() > salary.getTop());
        } finally {
            StandInCalls.stop(backend);
        }
    }

    /**
     * 求职期望管理：点求职状态一栏，弹出求职状态选择
     */
    @Test
    public void expectManagerWorkStatusOpensThePicker() throws Exception {
        BackendStandIn backend = StandInCalls.start();
        try {
            TestSession.login(ROLE.GEEK);
            GeekJobIntentManageActivity manage = openExpectManager();
            // Touching mWorkStatusContainer must leave a dialog showing.
            TestSession.touch(manage.findViewById(com.mitera.bradelia.R.id.mWorkStatusContainer), 0, 0);
            assertTrue(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        } finally {
            StandInCalls.stop(backend);
        }
    }

    /**
     * 期望页：点求职类型一栏，弹出全职/兼职选择
     */
    @Test
    public void expectAddPageTypeRowOpensTheTypePicker() throws Exception {
        BackendStandIn backend = StandInCalls.start();
        try {
            TestSession.login(ROLE.GEEK);
            GeekJobIntentManageActivity manage = openExpectManager();
            TestSession.touch(manage.findViewById(com.mitera.bradelia.R.id.mAddJobIntent), 0, 0);
            Activity page = Robolectric.buildActivity(F3JobIntentCreateActivity.class, shadowOf(manage).getNextStartedActivity()).setup().get();
            // The type row is reached on the page opened from the manager's add row, and touching
            // it must leave a dialog showing.
            TestSession.touch(page.findViewById(com.mitera.bradelia.R.id.iv_position_type), 0, 0);
            assertTrue(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        } finally {
            StandInCalls.stop(backend);
        }
    }

    /**
     * 附件简历（协议 openattachmentresume，后台已有一份附件）：列出附件；上传 → 选“简历” → 文件选择器选一个文件，文件发到上传接口
     */
    @Test
    public void attachmentResumeIsUploaded() throws Exception {
        BackendStandIn backend = StandInCalls.start();
        try {
            TestSession.login(ROLE.GEEK);
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            // source=f4 is passed through the protocol unchanged.
            new ProtocolHandler(host, "bosszp://bosszhipin.app/openwith?type=openattachmentresume&source=f4").handle();
            Intent intent = null;
            // This protocol starts its page only after pending work runs. The loop therefore
            // settles up to 100 times until an Intent appears.
            for (int i = 0; i < 100 && intent == null; i++) {
                TestSession.settle();
                intent = shadowOf(host).getNextStartedActivity();
            }
            assertEquals(AttachmentResumeActivity.class.getName(), intent.getComponent().getClassName());
            AttachmentResumeActivity page = Robolectric.buildActivity(AttachmentResumeActivity.class, intent).setup().get();
            // The backend's existing attachment is listed by its file name.
            assertTrue(TestSession.showsText(page.getWindow().getDecorView(), "Tester的简历.pdf"));

            page.findViewById(com.mitera.bradelia.R.id.btn_upload).performClick();
            // The upload choice is the latest dialog. Clicking upload_resume_ll in it starts
            // FileSelectActivity for a result.
            ShadowDialog.getLatestDialog().findViewById(com.mitera.bradelia.R.id.upload_resume_ll).performClick();
            Intent select = shadowOf(page).getNextStartedActivityForResult().intent;
            assertEquals(FileSelectActivity.class.getName(), select.getComponent().getClassName());
            File cv = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cv.pdf");
            // The file is written for real because its size is sent. "%PDF-1.4 resume" is 15 ASCII
            // bytes, so file.size is expected as "15".
            Files.write(cv.toPath(), "%PDF-1.4 resume".getBytes(StandardCharsets.UTF_8));
            // receiveResult hands back the path and name under FileSelectBuilder's keys, in the
            // form the file selector returns them.
            shadowOf(page).receiveResult(select, Activity.RESULT_OK, new Intent()
                    .putExtra(FileSelectBuilder.RESULT_PATH_KEY, cv.getAbsolutePath())
                    .putExtra(FileSelectBuilder.RESULT_NAME_KEY, "cv.pdf"));
            BackendStandIn.Recorded sent = TestSession.awaitRequest(backend, "zpupload/uploadResumeFile");
            assertNotNull(sent);
            assertEquals("cv.pdf", sent.params.get("file"));
            assertEquals(String.valueOf(cv.length()), sent.params.get("file.size"));
            // fileType "1" is what the upload carries after the resume option was chosen.
            assertEquals("1", sent.params.get("fileType"));
            TestSession.settle();
            assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        } finally {
            StandInCalls.stop(backend);
        }
    }

    /**
     * 职位技能（协议 skillsPerfect，可以编辑）：不显示拒绝编辑的“我知道了”，技能词一个个分开
     */
    @Test
    public void positionSkillsOpenForEditingWithTagsApart() throws Exception {
        BackendStandIn backend = StandInCalls.start();
        try {
            // Logs in as BOSS, unlike the geek tests above.
            TestSession.login(ROLE.BOSS);
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            new ProtocolHandler(host, "bosszp://bosszhipin.app/openwith?type=skillsPerfect&jobId=501").handle();
            // The skillsPerfect protocol opens SubPageTransferActivity, whose fragment holds the
            // skill tags.
            SubPageTransferActivity page = Robolectric.buildActivity(SubPageTransferActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
            View root = page.getWindow().getDecorView();
            assertTrue(TestSession.showsText(root, "Spring"));
            // find returns the 我知道了 view even when it is hidden, so isShown decides the check.
            assertFalse(find(root, TextView.class, "我知道了").isShown());
            View tags = page.getSupportFragmentManager().findFragmentByTag(SubPageTransferActivity.FRAGMENT_TAG).getView().findViewById(com.mitera.bradelia.R.id.ll_container);
            View java = find(tags, TextView.class, "Java");
            View spring = find(tags, TextView.class, "Spring");
            int[] left = new int[2];
            int[] right = new int[2];
            java.getLocationInWindow(left);
            spring.getLocationInWindow(right);
            // Spring's x must exceed Java's x plus Java's width. For example, Java at 40 with
            // width 120 requires Spring beyond 160, so the tags do not overlap.
            assertTrue(right[0] > left[0] + java.getWidth());
        } finally {
            StandInCalls.stop(backend);
        }
    }

    /**
     * 职位技能（协议 skillsPerfect）：后台标成已选的词也是职位已有的关键词（Java），已选一栏里它只有一个
     */
    @Test
    public void positionSkillsListAFlaggedOwnWordOnce() throws Exception {
        // restartEdited takes the started backend, the skills get path and a reply editor. The
        // lambda inserts "flags":[[1,0,0]] before the "userSkills" key and changes nothing if that
        // key is absent.
        BackendStandIn backend = StandInCalls.restartEdited(StandInCalls.start(), "zpboss/app/job/skills/perfect/get",
                s -> s.replace("\"userSkills\"", "\"flags\":[[1,0,0]],\"userSkills\""));
        try {
            TestSession.login(ROLE.BOSS);
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            new ProtocolHandler(host, "bosszp://bosszhipin.app/openwith?type=skillsPerfect&jobId=501").handle();
            SubPageTransferActivity page = Robolectric.buildActivity(SubPageTransferActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
            assertTrue(TestSession.showsText(page.getWindow().getDecorView(), "Spring"));
            RecyclerView chips = page.findViewById(com.mitera.bradelia.R.id.rv_selections);
            // The flagged word is also one of the job's keywords, yet rv_selections must hold a
            // single item.
            assertEquals(1, chips.getAdapter().getItemCount());
        } finally {
            StandInCalls.stop(backend);
        }
    }

    /**
     * Depth-first pre-order search: returns root itself when it matches, otherwise the first match
     * among its children in order, or null. With a non-null text each candidate is cast to
     * TextView, so type must be TextView or a subclass. The text must equal getText().toString()
     * exactly.
     */
    private static <T extends View> T find(View root, Class<T> type, String text) {
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
