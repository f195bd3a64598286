/*
 * Bound Android service that owns one ServiceStub for its lifetime and hands it to every client
 * that binds. onCreate publishes the instance and starts the stub, and onDestroy stops it. The
 * connection settings, user info and lost listener all come from the static server profile, so
 * setServerProfile has to run before those getters are used. When no client callback is
 * registered, BroadcastCallback turns each connection event into a broadcast limited to the app's
 * own package.
 */
package com.lordera.mms.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.lordera.mms.ConnectionCallback;
import com.lordera.mms.MMSMessage;
import com.lordera.mms.client.DefaultServerProfile;
import com.lordera.mms.transport.ConnectConfig;
import com.lordera.mms.transport.LostListener;
import com.lordera.mms.transport.UserInfo;
import com.lordera.mms.utils.ErrorReporter;
import com.lordera.mms.utils.TWLException;

/**
 * MMS 服务: 持有 ServiceStub 并把它交给绑定的客机; 连接参数来自应用登记的 server profile
 */
public class MMSServiceNative extends Service {

    /**
     * 服务启动后延迟自动握手的时间
     */
    public static long startDelay = 10 * 1000L;

    private static volatile DefaultServerProfile serverProfile;
    private static volatile MMSServiceNative instance;

    private ServiceStub stub;

    /**
     * The app registers its profile (endpoint, credentials, heartbeat, listeners) before the
     * service starts or a client connects.
     */
    public static void setServerProfile(DefaultServerProfile profile) {
        serverProfile = profile;
    }

    public static DefaultServerProfile getServerProfile() {
        return serverProfile;
    }

    public static MMSServiceNative getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the stub starts, so disableForeground can reach the running service from then
        // on.
        instance = this;
        stub = new ServiceStub(this);
        stub.start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind returns the same stub instance.
        return stub;
    }

    @Override
    public void onDestroy() {
        stub.stop();
        super.onDestroy();
    }

    public ConnectConfig getConnectionConfig() {
        // Throws NullPointerException if no profile was registered; the same holds for the two
        // getters below.
        return serverProfile.getHeartbeat();
    }

    public UserInfo getUserInfo() {
        return serverProfile.getUserInfo();
    }

    public LostListener getLostListener() {
        return serverProfile.getLostListener();
    }

    /**
     * The callback used while no client has registered one: it hands every event to the app by
     * the package-protected broadcasts that MessageReceiver listens for.
     */
    public ConnectionCallback startForegroundSupport() {
        return new BroadcastCallback();
    }

    /**
     * A crash stack from this process: the service leaves the foreground and the stack is
     * reported.
     */
    public static void disableForeground(String stackTrace) {
        // Read once into a local because the volatile field may change; with no running service,
        // only the report is sent.
        MMSServiceNative service = instance;
        if (service != null) {
            // Passing true also removes the foreground notification.
            service.stopForeground(true);
        }
        ErrorReporter.report(new TWLException(TWLException.MMS_FOREGROUD, new Exception(stackTrace)));
    }

    private class BroadcastCallback implements ConnectionCallback {

        private void send(Intent intent) {
            // Setting the package and a required permission means only this app's receivers that
            // hold the RECV_SH permission get the events.
            intent.setPackage(getPackageName());
            sendBroadcast(intent, getPackageName() + ".RECV_SH");
        }

        @Override
        public byte[] getConnectionData() throws RemoteException {
            // No connection data is supplied when events go out as broadcasts.
            return null;
        }

        @Override
        public void onConnectResult(int result) throws RemoteException {
            send(new Intent("com.lordera.CONNECT").putExtra("msg_result", result));
        }

        @Override
        public void onPush(MMSMessage message) throws RemoteException {
            // The message id and payload travel as extras, so the receiver gets the data without
            // the MMSMessage object.
            send(new Intent("msg_com.lordera.PUSH").putExtra("msg_id", message.getId())
                    .putExtra("msg_data", message.getData()));
        }

        @Override
        public void onDelivered2(int id, boolean result) throws RemoteException {
            send(new Intent("com.lordera.DELIVERED").putExtra("msg_id", id).putExtra("msg_result", result));
        }

        @Override
        public void onConnectionLost(int code) throws RemoteException {
            send(new Intent("com.lordera.LOST").putExtra("msg_result", code));
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
