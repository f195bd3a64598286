/*
 * Tests the gray-release upgrade flow against ApmTestServer. Each test sets the installed
 * versionCode through the shadow package manager and has the release check answer with an offer.
 * It then runs initApm, waits until UpgradeSupplier holds the response with that test's
 * strategyId, and asks UpgradeDialog whether to show. An offer of 200 over installed 100 shows a
 * dialog, and confirming it starts InstallApkService, which downloads the apk and opens the
 * package installer through the file provider. An offer equal to the installed version, or one
 * withdrawn by a later synchronize, shows nothing.
 */
package com.mitera.apm.upgrade.rollout;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.mitera.apm.ApmTestServer;
import com.mitera.apm.common.util.CacheDirectory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(ApmTestServer.Runner.class)
public class UpgradeRolloutTest {

    @Test
    public void newerVersionShowsDialogAndDownloadedApkGoesToInstaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Installed versionCode 100 against the offered "200" makes the offer newer.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 100;
        byte[] apk = "apk-bytes".getBytes(StandardCharsets.UTF_8);
        String base = ApmTestServer.start();
        ApmTestServer.respond("/dl/app-v2.apk", apk);
        // The url points back at this server, so InstallApkService's download gets the bytes set
        // just above.
        ApmTestServer.respond("/api/apm/gray/release/check", "{\"code\":0,\"zpData\":{\"update\":true,\"title\":\"v2\",\"desc\":\"new version\","
                + "\"url\":\"" + base + "/dl/app-v2.apk\",\"strategyId\":7,\"versionCode\":\"200\",\"popup\":{\"interval\":1,\"frequency\":2}}}");

        ApmTestServer.initApm(app);
        // Waits for strategyId 7 rather than any non-null response, so a response left from
        // another test, with a different strategyId, does not end the wait.
        ApmTestServer.awaitTrue(() -> UpgradeSupplier.getInstance().getResponse() != null
                && UpgradeSupplier.getInstance().getResponse().strategyId == 7);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new UpgradeDialog().showIfNeeded(activity.getSupportFragmentManager());
        // The dialog may appear only after main-looper work, so this polls instead of checking
        // once.
        ApmTestServer.awaitTrue(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ShadowApplication shadowApp = shadowOf(app);
        Intent serviceIntent = shadowApp.getNextStartedService();
        assertEquals(InstallApkService.class.getName(), serviceIntent.getComponent().getClassName());
        // startCommand(0, 1) delivers the captured intent with flags 0 and start id 1.
        Robolectric.buildService(InstallApkService.class, serviceIntent).create().startCommand(0, 1);

        Intent[] install = new Intent[1];
        // The installer activity is started only after the download completes, so the test polls
        // for it.
        ApmTestServer.awaitTrue(() -> (install[0] = shadowApp.getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        Uri uri = install[0].getData();
        assertEquals("com.mitera.bradelia.apm.fileprovider", uri.getAuthority());
        // The expected name is the url's file name app-v2 with "_1.0" added before ".apk".
        assertEquals("app-v2_1.0.apk", uri.getLastPathSegment());
        // The same file under the cache's update folder must hold exactly the served bytes.
        File downloaded = new File(CacheDirectory.getCacheDirectory(app), "update/app-v2_1.0.apk");
        assertArrayEquals(apk, Files.readAllBytes(downloaded.toPath()));
    }

    @Test
    public void offerNotNewerThanInstalledShowsNoDialog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Installed 200 equals the offered "200", so the offer is not newer and no dialog may
        // show.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 200;
        String base = ApmTestServer.start();
        ApmTestServer.respond("/api/apm/gray/release/check", "{\"code\":0,\"zpData\":{\"update\":true,\"url\":\"" + base
                + "/dl/app-v2.apk\",\"strategyId\":8,\"versionCode\":\"200\",\"popup\":{\"interval\":1,\"frequency\":2}}}");

        ApmTestServer.initApm(app);
        ApmTestServer.awaitTrue(() -> UpgradeSupplier.getInstance().getResponse() != null
                && UpgradeSupplier.getInstance().getResponse().strategyId == 8);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new UpgradeDialog().showIfNeeded(activity.getSupportFragmentManager());
        // Idles the looper so any dialog posted by showIfNeeded would already exist before the
        // null check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void offerWithdrawnByTheServerShowsNoDialog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 100;
        String base = ApmTestServer.start();
        ApmTestServer.respond("/api/apm/gray/release/check", "{\"code\":0,\"zpData\":{\"update\":true,\"url\":\"" + base
                + "/dl/app-v2.apk\",\"strategyId\":9,\"versionCode\":\"200\",\"popup\":{\"interval\":1,\"frequency\":2}}}");
        ApmTestServer.initApm(app);
        ApmTestServer.awaitTrue(() -> UpgradeSupplier.getInstance().getResponse() != null
                && UpgradeSupplier.getInstance().getResponse().strategyId == 9);

        // Replaces the reply and synchronizes again; the wait below ends once the supplier holds
        // update false.
        ApmTestServer.respond("/api/apm/gray/release/check", "{\"code\":0,\"zpData\":{\"update\":false}}");
        UpgradeSynchronizer.synchronize();
        ApmTestServer.awaitTrue(() -> !UpgradeSupplier.getInstance().getResponse().update);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new UpgradeDialog().showIfNeeded(activity.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
