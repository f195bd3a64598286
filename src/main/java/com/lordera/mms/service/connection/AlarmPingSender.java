/*
 * Schedules MQTT keep-alive pings for a Paho ClientComms through AlarmManager, with a PingHelper
 * owner choosing the interval and alarm type and receiving each ping result. init must run before
 * start, which registers a per-client broadcast receiver and pending intent and then calls
 * schedule to set the alarm plus a handler fallback. Whichever comes first, the alarm broadcast or
 * the fallback message, runs performPing, and the pingPending flag lets only one ping through per
 * schedule. sendPing holds a partial wake lock until Paho reports the result. A static handler and
 * a soft reference to the newest instance let the static helpers reach the live sender.
 */
package com.lordera.mms.service.connection;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;

import java.lang.ref.SoftReference;
import java.util.concurrent.atomic.AtomicBoolean;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttPingSender;
import org.eclipse.paho.client.mqttv3.internal.ClientComms;

import com.lordera.mms.utils.HandlerHolder;
import com.lordera.mms.utils.Logger2;

/**
 * Default ping sender implementation on Android. It is based on AlarmManager.
 * <p>
 * This class implements the {@link MqttPingSender} interface allowing applications to send ping packet to server every
 * keep alive interval.
 */
class AlarmPingSender implements MqttPingSender {
    /**
     * Set only once start completes without error; stop uses it to unregister the receiver at most
     * once.
     */
    private volatile boolean registered = false;
    private ClientComms comms;
    private Context context;
    private BroadcastReceiver receiver;
    private PendingIntent pendingIntent;
    /**
     * Set by schedule and cleared atomically by performPing, so the alarm and the fallback message
     * cannot both ping for one schedule.
     */
    private AtomicBoolean pingPending = new AtomicBoolean(false); // 是否准备发起Ping请求
    /**
     * Shared by every instance, so removing a message type here affects pending messages of all
     * senders.
     */
    private static PingHandler handler = new PingHandler();
    /**
     * Holds only the most recently constructed sender; static triggers and handler messages act on
     * it and do nothing once it is cleared.
     */
    private static SoftReference<AlarmPingSender> instanceRef;
    private AlarmPingSender self;

    private long pingDelay;
    private PingHelper owner;

    private PowerManager.WakeLock wakeLock;
    private String wakeLockTag;

    /**
     * Constructor - create an Alarm Manager.
     */
    public AlarmPingSender(Context context, PingHelper owner) {
        if (context == null) {
            throw new IllegalArgumentException(
                    "Neither nor client can be null.");
        }

        this.context = context;
        this.owner = owner;
        this.self = this;
        // Each new sender replaces the static reference, so older instances no longer get handler
        // pings or triggerPing.
        instanceRef = new SoftReference<>(this);
    }

    @Override
    public void init(ClientComms comms) {
        this.comms = comms;
        this.receiver = new AlarmReceiver();
    }

    @Override
    public void start() {
        try {
            // 动态注册闹钟广播的接收器
            String action = "AlarmPingSender" + comms.getClient().getClientId();
            context.registerReceiver(receiver, new IntentFilter(action));
            Logger2.info(TAG, "Register alarmreceiver to MqttService action = [%s]", action);
            // FLAG_IMMUTABLE exists only from API 23, so older devices get just
            // FLAG_UPDATE_CURRENT.
            int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
            pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(action), flags);

            owner.clearCounters();
            schedule(comms.getKeepAlive());
            // An exception anywhere above is swallowed and leaves registered false, so stop then
            // skips unregistering.
            registered = true;
        } catch (Exception e) {
        }
    }

    /**
     * 取消闹钟并注销接收器
     */
    @Override
    public void stop() {
        // Clearing the flag and the fallback message first makes any late trigger a no-op.
        pingPending.set(false);
        handler.removeMessages(HANDLE_PING);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null && pendingIntent != null) {
            try {
                alarmManager.cancel(pendingIntent);
            } catch (Exception e) {}
        }

        Logger2.info(TAG, "Unregister alarmreceiver to MqttService %s:%b", comms.getClient().getClientId(), registered);
        if (registered) {
            registered = false;
            try {
                context.unregisterReceiver(receiver);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 按owner给出的间隔设置下一次闹钟，并设置Ping的兜底超时
     */
    @Override
    public void schedule(long delayInMilliseconds) {
        // The owner may adjust the requested delay, and its result drives both the alarm and the
        // fallback.
        long delay = owner.nextInterval(delayInMilliseconds);
        long nextAlarmInMilliseconds = SystemClock.elapsedRealtime() + delay;
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Logger2.info(TAG, "Schedule next alarm at %d, delay = [%d], delayInMilliseconds = [%d]", nextAlarmInMilliseconds, delay, delayInMilliseconds);
        int alarmWakeUP = owner.getPingMode();
        // From KitKat on, plain set may be deferred or batched, so setExact is used to fire on
        // time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 准时触发告警
            alarmManager.setExact(alarmWakeUP, nextAlarmInMilliseconds, pendingIntent);
        } else {
            alarmManager.set(alarmWakeUP, nextAlarmInMilliseconds, pendingIntent);
        }

        pingDelay = delay;
        //设置超时
        if (delay < (4 * 60 + 30) * 1000) {
            handler.sendEmptyMessageDelayed(HANDLE_PING, delay + 10 * 1000);
        } else if (delay == (4 * 60 + 30) * 1000) {
            handler.sendEmptyMessageDelayed(HANDLE_PING, delay + 30 * 1000);
        }
        pingPending.set(true);
    }

    private void performPing() {
        try {
            // compareAndSet lets only the first of the alarm, the fallback or triggerPing ping;
            // later callers find false and do nothing.
            if (pingPending.compareAndSet(true, false)) {
                // Once the ping is claimed, the pending fallback is no longer needed.
                handler.removeMessages(HANDLE_PING);
                // The tag is built once, from the client ID, on the first ping.
                if (wakeLockTag == null) {
                    wakeLockTag = "AlarmPingSender" + self.comms.getClient().getClientId();
                }
                sendPing();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a ping to the server
     */
    private void sendPing() {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, wakeLockTag);
        wakeLock.acquire();
        owner.onPingStart();

        IMqttActionListener listener = new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken asyncActionToken) {
                Logger2.info(TAG, "Success. Release lock(%s):%d", wakeLockTag, SystemClock.elapsedRealtime());
                owner.onPingResult(true);
                wakeLock.release();
            }

            @Override
            public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                Logger2.info(TAG, "Failure. Release lock(%s):%d:s", wakeLockTag, SystemClock.elapsedRealtime(), exception.getMessage());
                owner.onPingResult(false);
                wakeLock.release();
            }
        };
        // A null token means Paho issued no ping, so the wake lock is released here instead of in
        // the listener.
        IMqttToken token = comms.checkForActivity(listener);
        if (token == null && wakeLock.isHeld()) {
            Logger2.info(TAG, "Failure. Release lock(%s) isHeld(%b):%d", wakeLockTag, wakeLock.isHeld(), SystemClock.elapsedRealtime());
            wakeLock.release();
        }
    }

    /**
     * Posts a check carrying the current wall-clock time, due 30 s later after a ping and 5 s
     * later otherwise.
     */
    public static void startTimeoutCheck(boolean isPing) {
        Message msg = handler.obtainMessage(HANDLE_TIMEOUT_CHECK, System.currentTimeMillis());
        handler.sendMessageDelayed(msg, isPing ? 30000L : 5000L);
    }

    /**
     * Because the handler is static, this removes pending checks queued by any instance.
     */
    public static void cancelTimeoutCheck() {
        handler.removeMessages(HANDLE_TIMEOUT_CHECK);
    }

    /**
     * Pings on demand through the newest sender, but only if a schedule is still pending;
     * otherwise nothing happens.
     */
    public static void triggerPing() {
        AlarmPingSender pingSender = instanceRef != null ? instanceRef.get() : null;
        if (pingSender != null) {
            pingSender.performPing();
        }
    }

    private static final String TAG = "AlarmPingSender";
    private static final int HANDLE_TIMEOUT_CHECK = 101;
    private static final int HANDLE_PING = 102;

    private static class PingHandler extends HandlerHolder.LooperHandler {
        public PingHandler() {
            super(HandlerHolder.getLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            // The sender is looked up on each message, so messages act on whichever instance is
            // current.
            AlarmPingSender pingSender = instanceRef != null ? instanceRef.get() : null;
            switch (msg.what) {
                case HANDLE_TIMEOUT_CHECK: {
                    // 以消息携带的时间点检查连接活动是否超时
                    Logger2.info(TAG, "TimeOutChecker.handleMessage message = [%s]", msg);
                    if (pingSender != null && pingSender.comms != null) {
                        AlarmPingSender alarmPingSender = pingSender;
                        ClientComms clientComms = alarmPingSender.comms;
                        if (clientComms != null) {
                            // The carried time is only logged; the check itself is Paho's
                            // checkForActivity, called with no listener or wake lock.
                            long checkpoint = (Long) msg.obj;
                            Logger2.info(TAG, "handleMessage() called with: msg = [%d]", checkpoint);
                            clientComms.checkForActivity();
                        }
                    }
                    break;
                }
                case HANDLE_PING: {
                    if (pingSender != null) {
                        Logger2.debug(TAG, "HANDLE_PING");
                        pingSender.performPing();
                    }
                    break;
                }
            }

        }
    }

    /**
     * 接收闹钟广播并发起Ping
     */
    class AlarmReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                int triggerCount;
                try {
                    // The alarm count is read as an int, falling back to a long if it was stored
                    // that way, with -1 when absent; it is only logged.
                    triggerCount = intent.getIntExtra(Intent.EXTRA_ALARM_COUNT, -1);
                } catch (ClassCastException e) {
                    triggerCount = Long.valueOf(intent.getLongExtra(Intent.EXTRA_ALARM_COUNT, -1)).intValue();
                }
                Logger2.info("AlarmReceiver", "Ping %d times.", triggerCount);
                // Any exception is swallowed, so a failed ping does not escape the receiver.
                performPing();
            } catch (Exception e) {
            }
        }
    }
}
