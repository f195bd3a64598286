/*
 * Keeps one MQTT client session on a shared looper thread: connect, send, disconnect and reconnect
 * requests arrive as handler messages and run one at a time while a partial wake lock is held. A
 * successful connect subscribes to the configured topic, publishes any stored connection data, and
 * reports each stage through the ConnectionCallback. The Paho client's callbacks report incoming
 * pushes and lost connections back here. Lost connections and failed connects can schedule a
 * delayed reconnect through handleError. A broadcast receiver reacts to connectivity changes by
 * waking threads blocked in waitForNetwork and queuing a reconnect. setCallback must be called
 * before any connect or send is handled, since those paths call the callback without a null check.
 */
package com.lordera.mms.service.connection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.os.Message;
import android.os.PowerManager;
import android.os.RemoteException;
import android.os.SystemClock;

import com.lordera.mms.ConnectionCallback;
import com.lordera.mms.ConnectionInfo;
import com.lordera.mms.MMSMessage;
import com.lordera.mms.service.AppStatus;
import com.lordera.mms.transport.CancelHelper;
import com.lordera.mms.transport.ConnectConfig;
import com.lordera.mms.transport.MessageFactory;
import com.lordera.mms.transport.UserInfo;
import com.lordera.mms.utils.ConnectionUtils;
import com.lordera.mms.utils.ErrorReporter;
import com.lordera.mms.utils.HandlerHolder;
import com.lordera.mms.utils.Logger2;
import com.lordera.mms.utils.ProcessUtils;
import com.lordera.mms.utils.TWLException;
import com.lordera.net.TWLTraceRoute;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.PingSenderMqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/**
 * Message handler on the HandlerHolder looper that is also the MQTT client callback and the
 * HandlerHolder connection callback, so all client state is driven from these three entry points.
 */
class MqttConnectionHandler extends HandlerHolder.LooperHandler implements HandlerHolder.ConnectionCallback, MqttCallbackExtended {

    private static final String TAG = "ConnectionHandler";
    private static final String UNBLOCKED_FLAG = "Unblocked2";

    private static final int MSG_CONNECT = 0;
    private static final int MSG_SEND = 1;
    private static final int MSG_DISCONNECT = 2;
    private static final int MSG_RECONNECT = 3;
    private static final int MSG_CHECK_PROCESS = 10;

    private Context context;
    /**
     * Volatile because the Paho callback thread reads it in messageArrived while the looper thread
     * replaces or clears it.
     */
    private volatile UserInfo userInfo;
    private ConnectivityReceiver receiver;
    private ConnectConfig connectConfig;
    private MqttClient mqttClient;
    private ConnectionCallback callback;
    private PowerManager.WakeLock wakeLock = null;
    private ReconnectHelper retryTimer = new ReconnectHelper();
    /**
     * Holds ids of messages cancelled through trackMessage; sendMessage drops a message whose id
     * it finds here.
     */
    private CancelHelper messageTracker = new CancelHelper();
    private PingHelper networkMonitor;
    /**
     * Milliseconds the last subscribe took, or -1 while a connect is in progress; publishWithRetry
     * uses it to force the publish timeout check.
     */
    private long subscribeTime = -1;
    /**
     * Monitor shared by waitForNetwork, which waits on it for up to a minute, and the connectivity
     * receiver, which calls notifyAll when the network comes back.
     */
    private Object connectLock = new Object();
    /**
     * The what of the message being handled, or -1 between messages; onNetworkBlocked uses it to
     * tell whether a send is running.
     */
    private int lastWhat = -1;
    private ConnectionInfo connectionInfo = new ConnectionInfo();

    /**
     * 网络是否未被封: -1 未读取, 1 是, 0 否
     */
    private int unblockedState = -1;

    /**
     * Registers with HandlerHolder and queues MSG_CHECK_PROCESS as the first message on the
     * looper.
     */
    public MqttConnectionHandler(Context context, ConnectConfig config) {
        super(HandlerHolder.getLooper());
        this.context = context;
        this.connectConfig = config;
        networkMonitor = new PingHelper();
        HandlerHolder.register(this, this);
        sendEmptyMessage(MSG_CHECK_PROCESS);
    }

    /**
     * Adding an id before its send is handled makes sendMessage skip the message; ids are checked
     * before sending and again before each retry.
     */
    public void trackMessage(int id) {
        messageTracker.addCancel(id);
    }

    /**
     * Every branch runs with the wake lock held; the finally block resets lastWhat and releases
     * the lock even when a callback throws RemoteException.
     */
    @Override
    public void handleMessage(Message msg) {
        try {
            acquireWakeLock();
            lastWhat = msg.what;
            switch (msg.what) {
                case MSG_CHECK_PROCESS:
                    ProcessUtils.enableReflection();
                    break;
                case MSG_SEND:
                    Logger2.i(TAG, "====================Send start=======================");
                    sendMessage((MMSMessage) msg.obj);
                    //清理取消序列
                    flushPending();
                    Logger2.i(TAG, "====================Send end  =======================");
                    break;
                case MSG_CONNECT:
                    Logger2.i(TAG, "====================Connect start=======================");
                    UserInfo info = (UserInfo) msg.obj;
                    if (info == null) {
                        info = userInfo;
                    }
                    if (info != null) {
                        connect(info);
                    }
                    Logger2.i(TAG, "====================Connect end  =======================");
                    break;
                // After disconnectByUser clears userInfo and the client, the fall-through into the
                // reconnect case finds no user info, so no new connect starts.
                case MSG_DISCONNECT:
                    Logger2.i(TAG, "====================Active disconnect start=======================");
                    disconnectByUser();
                    Logger2.i(TAG, "====================Active disconnect end  =======================");
                    // 继续执行重连分支
                case MSG_RECONNECT:
                    Logger2.i(TAG, "====================Reconnect start=======================");
                    reconnect();
                    Logger2.i(TAG, "====================Reconnect end  =======================");
                    break;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } finally {
            lastWhat = -1;
            releaseWakeLock();
        }
    }

    /**
     * 清理取消序列
     */
    private void flushPending() {
        // The cancel set is cleared only once no further sends are queued, so ids for messages
        // still waiting stay in place.
        if (!hasMessages(MSG_SEND)) {
            messageTracker.clearCancels();
        }
    }

    /**
     * Connects only when the user info differs from the current one or no client is connected;
     * otherwise it only reports result 2. On success the reported codes go 0 then 2, and on
     * failure 0 then 1.
     */
    private void connect(UserInfo info) throws RemoteException {
        Logger2.d(TAG, "connect() called with: userInfo = [%s], topic = [%s], isConnecd = [%b]", info, connectConfig.getTopic(), isMqttConnected());
        MqttClient client = null;
        try {
            if (!info.equals(userInfo) || !isMqttConnected()) {
                if (isMqttConnected()) {
                    disconnectMqtt();
                }
                callback.onConnectResult(0);
                userInfo = info;
                // Removes any queued MSG_RECONNECT so a pending retry does not start a second
                // connect after this one.
                resetRetry();
                String server = IpManager.getInstance().resolveFallback();
                Logger2.i(TAG, server);
                client = new PingSenderMqttClient(server,
                        info.getClientId(), new MemoryPersistence(), new AlarmPingSender(context.getApplicationContext(), networkMonitor));
                client.setCallback(this);
                // The client wait time is the configured timeout plus two seconds; a timeout of 30
                // gives 30 * 1000 + 2000 = 32000 ms.
                client.setTimeToWait(connectConfig.getTimeout() * 1000 + 2000L);
                // Set to -1 before connecting so that a publish made while the connect runs cannot
                // force the timeout check through subscribeTime.
                subscribeTime = -1;
                long time = SystemClock.elapsedRealtime();
                // Assigned before connect so that isMqttConnected and sendStoredMessage see this
                // client once the connect succeeds.
                mqttClient = client;
                client.connect(buildConnectOptions(info));
                connectionInfo.setConnectTime(time);
                client.subscribe(connectConfig.getTopic(), connectConfig.getQos());
                // For example, a subscribe finished 2500 ms after the connect began stores 2500
                // here.
                subscribeTime = SystemClock.elapsedRealtime() - time;
                Logger2.d(TAG, "Subscribe Time = [%d]", subscribeTime);
                // Publishing the stored data goes through publish, so the timeout check is always
                // on for it.
                sendStoredMessage();
                callback.onConnectResult(2);
                retryTimer.reset();
            } else {
                callback.onConnectResult(2);
            }
        } catch (Exception e) {
            // handleError is called with notify false, so the callback hears of the loss only when
            // the error is a server connect error; a reconnect may still be queued.
            callback.onConnectResult(1);
            handleError(e, false);
            Logger2.e(TAG, e, "connect error");
            closeClient(client);
            // A stalled write is reported to IpManager before updateMode, so that endpoint
            // selection can take the timeout into account.
            if (ConnectionUtils.isWriteStalled(e)) {
                IpManager.getInstance().onTimeout();
            }
            IpManager.getInstance().updateMode();
        }
    }

    /**
     * Publishes the callback's connection data once per connect; a null result publishes nothing.
     */
    private void sendStoredMessage() throws RemoteException, MqttException {
        byte[] data = callback.getConnectionData();
        if (data != null) {
            publish(new MqttMessage(data));
        }
    }

    /**
     * A cancelled message returns before any delivery callback; every other path ends in exactly
     * one onDelivered2 call, false if anything throws.
     */
    private void sendMessage(MMSMessage msg) throws RemoteException {
        boolean success = false;
        try {
            if (messageTracker.removeCancel(msg.getId())) {
                return;
            }
            if (userInfo != null) {
                //发送消息
                MqttMessage message = new MqttMessage(msg.getData());
                message.setId(msg.getId());
                message.setQos(connectConfig.getQos());
                if (msg.getRetryCount() != 0) {
                    int tryCount = 0;
                    // The body runs once per allowed try: a retry count of 3 gives tries 1, 2 and
                    // 3, and the loop ends early on success.
                    while (tryCount++ < msg.getRetryCount()) {
                        if (messageTracker.removeCancel(msg.getId())) {
                            return;
                        }
                        if (!isMqttConnected()) {
                            // On the first try waitForNetwork is called with false, so it waits
                            // only while offline; from the second try on it also waits for the
                            // network to be unblocked.
                            boolean unlimited = tryCount == 1;
                            try {
                                IpManager.getInstance().setRandomEndpoint(true);
                                // The random endpoint flag is set only around this reconnect and
                                // is cleared in the finally block even if the wait or the connect
                                // throws.
                                waitForNetwork(!unlimited);
                                connect(userInfo);
                            } catch (Throwable e) {
                                Logger2.e(TAG, e, "send connect error, tryCount = [%d]", tryCount);
                            } finally {
                                IpManager.getInstance().setRandomEndpoint(false);
                            }
                        }
                        //静默重试
                        boolean silent = tryCount != 1;
                        try {
                            // The first try passes false for the timeout check and later tries
                            // pass true; a false return, meaning no connected client, moves on to
                            // the next try.
                            if (success = publishWithRetry(message, silent)) {
                                break;
                            }
                        } catch (MqttException e) {
                            //补充容错逻辑
                            int reason = e.getReasonCode();
                            // For these reason codes the client is dropped while still connected,
                            // so the next try reconnects before publishing.
                            if ((reason == 32000
                                    || reason == 32202
                                    || reason == 32002
                                    || reason == 32003)
                                    && isMqttConnected()) {
                                disconnectMqtt();
                                //上报异常
                                ErrorReporter.report(new TWLException(21002, e));
                            }
                            Logger2.e(TAG, e, "send error, tryCount = [%d]", tryCount);
                        }
                    }
                } else {
                    // With a retry count of 0 there is one publish attempt, with no reconnect and
                    // no handling of MqttException here.
                    success = publishWithRetry(message, false);
                }
                // Recorded once per message after all tries, whether the send succeeded or not.
                MessageStatistics.recordSend(success);
            } else {
                Logger2.e(TAG, "Send error : Userinfo is null!");
                // The missing user info is reported only for messages that allow retries.
                if (msg.getRetryCount() != 0) {
                    ErrorReporter.report(new TWLException(21002, new Exception("Send error : Userinfo is null!")), true);
                }
            }
            callback.onDelivered2(msg.getId(), success);
        } catch (Throwable e) {
            callback.onDelivered2(msg.getId(), false);
        }
    }

    /**
     * Waits for connectivity before a reconnect inside sendMessage. An InterruptedException from
     * wait, or any other exception, ends the loop at once.
     */
    private void waitForNetwork(boolean unlimited) {
        int tryCount = 0;
        // The first pass raises tryCount to 1, so the while test fails and the loop ends; only
        // when the unblock wait times out and the network still reads offline is tryCount set back
        // to 0, giving one more pass and at most two.
        do {
            tryCount++;
            try {
                // Checked again inside the lock so that a notifyAll sent between the first check
                // and taking the lock is not missed; the wait still ends after 60 seconds.
                if (!AppStatus.checked) {
                    synchronized (connectLock) {
                        long time = SystemClock.elapsedRealtime();
                        if (!AppStatus.checked) {
                            connectLock.wait(60 * 1000);
                        }
                        Logger2.d(TAG, "Offline Wait Time = [%d], isOnline = [%b]", SystemClock.elapsedRealtime() - time, AppStatus.checked);
                    }
                } else if (unlimited) {
                    if (isUnblocked()) {
                        long time = SystemClock.elapsedRealtime();
                        if (!TWLTraceRoute.getTWLTraceRoute().waitNetUnblocked(IpManager.getInstance().signalResolved(), 60 * 1000)) {
                            if (!updateNetworkState()) {
                                tryCount--;
                            }
                        }
                        Logger2.d(TAG, "NetUnblocked Wait Time = [%d], isOnline = [%b]", SystemClock.elapsedRealtime() - time, AppStatus.checked);
                    }
                }
            } catch (Exception e) {
                break;
            }
        } while (tryCount++ <= 0);
    }

    /**
     * Publishes with the timeout check always requested.
     */
    private boolean publish(MqttMessage message) throws MqttException {
        return publishWithRetry(message, true);
    }

    /**
     * Returns false without throwing when no client is connected; a publish failure is thrown to
     * the caller after the timeout check is cancelled.
     */
    private boolean publishWithRetry(MqttMessage message, boolean withTimeoutCheck) throws MqttException {
        MqttClient client = mqttClient;
        boolean success = false;
        if (client != null && client.isConnected()) {
            try {
                // The timeout check is forced on when subscribeTime times QoS reaches 5000. For
                // example, a 2500 ms subscribe at QoS 2 gives 5000. While connect is running,
                // subscribeTime is -1, so the product is negative and the caller's flag decides.
                AlarmPingSender.startTimeoutCheck(subscribeTime * connectConfig.getQos() >= 5000L ? true : withTimeoutCheck);
                client.publish(connectConfig.getTopic(), message);
                success = true;
            } catch (MqttException e) {
                throw e;
            } finally {
                AlarmPingSender.cancelTimeoutCheck();
            }
        }
        return success;
    }

    /**
     * Clearing userInfo first makes any later reconnect do nothing until a new connect supplies
     * user info.
     */
    private void disconnectByUser() throws RemoteException {
        userInfo = null;
        disconnectMqtt();
        callback.onConnectionLost(0);
    }

    private void disconnectMqtt() {
        MqttClient client = mqttClient;
        // The field is cleared before closing, so other threads see no client while the old one
        // shuts down.
        mqttClient = null;
        closeClient(client);
    }

    /**
     * Each step swallows its own errors, so close still runs when the forced disconnect fails; a
     * null client is ignored.
     */
    private static void closeClient(MqttClient client) {
        if (client != null) {
            try {
                client.disconnectForcibly(1000, 1000);
            } catch (Throwable e) {
            }
            try {
                client.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Does nothing while connected or after user info has been cleared by a disconnect or a server
     * connect error.
     */
    private void reconnect() throws RemoteException {
        if (isMqttConnected()) {
            return;
        }
        UserInfo info = userInfo;
        if (info != null) {
            connect(info);
        }
    }

    /**
     * The token is used as the password, and the client runs with MQTT 3.1 and the shared socket
     * factory.
     */
    private MqttConnectOptions buildConnectOptions(UserInfo info) {
        MqttConnectOptions options = new MqttConnectOptions();
        options.setUserName(info.getUserName());
        options.setPassword(info.getToken().toCharArray());
        options.setCleanSession(connectConfig.isCleanSession());
        options.setConnectionTimeout(connectConfig.getTimeout());
        options.setKeepAliveInterval(connectConfig.getKeepAlive());
        options.setMqttVersion(MqttConnectOptions.MQTT_VERSION_3_1);
        options.setSocketFactory(SocketFactoryHolder.getInstance());
        return options;
    }

    public boolean isMqttConnected() {
        MqttClient client = mqttClient;
        return client != null && client.isConnected();
    }

    /**
     * 重置重连计时,移除待执行的重连消息
     */
    private void resetRetry() {
        // Lets the retry timer register the attempt before connect builds the new client.
        retryTimer.onAttempt();
        removeMessages(MSG_RECONNECT);
    }

    /**
     * Passes notify true, so the callback always hears of the loss, and the loss is counted in the
     * statistics.
     */
    @Override
    public void connectionLost(Throwable e) {
        Logger2.e(TAG, e, "connectionLost");
        handleError(e, true);
        MessageStatistics.recordLost();
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) throws Exception {
        // Runs on the Paho callback thread; messages are dropped while no user info is set or
        // while a disconnect is queued.
        if (callback != null && userInfo != null && !hasMessages(MSG_DISCONNECT)) {
            MMSMessage msg = null;
            try {
                byte[] data = message.getPayload();
                Logger2.d(TAG, "messageArrived data size = [%d]", data.length);
                msg = MessageFactory.create(data);
                callback.onPush(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            } finally {
                if (msg != null) {
                    // The parsed message is recycled after onPush returns or fails, so the
                    // callback must not keep it.
                    MMSMessage.recycle(msg);
                }
            }
        } else {
            Logger2.e(TAG, "Discard message on messageArrived. mUserInfo = [%s], hasDisconnect = [%b]", userInfo, hasMessages(MSG_DISCONNECT));
        }
        // Counted for every arrival, including discarded ones.
        MessageStatistics.recordReceive();
    }

    @Override
    public void connectComplete(boolean reconnect, String serverURI) {

    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {

    }

    public void setCallback(ConnectionCallback callback) {
        this.callback = callback;
    }

    /**
     * A server connect error clears userInfo, so no reconnect is possible afterwards. A reconnect
     * is queued with the retry timer's delay only for other errors, and only when the network
     * reads as connected.
     */
    private void handleError(Throwable e, boolean notify) {
        boolean fatal = ConnectionUtils.isServerConnectError(e);
        if (fatal) {
            userInfo = null;
        }
        // For example, an error that is not fatal, coming from connect with notify false, sends no
        // onConnectionLost.
        if (callback != null && (notify || fatal)) {
            try {
                callback.onConnectionLost(fatal ? 1 : 0);
            } catch (RemoteException e1) {
                e1.printStackTrace();
            }
        }
        if (!fatal && updateNetworkState()) {
            sendEmptyMessageDelayed(MSG_RECONNECT, retryTimer.getDelay());
        } else {
            Logger2.i(TAG, "No retry required!");
        }
    }

    /**
     * Updates AppStatus and the connection info from the active network. An exception leaves the
     * result true, and AppStatus.checked is set from the result either way.
     */
    public boolean updateNetworkState() {
        boolean success = true;
        try {
            ConnectivityManager man = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = man.getActiveNetworkInfo();
            if (info != null) {
                String type = info.getTypeName();
                if (type != null) {
                    type = type.toLowerCase();
                    // AppStatus.enabled is true for any network type other than wifi; wifi also
                    // stores network type 100.
                    AppStatus.enabled = !type.equals("wifi");
                    if (!AppStatus.enabled) {
                        connectionInfo.setNetworkType(100);

                        WifiInfo wifiInfo = ConnectionUtils.getWifiInfo(context);
                        if (wifiInfo != null) {
                            Logger2.d(TAG, "WIFIINFO = [%s], ip = [%s]", wifiInfo, ConnectionUtils.ipToString(wifiInfo.getIpAddress()));
                        }
                    } else {
                        connectionInfo.setNetworkType(info.getSubtype());
                    }
                }
                Logger2.d(TAG, "net type = [%s], subType = [%s]", type, info.getSubtypeName());
                // Only a network that is both available and connected counts as online, which also
                // marks the launch time.
                success = info.isAvailable() && info.isConnected();
                if (success) {
                    AppStatus.markLaunchTime();
                }
            } else {
                connectionInfo.setNetworkType(0);
                success = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppStatus.checked = success;
        return success;
    }

    /**
     * Handles connectivity and screen-on broadcasts on the thread the receiver was registered for,
     * not on the handler's looper.
     */
    private class ConnectivityReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // A null action throws here and is caught below, as is any other failure.
                switch (intent.getAction()) {
                    case ConnectivityManager.CONNECTIVITY_ACTION:
                        reconnectOnNetwork();
                        break;
                    case Intent.ACTION_SCREEN_ON:
                        AlarmPingSender.triggerPing();
                        break;
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        /**
         * Holds its own wake lock while it updates network state and queues work, and releases it
         * at the end.
         */
        private void reconnectOnNetwork() {
            PowerManager.WakeLock wakeLock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).newWakeLock(
                    PowerManager.PARTIAL_WAKE_LOCK, "MQTT");
            wakeLock.acquire();
            Logger2.i(TAG, "Reconnect for Network recovery.");
            // Set before the network check, so it is set even when the network is found offline.
            AppStatus.launchTime = SystemClock.elapsedRealtime();
            if (updateNetworkState()) {
                Logger2.i(TAG, "Online,tryReconnect.");
                MessageStatistics.resetAll();
                // Wakes any sendMessage that is blocked in waitForNetwork, so it reconnects
                // without waiting out the full minute.
                synchronized (connectLock) {
                    connectLock.notifyAll();
                }
                IpManager.getInstance().reset();
                // On a non-wifi network the reconnect waits 2000 ms; on wifi it is queued at once.
                if (AppStatus.enabled) {
                    sendEmptyMessageDelayed(MSG_RECONNECT, 2000);
                } else {
                    sendEmptyMessage(MSG_RECONNECT);
                }
            } else {
                Logger2.i(TAG, "Offline,disconnect.");
                // When offline, queued reconnects are dropped and the client is closed, but
                // userInfo is kept so a later reconnect can use it.
                removeMessages(MSG_RECONNECT);
                disconnectMqtt();
                networkMonitor.reset();
            }
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
        }
    }

    /**
     * The wake lock is created once with the handler tag, and each acquire here is released once
     * by releaseWakeLock after the message.
     */
    private void acquireWakeLock() {
        try {
            if (wakeLock == null) {
                PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
            }
            wakeLock.acquire();
        } catch (Throwable e) {
            Logger2.e(TAG, e, "acquireWakeLock");
        }
    }

    private void releaseWakeLock() {
        try {
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
        } catch (Throwable e) {
            Logger2.e(TAG, e, "releaseWakeLock");
        }
    }

    /**
     * Registers at most one receiver; calling it again while one is registered does nothing.
     */
    void registerReceiver() {
        if (receiver == null) {
            receiver = new ConnectivityReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            intentFilter.addAction(Intent.ACTION_SCREEN_ON);
            // Connectivity changes and screen-on are registered here, so both branches can run.
            context.registerReceiver(receiver, intentFilter);
        }
    }

    /**
     * Safe to call when nothing is registered; the field is cleared so registerReceiver can
     * register again.
     */
    void unregisterReceiver() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * Reads the stored flag once and caches it; a missing flag counts as unblocked, and a read
     * failure counts as blocked.
     */
    private boolean isUnblocked() {
        if (unblockedState == -1) {
            try {
                unblockedState = context.getSharedPreferences(TAG, Context.MODE_PRIVATE)
                        .getBoolean(UNBLOCKED_FLAG, true) ? 1 : 0;
            } catch (Exception e) {
                unblockedState = 0;
            }
        }
        return unblockedState == 1;
    }

    /**
     * Stores the blocked flag only while a send is being handled, then sleeps one second. An
     * instance that already read the flag keeps its cached value, so the change reaches
     * isUnblocked only after a new handler reads the flag.
     */
    @Override
    public void onNetworkBlocked() {
        try {
            if (lastWhat == MSG_SEND) {
                SharedPreferences.Editor e = context.getSharedPreferences(TAG, Context.MODE_PRIVATE).edit();
                e.putBoolean(UNBLOCKED_FLAG, false);
                e.commit();
                Thread.sleep(1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ConnectionInfo getConnectionInfo() {
        return connectionInfo;
    }
}
