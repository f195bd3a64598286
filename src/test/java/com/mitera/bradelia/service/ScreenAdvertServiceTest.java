/*
 * Checks the launch advert flow end to end against a BackendStandIn served from a temporary
 * folder. ScreenAdvertService fetches the advert list and stores each advert and its show count in
 * the database, and the advert image ends up in Fresco's disk cache. A later LaunchPipeline run
 * then routes to LauncherPopActivity, whose skip button leads on to TutorialActivity2. Background
 * work lands asynchronously, so each test polls the main looper until the expected result appears
 * or ten seconds pass.
 */
package com.mitera.bradelia.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.backend.BackendStandIn;
import com.mitera.bradelia.backend.StandInCalls;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.launcher.LauncherPopActivity;
import com.mitera.bradelia.module.launcher.entity.ScreenAdvertBean;
import com.mitera.bradelia.module.launcher.entity.ScreenAdvertCountBean;
import com.mitera.bradelia.module.tutorial.activity.TutorialActivity2;
import com.mitera.bradelia.startup.pipeline.LaunchPipeline;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

/**
 * 开屏广告从后端取回后存库，下次启动由 ScreenAdvertTask 选出
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenAdvertServiceTest {

    /**
     * Gives each test a fresh folder for the backend's reply files, so files written by one test
     * do not leak into the next.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        // Started before any test writes its reply files; the tests rely on files written after
        // start still being served.
        backend = BackendStandIn.start(data.getRoot());
    }

    @After
    public void tearDown() throws InterruptedException {
        // Stops the backend started in setUp; stopping may block, hence the InterruptedException.
        StandInCalls.stop(backend);
    }

    @Test
    public void advertFromBackendIsStoredWithItsShowCount() throws Exception {
        // The reply file sits at the request path plus .json; the last assertion checks that this
        // path was requested with GET.
        File file = new File(data.getRoot(), "zpCommon/user/startupAd.json");
        file.getParentFile().mkdirs();
        // One advert with id 31, showTime 5 and showCount 2; its photo URL points back at the same
        // backend, so no outside host is needed.
        Files.write(file.toPath(), ("{\"code\":0,\"zpData\":{\"adList\":[{\"id\":31,\"photo\":\"" + backend.baseUrl()
                + "/ad.png\",\"showTime\":5,\"target\":\"x://t\",\"showType\":1,\"showCount\":2}]}}")
                .getBytes(StandardCharsets.UTF_8));

        // Starts the fetch; storing happens off the test thread, so the checks below must wait for
        // it.
        ScreenAdvertService.start(RuntimeEnvironment.getApplication());

        // Polls for up to 10 seconds: idling the main looper runs posted callbacks, the 20 ms
        // sleep gives background threads time, and the loop ends as soon as a count row exists.
        long end = System.currentTimeMillis() + 10000;
        List<ScreenAdvertCountBean> counts = ScreenAdvertCountBean.queryAllDatabase();
        while ((counts == null || counts.isEmpty()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            counts = ScreenAdvertCountBean.queryAllDatabase();
        }
        // Exactly one count row is expected for the single advert; a null or empty list after the
        // deadline fails here rather than with an index error below.
        assertTrue("advert not stored", counts != null && counts.size() == 1);
        assertEquals(31L, counts.get(0).aid);
        assertEquals(2, counts.get(0).showCount);
        // showOffCount starts at 0 for a newly stored advert, while showCount takes the server's
        // value of 2.
        assertEquals(0, counts.get(0).showOffCount);
        List<ScreenAdvertBean> adverts = ScreenAdvertBean.queryAllDatabase();
        assertEquals(1, adverts.size());
        assertEquals(5, adverts.get(0).showTime);
        assertEquals("x://t", adverts.get(0).target);
        // last looks up the most recent recorded call by the path without the .json suffix.
        assertEquals("GET", backend.last("zpCommon/user/startupAd").method);
    }

    /**
     * 广告存库且图片进了磁盘缓存后，下次启动流程打开广告页；跳过后新用户进入引导页
     */
    @Test
    public void nextStartShowsCachedAdvertThenSkipsToTutorial() throws Exception {
        // The same URL goes into the reply and is later used to probe Fresco's disk cache, so both
        // must match exactly.
        String photo = backend.baseUrl() + "/ad.png";
        File file = new File(data.getRoot(), "zpCommon/user/startupAd.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("{\"code\":0,\"zpData\":{\"adList\":[{\"id\":32,\"photo\":\"" + photo
                + "\",\"showTime\":3,\"target\":\"x://t\",\"showType\":1,\"showCount\":1}]}}")
                .getBytes(StandardCharsets.UTF_8));
        // A 4x4 PNG served at /ad.png gives the image pipeline real bytes to decode and cache.
        try (FileOutputStream out = new FileOutputStream(new File(data.getRoot(), "ad.png"))) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        ScreenAdvertService.start(RuntimeEnvironment.getApplication());
        long end = System.currentTimeMillis() + 10000;
        // Waits until the image is in the disk cache; the test treats that as the precondition for
        // the next launch to pick this advert.
        while (!Fresco.getImagePipeline().isInDiskCacheSync(Uri.parse(photo)) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("advert image not in disk cache", Fresco.getImagePipeline().isInDiskCacheSync(Uri.parse(photo)));

        // 下次启动
        Activity host = Robolectric.buildActivity(Activity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        // Simulates the next app start on a plain host activity; routing is asynchronous, so the
        // loop below polls for a started activity.
        new LaunchPipeline(host).start();
        Intent next = null;
        // Up to 200 rounds of 50 ms real sleep plus 200 ms of looper time each, about 10 s of wall
        // time and 40 s of looper time, before giving up.
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            next = shadowOf(host).getNextStartedActivity();
        }
        assertNotNull("launch pipeline routed nowhere", next);
        assertEquals(LauncherPopActivity.class.getName(), next.getComponent().getClassName());
        // The advert reaches the pop screen as a serializable extra under DATA_ENTITY, carrying
        // the stored id 32.
        assertEquals(32L, ((ScreenAdvertBean) next.getSerializableExtra(AppConstants.DATA_ENTITY)).advertId);

        // Builds the advert screen from the exact intent the pipeline produced, so it sees the
        // same extras.
        LauncherPopActivity pop = Robolectric.buildActivity(LauncherPopActivity.class, next).setup().get();
        assertTrue("advert image not set", ((SimpleDraweeView) pop.findViewById(R.id.iv_pop_view)).hasController());
        // The skip button's first text is the advert's showTime of 3.
        assertEquals("3", ((TextView) pop.findViewById(R.id.tv_next)).getText().toString());
        pop.findViewById(R.id.tv_next).performClick();
        // The click may post its navigation; idling runs it before the next started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent after = shadowOf(pop).getNextStartedActivity();
        assertNotNull("advert screen did not move on", after);
        // No user is logged in here, so the advert screen moves on to the tutorial, as for a new
        // user.
        assertEquals(TutorialActivity2.class.getName(), after.getComponent().getClassName());
    }
}
