/*
 * Serial background queue for chat work: every enqueued task runs one at a time, in order, on a
 * single high-priority HandlerThread, while postToMain forwards runnables to the main looper. Each
 * queued message is tagged with the current user role, so pending work can be checked or dropped
 * by role.
 */
package message.chat;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.mitera.bradelia.data.user.UserManager;

public class SyncMessageManager {

    private static SyncMessageManager instance = new SyncMessageManager();

    private Handler mainHandler;
    private Handler workHandler;
    /**
     * Runs the Runnable carried in obj; returning false lets the Handler's own handleMessage run
     * afterwards.
     */
    private Handler.Callback callback = message -> {
        Object task = message.obj;
        if (task instanceof Runnable) {
            ((Runnable) task).run();
        }
        return false;
    };

    private SyncMessageManager() {
        mainHandler = new Handler(Looper.getMainLooper());

        getWorkHandler();
    }

    public static SyncMessageManager getInstance() {
        return instance;
    }

    public void enqueue(Runnable task) {
        if (task == null) {
            return;
        }
        Message message = Message.obtain();
        message.obj = task;
        // The role value is the tag that hasPending and cancelMessages match on, so if the role
        // changes after enqueue, earlier tasks are not counted by hasPending.
        message.what = UserManager.getUserRole().get();
        getWorkHandler().sendMessage(message);
    }

    public void postToMain(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public boolean hasPending() {
        return getWorkHandler().hasMessages(UserManager.getUserRole().get());
    }

    public void cancelMessages(int what) {
        getWorkHandler().removeMessages(what);
    }

    private Handler getWorkHandler() {
        if (workHandler == null) {
            HandlerThread workThread = new HandlerThread("SyncMessageManager");
            workThread.setPriority(Thread.MAX_PRIORITY);
            workThread.start();
            workHandler = new Handler(workThread.getLooper(), callback);
        }
        return workHandler;
    }
}
