/*
 * Singleton handler on the HandlerHolder looper that times out client message ids still waiting
 * for a server id. addTask records the id in pendingIds under a lock and posts a delayed message
 * carrying the id and its start time. cancelTask and removeTask drop the id and its message, and
 * release clears everything. When a delayed message fires with its id still pending, an error is
 * reported, except in three cases: the id is below lastSyncTime, the message ran more than two
 * minutes late, or SyncMessageManager still has pending messages.
 */
package message.handler.watcher;

import android.os.Message;
import android.os.SystemClock;

import com.lordera.mms.utils.ErrorReporter;
import com.lordera.mms.utils.HandlerHolder;
import com.lordera.mms.utils.Logger2;
import com.lordera.mms.utils.TWLException;

import java.util.ArrayList;

import message.chat.SyncMessageManager;

public class MessageWatcher extends HandlerHolder.LooperHandler {

    private static MessageWatcher INSTANCE = new MessageWatcher();

    //超时时间12分钟
    private final int MESSAGE_TIMEOUT = 6 * 60 * 1000 * 2;

    private static final int WHAT = 923;
    /**
     * A list rather than a set, so an id added twice is stored twice and each removal takes out
     * only its first occurrence.
     */
    private ArrayList<Long> pendingIds;
    private final Object lock = new Object();
    /**
     * Set from System.currentTimeMillis by markSyncTime and compared with pending ids when a
     * timeout fires.
     */
    private long lastSyncTime = 0;

    private MessageWatcher() {
        super(HandlerHolder.getLooper());
        pendingIds = new ArrayList<>(2);
    }

    public static MessageWatcher getInstance() {
        return INSTANCE;
    }

    public void addTask(long id) {
        Long boxed = id;
        synchronized (lock) {
            pendingIds.add(boxed);
        }
        Logger2.info("MessageWatcher", "addTask() called with: id = [%d]", id);
        long start = SystemClock.elapsedRealtime();
        // The elapsed-realtime start is split into high 32 bits in arg1 and low 32 bits in arg2.
        // The boxed Long is kept as obj so the message can be removed by that object later.
        sendMessageDelayed(obtainMessage(WHAT, (int) (start >>> 32), (int) start, boxed), MESSAGE_TIMEOUT);
    }

    public void removeTask(long id) {
        cancelTask(id, false);
    }

    public void cancelTask(long id, boolean isFailed) {
        synchronized (lock) {
            // indexOf matches by value, so a freshly boxed id still finds the stored entry.
            final int index = pendingIds.indexOf(id);
            if (index != -1) {
                Logger2.info("MessageWatcher", "removeTask() called, in mAddIds id = [%d], index = [%d]", id, index);
                Long remove = pendingIds.remove(index);
                // The element removed from the list is the same Long instance that was stored as
                // the message obj, so removeMessages matches it by identity and cancels that
                // timeout.
                removeMessages(WHAT, remove);
            } else {
                Logger2.info("MessageWatcher", "removeTask() called, not in mAddIds id = [%d]", id);
            }
        }
    }

    /**
     * 连接断开: 清掉所有等待中的超时检查
     */
    public void release() {
        synchronized (lock) {
            pendingIds.clear();
            removeMessages(WHAT);
        }
    }

    public void markSyncTime() {
        lastSyncTime = System.currentTimeMillis();
    }

    public void onServerId(long id) {
    }

    public void setEnabled(boolean enabled) {
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == WHAT) {
            synchronized (lock) {
                Long v = (Long) msg.obj;
                // remove(Object) matches by value and returns false once the id has been
                // cancelled, so a message whose task is gone is ignored.
                if (pendingIds.remove(v)) {
                    // The id is compared directly with the wall-clock time of the last
                    // markSyncTime; ids below it are dropped without a report.
                    if (v < lastSyncTime) {
                        return;
                    }

                    //实际处理比预定时间晚超过2分钟则不上报
                    long start = ((long) msg.arg1 << 32) | (msg.arg2 & 0xffffffffL);
                    // This is how far past the scheduled due time the message was actually
                    // handled.
                    long realTimeout = SystemClock.elapsedRealtime() - start - MESSAGE_TIMEOUT;
                    // The due time is measured on the elapsed realtime clock, which counts sleep;
                    // running over 120000 ms late, as after a device sleep, suppresses the report.
                    if (realTimeout > 120000L) {
                        return;
                    }
                    // While sync messages are still queued, the server id may yet arrive, so no
                    // report is made.
                    if (SyncMessageManager.getInstance().hasPending()) {
                        Logger2.debug("MessageWatcher", "SyncMessageManager has messages");
                        return;
                    }
                    ErrorReporter.report(new TWLException(11111, new Exception("Receive server id error! temp id = ["
                            + v + "]")));
                }
            }
        }
    }
}
