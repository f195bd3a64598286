/*
 * Process-wide client that binds to the local MMS service on demand and forwards connect, send and
 * disconnect to it. While unbound, connect only records the user info and send queues messages.
 * onServiceConnected then replays the connect and flushes the queue before publishing the service
 * reference. Each message is registered in the tracker by id before delivery, and onDelivered
 * later removes it and reports the result. init must run first, because it creates the context,
 * receiver and tracker.
 */
package com.lordera.mms.receiver;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.lordera.mms.MMSMessage;
import com.lordera.mms.MMSServiceInterface;
import com.lordera.mms.client.DefaultServerProfile;
import com.lordera.mms.service.MMSServiceNative;
import com.lordera.mms.transport.MessageFactory;
import com.lordera.mms.transport.UserInfo;
import com.lordera.mms.utils.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * 客机入口: 绑定 MMS 服务, 登记 MessageReceiver 为回调, 把连接、发送、断开交给服务;
 * 发送结果按消息序号交回各自的 SendCallback, 10 分钟未回的由 TimeoutTracker 判为失败
 */
public class MmsClient implements DeliveredListener, ServiceConnection {
    private static final String TAG = "MmsClient";
    /**
     * 可重试的消息在断线时最多重连重发的次数
     */
    private static final int RETRY_COUNT = 3;

    private static final MmsClient instance = new MmsClient();

    private Context context;
    private MessageReceiver receiver;
    private TimeoutTracker tracker;
    /**
     * Declared volatile so the reference set in onServiceConnected is seen by threads calling
     * connect, send and disconnect.
     */
    private volatile MMSServiceInterface service;
    private volatile UserInfo userInfo;
    /**
     * Set from bindService's result, so a refused bind is tried again on the next connect or send.
     */
    private boolean binding = false;
    private final List<MMSMessage> unsent = new ArrayList<>();

    public static MmsClient getInstance() {
        return instance;
    }

    /**
     * Registers the app's profile with the service and sets the profile's listeners as the
     * receiver's defaults; called once per process before connect.
     */
    public static synchronized void init(Context context, DefaultServerProfile profile) {
        MMSServiceNative.setServerProfile(profile);
        // Only the first call creates the context, receiver and tracker. Later calls keep them and
        // only reset the receiver's listeners to the profile's, replacing any listeners set
        // through setConnectionListener or setMessageReceiver.
        if (instance.context == null) {
            instance.context = context.getApplicationContext();
            instance.receiver = new MessageReceiver(instance.context);
            instance.tracker = new TimeoutTracker();
            instance.receiver.setDeliveredListener(instance);
        }
        instance.receiver.setConnectionListener(profile.getNoOpListener());
        instance.receiver.setReceiveListener(profile.getNoOpListener());
        instance.receiver.setLostListener(profile.getLostListener());
    }

    public void setConnectionListener(ConnectionListener listener) {
        receiver.setConnectionListener(listener);
    }

    public void setMessageReceiver(ReceiveListener listener) {
        receiver.setReceiveListener(listener);
    }

    public void connect(String clientId, String userName, String token) {
        // Stored before the service check, so onServiceConnected can replay this connect after
        // binding.
        userInfo = new UserInfo(clientId, userName, token);
        MMSServiceInterface s = service;
        if (s == null) {
            bind();
            return;
        }
        try {
            s.connect(clientId, userName, token);
        } catch (RemoteException e) {
            Logger2.e(TAG, e, "connect");
        }
    }

    /**
     * With retry the service reconnects and sends again while the link is down; without it one
     * publish is tried.
     */
    public void send(byte[] data, SendCallback callback, boolean retry) {
        MMSMessage message = MessageFactory.create(data, callback);
        message.setRetryCount(retry ? RETRY_COUNT : 0);
        // Registered before any delivery attempt, so an immediate failure reported through
        // onDelivered below still finds the entry.
        tracker.register(message.getId(), new TimeoutTracker.PendingMessage(message));
        MMSServiceInterface s;
        // Checking service and queueing under the same lock as the flush in onServiceConnected
        // means each message is either flushed or sees the published service, never missed between
        // the two.
        synchronized (unsent) {
            s = service;
            if (s == null) {
                unsent.add(message);
                bind();
                return;
            }
        }
        try {
            s.send(message);
        } catch (RemoteException e) {
            // A failed remote call is reported through the same path as a service result, which
            // also removes the tracker entry.
            onDelivered(message.getId(), false);
        }
    }

    public void disconnect() {
        // Cleared so that a later onServiceConnected does not connect again.
        userInfo = null;
        MMSServiceInterface s = service;
        if (s != null) {
            try {
                s.disconnect();
            } catch (RemoteException e) {
                Logger2.e(TAG, e, "disconnect");
            }
        }
    }

    @Override
    public void onDelivered(int id, boolean result) {
        // Nothing is reported when the tracker has no entry for the id.
        TimeoutTracker.PendingMessage message = tracker.unregister(id);
        if (message != null) {
            if (result) {
                message.onSuccess();
            } else {
                message.onFailure();
            }
        }
    }

    private synchronized void bind() {
        if (!binding) {
            // BIND_AUTO_CREATE starts the service if it is not running, and the synchronized
            // method keeps two threads from binding at once.
            binding = context.bindService(new Intent(context, MMSServiceNative.class), this, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Registers the receiver, connects with the last profile and sends what was queued while
     * unbound, in order.
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        MMSServiceInterface s = MMSServiceInterface.ServiceStubBase.asInterface(binder);
        // A binder without the local interface yields null, and the connection is ignored.
        if (s == null) {
            return;
        }
        try {
            // The receiver is registered before connecting, so the first connection result already
            // reaches it.
            s.registerCallback(receiver);
            UserInfo info = userInfo;
            if (info != null) {
                s.connect(info.getClientId(), info.getUserName(), info.getToken());
            }
            synchronized (unsent) {
                for (MMSMessage message : unsent) {
                    s.send(message);
                }
                unsent.clear();
                // Published only after the queue is drained and still inside the lock, so new
                // sends wait until the older queued messages have gone out.
                service = s;
            }
        } catch (RemoteException e) {
            // The failure is only logged, and service is left unset.
            Logger2.e(TAG, e, "onServiceConnected");
        }
    }

    /**
     * The service went away: sends still waiting for a result fail at once.
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Clearing the reference makes later sends queue again.
        service = null;
        tracker.checkTimeouts();
    }
}
