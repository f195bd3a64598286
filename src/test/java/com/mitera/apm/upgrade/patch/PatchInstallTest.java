/*
 * Checks the patch flow. With storage permission granted and the release check answering with a
 * url to /dl/patch-t1, init must send the check with device id "device-1" and then start a
 * service. The test runs InstallPatchService's onHandleIntent on that intent itself and expects
 * the downloaded bytes in patch.apk under Tinker's patch directory.
 */
package com.mitera.apm.upgrade.patch;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.mitera.apm.ApmTestServer;
import com.tencent.tinker.lib.tinker.Tinker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(ApmTestServer.Runner.class)
public class PatchInstallTest {

    @Test
    public void patchFromServerIsDownloadedAndHandedToTinker() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        byte[] patch = "patch-bytes".getBytes(StandardCharsets.UTF_8);
        String base = ApmTestServer.start();
        ApmTestServer.respond("/dl/patch-t1", patch);
        // The url points back at this server, so the download is served the bytes set just above.
        ApmTestServer.respond("/api/apm/patch/release/check", "{\"code\":0,\"zpData\":{\"update\":true,\"action\":1,"
                + "\"tinkerId\":\"t1\",\"url\":\"" + base + "/dl/patch-t1\",\"strategyId\":3}}");

        ApmTestServer.initApm(app);
        Map<String, String> check = ApmTestServer.await("/api/apm/patch/release/check");
        assertEquals("device-1", check.get("deviceId"));

        Intent[] started = new Intent[1];
        // getNextStartedService removes the intent from the queue, so the lambda stores it in the
        // array slot the first time it is seen.
        ApmTestServer.awaitTrue(() -> (started[0] = shadowOf(app).getNextStartedService()) != null);
        // onHandleIntent runs directly on the test thread, so the download has finished before the
        // file is read.
        Robolectric.buildService(InstallPatchService.class, started[0]).create().get().onHandleIntent(started[0]);

        File received = new File(Tinker.with(app).getPatchDirectory(), "patch.apk");
        assertArrayEquals(patch, Files.readAllBytes(received.toPath()));
    }
}
