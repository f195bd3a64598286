/*
 * Exercises shared pages under Robolectric: the web page with its JS bridge, image preview, job
 * search with filter and area results, job detail with its share sheet, the route page and the
 * advantage-label page. Every test runs as a GEEK session set in startBackend, with a backend
 * started before and stopped after it. Pages are built from the Intent their caller started, and
 * requests are checked through backend.last or TestSession.awaitRequest. Backend replies reach the
 * UI only once the main looper is idled, which TestSession.settle and TestSession.showsText do.
 * Loops that poll backend.last compare by reference to spot a newer request.
 */
package com.mitera.bradelia.module;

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
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.backend.BackendStandIn;
import com.mitera.bradelia.backend.StandInCalls;
import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.main.activity.MainActivity;
import com.mitera.bradelia.module.map.activity.GeekRouteActivity;
import com.mitera.bradelia.module.position.BossJobPagerActivity;
import com.mitera.bradelia.module.commend.activity.search.geek.activity.GeekSearchActivity;
import com.mitera.bradelia.module.commend.entity.FilterBean;
import com.mitera.bradelia.module.filter.FilterFiltrateSelectActivity;
import com.mitera.bradelia.module.imageviewer.ExtraParams;
import com.mitera.bradelia.module.imageviewer.Image;
import com.mitera.bradelia.module.imageviewer.ImagePreviewActivity;
import com.mitera.bradelia.module.imageviewer.ImagePreviewBuilder;
import com.mitera.bradelia.module.webview.WebViewActivity;
import com.mitera.bradelia.module.webview.WebViewJsInterface;
import com.zalsara.lbase.util.SP;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SharedPagesTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        backend = StandInCalls.start();
        // The session is set after the backend starts, so every test here runs as a GEEK.
        TestSession.login(ROLE.GEEK);
    }

    @After
    public void stopBackend() throws InterruptedException {
        StandInCalls.stop(backend);
    }

    /**
     * Depth-first search for the first platform WebView in the tree, returning null when there is
     * none; shadowOf needs that WebView itself.
     */
    private static android.webkit.WebView systemWebView(View view) {
        if (view instanceof android.webkit.WebView) return (android.webkit.WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.webkit.WebView found = systemWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * 网页打开后台给的地址；网页经 JS 桥发来 setWKCookie，客户端向后台取 web token 存下
     */
    @Test
    public void pageLoadsUrlAndBridgeAnswersTokenCall() throws Exception {
        // The URL is built from the backend's base address, so the loaded URL can be compared
        // exactly.
        String url = backend.baseUrl() + "/h5/help.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("DATA_URL", url);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // Idle so the page's main-thread load calls have run before the shadow is read.
        shadowOf(Looper.getMainLooper()).idle();

        android.webkit.WebView webView = systemWebView(activity.getWindow().getDecorView());
        assertNotNull(webView);
        ShadowWebView shadow = shadowOf(webView);
        // ShadowWebView records loaded URLs; the last one must be the DATA_URL extra.
        assertEquals(url, shadow.getLastLoadedUrl());

        // The bridge object registered under WebViewJsInterface.NAME is called directly, as page
        // script would call it.
        WebViewJsInterface bridge = (WebViewJsInterface) shadow.getJavascriptInterface(WebViewJsInterface.NAME);
        // setWKCookie makes the client request user/getTicket. The stored web token must then be
        // the server's value, wt-from-server, not the value the page sent.
        bridge.postMessage("{\"name\":\"setWKCookie\",\"params\":{\"name\":\"wt\",\"value\":\"wt-from-page\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(TestSession.awaitRequest(backend, "user/getTicket"));
        TestSession.settle();
        assertEquals("wt-from-server", SP.get().getString("com.mitera.bradelia.WEB_TOKEN", ""));

        // 网络类型回给网页的 js 函数
        bridge.postMessage("{\"name\":\"getNetWorkType\"}");
        shadowOf(Looper.getMainLooper()).idle();
        // The reply to the page goes out as a javascript: URL calling resNetWorkType, which the
        // shadow records as the last loaded URL.
        assertEquals(true, shadow.getLastLoadedUrl().startsWith("javascript:resNetWorkType("));
    }

    /**
     * 大图预览：从第二张打开，指示条显示 2/2，当前页显示这张图
     */
    @Test
    public void imageViewerShowsChosenPicture() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<Image> images = new ArrayList<>();
        images.add(new Image(backend.baseUrl() + "/img/a.png"));
        images.add(new Image(backend.baseUrl() + "/img/b.png"));
        // ExtraParams(1, null) starts at index 1, the second image. The pager's current item is
        // therefore 1, and the indicator reads index + 1 over the count of 2, giving 2/2.
        ImagePreviewActivity.start(host, ImagePreviewBuilder.with(host).setImages(images)
                .setExtraParams(new ExtraParams(1, null)).enableIndicator(true).build());
        Intent started = shadowOf(host).getNextStartedActivity();
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, started).setup().get();
        // Idle so the pager adapter and indicator are set before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = preview.findViewById(R.id.vp_pictures);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/2", ((TextView) preview.findViewById(R.id.indicatorText)).getText().toString());
        // A drawee view inside the pager holds the current picture.
        SimpleDraweeView shown = TestSession.find(pager, SimpleDraweeView.class, null);
        assertNotNull(shown);
    }

    /**
     * 搜索（协议 searchBoss 经路由 /path_search）：热词来自后台；空关键词只提示；关键词发出后列出职位；
     * 高级筛选选了薪资，再搜时筛选条件随请求发出
     */
    @Test
    public void searchSendsKeywordAndFilters() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The searchBoss protocol action starts the search page through the router.
        new ProtocolHandler(host, "bosszp://bosszhipin.app/openwith?type=searchBoss").handle();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(GeekSearchActivity.class.getName(), intent.getComponent().getClassName());
        GeekSearchActivity search = Robolectric.buildActivity(GeekSearchActivity.class, intent).setup().get();
        View root = search.getWindow().getDecorView();
        // '产品经理' appears once the hot words arrive from the backend.
        assertTrue(TestSession.showsText(root, "产品经理"));

        // With an empty keyword the search only toasts; a null from backend.last shows that no
        // cardlist request went out.
        search.findViewById(R.id.tv_search).performClick();
        assertEquals("请输入搜索关键词", ShadowToast.getTextOfLatestToast());
        assertNull(backend.last("zpgeek/app/geek/search/cardlist"));

        ((EditText) search.findViewById(R.id.et_search)).setText("安卓");
        // Typing alone sends the suggestion request with the typed query; awaitRequest waits for
        // it.
        BackendStandIn.Recorded suggest = TestSession.awaitRequest(backend, "zpgeek/app/geek/suggest/searchkeyword");
        assertEquals("安卓", suggest.params.get("query"));
        search.findViewById(R.id.tv_search).performClick();
        BackendStandIn.Recorded sent = TestSession.awaitRequest(backend, "zpgeek/app/geek/search/cardlist");
        assertNotNull(sent);
        assertEquals("安卓", sent.params.get("query"));
        // The first result page is requested with searchType 3 and page 1.
        assertEquals("3", sent.params.get("searchType"));
        assertEquals("1", sent.params.get("page"));
        assertTrue(TestSession.showsText(root, "安卓开发工程师"));

        // The '筛选' label itself may not be clickable, so the walk climbs parents until it reaches
        // the clickable tab.
        View conditionTab = TestSession.find(root, TextView.class, "筛选");
        while (!conditionTab.isClickable()) {
            conditionTab = (View) conditionTab.getParent();
        }
        conditionTab.performClick();
        // Starts for result that target GeekSearchActivity itself are skipped until the filter
        // page's Intent comes up; each call takes one entry off the queue.
        Intent filter = shadowOf(search).getNextStartedActivityForResult().intent;
        while (filter.getComponent().getClassName().equals(GeekSearchActivity.class.getName())) {
            filter = shadowOf(search).getNextStartedActivityForResult().intent;
        }
        assertEquals(FilterFiltrateSelectActivity.class.getName(), filter.getComponent().getClassName());
        // Builds the result the filter page would return: the salary group under key salary with
        // option code 405, and a count of 1.
        FilterBean salary = new FilterBean(4, "薪资", "salary");
        salary.subFilterConfigModel.add(new FilterBean(405, "15-20K"));
        FilterFiltrateSelectActivity.Entity entity = new FilterFiltrateSelectActivity.Entity();
        entity.selectedFilterBean.add(salary);
        entity.selectedCount = 1;
        // Delivering RESULT_OK with the entity under intent_condition_list makes the page search
        // again.
        shadowOf(search).receiveResult(filter, Activity.RESULT_OK, new Intent().putExtra("intent_condition_list", entity));
        // Up to 50 settle rounds, until backend.last returns a record other than sent; reference
        // inequality means a new request arrived.
        for (int i = 0; i < 50 && backend.last("zpgeek/app/geek/search/cardlist") == sent; i++) {
            TestSession.settle();
        }
        BackendStandIn.Recorded filtered = backend.last("zpgeek/app/geek/search/cardlist");
        assertEquals("安卓", filtered.params.get("query"));
        // filterParams is a JSON string, and the option code goes out as the string "405" under
        // salary.
        assertTrue(filtered.params.get("filterParams").contains("\"salary\":\"405\""));
    }

    /**
     * 搜索结果的商圈选了两个区、各带一个商圈：两个区的商圈都随请求发出
     */
    @Test
    public void searchSendsBusinessAreasOfEveryDistrict() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GeekSearchActivity.class);
        GeekSearchActivity search = Robolectric.buildActivity(GeekSearchActivity.class, intent).setup().get();
        View root = search.getWindow().getDecorView();
        ((EditText) search.findViewById(R.id.et_search)).setText("安卓");
        search.findViewById(R.id.tv_search).performClick();
        TestSession.awaitRequest(backend, "zpgeek/app/geek/search/cardlist");
        assertTrue(TestSession.showsText(root, "安卓开发工程师"));
        ((com.mitera.bradelia.module.filter.filterbar.FilterBarView) root.findViewById(R.id.filter_bar)).findRightTabView("area").performClick();
        Intent area = shadowOf(search).getNextStartedActivityForResult().intent;
        // Other for-result starts are skipped until the FilterAreaSelectActivity Intent comes up.
        while (!area.getComponent().getClassName().equals(com.mitera.bradelia.module.filter.FilterAreaSelectActivity.class.getName())) {
            area = shadowOf(search).getNextStartedActivityForResult().intent;
        }
        // City 101010100 holds districts 11 and 12, each with one business area: 1101 and 1201.
        com.mitera.bradelia.module.my.entity.LevelBean city = new com.mitera.bradelia.module.my.entity.LevelBean(101010100, "北京");
        com.mitera.bradelia.module.my.entity.LevelBean west = new com.mitera.bradelia.module.my.entity.LevelBean(11, "西城区");
        west.subLevelModeList.add(new com.mitera.bradelia.module.my.entity.LevelBean(1101, "西单"));
        com.mitera.bradelia.module.my.entity.LevelBean east = new com.mitera.bradelia.module.my.entity.LevelBean(12, "东城区");
        east.subLevelModeList.add(new com.mitera.bradelia.module.my.entity.LevelBean(1201, "王府井"));
        city.subLevelModeList.add(west);
        city.subLevelModeList.add(east);
        // Captured before the result is delivered, so the polling below can recognise the new
        // request by reference.
        BackendStandIn.Recorded sent = backend.last("zpgeek/app/geek/search/cardlist");
        shadowOf(search).receiveResult(area, Activity.RESULT_OK, new Intent().putExtra("intent_district_data", city));
        for (int i = 0; i < 50 && backend.last("zpgeek/app/geek/search/cardlist") == sent; i++) {
            TestSession.settle();
        }
        String filterParams = backend.last("zpgeek/app/geek/search/cardlist").params.get("filterParams");
        // Codes from both districts are joined with commas in district order, and so are their
        // business ids.
        assertTrue(filterParams, filterParams.contains("\"districtCode\":\"11,12\""));
        assertTrue(filterParams, filterParams.contains("\"businessId\":\"1101,1201\""));
    }

    /**
     * 搜过一次后页面重建（旋转）：恢复的热词、联想、结果页与结果页里的职位、公司列表各只有一份
     */
    @Test
    public void searchPagesAreNotDoubledWhenRecreated() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GeekSearchActivity.class);
        org.robolectric.android.controller.ActivityController<GeekSearchActivity> controller =
                Robolectric.buildActivity(GeekSearchActivity.class, intent).setup();
        ((EditText) controller.get().findViewById(R.id.et_search)).setText("安卓");
        controller.get().findViewById(R.id.tv_search).performClick();
        TestSession.awaitRequest(backend, "zpgeek/app/geek/search/cardlist");
        shadowOf(Looper.getMainLooper()).idle();
        // recreate() destroys and rebuilds the Activity as a rotation would. Fragments restored
        // from saved state come back beside any the new Activity adds, so a doubled page would
        // raise the count.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // Five fragments: hot words, suggestions, the results page, and its job and company lists,
        // one of each.
        assertEquals(5, controller.get().getSupportFragmentManager().getFragments().size());
    }

    /**
     * F1 职位列表点一个职位：详情翻页打开，按列表给的职位取详情，列出职位名、薪资、要求与描述；
     * 点分享弹出分享面板，各项显示名字，选微信好友时微信未安装只提示
     */
    @Test
    public void jobDetailFromF1ListShowsFieldsAndShareSheet() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The F1 job list loads from the backend before a row can be clicked.
        assertTrue(TestSession.showsText(main.getWindow().getDecorView(), "Android 工程师"));
        ListView jobs = main.findViewById(R.id.lv_jobs);
        // performItemClick with a null view still calls the list's item click listener, which
        // starts the detail pager for result.
        jobs.performItemClick(null, 0, 0);
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(BossJobPagerActivity.class.getName(), intent.getComponent().getClassName());
        BossJobPagerActivity detail = Robolectric.buildActivity(BossJobPagerActivity.class, intent).setup().get();
        View root = detail.getWindow().getDecorView();
        BackendStandIn.Recorded sent = TestSession.awaitRequest(backend, "zpgeek/app/geek/job/querydetail");
        // 翻页也备好了相邻的职位，最后一个请求是第二个职位的
        assertEquals("302", sent.params.get("jobId"));
        assertTrue(TestSession.showsText(root, "15-25K"));
        assertTrue(TestSession.showsText(root, "北京·海淀"));
        assertTrue(TestSession.showsText(root, "3-5年"));
        assertTrue(TestSession.showsText(root, "负责安卓客户端开发"));

        // The pager's first child is taken as the page that holds the share button.
        ViewPager pager = TestSession.find(root, ViewPager.class, null);
        View page = pager.getChildAt(0);
        page.findViewById(R.id.iv_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // ShadowDialog.getLatestDialog returns the share sheet that the click showed.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull(sheet);
        assertTrue(sheet.isShowing());
        assertEquals("微信", ((TextView) sheet.findViewById(R.id.tv_share_wechat)).getText().toString());
        assertEquals("朋友圈", ((TextView) sheet.findViewById(R.id.tv_share_moment)).getText().toString());
        assertEquals("复制链接", ((TextView) sheet.findViewById(R.id.tv_share_link)).getText().toString());
        // The chat app is not installed under Robolectric, so choosing this item only toasts and
        // the sheet closes.
        sheet.findViewById(R.id.tv_share_wechat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("未检测到您的微信客户端", ShadowToast.getTextOfLatestToast());
        assertTrue(!sheet.isShowing());
    }

    /**
     * 职位地址去路线页：有家庭住址时从家出发搜路线，显示终点，没有方案时显示无路线；地址没有经纬度时只提示并关闭
     */
    @Test
    public void routeScreenOpensWithTheJobAddress() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A home address with status 1 and coordinates makes the route start from home.
        net.bradelia.api.bean.ServerGeekHomeAddressInfoBean home = new net.bradelia.api.bean.ServerGeekHomeAddressInfoBean();
        home.status = 1;
        home.latitude = 39.90;
        home.longitude = 116.40;
        GeekRouteActivity.startRouteWithSource(host, "中关村大街1号", "北京", 39.98, 116.31, home, 301L, "", 101010100, 1);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        GeekRouteActivity route = Robolectric.buildActivity(GeekRouteActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The target line shows '终点:', then two spaces, then the address.
        assertEquals("终点:  中关村大街1号", ((TextView) route.findViewById(R.id.tv_target)).getText().toString());
        // 地图路线搜索（替身总是网络错误）没有方案：显示无路线
        TestSession.settle();
        assertEquals("暂无合适的路线方案", ((TextView) route.findViewById(R.id.tv_location_failed)).getText().toString());
        assertTrue(!route.isFinishing());

        // The second start has 0, 0 coordinates and no home. create() alone is enough, because the
        // page toasts and is already finishing when onCreate returns.
        GeekRouteActivity.startRouteWithSource(host, "中关村大街1号", "北京", 0, 0, null, 301L, "", 0, 3);
        GeekRouteActivity noPoint = Robolectric.buildActivity(GeekRouteActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).create().get();
        assertEquals("地址定位失败，请重新选择", ShadowToast.getTextOfLatestToast());
        assertTrue(noPoint.isFinishing());
    }

    /**
     * 智能优势：标签来自后台；少于3个只提示；选中的标签按组拼成优势文案广播出去并关闭页面
     */
    @Test
    public void aiAdvantageBroadcastsTextOfPickedLabels() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        com.mitera.bradelia.module.resume.AiAdvantageActivity.start(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(com.mitera.bradelia.module.resume.AiAdvantageActivity.class, intent).setup().get();
        View root = page.getWindow().getDecorView();
        // The labels come from the label query request.
        assertNotNull(TestSession.awaitRequest(backend, "zpgeek/app/resume/userdesc/label/query"));
        assertTrue(TestSession.showsText(root, "Java"));
        // Group titles are numbered, as in '2.性格' for the second group.
        assertTrue(TestSession.showsText(root, "2.性格"));

        // With no label picked, the button only toasts the three-label minimum.
        page.findViewById(R.id.tv_ai_advantage_bottom_btn).performClick();
        assertEquals("至少选择3个标签", ShadowToast.getTextOfLatestToast());
        // A one-element array lets the anonymous receiver store the text it receives.
        final String[] sent = new String[1];
        // Listens through LocalBroadcastManager for the generate-advantage action and keeps its
        // DATA_STRING extra.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(page).registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(android.content.Context context, Intent received) {
                sent[0] = received.getStringExtra(com.mitera.bradelia.config.AppConstants.DATA_STRING);
            }
        }, new android.content.IntentFilter(com.mitera.bradelia.config.AppConstants.RECEIVER_GENERATE_ADVANTAGE_TEXT));
        // Picks three labels, two from one group and one from another, settling after each so the
        // selection updates.
        for (String label : new String[]{"Java", "Kotlin", "踏实"}) {
            TestSession.find(root, TextView.class, label).performClick();
            TestSession.settle();
        }
        page.findViewById(R.id.tv_ai_advantage_bottom_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Each group's labels follow that group's prefix, are joined with '、' and end with '。'.
        // Java and Kotlin give '擅长Java、Kotlin。', and 踏实 gives '为人踏实。'.
        assertEquals("擅长Java、Kotlin。为人踏实。", sent[0]);
        assertTrue(page.isFinishing());
    }
}
