/*
 * Robolectric tests that drive community pages end to end. Each test saves a user role through
 * TestSession and opens a page by a protocol URL, a GetRouter call or a click. It waits for text
 * served by the backend started in startBackend, then types or clicks and checks either the
 * request BackendStandIn recorded (endpoint path and params) or the next activity started. The
 * backend field is shared by setup, the test and stopBackend, so tests that restart it with edited
 * data assign the new instance back, and teardown then stops the running one. Polling loops call
 * settle a bounded number of times, so a page that never reacts fails the test.
 */
package com.mitera.bradelia.get;

import static com.mitera.bradelia.get.GetJobsTest.openNext;
import static com.mitera.bradelia.get.GetJobsTest.waitForText;
import static com.mitera.bradelia.module.TestSession.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.mitera.bradelia.backend.BackendStandIn;
import com.mitera.bradelia.backend.StandInCalls;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.get.circle.GetCircleActivity;
import com.mitera.bradelia.get.circle.GetCircleQuestionDetailActivity;
import com.mitera.bradelia.get.export.GetRouter;
import com.mitera.bradelia.get.geekhomepage.GetDynamicDetailActivity;
import com.mitera.bradelia.get.guide.GetSendRequestSucceedActivity;
import com.mitera.bradelia.get.message.GetZhiNotificationActivity;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.TestSession;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshRecyclerView;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatMessageBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatMessageBodyBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatNotifyBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatUserBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import message.handler.dao.MessageDaoFactory;

/**
 * 社区里由信息流、协议与消息页打开的各页（问题详情、动态详情、话题、公司圈问题、通知、请求已发送、课程详情的问答页）
 */
@RunWith(RobolectricTestRunner.class)
public class GetPagesTest {

    /**
     * Holds whichever instance is currently serving; tests that restart the server with edited
     * JSON overwrite it, and stopBackend stops whatever it holds at the end.
     */
    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        // Called before every test, so each test records its requests on the instance returned
        // here.
        backend = StandInCalls.start();
    }

    @After
    public void stopBackend() throws InterruptedException {
        StandInCalls.stop(backend);
    }

    /**
     * Waits in two steps because replies are produced off the main thread: the real sleep lets
     * them post their results, then idleFor advances the paused main looper by 300 ms and runs
     * everything due, delayed posts included. A loop of at most 50 settles therefore waits about 5
     * s of real time and 15 s of looper time.
     */
    private static void settle() throws InterruptedException {
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /**
     * 问题详情：协议 answerfeed 打开，显示问题与按排序请求的回答；“写回答”打开这道题的回答页，
     * 发布后回到问题详情并定位刚发的回答
     */
    @Test
    public void answerFeedShowsAnswersAndAnswersQuestion() throws Exception {
        TestSession.saveUser(ROLE.GEEK);
        // The query picks the answer feed; questionId q77 and sortType 1 are checked below in the
        // recorded answerFeed call and in the published answer.
        new ProtocolHandler(App.get(), "bosszp://jobapp.example/openwith?type=answerfeed&questionId=q77&sortType=1&source=explore").handle();
        GetAnswerFeedActivity page = openNext(GetAnswerFeedActivity.class);
        View root = page.getWindow().getDecorView();
        assertNotNull(waitForText(root, "先把岗位描述逐条对上自己的经历"));
        assertNotNull(waitForText(root, "#面试技巧"));
        // Expects exactly the two answers the backend returns for this question.
        assertEquals(2, ((SwipeRefreshRecyclerView) page.findViewById(R.id.rv_list)).getAdapter().getItemCount());
        assertEquals("第一次面试该怎么准备？", ((TextView) page.findViewById(R.id.tv_answer_feed_question)).getText().toString());
        // last gives the most recent recorded call for a path, so this checks the sortType from
        // the URL was forwarded as the string "1".
        assertEquals("1", backend.last("moment/get/answerFeed").params.get("sortType"));

        page.findViewById(R.id.tv_answer_feed_answer).performClick();
        GetPostActivity post = openNext(GetPostActivity.class);
        assertNotNull(waitForText(post.getWindow().getDecorView(), "第一次面试该怎么准备？"));
        ((EditText) post.findViewById(R.id.etPostContent)).setText("先把简历里的每段经历讲顺");
        ((com.mitera.bradelia.views.AppTitleView) post.findViewById(R.id.appTitleView)).getTvBtnAction().performClick();
        // Blocks until the publish request arrives. The lid l77 is not in the protocol URL, so the
        // page must carry it over from the data it loaded.
        BackendStandIn.Recorded sent = TestSession.awaitRequest(backend, "moment/get/answerQuestion");
        assertEquals("q77", sent.params.get("questionId"));
        assertEquals("l77", sent.params.get("lid"));
        // Publishing returns to the question page asynchronously, so this polls until an activity
        // start is queued. peek leaves the intent in place for openNext below to consume.
        for (int i = 0; i < 50 && shadowOf(App.get()).peekNextStartedActivity() == null; i++) {
            settle();
        }
        Intent again = shadowOf(App.get()).peekNextStartedActivity();
        // The reopened feed is told the answer is new and given the content id to scroll to.
        assertTrue(again.getBooleanExtra("key_is_new_answer", false));
        assertEquals("c910", again.getStringExtra("key_content_id"));
        openNext(GetAnswerFeedActivity.class);
    }

    /**
     * 公司圈的问题：协议 answerfeed 带 sourceSymbol=1 时打开，Boss 在底部回答发出回答请求；
     * backType=1 时返回回到品牌的公司圈
     */
    @Test
    public void circleQuestionLetsBossAnswerAndBacksToCircle() throws Exception {
        TestSession.saveUser(ROLE.BOSS);
        // sourceSymbol=1 routes the same answerfeed type to the circle question page instead of
        // GetAnswerFeedActivity; brandId 88 and backType 1 decide where Back goes.
        new ProtocolHandler(App.get(), "bosszp://jobapp.example/openwith?type=answerfeed&questionId=q77&sourceSymbol=1&brandId=88&backType=1").handle();
        GetCircleQuestionDetailActivity page = openNext(GetCircleQuestionDetailActivity.class);
        View root = page.getWindow().getDecorView();
        assertNotNull(waitForText(root, "先把岗位描述逐条对上自己的经历"));
        ((EditText) page.findViewById(R.id.et_answer_feed_input)).setText("我们每周五统一回复候选人");
        page.findViewById(R.id.tv_answer_feed_send).performClick();
        // The Boss answers through the circleBossPublishAnswer endpoint, not the answerQuestion
        // endpoint used by the geek flow above.
        BackendStandIn.Recorded sent = TestSession.awaitRequest(backend, "moment/get/circleBossPublishAnswer");
        assertEquals("q77", sent.params.get("questionId"));
        assertEquals("我们每周五统一回复候选人", sent.params.get("content"));
        settle();

        // With backType=1, Back opens the brand's circle with key_brand_id 88 (the 0 default would
        // show the extra was missing), that page requests the boss circle list, and this page
        // finishes.
        page.onBackPressed();
        assertEquals(88L, openNext(GetCircleActivity.class).getIntent().getLongExtra("key_brand_id", 0));
        assertNotNull(TestSession.awaitRequest(backend, "moment/get/circleContentList/boss"));
        assertTrue(page.isFinishing());
        settle();
    }

    /**
     * 动态详情：协议 getFeedWithComment 打开，显示动态与评论；写评论发出回复请求，点赞发出点赞请求
     */
    @Test
    public void dynamicDetailShowsCommentsAndSendsComment() throws Exception {
        TestSession.saveUser(ROLE.GEEK);
        // sourceSymbol=1 from the URL must reach the reply request later as the string "1".
        new ProtocolHandler(App.get(), "bosszp://jobapp.example/openwith?type=getFeedWithComment&contentId=d5&sourceSymbol=1").handle();
        GetDynamicDetailActivity page = openNext(GetDynamicDetailActivity.class);
        View root = page.getWindow().getDecorView();
        assertNotNull(waitForText(root, "新人最需要的是反馈"));
        assertNotNull(findText(root, "今天带新人做完了第一次需求评审"));
        assertEquals("d5", backend.last("moment/get/dynamicContent").params.get("contentId"));
        // The comment box is expected to hold focus once the details have loaded.
        assertTrue(page.findViewById(R.id.et_dynamic_comment).hasFocus());

        ((EditText) page.findViewById(R.id.et_dynamic_comment)).setText("学到了");
        page.findViewById(R.id.tv_dynamic_send).performClick();
        BackendStandIn.Recorded sent = TestSession.awaitRequest(backend, "moment/get/dynamicReplay");
        assertEquals("d5", sent.params.get("contentId"));
        assertEquals("学到了", sent.params.get("content"));
        assertEquals("1", sent.params.get("sourceSymbol"));

        TextView like = page.findViewById(R.id.tv_dynamic_like);
        like.performClick();
        // The like count text changes on click, before the contentLike request is awaited;
        // operateType "1" is the value sent for liking.
        assertEquals("4", like.getText().toString());
        assertEquals("1", TestSession.awaitRequest(backend, "moment/get/contentLike").params.get("operateType"));
        settle();
    }

    /**
     * 话题页：发布页的话题经 GetRouter.openTopic 打开，头部显示话题名，列出话题下的内容；还没关注的话题在列表里
     * 有关注卡片，点它发出关注请求（来源 3）
     */
    @Test
    public void topicFeedListsTopicAndFollows() throws Exception {
        TestSession.saveUser(ROLE.GEEK);
        // Opens topic t7 with sort 0 directly through the router, with no protocol URL involved.
        GetRouter.openTopic(App.get(), GetRouter.Get.obj().setTopicId("t7").setSortType(0));
        GetTopicFeedActivity page = openNext(GetTopicFeedActivity.class);
        View root = page.getWindow().getDecorView();
        assertNotNull(waitForText(root, "简历里最该写的一件事"));
        assertEquals("#面试技巧", ((TextView) page.findViewById(R.id.tv_get_title)).getText().toString());
        assertEquals("t7", backend.last("moment/get/feedList").params.get("topicId"));
        assertNotNull(((Toolbar) page.findViewById(R.id.toolbar)).getNavigationIcon());
        // 头部收起后工具栏上的小关注按钮：字色与底色不同
        ((com.google.android.material.appbar.AppBarLayout) page.findViewById(R.id.appBarLayout)).setExpanded(false, false);
        // Lets the collapse settle and lay out, so the small toolbar follow button becomes shown.
        settle();
        TextView small = page.findViewById(R.id.tvFocus);
        assertTrue(small.isShown());
        assertEquals("+ 关注", small.getText().toString());
        // Text color and background color must differ, otherwise the button label would not be
        // readable.
        assertNotEquals(small.getCurrentTextColor(), ((android.graphics.drawable.GradientDrawable) small.getBackground()).getColor().getDefaultColor());

        // The header follow button; its text is polled below to see the follow result reach the
        // page.
        TextView follow = page.findViewById(R.id.zpuirbFocus);
        androidx.recyclerview.widget.RecyclerView list = ((SwipeRefreshRecyclerView) page.findViewById(R.id.rv_list)).getRecyclerView();
        View card = null;
        // Scans rows until one holds the follow prompt text; shownAt from GetJobsTest gives each
        // row's holder. If no row matches, card stays null and the click below throws.
        for (int i = 0; card == null && i < list.getAdapter().getItemCount(); i++) {
            View row = GetJobsTest.shownAt(list, i).itemView;
            if (findText(row, "关注#面试技巧，不错过新内容") != null) card = row;
        }
        card.findViewById(R.id.get_topic_follow_bt).performClick();
        BackendStandIn.Recorded sent = TestSession.awaitRequest(backend, "moment/get/interest");
        assertEquals("t7", sent.params.get("contentId"));
        assertEquals("1", sent.params.get("operateType"));
        // The follow card sends sourceType "3", with the topic id as contentId and operateType
        // "1".
        assertEquals("3", sent.params.get("sourceType"));
        // Up to 20 settles for the follow response to turn the header button into the followed
        // state.
        for (int i = 0; i < 20 && !"已关注".contentEquals(follow.getText()); i++) {
            settle();
        }
        assertEquals("已关注", follow.getText().toString());
        // 滑到底：末尾的空行换成话题反馈卡片
        TestSession.touch(list, 0, -600);
        settle();
        // The feedback card is expected second from last, one position before the final item.
        assertNotNull(GetJobsTest.shownAt(list, list.getAdapter().getItemCount() - 2).itemView.findViewById(R.id.et_feedback));
    }

    /** 话题页第一页答复还有更多：滑到底请求下一页（offset 接着第一页），反馈卡片等到最后一页滑到底才出现 */
    @Test
    public void topicFeedLoadsNextPageBeforeFeedback() throws Exception {
        TestSession.saveUser(ROLE.GEEK);
        // Stops the default backend so a new one can serve a modified copy of the data.
        StandInCalls.stop(backend);
        // Copies the data into a temporary directory, so the edits below never touch the data
        // other tests use.
        File data = StandInCalls.copyData(Files.createTempDirectory("backend").toFile());
        Path feeds = data.toPath().resolve("moment/get/feedList.json");
        String lastPage = new String(Files.readAllBytes(feeds), StandardCharsets.UTF_8);
        // Rewrites the exact text "hasMore":false so the first page reports more items; if the
        // JSON spelled it differently nothing would change and the paging checks would fail.
        Files.write(feeds, lastPage.replace("\"hasMore\":false", "\"hasMore\":true").getBytes(StandardCharsets.UTF_8));
        // Assigning the new instance keeps stopBackend stopping the running one.
        backend = BackendStandIn.start(data);
        GetRouter.openTopic(App.get(), GetRouter.Get.obj().setTopicId("t7").setSortType(0));
        GetTopicFeedActivity page = openNext(GetTopicFeedActivity.class);
        assertNotNull(waitForText(page.getWindow().getDecorView(), "简历里最该写的一件事"));
        // Restores the original file after the first page has loaded, so the next page answer says
        // hasMore false and is the last page.
        Files.write(feeds, lastPage.getBytes(StandardCharsets.UTF_8));
        androidx.recyclerview.widget.RecyclerView list = ((SwipeRefreshRecyclerView) page.findViewById(R.id.rv_list)).getRecyclerView();
        TestSession.touch(list, 0, -600);
        StandInCalls.await();
        settle();
        // offset "2" shows the second request continues after the first page.
        assertEquals("2", backend.last("moment/get/feedList").params.get("offset"));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
        // Merely scrolling to the last position does not add the card; it must stay absent until a
        // further drag once the last page is in.
        assertEquals(null, list.findViewById(R.id.et_feedback));
        // A longer drag than before, so the list reaches the end after the second page was
        // appended.
        TestSession.touch(list, 0, -2000);
        settle();
        assertNotNull(GetJobsTest.shownAt(list, list.getAdapter().getItemCount() - 2).itemView.findViewById(R.id.et_feedback));
    }

    /** 又开了别的话题页后，先开的话题页底部反馈卡片提交的仍是它自己的话题 */
    @Test
    public void topicFeedbackKeepsItsTopicAfterAnotherTopicOpens() throws Exception {
        TestSession.saveUser(ROLE.GEEK);
        GetRouter.openTopic(App.get(), GetRouter.Get.obj().setTopicId("t7").setSortType(0));
        GetTopicFeedActivity page = openNext(GetTopicFeedActivity.class);
        assertNotNull(waitForText(page.getWindow().getDecorView(), "简历里最该写的一件事"));
        // Opens a second topic page, t8, on top; page still refers to the first one, for t7.
        GetRouter.openTopic(App.get(), GetRouter.Get.obj().setTopicId("t8").setSortType(0));
        assertNotNull(waitForText(openNext(GetTopicFeedActivity.class).getWindow().getDecorView(), "简历里最该写的一件事"));
        RecyclerView list = ((SwipeRefreshRecyclerView) page.findViewById(R.id.rv_list)).getRecyclerView();
        TestSession.touch(list, 0, -600);
        settle();
        View card = GetJobsTest.shownAt(list, list.getAdapter().getItemCount() - 2).itemView;
        ((EditText) card.findViewById(R.id.et_feedback)).setText("想看更多简历案例");
        card.findViewById(R.id.tv_ok).performClick();
        // The report must carry t7, so the older page's feedback is bound to its own topic and not
        // to the one opened last.
        assertEquals("t7", TestSession.awaitRequest(backend, "moment/get/report").params.get("topicId"));
        settle();
    }

    /**
     * 消息页的两个通知行：896 号打开社区通知，891 号打开直联通知，各列出本地存的该联系人的通知
     */
    @Test
    public void noticeRowsListTheirContactsNotices() throws Exception {
        TestSession.saveUser(ROLE.GEEK);
        // Notices are written straight into the local message store, so the notice pages list them
        // without any backend request.
        saveNotice(896L, "有人赞了你的回答");
        saveNotice(891L, "李四想和你直联");

        GetRouter.openFirstNotice(App.get());
        GetNotificationActivity first = openNext(GetNotificationActivity.class);
        assertNotNull(waitForText(first.getWindow().getDecorView(), "有人赞了你的回答"));
        // The 891 notice must not appear in the first notice page's list.
        assertEquals(null, findText(first.getWindow().getDecorView(), "李四想和你直联"));

        GetRouter.openSecondNotice(App.get());
        GetNotificationActivity2 second = openNext(GetNotificationActivity2.class);
        assertNotNull(waitForText(second.getWindow().getDecorView(), "李四想和你直联"));
    }

    /**
     * 直联通知（20条，一页15条）：页面没有刷新监听，手指下拉后刷新自己收起，列表回到原处；再上滑到底列出后5条
     */
    @Test
    public void noticesPullClosesAgainAndTheListPagesOn() throws Exception {
        TestSession.saveUser(ROLE.GEEK);
        // Saves 20 notices 2 ms apart, so each gets a distinct currentTimeMillis and a fixed
        // order.
        for (int i = 1; i <= 20; i++) {
            saveNotice(891L, "直联通知" + i);
            Thread.sleep(2);
        }
        GetRouter.openSystemNotice(App.get(), 891L);
        GetZhiNotificationActivity page = openNext(GetZhiNotificationActivity.class);
        // Notice 20 appears on a first page of 15, which implies the newest are listed first.
        assertNotNull(waitForText(page.getWindow().getDecorView(), "直联通知20"));
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // A downward drag of 400 pulls the list down, so its top leaves 0.
        TestSession.touch(list, 0, 400);
        assertTrue(list.getTop() > 0);
        // Four seconds of looper time lets the refresh close by itself, since no listener ends it,
        // and the list returns to top 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(0, list.getTop());
        // Up to four upward drags, each followed by settle, to load the remaining 5 of the 20
        // notices.
        for (int i = 0; i < 4 && list.getAdapter().getItemCount() < 20; i++) {
            TestSession.touch(list, 0, -400);
            settle();
        }
        assertEquals(20, list.getAdapter().getItemCount());
    }

    /**
     * Builds a minimal ChatBean for user 1234 in the GEEK role from contact from, with the text in
     * both the body and its notify part, and inserts it through MessageDaoFactory. Its time is the
     * current clock, so call order sets the notices' order.
     */
    private static void saveNotice(long from, String text) {
        ChatBean chat = new ChatBean();
        chat.myUserId = 1234L;
        chat.myRole = ROLE.GEEK.get();
        chat.message = new ChatMessageBean();
        chat.message.fromUser = new ChatUserBean();
        chat.message.fromUser.id = from;
        chat.message.time = System.currentTimeMillis();
        chat.message.messageBody = new ChatMessageBodyBean();
        // Body type 1 is the type these notices are stored with.
        chat.message.messageBody.type = 1;
        chat.message.messageBody.text = text;
        chat.message.messageBody.notify = new ChatNotifyBean();
        chat.message.messageBody.notify.text = text;
        MessageDaoFactory.getMessageDao().insertMessage(chat);
    }

    /**
     * 请求已发送：协议 requestSucc 打开，“知道了”关闭
     */
    @Test
    public void requestSucceedPageCloses() throws Exception {
        TestSession.saveUser(ROLE.GEEK);
        new ProtocolHandler(App.get(), "bosszp://jobapp.example/openwith?type=requestSucc").handle();
        GetSendRequestSucceedActivity page = openNext(GetSendRequestSucceedActivity.class);
        assertNotNull(findText(page.getWindow().getDecorView(), "请求已发送"));
        // Clicking the OK button must finish the page; no other activity is checked.
        page.findViewById(R.id.btn_request_succeed_ok).performClick();
        assertTrue(page.isFinishing());
    }

    /**
     * 课程详情停在问答页签（带一节的 id 打开）：收起头部后页面停下，工具栏显示课名；
     * 讲师在问题页签的管理行上点开课程管理
     */
    @Test
    public void courseDetailOnQaTabSettlesAndOpensManager() throws Exception {
        TestSession.saveUser(ROLE.BOSS);
        // The six-argument overload adds the id r2 to the five-argument call used by the later
        // course tests.
        GetRouter.openCourseDetail(App.get(), "k1", 1, 8, "audioplay", "r2");
        GetCourseDetailActivity page = openNext(GetCourseDetailActivity.class);
        View root = page.getWindow().getDecorView();
        assertNotNull(waitForText(root, "第二讲 项目复盘"));
        settle();
        // After settle the toolbar title must be the course name, not just the header text.
        assertEquals("面试表达课", String.valueOf(((Toolbar) page.findViewById(R.id.toolbar)).getTitle()));

        ((ViewPager) page.findViewById(R.id.vp_course_detail)).setCurrentItem(2, false);
        View count = waitForText(root, "1/2");
        assertNotNull(count);
        View manager = page.findViewById(R.id.ll_course_detail_manager);
        // A height above 0 checks the manager row was laid out, not only present in the tree.
        assertTrue(manager.getHeight() > 0);
        manager.performClick();
        openNext(GetManageCourseActivity.class);
        settle();
    }

    /** 训练营（courseType 2，可稍后学习）：底部按钮显示“立即购买”，点它经付费中心买这门课 */
    @Test
    public void trainingCampBuyButtonGoesToThePayCenter() throws Exception {
        // restartEdited returns a new backend serving courseDetail with courseType 2 and
        // showLearnLater 1; assigning it keeps teardown stopping the running instance.
        backend = StandInCalls.restartEdited(backend, "moment/get/courseDetail",
                detail -> detail.replace("\"courseType\":0", "\"courseType\":2,\"showLearnLater\":1"));
        TestSession.saveUser(ROLE.GEEK);
        GetRouter.openCourseDetail(App.get(), "k1", 1, 8, "audioplay");
        GetCourseDetailActivity page = openNext(GetCourseDetailActivity.class);
        assertNotNull(waitForText(page.getWindow().getDecorView(), "面试表达课"));
        ((ViewPager) page.findViewById(R.id.vp_course_detail)).setCurrentItem(1, false);
        View buy = page.findViewById(R.id.zrb_buy_course);
        assertTrue(buy.isShown());
        assertEquals("立即购买", ((TextView) buy).getText().toString());
        buy.performClick();
        assertNotNull(openNext(com.mitera.bradelia.module.pay.PayBusinessCenterActivity.class));
    }

    /** 付费课程（直豆购买，没有免费领取资格）：底部显示“立即购买”，不显示点了没反应的“免费领取” */
    @Test
    public void paidCourseWithoutAGiftShowsNoFreeClaim() throws Exception {
        backend = StandInCalls.restartEdited(backend, "moment/get/courseDetail",
                detail -> detail.replace("\"chargeType\":0", "\"chargeType\":1,\"price\":30"));
        TestSession.saveUser(ROLE.GEEK);
        GetRouter.openCourseDetail(App.get(), "k1", 1, 8, "audioplay");
        GetCourseDetailActivity page = openNext(GetCourseDetailActivity.class);
        assertNotNull(waitForText(page.getWindow().getDecorView(), "面试表达课"));
        ((ViewPager) page.findViewById(R.id.vp_course_detail)).setCurrentItem(1, false);
        assertTrue(page.findViewById(R.id.zrb_buy_course_enroll).isShown());
        // The free-claim button must not be shown next to the visible buy button.
        assertFalse(page.findViewById(R.id.get_course_gift_view_btn).isShown());
    }

    /**
     * 发布个人主页动态：我的发布的动态页签上点发布打开，写好正文后发布，牛人发出牛人动态
     */
    @Test
    public void homepagePostFromMyPostsPublishesDynamic() throws Exception {
        TestSession.saveUser(ROLE.GEEK);
        // Opens My Posts; the pager is then moved to index 1, the dynamics tab, before the float
        // button is clicked.
        GetRouter.openMyPost(App.get(), 1);
        GetMyPostActivity myPost = openNext(GetMyPostActivity.class);
        ((ViewPager) myPost.findViewById(R.id.postViewPager)).setCurrentItem(1, false);
        settle();
        myPost.findViewById(R.id.circle_float_button).performClick();
        com.mitera.bradelia.get.circle.CircleHomePagePostActivity post =
                openNext(com.mitera.bradelia.get.circle.CircleHomePagePostActivity.class);
        ((EditText) post.findViewById(R.id.et_circle_post_content)).setText("今天面了三个候选人，聊得都不错");
        ((com.mitera.bradelia.views.AppTitleView) post.findViewById(R.id.title_view)).getTvBtnAction().performClick();
        BackendStandIn.Recorded sent = TestSession.awaitRequest(backend, "moment/get/geekPublishDynamic");
        assertEquals("今天面了三个候选人，聊得都不错", sent.params.get("content"));
        // A geek publishes through geekPublishDynamic with isReal "1".
        assertEquals("1", sent.params.get("isReal"));
        // Up to 20 settles for the publish response to finish the post page.
        for (int i = 0; i < 20 && !post.isFinishing(); i++) {
            settle();
        }
        assertTrue(post.isFinishing());
    }

    /**
     * 社区搜索：协议 findCompany 打开，先列出推荐词；点推荐词搜索，按它的 tab 停在话题页，知识点页列出结果
     */
    @Test
    public void searchShowsRecommendsAndResults() throws Exception {
        TestSession.saveUser(ROLE.GEEK);
        // The findCompany type opens community search, which first shows recommended words.
        new ProtocolHandler(App.get(), "bosszp://jobapp.example/openwith?type=findCompany").handle();
        com.mitera.bradelia.get.search.GetSearchActivity page = openNext(com.mitera.bradelia.get.search.GetSearchActivity.class);
        View root = page.getWindow().getDecorView();
        View keyword = waitForText(root, "面试技巧");
        assertNotNull(keyword);
        keyword.performClick();
        ViewPager pager = page.findViewById(R.id.vp_get_search);
        // Clicking the word moves the pager to index 1. The request for that page carries tab "0",
        // while switching to index 0 sends tab "3", so pager index and tab value differ.
        assertEquals(1, pager.getCurrentItem());
        BackendStandIn.Recorded topics = TestSession.awaitRequest(backend, "moment/discover/search/content");
        assertEquals("面试技巧", topics.params.get("query"));
        assertEquals("0", topics.params.get("tab"));
        assertNotNull(waitForText(pager, "3个知识点"));

        pager.setCurrentItem(0, false);
        // Index 0 loads its results with its own request, checked next by its tab value.
        assertNotNull(waitForText(pager, "面试时先讲结论再讲过程"));
        assertEquals("3", backend.last("moment/discover/search/content").params.get("tab"));
    }

    /**
     * 人脉：协议 connectList 打开，列出可以请教的人；“向TA请教”写下介绍后发出直联请求，成功后打开“请求已发送”
     */
    @Test
    public void peopleConnectionAsksAndOpensRequestSucceed() throws Exception {
        TestSession.saveUser(ROLE.GEEK);
        new ProtocolHandler(App.get(), "bosszp://jobapp.example/openwith?type=connectList").handle();
        com.mitera.bradelia.get.guide.PeopleConnectionActivity page = openNext(com.mitera.bradelia.get.guide.PeopleConnectionActivity.class);
        assertNotNull(waitForText(page.getWindow().getDecorView(), "做了八年招聘的老周"));
        // The connect list is requested with pageSize "20".
        assertEquals("20", backend.last("moment/get/geekConnectList").params.get("pageSize"));
        page.findViewById(R.id.zb_ask_ta).performClick();
        // getLatestDialog returns the dialog the ask button just opened.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_exchange_introduction)).setText("我在做技术招聘，想请教渠道");
        dialog.findViewById(R.id.tv_exchange_send).performClick();
        BackendStandIn.Recorded sent = TestSession.awaitRequest(backend, "moment/get/sendTalk");
        // geekId 81 and securityId s81 come from the listed person's data, with type "0" and the
        // typed introduction.
        assertEquals("81", sent.params.get("geekId"));
        assertEquals("s81", sent.params.get("securityId"));
        assertEquals("0", sent.params.get("type"));
        assertEquals("我在做技术招聘，想请教渠道", sent.params.get("introduction"));
        // Polls until the success response queues the request-sent page, then opens it.
        for (int i = 0; i < 20 && shadowOf(App.get()).peekNextStartedActivity() == null; i++) {
            settle();
        }
        openNext(GetSendRequestSucceedActivity.class);
        // The ask button on the list page changes to the asked state after success.
        assertEquals("已请教", ((TextView) page.findViewById(R.id.zb_ask_ta)).getText().toString());
    }
}
