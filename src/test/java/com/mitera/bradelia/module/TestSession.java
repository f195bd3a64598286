/*
 * Helpers shared by the Robolectric page tests: they put a logged-in account in place the way a
 * successful login does, wait for the BackendStandIn to record requests and for their answers to
 * be handled, search view trees for text, check a list's row layout and replay touch gestures.
 * account stores uid, token, kernel account and role; saveUser adds the user; login also runs
 * LoginHelper and waits for it, so each builds on the one before. Every waiting helper alternates
 * a real sleep with idling the paused main looper, because answers arrive on other threads but
 * their callbacks are posted to the main thread.
 */
package com.mitera.bradelia.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnobex.kernel.Account;
import com.belnobex.kernel.Kernel;
import com.mitera.bradelia.backend.BackendStandIn;
import com.mitera.bradelia.backend.StandInCalls;
import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.login.userinfo.LoginHelper;

import java.time.Duration;

/** 各页测试共用：如登录成功后一样保存账号（牛人或 Boss），等后端答复 */
public final class TestSession {

    private TestSession() {
    }

    /** 如登录成功后一样保存账号（uid、token、身份）；返回这个账号的用户，还没保存：调用方补上所需资料再保存 */
    public static UserBean account(ROLE role) {
        // The same uid 1234 goes into UserManager, the kernel Account and the returned bean, so
        // whichever of them a page reads, it sees one account.
        UserManager.setUid(1234L);
        UserManager.setToken("tok");
        Kernel.getInstance().login(new Account(1234L, role.get(), "tok", "wt", "sk"));
        UserManager.setUserRole(role);
        UserBean user = new UserBean();
        user.id = 1234L;
        user.role = role;
        user.name = "Tester";
        user.phone = "13800138000";
        return user;
    }

    /** 如登录成功后一样保存账号与用户，不取用户信息 */
    public static void saveUser(ROLE role) {
        UserManager.saveLoginUser(account(role));
    }

    /** 如登录成功后一样保存账号与用户，再由 LoginHelper 取用户信息（求职期望 / Boss 资料与职位），须取到 */
    public static void login(ROLE role) throws Exception {
        saveUser(role);
        // Slot 0 turns true in onFinish and slot 1 holds onResult's success; an array is used
        // because the anonymous callback can only capture effectively final locals.
        final boolean[] done = new boolean[2];
        LoginHelper helper = new LoginHelper();
        helper.setCallback(new LoginHelper.LoginCallback() {
            @Override
            public void onResult(boolean success, String errorMessage) {
                done[1] = success;
            }

            @Override
            public void onFinish() {
                done[0] = true;
            }
        });
        helper.builder();
        // Polls at most 100 times with 50 ms sleeps, idling the main looper each round so
        // LoginHelper's posted callbacks run; if onFinish never comes the loop just ends, and the
        // assertion below still fails unless onResult reported success.
        for (int i = 0; i < 100 && !done[0]; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done[1]);
    }

    /** 等到后端记下这个路径的请求（最多10秒），再等答复回来、回调在主线程处理完 */
    public static BackendStandIn.Recorded awaitRequest(BackendStandIn backend, String path) throws InterruptedException {
        // Each round sleeps 50 ms and advances the main looper's clock by 100 ms, so 100 rounds
        // make the ten seconds in looper time; null comes back when nothing was recorded, which
        // callers catch with assertNotNull.
        for (int i = 0; i < 100; i++) {
            BackendStandIn.Recorded r = backend.last(path);
            if (r != null) {
                StandInCalls.await();
                return r;
            }
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return null;
    }

    /** 主线程跑一会儿，让答复回到界面（在途的请求等它答复完） */
    public static void settle() throws InterruptedException {
        // Ten fixed rounds, each a 30 ms sleep, a StandInCalls.await and a 100 ms looper advance,
        // about one second of looper time; no condition is checked, so it fits tear-downs and
        // pauses where nothing specific is awaited.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            StandInCalls.await();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** 等界面显示这段文字（最多10秒） */
    public static boolean showsText(View root, String text) throws InterruptedException {
        // 50 rounds of 250 ms looper time make the ten seconds; the tree is searched afresh each
        // round because views may be added or rebound meanwhile.
        for (int i = 0; i < 50; i++) {
            if (find(root, TextView.class, text) != null) return true;
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        return false;
    }

    /**
     * Depth-first pre-order search returning the first view that is an instance of type and, when
     * text is given, whose whole text equals it; a null text matches on type alone, and children
     * are tried in index order, so the earliest match in the tree wins.
     */
    public static <T extends View> T find(View root, Class<T> type, String text) {
        // contentEquals compares the characters of the CharSequence without needing a String, and
        // the TextView cast is reached only when text is non-null.
        if (type.isInstance(root) && (text == null || text.contentEquals(((TextView) root).getText()))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** 文字里含这一段的 TextView */
    public static TextView findText(View view, String text) {
        // Unlike find, any TextView matches whose text contains the piece, e.g. a view reading
        // "冯一鸣 3年" matches "冯一鸣".
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** 列表从第一行起一行接着一行，各是自己的高度（比列表矮）；放得下的行都显示着，至少三行 */
    public static void assertRowsOneAfterAnother(RecyclerView list) {
        // Walks adapter positions 0, 1, 2 and on while the layout manager has a view for each, so
        // shown ends as the count of consecutive laid-out rows from the top.
        RecyclerView.LayoutManager rows = list.getLayoutManager();
        int shown = 0;
        for (View row; (row = rows.findViewByPosition(shown)) != null; shown++) {
            assertTrue(row.getHeight() < list.getHeight());
            // Each row's decorated top must equal the previous row's decorated bottom: no gap or
            // overlap, item decorations included.
            if (shown > 0) assertEquals(rows.getDecoratedBottom(rows.findViewByPosition(shown - 1)), rows.getDecoratedTop(row));
        }
        // Passes only with at least three rows laid out and either every adapter item shown or the
        // last shown row reaching the list's bottom edge; e.g. with 10 items and rows 0 to 5 laid
        // out, row 5's decorated bottom must be at least the list height.
        assertTrue(shown > 2 && (shown == list.getAdapter().getItemCount()
                || rows.getDecoratedBottom(rows.findViewByPosition(shown - 1)) >= list.getHeight()));
    }

    /** 手指从 view 的中心按下，移动 (dx, dy) 后抬起（dx、dy 为 0 即轻点），事件经窗口的根视图分发 */
    public static void touch(View view, int dx, int dy) {
        // Window coordinates are what the root view's dispatchTouchEvent works in.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View root = view.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A drag is split into four MOVE events 16 ms apart at quarter steps, e.g. dy = -400 gives
        // offsets -100, -200, -300, -400; with dx and dy both 0 no MOVE is sent.
        for (int i = 1; i <= 4 && (dx != 0 || dy != 0); i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x + dx * i / 4f, y + dy * i / 4f, 0));
        }
        // UP comes at 80 ms, after the last MOVE at 64 ms, at the full offset; the looper is then
        // idled so click or scroll work posted by the views has run before the caller checks.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
