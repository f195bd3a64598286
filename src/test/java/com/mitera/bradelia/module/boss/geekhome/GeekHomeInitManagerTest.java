/*
 * Tests GeekHomeInitManager.ensureGeekHomeInit against a BackendStandIn answering from files in a
 * temporary folder: answer writes the JSON served for the homePage path, each call passes two
 * counters as the open and guide actions, and waitOnMainLooper idles the main looper until the
 * expected counter moves. The first test shows a closed result is asked again while an open one is
 * remembered even once the server fails; the second shows that changing the uid drops the
 * remembered result.
 */
package com.mitera.bradelia.module.boss.geekhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mitera.bradelia.backend.BackendStandIn;
import com.mitera.bradelia.backend.StandInCalls;
import com.mitera.bradelia.data.user.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * 牛人发动态/评论前先查主页是否已开启：未开启走引导，已开启执行操作并记住结果
 */
@RunWith(RobolectricTestRunner.class)
public class GeekHomeInitManagerTest {

    /**
     * Request path, and also the file name under the data folder from which its answer is read.
     */
    private static final String PATH = "moment/geek_profile/homePage";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        // The backend serves the same folder that answer writes into, so the answer can be swapped
        // between calls within one test.
        backend = BackendStandIn.start(data.getRoot());
        // This uid is what the request must send as geekId, as asserted below.
        UserManager.setUid(77L);
    }

    @After
    public void tearDown() throws InterruptedException {
        StandInCalls.stop(backend);
    }

    @Test
    public void closedHomeGuidesAndOpenHomeRunsTheActionOnceChecked() throws Exception {
        final AtomicInteger opened = new AtomicInteger();
        final AtomicInteger guided = new AtomicInteger();

        answer("{\"code\":0,\"zpData\":{\"openProfile\":false}}");
        GeekHomeInitManager.ensureGeekHomeInit(opened::incrementAndGet, guided::incrementAndGet, 2);
        waitOnMainLooper(() -> guided.get() == 1);
        assertEquals(0, opened.get());
        assertEquals("77", backend.last(PATH).params.get("geekId"));

        // 未开启的结果不缓存：再次检查时重新查询
        answer("{\"code\":0,\"zpData\":{\"openProfile\":true}}");
        GeekHomeInitManager.ensureGeekHomeInit(opened::incrementAndGet, guided::incrementAndGet, 2);
        waitOnMainLooper(() -> opened.get() == 1);
        assertEquals(1, guided.get());

        // 已开启的结果被记住：服务端不可用时也直接执行
        backend.fail(PATH, 500);
        GeekHomeInitManager.ensureGeekHomeInit(opened::incrementAndGet, guided::incrementAndGet, 2);
        // Checked right after the call with no looper idling, so the remembered open state must
        // let the action run directly.
        assertEquals(2, opened.get());
        assertEquals(1, guided.get());
    }

    /**
     * 换号：上个账号主页已开启，新账号未开启时走引导，再次检查仍重新查询，不执行已开启的操作
     */
    @Test
    public void closedHomeOfTheNextAccountIsCheckedAgain() throws Exception {
        final AtomicInteger opened = new AtomicInteger();
        final AtomicInteger guided = new AtomicInteger();

        answer("{\"code\":0,\"zpData\":{\"openProfile\":true}}");
        GeekHomeInitManager.ensureGeekHomeInit(opened::incrementAndGet, guided::incrementAndGet, 2);
        waitOnMainLooper(() -> opened.get() == 1);

        // With uid 78 the open state remembered for 77 must not apply.
        UserManager.setUid(78L);
        answer("{\"code\":0,\"zpData\":{\"openProfile\":false}}");
        GeekHomeInitManager.ensureGeekHomeInit(opened::incrementAndGet, guided::incrementAndGet, 2);
        waitOnMainLooper(() -> guided.get() == 1);
        // The second check for 78 queries again and guides again: guided reaches 2 while opened
        // stays 1.
        GeekHomeInitManager.ensureGeekHomeInit(opened::incrementAndGet, guided::incrementAndGet, 2);
        waitOnMainLooper(() -> guided.get() == 2);
        assertEquals(1, opened.get());
        assertEquals("78", backend.last(PATH).params.get("geekId"));
    }

    private void answer(String json) throws Exception {
        // PATH plus ".json" under the data root, e.g. moment/geek_profile/homePage.json; mkdirs
        // creates the missing directories the first time.
        File file = new File(data.getRoot(), PATH + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    private static void waitOnMainLooper(BooleanSupplier condition) {
        // Ten-second wall-clock limit; each round runs what is due on the main looper, then sleeps
        // 20 ms so the backend's threads can deliver.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Rethrown as AssertionError so callers need not declare InterruptedException.
                throw new AssertionError(e);
            }
        }
        // Checked once more after the loop so a timeout fails with this message.
        assertTrue("callback did not arrive", condition.getAsBoolean());
    }
}
