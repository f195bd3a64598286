/*
 * Robolectric tests of a Boss's message area against a BackendStandIn started fresh for each test
 * and stopped after settling: the interaction tab inside MainActivity, the quick-handle new-call
 * page opened through the router, the contact refresh that prunes the local database, and the
 * ContactGeekDialog title count. Sessions come from TestSession.login, which also runs LoginHelper
 * against the backend, and contacts are inserted through ContactManager before the pages read
 * them.
 */
package com.mitera.bradelia.module.contacts.activity;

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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.backend.BackendStandIn;
import com.mitera.bradelia.backend.StandInCalls;
import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.user.ContactManager;
import com.mitera.bradelia.data.user.DataCacheManager;
import com.mitera.bradelia.module.TestSession;
import com.mitera.bradelia.module.contacts.ContactGeekDialog;
import com.mitera.bradelia.module.main.activity.MainActivity;
import com.sankuai.waimai.router.Router;

import net.bradelia.api.bean.ChaseQueryBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Boss 的消息：互动 Tab 列出对我感兴趣的牛人；新招呼页把可快速处理的联系人换成牛人卡片，点卡片进聊天
 */
@RunWith(RobolectricTestRunner.class)
public class BossMessageTabTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        backend = StandInCalls.start();
    }

    /** 本测试的请求都答复完、回调处理完再关后端 */
    @After
    public void stopBackend() throws InterruptedException {
        TestSession.settle();
        StandInCalls.stop(backend);
    }

    @Test
    public void interactTabListsInterestedSeekers() throws Exception {
        TestSession.login(ROLE.BOSS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = main.findViewById(R.id.ll_main_tab);
        // Child 1 of the bottom tab bar opens the message page whose tabs are used next.
        tabs.getChildAt(1).performClick();
        // Lets the message page load before its own tab strip is searched.
        TestSession.settle();
        // 消息页的第二个Tab：互动，默认是“对我感兴趣”
        ViewGroup contactTabs = main.findViewById(R.id.ll_contact_tabs);
        contactTabs.getChildAt(1).performClick();
        assertNotNull(TestSession.awaitRequest(backend, "zprelation/interaction/bossGetGeek"));
        // The name comes from the backend's answer to bossGetGeek and must reach the list within
        // ten seconds.
        assertTrue(TestSession.showsText(main.getWindow().getDecorView(), "郑小雨"));
        assertEquals("4", backend.last("zprelation/interaction/bossGetGeek").params.get("tag"));
    }

    @Test
    public void newCallCardsOpenTheirChat() throws Exception {
        TestSession.login(ROLE.BOSS);
        ContactBean geek = new ContactBean();
        geek.friendId = 884L;
        geek.friendName = "冯一鸣";
        geek.securityId = "sec-884";
        geek.jobId = 701L;
        // Stored under the Boss role so the new-call page picks it up and sends its securityId.
        ContactManager.getInstance().insertContact(geek, ROLE.BOSS.get());

        // 不合适提示、新招呼条都经路由打开新招呼页
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.startUri(host, "/boss_quick_handle_new_call");
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QuickHandleNewCallActivity.class.getName(), open.getComponent().getClassName());
        // The page is built from the intent the router started, so it gets whatever extras the
        // route added.
        QuickHandleNewCallActivity page = Robolectric.buildActivity(QuickHandleNewCallActivity.class, open).setup().get();
        assertNotNull(TestSession.awaitRequest(backend, "zpboss/app/fastdeal/geek/list"));
        // Each securityId is followed by ";", so the single contact gives "sec-884;".
        assertEquals("sec-884;", backend.last("zpboss/app/fastdeal/geek/list").params.get("securityIds"));
        assertTrue(TestSession.showsText(page.getWindow().getDecorView(), "冯一鸣"));

        View name = TestSession.find(page.getWindow().getDecorView(), android.widget.TextView.class, "冯一鸣");
        while (!name.hasOnClickListeners()) name = (View) name.getParent();
        name.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(chat);
        // Only the package and the "Chat" prefix of the class name are checked, so any chat
        // activity in ChatBaseActivity's package passes.
        assertTrue(chat.getComponent().getClassName().startsWith(ChatBaseActivity.class.getPackage().getName() + ".Chat"));
    }

    /** 联系人按天刷新：服务器列表里已没有的缓存联系人从库里删掉 */
    @Test
    public void contactRefreshDeletesContactsNoLongerListed() throws Exception {
        // Replaces the backend from setUp with one whose getBaseInfoList answer has an empty list,
        // so every cached contact counts as no longer listed; the field is reassigned so tearDown
        // stops this one.
        StandInCalls.stop(backend);
        backend = BackendStandIn.start(StandInCalls.copyData(Files.createTempDirectory("backend").toFile(), "zprelation/friend/getBaseInfoList",
                "{\"code\":0,\"zpData\":{\"userId\":1234,\"identity\":1,\"baseInfoList\":[]}}"));
        TestSession.login(ROLE.BOSS);
        ContactBean gone = new ContactBean();
        gone.friendId = 885L;
        ContactManager.getInstance().insertContact(gone, ROLE.BOSS.get());
        // Clearing the cache before load makes the contact refresh happen now rather than wait for
        // the next day's turn.
        DataCacheManager.getInstance().clearCache();
        DataCacheManager.getInstance().load();
        assertNotNull(TestSession.awaitRequest(backend, "zprelation/friend/getBaseInfoList"));
        // Contact 885 was not in the server's empty list, so the refresh must have removed it.
        assertNull(ContactManager.getInstance().findContact(885L, ROLE.BOSS.get(), 0));
    }

    /** 主动沟通未回复的牛人弹窗：再勾一位牛人，标题里的已选人数随之加一 */
    @Test
    public void geekDialogTitleCountsTheSeekerJustTicked() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<ChaseQueryBean> geeks = new ArrayList<>();
        for (String id : new String[]{"901", "902"}) {
            ChaseQueryBean geek = new ChaseQueryBean();
            geek.geekId = id;
            geek.name = "牛人" + id;
            geeks.add(geek);
        }
        // The first seeker starts ticked, so ticking the second makes the count 2 of 2.
        geeks.get(0).isChecked = true;
        ContactGeekDialog dialog = new ContactGeekDialog(host);
        dialog.setChaseQueryList(geeks);
        dialog.show();
        // Idled so the dialog's RecyclerView binds its rows before child 1 is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((RecyclerView) root.findViewById(R.id.mRecycleView)).getChildAt(1).findViewById(R.id.mChecked).performClick();
        assertEquals("主动沟通未回复的牛人(2/2)", ((TextView) root.findViewById(R.id.mTitleText)).getText().toString());
    }
}
