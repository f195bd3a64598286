/*
 * Drives the community pages end to end under Robolectric. Each test opens a page the way the app
 * does (GetRouter, ProtocolHandler, a route string or a static start), lets replies from a
 * per-test BackendStandIn arrive, and checks both what is drawn and which requests reached the
 * backend with which params. A fresh backend is started before every test and stopped after it.
 * Tests that need other replies stop it and start another, or swap it for an edited copy, and
 * reassign the field so the @After hook stops the one in use. The static helpers hold the shared
 * waiting steps: waitForText advances real time and looper time together, shownAt forces a row to
 * be laid out, and openNext turns the last started intent into a live activity.
 */
package com.mitera.bradelia.get;

import static com.mitera.bradelia.module.TestSession.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.mitera.bradelia.backend.BackendStandIn;
import com.mitera.bradelia.backend.StandInCalls;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.data.db.entry.GroupInfoBean;
import com.mitera.bradelia.data.user.GroupDataManager;
import com.mitera.bradelia.get.adapter.renderer.AnswerRenderer;
import com.mitera.bradelia.get.adapter.renderer.AudioRenderer;
import com.mitera.bradelia.get.adapter.renderer.IconRenderer;
import com.mitera.bradelia.get.adapter.renderer.ImageRenderer;
import com.mitera.bradelia.get.adapter.renderer.VideoRenderer;
import com.mitera.bradelia.get.are.AREditText;
import com.mitera.bradelia.get.changecareers.GetAskGeekActivity;
import com.mitera.bradelia.get.changecareers.GetChangeCareersGuideActivity;
import com.mitera.bradelia.get.changecareers.GetChangeCareersSkillActivity;
import com.mitera.bradelia.get.export.GetRouter;
import com.mitera.bradelia.get.message.GetZhiNotificationActivity;
import com.mitera.bradelia.get.message.GetZhiNotificationDetailActivity;
import com.mitera.bradelia.get.geekhomepage.GetGeekHomePageActivity;
import com.mitera.bradelia.get.geekhomepage.fragment.HomePagePersonInfoFragment;
import com.mitera.bradelia.get.homepage.BossHomeEditColleagueActivity;
import com.mitera.bradelia.get.homepage.BossHomePageActivity;
import com.mitera.bradelia.get.homepage.BossHomePageEditIntroductActivity;
import com.mitera.bradelia.get.homepage.BossHomePageEditWorkExpActivity;
import com.mitera.bradelia.get.homepage.BossHomePageLableActivity;
import com.mitera.bradelia.get.net.request.GetDiscoverIndexResponse;
import com.mitera.bradelia.get.widget.PostTopicSuggestDialog;
import com.mitera.bradelia.get.widget.fragments.GetRecommendConcernedFragment;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.TestSession;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatMessageBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatMessageBodyBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatNotifyBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatUserBean;
import message.handler.dao.MessageDaoFactory;
import net.bradelia.api.bean.ColleagueBean;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.window.floatwindow.PlayListManager;
import com.mitera.bradelia.window.model.PlayModel;
import com.mitera.bradelia.window.service.CoursePlayService;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.time.Duration;

/**
 * 社区（get）的各项功能，按程序打开它们的方式启动，数据来自后端替身。
 */
@RunWith(RobolectricTestRunner.class)
public class GetJobsTest {

    /**
     * Tests that restart the backend with other replies reassign this field, so stopBackend stops
     * the instance that is actually running.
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

    /** 等后端答复到达并显示（最多10秒） */
    static View waitForText(View root, String text) throws InterruptedException {
        // Each of the 50 rounds sleeps 50 ms of real time so replies handled on other threads can
        // land, then moves the main looper 250 ms forward so posted callbacks draw them. It
        // returns null after the last round, so callers fail at their assertNotNull.
        for (int i = 0; i < 50; i++) {
            View found = findText(root, text);
            if (found != null) return found;
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        return null;
    }

    /** 滚到该位置后的 ViewHolder */
    static RecyclerView.ViewHolder shownAt(RecyclerView list, int position) {
        // Scrolling and then idling makes the RecyclerView lay out that row; without this,
        // findViewHolderForAdapterPosition gives null for a row that is off screen.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position);
    }

    /** 上一个页面 startActivity 的 Intent 交给 Robolectric 建出的页面 */
    static <T extends Activity> T openNext(Class<T> type) {
        // Takes and removes the oldest intent the application recorded as started, so calls must
        // come in the same order in which the pages were opened.
        Intent next = shadowOf(App.get()).getNextStartedActivity();
        assertNotNull("no activity started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        // resolveActivity returns null for an activity that is not declared in the manifest, which
        // catches a page that would fail to open on a device.
        assertNotNull("not declared in the manifest", App.get().getPackageManager().resolveActivity(next, 0));
        // Building the page with the recorded intent hands it its real extras; setup runs create,
        // start and resume before the page is returned.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /**
     * 发现页：服务注册后 GetRouter 给出发现页；打开后显示入口图标、动态、音频、问答与视频，各由自己的 renderer 画出；点赞发出请求
     */
    @Test
    public void discoverFeedShowsEachKindAndSendsLike() throws Exception {
        TestSession.saveUser(ROLE.GEEK);
        // The router must hand out the discover fragment once a seeker user is saved.
        assertTrue(GetRouter.getDiscoverFragment() instanceof GetDiscoverFragment);

        GetRouter.openGetHome(App.get());
        GetDiscoverActivity activity = openNext(GetDiscoverActivity.class);
        View root = activity.getWindow().getDecorView();
        assertNotNull(waitForText(root, "第一次带团队的三点体会"));

        SwipeRefreshRecyclerView listView = activity.findViewById(R.id.rv_list);
        RecyclerView list = listView.getRecyclerView();
        // Five rows in reply order: icon entries, an image moment, audio, an answer and a video,
        // each checked below through its holder type or its renderer class.
        assertEquals(5, listView.getAdapter().getItemCount());
        assertEquals(IconRenderer.class, shownAt(list, 0).getClass().getEnclosingClass());
        assertNotNull(findText(shownAt(list, 0).itemView, "等你来答"));
        assertTrue(shownAt(list, 1) instanceof ImageRenderer.ImageHolder);
        assertTrue(shownAt(list, 2) instanceof AudioRenderer.AudioHolder);
        assertNotNull(findText(shownAt(list, 2).itemView, "一分钟讲清楚面试复盘"));
        assertEquals(AnswerRenderer.class, shownAt(list, 3).getClass().getEnclosingClass());
        assertNotNull(findText(shownAt(list, 3).itemView, "先从用户访谈做起"));
        assertTrue(shownAt(list, 4) instanceof VideoRenderer.VideoHolder);
        assertNotNull(findText(shownAt(list, 4).itemView, "三分钟看懂薪资谈判"));

        // Scrolls back to row 1 and idles so the image moment's like view is attached before it is
        // clicked.
        list.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idle();
        shownAt(list, 1).itemView.findViewById(R.id.tvLike).performClick();
        // Waits until the like request has reached the backend; contentId must be c101 and
        // operateType must be 1.
        BackendStandIn.Recorded like = TestSession.awaitRequest(backend, "moment/get/contentLike");
        assertNotNull(like);
        assertEquals("c101", like.params.get("contentId"));
        assertEquals("1", like.params.get("operateType"));
    }

    /**
     * 内容流：ProtocolHandler 等经 GetRouter.openGet 打开 GetFeedActivity，显示 feedList 的内容并带上来源
     */
    @Test
    public void getFeedActivityShowsFeedList() throws Exception {
        TestSession.saveUser(ROLE.GEEK);
        // Source type 3 and scene s1 must be forwarded unchanged as the feedList params checked
        // below.
        GetRouter.openGet(App.get(), GetRouter.Get.obj().setSourceType(3).setSceneId("s1"));
        GetFeedActivity activity = openNext(GetFeedActivity.class);
        View root = activity.getWindow().getDecorView();
        assertNotNull(waitForText(root, "简历里最该写的一件事"));
        BackendStandIn.Recorded request = backend.last("moment/get/feedList");
        assertEquals("3", request.params.get("sourceType"));
        assertEquals("s1", request.params.get("sceneId"));
        SwipeRefreshRecyclerView listView = activity.findViewById(R.id.rv_list);
        // Two rows, one for each item in the feed reply.
        assertEquals(2, listView.getAdapter().getItemCount());
    }

    /**
     * 我的 Get：内容流页的“我的 Get”经 GetRouter.openMyGet 打开，带着来源列出收藏的内容、收藏数与超过的用户比例
     */
    @Test
    public void myGetListsCollectedFeeds() throws Exception {
        TestSession.saveUser(ROLE.GEEK);
        GetRouter.openGet(App.get(), GetRouter.Get.obj().setSourceType(3));
        GetFeedActivity feed = openNext(GetFeedActivity.class);
        // The my-Get entry on the feed page carries source type 3 on into the next page's
        // myFeedList request.
        feed.findViewById(R.id.tv_my_get).performClick();
        GetMyFeedActivity page = openNext(GetMyFeedActivity.class);
        assertNotNull(waitForText(page.getWindow().getDecorView(), "面试前把岗位要求逐条对上经历"));
        assertEquals("3", backend.last("moment/get/myFeedList").params.get("sourceType"));
        assertEquals("12", ((TextView) page.findViewById(R.id.tv_skill_count)).getText().toString());
        // The count 12 and the 35 percent ratio come from the reply, and the page writes them into
        // these text views in the forms checked here.
        assertEquals("已超过 35% 的用户", ((TextView) page.findViewById(R.id.tv_skill_exceed)).getText().toString());
    }

    /**
     * 我的 Get 按话题筛选：点“筛选”弹出收藏过的话题，点一个话题后按它重新请求列表
     */
    @Test
    public void myGetFiltersByCollectedTopic() throws Exception {
        // Replaces the default backend with one whose collectTopicList reply holds the single
        // topic t7; reassigning the field lets @After stop this instance.
        StandInCalls.stop(backend);
        backend = BackendStandIn.start(StandInCalls.copyData(java.nio.file.Files.createTempDirectory("backend").toFile(),
                "moment/get/collectTopicList",
                "{\"code\":0,\"message\":\"Success\",\"zpData\":{\"topicList\":[{\"topicId\":\"t7\",\"topicName\":\"面试技巧\"}]}}"));
        TestSession.saveUser(ROLE.GEEK);
        GetRouter.openGet(App.get(), GetRouter.Get.obj().setSourceType(3));
        GetFeedActivity feed = openNext(GetFeedActivity.class);
        feed.findViewById(R.id.tv_my_get).performClick();
        GetMyFeedActivity page = openNext(GetMyFeedActivity.class);
        assertNotNull(waitForText(page.getWindow().getDecorView(), "面试前把岗位要求逐条对上经历"));
        page.findViewById(R.id.tv_filter).performClick();
        assertNotNull(TestSession.awaitRequest(backend, "moment/get/collectTopicList"));
        // Waits on StandInCalls.await after the topic request, before reading the latest dialog
        // that the reply fills.
        StandInCalls.await();
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        View topic = findText(sheet.getWindow().getDecorView(), "面试技巧");
        assertNotNull(topic);
        topic.performClick();
        StandInCalls.await();
        assertEquals("面试技巧", ((TextView) page.findViewById(R.id.tv_filter)).getText().toString());
        // Picking the topic shows its name on the filter button and asks for the list again with
        // topicId t7.
        assertEquals("t7", backend.last("moment/get/myFeedList").params.get("topicId"));
    }

    /**
     * 公司圈：公司主页等经 GetRouter.openBrandTopicFeed 打开，带着品牌 id 请求第一页动态并列出
     */
    @Test
    public void companyCircleListsBrandDynamics() throws Exception {
        TestSession.saveUser(ROLE.GEEK);
        // Brand id "88" must reach circleContentList as brandId, and the list starts at page 1.
        GetRouter.openBrandTopicFeed(App.get(), "88", 0, 1);
        com.mitera.bradelia.get.circle.GetCircleActivity page = openNext(com.mitera.bradelia.get.circle.GetCircleActivity.class);
        assertNotNull(waitForText(page.getWindow().getDecorView(), "我们团队本周开放了三个后端岗位"));
        BackendStandIn.Recorded request = backend.last("moment/get/circleContentList");
        assertEquals("88", request.params.get("brandId"));
        assertEquals("1", request.params.get("page"));
        // After the load, the page reports l30 as its lid.
        assertEquals("l30", page.getLid());
    }

    /**
     * 发布知识点：发现页的发布入口经 GetRouter.openPost 打开发布页；选话题、写正文、从相册选一张图后发布，
     * 图片先上传，发布请求带上话题、正文与图片地址。空正文时发布按钮不可用，过短的正文提示且不发请求
     */
    @Test
    public void postWithTextAndPictureSendsThem() throws Exception {
        TestSession.saveUser(ROLE.GEEK);
        // Grants storage permission before the page opens, so the picture steps below are not held
        // up by a permission prompt.
        shadowOf(App.get()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GetRouter.openPost(App.get(), GetRouter.Post.obj().setPostType(1).setPostSourceType(3));
        GetPostActivity post = openNext(GetPostActivity.class);
        // The page asks for publishInfoWithoutTopic when it opens; waiting for that request and
        // idling before the first tap keeps the taps from racing the page's setup.
        assertNotNull(TestSession.awaitRequest(backend, "moment/get/publishInfoWithoutTopic"));
        shadowOf(Looper.getMainLooper()).idle();
        AREditText content = post.findViewById(R.id.etPostContent);
        assertEquals("分享一个你工作里的小知识点", content.getHint().toString());

        TextView topic = post.findViewById(R.id.zpuirbTopic);
        assertEquals("添加话题", topic.getText().toString());
        topic.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The topic picker is a dialog fragment, found in the page's fragment manager by its tag.
        PostTopicSuggestDialog topics = (PostTopicSuggestDialog) post.getSupportFragmentManager()
                .findFragmentByTag("tag_post_topic_suggest_dialog");
        ((EditText) topics.getView().findViewById(R.id.get_search_post_topic_editor)).setText("面试");
        // Typing 面试 triggers a content search; the search's query param is checked next, and the
        // result row then picks the topic.
        View found = waitForText(topics.getView(), "面试技巧");
        assertNotNull(found);
        assertEquals("面试", backend.last("moment/discover/search/content").params.get("query"));
        ((View) found.getParent().getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("#面试技巧", topic.getText().toString());

        // 空正文不能发布；过短的正文提示，不发请求
        AppTitleView title = post.findViewById(R.id.appTitleView);
        // The publish action is off while the body is empty and turns on with any text; the
        // 3-character body still fails the 10-character minimum and gets a toast with no request
        // sent.
        assertFalse(title.getTvBtnAction().isEnabled());
        content.setText("太短了");
        assertTrue(title.getTvBtnAction().isEnabled());
        title.getTvBtnAction().performClick();
        assertEquals("请至少输入 10 个字", ShadowToast.getTextOfLatestToast());

        content.setText("面试前先把岗位描述逐条对照自己的经历");
        // Writes a 40x40 PNG into the cache directory so the picker result points at a real file
        // Uri.
        File picture = new File(post.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        post.findViewById(R.id.tvPic).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(post).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Feeds the picker's GET_CONTENT intent back as RESULT_OK with the file Uri, as a gallery
        // app would.
        shadowOf(post).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, post.findViewById(R.id.igvChoosedPics).getVisibility());
        View picked = ((RecyclerView) post.findViewById(R.id.postImageRecyclerView)).getChildAt(0);
        // A height above 1 and a close button wider than zero show that the picked row was really
        // laid out and not only added to the adapter.
        assertTrue(picked.getHeight() > 1);
        assertTrue(picked.findViewById(R.id.ivClose).getWidth() > 0);
        // Nothing has been posted yet, because postContent is expected only after the publish tap.
        assertNull(backend.last("moment/get/postContent"));

        // Gives work started by the pick both real time and main-looper time before the publish
        // tap.
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        title.getTvBtnAction().performClick();
        BackendStandIn.Recorded sent = TestSession.awaitRequest(backend, "moment/get/postContent");
        assertNotNull(sent);
        // The upload request must have gone out by the time postContent is recorded, and picUrls
        // carries the address from the upload reply.
        assertNotNull(backend.last("zpupload/uploadMultiPhoto"));
        assertEquals("t7", sent.params.get("topicId"));
        assertEquals("面试前先把岗位描述逐条对照自己的经历", sent.params.get("content"));
        assertEquals("https://img.example/get/p1.jpg", sent.params.get("picUrls"));
        // Polls up to 50 rounds for the page to finish after the post reply; by then the latest
        // toast is the success message.
        for (int i = 0; i < 50 && !post.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(post.isFinishing());
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * 发布知识点：选一张图后快速点两下它的删除，第二下落在正在移除的图上，不崩溃，图只删一次
     */
    @Test
    public void postPictureCloseTappedTwiceRemovesItOnce() throws Exception {
        TestSession.saveUser(ROLE.GEEK);
        shadowOf(App.get()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GetRouter.openPost(App.get(), GetRouter.Post.obj().setPostType(1).setPostSourceType(3));
        GetPostActivity post = openNext(GetPostActivity.class);
        assertNotNull(TestSession.awaitRequest(backend, "moment/get/publishInfoWithoutTopic"));
        shadowOf(Looper.getMainLooper()).idle();
        File picture = new File(post.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        post.findViewById(R.id.tvPic).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(post).receiveResult(shadowOf(post).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = post.findViewById(R.id.postImageRecyclerView);
        // One picked picture gives the grid two items; after the two taps it must hold one, so the
        // second tap on the row being removed does not remove anything else.
        assertEquals(2, grid.getAdapter().getItemCount());

        View close = grid.getChildAt(0).findViewById(R.id.ivClose);
        close.performClick();
        // The second tap comes before the looper has run, so it lands on the row that the first
        // tap is removing.
        close.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    /**
     * 发布知识点：不带话题打开、发布信息没取到时，点“添加话题”仍打开话题选择
     */
    @Test
    public void postStillPicksTopicWhenPublishInfoFails() throws Exception {
        TestSession.saveUser(ROLE.GEEK);
        // The publish-info request now answers with status 500, so the topic entry must work
        // without that data.
        backend.fail("moment/get/publishInfoWithoutTopic", 500);
        GetRouter.openPost(App.get(), GetRouter.Post.obj().setPostType(1).setPostSourceType(3));
        GetPostActivity post = openNext(GetPostActivity.class);
        assertNotNull(TestSession.awaitRequest(backend, "moment/get/publishInfoWithoutTopic"));
        // Lets the failed reply be handled through TestSession.settle before the topic tap.
        TestSession.settle();
        post.findViewById(R.id.zpuirbTopic).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(post.getSupportFragmentManager().findFragmentByTag("tag_post_topic_suggest_dialog"));
    }

    /**
     * 发布知识点时用工具栏加粗：一个字一个字打进去的加粗段，发出的正文里是一整段 **文字**
     */
    @Test
    public void postWithBoldTypedTextSendsOneBoldRun() throws Exception {
        TestSession.saveUser(ROLE.GEEK);
        GetRouter.openPost(App.get(), GetRouter.Post.obj().setPostType(1).setPostSourceType(3));
        GetPostActivity post = openNext(GetPostActivity.class);
        assertNotNull(TestSession.awaitRequest(backend, "moment/get/publishInfoWithoutTopic"));
        shadowOf(Looper.getMainLooper()).idle();
        AREditText content = post.findViewById(R.id.etPostContent);
        // The test uses the toolbar's first child as the bold toggle.
        View bold = ((android.view.ViewGroup) post.findViewById(R.id.get_are_toolbar)).getChildAt(0);
        content.setText("面试前先把");
        // Puts the caret at the end of the text so the bold toggle starts from there.
        content.setSelection(content.length());
        bold.performClick();
        // Appends one character at a time, as typing does; the sent content must still hold a
        // single **岗位描述** run and not one marker pair per character.
        for (char c : "岗位描述".toCharArray()) {
            content.getText().append(String.valueOf(c));
        }
        bold.performClick();
        content.getText().append("逐条对照自己的经历");
        shadowOf(Looper.getMainLooper()).idle();

        ((AppTitleView) post.findViewById(R.id.appTitleView)).getTvBtnAction().performClick();
        BackendStandIn.Recorded sent = TestSession.awaitRequest(backend, "moment/get/postContent");
        assertNotNull(sent);
        assertEquals("面试前先把**岗位描述**逐条对照自己的经历", sent.params.get("content"));
    }

    /**
     * 我的发布：ProtocolHandler 等经 GetRouter.openMyPost 打开，知识点页签列出后端给的发布与统计
     */
    @Test
    public void myPostsListThem() throws Exception {
        TestSession.saveUser(ROLE.GEEK);
        // Argument 1 opens the knowledge tab and is sent as postType 1 on myPost.
        GetRouter.openMyPost(App.get(), 1);
        GetMyPostActivity page = openNext(GetMyPostActivity.class);
        View root = page.getWindow().getDecorView();
        assertNotNull(waitForText(root, "把岗位描述逐条对照自己的经历"));
        assertEquals("1", backend.last("moment/get/myPost").params.get("postType"));
        // The view count 35 comes from the reply, and the head info block must be visible once the
        // stats arrive.
        assertEquals("35", ((TextView) page.findViewById(R.id.get_my_post_get_view_num)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.get_my_post_headinfo).getVisibility());
    }

    /**
     * 热门问答：协议 peersquestion 经 GetRouter.openQuestionFeed 打开问答页，停在“同行热议”页签，
     * 两个页签各列出后端的问题
     */
    @Test
    public void hotQuestionsShowWaitingAndPeerTabs() throws Exception {
        TestSession.saveUser(ROLE.GEEK);
        // The peersquestion protocol opens the hot Q&A page on pager item 1, and both tab lists
        // are requested when the page opens.
        new ProtocolHandler(App.get(), "bosszp://jobapp.example/openwith?type=peersquestion&source=explore").handle();
        GetHotQAActivity page = openNext(GetHotQAActivity.class);
        View root = page.getWindow().getDecorView();
        assertNotNull(waitForText(root, "同行都怎么谈薪资？"));
        assertEquals(1, ((ViewPager) page.findViewById(R.id.get_find_vp)).getCurrentItem());
        assertNotNull(backend.last("moment/get/peersQuestion"));
        assertNotNull(backend.last("moment/get/wait4YouList"));
        ((ViewPager) page.findViewById(R.id.get_find_vp)).setCurrentItem(0, false);
        assertNotNull(waitForText(root, "第一次面试该怎么准备？"));
    }

    /**
     * 回答等我来答的问题：我的发布里“等你来答”打开问题列表，点“回答”按问题的协议打开回答页，
     * 写满十个字后发布，请求带上问题 id 与回答
     */
    @Test
    public void answerQuestionWaitingForMe() throws Exception {
        TestSession.saveUser(ROLE.GEEK);
        GetRouter.openWaitForYouQuestions(App.get(), "mypublish", "questionfeed");
        GetWait4You2AnswerActivity list = openNext(GetWait4You2AnswerActivity.class);
        View question = waitForText(list.getWindow().getDecorView(), "第一次面试该怎么准备？");
        assertNotNull(question);
        assertNotNull(findText(list.getWindow().getDecorView(), "2个回答"));
        // The row's answer button opens the post page through the question's protocol, in answer
        // mode.
        list.findViewById(R.id.get_wait4you_answer).performClick();

        GetPostActivity answer = openNext(GetPostActivity.class);
        assertNotNull(waitForText(answer.getWindow().getDecorView(), "第一次面试该怎么准备？"));
        // The answer page loads the question by id q77 before showing it and the answer hint.
        assertEquals("q77", backend.last("moment/get/questionInfo").params.get("questionId"));
        AREditText content = answer.findViewById(R.id.etPostContent);
        assertEquals("说说你的经验", content.getHint().toString());
        content.setText("先把简历里的每段经历讲顺");
        AppTitleView title = answer.findViewById(R.id.appTitleView);
        title.getTvBtnAction().performClick();
        BackendStandIn.Recorded sent = TestSession.awaitRequest(backend, "moment/get/answerQuestion");
        assertNotNull(sent);
        assertEquals("q77", sent.params.get("questionId"));
        assertEquals("先把简历里的每段经历讲顺", sent.params.get("content"));
        // The answer request must carry lid l7 together with the question id and the text.
        assertEquals("l7", sent.params.get("lid"));
    }

    /**
     * 等你来答：下一页没取到，再上拉还是问这一页
     */
    @Test
    public void waitingQuestionsAskTheFailedPageAgain() throws Exception {
        // restartEdited swaps in a backend whose wait4YouList reply has every "false" turned into
        // "true", so after the first page the list goes on to ask for page 2.
        backend = StandInCalls.restartEdited(backend, "moment/get/wait4YouList", s -> s.replace("false", "true"));
        TestSession.saveUser(ROLE.GEEK);
        GetRouter.openWaitForYouQuestions(App.get(), "mypublish", "questionfeed");
        GetWait4You2AnswerActivity page = openNext(GetWait4You2AnswerActivity.class);
        assertNotNull(waitForText(page.getWindow().getDecorView(), "第一次面试该怎么准备？"));
        backend.fail("moment/get/wait4YouList", 500);
        RecyclerView list = page.findViewById(R.id.wait4you_rv);
        // An upward drag of 400 px at the end asks for page 2, which fails with status 500.
        TestSession.touch(list, 0, -400);
        TestSession.settle();
        assertEquals("2", backend.last("moment/get/wait4YouList").params.get("page"));
        TestSession.touch(list, 0, -400);
        TestSession.settle();
        // Three list requests were made: page 1, the failed page 2 and the retried page 2, so the
        // page number must not move past a failed page.
        assertEquals(3, backend.count("moment/get/wait4YouList"));
        assertEquals("2", backend.last("moment/get/wait4YouList").params.get("page"));
    }

    /**
     * 话题与榜单：协议 hotTopic 经 GetRouter.openHotList 打开榜单页的话题榜，牛人榜列出榜单与自己的名次；
     * 路由 /path/hot_topic 打开的热门话题页列出同样的话题
     */
    @Test
    public void hotTopicAndTopRankPagesShowData() throws Exception {
        TestSession.saveUser(ROLE.GEEK);
        // The hotTopic protocol opens the rank page on pager item 1, the topic list, with each
        // topic's content count.
        new ProtocolHandler(App.get(), "bosszp://jobapp.example/openwith?type=hotTopic&source=explore").handle();
        GetHotTopRankActivity rank = openNext(GetHotTopRankActivity.class);
        View root = rank.getWindow().getDecorView();
        ViewPager pager = rank.findViewById(R.id.get_find_vp);
        assertEquals(1, pager.getCurrentItem());
        assertNotNull(waitForText(root, "#面试技巧"));
        assertNotNull(findText(root, "128条内容"));

        // Item 2 is the top-user tab, which shows the list and the user's own rank.
        pager.setCurrentItem(2, false);
        assertNotNull(waitForText(root, "职场老王"));
        assertNotNull(findText(root, "第3名"));

        // Starts the route /path/hot_topic directly, without going through the protocol handler.
        new com.sankuai.waimai.router.b.a_2(App.get(), "/path/hot_topic").h();
        GetHotTopicActivity topics = openNext(GetHotTopicActivity.class);
        assertNotNull(waitForText(topics.getWindow().getDecorView(), "#转行那些事"));
    }

    /**
     * 牛人榜：手指下拉榜单再问一次榜单
     */
    @Test
    public void topRankListAsksAgainOnPull() throws Exception {
        TestSession.saveUser(ROLE.GEEK);
        new ProtocolHandler(App.get(), "bosszp://jobapp.example/openwith?type=hotTopic&source=explore").handle();
        GetHotTopRankActivity rank = openNext(GetHotTopRankActivity.class);
        ViewPager pager = rank.findViewById(R.id.get_find_vp);
        pager.setCurrentItem(2, false);
        assertNotNull(waitForText(rank.getWindow().getDecorView(), "职场老王"));
        TestSession.settle();
        // Takes the count before the pull so the check below does not depend on how many times the
        // tab loaded on open.
        int asked = backend.count("moment/get/discoverTopUser");
        // The list is found inside the fragment that the pager adapter returns for item 2.
        View list = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(2).getView().findViewById(R.id.recyclerView);
        // A 400 px downward drag pulls the list, and exactly one more discoverTopUser request must
        // follow.
        TestSession.touch(list, 0, 400);
        TestSession.settle();
        assertEquals(asked + 1, backend.count("moment/get/discoverTopUser"));
    }

    /**
     * 课程：路由 /path_course 打开小课页，列出推荐的课与“正在学习”；点“继续学习”启动课程播放服务，
     * 服务从当前一节开始播放整门课（不出声）
     */
    @Test
    public void courseListPlaysCourseThroughService() throws Exception {
        TestSession.saveUser(ROLE.GEEK);
        new com.sankuai.waimai.router.b.a_2(App.get(), "/path_course").h();
        GetCourseActivity page = openNext(GetCourseActivity.class);
        View root = page.getWindow().getDecorView();
        assertNotNull(waitForText(root, "30天学会写简历"));
        assertNotNull(findText(root, "88 人正在学习"));
        View learning = findText(root, "继续学习");
        assertNotNull(learning);
        learning.performClick();

        // The continue-learning tap only records the service start, so the test creates
        // CoursePlayService from that intent and runs startCommand itself.
        Intent play = shadowOf(App.get()).getNextStartedService();
        assertEquals(CoursePlayService.class.getName(), play.getComponent().getClassName());
        Robolectric.buildService(CoursePlayService.class, play).create().startCommand(0, 1);
        // Current is the lesson in progress, and hasNext shows that the rest of the course was
        // queued after it.
        PlayModel current = PlayListManager.getInstance().getCurrent();
        assertEquals("第一讲 自我介绍", current.playSubTitle);
        assertEquals("k1", current.courseId);
        assertTrue(PlayListManager.getInstance().hasNext());
    }

    /**
     * 课程详情：播放页点“课程列表”所用的 GetRouter.openCourseDetail 经 /path_course_detail 打开详情页，
     * 显示后端给的课名、学习人数与章节；点一节从这一节起播放整门课
     */
    @Test
    public void courseDetailOpensFromRouteAndPlaysChosenResource() throws Exception {
        TestSession.saveUser(ROLE.GEEK);
        // Course k1 must be sent as courseId on courseDetail, and the page must show the name and
        // learner count from that reply.
        GetRouter.openCourseDetail(App.get(), "k1", 1, 8, "audioplay");
        GetCourseDetailActivity page = openNext(GetCourseDetailActivity.class);
        View root = page.getWindow().getDecorView();
        assertNotNull(waitForText(root, "面试表达课"));
        assertEquals("k1", backend.last("moment/get/courseDetail").params.get("courseId"));
        assertNotNull(findText(root, "88 人已学习"));
        View second = waitForText(root, "第二讲 项目复盘");
        assertNotNull(second);
        ((View) second.getParent()).performClick();

        Intent play = shadowOf(App.get()).getNextStartedService();
        assertEquals(CoursePlayService.class.getName(), play.getComponent().getClassName());
        Robolectric.buildService(CoursePlayService.class, play).create().startCommand(0, 1);
        // Playing from the chosen lesson makes it the current item, with the course name as the
        // title.
        PlayModel current = PlayListManager.getInstance().getCurrent();
        assertEquals("第二讲 项目复盘", current.playSubTitle);
        assertEquals("面试表达课", current.playTitle);
    }

    /**
     * 管理课程：GetRouter.openCourseManager 打开讲师的课程管理页，列出课程下的卡片与总数；
     * 点开关发出“新提问自动展示”的设置
     */
    @Test
    public void manageCourseListsCardsAndSwitchesAutoShow() throws Exception {
        TestSession.saveUser(ROLE.BOSS);
        GetRouter.openCourseManager(App.get(), "k1", "面试表达课");
        GetManageCourseActivity page = openNext(GetManageCourseActivity.class);
        View root = page.getWindow().getDecorView();
        assertNotNull(waitForText(root, "课后作业该怎么交？"));
        assertEquals("k1", backend.last("moment/get/manageCardList").params.get("courseId"));
        assertNotNull(findText(root, "全部内容（2)"));
        // The auto-show switch sends courseManageShow with type 1.
        page.findViewById(R.id.iv_manage_course_switch).performClick();
        BackendStandIn.Recorded show = TestSession.awaitRequest(backend, "moment/get/courseManageShow");
        assertNotNull(show);
        assertEquals("1", show.params.get("type"));
    }

    /**
     * Boss 主页的编辑页：主页经 GetRouter.openBossHomePage 打开，从它打开个人介绍、个人标签与同事编辑页
     * （BossHomeNavigator 所用的入口），各自保存时发出编辑的内容
     */
    @Test
    public void bossHomepageEditPagesSendEdits() throws Exception {
        TestSession.saveUser(ROLE.BOSS);
        // Opens boss 1234 with security id sec1234, and the page's getBossId must return that id.
        GetRouter.openBossHomePage(App.get(), 1234L, "sec1234", "问答", 21);
        BossHomePageActivity home = openNext(BossHomePageActivity.class);
        assertEquals(1234L, home.getBossId());

        BossHomePageEditIntroductActivity.start(home, "十年招聘经验");
        BossHomePageEditIntroductActivity intro = openNext(BossHomePageEditIntroductActivity.class);
        ((EditText) intro.findViewById(R.id.et_input)).setText("十年招聘经验，专注技术岗位");
        ((AppTitleView) intro.findViewById(R.id.title_view)).getTvBtnAction().performClick();
        BackendStandIn.Recorded introduce = TestSession.awaitRequest(backend, "moment/boss_profile/saveIntroduce");
        assertNotNull(introduce);
        assertEquals("十年招聘经验，专注技术岗位", introduce.params.get("introduce"));

        // The label page starts from an empty list and loads 靠谱 from the backend; the label typed
        // into the dialog joins it, and the saved labels param must contain both.
        BossHomePageLableActivity.start(home, 1234L, true, new ArrayList<>());
        BossHomePageLableActivity labels = openNext(BossHomePageLableActivity.class);
        assertNotNull(waitForText(labels.getWindow().getDecorView(), "靠谱"));
        findText(labels.getWindow().getDecorView(), "+ 创建个人标签").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog input = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input)).setText("耐心");
        input.findViewById(R.id.btn_positive).performClick();
        labels.findViewById(R.id.btn_save).performClick();
        BackendStandIn.Recorded saved = TestSession.awaitRequest(backend, "moment/boss_profile/saveLabels");
        assertNotNull(saved);
        assertTrue(saved.params.get("labels").contains("靠谱"));
        assertTrue(saved.params.get("labels").contains("耐心"));

        ColleagueBean colleague = new ColleagueBean();
        colleague.colleaguesId = 7L;
        colleague.colleaguesName = "王敏";
        colleague.colleaguesJob = "HRBP";
        colleague.colleaguesDesc = "负责校园招聘";
        colleague.colleaguesHead = "2";
        colleague.source = 1;
        // Opens the colleague editor for colleague 7 with request code 900; saving must keep that
        // id and send the changed job title.
        BossHomeEditColleagueActivity.start(home, 1234L, colleague, 900);
        BossHomeEditColleagueActivity edit = openNext(BossHomeEditColleagueActivity.class);
        ((EditText) edit.findViewById(R.id.et_position)).setText("招聘经理");
        edit.findViewById(R.id.bt_commit).performClick();
        BackendStandIn.Recorded colleagueSaved = TestSession.awaitRequest(backend, "moment/boss_profile/saveOrUpdateColleagues");
        assertNotNull(colleagueSaved);
        assertEquals("招聘经理", colleagueSaved.params.get("colleaguesJob"));
        assertEquals("7", colleagueSaved.params.get("colleaguesId"));
    }

    /**
     * 个人介绍编辑页：还没有介绍的 Boss（介绍为 null）打开后不填就点保存，页面关闭，不发请求
     */
    @Test
    public void introduceEditorWithoutIntroduceClosesOnEmptySave() throws Exception {
        TestSession.saveUser(ROLE.BOSS);
        GetRouter.openBossHomePage(App.get(), 1234L, "sec1234", "问答", 21);
        BossHomePageActivity home = openNext(BossHomePageActivity.class);
        // A null introduce must still open the page; saving with nothing typed closes it and sends
        // no saveIntroduce request.
        BossHomePageEditIntroductActivity.start(home, null);
        BossHomePageEditIntroductActivity intro = openNext(BossHomePageEditIntroductActivity.class);
        ((AppTitleView) intro.findViewById(R.id.title_view)).getTvBtnAction().performClick();
        assertTrue(intro.isFinishing());
        assertNull(backend.last("moment/boss_profile/saveIntroduce"));
    }

    /**
     * Boss 主页的工作经历编辑页：打开后点“公司名称”打开公司名称的填写页
     */
    @Test
    public void bossHomeWorkExpEditorOpensTheCompanyPage() {
        TestSession.saveUser(ROLE.BOSS);
        // Built without an intent; the company row must still start SubPageTransferActivity.
        BossHomePageEditWorkExpActivity page = Robolectric.buildActivity(BossHomePageEditWorkExpActivity.class).setup().get();
        page.findViewById(R.id.company).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(com.mitera.bradelia.module.onlineresume.activity.SubPageTransferActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * 自己的 Boss 主页：点头部打开编辑菜单，选“更换背景”弹出背景选择
     */
    @Test
    public void bossHomepageHeaderShowsTheBackgroundChooser() throws Exception {
        TestSession.saveUser(ROLE.BOSS);
        GetRouter.openBossHomePage(App.get(), 1234L, "sec1234", "问答", 21);
        BossHomePageActivity home = openNext(BossHomePageActivity.class);
        // Waits for the header name so the page is bound to the user's own data before the header
        // tap.
        assertNotNull(waitForText(home.getWindow().getDecorView(), "李娜"));
        home.findViewById(R.id.boss_home_header).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The header tap shows an edit menu dialog, and its change-background entry opens a second
        // dialog, which is the latest one checked below.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_change_background).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue(chooser.isShowing());
        assertNotNull(chooser.findViewById(R.id.defaultBackgroundList));
    }

    /**
     * 关注的品牌：系统重建页面（如旋转屏幕）后，重建的碎片仍显示关注的品牌
     */
    @Test
    public void concernedBrandsShowAfterRecreation() {
        GetDiscoverIndexResponse.FocusedBrandListBean brand = new GetDiscoverIndexResponse.FocusedBrandListBean();
        brand.brandId = "5";
        brand.name = "星海科技";
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                GetRecommendConcernedFragment.newInstance(Collections.singletonList(brand), "discover")).commitNow();
        // recreate destroys and rebuilds the activity; the restored fragment must still show the
        // brand that was passed to newInstance.
        host.recreate();
        assertNotNull(findText(host.get().getWindow().getDecorView(), "星海科技"));
    }

    /**
     * 牛人的个人主页：BossHomeManager 等经 GetRouter.openHomePage 打开，问答页签列出此人的内容；
     * 个人资料页签列出介绍与标签、工作与教育经历，别人看时空的“我擅长的”不显示
     */
    @Test
    public void seekerHomepageOpensWithHisContent() throws Exception {
        TestSession.saveUser(ROLE.BOSS);
        // Geek 31 is opened with an empty second argument and s31, and must be sent as geekId on
        // geekUserInfo.
        GetRouter.openHomePage(App.get(), 31L, "", "s31");
        GetGeekHomePageActivity page = openNext(GetGeekHomePageActivity.class);
        View root = page.getWindow().getDecorView();
        assertNotNull(waitForText(root, "五年产品经验"));
        assertEquals("31", backend.last("moment/get/geekUserInfo").params.get("geekId"));
        RecyclerView info = null;
        // Picks the person-info fragment out of the page's fragments; its root view is used as the
        // RecyclerView.
        for (androidx.fragment.app.Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomePagePersonInfoFragment) info = (RecyclerView) fragment.getView();
        }
        StringBuilder shown = new StringBuilder();
        // Joins every row as title|content; so the single expected string checks the row order,
        // the title-only rows and that no empty skill row appears.
        for (int i = 0; i < info.getAdapter().getItemCount(); i++) {
            shown.append(((TextView) shownAt(info, i).itemView.findViewById(R.id.tv_title)).getText()).append('|')
                    .append(((TextView) shownAt(info, i).itemView.findViewById(R.id.tv_content)).getText()).append(';');
        }
        assertEquals("个人介绍|;|五年产品经验，做过电商与社区\n沟通顺畅\n爱读书;工作经历|;星海科技|产品经理 2019.03-至今;"
                + "教育经历|;江城大学|信息管理 本科;", shown.toString());
        ((ViewPager) page.findViewById(R.id.get_find_vp)).setCurrentItem(1);
        assertNotNull(waitForText(root, "转行做产品的第一年"));
        assertEquals("31", backend.last("moment/get/homePage/geek/qa/list").params.get("geekId"));
    }

    /**
     * 直联通知：收到的通知消息存进本地消息库后，GetRouter.openSystemNotice 打开通知列表并列出它；
     * 点开按通知的协议进入详情，详情显示发起人与他的介绍
     */
    @Test
    public void noticesListOpensDetail() throws Exception {
        TestSession.saveUser(ROLE.BOSS);
        // Builds a notify message from user 891 to the saved boss and stores it through the
        // message DAO, which is where this test expects the notice list to read from.
        ChatBean chat = new ChatBean();
        chat.myUserId = 1234L;
        chat.myRole = ROLE.BOSS.get();
        chat.message = new ChatMessageBean();
        chat.message.fromUser = new ChatUserBean();
        chat.message.fromUser.id = 891L;
        chat.message.time = System.currentTimeMillis();
        chat.message.messageBody = new ChatMessageBodyBean();
        chat.message.messageBody.type = 1;
        chat.message.messageBody.text = "张三想和你直联";
        chat.message.messageBody.notify = new ChatNotifyBean();
        chat.message.messageBody.notify.title = "直联请求";
        chat.message.messageBody.notify.text = "张三想和你直联";
        // The list row opens this protocol, so id n1 must come back as noticeId on noticeDetail.
        chat.message.messageBody.notify.url = "bosszp://jobapp.example/openwith?type=noticeDtail&id=n1&noticeType=3";
        MessageDaoFactory.getMessageDao().insertMessage(chat);

        GetRouter.openSystemNotice(App.get(), 891L);
        GetZhiNotificationActivity list = openNext(GetZhiNotificationActivity.class);
        View item = waitForText(list.getWindow().getDecorView(), "张三想和你直联");
        assertNotNull(item);
        ((View) item.getParent()).performClick();

        GetZhiNotificationDetailActivity detail = openNext(GetZhiNotificationDetailActivity.class);
        assertNotNull(waitForText(detail.getWindow().getDecorView(), "我做了五年后端开发"));
        assertEquals("n1", backend.last("moment/get/noticeDetail").params.get("noticeId"));
        assertNotNull(findText(detail.getWindow().getDecorView(), "张三"));
        // getGlobalVisibleRect returns true only when some part of the introduce view is on
        // screen.
        assertTrue(detail.findViewById(R.id.tv_notification_introduce).getGlobalVisibleRect(new android.graphics.Rect()));
    }

    /**
     * 入驻引导：协议 registerGuide 经 GetRouter.openRegisterGuide 打开引导动画页，动画过八成后“立即入驻”可点；
     * 选期望与意向，完善资料页回填后端给的资料，提交的入驻申请带上所选与所填，成功页打开后引导各页关闭
     */
    @Test
    public void registerGuideSendsSelectionAndInfo() throws Exception {
        TestSession.saveUser(ROLE.GEEK);
        new ProtocolHandler(App.get(), "bosszp://jobapp.example/openwith?type=registerGuide").handle();
        com.mitera.bradelia.get.guide.GetGuideRegisterFirstActivity first =
                openNext(com.mitera.bradelia.get.guide.GetGuideRegisterFirstActivity.class);
        View skip = first.findViewById(R.id.get_skip);
        // Taps skip in every round until the app records a started activity, for at most 50
        // rounds, so taps made before the entry can be used do not fail the test.
        for (int i = 0; i < 50 && shadowOf(App.get()).peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            skip.performClick();
        }
        com.mitera.bradelia.get.guide.GetGuideSelectIntentActivity select =
                openNext(com.mitera.bradelia.get.guide.GetGuideSelectIntentActivity.class);
        View expect = waitForText(select.getWindow().getDecorView(), "用户运营");
        assertNotNull(expect);
        // Picks one expectation and peer exchange; resource cooperation is left off and must be
        // sent as 0.
        expect.performClick();
        select.findViewById(R.id.get_guide_peer_exchange).performClick();
        select.findViewById(R.id.get_guide_next).performClick();

        com.mitera.bradelia.get.guide.GetGuideCompleteInfoActivity info =
                openNext(com.mitera.bradelia.get.guide.GetGuideCompleteInfoActivity.class);
        View root = info.getWindow().getDecorView();
        assertNotNull(waitForText(root, "星海科技"));
        assertNotNull(waitForText(root, "张三"));
        assertEquals("靠谱,细心", ((TextView) info.findViewById(R.id.get_person_tag_tv)).getText().toString());
        ((EditText) info.findViewById(R.id.get_year_et)).setText("6");
        info.findViewById(R.id.get_confirm_btn).performClick();
        BackendStandIn.Recorded sent = TestSession.awaitRequest(backend, "moment/get/applyRegister");
        assertNotNull(sent);
        // expectIds carries the picked expectation's id; name, company and tags come from the
        // prefilled reply, and workYears comes from the edited field.
        assertEquals("102", sent.params.get("expectIds"));
        assertEquals("1", sent.params.get("isPeerExchange"));
        assertEquals("0", sent.params.get("isResourceCooperation"));
        assertEquals("张三", sent.params.get("name"));
        assertEquals("星海科技", sent.params.get("lastCompany"));
        assertEquals("6", sent.params.get("workYears"));
        assertEquals("靠谱,细心", sent.params.get("personalTags"));

        // Waits for the success page to be started after the apply reply.
        for (int i = 0; i < 50 && shadowOf(App.get()).peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        openNext(com.mitera.bradelia.get.guide.GetApplySuccessActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // All three guide pages must be finishing once the success page has opened.
        assertTrue(first.isFinishing());
        assertTrue(select.isFinishing());
        assertTrue(info.isFinishing());
    }

    /** 完善资料页：后端资料（含标签）回填后不做改动，按返回直接关闭，不提示内容将会丢失 */
    @Test
    public void guideCompleteInfoUnchangedLeavesWithoutWarning() throws Exception {
        TestSession.saveUser(ROLE.GEEK);
        com.mitera.bradelia.get.guide.GetGuideCompleteInfoActivity info =
                Robolectric.buildActivity(com.mitera.bradelia.get.guide.GetGuideCompleteInfoActivity.class).setup().get();
        View root = info.getWindow().getDecorView();
        assertNotNull(waitForText(root, "星海科技"));
        assertNotNull(waitForText(root, "张三"));
        // Waits until the prefilled data is in, so back sees fields that match what the page
        // loaded.
        StandInCalls.await();
        shadowOf(Looper.getMainLooper()).idle();
        // Back is delivered through onKeyDown, and the page must finish straight away with no
        // warning dialog first.
        info.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        assertTrue(info.isFinishing());
    }

    /**
     * Boss 主页：GetRouter.openBossHomePage 打开，头部显示姓名，作者信息列出介绍、工作与教育经历和同事；
     * 自己的主页上点一段工作经历打开经历编辑页，改了工作内容后保存，发出这段经历的编辑
     */
    @Test
    public void bossHomepageShowsInfoAndEditsWorkExp() throws Exception {
        TestSession.saveUser(ROLE.BOSS);
        GetRouter.openBossHomePage(App.get(), 1234L, "sec1234", "问答", 21);
        BossHomePageActivity home = openNext(BossHomePageActivity.class);
        View root = home.getWindow().getDecorView();
        assertNotNull(waitForText(root, "李娜"));
        assertEquals("1234", backend.last("moment/boss_profile/homePage").params.get("bossId"));
        RecyclerView list = home.findViewById(R.id.rv_list);
        // Stays -1 if no row is the work-experience layout, in which case the click below cannot
        // reach the editor.
        int workPos = -1;
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View item = shownAt(list, i).itemView;
            // Each row is checked for every expected text, and hits are appended in row order, so
            // the final string checks both that the texts are present and their order.
            if (item.getId() == R.id.cl_work_exp_parent_layout) workPos = i;
            for (String text : new String[]{"十年招聘经验，专注技术岗位", "星海科技", "江城大学", "王敏"}) {
                if (findText(item, text) != null) shown.append(text).append(';');
            }
        }
        assertEquals("十年招聘经验，专注技术岗位;星海科技;江城大学;王敏;", shown.toString());
        shownAt(list, workPos).itemView.performClick();
        com.mitera.bradelia.module.boss.activity.BossEditWorkExpActivity2 edit =
                openNext(com.mitera.bradelia.module.boss.activity.BossEditWorkExpActivity2.class);
        edit.findViewById(R.id.work_desc_item_view).performClick();
        Intent desc = shadowOf(edit).getNextStartedActivity();
        assertNotNull(desc);
        // Hands the new description back as the description editor's result under
        // AppConstants.DATA_STRING.
        shadowOf(edit).receiveResult(desc, Activity.RESULT_OK,
                new Intent().putExtra(com.mitera.bradelia.config.AppConstants.DATA_STRING, "负责技术与产品岗位的招聘"));
        ((AppTitleView) edit.findViewById(R.id.title_view)).getTvBtnAction().performClick();
        BackendStandIn.Recorded sent = TestSession.awaitRequest(backend, "moment/boss_profile/saveOrUpdateWorkExp");
        assertNotNull(sent);
        // workExpId 501, the company and endDate -1 belong to the loaded work experience; only the
        // description was changed.
        assertEquals("501", sent.params.get("workExpId"));
        assertEquals("星海科技", sent.params.get("company"));
        assertEquals("负责技术与产品岗位的招聘", sent.params.get("workDescription"));
        assertEquals("-1", sent.params.get("endDate"));
    }

    /**
     * 转行引导：GetRouter.openChangeIndustry 打开，显示当前与期望职类、转行大数据、必备技能话题与入行故事；
     * “请教大牛”带着问题 id 打开请教大牛列表，列出后端给的人选
     */
    @Test
    public void changeCareersGuideShowsIndustryDataAndAsksGeeks() throws Exception {
        TestSession.saveUser(ROLE.GEEK);
        GetRouter.openChangeIndustry(App.get());
        GetChangeCareersGuideActivity guide = openNext(GetChangeCareersGuideActivity.class);
        View root = guide.getWindow().getDecorView();
        assertNotNull(waitForText(root, "从开发转产品的半年"));
        // The data request must carry expectPositionCode 110101 and the story request questionId
        // q88.
        assertEquals("110101", backend.last("moment/get/changeIndustryData").params.get("expectPositionCode"));
        assertEquals("q88", backend.last("moment/get/chnageIndustryStory").params.get("questionId"));
        assertEquals("Java", ((TextView) guide.findViewById(R.id.tv_change_careers_current_position)).getText().toString());
        assertEquals("产品经理", ((TextView) guide.findViewById(R.id.tv_change_careers_expect_position)).getText().toString());
        assertEquals("35%", ((TextView) guide.findViewById(R.id.tv_change_careers_success_rate)).getText().toString());
        assertEquals("+12%", ((TextView) guide.findViewById(R.id.tv_change_careers_salary_increase)).getText().toString());
        // The skill topic must actually be on screen, not only present in the view tree.
        assertTrue(findText(root, "需求分析").getGlobalVisibleRect(new android.graphics.Rect()));

        // The ask-geek entry opens the list with the same question id q88.
        guide.findViewById(R.id.tv_change_careers_ask_geek).performClick();
        GetAskGeekActivity ask = openNext(GetAskGeekActivity.class);
        assertNotNull(waitForText(ask.getWindow().getDecorView(), "转行三年的产品人"));
        assertEquals("q88", backend.last("moment/get/askGeekList").params.get("questionId"));
    }

    /**
     * 转行引导的必备技能点“更多”：话题全部列表按期望职类列出；手指下拉列表再问一次
     */
    @Test
    public void changeCareersSkillListRefreshesOnPull() throws Exception {
        StandInCalls.stop(backend);
        // Restarts the backend with a single-topic reply for changeIndustryTopicAll.
        backend = BackendStandIn.start(StandInCalls.copyData(java.nio.file.Files.createTempDirectory("backend").toFile(),
                "moment/get/changeIndustryTopicAll", "{\"code\":0,\"message\":\"Success\",\"zpData\":{\"topicList\":[{\"topicName\":\"需求文档\",\"knowledgeCount\":12,\"formId\":\"5\"}]}}"));
        TestSession.saveUser(ROLE.GEEK);
        GetRouter.openChangeIndustry(App.get());
        GetChangeCareersGuideActivity guide = openNext(GetChangeCareersGuideActivity.class);
        assertNotNull(waitForText(guide.getWindow().getDecorView(), "需求分析"));
        // A touch that does not move taps the more row.
        TestSession.touch(guide.findViewById(R.id.ll_change_careers_position_more), 0, 0);
        GetChangeCareersSkillActivity skills = openNext(GetChangeCareersSkillActivity.class);
        assertNotNull(waitForText(skills.getWindow().getDecorView(), "需求文档"));
        BackendStandIn.Recorded first = backend.last("moment/get/changeIndustryTopicAll");
        assertEquals("110101", first.params.get("expectPositionCode"));
        TestSession.touch(skills.findViewById(R.id.recyclerView), 0, 400);
        TestSession.settle();
        // Compares by reference: a different Recorded object means a second request was made after
        // the pull.
        assertTrue(first != backend.last("moment/get/changeIndustryTopicAll"));
    }

    /**
     * 群日程：路由 /path/group/schedule 带群 id 打开，按章节列出该群的日程；点开一条日程，
     * 在详情里分享到群，发出这条日程的卡片后页面关闭
     */
    @Test
    public void groupScheduleListsChaptersAndSharesCard() throws Exception {
        TestSession.saveUser(ROLE.GEEK);
        GroupInfoBean group = new GroupInfoBean();
        group.groupId = 77L;
        group.name = "产品交流群";
        // Saves group 77 so the schedule page can name the group in its share entry.
        GroupDataManager.getInstance().saveGroupInfo(group);
        android.os.Bundle extras = new android.os.Bundle();
        extras.putLong("key_group_Id", 77L);
        // Starts the route /path/group/schedule with group id 77 under the key key_group_Id, which
        // must reach scheduleCard as chatId.
        new com.sankuai.waimai.router.b.a_2(App.get(), "/path/group/schedule").a(extras).h();
        GroupScheduleActivity page = openNext(GroupScheduleActivity.class);
        View root = page.getWindow().getDecorView();
        View item = waitForText(root, "需求评审会");
        assertNotNull(item);
        assertNotNull(findText(root, "第一章 入门"));
        assertEquals("77", backend.last("moment/get/scheduleCard").params.get("chatId"));

        item.performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        View share = findText(dialog.getWindow().getDecorView(), "分享到产品交流群");
        assertNotNull(share);
        share.performClick();
        BackendStandIn.Recorded sent = TestSession.awaitRequest(backend, "moment/get/sendScheduleCard");
        assertNotNull(sent);
        assertEquals("s1", sent.params.get("scheduleId"));
        assertEquals("77", sent.params.get("chatId"));
        shadowOf(Looper.getMainLooper()).idle();
        // The page must be finishing once the card has been sent.
        assertTrue(page.isFinishing());
    }

    /** 协议 customPage 打开自定义页 p9，等第一个导航的内容显示 */
    private static GetCustomizeHostActivity openCustomPage() throws InterruptedException {
        TestSession.saveUser(ROLE.GEEK);
        // The customPage protocol with id p9 opens the host page, and the first navigation's
        // content is awaited before the page is returned.
        new ProtocolHandler(App.get(), "bosszp://jobapp.example/openwith?type=customPage&id=p9").handle();
        GetCustomizeHostActivity page = openNext(GetCustomizeHostActivity.class);
        assertNotNull(waitForText(page.getWindow().getDecorView(), "简历第一屏放最相关的经历"));
        return page;
    }

    /** 自定义页第一个页签的列表 */
    private static RecyclerView customPageList(GetCustomizeHostActivity page) {
        // The host's first fragment is taken as the first tab's page fragment.
        GetCustomizePageFragment tab = (GetCustomizePageFragment) page.getSupportFragmentManager().getFragments().get(0);
        return ((SwipeRefreshRecyclerView) tab.getView().findViewById(R.id.rv_list)).getRecyclerView();
    }

    /**
     * 自定义页：协议 customPage 经 GetRouter.openCustomPage 打开，标题与页签来自后端，第一个页签按第一个导航请求列表并显示；
     * 列表到底后继续上拉，提示下一个导航，松手后切到下一个导航并请求它的内容
     */
    @Test
    public void customPageShowsNaviContentAndPullsUpToNextNavi() throws Exception {
        GetCustomizeHostActivity page = openCustomPage();
        assertEquals("p9", backend.last("moment/get/customizePage").params.get("id"));
        assertEquals("面试攻略大全", ((AppTitleView) page.findViewById(R.id.appTitleView)).getTitleTextView().getText().toString());
        assertNotNull(findText(page.findViewById(R.id.tabs), "面试"));
        BackendStandIn.Recorded first = backend.last("moment/get/customizePageList");
        assertEquals("t1", first.params.get("tabId"));
        assertEquals("n1", first.params.get("naviId"));

        GetCustomizePageFragment tab = (GetCustomizePageFragment) page.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = ((SwipeRefreshRecyclerView) tab.getView().findViewById(R.id.rv_list)).getRecyclerView();
        // Scrolls 500 px at a time, at most 20 times, until the list cannot move further down.
        for (int i = 0; i < 20 && list.canScrollVertically(1); i++) {
            list.scrollBy(0, 500);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(list.canScrollVertically(1));
        // 子项先接到按下，列表在移动超过阈值后接手
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 100, 300, 0));
        // After the down at y 300, four moves go up 40 px at a time (280, 240, 200, 160): 140 px
        // of drag past the end, which shows the tip checked next.
        for (int y = 280; y >= 160; y -= 40) {
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        assertEquals("继续上拉加载展示下一个内容",
                ((TextView) tab.getView().findViewById(R.id.dragUpTips)).getText().toString());
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 20, android.view.MotionEvent.ACTION_UP, 100, 160, 0));
        // Releasing the finger switches to the next navigation after the main looper runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        BackendStandIn.Recorded next = null;
        // Polls up to 50 rounds until the latest list request is for navi n2.
        for (int i = 0; i < 50 && (next == null || !"n2".equals(next.params.get("naviId"))); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = backend.last("moment/get/customizePageList");
        }
        assertEquals("n2", next.params.get("naviId"));
        // The checked-navi label shows the next navigation's name with its count.
        assertEquals("进阶（1）", ((TextView) tab.getView().findViewById(R.id.checkedNaviStub)).getText().toString());
    }

    /**
     * 自定义页：第一页还有更多时，手指拖到列表尽头再松手，列表弹回原位并停下，这时请求第二页（只一次）并接在后面显示，之后不再请求
     */
    @Test
    public void customPageFingerDragToEndLoadsNextPageOnce() throws Exception {
        // The first load's reply is edited so that the first page reports more pages.
        backend = StandInCalls.restartEdited(backend, "moment/get/customizePageList", s -> s.replace("false", "true"));
        GetCustomizeHostActivity page = openCustomPage();
        View root = page.getWindow().getDecorView();
        // Page 2 is served with ids c40 and new text, so its rows can be told apart from those of
        // page 1.
        backend = StandInCalls.restartEdited(backend, "moment/get/customizePageList", s -> s.replace("c30", "c40").replace("简历第一屏", "第二页"));
        RecyclerView list = customPageList(page);
        int rows = list.getAdapter().getItemCount();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 100, 370, 0));
        // Twelve moves from y 340 up to 10, 30 px apart, after a down at 370, drag the finger past
        // the end of the list.
        for (int y = 340; y >= 10; y -= 30) {
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 20, android.view.MotionEvent.ACTION_UP, 100, 10, 0));
        assertNotNull(waitForText(root, "第二页放最相关的经历"));
        StandInCalls.await();
        assertEquals("2", backend.last("moment/get/customizePageList").params.get("page"));
        // Page 2 adds exactly two rows, and a translation of 0 shows that the list bounced back.
        assertEquals(rows + 2, list.getAdapter().getItemCount());
        assertEquals(0, list.getTranslationY(), 0);
    }

    /** 自定义页：第二页请求失败后再拖到列表尽头，重新请求第二页并显示，不跳过它 */
    @Test
    public void customPageFailedNextPageIsAskedAgain() throws Exception {
        backend = StandInCalls.restartEdited(backend, "moment/get/customizePageList", s -> s.replace("false", "true"));
        GetCustomizeHostActivity page = openCustomPage();
        // Every list reply now carries code 1, so the page 2 request fails.
        backend = StandInCalls.restartEdited(backend, "moment/get/customizePageList", s -> s.replace("\"code\":0", "\"code\":1"));
        RecyclerView list = customPageList(page);
        TestSession.touch(list, 0, -600);
        StandInCalls.await();
        assertEquals("2", backend.last("moment/get/customizePageList").params.get("page"));
        backend = StandInCalls.restartEdited(backend, "moment/get/customizePageList", s -> s.replace("c30", "c40").replace("简历第一屏", "第二页"));
        // Moves the main looper one second forward before the second drag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        TestSession.touch(list, 0, -600);
        assertNotNull(waitForText(page.getWindow().getDecorView(), "第二页放最相关的经历"));
        // The retry must ask for page 2 again and not skip ahead to page 3.
        assertEquals("2", backend.last("moment/get/customizePageList").params.get("page"));
    }

    /**
     * 自定义页：第一个导航已无更多，手指拖到尽头松手切到下一个导航：只请求下一个导航的第一页（不再请求上一个导航的下一页），列表只显示它的内容
     */
    @Test
    public void customPageNextNaviAsksOnlyItsFirstPage() throws Exception {
        GetCustomizeHostActivity page = openCustomPage();
        View root = page.getWindow().getDecorView();
        // The default reply reports no more pages, so the drag switches navigation; the edited
        // reply marks navi n2's content.
        backend = StandInCalls.restartEdited(backend, "moment/get/customizePageList", s -> s.replace("c30", "c50").replace("简历第一屏", "进阶第一条"));
        RecyclerView list = customPageList(page);
        int rows = list.getAdapter().getItemCount();
        TestSession.touch(list, 0, -600);
        assertNotNull(waitForText(root, "进阶第一条放最相关的经历"));
        StandInCalls.await();
        // restartEdited gives a new backend whose count covers only requests made after the swap:
        // exactly one, for navi n2 page 1.
        assertEquals(1, backend.count("moment/get/customizePageList"));
        BackendStandIn.Recorded asked = backend.last("moment/get/customizePageList");
        assertEquals("n2", asked.params.get("naviId"));
        assertEquals("1", asked.params.get("page"));
        assertEquals(rows, list.getAdapter().getItemCount());
        // An unchanged row count and the old text gone show that the list was replaced, not
        // appended to.
        assertNull(findText(list, "简历第一屏放最相关的经历"));
    }
}
