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
import android.widget.TextView;

import com.belnobex.kernel.Account;
import com.belnobex.kernel.Kernel;
import com.mitera.bradelia.backend.BackendStandIn;
import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.login.userinfo.LoginHelper;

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
 * screenshot, default target/launcher.png, numbered launcher-1.png, launcher-2.png ...). System property login
 * (geek or boss) starts with a logged-in user. Not one of the tests: run it with `mvn -B test -Dtest=LaunchApp`.
 * Its runner starts the backend stand-in (data folder: system property bradelia.backend.data, default the test
 * resource folder backend/) before Robolectric boots App.
 */
@RunWith(LaunchApp.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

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

        @Override
        public void run(RunNotifier notifier) {
            BackendStandIn backend;
            try {
                String data = System.getProperty("bradelia.backend.data");
                File dir = data != null ? new File(data) : new File(LaunchApp.class.getResource("/backend").toURI());
                backend = BackendStandIn.start(dir);
                if (System.getProperty("bradelia.apm.url") == null) {
                    System.setProperty("bradelia.apm.url", backend.baseUrl() + "/api/apm/");
                }
                System.out.println("backend stand-in: " + backend.baseUrl() + " answers from " + dir);
            } catch (Exception e) {
                throw new IllegalStateException("backend stand-in did not start", e);
            }
            try {
                super.run(notifier);
            } finally {
                backend.stop();
            }
        }
    }

    private int shot;

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            System.out.println("no launcher activity is declared yet");
            return;
        }
        String role = System.getProperty("login");
        if (role != null) {
            login("boss".equalsIgnoreCase(role) ? ROLE.BOSS : ROLE.GEEK);
            System.out.println("logged in as " + UserManager.getUserRole());
        }
        System.out.println("launcher intent: " + launch);
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, launch).setup();
        controller.windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        Activity a = controller.get();
        show(a.getWindow().getDecorView(), a.getClass().getSimpleName());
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
        while ((next = nextStarted(a)) != null) {
            System.out.println("started: " + next.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            Class<? extends Activity> nc = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            a = Robolectric.buildActivity(nc, next).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            show(a.getWindow().getDecorView(), a.getClass().getSimpleName());
        }
        ViewGroup tabs = a.findViewById(R.id.ll_main_tab);
        for (int i = 1; tabs != null && i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            show(a.getWindow().getDecorView(), "tab " + i);
        }
    }

    /** 启动流程在后台线程里跑：等它启动下一个页面（最多10秒） */
    private static Intent nextStarted(Activity a) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Intent next = shadowOf(a).getNextStartedActivity();
            if (next != null) {
                return next.getComponent() != null ? next : null;
            }
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        return null;
    }

    /** 如登录成功后一样保存账号与用户 */
    private static void login(ROLE role) throws InterruptedException {
        UserManager.setUid(1234L);
        UserManager.setToken("tok");
        Kernel.getInstance().login(new Account(1234L, role.get(), "tok", "wt", "sk"));
        UserManager.setUserRole(role);
        UserBean user = new UserBean();
        user.id = 1234L;
        user.role = role;
        user.name = "Tester";
        UserManager.saveLoginUser(user);
        // 登录成功后 LoginHelper 从后端取用户信息（求职期望 / Boss 职位）
        final boolean[] done = new boolean[1];
        LoginHelper helper = new LoginHelper();
        helper.setCallback(new LoginHelper.LoginCallback() {
            @Override
            public void onResult(boolean success, String errorMessage) {
                System.out.println("user info loaded: " + success + (errorMessage != null ? " " + errorMessage : ""));
            }

            @Override
            public void onFinish() {
                done[0] = true;
            }
        });
        helper.builder();
        for (int i = 0; i < 100 && !done[0]; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void show(View root, String what) throws Exception {
        shot++;
        System.out.println("== screen " + shot + ": " + what);
        dump(root, "");
        Bitmap bmp = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        String out = System.getProperty("screenshot", "target/launcher.png").replaceAll("\\.png$", "") + "-" + shot + ".png";
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("wrote " + out);
    }

    private static View findByText(View view, String text) {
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
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return "0x" + Integer.toHexString(v.getId());
        }
    }
}
