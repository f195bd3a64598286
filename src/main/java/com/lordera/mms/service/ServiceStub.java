/*
 * Serves the IPC interface for remote clients by forwarding each call to a ServiceControl backed
 * by MqttConnection, while a ClientProxy receives that controller's events and passes them to the
 * registered callback. The constructor wires the controller to the proxy, installs the
 * foreground-support callback from MMSServiceNative, and queues a delayed auto-connect. Disconnect
 * and shutdown both release the controller, and shutdown then kills its own process after a short
 * delay.
 */
package com.lordera.mms.service;

import android.content.Context;
import android.os.Process;
import android.os.RemoteException;

import com.lordera.mms.ConnectionCallback;
import com.lordera.mms.ConnectionInfo;
import com.lordera.mms.MMSMessage;
import com.lordera.mms.MMSServiceInterface;
import com.lordera.mms.service.connection.MqttConnection;
import com.lordera.mms.transport.BroadcastHelper;
import com.lordera.mms.transport.LostListener;
import com.lordera.mms.transport.UserInfo;
import com.lordera.mms.utils.ConnectionUtils;
import com.lordera.mms.utils.HandlerHolder;
import com.lordera.mms.utils.Logger2;

/**
 * 实现进程间通信IPC，同时将消息分发给各个客机
 */
public class ServiceStub extends MMSServiceInterface.ServiceStubBase {
    private ClientProxy monitor;
    private Context   context;

    /**
     * Delegate
     */
    private ServiceControl controller;

    ServiceStub(Context context) {
        this.context = context;

        monitor = new ClientProxy(context);

        controller = new MqttConnection(context, MMSServiceNative.getInstance().getConnectionConfig());
        // The proxy must already exist here, because the controller reports its connection events
        // to it.
        controller.setListener(monitor);

        // registerCallback later passes a client's callback through this same setter.
        monitor.setLocalCallback(MMSServiceNative.getInstance().startForegroundSupport());

        // 延迟自动握手
        scheduleAutoConnect();
    }

    /**
     * 延迟自动连接；主进程运行时改为通知主进程握手，并稍后重试
     */
    public void scheduleAutoConnect() {
        HandlerHolder.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean isMainProcessRuning = ConnectionUtils.isAppProcessRunning(context);
                Logger2.info("MMServiceStub", "sendAutoConnect() called status = [%d], isMainProcessRuning = [%b]", monitor.getConnectResult(), isMainProcessRuning);
                // The attempt runs only while the connect result is -1; with any other value
                // nothing runs and nothing is rescheduled.
                if (monitor.getConnectResult() == -1) {
                    UserInfo info = MMSServiceNative.getInstance().getUserInfo();
                    // With no stored user info nothing happens and no retry is queued.
                    if (info != null) {
                        // With the app process down, the service connects by itself using the
                        // stored profile; otherwise it reposts this same runnable 300000 ms (5
                        // minutes) later and broadcasts a handshake, so it keeps retrying while
                        // the app runs and the result stays -1.
                        if (!isMainProcessRuning) {
                            controller.setProfile(info);
                        } else {
                            HandlerHolder.getHandler().postDelayed(this, 5 * 60 * 1000L);
                            BroadcastHelper.sendShakeHands(context);
                        }
                    }
                }
            }
        }, MMSServiceNative.startDelay);
    }

    public void start() {
        controller.connect();
    }

    public void stop() {
        controller.disconnect();
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void registerCallback(ConnectionCallback callback) throws RemoteException {
        monitor.setLocalCallback(callback);
    }

    @Override
    public void setForeground(int isForeground) throws RemoteException {
        Logger2.info("MMServiceStub", "setForeground() called with: isForeground = [%d], isActive = [%b], isNetStable = [%b]",
                isForeground,  AppStatus.isForeground(), AppStatus.isLaunchedLongAgo());
        // Only 1 means foreground; any other value is treated as background.
        AppStatus.setForeground(isForeground == 1);
        controller.setForeground(AppStatus.isForeground());
    }

    @Override
    public void connect(String clientId, String contactId, String token) throws RemoteException {
        LostListener lostListener = MMSServiceNative.getInstance().getLostListener();
        // The lost listener hears of a lost connection only when the network is down, and this
        // happens before the new profile is applied.
        if (lostListener != null && !ConnectionUtils.isNetworkConnected(context)) {
            lostListener.onConnectionLost();
        }
        controller.setProfile(new UserInfo(clientId, contactId, token));
    }

    @Override
    public void send(MMSMessage message) throws RemoteException {
        controller.pushMessage(message);
    }

    @Override
    public void setKeepAlive(int keepAlive) throws RemoteException {
        controller.reportConnectResult(keepAlive);
    }

    @Override
    public void disconnect() throws RemoteException {
        controller.release();
        LostListener lostListener = MMSServiceNative.getInstance().getLostListener();
        // After the release, onReconnect fires only when there is no network.
        if (lostListener != null && !ConnectionUtils.isNetworkConnected(context)) {
            lostListener.onReconnect();
        }
    }

    @Override
    public void shutdown() throws RemoteException {
        disconnect();
        // The kill is posted 50 ms later so that this call can return to its caller first.
        HandlerHolder.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Process.killProcess(Process.myPid());
            }
        }, 50);
    }

    @Override
    public void flushLog() throws RemoteException {
        Logger2.flush();
    }

    @Override
    public ConnectionInfo getConnectionInfo() throws RemoteException {
        return controller.getConnectionInfo();
    }

}
