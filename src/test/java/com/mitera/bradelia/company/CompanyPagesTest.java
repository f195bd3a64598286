/*
 * Drives the company-related pages under Robolectric against a BackendStandIn that each test
 * starts fresh and stops afterwards. A test logs in a role and opens a page directly, through a
 * router, through a protocol string or by a tab click. It then lets the main looper and backend
 * replies run, and checks the shown text and the parameters of recorded requests. nextStarted
 * pulls the Intent a page launched so the test can build the target activity from it, while
 * showsText and listShowsText poll until a reply's text appears. Tests that need other replies
 * stop the shared backend and start one on edited data before logging in.
 */
package com.mitera.bradelia.company;

import static com.mitera.bradelia.module.TestSession.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.mitera.bradelia.R;
import com.mitera.bradelia.backend.BackendStandIn;
import com.mitera.bradelia.backend.StandInCalls;
import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.config.custom.CommonConfigManager;
import com.mitera.bradelia.data.user.ConcernStore;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.TestSession;
import com.mitera.bradelia.module.company.activity.CompanyAllSuggestActivity;
import com.mitera.bradelia.module.company.activity.CompanyDetailActivity;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.company.module.aggregation.CompanyAggregationActivity;
import com.mitera.bradelia.company.module.concern.ConcernCompanyActivity;
import com.mitera.bradelia.company.module.exp.CompanyWorkExpActivity;
import com.mitera.bradelia.company.module.homepage.ui.CompanyActivity;
import com.mitera.bradelia.company.router.CompanyRouter;
import com.mitera.bradelia.module.company.circle.CircleContentActivity;
import com.mitera.bradelia.module.company.circle.CircleContentActivity718;
import com.mitera.bradelia.module.company.question.QuestionDetailActivity;
import com.mitera.bradelia.module.company.question.ThemeContentActivity;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.main.activity.MainActivity;
import com.mitera.bradelia.module.main.fragment.geek.F2ContainerFragment;
import com.mitera.bradelia.module.main.fragment.geek.GCompanyActivity;
import com.mitera.bradelia.module.main.fragment.geek.GCompanyListOldFragment;
import com.mitera.bradelia.module.main.fragment.geek.GRecommendConcernedFragment;
import com.mitera.bradelia.module.map.activity.GeekRouteActivity;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshRecyclerView;
import com.zalsara.lbase.util.SP;

import net.bradelia.api.CommonUserConfigResponse;
import net.bradelia.api.bean.geek.FocusedBrandBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;

/**
 * 牛人看公司：公司 Tab、公司主页、职位、工作体验、关注的公司、公司圈子
 */
@RunWith(RobolectricTestRunner.class)
public class CompanyPagesTest {

    /**
     * Some tests replace this with a backend on edited data, and stopBackend then stops whichever
     * instance the field holds last.
     */
    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        // Each test gets its own backend, so requests recorded by one test never show up in
        // another test's checks.
        backend = StandInCalls.start();
    }

    @After
    public void stopBackend() throws InterruptedException {
        StandInCalls.stop(backend);
    }

    /** 等后端答复到达并显示（最多10秒） */
    private static boolean showsText(View root, String text) throws InterruptedException {
        // Each of the fifty rounds sleeps 50 ms of real time so reply threads can deliver, then
        // advances the main looper 250 ms so posted and delayed UI work runs; it returns true as
        // soon as findText finds the text.
        for (int i = 0; i < 50; i++) {
            if (findText(root, text) != null) return true;
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        return false;
    }

    /** 列表只绑定屏幕内的项：等后端答复处理完，再逐项滚动查找 */
    private static boolean listShowsText(RecyclerView list, String text) throws InterruptedException {
        // Items are counted only after StandInCalls.await, so rows from the reply are already part
        // of the adapter's count when the loop reads it.
        StandInCalls.await();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Scrolling to each position in turn and idling binds that row, because only rows on
            // screen have views for findText to search.
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (findText(list, text) != null) return true;
        }
        return false;
    }

    /**
     * 牛人点底部第二个 Tab（公司）：刷新布局里的列表有高度，列出后端的公司；点一家打开它的公司主页
     */
    @Test
    public void companyTabListsBrands() throws Exception {
        TestSession.login(ROLE.GEEK);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup tabs = activity.findViewById(R.id.ll_main_tab);
        // Child 1 of the bottom tab bar is the second tab, the company tab.
        tabs.getChildAt(1).performClick();
        StandInCalls.await();
        View root = activity.getWindow().getDecorView();
        assertTrue(showsText(root, "青木科技"));
        assertTrue(showsText(root, "远山软件"));
        // A non-null result from backend.last shows the brand list path was requested from this
        // backend.
        assertNotNull(backend.last("zpgeek/app/geek/brand/querylist"));
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // The list must sit directly in the refresh layout and have a nonzero height, meaning it
        // was laid out rather than collapsed.
        assertTrue(list.getParent() instanceof zpui.lib.ui.refreshlayout.ZPUIRefreshLayout);
        assertTrue(list.getHeight() > 0);

        View row = findText(list, "远山软件");
        // findText returns the text view, and climbing its parents reaches the row view that
        // carries the click listener.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent intent = nextStarted(activity);
        assertEquals(CompanyActivity.class.getName(), intent.getComponent().getClassName());
        // The brand id travels as a long extra under KEY_BRAND_ID, and the default of 0 makes a
        // missing extra fail the check.
        assertEquals(7002L, intent.getLongExtra(com.mitera.bradelia.config.AppConstants.KEY_BRAND_ID, 0));
    }

    /** 手指把列表滑到底：含这段文字的最后一行整个在屏幕上 */
    private static void assertLastRowWholeAtTheEnd(RecyclerView list, String text) {
        // This makes up to 20 drags through TestSession.touch and stops early once
        // canScrollVertically(1) reports the bottom has been reached.
        for (int i = 0; i < 20 && list.canScrollVertically(1); i++) TestSession.touch(list, 0, -200);
        View row = findText(list, text);
        while (row.getParent() != list) row = (View) row.getParent();
        Rect shown = new Rect();
        // getGlobalVisibleRect is true when any part is visible.
        assertTrue(row.getGlobalVisibleRect(shown));
        // A visible height equal to the row height means nothing is clipped; for example, a 120 px
        // row with only 80 px shown would fail here.
        assertEquals(row.getHeight(), shown.height());
    }

    /** 路由打开的页面：取出上一个页面发出的 Intent 再启动它 */
    private static Intent nextStarted(Activity from) {
        // Idling first lets a start posted to the main looper happen. getNextStartedActivity
        // removes the intent from the shadow's queue, so each call yields the next launch.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    /**
     * 按品牌看工作体验（CompanyRouter.openWorkExpByBrand）：请求带上体验 id，列表显示后端的体验
     */
    @Test
    public void workExpByBrandListsTastes() throws Exception {
        TestSession.login(ROLE.GEEK);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The "88" passed here is the value the feed request is later expected to carry as
        // tasteId.
        CompanyRouter.openWorkExpByBrand(from, 1, "88", "青木科技");
        Intent intent = nextStarted(from);
        assertEquals(CompanyWorkExpActivity.class.getName(), intent.getComponent().getClassName());
        CompanyWorkExpActivity activity = Robolectric.buildActivity(CompanyWorkExpActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        assertTrue(showsText(root, "团队氛围轻松，加班不多"));
        assertTrue(showsText(root, "在青木科技工作的感受"));
        assertEquals("88", backend.last("zpboss/app/brandInfo/taste/feed").params.get("tasteId"));
    }

    /**
     * 关注的公司（CompanyRouter.openConcernCompany）：第一个 Tab 列出后端的关注公司
     */
    @Test
    public void concernCompanyListsFollowedBrands() throws Exception {
        TestSession.login(ROLE.GEEK);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Tab index 0 opens the page on its first tab, the followed companies list.
        CompanyRouter.openConcernCompany(from, 0);
        Intent intent = nextStarted(from);
        assertEquals(ConcernCompanyActivity.class.getName(), intent.getComponent().getClassName());
        ConcernCompanyActivity activity = Robolectric.buildActivity(ConcernCompanyActivity.class, intent).setup().get();
        assertTrue(showsText(activity.getWindow().getDecorView(), "河川网络"));
        assertNotNull(backend.last("zpgeek/app/geek/focusbrand/querylist"));
    }

    /** 协议 openfollowcompany&tab=1：职位 Tab 显示后端的职位卡片，每张都在屏幕上 */
    @Test
    public void concernPositionTabShowsCards() throws Exception {
        TestSession.login(ROLE.GEEK);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // tab=1 in the protocol string selects the position tab. The handler only fires the
        // Intent, which nextStarted hands to the activity builder.
        new ProtocolHandler(from, "bosszp://bosszhipin.app/openwith?type=openfollowcompany&tab=1").handle();
        ConcernCompanyActivity activity = Robolectric.buildActivity(ConcernCompanyActivity.class, nextStarted(from)).setup().get();
        // Waits for the job list request before idling, so its reply is handled by the time the
        // cards are searched.
        TestSession.awaitRequest(backend, "zpgeek/app/geek/focusbrand/queryjoblist");
        shadowOf(Looper.getMainLooper()).idle();
        for (String job : new String[]{"测试工程师", "运维工程师"}) {
            TextView card = findText(activity.getWindow().getDecorView(), job);
            assertNotNull(job, card);
            // A true result means at least part of each card lies on screen rather than laid out
            // off it.
            assertTrue(job, card.getGlobalVisibleRect(new Rect()));
        }
    }

    /** 职位 Tab 读过后联系人刷新带来新的关注职位：回到职位 Tab 时重新拉取 */
    @Test
    public void concernPositionTabReloadsNewJobsOnReturn() throws Exception {
        TestSession.login(ROLE.GEEK);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Index 1 opens the page directly on the position tab.
        CompanyRouter.openConcernCompany(from, 1);
        ConcernCompanyActivity activity = Robolectric.buildActivity(ConcernCompanyActivity.class, nextStarted(from)).setup().get();
        TestSession.awaitRequest(backend, "zpgeek/app/geek/focusbrand/queryjoblist");
        TestSession.settle();
        // This is the baseline count, so the later check measures only the reload caused by
        // returning to the tab.
        int loads = backend.count("zpgeek/app/geek/focusbrand/queryjoblist");
        // The count is stored before the broadcast is sent, so whatever the page reads on
        // receiving it already holds 2.
        SP.get().putInt(AppConstants.RECEIVER_GEEK_FOLLOW_COMPANY_JOB_COUNT_KEY, 2);
        ConcernStore.sendRefreshBroadcast(activity);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Switching to tab 0 and back to tab 1 is the return. Exactly loads + 1 requests are
        // expected, so neither no reload nor a double reload passes.
        pager.setCurrentItem(0);
        pager.setCurrentItem(1);
        TestSession.settle();
        assertEquals(loads + 1, backend.count("zpgeek/app/geek/focusbrand/queryjoblist"));
    }

    /**
     * 公司圈子（CircleContentActivity718.start，公司主页与协议用的入口）：动态列表显示后端的动态
     */
    @Test
    public void companyCircleShowsPosts() throws Exception {
        TestSession.login(ROLE.BOSS);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The Intent built here targets CircleContentActivity, which the next check confirms, not
        // CircleContentActivity718 itself.
        CircleContentActivity718.start(from, 7001L, "青木科技", 1, "");
        Intent intent = nextStarted(from);
        assertEquals(CircleContentActivity.class.getName(), intent.getComponent().getClassName());
        CircleContentActivity activity = Robolectric.buildActivity(CircleContentActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        assertTrue(showsText(root, "周五下午茶，欢迎新同事"));
        assertTrue(showsText(root, "我们在招 Android 工程师"));
        // The long 7001L passed in reaches the request as the string "7001".
        assertEquals("7001", backend.last("moment/boss/brandTopic/topic/getList").params.get("brandId"));
    }

    /**
     * 主题页点一个问题（QuestionDetailActivity.launchWithId，数字 id）：问题页留着，按这个 id 请求并显示问题
     */
    @Test
    public void questionOpenedByNumericIdShowsTheQuestion() throws Exception {
        TestSession.login(ROLE.GEEK);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        QuestionDetailActivity.launchWithId(from, 9001L, 2);
        QuestionDetailActivity page = Robolectric.buildActivity(QuestionDetailActivity.class, nextStarted(from)).setup().get();
        // isFinishing being false right after setup shows the page did not close itself on a
        // numeric id.
        assertFalse(page.isFinishing());
        // awaitRequest returns the recorded request for the path, whose questionId must match the
        // id passed to launchWithId.
        BackendStandIn.Recorded sent = TestSession.awaitRequest(backend, "moment/geek/brandTopic/question/getQuestionDetail");
        assertNotNull(sent);
        assertEquals("9001", sent.params.get("questionId"));
        assertTrue(showsText(page.getWindow().getDecorView(), "公司的晋升节奏怎么样？"));
    }

    /**
     * 主题聚合页（ThemeContentActivity）：加载到服务端答复没有更多（hasMore=false）的一页后，列表末尾显示“没有更多了”，不再上拉加载
     */
    @Test
    public void themePageStopsLoadingMoreAfterTheLastPage() throws Exception {
        String path = "moment/geek/brandTopic/qa/themeAggregation";
        // The template's three %s slots take hasMore, the question id and the question text, in
        // that order.
        String page = "{\"code\":0,\"message\":\"Success\",\"zpData\":{\"hasMore\":%s,\"themeTag\":\"晋升\",\"totalNum\":2,"
                + "\"questionList\":[{\"questionId\":%s,\"questionContent\":\"%s\"}]}}";
        // The default backend is stopped, and page one is served with hasMore true, so the list
        // still expects more after it.
        StandInCalls.stop(backend);
        backend = BackendStandIn.start(StandInCalls.copyData(Files.createTempDirectory("backend").toFile(),
                path, String.format(page, "true", "9101", "第一页的问题")));
        TestSession.login(ROLE.GEEK);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ThemeContentActivity.start(from, 31L);
        ThemeContentActivity activity = Robolectric.buildActivity(ThemeContentActivity.class, nextStarted(from)).setup().get();
        View root = activity.getWindow().getDecorView();
        assertTrue(showsText(root, "第一页的问题"));

        // Before loading more, the backend is swapped for one whose reply is page two with hasMore
        // false, so the next load is answered as the last page.
        StandInCalls.stop(backend);
        backend = BackendStandIn.start(StandInCalls.copyData(Files.createTempDirectory("backend").toFile(),
                path, String.format(page, "false", "9102", "第二页的问题")));
        // onLoadMore is called directly with the refresh layout instead of simulating a pull-up
        // gesture.
        activity.onLoadMore(root.findViewById(R.id.layout_refresh));
        // After page 1 the next request must ask for page "2".
        assertEquals("2", TestSession.awaitRequest(backend, path).params.get("page"));
        RecyclerView list = root.findViewById(R.id.rv_theme);
        assertTrue(listShowsText(list, "第二页的问题"));
        // The footer sits after the last item, so the list is scrolled there for it to be bound
        // before it is searched.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, findText(list, "没有更多了").getVisibility());
        // The refresh layout's private enableLoadMore field is read by reflection and must be
        // false after the last page.
        assertFalse(ReflectionHelpers.<Boolean>getField(root.findViewById(R.id.layout_refresh), "enableLoadMore"));
    }

    /**
     * 品牌聚合（协议 aggregation 与公司主页的集团入口用 CompanyRouter.openAggregation）：
     * 列出集团下的品牌和在招职位，点品牌打开该品牌主页
     */
    @Test
    public void aggregationListsBrandsAndOpensOne() throws Exception {
        TestSession.login(ROLE.GEEK);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // "900" is the aggregation id that the job list request must carry later.
        CompanyRouter.openAggregation(from, "900", "f1", "l1", "sec-900");
        Intent intent = nextStarted(from);
        assertEquals(CompanyAggregationActivity.class.getName(), intent.getComponent().getClassName());
        CompanyAggregationActivity activity = Robolectric.buildActivity(CompanyAggregationActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        assertTrue(showsText(root, "青木物流"));
        assertTrue(showsText(root, "仓储主管"));
        assertEquals("900", backend.last("zpgeek/app/geek/brandaggregation/queryjoblist").params.get("aggregationId"));

        ((View) findText(root, "青木科技").getParent()).performClick();
        Intent home = nextStarted(activity);
        // The target class is compared by its name as a literal string.
        assertEquals("com.mitera.bradelia.company.module.homepage.ui.CompanyActivity", home.getComponent().getClassName());
    }

    /**
     * 公司主页（协议 openCompanyHomepage）：品牌名、规模、简介、BOSS 动态、问答，下方职位面板列出品牌职位
     */
    @Test
    public void companyHomePageShowsBrandAndJobs() throws Exception {
        TestSession.login(ROLE.GEEK);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The protocol string carries brandId 7001 and securityId s1, and both brand requests
        // below must send that brand id.
        new ProtocolHandler(from, "bosszp://bosszhipin.app/openwith?type=openCompanyHomepage&brandId=7001&securityId=s1").handle();
        Intent intent = nextStarted(from);
        assertEquals(CompanyActivity.class.getName(), intent.getComponent().getClassName());
        CompanyActivity activity = Robolectric.buildActivity(CompanyActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        assertTrue(showsText(root, "100-499人"));
        assertTrue(showsText(root, "青木科技做企业协同软件"));
        RecyclerView list = root.findViewById(R.id.rv_list);
        // findViewById returns the first tv_title in traversal order inside the list, which must
        // be the header's brand name.
        assertEquals("青木科技", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(listShowsText(list, "新办公室启用，欢迎来坐坐"));
        assertTrue(listShowsText(list, "青木科技加班多吗？"));
        assertTrue(showsText(root, "Android 工程师"));
        View row = findText(root, "Android 工程师");
        while (!(row instanceof RecyclerView)) row = (View) row.getParent();
        assertTrue(listShowsText((RecyclerView) row, "产品经理"));
        assertEquals("7001", backend.last("zpgeek/app/brandInfo/getBrandInfo").params.get("brandId"));
        assertEquals("7001", backend.last("zpgeek/app/geek/brand/queryjoblist").params.get("brandId"));
    }

    /** 招聘者在公司主页点职位区的搜索：搜索页打开，输入文字、按键盘搜索都不闪退 */
    @Test
    public void bossOpensSearchOnCompanyHomePage() throws Exception {
        TestSession.login(ROLE.BOSS);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        new ProtocolHandler(from, "bosszp://bosszhipin.app/openwith?type=openCompanyHomepage&brandId=7001&securityId=s1").handle();
        // Same homepage as above, opened with the BOSS role.
        CompanyActivity activity = Robolectric.buildActivity(CompanyActivity.class, nextStarted(from)).setup().get();
        View root = activity.getWindow().getDecorView();
        assertTrue(showsText(root, "100-499人"));
        // Idling after the content appears lets layout settle before the search icon is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        root.findViewById(R.id.com_search_iv).performClick();
        TextView search = root.findViewById(R.id.company_search_et);
        search.setText("工程师");
        // onEditorAction with IME_ACTION_SEARCH takes the same path as the keyboard's search key.
        // The test passes if nothing throws and the field is still shown afterwards.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(search.isShown());
    }

    /**
     * 新版公司 Tab（服务器配置 company_714=1）：楼层选中的筛选词和排序随「查看更多」带进全部推荐公司的请求
     */
    @Test
    public void companyTabFloorFilterGoesIntoRequest() throws Exception {
        TestSession.login(ROLE.GEEK);
        CommonUserConfigResponse config = new CommonUserConfigResponse();
        config.company_714 = 1;
        // save is not accessible, so reflection calls it on the singleton to store company_714 =
        // 1. It runs before MainActivity is built, so the tab is created with that config in
        // place.
        Method save = CommonConfigManager.class.getDeclaredMethod("save", CommonUserConfigResponse.class);
        save.setAccessible(true);
        save.invoke(CommonConfigManager.getInstance(), config);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) activity.findViewById(R.id.ll_main_tab)).getChildAt(1).performClick();
        View root = activity.getWindow().getDecorView();
        assertTrue(showsText(root, "互联网热招"));
        ((View) findText(root, "查看更多").getParent()).performClick();
        Intent intent = nextStarted(activity);
        assertEquals(CompanyAllSuggestActivity.class.getName(), intent.getComponent().getClassName());
        CompanyAllSuggestActivity all = Robolectric.buildActivity(CompanyAllSuggestActivity.class, intent).setup().get();
        assertTrue(showsText(all.getWindow().getDecorView(), "河谷数据"));
        // The recommended-list request is read after its page has shown data, so it is the request
        // that page made.
        BackendStandIn.Recorded request = backend.last("zpgeek/app/brand/rcd/list");
        assertEquals("k2", request.params.get("filterTag"));
        assertEquals("s2", request.params.get("sortTag"));
    }

    /**
     * 新版公司 Tab（后端用户配置 company_714=1）：品牌列表滑到底，最后一行整个在屏幕上（标题栏随列表滑走）
     */
    @Test
    public void companyTab2ShowsTheLastBrandWhole() throws Exception {
        // Brand 1 has only a name, while brands 2 to 12 add scale and industry, giving twelve rows
        // for the scroll to run through.
        StringBuilder brands = new StringBuilder("{\"name\":\"品牌1\"}");
        for (int i = 2; i <= 12; i++) brands.append(",{\"name\":\"品牌" + i + "\",\"scaleName\":\"20-99人\",\"industryName\":\"互联网\"}");
        // The backend is restarted with two edited replies: a user config with company_714 = 1,
        // and one floor of type 3 listing the twelve brands.
        StandInCalls.stop(backend);
        backend = BackendStandIn.start(StandInCalls.copyData(Files.createTempDirectory("backend").toFile(),
                "zpCommon/userConfig", "{\"code\":0,\"message\":\"Success\",\"zpData\":{\"company_714\":1}}",
                "zpgeek/app/brand/f4/data", "{\"code\":0,\"message\":\"Success\",\"zpData\":{\"floorBrandList\":[{\"type\":3,\"title\":\"热招公司\",\"brandList\":[" + brands + "]}]}}"));
        TestSession.login(ROLE.GEEK);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) activity.findViewById(R.id.ll_main_tab)).getChildAt(1).performClick();
        assertTrue(showsText(activity.getWindow().getDecorView(), "品牌1"));
        // SwipeRefreshRecyclerView wraps the list, and getRecyclerView gives the RecyclerView that
        // is scrolled and measured.
        RecyclerView list = ((SwipeRefreshRecyclerView) activity.findViewById(R.id.list_view)).getRecyclerView();
        assertLastRowWholeAtTheEnd(list, "品牌12");
    }

    /**
     * 公司 Tab 默认样式（用户配置没有 company_714=1）：品牌列表滑到底，最后一行整个在屏幕上（标题栏随列表滑走）
     */
    @Test
    public void companyTabShowsTheLastBrandWhole() throws Exception {
        StringBuilder brands = new StringBuilder("{\"brandId\":1,\"name\":\"品牌1\"}");
        for (int i = 2; i <= 12; i++) brands.append(",{\"brandId\":" + i + ",\"name\":\"品牌" + i + "\",\"scaleName\":\"100-499人\",\"stageName\":\"B轮\",\"industryName\":\"互联网\"}");
        // restartEdited swaps in a backend whose brand list reply is the lambda's string, which
        // ignores its argument. hasMore false makes this one page the whole list.
        backend = StandInCalls.restartEdited(backend, "zpgeek/app/geek/brand/querylist", a -> "{\"code\":0,\"message\":\"Success\",\"zpData\":{\"hasMore\":false,\"brandList\":[" + brands + "]}}");
        TestSession.login(ROLE.GEEK);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) activity.findViewById(R.id.ll_main_tab)).getChildAt(1).performClick();
        assertTrue(showsText(activity.getWindow().getDecorView(), "品牌1"));
        RecyclerView list = activity.findViewById(R.id.rv_list);
        assertLastRowWholeAtTheEnd(list, "品牌12");
    }

    /** 公司页（GCompanyActivity）重建后只有一个公司容器，不叠出第二份 */
    @Test
    public void companyPageHasOneContainerAfterRecreate() throws Exception {
        TestSession.login(ROLE.GEEK);
        // setup runs the activity to resumed, and recreate then destroys and rebuilds it the way a
        // configuration change does.
        org.robolectric.android.controller.ActivityController<GCompanyActivity> page = Robolectric.buildActivity(GCompanyActivity.class).setup();
        page.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // Only top-level fragments are counted. A container restored by the framework plus a
        // second one added in onCreate would make the count 2.
        int containers = 0;
        for (androidx.fragment.app.Fragment f : page.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof F2ContainerFragment) containers++;
        }
        assertEquals(1, containers);
    }

    /** 关注的品牌页（GRecommendConcernedFragment）随页面重建恢复，仍列出关注的品牌 */
    @Test
    public void followedBrandsPageIsRestoredOnRecreate() throws Exception {
        TestSession.login(ROLE.GEEK);
        FocusedBrandBean brand = new FocusedBrandBean();
        brand.brandId = 7001;
        brand.name = "青木科技";
        org.robolectric.android.controller.ActivityController<androidx.fragment.app.FragmentActivity> page =
                Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup();
        // commitNow adds the fragment synchronously, so it exists and is saved before recreate
        // runs.
        page.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new GRecommendConcernedFragment(new java.util.ArrayList<>(java.util.Collections.singletonList(brand))))
                .commitNow();
        // On recreate the fragment manager builds the fragment anew through its no-argument
        // constructor. The brand passed to the constructor above therefore shows again only if the
        // fragment kept it across the rebuild.
        page.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(findText(page.get().getWindow().getDecorView(), "青木科技"));
    }

    /** 各层子 Fragment 里的品牌列表页 */
    private static GCompanyListOldFragment listFragment(androidx.fragment.app.FragmentManager manager) {
        // This is a depth-first search that returns the first GCompanyListOldFragment found, or
        // null when none exists at any level.
        for (androidx.fragment.app.Fragment f : manager.getFragments()) {
            if (f instanceof GCompanyListOldFragment) return (GCompanyListOldFragment) f;
            // Only added fragments are searched, since getChildFragmentManager throws for a
            // fragment with no host.
            GCompanyListOldFragment inner = f.isAdded() ? listFragment(f.getChildFragmentManager()) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    /** 公司 Tab 默认样式：翻页失败后再上拉，重新请求失败的那一页，它的公司照样列出 */
    @Test
    public void companyTabRetriesTheFailedPageOfBrands() throws Exception {
        String path = "zpgeek/app/geek/brand/querylist";
        // The directory is kept so later copyData calls can rewrite the reply in place while the
        // same backend keeps running.
        java.io.File dir = StandInCalls.copyData(Files.createTempDirectory("backend").toFile(),
                path, "{\"code\":0,\"message\":\"Success\",\"zpData\":{\"hasMore\":true,\"brandList\":[{\"brandId\":7001,\"name\":\"第一页公司\"}]}}");
        StandInCalls.stop(backend);
        backend = BackendStandIn.start(dir);
        TestSession.login(ROLE.GEEK);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) activity.findViewById(R.id.ll_main_tab)).getChildAt(1).performClick();
        assertTrue(showsText(activity.getWindow().getDecorView(), "第一页公司"));
        GCompanyListOldFragment list = listFragment(activity.getSupportFragmentManager());
        zpui.lib.ui.refreshlayout.ZPUIRefreshLayout refresh = (zpui.lib.ui.refreshlayout.ZPUIRefreshLayout) list.getView().findViewById(R.id.refresh_layout);
        // The reply is rewritten to error code 1001, so the next load-more request fails.
        StandInCalls.copyData(dir, path, "{\"code\":1001,\"message\":\"请稍后再试\"}");
        list.onLoadMore(refresh);
        StandInCalls.await();
        // After the failure, the reply becomes page two with hasMore false.
        StandInCalls.copyData(dir, path, "{\"code\":0,\"message\":\"Success\",\"zpData\":{\"hasMore\":false,\"brandList\":[{\"brandId\":7005,\"name\":\"第二页公司\"}]}}");
        list.onLoadMore(refresh);
        StandInCalls.await();
        // Page 1 loaded, the failed request asked for page 2, and the retry must ask for page 2
        // again rather than page 3.
        assertEquals("2", backend.last(path).params.get("page"));
        assertTrue(listShowsText(activity.findViewById(R.id.rv_list), "第二页公司"));
    }

    /**
     * 在校生的公司 Tab，攻略页：左边的目录一行接一行，各是自己的高度（求职准备到签约攻略都在列表里）
     */
    @Test
    public void studentStrategyPageListsEachTopicAtItsOwnHeight() throws Exception {
        TestSession.login(ROLE.GEEK);
        UserBean user = UserManager.getLoginUser();
        // The user is saved with graduate = 1 before MainActivity is built, so the company tab is
        // created for this user.
        user.geekInfo.graduate = 1;
        UserManager.saveLoginUser(user);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) activity.findViewById(R.id.ll_main_tab)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewPager) activity.findViewById(R.id.company_fragment_tabs)).setCurrentItem(1);
        assertTrue(showsText(activity.getWindow().getDecorView(), "求职准备"));
        // Replies are awaited after the text shows, so the left list is checked with all its rows
        // in place.
        StandInCalls.await();
        TestSession.assertRowsOneAfterAnother(activity.findViewById(R.id.rv_job_strategy_left));
    }

    /**
     * 公司主页的地址：有定位时显示离当前位置的距离；点地址打开路线页，路线搜索（地图服务 stand-in 答网络错误）后显示没有路线
     */
    @Test
    public void companyAddressShowsDistanceAndOpensRoute() throws Exception {
        TestSession.login(ROLE.GEEK);
        Application app = RuntimeEnvironment.getApplication();
        // The permission is granted and the GPS provider enabled, so the page can read the last
        // known location set below.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The asserted distance text is measured from this fixed position at latitude 30.25,
        // longitude 120.16.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.25);
        here.setLongitude(120.16);
        // The fix gets the current time as its timestamp.
        here.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        new ProtocolHandler(from, "bosszp://bosszhipin.app/openwith?type=openCompanyHomepage&brandId=7001&securityId=s1").handle();
        CompanyActivity activity = Robolectric.buildActivity(CompanyActivity.class, nextStarted(from)).setup().get();
        View root = activity.getWindow().getDecorView();
        RecyclerView list = root.findViewById(R.id.rv_list);
        assertTrue(listShowsText(list, "杭州市西湖区文三路100号"));
        assertTrue(showsText(list, "距你当前4.4公里"));

        ((View) findText(list, "杭州市西湖区文三路100号").getParent()).findViewById(R.id.view_click_region).performClick();
        Intent intent = nextStarted(activity);
        assertEquals(GeekRouteActivity.class.getName(), intent.getComponent().getClassName());
        GeekRouteActivity route = Robolectric.buildActivity(GeekRouteActivity.class, intent).setup().get();
        // The route page must reach its no-route text after the route search finishes.
        assertTrue(showsText(route.getWindow().getDecorView(), "暂无合适的路线方案"));
    }

    /**
     * 公司信息页（主页集团入口用的 CompanyRouter.openInfoPage，CompanyDetailActivity）：品牌头部显示名称和规模
     */
    @Test
    public void infoPageShowsBrandHeader() throws Exception {
        TestSession.login(ROLE.GEEK);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // "7001" is the brand id that the brand info request must carry.
        CompanyRouter.openInfoPage(from, "7001", "4", "", "s1");
        Intent intent = nextStarted(from);
        assertEquals(CompanyDetailActivity.class.getName(), intent.getComponent().getClassName());
        CompanyDetailActivity activity = Robolectric.buildActivity(CompanyDetailActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        assertTrue(showsText(root, "100-499人"));
        // miniTitleText holds the brand name shown in the header.
        assertEquals("青木科技", ((TextView) root.findViewById(R.id.miniTitleText)).getText().toString());
        assertEquals("7001", backend.last("zpgeek/app/brandInfo/getBrandInfo").params.get("brandId"));
    }
}
