/*
 * Robolectric tests that walk a geek's video-resume recording: choosing a template, the record
 * page with its parts and teleprompter, swapping a question, editing a free-form draft and the
 * edit-video page. Pages are reached by clicking real views and then built from the captured
 * Intent with opened. Results between pages are handed back with receiveResult. Each test gets a
 * new backend, and DelegatingPartManager, which holds the recorded parts process-wide, is released
 * afterwards. NATIVE graphics mode gives real Bitmap drawing, which the optional screenshots and
 * the frame bitmaps use.
 */
package com.mitera.bradelia.module_geek;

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
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.backend.BackendStandIn;
import com.mitera.bradelia.backend.StandInCalls;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.module.TestSession;
import com.mitera.bradelia.module.my.activity.geek.resume.dialog.UploadChoiceDialog;
import com.mitera.bradelia.module_geek.component.videointerview.GeekChooseModelActivity;
import com.mitera.bradelia.module_geek.component.videointerview.GeekEditDraftActivity;
import com.mitera.bradelia.module_geek.component.videointerview.GeekEditVideoActivity;
import com.mitera.bradelia.module_geek.component.videointerview.GeekModelQuestionActivity;
import com.mitera.bradelia.module_geek.component.videointerview.GeekVideoRecordActivity;
import com.mitera.bradelia.module_geek.component.videointerview.manager.DelegatingPartManager;
import com.mitera.bradelia.module_geek.component.videointerview.view.VideoRecordButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

/**
 * 按模板录制视频简历：选模板 → 录制（分段、换题、提词）→ 编辑视频。短视频组件的授权从不下发，
 * 录制和生成都停在授权检查上，测试从这里开始
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoResumeFlowTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        backend = StandInCalls.start();
        // Signed in as GEEK after the backend is up, for every test in the class.
        TestSession.login(ROLE.GEEK);
    }

    /** 本测试的请求都答复完再关后端；录制分段是进程内单例，清掉 */
    @After
    public void stopBackend() throws InterruptedException {
        StandInCalls.stop(backend);
        DelegatingPartManager.getInstance().release();
    }

    /**
     * A new plain BaseActivity on every call, used as the page other pages are started from.
     */
    private static BaseActivity host() {
        return Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    /**
     * Runs pending main-looper tasks first so a start posted by a click has happened. It then
     * takes the next activity started from that page, fails if there is none or it is another
     * class, and builds the page from that exact Intent.
     */
    private static <T extends Activity> T opened(Activity from, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    private static View root(Activity page) {
        return page.getWindow().getDecorView();
    }

    /** 录制页的提词器（行列表）的文字 */
    private static String teleprompter(Activity page) {
        // Reads only the attached child rows, so the result is what the list has laid out, not all
        // adapter data; rows are joined with no separator.
        RecyclerView lines = page.findViewById(R.id.rv_text_play);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < lines.getChildCount(); i++) {
            text.append(((TextView) lines.getChildAt(i)).getText());
        }
        return text.toString();
    }

    /** 设了 video.shots 时把页面画成 target/video-NAME.png */
    private static void shot(Activity page, String name) throws Exception {
        if (System.getProperty("video.shots") == null) return;
        View root = root(page);
        // Draws the decor view at its laid-out size; a zero width or height would make
        // createBitmap throw, which can only happen when the property is set.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        // The path is relative to the working directory, and FileOutputStream throws if target
        // does not exist.
        try (FileOutputStream out = new FileOutputStream("target/video-" + name + ".png")) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Shared by the two template tests. It opens the record page for template t-work, waits for
     * the question-list request and checks it carries that template id, then checks the first
     * question is shown.
     */
    private GeekVideoRecordActivity openTemplateRecord(Activity from) throws Exception {
        GeekVideoRecordActivity.startWithTemplate(from, "t-work");
        GeekVideoRecordActivity page = opened(from, GeekVideoRecordActivity.class);
        BackendStandIn.Recorded questions = TestSession.awaitRequest(backend, "zpgeek/app/geek/videoresume/templatequestion/querylist");
        assertEquals("t-work", questions.params.get("templateId"));
        assertTrue(TestSession.showsText(root(page), "请介绍一下你自己"));
        return page;
    }

    /**
     * 简历页“按模板录制”打开选模板页：列出模板，点“使用”以分段模式进入录制页并带上模板 id
     */
    @Test
    public void recordViaTemplateListsTemplatesAndUsesOne() throws Exception {
        BaseActivity resume = host();
        new UploadChoiceDialog(resume).show();
        // The choice dialog is the latest one shown, so its template entry can be clicked through
        // ShadowDialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.recordViaTemplate).performClick();
        GeekChooseModelActivity page = opened(resume, GeekChooseModelActivity.class);
        assertTrue(TestSession.showsText(root(page), "职场经历"));
        assertTrue(TestSession.showsText(root(page), "适合应届生的三段式介绍"));
        shot(page, "choose-model");

        TestSession.find(root(page), TextView.class, "使用").performClick();
        Intent record = shadowOf(page).getNextStartedActivity();
        assertEquals(GeekVideoRecordActivity.class.getName(), record.getComponent().getClassName());
        // The default 0 differs from the expected 1, so a missing extra fails the check.
        assertEquals(1, record.getIntExtra(GeekVideoRecordActivity.KEY_PART_MODE, 0));
        assertEquals("t-work", record.getStringExtra(GeekVideoRecordActivity.KEY_TEMPLATE_ID));
    }

    /**
     * 录制页：三段各答模板已选的一个问题，第一段的提词在提词器里；有了权限点录制，组件没有授权，不录并提示
     */
    @Test
    public void recordPageShowsThePartsAndStopsAtTheLicence() throws Exception {
        GeekVideoRecordActivity page = openTemplateRecord(host());
        assertTrue(teleprompter(page).startsWith("大家好"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.fl_part_three_cover).getVisibility());
        shot(page, "record");

        // Granted only after opening, so the click gets past the permission checks and reaches the
        // licence check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        VideoRecordButton button = page.findViewById(R.id.record_button);
        button.performClick();
        // 500 ms of looper time lets the click's posted work run and raise the toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("视频录制组件未授权，暂时无法录制", ShadowToast.getTextOfLatestToast());
        assertFalse(button.isRecording());
        // Nothing was recorded, so the singleton's total duration stays 0; it is released in
        // stopBackend.
        assertEquals(0, DelegatingPartManager.getInstance().getTotalDuration());
    }

    /**
     * 换题：已用在分段里的问题点了不选；选一个没用的确定，录制页当前段换成这个问题和它的提词
     */
    @Test
    public void questionPageSwapsTheCurrentPartsQuestion() throws Exception {
        GeekVideoRecordActivity record = openTemplateRecord(host());
        record.findViewById(R.id.tv_change_question).performClick();
        // peek leaves the intent in the queue, so opened can still take it, and the same request
        // is given to receiveResult later.
        Intent request = shadowOf(record).peekNextStartedActivity();
        GeekModelQuestionActivity page = opened(record, GeekModelQuestionActivity.class);
        View confirm = page.findViewById(R.id.tv_confirm);
        assertTrue(TestSession.showsText(root(page), "4.你的职业规划是什么"));
        shot(page, "model-question");

        ((View) TestSession.find(root(page), TextView.class, "2.你最有成就感的一个项目是什么").getParent()).performClick();
        assertFalse(confirm.isEnabled());
        ((View) TestSession.find(root(page), TextView.class, "4.你的职业规划是什么").getParent()).performClick();
        confirm.performClick();
        assertTrue(page.isFinishing());
        Intent result = shadowOf(page).getResultIntent();
        assertEquals(3, result.getIntExtra(GeekModelQuestionActivity.KEY_QUESTION_INDEX, -1));

        // Delivers the question page's result to the record page with the original request, as the
        // framework would on return.
        shadowOf(record).receiveResult(request, Activity.RESULT_OK, result);
        assertTrue(TestSession.showsText(root(record), "你的职业规划是什么"));
        // Lets the teleprompter refresh before its rows are read.
        TestSession.settle();
        assertEquals("三年内成为技术负责人。", teleprompter(record));
    }

    /**
     * 不按模板录一整段：编辑提词页写下内容保存，录制页提词器显示它
     */
    @Test
    public void draftEditorHandsTheTextToTheTeleprompter() throws Exception {
        BaseActivity from = host();
        ActivityUtils.openRoute(from, "/videoRecord");
        GeekVideoRecordActivity record = opened(from, GeekVideoRecordActivity.class);
        // Opened by route with no template, so the change-question control is hidden.
        assertEquals(View.GONE, record.findViewById(R.id.tv_change_question).getVisibility());
        record.findViewById(R.id.tv_edit_draft).performClick();
        Intent request = shadowOf(record).peekNextStartedActivity();
        GeekEditDraftActivity page = opened(record, GeekEditDraftActivity.class);
        ((EditText) page.findViewById(R.id.et_input)).setText("我叫张三，应聘产品经理。");
        shot(page, "edit-draft");
        TestSession.find(root(page), TextView.class, "保存").performClick();
        assertTrue(page.isFinishing());

        // The draft page's result intent carries the saved text back to the record page.
        shadowOf(record).receiveResult(request, Activity.RESULT_OK, shadowOf(page).getResultIntent());
        TestSession.settle();
        assertEquals("我叫张三，应聘产品经理。", teleprompter(record));
    }

    /**
     * 编辑视频：两段共 20 秒，按时长取 10 帧排成一条；完成时生成视频，组件没有授权，不去上传页
     */
    @Test
    public void editVideoShowsFramesAndStopsAtTheLicence() throws Exception {
        // Two parts of 12000 ms and 8000 ms make 20.0 s, the total shown on the page. Frames every
        // 2000 ms give 6 for the first part (0 to 10000) and 4 for the second (0 to 6000), which
        // is 10 in all.
        ArrayList<String> paths = new ArrayList<>();
        long[] durations = {12000, 8000};
        for (int i = 0; i < durations.length; i++) {
            File part = File.createTempFile("part" + i, ".mp4");
            paths.add(part.getAbsolutePath());
            // Metadata and frames are keyed by a DataSource for the file Uri, so the page has to
            // open the same paths.
            DataSource source = DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(part));
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durations[i]));
            Bitmap frame = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
            // One solid color per part makes the two parts tell apart in the screenshot.
            frame.eraseColor(i == 0 ? Color.rgb(70, 130, 180) : Color.rgb(205, 133, 63));
            for (long t = 0; t < durations[i]; t += 2000) {
                // Frame times are in microseconds, hence t * 1000.
                ShadowMediaMetadataRetriever.addFrame(source, t * 1000, frame);
            }
        }
        BaseActivity from = host();
        GeekEditVideoActivity.start(from, paths);
        GeekEditVideoActivity page = opened(from, GeekEditVideoActivity.class);
        assertTrue(TestSession.showsText(root(page), "共 20.0 秒，2 段"));
        RecyclerView frames = page.findViewById(R.id.rv_frames);
        // Frames load asynchronously, so it settles up to 50 times and stops once 10 have arrived.
        for (int i = 0; i < 50 && frames.getAdapter().getItemCount() < 10; i++) {
            TestSession.settle();
        }
        assertEquals(10, frames.getAdapter().getItemCount());
        shot(page, "edit-video");

        TestSession.find(root(page), TextView.class, "完成").performClick();
        TestSession.settle();
        assertEquals("视频生成失败：licence verification failed", ShadowToast.getTextOfLatestToast());
        // No page was started after the failure, so the upload page did not open.
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
