/*
 * Robolectric tests that open seeker-side screens against a `BackendStandIn` started before each
 * test and stopped after it, with the session logged in as `ROLE.GEEK`. Each test builds an
 * activity, waits for shown text or for a request the backend recorded, clicks a row or button,
 * and then reads the Intent that the click queued on the activity's shadow. The helpers climb from
 * a matched `TextView` to the ancestor that takes the click, scroll a `RecyclerView` until a row
 * is bound, and drop unrelated started Intents until the wanted screen appears.
 */
package com.mitera.bradelia.module.position;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.backend.BackendStandIn;
import com.mitera.bradelia.backend.StandInCalls;
import com.mitera.bradelia.common.BaseDataManager;
import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.company.module.homepage.ui.CompanyActivity;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.TestSession;
import com.mitera.bradelia.module.commend.activity.search.geek.activity.GeekSearchActivity;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.contacts.activity.ChatNewActivity;
import com.mitera.bradelia.module.filter.FilterFiltrateSelectActivity;
import com.mitera.bradelia.module.main.activity.MainActivity;
import com.mitera.bradelia.module.map.activity.GeekRouteActivity;
import com.mitera.bradelia.module.my.entity.JobIntentBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * 牛人的职位详情（BossJobAdapter 的各行、沟通）与 F1 的搜索入口、筛选页
 */
@RunWith(RobolectricTestRunner.class)
public class SeekerJobPageTest {

    /**
     * Set anew for each test; `awaitRequest` and `last` read the requests recorded on it.
     */
    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        backend = StandInCalls.start();
        // Runs after the backend starts, so the role is set before any test builds an activity.
        TestSession.login(ROLE.GEEK);
    }

    /** 本测试的请求都答复完、回调处理完再关后端 */
    @After
    public void stopBackend() throws InterruptedException {
        StandInCalls.stop(backend);
    }

    /** 这段文字所在的可点的一行 */
    private static View clickableRow(View root, String text) {
        View view = TestSession.find(root, TextView.class, text);
        assertNotNull(text, view);
        // The matched `TextView` is often not the view holding the listener, so the loop walks up
        // until a view has one; a view that already has a listener is returned as is.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** 列表只绑定屏幕内的行：逐行滚动，找到显示这段文字的一行 */
    private static View listRow(RecyclerView list, String text) {
        // Each position is scrolled to and the looper is idled for 50 ms so the row gets laid out
        // and bound before the search. The search covers the whole list, so a matching row that is
        // still visible from an earlier scroll also counts.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (TestSession.find(list, TextView.class, text) != null) return clickableRow(list, text);
        }
        // Reached only when no position showed the text; the error message is the text itself.
        throw new AssertionError(text);
    }

    /** 跳过其间打开的其他页面，取下一个打开 type 的 Intent */
    private static Intent nextStarted(Activity from, Class<?> type) {
        // Idling first lets `startActivity` calls posted by the click run before the queue is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent;
        // `getNextStartedActivity` removes each Intent it returns, so skipped Intents are
        // consumed. For example, if a click started another page and then `CompanyActivity`, the
        // first Intent is dropped and a later call will not see it.
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent != null && !type.getName().equals(intent.getComponent().getClassName()));
        assertNotNull(type.getName(), intent);
        return intent;
    }

    /**
     * 职位详情：职位、招聘者、公司、地址各成一行；公司行打开公司主页，地址行打开路线页，
     * 沟通打开与这位招聘者就这个职位的聊天
     */
    @Test
    public void jobPageRowsOpenCompanyRouteAndChat() throws Exception {
        // These values are asserted later: jobId 301 must reach the detail request, and userId
        // 401, jobId 301 and "sec-301" must reappear as the chat Intent's extras.
        ParamBean param = new ParamBean();
        param.jobId = 301;
        param.userId = 401;
        param.securityId = "sec-301";
        param.lid = "lid-1";
        param.expectId = 501;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BossJobActivity.class).putExtra(AppConstants.DATA_ENTITY, param);
        BossJobActivity page = Robolectric.buildActivity(BossJobActivity.class, intent).setup().get();
        View root = page.getWindow().getDecorView();
        // Waiting for the recruiter's name makes sure the detail response has been rendered before
        // the request and the other rows are checked.
        assertTrue(TestSession.showsText(root, "王经理"));
        assertEquals("301", TestSession.awaitRequest(backend, "zpgeek/app/geek/job/querydetail").params.get("jobId"));
        assertTrue(TestSession.showsText(root, "Android 工程师"));
        assertTrue(TestSession.showsText(root, "青木科技 · 技术总监"));
        RecyclerView list = page.findViewById(R.id.rv_list);
        listRow(list, "B轮 · 100-499人 · 互联网").performClick();
        Intent company = nextStarted(page, CompanyActivity.class);
        // The brand id 7001 is not in `param`, so it can only come from the backend's detail
        // response bound into the company row.
        assertEquals(7001L, company.getLongExtra(AppConstants.KEY_BRAND_ID, 0));

        listRow(list, "北京市海淀区中关村大街1号").performClick();
        Intent route = nextStarted(page, GeekRouteActivity.class);
        assertEquals("北京市海淀区中关村大街1号", route.getStringExtra("com.mitera.bradelia.Address"));
        // Compared with a tolerance of 0.0001, as required for doubles.
        assertEquals(39.98, route.getDoubleExtra("com.mitera.bradelia.Latitude", 0), 0.0001);

        TextView chat = page.findViewById(R.id.btn_chat);
        assertEquals("立即沟通", chat.getText().toString());
        chat.performClick();
        Intent chatIntent = nextStarted(page, ChatNewActivity.class);
        assertEquals(401L, chatIntent.getLongExtra("friendId", 0));
        assertEquals(301L, chatIntent.getLongExtra("jobId", 0));
        assertEquals("sec-301", chatIntent.getStringExtra("securityId"));
    }

    /**
     * F1 的搜索入口带着选中的求职期望打开搜索；筛选页列出求职者的筛选分组，选中的条件随搜索请求发出
     */
    @Test
    public void f1SearchEntryAndFilterPageSendTheFilters() throws Exception {
        // Base data is loaded before any screen is built in this test.
        BaseDataManager.getInstance().loadAllData();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(TestSession.showsText(main.getWindow().getDecorView(), "Android 工程师"));
        main.findViewById(R.id.tv_search).performClick();
        Intent intent = nextStarted(main, GeekSearchActivity.class);
        assertNotNull(intent.getSerializableExtra("key_current_expect_job"));
        assertTrue(intent.getSerializableExtra("key_current_expect_job") instanceof JobIntentBean);

        GeekSearchActivity search = Robolectric.buildActivity(GeekSearchActivity.class, intent).setup().get();
        View root = search.getWindow().getDecorView();
        ((android.widget.EditText) search.findViewById(R.id.et_search)).setText("安卓");
        search.findViewById(R.id.tv_search).performClick();
        // `sent` is kept so the loop further down can tell, by reference, when a newer search
        // request has been recorded.
        BackendStandIn.Recorded sent = TestSession.awaitRequest(backend, "zpgeek/app/geek/search/cardlist");
        assertEquals("安卓", sent.params.get("query"));
        assertTrue(TestSession.showsText(root, "筛选"));
        View conditionTab = TestSession.find(root, TextView.class, "筛选");
        // This climb checks `isClickable` instead of listeners, stopping at the first clickable
        // ancestor of the "筛选" text.
        while (!conditionTab.isClickable()) {
            conditionTab = (View) conditionTab.getParent();
        }
        conditionTab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Each call removes one queued for-result start, so the loop drops other pages until the
        // filter page's Intent comes up.
        Intent filter = shadowOf(search).getNextStartedActivityForResult().intent;
        while (!filter.getComponent().getClassName().equals(FilterFiltrateSelectActivity.class.getName())) {
            filter = shadowOf(search).getNextStartedActivityForResult().intent;
        }

        FilterFiltrateSelectActivity page = Robolectric.buildActivity(FilterFiltrateSelectActivity.class, filter).setup().get();
        ListView rows = TestSession.find(page.getWindow().getDecorView(), ListView.class, null);
        int picked = -1;
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // Items are compared with `equals` against the string, so they must be exactly that
            // text; if several match, the last index wins.
            if ("薪资：3-5K".equals(rows.getAdapter().getItem(i))) picked = i;
        }
        assertTrue(picked >= 0);
        rows.setItemChecked(picked, true);
        TestSession.find(page.getWindow().getDecorView(), android.widget.Button.class, "确定").performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());

        // Hands the filter page's result back to the search screen as if it were returning from
        // the original request.
        shadowOf(search).receiveResult(filter, Activity.RESULT_OK, shadowOf(page).getResultIntent());
        // Settles at most 50 times, until `last` returns a record other than `sent`; if none
        // arrives, the assertions below read the old record.
        for (int i = 0; i < 50 && backend.last("zpgeek/app/geek/search/cardlist") == sent; i++) {
            TestSession.settle();
        }
        BackendStandIn.Recorded filtered = backend.last("zpgeek/app/geek/search/cardlist");
        assertEquals("安卓", filtered.params.get("query"));
        // The failure message shows the whole `filterParams` string; the selected salary must
        // appear in it as the code "403".
        assertTrue(filtered.params.get("filterParams"), filtered.params.get("filterParams").contains("\"salary\":\"403\""));
    }

    /** 筛选页勾了一行再点“重置”：这一行不再显示勾选 */
    @Test
    public void filterPageResetUnchecksShownRow() throws Exception {
        BaseDataManager.getInstance().loadAllData();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The host only queues the for-result Intent, and the page is then built from that Intent.
        FilterFiltrateSelectActivity.start(host, 1, null, 0, null);
        FilterFiltrateSelectActivity page = Robolectric.buildActivity(FilterFiltrateSelectActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        ListView rows = TestSession.find(page.getWindow().getDecorView(), ListView.class, null);
        rows.setItemChecked(0, true);
        shadowOf(Looper.getMainLooper()).idle();
        // `getChildAt(0)` is the first row on screen; the idle before it lets the checked state
        // reach the row views.
        assertTrue(((android.widget.Checkable) rows.getChildAt(0)).isChecked());
        TestSession.find(page.getWindow().getDecorView(), android.widget.Button.class, "重置").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(((android.widget.Checkable) rows.getChildAt(0)).isChecked());
    }

    /**
     * 公司 Tab 的标题栏有高度，它的搜索按钮打开搜公司
     */
    @Test
    public void companyTabToolbarOpensCompanySearch() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((android.view.ViewGroup) main.findViewById(R.id.ll_main_tab)).getChildAt(1).performClick();
        TestSession.settle();
        View toolbar = main.findViewById(R.id.toolbar);
        // A positive height shows that layout ran during the settle after switching tabs.
        assertTrue(toolbar.getHeight() > 0);
        View action = toolbar;
        // Goes down through the last child at each level until it reaches a view with a click
        // listener, which is treated as the search action.
        while (!action.hasOnClickListeners()) {
            android.view.ViewGroup group = (android.view.ViewGroup) action;
            action = group.getChildAt(group.getChildCount() - 1);
        }
        action.performClick();
        Intent intent = nextStarted(main, GeekSearchActivity.class);
        assertEquals("value_from_company", intent.getStringExtra("key_search_from"));
    }
}
