/*
 * Robolectric tests that drive the main screen and the pages around it against a BackendStandIn
 * backend, covering geek and boss tabs, job and seeker lists, bottom sheets and dialogs, contact
 * search, location pickers, the course player and several card view holders. Each test gets its
 * own backend from startBackend and loses it in stopBackend; tests that need particular replies
 * replace it through serve or serveNewVersion, which copy the overridden reply data into the
 * TemporaryFolder. Replies arrive off the main thread, so helpers such as showsText and
 * upgradeMessage poll: check, sleep briefly, advance the main looper, and repeat until the
 * expected view or intent appears or the rounds run out. Most tests log a role in through
 * TestSession before building an activity, and the tab bar they assert differs by role (four tabs
 * for a geek, three for a boss).
 */
package com.mitera.bradelia.module.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.lordera.upgrade.UpgradeDialogActivity;
import com.mitera.bradelia.R;
import com.mitera.bradelia.backend.BackendStandIn;
import com.mitera.bradelia.backend.StandInCalls;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.BaseDataManager;
import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.user.ContactManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.TestSession;
import com.mitera.bradelia.module.boss.fragment.FullfillMajorFragment;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.main.fragment.MyPageFragment;
import com.mitera.bradelia.module.main.fragment.boss.BFindFragment;
import com.mitera.bradelia.module.main.fragment.contacts.geek.GeekMessageFragment;
import com.mitera.bradelia.module.main.fragment.contacts.search.item.MessageQueryItem;
import com.mitera.bradelia.module.main.fragment.contacts.search.query.ContactSearchTask;
import com.mitera.bradelia.module.main.fragment.contacts.search.query.OperateTagQueryTask;
import com.mitera.bradelia.module.main.fragment.contacts.search.query.SearchListener;
import com.mitera.bradelia.module.main.fragment.geek.GFindContainerFragment;
import com.mitera.bradelia.module.main.viewholder.BossChatMeChartHolder;
import com.mitera.bradelia.module.main.viewholder.F3ChartHolder;
import com.mitera.bradelia.module.main.viewholder.SceneImageViewHolder;
import com.mitera.bradelia.module.main.views.card.JobCardView2;
import com.mitera.bradelia.module.my.activity.AboutUsActivity;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshListView;

import net.bradelia.api.GetF3ItemCardResponse;
import net.bradelia.api.GetMomentSceneCardResponse;
import net.bradelia.api.bean.BossChatMeFormBean;
import net.bradelia.api.bean.ServerJobCardBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * Robolectric simulates activities, fragments, services and the main looper on the JVM; the tests
 * advance that looper explicitly with idle or idleFor before checking results of posted work.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The current backend instance. serve and serveNewVersion replace it, so every backend.last
     * lookup reads this field after those calls rather than holding an older reference.
     */
    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        // Started before every test, so each test begins with its own BackendStandIn instance and
        // its own recorded requests.
        backend = StandInCalls.start();
    }

    /** 本测试发出的请求都答复完、回调在本测试内处理完，再关后端：晚到的回调不落进下一个测试 */
    @After
    public void stopBackend() throws InterruptedException {
        // Stops whichever instance is current at the end, including one that serve or
        // serveNewVersion put in place during the test.
        StandInCalls.stop(backend);
    }

    /**
     * JUnit gives each test a fresh directory here and deletes it afterwards; serve,
     * serveNewVersion and the boss paging test write their reply data into it.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    /** 后端数据另加一个新版本（status 2，12.7.0）的升级检查答复 */
    private void serveNewVersion() throws Exception {
        // The running backend is stopped before the new one starts, so only one instance serves
        // requests at a time.
        StandInCalls.stop(backend);
        // The reply uses the same envelope that serve builds (code 0, message, zpData); the
        // upgradeMessage text inside is exactly what the upgrade tests compare against.
        backend = BackendStandIn.start(StandInCalls.copyData(data.getRoot(), "zpCommon/upgrade/check",
                "{\"code\":0,\"message\":\"Success\",\"zpData\":{\"appUpgrade\":2,\"lastVersion\":\"1207000\","
                + "\"lastVersionName\":\"12.7.0\",\"upgradeUrl\":\"https://app.alpha-download.example/app-12.7.0.apk\","
                + "\"upgradeMessage\":\"12.7.0 新版本\"}}"));
    }

    /** 等到某页打开了升级提示（最多10秒），返回提示的文字 */
    private static String upgradeMessage(Activity activity) throws InterruptedException {
        // Each of the 50 rounds sleeps 50 ms of real time for the reply to arrive, then advances
        // the looper by 250 ms so posted and delayed main-thread work runs.
        for (int i = 0; i < 50; i++) {
            // getNextStartedActivity consumes started intents in order, so any other activity
            // started first is taken and skipped, one per round, until the upgrade dialog's intent
            // comes up.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && UpgradeDialogActivity.class.getName().equals(next.getComponent().getClassName())) {
                return next.getStringExtra("message");
            }
            // Only an empty intent queue causes a wait; when unrelated intents are pending the
            // loop drains them at once, though each still uses one of the 50 rounds.
            if (next == null) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            }
        }
        // null means no upgrade dialog was started within the rounds; callers then fail on
        // assertEquals against the expected message.
        return null;
    }

    /** 等后端答复到达并显示（最多10秒） */
    private static boolean showsText(View root, String text) throws InterruptedException {
        // Same polling as upgradeMessage, but the tree is checked first, so text that is already
        // on screen returns without any sleep or looper advance.
        for (int i = 0; i < 50; i++) {
            if (findText(root, text)) return true;
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        return false;
    }

    /**
     * Depth-first search of the view tree for a TextView (including subclasses such as buttons and
     * edit fields) whose characters equal text exactly; a substring does not match, so "Android"
     * would not find "Android 工程师".
     */
    private static boolean findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (findText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /**
     * Returns the first top-level fragment that is added and not hidden; tests use it to tell
     * which tab page is showing, which holds only while the current page is the sole visible
     * top-level fragment. Returns null when none is.
     */
    private static Fragment shown(MainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden()) return f;
        }
        return null;
    }

    /**
     * 牛人：职位、公司、消息、我的；点底部Tab切到消息和我的
     */
    @Test
    public void geekTabsSwitchToMessagesAndMyPage() throws Exception {
        // The role is logged in before the activity is built, so MainActivity starts with the geek
        // tab bar that the next assertions count.
        TestSession.login(ROLE.GEEK);
        // setup drives the activity through create, start, resume and making it visible.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs posted main-thread work, such as fragment transactions, before the tab bar and
        // shown page are inspected.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup tabs = activity.findViewById(R.id.ll_main_tab);
        assertEquals(4, tabs.getChildCount());
        assertEquals(activity.getString(R.string.main_tab_job), ((TextView) tabs.getChildAt(0)).getText().toString());
        assertTrue(shown(activity) instanceof GFindContainerFragment);
        // 职位列表来自后端 zpgeek/app/geek/recommend/joblist
        assertTrue(showsText(activity.getWindow().getDecorView(), "Android 工程师"));
        // The adapter is not unwrapped here (unlike the boss list further down), so this count of
        // 3 is whatever getAdapter reports for the default reply, headers and footers included.
        assertEquals(3, ((ListView) activity.findViewById(R.id.lv_jobs)).getAdapter().getCount());

        // Index 2 is the messages tab and index 3 the my-page tab in the four-tab geek bar; each
        // click is followed by idle so the fragment switch completes.
        tabs.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof GeekMessageFragment);

        tabs.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof MyPageFragment);
        assertTrue(tabs.getChildAt(3).isSelected());
        // After leaving the first tab as a geek, the boss F1 flag must still read false.
        assertFalse(activity.isBossF1Selected());
    }

    /**
     * 联系人搜索：输入框空着时不显示清除按钮，输入后才显示
     */
    @Test
    public void contactSearchShowsClearOnlyAfterTyping() throws Exception {
        TestSession.login(ROLE.GEEK);
        Activity search = Robolectric.buildActivity(com.mitera.bradelia.module.main.fragment.contacts.ContactSearchActivity.class).setup().get();
        // isShown is true only when the view and every ancestor are visible, so this checks the
        // clear button is actually hidden on screen.
        assertFalse(search.findViewById(R.id.iv_clear).isShown());
        ((android.widget.EditText) search.findViewById(R.id.et_input)).setText("李");
        // setText runs the text watchers synchronously, which is why the clear button can be
        // checked without idling the looper.
        assertTrue(search.findViewById(R.id.iv_clear).isShown());
    }

    /**
     * 学生牛人：职位页按首页 tab 配置（实习、校招）分页，选中的页按其职位类型取职位列表
     */
    @Test
    public void studentJobPageHasAPagePerJobType() throws Exception {
        TestSession.login(ROLE.GEEK);
        UserBean user = UserManager.getLoginUser();
        // graduate = 1 together with a non-empty f1TabsConfig is what this test expects to turn
        // the F1 page into the student layout with one page per config entry.
        user.geekInfo.graduate = 1;
        user.geekInfo.f1TabsConfig = new java.util.ArrayList<>();
        // Each pair is (code, name): codes 4 and 5 later travel as the jobType parameter of
        // joblist requests, names are the page titles the test looks for.
        for (String[] tab : new String[][]{{"4", "实习"}, {"5", "校招"}}) {
            net.bradelia.api.bean.CodeNameFlagBean flag = new net.bradelia.api.bean.CodeNameFlagBean();
            flag.code = Long.parseLong(tab[0]);
            flag.name = tab[1];
            user.geekInfo.f1TabsConfig.add(flag);
        }
        // Saved before building MainActivity so the activity reads the edited user, not the one
        // TestSession logged in.
        UserManager.saveLoginUser(user);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Throws ClassCastException if the shown tab is not the geek job container, which is
        // itself a failure of the test.
        GFindContainerFragment container = (GFindContainerFragment) shown(activity);
        com.mitera.bradelia.module.main.fragment.geek.GStudentFindFragment student =
                (com.mitera.bradelia.module.main.fragment.geek.GStudentFindFragment) container.getChildFragmentManager().getFragments().get(0);
        View decor = activity.getWindow().getDecorView();
        assertTrue(showsText(decor, "实习"));
        assertTrue(showsText(decor, "校招"));
        assertTrue(showsText(decor, "Android 工程师"));
        // The first config entry (code 4) is the selected page right after start.
        assertEquals(4, student.getFlagBean().code);

        container.updateSelection(5, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("校招", student.getFlagBean().name);
        // Keeps the last recorded joblist request; the loop below detects a newer request by
        // reference inequality, since a new Recorded object appears only when the backend records
        // another call.
        BackendStandIn.Recorded before = backend.last("zpgeek/app/geek/recommend/joblist");
        student.refreshList();
        // Up to 100 rounds of 50 ms real time plus a looper idle, stopping as soon as a request
        // newer than before is recorded.
        for (int i = 0; i < 100 && backend.last("zpgeek/app/geek/recommend/joblist") == before; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Recorded params hold strings, so the selected code 5 arrives as "5".
        assertEquals("5", backend.last("zpgeek/app/geek/recommend/joblist").params.get("jobType"));
    }

    /** 学生牛人的职位页：动态卡片的位置超出职位条数时放到列表末尾，职位照样列出 */
    @Test
    public void studentJobPageListsJobsWhenTheMomentCardIndexIsPastTheEnd() throws Exception {
        // The moment card asks for index 10, beyond the number of job rows in the default reply,
        // which is the past-the-end case this test covers.
        serve("moment/get/scene/card", "{\"type\":1,\"index\":10,\"guideText\":\"场景卡片\"}");
        TestSession.login(ROLE.GEEK);
        UserBean user = UserManager.getLoginUser();
        user.geekInfo.graduate = 1;
        user.geekInfo.f1TabsConfig = new java.util.ArrayList<>();
        net.bradelia.api.bean.CodeNameFlagBean flag = new net.bradelia.api.bean.CodeNameFlagBean();
        flag.code = 4;
        flag.name = "实习";
        user.geekInfo.f1TabsConfig.add(flag);
        UserManager.saveLoginUser(user);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(showsText(activity.getWindow().getDecorView(), "Android 工程师"));
        ListView jobs = activity.findViewById(R.id.lv_jobs);
        // getCount includes header and footer rows, so subtracting the footer count and one gives
        // the last data row; for example 5 rows with 1 footer gives index 3.
        Object last = jobs.getAdapter().getItem(jobs.getCount() - jobs.getFooterViewsCount() - 1);
        assertTrue(last instanceof net.bradelia.api.GetMomentSceneCardResponse);
    }

    /** 后端数据另以 overrides（路径, zpData 成对）答复 */
    private void serve(String... overrides) throws Exception {
        // Odd indices hold zpData bodies: i starts at 1 and steps by 2, so serve("a", "{}")
        // rewrites overrides[1] in place into the full code/message/zpData envelope while
        // overrides[0] stays the path.
        for (int i = 1; i < overrides.length; i += 2) {
            overrides[i] = "{\"code\":0,\"message\":\"Success\",\"zpData\":" + overrides[i] + "}";
        }
        // The running backend is stopped first, then a new one starts on data copied with these
        // overrides.
        StandInCalls.stop(backend);
        backend = BackendStandIn.start(StandInCalls.copyData(data.getRoot(), overrides));
    }

    /** 已登录的牛人打开主界面，等 F1 列出职位 */
    private static MainActivity startGeekMain() throws Exception {
        // Does not log in; callers must call TestSession.login first so the geek F1 page is built.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The default job name appearing means the F1 list has loaded before the caller continues.
        assertTrue(showsText(activity.getWindow().getDecorView(), "Android 工程师"));
        return activity;
    }

    /** 牛人登录后 F1 弹出的补填专业底部弹窗 */
    private static FullfillMajorFragment majorFillSheet() throws Exception {
        TestSession.login(ROLE.GEEK);
        MainActivity activity = startGeekMain();
        // The first child of the job container is the F1 page that hosts the sheet as its own
        // child fragment.
        Fragment f1 = ((GFindContainerFragment) shown(activity)).getChildFragmentManager().getFragments().get(0);
        // Looked up by tag in the F1 page's child manager; returns null when the sheet was never
        // added, in which case the caller's getDialog call throws.
        return (FullfillMajorFragment) f1.getChildFragmentManager().findFragmentByTag("FullfillMajorFragment");
    }

    /** 牛人 F1 由 RecommendJobPresenter 加载：列出职位，有经历完善提示时弹出补填专业的底部弹窗 */
    @Test
    public void geekF1OpensTheMajorFillSheetFromTheExpRemind() throws Exception {
        // A warnexp reply with one experience entry is what makes F1 open the major fill sheet.
        serve("zpgeek/app/geek/remind/warnexp", "{\"title\":\"补填专业\",\"data\":[{\"title\":\"北京大学\",\"content\":[\"2012\"],\"itemId\":801}]}");
        FullfillMajorFragment sheet = majorFillSheet();
        // The sheet's content lives in its dialog window, so the search starts from that window's
        // decor view rather than the activity's.
        View decor = sheet.getDialog().getWindow().getDecorView();
        assertTrue(showsText(decor, "补填专业"));
        // 画出弹窗：日期滚轮的条目要画得出
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** v 有高度、整个落在 outer 里 */
    private static boolean inside(View outer, View v) {
        int[] o = new int[2];
        int[] at = new int[2];
        outer.getLocationInWindow(o);
        v.getLocationInWindow(at);
        return v.isShown() && v.getHeight() > 0 && at[1] >= o[1] && at[1] + v.getHeight() <= o[1] + outer.getHeight();
    }

    /** 两段经历的补填专业弹窗（手机屏，弹窗高度照旧）：两段经历与“去补填专业”都在弹窗里 */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void geekF1MajorFillSheetFitsTwoExperiencesAndItsButton() throws Exception {
        // Two experience entries plus a button list, on the 360×640 dp screen set by the
        // qualifiers, so the sheet has to fit both rows and the button.
        serve("zpgeek/app/geek/remind/warnexp", "{\"title\":\"补填专业\",\"buttonList\":[{\"text\":\"去补填专业\",\"url\":\"bosszp://edu\"}],"
                + "\"data\":[{\"title\":\"北京大学\",\"content\":[\"2012\"],\"itemId\":801},"
                + "{\"title\":\"清华大学\",\"subTitle\":\"硕士\",\"content\":[\"2016\",\"2019\"],\"itemId\":802}]}");
        FullfillMajorFragment sheet = majorFillSheet();
        View decor = sheet.getDialog().getWindow().getDecorView();
        assertTrue(showsText(decor, "去补填专业"));
        // Unlike the local boolean findText, TestSession.findText is used to get the matching View
        // itself, which inside then measures against the sheet's root view.
        assertTrue(inside(sheet.getView(), TestSession.findText(decor, "北京大学")));
        assertTrue(inside(sheet.getView(), TestSession.findText(decor, "清华大学")));
        assertTrue(inside(sheet.getView(), TestSession.findText(decor, "去补填专业")));
    }

    /** 牛人 F1：蓝领期望的电话直呼引导、面试小助手提示；第 20 行露出时弹出推荐关键词，点“去看看”按关键词重新加载 */
    @Test
    public void geekF1ShowsTheGuideTipsAndTheKeywordPop() throws Exception {
        // The first job carries the name the list waits for; i runs 2..20 adding ids 302 to 320,
        // 20 rows in all, so position 19 is the twentieth row.
        StringBuilder jobs = new StringBuilder("{\"jobId\":301,\"jobName\":\"Android 工程师\"}");
        for (int i = 2; i <= 20; i++) {
            jobs.append(",{\"jobId\":").append(300 + i).append("}");
        }
        // Four replies are overridden at once, passed to serve as path/body pairs.
        serve("zpgeek/app/geek/recommend/joblist", "{\"jobList\":[" + jobs + "]}",
                "zpitem/directCall/guide", "{\"title\":\"电话直呼\",\"jumpUrl\":\"bradelia://call\"}",
                "zpgeek/app/f1/interview/recjob/tip", "{\"interviewTip\":{\"title\":\"附近的面试\"}}",
                "zpgeek/app/geek/recommend/popkeyword", "{\"title\":\"推荐关键词\",\"keywordList\":[\"Kotlin\"]}");
        TestSession.login(ROLE.GEEK);
        UserBean user = UserManager.getLoginUser();
        // Marks the first job intent as blue collar, which this test expects to bring up the
        // direct call guide.
        user.geekInfo.jobIntentList.get(0).blueCollarPosition = true;
        UserManager.saveLoginUser(user);
        MainActivity activity = startGeekMain();
        View decor = activity.getWindow().getDecorView();
        assertTrue(showsText(decor, "电话直呼"));
        assertTrue(showsText(decor, "附近的面试"));
        // The keyword pop must be absent before scrolling; setSelection(19) on the next line
        // brings the twentieth row into view.
        assertFalse(findText(decor, "推荐关键词"));
        ((ListView) activity.findViewById(R.id.lv_jobs)).setSelection(19);
        assertTrue(showsText(decor, "推荐关键词"));
        assertTrue(showsText(decor, "Kotlin"));
        // 点“去看看”，弹层收起后按推荐的关键词重新加载
        BackendStandIn.Recorded shown = backend.last("zpgeek/app/geek/recommend/joblist");
        // The "go and see" button inside the keyword pop.
        activity.findViewById(R.id.tv_go).performClick();
        // Settles up to 20 times until a joblist request newer than shown is recorded, compared by
        // reference.
        for (int i = 0; i < 20 && backend.last("zpgeek/app/geek/recommend/joblist") == shown; i++) {
            TestSession.settle();
        }
        // The reload carries the pop's single keyword as its keyword parameter.
        assertEquals("Kotlin", backend.last("zpgeek/app/geek/recommend/joblist").params.get("keyword"));
        // 同页再次弹出时不带收起动画留下的透明、位移与缩小
        View pop = activity.findViewById(R.id.recommendView);
        ((ListView) activity.findViewById(R.id.lv_jobs)).setSelection(19);
        // Settles until the pop is visible again after the second scroll to row 20, at most 20
        // times.
        for (int i = 0; i < 20 && pop.getVisibility() != View.VISIBLE; i++) {
            TestSession.settle();
        }
        assertEquals(View.VISIBLE, pop.getVisibility());
        // The product of alpha and scaleX must be exactly 1 with zero tolerance, which leftover
        // fade with unchanged scale or leftover shrink with full alpha would both break.
        assertEquals(1f, pop.getAlpha() * pop.getScaleX(), 0f);
        assertEquals(0f, pop.getTranslationY(), 0f);
    }

    /** 牛人 F1 显示 presenter 交来的轮播图（列表头）与问题职位反馈 */
    @Test
    public void geekF1ShowsItsBannersAndComplainTip() throws Exception {
        // A single banner entry and a complain tip reply, so F1 should show the tip text and add
        // the banner as a list header.
        serve("zpCommon/adActivity/getV2", "{\"adActivityList\":[{\"img\":\"https://img.example/banner.png\"}]}",
                "zprelation/interview/geek/f1/complainTip", "{\"complainTip\":\"你反馈的职位已处理\",\"complainType\":1}");
        TestSession.login(ROLE.GEEK);
        MainActivity activity = startGeekMain();
        assertTrue(showsText(activity.getWindow().getDecorView(), "你反馈的职位已处理"));
        // Exactly one header view: the banner.
        assertEquals(1, ((ListView) activity.findViewById(R.id.lv_jobs)).getHeaderViewsCount());
    }

    /** 带点的轮播：设了数据就挂上适配器与翻页监听，翻到第 2 张时第 2 个点变亮 */
    @Test
    public void cycleNumberPagerShowsItsDataAndFollowsThePage() {
        // Built directly with the application context, without any activity; width and height are
        // given in pixels before data is set.
        com.mitera.bradelia.views.cycle.viewpager.CycleNumberViewPager banner = new com.mitera.bradelia.views.cycle.viewpager.CycleNumberViewPager(App.get());
        banner.setViewWidth(1080);
        banner.setViewHeight(400);
        banner.setData(java.util.Arrays.asList(new com.mitera.bradelia.views.cycle.viewpager.CycleBean(), new com.mitera.bradelia.views.cycle.viewpager.CycleBean()));
        // Child 0 of the banner is the ViewPager; child 1 is the row of indicator dots checked
        // below.
        androidx.viewpager.widget.ViewPager pager = (androidx.viewpager.widget.ViewPager) banner.getChildAt(0);
        assertTrue(pager.getAdapter() != null);
        pager.setCurrentItem(1);
        // Drawables loaded from the same resource share a ConstantState, so comparing states
        // checks that the second dot uses the lit indicator background without comparing Drawable
        // instances.
        assertEquals(App.get().getDrawable(R.drawable.bg_white_indicator_circle).getConstantState(),
                ((ViewGroup) banner.getChildAt(1)).getChildAt(1).getBackground().getConstantState());
    }

    /** 启动时的基础数据检查存下新版本：主界面弹出升级提示 */
    @Test
    public void newVersionFromTheStartCheckShowsTheUpgradeDialog() throws Exception {
        // The new-version reply has to be in place before login and before the activity starts its
        // own requests.
        serveNewVersion();
        TestSession.login(ROLE.GEEK);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The base data load is triggered after the activity exists, so the stored new version is
        // what leads the main screen to start the upgrade dialog.
        BaseDataManager.getInstance().loadAllData();
        assertEquals("12.7.0 新版本", upgradeMessage(activity));
    }

    /** 关于页列出版本与客服两行；点版本行去检查，有新版本则弹出升级提示 */
    @Test
    public void aboutPageListsItsRowsAndTheVersionRowChecks() throws Exception {
        serveNewVersion();
        TestSession.login(ROLE.GEEK);
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // A RecyclerView attaches rows only after measure and layout, so the list is measured and
        // laid out at exactly 1080×1920 before its child rows are counted.
        RecyclerView rows = about.findViewById(R.id.rv_list);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        assertEquals(2, rows.getChildCount());
        // The first row is the version row; clicking it starts the upgrade check.
        rows.getChildAt(0).performClick();
        assertEquals("12.7.0 新版本", upgradeMessage(about));
        // The upgrade dialog must come from an actual upgrade/check request recorded by the
        // backend.
        assertTrue(backend.last("zpCommon/upgrade/check") != null);
    }

    /**
     * Boss：牛人列表在第一个Tab；广播可切换Tab
     */
    @Test
    public void bossStartsOnSeekerListAndFollowsTabBroadcast() throws Exception {
        TestSession.login(ROLE.BOSS);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup tabs = activity.findViewById(R.id.ll_main_tab);
        // The boss tab bar has three tabs, against four for a geek.
        assertEquals(3, tabs.getChildCount());
        assertTrue(shown(activity) instanceof BFindFragment);
        assertTrue(activity.isBossF1Selected());
        // 牛人列表来自后端 zpboss/app/recomment/list
        assertTrue(showsText(activity.getWindow().getDecorView(), "张伟"));
        // getRefreshableView returns the inner ListView that the swipe refresh container wraps.
        ListView seekers = ((SwipeRefreshListView) activity.findViewById(R.id.lv_list)).getRefreshableView();
        // The ListView adapter is a HeaderViewListAdapter here; unwrapping it counts only the data
        // rows (3 in the default reply), not headers or footers. The cast throws if no wrapper is
        // present.
        assertEquals(3, ((HeaderViewListAdapter) seekers.getAdapter()).getWrappedAdapter().getCount());

        // DATA_INT carries the tab index to select; 2 is the last of the three boss tabs.
        Intent select = new Intent(AppConstants.RECEIVER_CHANGE_MAIN_SELECT_INDEX_ACTION);
        select.putExtra(AppConstants.DATA_INT, 2);
        App.get().sendBroadcast(select);
        // Broadcast delivery is posted to the main looper under Robolectric, so the looper is
        // idled before the selected index is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, activity.getSelectedIndex());
        assertTrue(shown(activity) instanceof MyPageFragment);
    }

    /** Boss F1（职位 id > 0，列表绑了曝光统计）：滑到底只加载一次第 2 页并列出，第 2 页没有更多后不再请求 */
    @Test
    public void bossF1LoadsPageTwoOnceAtTheEnd() throws Exception {
        StringBuilder cards = new StringBuilder();
        // i runs 0..19 giving geekIds and expectIds 1000 to 1019 and names 牛人0 to 牛人19; the
        // separating comma is left out only before the first card.
        for (int i = 0; i < 20; i++) {
            cards.append(i == 0 ? "" : ",").append("{\"geekId\":").append(1000 + i).append(",\"expectId\":").append(1000 + i).append(",\"jobId\":701,\"geekName\":\"牛人").append(i).append("\"}");
        }
        // hasMore true on page one is what allows a second page to be requested at the end of the
        // list.
        serve("zpboss/app/recomment/list", "{\"hasMore\":true,\"geekList\":[" + cards + "]}");
        TestSession.login(ROLE.BOSS);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        assertTrue(showsText(decor, "牛人0"));
        // Overwrites the reply data in the same folder while this backend keeps running, so the
        // next list request receives hasMore false and one card named 第二页.
        StandInCalls.copyData(data.getRoot(), "zpboss/app/recomment/list", "{\"code\":0,\"zpData\":{\"hasMore\":false,\"geekList\":[{\"geekId\":2001,\"expectId\":2001,\"jobId\":701,\"geekName\":\"第二页\"}]}}");
        ListView seekers = ((SwipeRefreshListView) activity.findViewById(R.id.lv_list)).getRefreshableView();
        // A 2000-pixel upward drag scrolls the 20-row list to its end.
        TestSession.touch(seekers, 0, -2000);
        TestSession.settle();
        // The request made by reaching the end must ask for page 2.
        BackendStandIn.Recorded asked = backend.last("zpboss/app/recomment/list");
        assertEquals("2", asked.params.get("page"));
        assertTrue(showsText(decor, "第二页"));
        TestSession.touch(seekers, 0, -2000);
        TestSession.settle();
        // Same Recorded instance by reference means no further list request was made after page 2
        // reported no more data.
        assertTrue(asked == backend.last("zpboss/app/recomment/list"));
    }

    /** Boss 打开消息页的联系人列表后关闭主界面：联系人页的广播接收器只注销一次，关闭不抛异常 */
    @Test
    public void bossContactListClosesWithTheMainPage() throws Exception {
        // The test passes when the activity reaches destroy without an exception while the boss
        // contact list is open.
        TestSession.login(ROLE.BOSS);
        org.robolectric.android.controller.ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((ViewGroup) main.get().findViewById(R.id.ll_main_tab)).getChildAt(1).performClick();
        // Runs the fragment switch posted by the tab click at index 1, the boss messages tab.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.get().findViewById(R.id.contact_tab_list) != null);
        // Full teardown in lifecycle order; the contact page's receivers are unregistered during
        // this.
        main.pause().stop().destroy();
    }

    /** Boss 有职位时打开职位筛选：弹窗显示出来，列出各职位 */
    @Test
    public void bossPositionFilterDialogShows() throws Exception {
        TestSession.login(ROLE.BOSS);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Shows the position filter dialog for index 0 straight from the activity.
        new com.mitera.bradelia.module.main.fragment.boss.PositionFilterDialog(activity).show(0);
        shadowOf(Looper.getMainLooper()).idle();
        // ShadowDialog records the most recently shown dialog, so this reaches the filter dialog
        // without a handle from the class that created it.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
    }

    /** 复用页的适配器：还没有标签的页面问位置时答 POSITION_NONE（重建），不崩 */
    @Test
    public void reUsePagerAdapterRebuildsAnUntaggedPage() {
        // An empty anonymous subclass is enough to instantiate the adapter; a fresh Fragment has
        // no tag, which is the untagged case being asked about.
        assertEquals(androidx.viewpager.widget.PagerAdapter.POSITION_NONE,
                new com.mitera.bradelia.module.main.fragment.contacts.adapter.ReUsePagerAdapter() {}.getItemPosition(new Fragment()));
    }

    /** 牛人联系人管理页随页面重建（旋转）恢复后：容器里仍只有一个联系人页、一个管理页 */
    @Test
    public void geekContactManagerKeepsItsTwoChildrenAfterRecreate() throws Exception {
        TestSession.login(ROLE.GEEK);
        org.robolectric.android.controller.ActivityController<AboutUsActivity> page = Robolectric.buildActivity(AboutUsActivity.class).setup();
        // AboutUsActivity only serves as a host; the manager fragment is added under the tag
        // "manager" and commitNow applies it immediately.
        page.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new com.mitera.bradelia.module.main.fragment.contacts.geek.GeekContactManagerFragment(), "manager").commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // recreate destroys the activity and builds a new one from saved state, restoring
        // fragments as rotation would.
        page.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment manager = page.get().getSupportFragmentManager().findFragmentByTag("manager");
        // After restore the manager must hold exactly two child fragments, not extra copies
        // created again on top of the restored ones.
        assertEquals(2, manager.getChildFragmentManager().getFragments().size());
    }

    /** 灰度开的用户登录后打开主界面，点底部的消息Tab（第 mainTab 个），再点消息页的进度Tab */
    private MainActivity openProgressTab(ROLE role, int mainTab) throws Exception {
        // The gray-user check path differs by role; result true switches the progress tab on for
        // this user.
        serve("zprelation/interview/" + (role == ROLE.BOSS ? "boss" : "geek") + "/progress/checkGrayUser", "{\"result\":true}");
        TestSession.login(role);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) activity.findViewById(R.id.ll_main_tab)).getChildAt(mainTab).performClick();
        // Lets the main-tab switch finish so ll_contact_tabs exists before the third contact tab
        // (index 2) is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) activity.findViewById(R.id.ll_contact_tabs)).getChildAt(2).performClick();
        return activity;
    }

    /** Boss 消息页的进度Tab：状态Tab，未分类页列出说明卡片、牛人卡片，底部是结束语 */
    @Test
    public void bossProgressTabListsGeekCards() throws Exception {
        // Boss messages are main tab 1 in the three-tab bar; the geek variant below uses tab 2.
        MainActivity activity = openProgressTab(ROLE.BOSS, 1);
        View decor = activity.getWindow().getDecorView();
        assertTrue(showsText(decor, "王小明"));
        assertTrue(findText(decor, "不合适"));
        View tip = (View) activity.findViewById(R.id.btn_i_know).getParent();
        ((RecyclerView) tip.getParent()).scrollToPosition(2);
        // Scrolling to position 2 brings the closing footer text into view, after the tip card and
        // the geek card.
        assertTrue(showsText(decor, "以上是最近收到过附件简历，或交换过联系方式的牛人"));
    }

    /** 牛人消息页的进度Tab：全部页列出职位卡片及其进度；说明卡片点“我知道了”即移除，重新加载也不再出现 */
    @Test
    public void geekProgressTabListsBossCardsAndTheTipGoesOnIKnow() throws Exception {
        // Geek messages sit at main tab 2 in the four-tab bar.
        MainActivity activity = openProgressTab(ROLE.GEEK, 2);
        View decor = activity.getWindow().getDecorView();
        assertTrue(showsText(decor, "星河科技"));
        assertTrue(findText(decor, "约面试"));
        // Removes the tip card; the idle lets the removal be applied before the text check.
        activity.findViewById(R.id.btn_i_know).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(findText(decor, "我知道了"));
        // 再点进度Tab重新加载
        BackendStandIn.Recorded shown = backend.last("zprelation/interview/geek/progress/getBossList");
        ((ViewGroup) activity.findViewById(R.id.ll_contact_tabs)).getChildAt(2).performClick();
        // Waits, at most 20 settles, until a getBossList request newer than shown is recorded.
        for (int i = 0; i < 20 && backend.last("zprelation/interview/geek/progress/getBossList") == shown; i++) {
            TestSession.settle();
        }
        // One more settle so the reloaded reply is rendered before the list is checked.
        TestSession.settle();
        assertTrue(findText(decor, "星河科技"));
        // The tip must stay gone after the reload.
        assertFalse(findText(decor, "我知道了"));
    }

    /** 牛人消息页的进度Tab：点卡片标签栏的“更多”，弹出选进度的底部对话框 */
    @Test
    public void geekProgressCardMoreShowsTheStatusPicker() throws Exception {
        MainActivity activity = openProgressTab(ROLE.GEEK, 2);
        assertTrue(showsText(activity.getWindow().getDecorView(), "星河科技"));
        // The more icon on the card's tag row opens the status picker dialog.
        activity.findViewById(R.id.iv_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
    }

    /** 联系人搜索按公司查：查完不关掉全应用共用的数据库，别处拿着的库照常可查 */
    @Test
    public void companySearchLeavesTheSharedDatabaseOpen() throws Exception {
        TestSession.login(ROLE.BOSS);
        ContactBean geek = new ContactBean();
        geek.friendId = 887L;
        geek.friendName = "林小雨";
        geek.friendCompanies = "星河科技";
        ContactManager.getInstance().insertContact(geek, ROLE.BOSS.get());
        // The readable database handle is taken before the search; if the search closed the shared
        // database, isOpen on this same handle would report false.
        android.database.sqlite.SQLiteDatabase db = App.get().db().getReadableDatabase();
        // Runnable::run as executor runs the task's background work on the calling thread, so the
        // search has completed when this returns. No listener is given because only the database
        // state is checked; the search type is 10.
        new ContactSearchTask(null).withSearchTypeArray(10).executeOnExecutor(Runnable::run, "星河");
        assertTrue(db.isOpen());
    }

    /** 按操作标签搜联系人：结果行带联系人的名字 */
    @Test
    public void operateTagSearchNamesTheContact() throws Exception {
        TestSession.login(ROLE.GEEK);
        ContactBean boss = new ContactBean();
        boss.friendId = 886L;
        boss.friendName = "张经理";
        // The operate tag text is what the tag search below queries for.
        boss.searchTags.operateText.add("交换电话");
        ContactManager.getInstance().insertContact(boss, ROLE.GEEK.get());
        java.util.List<ContactSearchTask.SearchResult> results = new java.util.ArrayList<>();
        SearchListener listener = new SearchListener() {
            @Override
            public void onSearchStart() {
            }

            @Override
            public void onResultReady(ContactSearchTask.SearchResult result) {
                results.add(result);
            }
        };
        // Runs synchronously on this thread; the idle that follows delivers anything the task
        // posts back to the main thread, such as onResultReady.
        new OperateTagQueryTask(listener).executeOnExecutor(Runnable::run, "交换电话");
        shadowOf(Looper.getMainLooper()).idle();
        // The first item of the first result must carry the inserted contact's name.
        assertEquals("张经理", ((MessageQueryItem) results.get(0).items.get(0)).queryBean.friendName);
    }

    /**
     * 切换位置：推荐列表里点当前位置，存入历史并广播、页面关闭；地图选点入口打开地图页（地图服务不可用时提示并留在地图页），
     * 地图页交回的位置同样生效
     */
    @Test
    public void changeLocationBroadcastsPickedLocationAndOpensMapPicker() throws Exception {
        TestSession.login(ROLE.GEEK);
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        com.mitera.bradelia.service.LocationService.LocationBean here = new com.mitera.bradelia.service.LocationService.LocationBean();
        here.latitude = 39.99;
        here.longitude = 116.48;
        here.city = "北京";
        here.street = "阜通东大街";
        // Assigning the static field makes this the current location that the location pages below
        // read.
        com.mitera.bradelia.service.LocationService.currentLocation = here;
        final java.util.List<com.mitera.bradelia.service.LocationService.LocationBean> changed = new java.util.ArrayList<>();
        // Collects every location broadcast, so the counts below show how many times a location
        // was applied.
        com.mitera.bradelia.utils.BroadcastUtils.registerReceiver(app, new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(android.content.Context context, Intent intent) {
                changed.add((com.mitera.bradelia.service.LocationService.LocationBean) intent.getSerializableExtra(AppConstants.DATA_ENTITY));
            }
        }, AppConstants.RECEIVER_CHANGE_LOCATION);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A bare Activity host is used only to capture the intent that launch starts.
        ChangeLocationActivity.launch(host, new com.mitera.bradelia.module.my.entity.LevelBean(101010100, "北京"), here);
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(ChangeLocationActivity.class.getName(), open.getComponent().getClassName());
        // The page is built from the captured intent so it receives the city and location that
        // launch put in.
        ChangeLocationActivity page = Robolectric.buildActivity(ChangeLocationActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView current = page.findViewById(R.id.tv_location);
        assertEquals("阜通东大街", current.getText().toString());
        // Clicking the current location row should broadcast it once, store it in history and
        // close the page.
        current.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, changed.size());
        assertEquals(39.99, changed.get(0).latitude, 0.0001);
        // One history entry after the single pick.
        assertEquals(1, com.mitera.bradelia.module.main.LocationHistoryStore.loadHistory(here).size());
        assertTrue(page.isFinishing());

        // 地图选点
        ChangeLocationActivity again = Robolectric.buildActivity(ChangeLocationActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the RecyclerView inside the visible fragment; if several fragments are visible,
        // the last one searched wins.
        RecyclerView list = null;
        for (Fragment f : again.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden() && f.getView() != null) list = findList(f.getView());
        }
        // The last adapter item is the map pick entry; findViewHolderForAdapterPosition returns
        // null if that row is not laid out, and the click would then throw.
        list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView.performClick();
        // The map page is started for a result, so the page can later receive the chosen place
        // through onActivityResult.
        org.robolectric.shadows.ShadowActivity.IntentForResult map = shadowOf(again).getNextStartedActivityForResult();
        assertEquals(LocationMapCoordinateActivity.class.getName(), map.intent.getComponent().getClassName());
        LocationMapCoordinateActivity picker = Robolectric.buildActivity(LocationMapCoordinateActivity.class, map.intent).setup().get();
        // Confirming in the map page without the map service shows the failure toast and keeps the
        // page open.
        picker.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("获取位置信息失败，请稍后重试", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());

        com.mitera.bradelia.service.LocationService.LocationBean picked = new com.mitera.bradelia.service.LocationService.LocationBean();
        picked.latitude = 39.90;
        picked.longitude = 116.40;
        picked.city = "北京";
        // Delivers a result for the map request directly to the location page, as if the map page
        // had returned picked.
        shadowOf(again).receiveResult(map.intent, Activity.RESULT_OK, new Intent().putExtra(AppConstants.DATA_ENTITY, picked));
        shadowOf(Looper.getMainLooper()).idle();
        // The second broadcast carries the map-picked latitude, and the page closes as it did
        // after the list pick.
        assertEquals(2, changed.size());
        assertEquals(39.90, changed.get(1).latitude, 0.0001);
        assertTrue(again.isFinishing());
    }

    /**
     * 设置住址：地图搜索不可用时列表提示未找到；选定的地点经后端保存，广播所属的求职期望并交回坐标
     */
    @Test
    public void homeAddressSavesThePickedPlaceForTheExpectation() throws Exception {
        TestSession.login(ROLE.GEEK);
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // Location permission plus a GPS last-known fix give the address page a current position.
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.99);
        fix.setLongitude(116.48);
        fix.setTime(System.currentTimeMillis());
        shadowOf((android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE))
                .setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, fix);
        // Collects the job expect id from each broadcast; 0 would mean the extra was missing.
        final java.util.List<Long> changed = new java.util.ArrayList<>();
        com.mitera.bradelia.utils.BroadcastUtils.registerReceiver(app, new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(android.content.Context context, Intent intent) {
                changed.add(intent.getLongExtra(AppConstants.DATA_JOB_EXPECT_ID, 0));
            }
        }, AppConstants.RECEIVER_GEEK_CHANGE_BLUE_COLLAR_POI_LOCATION);
        com.mitera.bradelia.module.my.entity.JobIntentBean expect = new com.mitera.bradelia.module.my.entity.JobIntentBean();
        // The expect id must come back in the broadcast, and locationIndex becomes the saved
        // cityCode.
        expect.jobIntentId = 55;
        expect.locationIndex = 101010100;
        expect.locationName = "北京";

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.startActivity(SettingHomeAddressActivity.newIntent(host, expect, 0));
        Intent open = shadowOf(host).getNextStartedActivity();
        SettingHomeAddressActivity page = Robolectric.buildActivity(SettingHomeAddressActivity.class, open).setup().get();
        assertEquals("添加住址，查看职位距离", ((TextView) page.findViewById(R.id.tv_address_title)).getText().toString());
        // The clear button stays hidden until text is typed, as on the contact search page.
        assertFalse(page.findViewById(R.id.iv_clear).isShown());
        ((android.widget.EditText) page.findViewById(R.id.et_input)).setText("望京");
        // With the map search unavailable, the list shows the not-found line naming the
        // expectation's city.
        assertTrue(showsText(page.getWindow().getDecorView(), "暂未找到北京匹配的地点"));

        // Saves a place directly instead of picking it from the empty search list.
        page.saveHomeAddress(new com.amap.api.services.core.PoiItem("B0", new com.amap.api.services.core.LatLonPoint(39.99, 116.47), "望京SOHO", "阜通东大街6号"));
        // Polls up to 100 rounds until the save reply has arrived and the page finishes.
        for (int i = 0; i < 100 && !page.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(page.isFinishing());
        BackendStandIn.Recorded saved = backend.last("zpgeek/app/geek/homeaddress/save");
        // The save request carries the place title and the expectation's city code as strings.
        assertEquals("望京SOHO", saved.params.get("poiTitle"));
        assertEquals("101010100", saved.params.get("cityCode"));
        // Exactly one broadcast, carrying expect id 55.
        assertEquals(java.util.Collections.singletonList(55L), changed);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // The result intent hands back the place's latitude, 39.99.
        assertEquals(39.99, shadowOf(page).getResultIntent().getDoubleExtra("latitude", 0), 0.0001);
    }

    /**
     * Depth-first search returning the first RecyclerView found under view, or null when there is
     * none.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * 课程播放页：绑定播放服务后显示当前课程，下一节、播放/暂停、快进按钮驱动 CoursePlayService
     */
    @Test
    public void coursePlayerShowsCourseAndItsControlsDriveThePlayService() throws Exception {
        TestSession.login(ROLE.GEEK);
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        java.util.ArrayList<com.mitera.bradelia.window.model.PlayModel> list = new java.util.ArrayList<>();
        // Two lessons of the same course, p1 and p2, so next and previous can be exercised.
        for (int i = 1; i <= 2; i++) {
            com.mitera.bradelia.window.model.PlayModel lesson = new com.mitera.bradelia.window.model.PlayModel();
            lesson.courseId = "c1";
            lesson.playId = "p" + i;
            lesson.playTitle = "面试技巧";
            lesson.playSubTitle = "第" + i + "节";
            lesson.playLecturer = "王老师";
            lesson.duration = 600;
            list.add(lesson);
        }
        com.mitera.bradelia.window.floatwindow.CoursePlayBroadcaster.startPlayback(app, list, 0, 0);
        Intent start;
        // Skips other started services until the CoursePlayService intent; if it never appears,
        // start becomes null and the loop throws.
        do {
            start = shadowOf(app).getNextStartedService();
        } while (!com.mitera.bradelia.window.service.CoursePlayService.class.getName().equals(start.getComponent().getClassName()));
        // The service is created and started with the captured intent (flags 0, start id 1), as
        // the system would after startService.
        org.robolectric.android.controller.ServiceController<com.mitera.bradelia.window.service.CoursePlayService> service =
                Robolectric.buildService(com.mitera.bradelia.window.service.CoursePlayService.class, start).create().startCommand(0, 1);
        com.mitera.bradelia.window.service.CoursePlayService.CoursePlayBinder binder =
                (com.mitera.bradelia.window.service.CoursePlayService.CoursePlayBinder) service.get().onBind(start);
        // Registers this binder for the component, so when the player activity binds it connects
        // to this same service instance.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new android.content.ComponentName(app, com.mitera.bradelia.window.service.CoursePlayService.class), binder);

        com.mitera.bradelia.window.CoursePlayActivity player = Robolectric.buildActivity(com.mitera.bradelia.window.CoursePlayActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("面试技巧", ((TextView) player.findViewById(R.id.tv_course_play_title)).getText().toString());
        assertEquals("讲师：王老师", ((TextView) player.findViewById(R.id.tv_course_play_lecturer)).getText().toString());
        assertEquals("第1节", ((TextView) player.findViewById(R.id.tv_course_play_subtitle)).getText().toString());
        // Previous is disabled on the first lesson.
        assertFalse(player.findViewById(R.id.iv_icon_play_prev).isEnabled());
        // Status is 1 after playback starts; the play button click below changes it to 2.
        assertEquals(1, binder.getStatusModel().status);

        // Next moves the service to p2 and enables previous.
        player.findViewById(R.id.iv_icon_play_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("p2", binder.getPlayModel().playId);
        assertEquals("第2节", ((TextView) player.findViewById(R.id.tv_course_play_subtitle)).getText().toString());
        assertTrue(player.findViewById(R.id.iv_icon_play_prev).isEnabled());

        // Forward adds 15 to the progress, and the progress label shows it in minutes and seconds
        // as "00:15".
        player.findViewById(R.id.get_icon_play_forward15).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(15, binder.getPlayModel().progress);
        assertEquals("00:15", ((TextView) player.findViewById(R.id.tv_course_play_progress)).getText().toString());

        player.findViewById(R.id.get_icon_play_play).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, binder.getStatusModel().status);

        // 课程列表：打开这门课的详情页（章节列表），播放页关闭
        player.findViewById(R.id.rl_play_course_course).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent detail;
        // Skips other started activities until the course detail page; if none is found, detail
        // becomes null and the next line throws.
        do {
            detail = shadowOf(app).getNextStartedActivity();
        } while (detail != null && !"com.mitera.bradelia.get.GetCourseDetailActivity".equals(detail.getComponent().getClassName()));
        assertEquals("c1", detail.getStringExtra("key_course_id"));
        // Opening the course detail closes the player.
        assertTrue(player.isFinishing());
    }

    /**
     * 课程播放页：播放服务还没连上时点快进，页面不崩
     */
    @Test
    public void coursePlayerSkipBeforeTheServiceConnectsDoesNotCrash() throws Exception {
        TestSession.login(ROLE.GEEK);
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // bindService to CoursePlayService fails from now on, so the player never receives a
        // binder.
        shadowOf(app).declareComponentUnbindable(
                new android.content.ComponentName(app, com.mitera.bradelia.window.service.CoursePlayService.class));
        com.mitera.bradelia.window.CoursePlayActivity player = Robolectric.buildActivity(com.mitera.bradelia.window.CoursePlayActivity.class).setup().get();
        // Clicking forward with no connected service must leave the page open and must not throw.
        player.findViewById(R.id.get_icon_play_forward15).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(player.isFinishing());
    }

    /**
     * 看过我的图表（BossChatMeChartHolder）：点选第一天后以同样的数据重新绑定，仍显示第一天
     */
    @Test
    public void bossChatMeChartKeepsTheChosenDayWhenReboundToTheSameData() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Inflated without a parent, then set as content so the card is attached and can be laid
        // out.
        View card = LayoutInflater.from(activity).inflate(R.layout.item_f2_geek_line_chart, null);
        activity.setContentView(card);
        BossChatMeChartHolder holder = new BossChatMeChartHolder(card);
        String form = "{\"chartList\":[{\"date\":\"6.1\",\"dateDesc\":\"6月1日\",\"viewedCount\":3},"
                + "{\"date\":\"6.2\",\"dateDesc\":\"6月2日\",\"viewedCount\":5}]}";
        holder.bind(activity, new Gson().fromJson(form, BossChatMeFormBean.class));
        // Lets the chart's RecyclerView lay out its day rows so the first one can be clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) card.findViewById(R.id.rv_chart)).getChildAt(0).performClick();
        // Rebinds with a newly parsed object holding equal data, not the same instance.
        holder.bind(activity, new Gson().fromJson(form, BossChatMeFormBean.class));
        // The count line must still show the first day's description with its count 3, not fall
        // back to another day.
        assertEquals("6月1日 3", ((TextView) card.findViewById(R.id.tv_count)).getText().toString());
    }

    /**
     * 牛人 F2 的图表卡片（F3ChartHolder）：点选第一天后以重新解析的同样数据绑定，仍显示第一天
     */
    @Test
    public void f3ChartKeepsTheChosenDayWhenReboundToTheSameData() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View card = LayoutInflater.from(activity).inflate(R.layout.item_f2_geek_line_chart, null);
        activity.setContentView(card);
        // Same card layout as the boss chart but bound through F3ChartHolder with a count-only
        // reply.
        F3ChartHolder holder = new F3ChartHolder(card);
        String chart = "{\"chartList\":[{\"date\":\"6.1\",\"count\":3},{\"date\":\"6.2\",\"count\":5}]}";
        holder.bind(activity, new Gson().fromJson(chart, GetF3ItemCardResponse.class));
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) card.findViewById(R.id.rv_chart)).getChildAt(0).performClick();
        holder.bind(activity, new Gson().fromJson(chart, GetF3ItemCardResponse.class));
        // Shows the first day's count 3 after the rebind.
        assertEquals("3", ((TextView) card.findViewById(R.id.tv_count)).getText().toString());
    }

    /**
     * 场景图片卡片（SceneImageViewHolder）：图片有地址但没有宽度，照样绑定图片和点击
     */
    @Test
    public void sceneImageWithoutAWidthStillBinds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout card = new LinearLayout(activity);
        SimpleDraweeView image = new SimpleDraweeView(activity);
        image.setId(R.id.img_get);
        // The holder finds the image by img_get; the card gives it a fixed height of 200 pixels.
        card.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
        // The image has a url and a height of 300 but no width, the case this test covers.
        new SceneImageViewHolder(card).bind(activity, new Gson().fromJson(
                "{\"f1Img\":{\"url\":\"https://img.example/scene.png\",\"height\":300}}", GetMomentSceneCardResponse.class));
        assertTrue(image.hasOnClickListeners());
    }

    /**
     * 关键词列表的职位卡片（JobCardView2）复用：先绑定带红包图标的职位，再绑定不带的，城市地区行重新显示
     */
    @Test
    public void keywordJobCardShowsTheAreaAgainForAJobWithoutTheEnvelope() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JobCardView2 card = new JobCardView2(activity);
        // Inflates the layout variant 2 used by the keyword list.
        card.inflateLayout(2);
        // The first job has a bottom-right image url, which this test expects to hide the area
        // row.
        card.setF1ListItem(new Gson().fromJson("{\"jobName\":\"Android 工程师\",\"cityName\":\"北京\","
                + "\"bottomRightURL\":\"https://img.example/envelope.png\"}", ServerJobCardBean.class));
        card.setF1ListItem(new Gson().fromJson("{\"jobName\":\"iOS 工程师\",\"cityName\":\"上海\"}", ServerJobCardBean.class));
        // Binding a job without that image must show the city and area row again on the reused
        // card.
        assertEquals(View.VISIBLE, card.findViewById(R.id.ll_area_and_distance).getVisibility());
    }
}
