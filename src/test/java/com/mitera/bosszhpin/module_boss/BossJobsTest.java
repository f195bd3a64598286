/*
 * Robolectric tests that drive recruiter-side screens against a local BackendStandIn. The screens
 * covered are the position list and posting, homepage edits, résumés, paid items, the wallet,
 * favourites and subscriptions. The backend serves JSON files from a temporary directory and
 * records the requests it receives. Most tests log in as BOSS, open a page by navigator, protocol
 * link or router, take the started intent with next and build that activity. They then pump the
 * main looper with waitFor until text shows or a request is recorded, and check the sent
 * parameters through backend.last.
 */
package com.mitera.bosszhpin.module_boss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.mitera.bosszhpin.module_boss.component.position.audit.PositionCheckResultActivity;
import com.mitera.bosszhpin.module_boss.component.resume.BossViewGeekResumeActivity;
import com.mitera.bosszhpin.module_boss.component.resume.BossViewGeekResumePagerActivity;
import com.mitera.bosszhpin.module_boss.component.resume.BossViewGeekResumeVipPagerActivity;
import com.mitera.bosszhpin.module_boss.component.resume.action.GeekContactHelper;
import com.mitera.bosszhpin.module_boss.component.resume.selection.SelectionMenuController;
import com.mitera.bradelia.module.TestSession;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mitera.bosszhpin.module_boss.component.message.interact.BossInteractActivity;
import com.mitera.bosszhpin.module_boss.component.message.interact.BossInteractFragment;
import com.mitera.bosszhpin.module_boss.component.position.manage.PositionListManagementActivity;
import com.mitera.bosszhpin.module_boss.component.position.manage.PositionListManagementFragment;
import com.mitera.bosszhpin.module_boss.component.position.manage.PositionWaitOpenListActivity;
import com.mitera.bradelia.R;
import com.mitera.bradelia.backend.BackendStandIn;
import com.mitera.bradelia.backend.StandInCalls;
import com.mitera.bradelia.common.BaseDataManager;
import com.mitera.bradelia.common.adapter.ListItemModel;
import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.main.activity.MainActivity;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.business.wallet.WalletActivity;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.router.PageRouter;
import com.mitera.bradelia.module.hunter2b.proxycompany.select.HProxyComSelectActivity;
import com.mitera.bradelia.module.pay.PayFailedActivity;
import com.mitera.bradelia.module.pay.PayNewActivity;
import com.mitera.bradelia.module.boss.activity.BossEditEduExpActivity2;
import com.mitera.bradelia.module.boss.adapter.BossHomePageAdapter;
import com.mitera.bradelia.module.boss.entity.EducationalBackgroundItemModel;
import com.mitera.bradelia.module.boss.entity.TrendItemModel;
import com.mitera.bradelia.module.boss.entity.server.Feed;
import com.mitera.bradelia.module.boss.holder.AbsTopicHolder;
import com.mitera.bradelia.module.boss.holder.BossHomepageTitleCoverView5;
import com.mitera.bradelia.module.commend.CommendBroadcastHelper;
import com.mitera.bradelia.module.commend.CommendBroadcastHelper2;
import com.mitera.bradelia.module.boss.activity.BossEditWorkExpActivity2;
import com.mitera.bradelia.module.position.BossF3CreatePositionActivity2;
import com.mitera.bradelia.module.position.BossJobNameEditActivity;
import com.mitera.bradelia.module.position.MyJobActivity;
import com.mitera.bradelia.module.commend.entity.JobDetailBean;
import com.mitera.bradelia.module.login.entity.BossInfoBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.my.activity.boss.brand.bean.BrandInfoBean;
import com.mitera.bradelia.module.position.entity.detail.JobComInfo;
import com.mitera.bradelia.module.position.holder.btb.JobComInfoBtBViewHolder;
import com.mitera.bradelia.module.my.activity.ViewingGeekActivity;
import com.mitera.bradelia.module.my.adapter.BossUnanswerQuestionJobListAdapter;
import com.mitera.bradelia.module.my.activity.boss.InterestGeekActivity;
import com.mitera.bradelia.module.my.activity.boss.InterestGeekActivity2;
import com.mitera.bradelia.module.onlineresume.activity.SubPageTransferActivity;
import com.mitera.bradelia.module.onlineresume.view.ItemView;
import com.mitera.bradelia.module_boss_export.BossViewNavigator;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshListView;

import net.bradelia.api.BossHomepageBasicInfoResponse;
import net.bradelia.api.bean.ServerAdvanceSearchBean;
import net.bradelia.api.bean.ServerGreetingQuestionJobItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Boss 的工作：职位管理、看牛人简历、主页、道具与会员、代招公司；后端用 BackendStandIn 的数据
 */
@RunWith(RobolectricTestRunner.class)
public class BossJobsTest {

    /**
     * 职位列表的答复只有职位名与状态：PositionListManageAdapter.bindInfo 在行信息（品牌、学历、经验、薪资）非空时
     * 调用 Color.parseColor("")（代码里隐藏的字符串），在任何运行环境都抛出异常，这样的行无法显示
     */
    private static final String JOBS = "{\"code\":0,\"message\":\"Success\",\"zpData\":{\"jobDetail\":["
            + "{\"jobId\":701,\"positionName\":\"Android 工程师\",\"jobStatus\":%d},"
            + "{\"jobId\":702,\"positionName\":\"产品经理\",\"jobStatus\":1},"
            + "{\"jobId\":703,\"positionName\":\"测试工程师\",\"jobStatus\":2}]}}";

    /**
     * Started in startBackend for each test and stopped in stopBackend. Its last(path) gives the
     * latest recorded request for an endpoint path. Some tests keep one record and compare later
     * results by identity, so a different object means a new request even when the parameters
     * match.
     */
    private BackendStandIn backend;
    /**
     * Temporary copy of the response files. A test changes an endpoint's answer by writing the
     * file named after its path with .json appended, for example zpboss/app/boss/get/detail.json
     * for zpboss/app/boss/get/detail. The next request to that endpoint gets the changed file.
     */
    private File data;

    /**
     * Order matters: the data is copied, the job list is written, and only then is the backend
     * started on that directory, so the very first request already sees the written job list.
     */
    @Before
    public void startBackend() throws Exception {
        // 后端数据复制到临时目录：状态修改后由测试改写服务端答复
        data = StandInCalls.copyData(Files.createTempDirectory("backend").toFile());
        // Status 0 for job 701 gives one job per state: 701 open (listed on tab 1), 702 closed
        // (listed on tab 4) and 703 waiting to open, the one the wait-open list shows.
        writeJobs(0);
        backend = BackendStandIn.start(data);
    }

    @After
    public void stopBackend() throws InterruptedException {
        // Stopping here lets the next test's startBackend start a new backend over a new temporary
        // directory, so rewritten files do not carry into later tests.
        StandInCalls.stop(backend);
    }

    /**
     * Only the first job's status fills the %d slot in JOBS, so this rewrites the whole job list
     * with 701 set to firstStatus. For example writeJobs(1) makes 701 and 702 both closed, which
     * is why the closed tab then lists two names. Both writeJobs(1) and writeJobs(2) leave no open
     * job at all.
     */
    private void writeJobs(int firstStatus) throws Exception {
        File file = new File(data, "zpboss/app/boss/get/detail.json");
        // Files.write replaces the file's content, and the text is encoded as UTF-8 so the Chinese
        // job names are read back intact.
        Files.write(file.toPath(), String.format(JOBS, firstStatus).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Polls the condition for up to 15 seconds of real time. Each round sleeps 50 ms so background
     * threads can deliver responses, then advances the paused main looper by 250 ms so posted and
     * delayed main-thread work runs. It returns quietly on timeout, and the caller's own assertion
     * reports the failure.
     */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        // The condition is checked before any sleep, so a condition that already holds returns at
        // once without advancing the looper.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            // With at least 50 ms of real sleep per round, the loop runs at most about 300 rounds,
            // which can move main-looper time forward by up to about 75 seconds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
    }

    /**
     * Waits for the text and then searches once more, so a text that never appears yields false
     * rather than an exception, and the assertTrue at the call site fails.
     */
    private static boolean showsText(View root, String text) throws InterruptedException {
        waitFor(() -> findText(root, text));
        return findText(root, text);
    }

    /**
     * Depth-first search for a shown TextView whose whole text equals text. The match is exact, so
     * searching for 12 does not match a view showing 128.
     */
    private static boolean findText(View view, String text) {
        // isShown checks the view and every ancestor, so text under a hidden parent is skipped
        // even if its own view is visible.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Stops at the first match, so later siblings are not visited.
                if (findText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /**
     * Returns the first shown RecyclerView in depth-first order, or null when none is shown. Tests
     * that expect one list on the page rely on it being the first one reached.
     */
    private static RecyclerView findRecycler(View view) {
        if (view instanceof RecyclerView && view.isShown()) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findRecycler(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Measures and lays out the decor view at exactly 1080 by 1920 so that RecyclerView and
     * ListView create and bind their rows; without a layout pass a list has no children to search.
     * Tests call it again before each search so rows added since the last pass are laid out too.
     */
    private static View root(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return root;
    }

    /** 由 from 打开的下一个页面（路由或 startActivity） */
    private static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the queue of started activities, so each
        // call returns the next page started from from. peekNextStartedActivity, used elsewhere,
        // leaves the intent in place.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails when from started nothing since the last call.
        assertNotNull(intent);
        // Compares class names, so a route that opens a different page fails here rather than at a
        // later lookup.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The page is built with the started intent so its extras reach it, and setup takes it
        // through create, start and resume.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** 职位管理某一页（0 全部 1 开放中 2 待开放 3 未通过 4 已关闭）列出的职位名 */
    private static List<String> tabJobs(PositionListManagementActivity activity, int tab) {
        // Switches the pager without animation, lays out and drains the main looper so the tab's
        // fragment exists. It then reads the names from that fragment's adapter data rather than
        // from its views, so rows outside the visible area are included. An empty list comes back
        // when no fragment for the tab exists yet.
        ViewPager2 pager = activity.findViewById(R.id.view_pager);
        pager.setCurrentItem(tab, false);
        root(activity);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> names = new ArrayList<>();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Fragments are matched by getFrom, not by pager position. The fragment manager can
            // hold fragments of several visited tabs at once, and only those of the requested tab
            // are read.
            if (f instanceof PositionListManagementFragment && ((PositionListManagementFragment) f).getFrom() == tab) {
                RecyclerView rows = f.getView().findViewById(R.id.rv_list);
                for (Object job : ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData()) {
                    // The adapter data is cast to JobBean. The tests compare the names in the
                    // order the job list answer gives them.
                    names.add(((JobBean) job).positionName);
                }
            }
        }
        return names;
    }

    /**
     * Same search as findText but returns the matching TextView, or null, so a test can click it
     * or climb to a clickable parent.
     */
    private static TextView viewWithText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = viewWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Returns the first shown view of type in depth-first order, checking view itself before its
     * children. Tests use it to find a page's single input field or list without knowing its id.
     */
    private static <T extends View> T firstOf(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = firstOf(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** 点击发布页上标题为 title 的填写项 */
    private static void clickRow(Activity activity, String title) throws InterruptedException {
        // Waits for the row title, then climbs from the label up to its enclosing ItemView and
        // clicks that row rather than the title text. The drain afterwards lets the click open its
        // picker dialog or start its page before the caller looks for it.
        waitFor(() -> viewWithText(root(activity), title) != null);
        View view = viewWithText(root(activity), title);
        while (!(view instanceof ItemView)) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 点击最近弹出的选择框的“确定” */
    private static void confirmWheel() {
        // Looks up the most recent dialog on each call, so consecutive calls act on whichever
        // dialog is newest at that moment; the posting test calls it three times after the
        // experience row.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 把 page 的结果交回打开它的页面 */
    private static void deliverResult(Activity from, Intent opened, Activity page) {
        // Robolectric does not pass results between activities built separately, so this hands the
        // page's result code and intent to from, together with the intent that opened the page.
        // The page must already be finishing, which checks that its save step ended it; the drain
        // runs from's result handling.
        assertTrue(page.isFinishing());
        shadowOf(from).receiveResult(opened, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Searches the logged-in user's cached job list by id and returns null when the id is absent.
     * The status tests poll it to see the status answer applied to the cached job.
     */
    private static JobBean cachedJob(long id) {
        for (JobBean job : UserManager.getJobList(UserManager.getLoginUser())) {
            if (job.id == id) return job;
        }
        return null;
    }

    /** 登录后经 GetRouter 打开自己的 Boss 主页，等它显示 text */
    private static Activity openOwnHomePage(String text) throws Exception {
        // The router is given the application, so the started intent is read from the
        // application's shadow instead of an activity's. Id 1234 is also the bossId that the
        // protocol-opened homepage is asserted to send.
        TestSession.login(ROLE.BOSS);
        com.mitera.bradelia.get.export.GetRouter.openBossHomePage(RuntimeEnvironment.getApplication(), 1234L, "sec1234", "问答", 21);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity home = Robolectric.buildActivity(com.mitera.bradelia.get.homepage.BossHomePageActivity.class, opened).setup().get();
        // Returns only after text is shown, so the homepage answer has been bound before any row
        // is clicked.
        assertTrue(showsText(root(home), text));
        return home;
    }

    /** 主页列表中根视图 id 为 id 的一行 */
    private static View homeRow(Activity home, int id) {
        // Scrolls to each adapter position and drains the looper so that position has a bound
        // holder; findViewHolderForAdapterPosition gives null for positions without one. Returns
        // the first row whose root view has the given id, or null after the last position.
        RecyclerView list = home.findViewById(R.id.rv_list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View item = list.findViewHolderForAdapterPosition(i).itemView;
            if (item.getId() == id) return item;
        }
        return null;
    }

    /** 主页第一个Tab 列出名为 name 的牛人后点击这一行 */
    private static void clickSeeker(MainActivity main, String name) throws InterruptedException {
        // Waits for the name in the first tab's list, then climbs from the name to the row that is
        // a direct child of the inner ListView, because getPositionForView and performItemClick
        // take rows. performItemClick calls the list's item click listener with the position and
        // id a tap on that row would give.
        assertTrue(showsText(root(main), name));
        ListView seekers = ((SwipeRefreshListView) main.findViewById(R.id.lv_list)).getRefreshableView();
        View row = viewWithText(root(main), name);
        while (row.getParent() != seekers) {
            row = (View) row.getParent();
        }
        // The position comes from the list itself, so any header rows are counted the same way the
        // item click listener counts them.
        int position = seekers.getPositionForView(row);
        seekers.performItemClick(row, position, seekers.getItemIdAtPosition(position));
    }

    /**
     * 自己的主页：协议 bossprofile 打开 Boss 主页，按自己的 id 取主页资料，显示姓名、品牌与职务、工作经历
     */
    @Test
    public void ownHomepageFromProtocolShowsProfile() throws Exception {
        // The protocol link is handled against a plain host activity; next then asserts that
        // handling started BossHomePageActivity3 and builds it with that intent.
        TestSession.login(ROLE.BOSS);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new ProtocolHandler(host, "bosszp://bosszhipin.app/openwith?type=bossprofile").handle();
        com.mitera.bradelia.module.boss.activity.BossHomePageActivity3 home =
                next(host, com.mitera.bradelia.module.boss.activity.BossHomePageActivity3.class).get();
        assertTrue(showsText(root(home), "李娜"));
        assertTrue(findText(root(home), "星海科技 · 招聘经理"));
        assertTrue(findText(root(home), "星海科技 · 招聘主管"));
        // Recorded parameters are strings, hence the id is compared as text. The check runs after
        // the name showed, so the profile answer had already been received.
        assertEquals("1234", backend.last("boss/getBossProfile").params.get("bossId"));
    }

    /**
     * 主页的教育经历：Boss 主页（GetRouter 打开）上点自己的一段教育经历，打开经历编辑页；改了专业后保存，
     * 发出这段经历的编辑（学校、专业、时间）
     */
    @Test
    public void homepageEduExpEditSendsTheEdit() throws Exception {
        // Rows are found by the id of their root layout, so this clicks the education block
        // whatever its position in the list.
        Activity home = openOwnHomePage("李娜");
        homeRow(home, R.id.cl_edu_parent_layout).performClick();
        BossEditEduExpActivity2 edit = next(home, BossEditEduExpActivity2.class).get();
        assertTrue(findText(root(edit), "江城大学"));

        // The major field opens SubPageTransferActivity. Instead of building that page, the test
        // answers its intent directly with RESULT_OK and the new major in DATA_STRING.
        edit.findViewById(R.id.edu_major_item_view).performClick();
        Intent majorPage = shadowOf(edit).getNextStartedActivity();
        assertEquals(SubPageTransferActivity.class.getName(), majorPage.getComponent().getClassName());
        shadowOf(edit).receiveResult(majorPage, Activity.RESULT_OK,
                new Intent().putExtra(com.mitera.bradelia.config.AppConstants.DATA_STRING, "计算机科学"));
        ((com.mitera.bradelia.views.AppTitleView) edit.findViewById(R.id.title_view)).getTvBtnAction().performClick();
        // Save is the title bar's action button. The request is awaited with waitFor rather than
        // checked right after the click.
        waitFor(() -> backend.last("moment/boss_profile/addOrUpdateEduExp") != null);
        BackendStandIn.Recorded sent = backend.last("moment/boss_profile/addOrUpdateEduExp");
        // Only the major was changed. The id 601, the school and the start year come from the
        // existing entry, so the edit must keep the fields the user did not touch.
        assertEquals("601", sent.params.get("eduExpId"));
        assertEquals("江城大学", sent.params.get("school"));
        assertEquals("计算机科学", sent.params.get("major"));
        assertEquals("2008", sent.params.get("startDate"));
        // 保存成功后编辑页关闭
        waitFor(edit::isFinishing);
        // Checked again after the wait, because waitFor returns quietly on timeout.
        assertTrue(edit.isFinishing());
    }

    /**
     * 主页的工作经历：点自己的一段工作经历打开编辑页，改职位名称后保存，发出这段经历的编辑
     */
    @Test
    public void homepageWorkExpEditSendsTheEdit() throws Exception {
        Activity home = openOwnHomePage("李娜");
        homeRow(home, R.id.cl_work_exp_parent_layout).performClick();
        BossEditWorkExpActivity2 edit = next(home, BossEditWorkExpActivity2.class).get();
        assertTrue(findText(root(edit), "星海科技"));

        // The job title field is answered the same way as the education major, through a result on
        // the SubPageTransferActivity intent.
        edit.findViewById(R.id.work_job_item_view).performClick();
        Intent jobPage = shadowOf(edit).getNextStartedActivity();
        assertEquals(SubPageTransferActivity.class.getName(), jobPage.getComponent().getClassName());
        shadowOf(edit).receiveResult(jobPage, Activity.RESULT_OK,
                new Intent().putExtra(com.mitera.bradelia.config.AppConstants.DATA_STRING, "招聘总监"));
        ((com.mitera.bradelia.views.AppTitleView) edit.findViewById(R.id.title_view)).getTvBtnAction().performClick();
        waitFor(() -> backend.last("moment/boss_profile/saveOrUpdateWorkExp") != null);
        BackendStandIn.Recorded sent = backend.last("moment/boss_profile/saveOrUpdateWorkExp");
        // Id 501 and the company come from the existing entry; only positionName carries the new
        // value.
        assertEquals("501", sent.params.get("workExpId"));
        assertEquals("星海科技", sent.params.get("company"));
        assertEquals("招聘总监", sent.params.get("positionName"));
        // Work start dates go out as year and month together, 201801, while the education start
        // above is the year alone, 2008.
        assertEquals("201801", sent.params.get("startDate"));
        waitFor(edit::isFinishing);
        assertTrue(edit.isFinishing());
    }

    /**
     * 主页的工作伙伴：点自己主页上的同事打开编辑页，改职位后提交，发出这位同事的资料
     */
    @Test
    public void homepageColleagueEditSendsTheEdit() throws Exception {
        Activity home = openOwnHomePage("李娜");
        // The homepage request recorded while opening is kept, so the reload after saving can be
        // recognised by identity.
        BackendStandIn.Recorded shown = backend.last("moment/boss_profile/homePage");
        homeRow(home, R.id.cl_partner_parent_layout).performClick();
        com.mitera.bradelia.get.homepage.BossHomeEditColleagueActivity edit =
                next(home, com.mitera.bradelia.get.homepage.BossHomeEditColleagueActivity.class).get();
        // The field starts with the colleague's current title from the homepage answer.
        EditText job = edit.findViewById(R.id.et_position);
        assertEquals("HRBP", job.getText().toString());

        job.setText("招聘主管");
        edit.findViewById(R.id.bt_commit).performClick();
        waitFor(() -> backend.last("moment/boss_profile/saveOrUpdateColleagues") != null);
        BackendStandIn.Recorded sent = backend.last("moment/boss_profile/saveOrUpdateColleagues");
        // Id, name and brand id 88 are carried over from the existing colleague; only
        // colleaguesJob holds the typed value.
        assertEquals("7", sent.params.get("colleaguesId"));
        assertEquals("王敏", sent.params.get("colleaguesName"));
        assertEquals("招聘主管", sent.params.get("colleaguesJob"));
        assertEquals("88", sent.params.get("colleaguesBrandId"));
        waitFor(edit::isFinishing);
        assertTrue(edit.isFinishing());
        // 保存后主页重新取资料；答复在本测试内处理完
        waitFor(() -> backend.last("moment/boss_profile/homePage") != shown);
        // Ten rounds of a 50 ms real sleep and a main-looper drain give the reload's reply time to
        // arrive and its callbacks time to run.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * 主页列表（BossHomePageAdapter）的教育经历：有学历与专业的一段经历，专业行显示“学历·专业”
     */
    @Test
    public void homepageAdapterEducationShowsDegreeAndMajor() {
        // No backend is involved: the adapter gets one education block holding one entry, and the
        // plain activity only hosts the list.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EducationalBackgroundItemModel.EBSubItemModel edu = new EducationalBackgroundItemModel.EBSubItemModel();
        edu.school = "江城大学";
        edu.degreeName = "本科";
        edu.major = "计算机科学";
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new BossHomePageAdapter(new ArrayList<ListItemModel>(Arrays.asList(
                new EducationalBackgroundItemModel(Arrays.asList(edu)))), activity, null));
        activity.setContentView(list);
        assertTrue(findText(root(activity), "江城大学"));
        // Degree and major are joined by a middle dot with no spaces, so 本科 and 计算机科学 become
        // 本科·计算机科学.
        assertTrue(findText(root(activity), "本科·计算机科学"));
    }

    /**
     * 动态行（AbsTopicHolder）复用：先绑定一条没有在招职位的招聘者动态，再绑定一条有在招职位的，职位行重新显示
     * （layout_bottom_view_more 带有这一行找的各个视图）
     */
    @Test
    public void topicRowReboundToFeedWithJobShowsTheJob() {
        // The holder is built on a bare inflated layout, outside any adapter, so binding it twice
        // repeats what a recycled row goes through.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AbsTopicHolder<TrendItemModel> holder = new AbsTopicHolder<>(
                LayoutInflater.from(activity).inflate(R.layout.layout_bottom_view_more, null), null);
        String feed = "{\"indentity\":1,\"userInfo\":{\"userId\":5,\"userName\":\"李娜\"}%s}";
        // %s is filled with nothing for the first feed and with a job object for the second, so
        // the two feeds differ only in the job.
        holder.bind(new TrendItemModel(new Gson().fromJson(String.format(feed, ""), Feed.class)));
        holder.bind(new TrendItemModel(new Gson().fromJson(
                String.format(feed, ",\"job\":{\"jobId\":701,\"jobName\":\"Android 工程师\"}"), Feed.class)));
        // The job line must be visible again after the second bind, even though the first bind had
        // a feed with no job.
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.expect_tv).getVisibility());
    }

    /**
     * 职位详情的公司行（JobComInfoBtBViewHolder）：品牌没有行业名、也没有多级行业时，照样显示品牌名
     */
    @Test
    public void comInfoRowOfBrandWithoutIndustriesShowsTheBrand() {
        // The item layout is inflated into a ConstraintLayout given id cl_com, and that container
        // is what the holder is built on.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConstraintLayout card = new ConstraintLayout(activity);
        card.setId(R.id.cl_com);
        LayoutInflater.from(activity).inflate(R.layout.item_job_com_info_ctb, card);
        UserBean boss = new UserBean();
        boss.bossInfo = new BossInfoBean();
        BrandInfoBean brand = new BrandInfoBean();
        brand.brandName = "星海科技";
        // The brand has only a name, with no industry fields set, and is added to the boss info's
        // brandList.
        boss.bossInfo.brandList.add(brand);
        // JobComInfo gets id 7, the boss and an empty job detail, and the last bind argument is an
        // empty string.
        new JobComInfoBtBViewHolder(card).bind(activity, new JobComInfo(7, boss, new JobDetailBean()), "");
        assertEquals("星海科技", ((TextView) card.findViewById(R.id.tv_com_name)).getText().toString());
    }

    /**
     * 主页头部（BossHomepageTitleCoverView5）：绑定资料后显示“品牌 · 职务”，背景图有性别占位图并加载资料的背景图地址
     */
    @Test
    public void homepageCoverShowsTheBackgroundImage() throws Exception {
        // The activity is built after login only to give the cover an activity context.
        // item_boss_story's root must be a BossHomepageTitleCoverView5, or the cast fails.
        TestSession.login(ROLE.BOSS);
        com.mitera.bradelia.module.boss.activity.BossHomePageActivity3 home =
                Robolectric.buildActivity(com.mitera.bradelia.module.boss.activity.BossHomePageActivity3.class).setup().get();
        BossHomepageTitleCoverView5 cover = (BossHomepageTitleCoverView5) LayoutInflater.from(home).inflate(R.layout.item_boss_story, null);
        BossHomepageBasicInfoResponse response = new BossHomepageBasicInfoResponse();
        response.bossProfileVo = new BossHomepageBasicInfoResponse.BossProfileVo();
        response.bossProfileVo.bossName = "李娜";
        // A loopback address is enough: the test checks that an image request was attached, not
        // that an image loaded.
        response.bossProfileVo.backgroundImg = "http://127.0.0.1/bg.jpg";
        response.bossProfileVo.brandName = "星海科技";
        response.bossProfileVo.bossTitle = "招聘经理";
        cover.bindProfile(response);
        // Brand and title are joined with a space, a middle dot and a space.
        assertEquals("星海科技 · 招聘经理", ((TextView) cover.findViewById(R.id.bossTitleText)).getText().toString());
        SimpleDraweeView background = cover.findViewById(R.id.bossProfileBackgroundImage);
        assertNotNull(background);
        // Both a placeholder image on the hierarchy and a controller on the view are required;
        // hasController shows that the background address reached the view as an image request.
        assertTrue(background.getHierarchy().hasPlaceholderImage());
        assertTrue(background.hasController());
    }

    /**
     * 问题回复选择未回复问题的岗位（BossUnanswerQuestionJobListAdapter）：岗位行的标题是职位名与薪资
     */
    @Test
    public void unansweredQuestionJobRowShowsPositionAndSalary() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ServerGreetingQuestionJobItem job = new ServerGreetingQuestionJobItem();
        job.positionName = "Android 工程师";
        job.salaryDesc = "15-25K";
        // The second constructor argument is null, and the rows come only from setData.
        BossUnanswerQuestionJobListAdapter adapter = new BossUnanswerQuestionJobListAdapter(activity, null);
        adapter.setData(Arrays.asList(job));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Layout is forced so the list creates its first row; without it getChildAt(0) has no row
        // to return.
        root(activity);
        // Name and salary are concatenated with nothing between them: Android 工程师 plus 15-25K
        // gives Android 工程师15-25K.
        assertEquals("Android 工程师15-25K", ((TextView) list.getChildAt(0).findViewById(R.id.tv_job_title)).getText().toString());
    }

    /**
     * 职位管理：列表是后端的职位；打开一个职位关闭它，再开放它，状态请求带上职位和状态，列表刷新后在“已关闭”页
     */
    @Test
    public void positionListShowsJobsAndCloseOpenSendsStatus() throws Exception {
        TestSession.login(ROLE.BOSS);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // BossViewNavigator starts the management page from host; the controller is kept for the
        // pause and resume further down.
        BossViewNavigator.openPositionListManage(host);
        ActivityController<PositionListManagementActivity> controller = next(host, PositionListManagementActivity.class);
        PositionListManagementActivity list = controller.get();
        assertTrue(showsText(root(list), "Android 工程师"));
        // BossServiceInit 注册的 boss_interaction_service 看得到职位管理页在栈里
        assertTrue(BossViewNavigator.hasPositionListManageInStack());
        // With job statuses 0, 1 and 2 from startBackend, the open tab lists only 701 and the
        // closed tab only 702.
        assertEquals(Arrays.asList("Android 工程师"), tabJobs(list, 1));
        assertEquals(Arrays.asList("产品经理"), tabJobs(list, 4));

        // Tab 1 is selected again, because checking tab 4 above left the pager on the closed tab,
        // so the open tab's rows are laid out before the first row is clicked.
        tabJobs(list, 1);
        RecyclerView rows = null;
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            if (f instanceof PositionListManagementFragment && ((PositionListManagementFragment) f).getFrom() == 1) {
                rows = f.getView().findViewById(R.id.rv_list);
            }
        }
        // Row 0 of the open tab is job 701, the only open job.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        MyJobActivity job = next(list, MyJobActivity.class).get();
        // 详情答复不带职位描述：描述行的 JobDescriptionBtBViewHolder 构造时同样调用 Color.parseColor("")
        assertTrue(showsText(root(job), "15-25K"));
        assertEquals("701", backend.last("zpboss/app/job/detail").params.get("jobId"));

        // 关闭：状态请求带职位和状态 1，页面显示已关闭
        job.findViewById(R.id.btn_close_job).performClick();
        // Closing is checked first on the cached job of the logged-in user, then on the recorded
        // request.
        waitFor(() -> cachedJob(701).isJobStatusShutDown());
        assertEquals("701", backend.last("zpboss/app/job/status/update").params.get("jobId"));
        // jobStatus 1 goes out for closing and 0 for opening below, the same values the job list
        // answer uses for closed and open jobs.
        assertEquals("1", backend.last("zpboss/app/job/status/update").params.get("jobStatus"));
        assertTrue(showsText(root(job), job.getString(R.string.string_job_status_offline)));

        // 服务端此后记为已关闭：回到列表刷新，它在“已关闭”页
        writeJobs(1);
        // Pausing and resuming the management page makes it ask for the job list again, now
        // answered with 701 closed.
        controller.pause().resume();
        // After writeJobs(1) both 701 and 702 are closed, so the closed tab holds two names in the
        // answer's order.
        waitFor(() -> tabJobs(list, 4).size() == 2);
        assertEquals(Arrays.asList("Android 工程师", "产品经理"), tabJobs(list, 4));

        // 再开放：状态请求带状态 0
        job.findViewById(R.id.btn_action).performClick();
        // Reopening is confirmed the same way as closing, on the cached job first.
        waitFor(() -> cachedJob(701).isJobStatusOpen());
        assertEquals("0", backend.last("zpboss/app/job/status/update").params.get("jobStatus"));
        // The answer is set back to 701 open before the next reload, so the open tab returns to
        // the single job.
        writeJobs(0);
        controller.pause().resume();
        waitFor(() -> tabJobs(list, 1).size() == 1);
        assertEquals(Arrays.asList("Android 工程师"), tabJobs(list, 1));
    }

    /**
     * 职位管理的分享（有新的不合适牛人时显示）：Boss 资料完整而服务端没给分享文案时，点分享只提示，页面不崩溃
     */
    @Test
    public void positionListShareWithoutShareTextOnlyToasts() throws Exception {
        // This answer adds the boss's user detail and lists one open job flagged newUnpass, with
        // no share text in it. The flag is what the share icon depends on, so iv_action_1 must be
        // shown before it is clicked.
        Files.write(new File(data, "zpboss/app/boss/get/detail.json").toPath(), ("{\"code\":0,\"message\":\"Success\",\"zpData\":{\"userDetail\":"
                + "{\"userInfo\":{\"userId\":1234,\"name\":\"王青\",\"gender\":1},\"company\":\"青木科技\",\"positionDesc\":\"技术总监\"},"
                + "\"jobDetail\":[{\"jobId\":701,\"positionName\":\"Android 工程师\",\"jobStatus\":0,\"newUnpass\":true}]}}").getBytes(StandardCharsets.UTF_8));
        TestSession.login(ROLE.BOSS);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BossViewNavigator.openPositionListManage(host);
        PositionListManagementActivity list = next(host, PositionListManagementActivity.class).get();
        assertTrue(showsText(root(list), "Android 工程师"));
        View share = list.findViewById(R.id.iv_action_1);
        assertTrue(share.isShown());
        share.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The toast text is compared exactly, and reaching this line means the click did not crash
        // the page.
        assertEquals("暂时无法分享，请稍候重试", ShadowToast.getTextOfLatestToast());
    }

    /**
     * 发布职位：Boss 首页的发布入口经路由打开发布页；名称为空时点发布只提示、不提交；
     * 填写名称、经验、学历、薪资、描述（预测出职位类型）、关键词，工作地点由上次地址补齐，发布请求带上名称、薪资与描述
     */
    @Test
    public void postPositionSendsNameSalaryAndDescription() throws Exception {
        TestSession.login(ROLE.BOSS);
        // 启动时 CommonInitTask 载入的基础数据（经验、学历等）
        BaseDataManager.getInstance().loadAllData();
        BaseDataManager.getInstance().initBaseData();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BossViewNavigator.postJob(host, 1);
        BossF3CreatePositionActivity2 post = next(host, BossF3CreatePositionActivity2.class).get();
        // The posting page asks for the last work address and for pre-filled job info; both
        // requests are awaited before the form is touched.
        waitFor(() -> backend.last("zpboss/app/job/last/address") != null && backend.last("zpboss/app/job/update/pre/info") != null);
        assertTrue(showsText(root(post), "发布社招全职"));

        // Saving with an empty name must show the prompt and leave no update request recorded.
        post.findViewById(R.id.btn_save).performClick();
        assertEquals("请填写职位名称", ShadowToast.getTextOfLatestToast());
        assertNull(backend.last("zpboss/app/job/update"));

        // The name row starts BossJobNameEditActivity. The test builds that page from the intent,
        // types into its only shown EditText, saves, and passes the result back.
        clickRow(post, "职位名称");
        Intent nameIntent = shadowOf(post).getNextStartedActivity();
        BossJobNameEditActivity namePage = Robolectric.buildActivity(BossJobNameEditActivity.class, nameIntent).setup().get();
        firstOf(root(namePage), EditText.class).setText("Android 工程师");
        viewWithText(root(namePage), "保存").performClick();
        deliverResult(post, nameIntent, namePage);

        // The experience row opens a picker, and the next three calls each confirm the newest
        // dialog.
        clickRow(post, "经验要求");
        confirmWheel();
        confirmWheel();
        confirmWheel();

        // The description page is a SubPageTransferActivity. Its finish is awaited after save,
        // before the result is handed back.
        clickRow(post, "职位描述");
        Intent descIntent = shadowOf(post).getNextStartedActivity();
        assertEquals(SubPageTransferActivity.class.getName(), descIntent.getComponent().getClassName());
        SubPageTransferActivity descPage = Robolectric.buildActivity(SubPageTransferActivity.class, descIntent).setup().get();
        firstOf(root(descPage), EditText.class).setText("负责 Android 客户端的开发与性能优化");
        viewWithText(root(descPage), "保存").performClick();
        waitFor(descPage::isFinishing);
        deliverResult(post, descIntent, descPage);
        // The description leads to a position-type prediction request. StandInCalls.await then
        // lets the outstanding calls finish before the keywords page is opened.
        waitFor(() -> backend.last("zpboss/app/job/position/predict") != null);
        StandInCalls.await();

        clickRow(post, "职位关键词");
        Intent skillIntent = shadowOf(post).getNextStartedActivity();
        SubPageTransferActivity skillPage = Robolectric.buildActivity(SubPageTransferActivity.class, skillIntent).setup().get();
        // The keywords come from the backend, so the test waits for one of them before clicking
        // the first item of the page's list.
        waitFor(() -> viewWithText(root(skillPage), "Kotlin") != null);
        ListView words = firstOf(root(skillPage), ListView.class);
        words.performItemClick(words.getChildAt(0), 0, 0);
        viewWithText(root(skillPage), "保存").performClick();
        deliverResult(post, skillIntent, skillPage);

        post.findViewById(R.id.btn_save).performClick();
        waitFor(() -> backend.last("zpboss/app/job/update") != null);
        BackendStandIn.Recorded sent = backend.last("zpboss/app/job/update");
        assertEquals("Android 工程师", sent.params.get("positionName"));
        assertEquals("负责 Android 客户端的开发与性能优化", sent.params.get("postDescription"));
        // 100101 is the position type from the prediction answer; nothing was typed for it.
        assertEquals("100101", sent.params.get("position"));
        assertEquals("Kotlin", sent.params.get("skillRequire"));
        // No salary value is chosen explicitly, so the test checks the range's shape, a positive
        // low below the high, instead of exact numbers.
        assertTrue(Integer.parseInt(sent.params.get("lowSalary")) > 0);
        assertTrue(Integer.parseInt(sent.params.get("highSalary")) > Integer.parseInt(sent.params.get("lowSalary")));
        // The latitude comes from the last-address answer, which fills the work location without
        // any input.
        assertEquals("39.98", sent.params.get("latitude"));
        // 答复在本测试内处理完（否则落到下一个测试的主线程）
        waitFor(() -> post.isFinishing() || shadowOf(post).peekNextStartedActivity() != null);
    }

    /**
     * 待开放职位列表与审核结果页显示后端的答复
     */
    @Test
    public void waitOpenListAndAuditResultShowStandInAnswers() throws Exception {
        // The wait-open list shows 703, the job with status 2 in the default job list, plus the
        // opening-limit text from the backend answer.
        TestSession.login(ROLE.BOSS);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BossViewNavigator.openPositionWaitOpenList(host);
        PositionWaitOpenListActivity waitOpen = next(host, PositionWaitOpenListActivity.class).get();
        assertTrue(showsText(root(waitOpen), "测试工程师"));
        assertTrue(findText(root(waitOpen), "最多可开放1个职位"));

        // The audit page is opened for job 701 from the same host; the wait-open intent was
        // already taken off the queue by the first next.
        BossViewNavigator.openPositionAuditDefault(host, 701);
        PositionCheckResultActivity audit = next(host, PositionCheckResultActivity.class).get();
        assertTrue(showsText(root(audit), "当前职位未通过审核"));
        assertEquals("701", backend.last("zpboss/app/job/audit/info").params.get("jobId"));
    }

    /**
     * 道具购买：协议 bzbconfirm 打开确认支付页，显示后端的道具与价格；确认后下单，支付宝替身答复未支付，页面提示并转到支付失败页
     */
    @Test
    public void itemPurchaseShowsPriceAndEndsUnpaid() throws Exception {
        TestSession.login(ROLE.BOSS);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The link carries bzbParam p1, which the page passes on unchanged both when it asks for
        // order info and when it places the order.
        new ProtocolHandler(host, "bosszp://bosszhipin.app/openwith?type=bzbconfirm&bzbParam=p1").handle();
        PayNewActivity pay = next(host, PayNewActivity.class).get();
        assertTrue(showsText(root(pay), "职位急聘卡"));
        assertTrue(findText(root(pay), pay.getString(R.string.string_bean_amount, 3)));
        assertEquals("p1", backend.last("zpp/app/user/bzbOrderInfo").params.get("bzbParam"));

        // Confirming places the order and then the payment sync; once the sync is recorded the
        // payment attempt is over and its toast is shown.
        pay.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> backend.last("zpp/app/user/payOrderSync") != null);
        assertEquals("p1", backend.last("zpp/app/user/bzbOrder").params.get("bzbParam"));
        assertEquals("支付宝支付不可用", ShadowToast.getTextOfLatestToast());
        // peekNextStartedActivity leaves the intent queued while polling, so
        // getNextStartedActivity below still finds it.
        waitFor(() -> {
            Intent started = shadowOf(pay).peekNextStartedActivity();
            return started != null && PayFailedActivity.class.getName().equals(started.getComponent().getClassName());
        });
        assertEquals(PayFailedActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * 收银台的优惠券列表：折扣券的 amountDesc 按十分之一显示，9 显示为 0.9折
     */
    @Test
    public void couponListShowsDiscountWithOneDecimal() throws Exception {
        TestSession.login(ROLE.BOSS);
        // This answer holds one discount of type 2 whose amountDesc is 9. Discounts are shown in
        // tenths, so 9 becomes 9 / 10 = 0.9.
        Files.write(new File(data, "zpp/app/user/bzbOrderInfo.json").toPath(), ("{\"code\":0,\"message\":\"Success\",\"zpData\":{\"discountList\":["
                + "{\"discountId\":5,\"discountName\":\"九折券\",\"discountType\":2,\"amountDesc\":9}]}}").getBytes(StandardCharsets.UTF_8));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        com.mitera.bradelia.module.pay.coupon.CouponListActivity2.start(host, 0, "p1");
        Activity coupons = next(host, com.mitera.bradelia.module.pay.coupon.CouponListActivity2.class).get();
        assertTrue(showsText(root(coupons), "0.9折"));
    }

    /**
     * 会员购买：协议 geekVipDetail 打开支付中心，按价格预下单后带下单结果进入收银台；收银台未支付返回后查询结果，
     * 没有支付结果，支付中心不带结果关闭
     */
    @Test
    public void vipPurchasePreOrdersAndEndsUnpaid() throws Exception {
        TestSession.login(ROLE.BOSS);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The link carries encryptPriceId e9, productType 3 and source 2; the page pre-orders with
        // e9 and starts the cashier once that answer arrives.
        new ProtocolHandler(host, "bosszp://bosszhipin.app/openwith?type=geekVipDetail&encryptPriceId=e9&productType=3&source=2").handle();
        com.mitera.bradelia.module.pay.PayBusinessCenterActivity center =
                next(host, com.mitera.bradelia.module.pay.PayBusinessCenterActivity.class).get();
        waitFor(() -> shadowOf(center).peekNextStartedActivity() != null);
        assertEquals("e9", backend.last("zpitem/geek/product/preOrder").params.get("encryptPriceId"));
        // The cashier intent carries v1 in DATA_STRING from the pre-order answer, and the later
        // status query sends the same v1.
        Intent cashier = shadowOf(center).getNextStartedActivity();
        assertEquals(PayNewActivity.class.getName(), cashier.getComponent().getClassName());
        assertEquals("v1", cashier.getStringExtra(com.mitera.bradelia.config.AppConstants.DATA_STRING));

        // Returning from the cashier with RESULT_CANCELED and no data makes the center query the
        // order, find no payment and finish with RESULT_CANCELED itself.
        shadowOf(center).receiveResult(cashier, Activity.RESULT_CANCELED, null);
        waitFor(center::isFinishing);
        assertEquals("v1", backend.last("zpp/app/user/bzbQuery").params.get("bzbParam"));
        assertTrue(center.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(center).getResultCode());
    }

    /**
     * 钱包：PageRouter 打开钱包页，道具商城显示后端的直豆余额与道具
     */
    @Test
    public void walletShowsStandInBalanceAndItems() throws Exception {
        TestSession.login(ROLE.BOSS);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PageRouter.openWallet(host);
        WalletActivity wallet = next(host, WalletActivity.class).get();
        // 头部是直豆与零钱余额，其后每个道具一行
        assertTrue(showsText(root(wallet), "35.00"));
        // 128 must be the whole text of one shown view, matched exactly like the balance above.
        assertTrue(findText(root(wallet), "128"));
        RecyclerView mall = findRecycler(root(wallet));
        // Two adapter items are the header plus one item row.
        assertEquals(2, mall.getAdapter().getItemCount());
        assertNotNull(backend.last("zpitem/boss/getItemMall"));
    }

    /**
     * 零钱领取：输入 1.13 元，微信授权后密码框显示 1.13 元，输完密码的领取请求按 113 分
     */
    @Test
    public void walletWithdrawSendsTypedCents() throws Exception {
        TestSession.login(ROLE.BOSS);
        // The page is started with prepared parameters instead of a backend answer. They give a
        // password already created, an editable amount and a balance of 3500 cents, which is 35.00
        // yuan.
        com.mitera.bradelia.module.pay.wallet.WalletCombinedActivity.TempClass params = new com.mitera.bradelia.module.pay.wallet.WalletCombinedActivity.TempClass();
        params.setCreatePwd(true);
        params.setTotalBalanceCent(3500);
        params.setCanEdit(true);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        com.mitera.bradelia.module.pay.wallet.WalletCombinedActivity.start(host, params);
        Activity page = next(host, com.mitera.bradelia.module.pay.wallet.WalletCombinedActivity.class).get();
        ((EditText) page.findViewById(R.id.et_input_money)).setText("1.13");
        page.findViewById(R.id.ll_withdraw).performClick();
        // Withdrawing first starts an authorisation page; the test answers it directly with result
        // code 100 and an openid extra.
        Intent auth = shadowOf(page).getNextStartedActivity();
        shadowOf(page).receiveResult(auth, 100, new Intent().putExtra("key_user_bind_openid", "o1"));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // The password dialog repeats the typed amount in yuan.
        assertEquals("领取金额 1.13 元", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Typing six digits is enough to send the request; no confirm button is pressed.
        firstOf(dialog.getWindow().getDecorView(), EditText.class).setText("123456");
        waitFor(() -> backend.last("zpp/app/user/applyWxWithdraw") != null);
        // 1.13 yuan goes out as 113 cents. In double arithmetic 1.13 * 100 is slightly below 113,
        // so this also checks that the conversion does not truncate to 112.
        assertEquals("113", backend.last("zpp/app/user/applyWxWithdraw").params.get("amount"));
    }

    /**
     * 代招公司：选择页列出后端的代招公司（有猎头侧名称时显示它）
     */
    @Test
    public void hunterProxyCompaniesListFromStandIn() throws Exception {
        TestSession.login(ROLE.BOSS);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HProxyComSelectActivity.startForResult(host, 7);
        HProxyComSelectActivity select = next(host, HProxyComSelectActivity.class).get();
        // Both companies of the answer must be listed, and the list request must have been
        // recorded.
        assertTrue(showsText(root(select), "星海科技"));
        assertTrue(findText(root(select), "上海云帆网络有限公司"));
        assertNotNull(backend.last("zpboss/app/hunter/proxycom/list"));
    }

    /**
     * 互动：BossServiceInit 注册的互动Tab 由 Router 取得；互动页打开“看过我”，按标签 2 向后端取牛人
     */
    @Test
    public void interactPageFromRouterLoadsViewedMe() throws Exception {
        TestSession.login(ROLE.BOSS);
        // getInteractFragment must yield a BossInteractFragment before any page is opened.
        assertTrue(BossViewNavigator.getInteractFragment() instanceof BossInteractFragment);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BossViewNavigator.openInteract(host, 1);
        BossInteractActivity interact = next(host, BossInteractActivity.class).get();
        assertTrue(showsText(root(interact), "看过我"));
        waitFor(() -> backend.last("zprelation/interaction/bossGetGeek") != null);
        // Tag 2 is the value the viewed-me list sends; the viewers of a single job below go out
        // with the same tag.
        assertEquals("2", backend.last("zprelation/interaction/bossGetGeek").params.get("tag"));
    }

    /**
     * 互动页重建（如旋转）后仍显示子Tab
     */
    @Test
    public void interactPageShowsTabsAfterRecreate() throws Exception {
        TestSession.login(ROLE.BOSS);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BossViewNavigator.openInteract(host, 1);
        ActivityController<BossInteractActivity> controller = next(host, BossInteractActivity.class);
        // recreate destroys the activity and builds a new one from its saved state, so
        // controller.get() is called afterwards to search the new instance.
        controller.recreate();
        assertTrue(showsText(root(controller.get()), "看过我"));
    }

    /**
     * 自己的职位：详情页显示后端的看过人数；点“看过”打开这个职位看过的牛人，按职位和标签 2 向后端取牛人卡片并列出
     */
    @Test
    public void myJobViewedCountOpensViewingGeeks() throws Exception {
        TestSession.login(ROLE.BOSS);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Only the user and job ids are set; the page loads everything else from the backend.
        ParamBean param = new ParamBean();
        param.userId = 1234L;
        param.jobId = 701L;
        MyJobActivity.start(host, param);
        MyJobActivity job = next(host, MyJobActivity.class).get();
        // 12 is the viewed count from the job detail answer; the exact match in findText keeps it
        // from matching a longer number.
        assertTrue(showsText(root(job), "12"));
        job.findViewById(R.id.ll_job_viewed).performClick();
        // The viewers page is started by the job page, so next reads from job rather than host.
        ViewingGeekActivity viewing = next(job, ViewingGeekActivity.class).get();
        assertTrue(showsText(root(viewing), "吴小北"));
        assertEquals("701", backend.last("zprelation/bossTag/jobTag/bossGetGeek").params.get("jobId"));
        assertEquals("2", backend.last("zprelation/bossTag/jobTag/bossGetGeek").params.get("tag"));
    }

    /**
     * 看牛人：路由打开 BossViewGeekResumeActivity，简历片段向后端取牛人详情，列表显示姓名、工作经历、教育经历与资格证书
     */
    @Test
    public void resumeFromRouterShowsNameWorkAndEducation() throws Exception {
        TestSession.login(ROLE.BOSS);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ParamBean param = new ParamBean();
        // userId 880 goes out as geekId 880 in the detail request, and expectId and securityId are
        // set alongside it.
        param.userId = 880L;
        param.expectId = 990L;
        param.securityId = "sec-880";
        BossViewNavigator.openResume(host, param);
        BossViewGeekResumeActivity resume = next(host, BossViewGeekResumeActivity.class).get();
        // Each text goes through showsText, so each section may appear after further main-looper
        // rounds.
        assertTrue(showsText(root(resume), "林小雨"));
        assertTrue(showsText(root(resume), "星河软件有限公司"));
        assertTrue(showsText(root(resume), "江城大学"));
        assertTrue(showsText(root(resume), "教师资格证"));
        assertEquals("880", backend.last("zpboss/app/geek/detail/get").params.get("geekId"));
    }

    /**
     * 看牛人：没有开放中的职位时点“立即联系”弹出无职位提示，点“立即发布”打开职位管理
     */
    @Test
    public void resumeChatWithoutOnlineJobOpensPositionList() throws Exception {
        // Status 1 for 701 leaves no open job: 701 and 702 are closed and 703 waits to open.
        writeJobs(1);
        TestSession.login(ROLE.BOSS);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BossViewNavigator.openResume(host, new ParamBean());
        BossViewGeekResumeActivity resume = next(host, BossViewGeekResumeActivity.class).get();
        ServerAdvanceSearchBean bean = new ServerAdvanceSearchBean();
        bean.searchChatCardCanUse = true;
        bean.searchChatCardCost = 1;
        // The helper gets the résumé page for both arguments. For this bean, a usable chat card
        // costing 1, the first button's listener is called directly with a null view.
        new GeekContactHelper(resume, resume).buildActionButtons(0, bean).get(0).listener.onClick(null);
        // The no-job dialog is the latest dialog, and its publish button must start the position
        // management page.
        viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即发布").performClick();
        next(resume, PositionListManagementActivity.class);
    }

    /**
     * 看牛人：简历文字的选中关掉后再打开（同一行换一位牛人），选中菜单照常建立
     */
    @Test
    public void resumeTextSelectionTurnsOnAgainAfterOff() {
        // The controller wraps a TextView of a plain activity; enabling, disabling and enabling
        // again must leave a selection popup in place.
        SelectionMenuController controller = new SelectionMenuController(new TextView(Robolectric.buildActivity(Activity.class).setup().get()));
        controller.setSelectionEnabled(true);
        controller.setSelectionEnabled(false);
        controller.setSelectionEnabled(true);
        assertNotNull(controller.getSelectionPopup());
    }

    /**
     * 看牛人：登录后主页第一个Tab 列出后端推荐的牛人，点其中一位打开翻页简历，当前页向后端取该牛人详情，显示姓名、工作与教育经历
     */
    @Test
    public void f1SeekerClickOpensResumePager() throws Exception {
        // The recommendation list is replaced by a single seeker with ids 880 and 990, job 701 and
        // securityId sec-880, so the first tab lists that seeker alone.
        Files.write(new File(data, "zpboss/app/recomment/list.json").toPath(), ("{\"code\":0,\"message\":\"Success\",\"zpData\":{\"hasMore\":false,\"geekList\":["
                + "{\"geekId\":880,\"expectId\":990,\"jobId\":701,\"securityId\":\"sec-880\",\"geekName\":\"林小雨\",\"geekDegree\":\"本科\",\"geekWorkYear\":\"3年\"}]}}")
                .getBytes(StandardCharsets.UTF_8));
        TestSession.login(ROLE.BOSS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        clickSeeker(main, "林小雨");
        BossViewGeekResumePagerActivity pager = next(main, BossViewGeekResumePagerActivity.class).get();
        // 详情答复后列表重新排版才有经历行
        waitFor(() -> findText(root(pager), "江城大学"));
        assertTrue(findText(root(pager), "林小雨"));
        assertTrue(findText(root(pager), "星河软件有限公司"));
        assertTrue(findText(root(pager), "江城大学"));
        // geekId 880 comes from the clicked list entry.
        assertEquals("880", backend.last("zpboss/app/geek/detail/get").params.get("geekId"));
    }

    /**
     * 看牛人：翻页简历显示基本信息（年龄、学历、求职状态、优势）、性格特点与项目经历；滑到底向后端要关联牛人，
     * 列出 3 位，点宋佳怡打开她的简历，按她的 id 向后端取详情
     */
    @Test
    public void f1ResumeShowsBasicInfoProjectsAndRelatedSeekersThatOpen() throws Exception {
        TestSession.login(ROLE.BOSS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Uses the default recommendation answer, which lists the seeker clicked here.
        clickSeeker(main, "张伟");
        BossViewGeekResumePagerActivity pager = next(main, BossViewGeekResumePagerActivity.class).get();
        // The age text marks that the detail answer has been bound. The loop then checks every
        // basic item and names a missing text in the failure message.
        waitFor(() -> findText(root(pager), "27岁"));
        for (String text : new String[]{"27岁", "本科", "离职-随时到岗", "沟通顺畅", "踏实肯干", "负责出行 App 的改版与上线"}) {
            assertTrue(text, findText(root(pager), text));
        }
        RecyclerView list = findRecycler(root(pager));
        // The similar-info request is awaited first; the drag of -600 then pushes the list up,
        // which must ask for related seekers.
        TestSession.awaitRequest(backend, "zpboss/app/geek/getSearchSimilarInfo");
        TestSession.touch(list, 0, -600);
        assertNotNull(TestSession.awaitRequest(backend, "zpboss/app/geek/getRelatedInfo"));
        TestSession.settle();
        // Scrolling to the last adapter position brings the related seekers' rows into view.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        for (String name : new String[]{"赵明远", "何晓晴", "宋佳怡"}) {
            assertTrue(name, showsText(root(pager), name));
        }
        View row = viewWithText(root(pager), "宋佳怡");
        // Climbs from the name to the row that is a direct child of the résumé list and clicks the
        // whole row.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        row.performClick();
        // Clicking a related seeker goes through MyJobActivity, which in turn starts
        // BossViewGeekResumeActivity; both starts are asserted.
        next(next(pager, MyJobActivity.class).get(), BossViewGeekResumeActivity.class);
        // The new detail request replaces the earlier one in backend.last, so the wait is for
        // geekId 881, and its securityId must be sec-881.
        waitFor(() -> "881".equals(backend.last("zpboss/app/geek/detail/get").params.get("geekId")));
        assertEquals("sec-881", backend.last("zpboss/app/geek/detail/get").params.get("securityId"));
    }

    /**
     * 看牛人翻页：取下一页失败时 sendError 的广播到达登记着的结果接收方，它们收到错误（翻页简历提示这个错误）
     */
    @Test
    public void nextPageErrorReachesTheResultReceivers() throws Exception {
        TestSession.login(ROLE.BOSS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        clickSeeker(main, "张伟");
        BossViewGeekResumePagerActivity pager = next(main, BossViewGeekResumePagerActivity.class).get();
        List<String> errors = new ArrayList<>();
        // The test registers its own result receiver on the pager to collect error reasons, while
        // the pager shows each reason as a toast.
        CommendBroadcastHelper helper = new CommendBroadcastHelper(pager).registerResult()
                .setResultListener(new CommendBroadcastHelper.ResultListener() {
                    @Override
                    public void onResult(List<ParamBean> list, String tag, int from, boolean isPush) {
                    }

                    @Override
                    public void onError(String reason) {
                        errors.add(reason);
                    }
                });
        // sendError goes out as a broadcast; after the drain, both this listener and the pager
        // have handled the same reason.
        helper.sendError("请求失败");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("请求失败"), errors);
        assertEquals("请求失败", ShadowToast.getTextOfLatestToast());
        // CommendBroadcastHelper2 sends its error through its own broadcast, and the pager shows
        // that reason as a toast too.
        new CommendBroadcastHelper2(pager).sendError("数据错误");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("数据错误", ShadowToast.getTextOfLatestToast());
        // Removes the receiver this test registered on the pager.
        helper.unregisterResult();
    }

    /**
     * 看牛人（待开放职位）：第一个职位待开放时主页第一个Tab 列出后端的 VIP 推荐牛人，点其中一位打开 VIP 简历翻页，
     * 当前页按 securityId 向后端取 VIP 简历，显示姓名与教育经历的起止时间；点“开放职位”开放这个职位
     */
    @Test
    public void f1WaitOpenJobSeekerClickOpensVipResume() throws Exception {
        // Status 2 makes 701 a job waiting to open, and with it the first tab lists VIP seekers
        // from the backend.
        writeJobs(2);
        TestSession.login(ROLE.BOSS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        clickSeeker(main, "周小舟");
        BossViewGeekResumeVipPagerActivity pager = next(main, BossViewGeekResumeVipPagerActivity.class).get();
        // Education dates come out as start and end year.month joined by a hyphen.
        assertTrue(showsText(root(pager), "2016.09-2020.06"));
        assertTrue(findText(root(pager), "周小舟"));
        assertTrue(findText(root(pager), "教育经历"));
        // The VIP résumé is requested by securityId, sec-881 from the clicked entry.
        assertEquals("sec-881", backend.last("zpboss/app/boss/getVipGeekDetail").params.get("securityId"));

        // 简历下方的“开放职位”：开放这个待开放职位，状态请求带职位和状态 0
        ((View) viewWithText(root(pager), "开放职位").getParent()).performClick();
        // The label's parent is clicked rather than the label. The recorded request must then open
        // 701 with status 0.
        waitFor(() -> backend.last("zpboss/app/job/status/update") != null);
        assertEquals("701", backend.last("zpboss/app/job/status/update").params.get("jobId"));
        assertEquals("0", backend.last("zpboss/app/job/status/update").params.get("jobStatus"));
    }

    /**
     * F1 订阅：入口答复 showEntrance 2 时筛选栏有“订阅”，点开列出后端的订阅标签与说明图，点“新增订阅”打开订阅筛选页
     */
    @Test
    public void f1SubscribeTabListsTabsAndOpensTheFilter() throws Exception {
        // Files.write does not create missing folders, so the endpoint folders are made first.
        new File(data, "zpitem/refinedGeek").mkdirs();
        new File(data, "zpitem/subscribe").mkdirs();
        // showEntrance 2 is the entrance answer under which the filter bar offers the subscription
        // entry.
        Files.write(new File(data, "zpitem/refinedGeek/entrance.json").toPath(),
                "{\"code\":0,\"message\":\"Success\",\"zpData\":{\"showEntrance\":2}}".getBytes(StandardCharsets.UTF_8));
        // One subscription tab marked selected, subCount 1, and one entry in defaultContent for
        // the explanatory picture.
        Files.write(new File(data, "zpitem/subscribe/tabs.json").toPath(), ("{\"code\":0,\"message\":\"Success\",\"zpData\":{\"subCount\":1,"
                + "\"tabs\":[{\"name\":\"订阅1\",\"encryptId\":\"sub-1\",\"selected\":1}],\"defaultContent\":[{\"imgUrl\":\"\",\"width\":670,\"height\":750}]}}")
                .getBytes(StandardCharsets.UTF_8));
        // The subscription list answer has no cards and hasMore false.
        Files.write(new File(data, "zpitem/subscribe/list.json").toPath(),
                "{\"code\":0,\"message\":\"Success\",\"zpData\":{\"searchResult\":{\"hasMore\":false,\"geekCardList\":[]}}}".getBytes(StandardCharsets.UTF_8));
        TestSession.login(ROLE.BOSS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(showsText(root(main), "订阅"));
        ((View) viewWithText(root(main), "订阅").getParent()).performClick();
        // The add button must show after the entry is clicked, and the tabs request must have been
        // recorded.
        assertTrue(showsText(root(main), "新增订阅"));
        assertNotNull(backend.last("zpitem/subscribe/tabs"));
        assertTrue(findText(root(main), "订阅1"));
        // The add button must start SubscribeFilterActivity, which next asserts.
        viewWithText(root(main), "新增订阅").performClick();
        assertNotNull(next(main, com.mitera.bosszhpin.module_boss.component.subscribe.SubscribeFilterActivity.class));
    }

    /**
     * 已有订阅名带半个括号（“订阅(北京”）时，“新增订阅”照样打开筛选页，新订阅取名“订阅1”
     */
    @Test
    public void f1NewSubscribeBesideATitleWithABracket() throws Exception {
        new File(data, "zpitem/refinedGeek").mkdirs();
        new File(data, "zpitem/subscribe").mkdirs();
        Files.write(new File(data, "zpitem/refinedGeek/entrance.json").toPath(),
                "{\"code\":0,\"message\":\"Success\",\"zpData\":{\"showEntrance\":2}}".getBytes(StandardCharsets.UTF_8));
        // The existing tab name has an opening bracket with no closing one.
        Files.write(new File(data, "zpitem/subscribe/tabs.json").toPath(), ("{\"code\":0,\"message\":\"Success\",\"zpData\":{\"subCount\":1,"
                + "\"tabs\":[{\"name\":\"订阅(北京\",\"encryptId\":\"sub-1\",\"selected\":1}],\"defaultContent\":[{\"imgUrl\":\"\",\"width\":670,\"height\":750}]}}")
                .getBytes(StandardCharsets.UTF_8));
        Files.write(new File(data, "zpitem/subscribe/list.json").toPath(),
                "{\"code\":0,\"message\":\"Success\",\"zpData\":{\"searchResult\":{\"hasMore\":false,\"geekCardList\":[]}}}".getBytes(StandardCharsets.UTF_8));
        TestSession.login(ROLE.BOSS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(showsText(root(main), "订阅"));
        ((View) viewWithText(root(main), "订阅").getParent()).performClick();
        assertTrue(showsText(root(main), "订阅(北京"));
        viewWithText(root(main), "新增订阅").performClick();
        Activity filter = next(main, com.mitera.bosszhpin.module_boss.component.subscribe.SubscribeFilterActivity.class).get();
        // The filter page must show 订阅1 as the name for the new subscription.
        assertTrue(showsText(root(filter), "订阅1"));
    }

    /**
     * VIP 简历取不到时，页面显示后端的错误原因，不给重试
     */
    @Test
    public void vipResumeFailureShowsServerReason() throws Exception {
        // A nonzero code with a message replaces the VIP detail answer. writeJobs(2) is needed so
        // the first tab lists VIP seekers at all.
        Files.write(new File(data, "zpboss/app/boss/getVipGeekDetail.json").toPath(),
                "{\"code\":121,\"message\":\"简历已被删除\",\"zpData\":{}}".getBytes(StandardCharsets.UTF_8));
        writeJobs(2);
        TestSession.login(ROLE.BOSS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        clickSeeker(main, "周小舟");
        BossViewGeekResumeVipPagerActivity pager = next(main, BossViewGeekResumeVipPagerActivity.class).get();
        assertTrue(showsText(root(pager), "简历已被删除"));
        // The education dates from the usual answer must not appear; only the server's message is
        // shown.
        assertNull(viewWithText(root(pager), "2016.09-2020.06"));
    }

    /**
     * 我的收藏：协议 openinterest 打开，点“全部”，收藏的牛人卡片列在有高度的列表里
     */
    @Test
    public void favouritesAllTabListsTheCards() throws Exception {
        ListView list = openFavourites("", false);
        // The cards are found in the list with id mRecycleView, and a positive height shows the
        // list was laid out with room for them.
        assertEquals(R.id.mRecycleView, list.getId());
        assertTrue(list.getHeight() > 0);
        // Two children, one for each card in the answer.
        assertEquals(2, list.getChildCount());
    }

    /**
     * 我的收藏“全部”：手指下拉列表再要第1页；上拉到底要第2页一次，第2页说没有更多后不再要
     */
    @Test
    public void favouritesPullDownAsksPageOneAgain() throws Exception {
        // hasMore true is added to the answer so that reaching the end of the list asks for page
        // 2.
        ListView list = openFavourites(",\"hasMore\":true", true);
        BackendStandIn.Recorded first = backend.last("zprelation/bossTag/bossGetGeek");
        // A drag of 400 pulls the list down, which must ask for page 1 again; a different record
        // object shows a second request was made.
        TestSession.touch(list, 0, 400);
        TestSession.settle();
        BackendStandIn.Recorded again = backend.last("zprelation/bossTag/bossGetGeek");
        assertTrue(first != again);
        assertEquals("1", again.params.get("page"));
        // The rewritten answer carrying hasMore true is deleted, so page 2 is not answered from
        // it.
        new File(data, "zprelation/bossTag/bossGetGeek.json").delete();
        TestSession.touch(list, 0, -400);
        TestSession.settle();
        BackendStandIn.Recorded more = backend.last("zprelation/bossTag/bossGetGeek");
        assertEquals("2", more.params.get("page"));
        // tag 4 is the value the all tab sends.
        assertEquals("4", more.params.get("tag"));
        TestSession.touch(list, 0, -400);
        TestSession.settle();
        // A further drag must send nothing: the last record is still the same object as the page 2
        // one.
        assertTrue(more == backend.last("zprelation/bossTag/bossGetGeek"));
    }

    /**
     * 我的收藏“全部”：第一次取列表失败，手指下拉列表再要一次第1页
     */
    @Test
    public void favouritesPullDownAfterFailedLoadAsksAgain() throws Exception {
        // The endpoint is set to fail with 500 before the page opens, so the first load fails.
        backend.fail("zprelation/bossTag/bossGetGeek", 500);
        TestSession.login(ROLE.BOSS);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        InterestGeekActivity.open(host, true);
        InterestGeekActivity2 page = next(host, InterestGeekActivity2.class).get();
        assertNotNull(TestSession.awaitRequest(backend, "zprelation/bossTag/bossGetGeek"));
        TestSession.settle();
        // The count is taken after the failed load has settled, so the check below sees exactly
        // one more request, the one from the pull.
        int asked = backend.count("zprelation/bossTag/bossGetGeek");
        // Layout comes first so the list has a size the drag can act on.
        root(page);
        TestSession.touch(page.findViewById(R.id.mRecycleView), 0, 400);
        TestSession.settle();
        assertEquals(asked + 1, backend.count("zprelation/bossTag/bossGetGeek"));
        assertEquals("1", backend.last("zprelation/bossTag/bossGetGeek").params.get("page"));
    }

    /**
     * 我的收藏：协议 openinterest 打开（fromContacts 时由消息页的收藏行打开，直接停在“全部”），点“全部”，
     * 等收藏的张伟、王芳列出（more 接在答复的 zpData 里），返回列出他们的列表
     */
    private ListView openFavourites(String more, boolean fromContacts) throws Exception {
        // more is spliced into zpData after cardList. With more set to ,"hasMore":true the answer
        // gains hasMore true, and an empty more leaves the two cards alone.
        Files.write(new File(data, "zprelation/bossTag/bossGetGeek.json").toPath(), ("{\"code\":0,\"message\":\"Success\",\"zpData\":{"
                + "\"cardList\":[{\"geekId\":11,\"geekName\":\"张伟\"},{\"geekId\":12,\"geekName\":\"王芳\"}]" + more + "}}").getBytes(StandardCharsets.UTF_8));
        TestSession.login(ROLE.BOSS);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // fromContacts opens the page through InterestGeekActivity.open with true, otherwise
        // through the openinterest protocol link. Either way, InterestGeekActivity2 must be the
        // page started.
        if (fromContacts) {
            InterestGeekActivity.open(host, true);
        } else {
            new ProtocolHandler(host, "bosszp://bosszhipin.app/openwith?type=openinterest").handle();
        }
        InterestGeekActivity2 page = next(host, InterestGeekActivity2.class).get();
        ((ViewGroup) page.findViewById(R.id.mTabContainer)).getChildAt(0).performClick();
        // The second card's name is awaited, so both cards are bound before the list is looked up.
        assertTrue(showsText(root(page), "王芳"));
        View row = viewWithText(root(page), "王芳");
        // Climbs from the name until the parent is a ListView, and that list is returned.
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        return (ListView) row.getParent();
    }
}
