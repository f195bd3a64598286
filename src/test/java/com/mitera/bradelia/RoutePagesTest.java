/*
 * Runs Robolectric tests that open app pages through a route path, a router helper or a calling
 * page, and check one behaviour of each page. A test that needs server answers starts the backend
 * first and saves a logged-in user with login. It then builds a host activity and reads the page
 * that host started through nextStarted and open. stopBackend runs after each test and waits for
 * pending calls, so their callbacks finish inside that test. Native graphics mode lets shot draw
 * each page into a PNG under target for viewing.
 */
package com.mitera.bradelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.backend.BackendStandIn;
import com.mitera.bradelia.backend.StandInCalls;
import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.get.GetMyPostActivity;
import com.mitera.bradelia.get.GetMyWatchActivity;
import com.mitera.bradelia.get.GetPaySuccessActivity;
import com.mitera.bradelia.get.export.GetRouter;
import com.mitera.bradelia.get.export.player.VideoBean;
import com.mitera.bradelia.get.export.player.VideoConfig;
import com.mitera.bradelia.get.mine.GetMyActivity;
import com.mitera.bradelia.get.player.VideoPlayActivity;
import com.mitera.bradelia.interact.AnnexResumeNavigator;
import com.mitera.bradelia.live.geek.livelist.activity.CampusRecruitLiveRoomActivity;
import com.mitera.bradelia.live.geek.livelist.mvp.model.CampusRecruitState;
import com.mitera.bradelia.live.geek.livelist.mvp.viewmodel.CampusRecruitViewModel;
import com.mitera.bradelia.module.TestSession;
import com.mitera.bradelia.module.login.entity.BossInfoBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.main.activity.BlueUpdateResumeGuideActivity;
import com.mitera.bradelia.module.my.activity.boss.BossEditInfoActivity;
import com.mitera.bradelia.module.my.activity.information.BossEditMyPositionActivity;
import com.mitera.bradelia.module.onlineresume.activity.WorkExperienceActivity;
import com.mitera.bradelia.module.pay.PayBusinessCenterActivity;
import com.mitera.bradelia.module.pay.PayNewActivity;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.activity.LActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * 路由表登记了、此前没有文件的页面：各自由路由（或打开它的调用方）打开，做一件它的事
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoutePagesTest {

    /**
     * Backend of the current test. JUnit makes a new instance for each test, so the field stays
     * null in a test that never calls startBackend, such as the video test, and stopBackend then
     * skips it.
     */
    private BackendStandIn backend;

    /**
     * Serves the answers found in the test resource folder backend/, through StandInCalls.start.
     */
    private void startBackend() throws Exception {
        backend = StandInCalls.start();
    }

    /**
     * Serves answers from the given directory instead, for a test that writes its own answer files
     * before starting.
     */
    private void startBackend(File data) throws Exception {
        backend = BackendStandIn.start(data);
    }

    /**
     * Runs after every test. StandInCalls.stop first waits for requests in flight and their
     * main-thread callbacks, then closes the backend and evicts pooled connections.
     */
    @After
    public void stopBackend() throws InterruptedException {
        if (backend != null) {
            StandInCalls.stop(backend);
        }
    }

    /**
     * Saves a test account for the role as the logged-in user. A BOSS account gets a fresh
     * BossInfoBean whose positionDesc is 招聘经理; the boss title test expects that text in the input
     * before replacing it.
     */
    private static void login(ROLE role) {
        UserBean user = TestSession.account(role);
        if (role == ROLE.BOSS) {
            user.bossInfo = new BossInfoBean();
            user.bossInfo.positionDesc = "招聘经理";
        }
        UserManager.saveLoginUser(user);
    }

    /**
     * Runs pending main-looper tasks so that a start posted by a click or callback gets recorded.
     * It then pops the next started intent from host and asserts that it targets page by class
     * name. Popping consumes the intent, so a second call sees the following start.
     */
    private static Intent nextStarted(Activity host, Class<?> page) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Takes the page through create, start, resume and visible with the very intent the host
     * started, so the caller's extras reach the page as they would in the app.
     */
    private static <T extends Activity> T open(Activity host, Class<T> page) {
        return Robolectric.buildActivity(page, nextStarted(host, page)).setup().get();
    }

    /**
     * A bare LActivity whose only job is to be the activity that routes and helpers start pages
     * from.
     */
    private static LActivity host() {
        return Robolectric.buildActivity(LActivity.class).setup().get();
    }

    /**
     * Callers follow this with open(host, page), which fails unless a start of that page was
     * recorded on host.
     */
    private static void openRoute(Activity host, String path) {
        new com.sankuai.waimai.router.b.a_2(host, path).h();
    }

    /** 页面画成 target/routes-NAME.png，看一眼用 */
    private static void shot(Activity page, String name) throws Exception {
        // Settles pending work first so that the drawn frame shows the loaded data.
        TestSession.settle();
        View root = page.getWindow().getDecorView();
        // Width and height are clamped to at least 1 because createBitmap rejects a zero size,
        // which a view that was never laid out would report.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target folder must exist there or
        // FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/routes-" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Tests wrap the result in assertNotNull, treating null as "no TextView shows this text".
     */
    private static TextView text(View root, String text) {
        return TestSession.find(root, TextView.class, text);
    }

    /** Boss 信息页的职务一行打开我的职务页，带入当前职务；改了保存以 title 更新基本信息并带回 */
    @Test
    public void bossTitleRowOpensMyPositionAndSavesTheNewTitle() throws Exception {
        startBackend();
        login(ROLE.BOSS);
        BossEditInfoActivity info = Robolectric.buildActivity(BossEditInfoActivity.class).setup().get();
        // The click on the title row must start BossEditMyPositionActivity; open then builds that
        // page from the recorded intent.
        info.findViewById(R.id.ll_title).performClick();
        BossEditMyPositionActivity page = open(info, BossEditMyPositionActivity.class);
        EditText input = page.findViewById(R.id.et_input);
        assertEquals("招聘经理", input.getText().toString());
        input.setText("技术总监");
        shot(page, "boss-title");
        ((AppTitleView) page.findViewById(R.id.title_view)).getTvBtnAction().performClick();

        // Saving sends the new text as the title parameter of the base-info update. awaitRequest
        // blocks until the backend has recorded that path.
        BackendStandIn.Recorded saved = TestSession.awaitRequest(backend, "zpboss/app/boss/update/base/info");
        assertEquals("技术总监", saved.params.get("title"));
        // Settling runs the answer's callback, which finishes the page, sets the result extra and
        // updates the saved login user.
        TestSession.settle();
        assertTrue(page.isFinishing());
        assertEquals("技术总监", shadowOf(page).getResultIntent().getStringExtra(AppConstants.DATA_STRING));
        assertEquals("技术总监", UserManager.getLoginUser().bossInfo.positionDesc);
    }

    /** 按日期分组的校招直播列表：每个日期一个组头；上拉从最后一场往后加载 */
    @Test
    public void campusLiveListGroupsRoomsByDateAndLoadsOnFromTheLastRoom() throws Exception {
        startBackend();
        login(ROLE.GEEK);
        LActivity host = host();
        openRoute(host, "/geek/liveRecruit/list");
        CampusRecruitLiveRoomActivity page = open(host, CampusRecruitLiveRoomActivity.class);
        assertTrue(TestSession.showsText(page.getWindow().getDecorView(), "校招宣讲：后端开发"));
        RecyclerView list = page.findViewById(com.mitera.bradelia.live.R.id.rv_list);
        // The answer holds two dates and, going by the next test's three loaded rooms, three
        // rooms, so five rows are two date headers plus three room rows.
        assertEquals(5, list.getAdapter().getItemCount());
        assertNotNull(text(list, "2030-09-10"));
        assertNotNull(text(list, "2030-09-11"));
        // The first load sends searchType 0; the load-more request below sends 2.
        assertEquals("0", backend.last("zpboss/app/liveRecruit/roomGroupList").params.get("searchType"));
        shot(page, "campus-live");

        View refresh = page.findViewById(com.mitera.bradelia.live.R.id.refresh_layout);
        // The test relies on this DOWN then UP pair, moving from y 300 to y 100 over 50 ms, to
        // trigger loading more.
        refresh.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 100, 300, 0));
        refresh.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 50, android.view.MotionEvent.ACTION_UP, 100, 100, 0));
        TestSession.settle();
        // The load-more request carries the liveRecordId and startTime of the last loaded room,
        // g3.
        BackendStandIn.Recorded more = backend.last("zpboss/app/liveRecruit/roomGroupList");
        assertEquals("2", more.params.get("searchType"));
        assertEquals("g3", more.params.get("liveRecordId"));
        assertEquals("1916006400000", more.params.get("startTime"));
    }

    /** 校招直播列表往后加载的一页在子线程到达时，页面正读着的直播列表不变，轮到主线程才接上 */
    @Test
    public void campusLiveListTakesTheNextPageOnTheMainThread() throws Exception {
        startBackend();
        login(ROLE.GEEK);
        LActivity host = host();
        openRoute(host, "/geek/liveRecruit/list");
        CampusRecruitLiveRoomActivity page = open(host, CampusRecruitLiveRoomActivity.class);
        assertTrue(TestSession.showsText(page.getWindow().getDecorView(), "校招宣讲：后端开发"));
        // The test works on the model obtained for the page, so it reads the same listState the
        // page shows.
        CampusRecruitViewModel viewModel = CampusRecruitViewModel.obtain(page);
        CampusRecruitState state = viewModel.listState.getValue();
        // Calls the load-more fetch directly with the last room's startTime and id and searchType
        // 2, the same values the pull-up sent.
        viewModel.fetchRoomGroups(state.lastBean.startTime, state.lastBean.liveRecordId, 2);
        // 答复的回调排进主线程时，子线程对这一页的处理已经做完
        for (int i = 0; i < 200 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(50);
        }
        // The extra 200 ms is a margin after posting, before the unchanged list is checked.
        Thread.sleep(200);
        // state is the snapshot read before the fetch. While the next page waits on the main
        // looper, that snapshot must still list only three rooms.
        assertEquals(3, state.beans.size());
        TestSession.settle();
        // Once the main looper runs the callback, listState holds a state with six rooms: the
        // three old ones and the three new ones.
        assertEquals(6, viewModel.listState.getValue().beans.size());
    }

    /** 社区的“我的”：头部的名字与计数、课程更新文案；“我感兴趣的”一行打开它的列表 */
    @Test
    public void myPageShowsTheHomeCountsAndOpensTheInterestList() throws Exception {
        startBackend();
        login(ROLE.GEEK);
        LActivity host = host();
        openRoute(host, "/path/my");
        GetMyActivity page = open(host, GetMyActivity.class);
        View root = page.getWindow().getDecorView();
        assertTrue(TestSession.showsText(root, "Java工程师 · 3年"));
        assertNotNull(text(root, "1.2K"));
        assertNotNull(text(root, "2门课有更新"));
        shot(page, "get-my");

        ((View) text(root, "我感兴趣的").getParent().getParent()).performClick();
        // The click above went to the label's grandparent, the row view, and it must have started
        // GetMyWatchActivity from page.
        GetMyWatchActivity watch = open(page, GetMyWatchActivity.class);
        assertTrue(TestSession.showsText(watch.getWindow().getDecorView(), "面试技巧"));
        assertNotNull(text(watch.getWindow().getDecorView(), "3次"));
        shot(watch, "get-my-watch");
    }

    /** 课程支付的结果（业务类型 7）打开课程支付成功页，按钮走它的协议 */
    @Test
    public void coursePaymentResultOpensThePaySuccessPage() throws Exception {
        // Writes its own answer for zpp/app/user/bzbQuery into a temporary directory for the
        // backend to serve: business type 7, a dialog text and one button whose url is a mypost
        // protocol.
        File data = Files.createTempDirectory("routes-pay").toFile();
        File answer = new File(data, "zpp/app/user/bzbQuery.json");
        // mkdirs creates the zpp/app/user folders that the answer path needs.
        answer.getParentFile().mkdirs();
        Files.write(answer.toPath(), ("{\"code\":0,\"message\":\"Success\",\"zpData\":{\"businessType\":7,\"dialog\":"
                + "{\"title\":\"购买成功\",\"content\":\"课程已放进我的课程\",\"buttonList\":[{\"text\":\"看我的发布\","
                + "\"url\":\"bosszp://bosszhipin.app/openwith?type=mypost&postType=0\"}]}}}").getBytes(StandardCharsets.UTF_8));
        startBackend(data);
        login(ROLE.GEEK);
        // PAY_SUCCESS_KEY carries bzb1, which the center sends as bzbParam in its query.
        Intent paid = new Intent(host(), PayBusinessCenterActivity.class).putExtra(PayNewActivity.PAY_SUCCESS_KEY, "bzb1");
        PayBusinessCenterActivity center = Robolectric.buildActivity(PayBusinessCenterActivity.class, paid).setup().get();
        assertEquals("bzb1", TestSession.awaitRequest(backend, "zpp/app/user/bzbQuery").params.get("bzbParam"));
        // Settling lets the answer's callback start the success page from center.
        TestSession.settle();
        GetPaySuccessActivity page = open(center, GetPaySuccessActivity.class);
        View root = page.getWindow().getDecorView();
        assertNotNull(text(root, "购买成功"));
        assertNotNull(text(root, "课程已放进我的课程"));
        shot(page, "pay-success");

        // Clicking the button handles its protocol url: it starts GetMyPostActivity and finishes
        // the success page.
        text(root, "看我的发布").performClick();
        nextStarted(page, GetMyPostActivity.class);
        assertTrue(page.isFinishing());
    }

    /** 购买说明里的视频全屏：播放器按配置播当前序号的视频，可拖动，关闭时带回进度（秒） */
    @Test
    public void videoConfigPlaysItsCurrentVideoAndReturnsTheProgress() throws Exception {
        String url = "https://example.com/intro.mp4";
        // Registers 90000 ms of media for the url with ShadowMediaPlayer, with no preparation
        // delay, so playback starts without network access. 90 seconds matches duration 90 and the
        // 01:30 label.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(90000, 0));
        // No backend is started in this test; only a logged-in user is saved.
        login(ROLE.BOSS);
        VideoBean video = new VideoBean();
        video.url = url;
        video.duration = 90;
        video.progress = 12;
        List<VideoBean> videos = new ArrayList<>();
        videos.add(video);
        LActivity host = host();
        // The config asks for one video that is seekable, starts at index 0 and returns its
        // progress on close. The video itself starts at progress 12.
        GetRouter.openVideoPlayer(host, VideoConfig.single().seek().setIndex(0).setVideos(videos).backProgress());
        VideoPlayActivity page = open(host, VideoPlayActivity.class);
        TestSession.settle();
        // States are compared as strings; currentPlayer reaches the MediaPlayer through
        // reflection.
        assertEquals(String.valueOf(ShadowMediaPlayer.State.STARTED), String.valueOf(shadowOf(currentPlayer(page)).getState()));
        assertTrue(((SeekBar) page.findViewById(R.id.sb_play)).isEnabled());
        // 01:30 is the 90-second length shown as minutes:seconds.
        assertEquals("01:30", ((TextView) page.findViewById(R.id.tv_length)).getText().toString());
        shot(page, "video-player");

        // The play-status button is clicked, then finish sets the result. Progress comes back in
        // seconds and must be at least the starting 12 and below 90; -1 means the extra is
        // missing.
        page.findViewById(R.id.iv_play_status).performClick();
        page.finish();
        long progress = shadowOf(page).getResultIntent().getLongExtra(VideoPlayActivity.KEY_PROGRESS, -1);
        assertTrue(String.valueOf(progress), progress >= 12 && progress < 90);
    }

    /**
     * Reads the page's private player field, then the player field inside that helper object, to
     * reach the MediaPlayer. It throws NoSuchFieldException if either field is missing.
     */
    private static android.media.MediaPlayer currentPlayer(VideoPlayActivity page) throws Exception {
        java.lang.reflect.Field playerField = VideoPlayActivity.class.getDeclaredField("player");
        playerField.setAccessible(true);
        Object helper = playerField.get(page);
        java.lang.reflect.Field mp = helper.getClass().getDeclaredField("player");
        mp.setAccessible(true);
        return (android.media.MediaPlayer) mp.get(helper);
    }

    /** 问题详情的回答一行只占它绑定的内容：一屏放得下两条回答 */
    @Test
    public void questionPageShowsMoreThanOneAnswerPerScreen() throws Exception {
        startBackend();
        login(ROLE.GEEK);
        LActivity host = host();
        GetRouter.openAnswerFeed(host, "q77", 1, "explore");
        com.mitera.bradelia.get.GetAnswerFeedActivity page = open(host, com.mitera.bradelia.get.GetAnswerFeedActivity.class);
        View root = page.getWindow().getDecorView();
        assertTrue(TestSession.showsText(root, "准备三个能讲清楚的项目故事"));
        TestSession.settle();
        // The view is looked up after settling, once layout is final.
        View second = text(root, "准备三个能讲清楚的项目故事");
        int[] at = new int[2];
        second.getLocationInWindow(at);
        // The answer's bottom edge, its window y plus its height, must lie within the decor view,
        // so it is visible on the first screen.
        assertTrue("second answer at " + at[1], at[1] + second.getHeight() <= root.getHeight());
        shot(page, "answer-feed");
    }

    /** 最近一段工作久未更新：引导问候后问是否还在那家公司，换了工作的进工作经历编辑页 */
    @Test
    public void blueUpdateResumeGuideAsksAboutTheLastJob() throws Exception {
        startBackend();
        login(ROLE.GEEK);
        LActivity host = host();
        // Starts the guide with the company, position and start month of the last job; the company
        // and position show up on the second step.
        AnnexResumeNavigator.start(host, "星河物流", "仓库管理员", "2019.03");
        BlueUpdateResumeGuideActivity page = open(host, BlueUpdateResumeGuideActivity.class);
        View root = page.getWindow().getDecorView();
        assertNotNull(text(root, "Hi Tester"));
        shot(page, "blue-guide-1");

        // The up arrow moves the guide from the greeting to the question about the last job.
        page.findViewById(R.id.mArrowUp).performClick();
        TestSession.settle();
        assertNotNull(text(root, "你还在 星河物流 工作吗？"));
        assertNotNull(text(root, "仓库管理员"));
        shot(page, "blue-guide-2");

        // Choosing to update the info must start the work experience editor.
        page.findViewById(R.id.mUpdateInfo).performClick();
        nextStarted(page, WorkExperienceActivity.class);
    }
}
