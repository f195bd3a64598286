/*
 * Drives the app under Robolectric as a single JUnit test. A custom runner starts BackendStandIn
 * from a data folder before the test runs. launch() builds the launcher activity, handles the
 * first dialog, then keeps taking the next intent the current activity started and builds that
 * activity, optionally logging in on the way. Every screen goes through show(), which raises the
 * shared shot counter, prints the view tree with dump() and renders the decor view to a numbered
 * PNG.
 */
package com.mitera.bradelia;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mitera.bradelia.backend.BackendStandIn;
import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.login.activity.GetStartedActivity2;
import com.mitera.bradelia.module.login.fragment.SMSAuthCodeFragment;
import com.mitera.bradelia.module.tutorial.activity.TutorialActivity2;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.junit.runner.notification.RunNotifier;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start runner (Robolectric is the host): boots App from the manifest, starts the launcher activity with the
 * launcher intent, confirms the first-use privacy dialog, follows the activities that the start opens and, on the
 * main page, each bottom tab; for every screen it prints the view tree and writes a PNG (system property
 * screenshot, default target/launcher.png, numbered launcher-1.png, launcher-2.png ...). It skips the tutorial; with
 * system property login (geek or boss) it logs in on the start page as a user does (role, phone number, SMS code)
 * and goes on to the main page. Not one of the tests: run it with `mvn -B test -Dtest=LaunchApp`.
 * Its runner starts the backend stand-in (data folder: system property bradelia.backend.data, default the test
 * resource folder backend/) before Robolectric boots App.
 */
@RunWith(LaunchApp.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    /**
     * Runs the test class through JUnitCore outside Maven, prints each failure's stack trace and
     * exits with status 0 only when every test passed, so a shell caller can check the result.
     */
    public static void main(String[] args) {
        Result r = new JUnitCore().run(LaunchApp.class);
        for (Failure f : r.getFailures()) {
            System.out.println("FAILURE: " + f.getTrace());
        }
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        /**
         * Wraps the whole Robolectric run so the backend is up before App boots; any startup
         * failure aborts with IllegalStateException before the test starts.
         */
        @Override
        public void run(RunNotifier notifier) {
            BackendStandIn backend;
            try {
                String data = System.getProperty("bradelia.backend.data");
                // Without the property the folder is the classpath resource /backend; new
                // File(URI) accepts only a file: URI, so this works when the resource is a plain
                // directory.
                File dir = data != null ? new File(data) : new File(LaunchApp.class.getResource("/backend").toURI());
                // Only the boss value, ignoring case, serves from a patched copy, leaving the
                // source folder untouched; any other value, or none, serves the folder as is.
                if ("boss".equalsIgnoreCase(System.getProperty("login"))) {
                    dir = bossLoginData(dir);
                }
                backend = BackendStandIn.start(dir);
                // Set only when absent, so a value given on the command line is kept; it is set
                // before super.run, so it is in place when App boots.
                if (System.getProperty("bradelia.apm.url") == null) {
                    System.setProperty("bradelia.apm.url", backend.baseUrl() + "/api/apm/");
                }
                System.out.println("backend stand-in: " + backend.baseUrl() + " answers from " + dir);
            } catch (Exception e) {
                throw new IllegalStateException("backend stand-in did not start", e);
            }
            // The finally stops the backend even when the run throws.
            try {
                super.run(notifier);
            } finally {
                backend.stop();
            }
        }

        /** 后端按数据答复验证码登录：Boss 登录用一份身份为 Boss 的答复（其余数据照旧） */
        private static File bossLoginData(File source) throws java.io.IOException {
            java.nio.file.Path from = source.toPath();
            java.nio.file.Path dir = java.nio.file.Files.createTempDirectory("backend-boss");
            try (java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.walk(from)) {
                // Files.walk yields the root first and parents before children, so each directory
                // exists before its files are copied; the root's relative path is empty and
                // resolves to dir itself.
                for (java.nio.file.Path f : (Iterable<java.nio.file.Path>) files::iterator) {
                    java.nio.file.Path target = dir.resolve(from.relativize(f).toString());
                    if (java.nio.file.Files.isDirectory(f)) java.nio.file.Files.createDirectories(target);
                    else java.nio.file.Files.copy(f, target);
                }
            }
            // The source must contain this file; otherwise readAllBytes throws, and the runner
            // turns that into IllegalStateException.
            java.nio.file.Path login = dir.resolve("zppassport/user/codeLogin.json");
            String json = new String(java.nio.file.Files.readAllBytes(login), java.nio.charset.StandardCharsets.UTF_8);
            // A plain text replace: only the exact spelling "identity":0 with no spaces is
            // changed, and every such occurrence in the file.
            java.nio.file.Files.write(login, json.replace("\"identity\":0", "\"identity\":1").getBytes(java.nio.charset.StandardCharsets.UTF_8));
            return dir.toFile();
        }
    }

    /**
     * Counts screens across show() calls in one test instance and gives both the printed screen
     * number and the PNG suffix; it starts at 0, so the first file ends in -1.
     */
    private int shot;

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        // A null intent means the manifest declares no launcher activity; the test then returns
        // and passes without doing anything.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            System.out.println("no launcher activity is declared yet");
            return;
        }
        String role = System.getProperty("login");
        System.out.println("launcher intent: " + launch);
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives the activity to resumed and visible; focus and idling the main looper
        // then let posted work, such as a dialog, appear before the first shot.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, launch).setup();
        controller.windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        Activity a = controller.get();
        show(a.getWindow().getDecorView(), a.getClass().getSimpleName());
        // Only the most recent dialog is checked, and it is confirmed by matching the localized
        // string_confirm text; if no view has that text, nothing is pressed and the flow goes on.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            show(dialog.getWindow().getDecorView(), "dialog");
            View confirm = findByText(dialog.getWindow().getDecorView(), app.getString(R.string.string_confirm));
            if (confirm != null) {
                // 用户在系统弹窗里允许启动页申请的权限
                shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.GET_TASKS,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                System.out.println("pressing " + app.getString(R.string.string_confirm));
                confirm.performClick();
            }
        }
        Intent next;
        // Each turn builds the newly started activity fresh and replaces a, so only one chain is
        // followed; it ends when nothing is started within the wait or the intent has no
        // component.
        while ((next = nextStarted(a)) != null) {
            System.out.println("started: " + next.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            Class<? extends Activity> nc = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            a = Robolectric.buildActivity(nc, next).setup().get();
            // One second of main-looper time lets delayed posts run before the screenshot.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            show(a.getWindow().getDecorView(), a.getClass().getSimpleName());
            if (a instanceof TutorialActivity2) {
                // No wait follows the click; the next turn's polling in nextStarted gives a
                // started activity time to appear.
                a.findViewById(R.id.tv_tutorial_skip).performClick();
            } else if (a instanceof GetStartedActivity2 && role != null) {
                // Any login value other than boss, ignoring case, logs in as geek.
                login((GetStartedActivity2) a, "boss".equalsIgnoreCase(role) ? ROLE.BOSS : ROLE.GEEK);
            }
        }
        if (role != null) {
            System.out.println("logged in as " + UserManager.getUserRole() + ", uid " + UserManager.getUid());
        }
        // Only the final activity is searched. Children from index 1 on are clicked and child 0 is
        // not, so a bar with fewer than two children gets no clicks.
        ViewGroup tabs = a.findViewById(R.id.ll_main_tab);
        for (int i = 1; tabs != null && i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            show(a.getWindow().getDecorView(), "tab " + i);
        }
    }

    /** 启动流程在后台线程里跑：等它启动下一个页面（最多10秒） */
    private static Intent nextStarted(Activity a) throws InterruptedException {
        // Up to 50 rounds, each a real 50 ms sleep so background threads can progress plus 200 ms
        // of looper time: 10 s of looper time in all, about 2.5 s of real waiting.
        for (int i = 0; i < 50; i++) {
            Intent next = shadowOf(a).getNextStartedActivity();
            if (next != null) {
                // An intent without a component ends the chain instead of being waited on further.
                return next.getComponent() != null ? next : null;
            }
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        return null;
    }

    /** 在开始页登录：选身份、填手机号、取短信验证码，验证码一步填入后登录（后端替身答复） */
    private void login(GetStartedActivity2 start, ROLE role) throws Exception {
        // The role is chosen by clicking its button before the phone number is entered.
        start.findViewById(role == ROLE.BOSS ? R.id.btn_get_started_boss : R.id.btn_get_started_geek).performClick();
        ((EditText) start.findViewById(R.id.et_phone)).setText("13800000000");
        System.out.println("requesting the SMS code for 13800000000");
        start.findViewById(R.id.btn_get_code).performClick();
        EditText codeInput = null;
        // Up to 100 rounds (5 s real, 20 s looper time) waiting for a visible SMSAuthCodeFragment
        // with a view; if several match in one round, the last one's first EditText is used.
        for (int i = 0; i < 100 && codeInput == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            for (Fragment f : start.getSupportFragmentManager().getFragments()) {
                if (f instanceof SMSAuthCodeFragment && !f.isHidden() && f.getView() != null) {
                    codeInput = findEditText(f.getView());
                }
            }
        }
        // Returns normally, so launch() keeps following activities and the run can still pass.
        if (codeInput == null) {
            System.out.println("the SMS code step did not show");
            return;
        }
        show(start.getWindow().getDecorView(), "SMS code step");
        // No button is pressed after the code is entered; launch()'s loop then watches for the
        // next started activity.
        codeInput.setText("123456");
    }

    /**
     * Depth-first, pre-order: returns the first EditText met, the root included, or null.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private void show(View root, String what) throws Exception {
        shot++;
        System.out.println("== screen " + shot + ": " + what);
        dump(root, "");
        // Math.max keeps the bitmap at least 1x1, since createBitmap rejects a zero size for a
        // view that has not been laid out.
        Bitmap bmp = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        // Strips one trailing .png and appends the shot number, e.g. target/launcher.png on shot 3
        // becomes target/launcher-3.png; a name without .png just gets -3.png appended. The folder
        // must already exist, or FileOutputStream throws.
        String out = System.getProperty("screenshot", "target/launcher.png").replaceAll("\\.png$", "") + "-" + shot + ".png";
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("wrote " + out);
    }

    private static View findByText(View view, String text) {
        // contentEquals compares characters only, so styled text with the same characters still
        // matches; the first match in pre-order wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void dump(View v, String indent) {
        // Views without an id print no #name part.
        String id = v.getId() == View.NO_ID ? "" : " #" + name(v);
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text
                + " [" + v.getLeft() + "," + v.getTop() + " " + v.getWidth() + "x" + v.getHeight() + "]");
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent + "  ");
            }
        }
    }

    private static String name(View v) {
        try {
            // Ids made at runtime have no resource entry, so getResourceEntryName throws and the
            // id is printed in hex instead, e.g. 0x1.
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return "0x" + Integer.toHexString(v.getId());
        }
    }
}
