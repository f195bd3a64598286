/*
 * Relays connection events from the service to whichever client callback was registered last,
 * recording the latest connect result on the way. Each forwarding method reads the volatile
 * callback once into a local and calls it if present. Each also catches any Throwable, so a
 * failing client never breaks the caller.
 */
package com.lordera.mms.service;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import com.lordera.mms.ConnectionCallback;
import com.lordera.mms.MMSMessage;
import com.lordera.mms.service.process.BinderDeathProxy;
import com.lordera.mms.utils.Logger2;

/**
 * 连接回调的转发者: 记录最近一次连接结果, 再转给当前登记的客机回调; 客机回调出错只记日志
 */
class ClientProxy implements ConnectionCallback {
    private static final String TAG = "ClientProxy";

    private volatile ConnectionCallback localCallback;
    private volatile int connectResult = -1;
    /**
     * Created with no binder; setLocalCallback later hands it each new client callback.
     */
    private BinderDeathProxy deathProxy = new BinderDeathProxy(null);

    ClientProxy(Context context) {
    }

    /**
     * Replacing the callback takes effect from the next event; an event already being forwarded
     * keeps the callback it read.
     */
    public void setLocalCallback(ConnectionCallback callback) {
        localCallback = callback;
        deathProxy.linkBinder(callback);
    }

    /**
     * -1 until the first connect result is reported.
     */
    public int getConnectResult() {
        return connectResult;
    }

    @Override
    public byte[] getConnectionData() throws RemoteException {
        // Copying to a local keeps a concurrent setLocalCallback(null) from clearing the field
        // between the check and the call.
        ConnectionCallback callback = localCallback;
        if (callback != null) {
            try {
                return callback.getConnectionData();
            } catch (Throwable e) {
                Logger2.e(TAG, e, "getConnectionData");
            }
        }
        // Null both when no callback is registered and when the callback throws.
        return null;
    }

    @Override
    public void onConnectResult(int result) throws RemoteException {
        // Stored before forwarding, so the result is kept even when no callback is registered or
        // the callback fails.
        connectResult = result;
        ConnectionCallback callback = localCallback;
        if (callback != null) {
            try {
                callback.onConnectResult(result);
            } catch (Throwable e) {
                Logger2.e(TAG, e, "onConnectResult");
            }
        }
    }

    @Override
    public void onPush(MMSMessage message) throws RemoteException {
        ConnectionCallback callback = localCallback;
        if (callback != null) {
            try {
                callback.onPush(message);
            } catch (Throwable e) {
                Logger2.e(TAG, e, "onPush");
            }
        }
    }

    @Override
    public void onDelivered2(int id, boolean result) throws RemoteException {
        ConnectionCallback callback = localCallback;
        if (callback != null) {
            try {
                callback.onDelivered2(id, result);
            } catch (Throwable e) {
                Logger2.e(TAG, e, "onDelivered");
            }
        }
    }

    @Override
    public void onConnectionLost(int code) throws RemoteException {
        ConnectionCallback callback = localCallback;
        if (callback != null) {
            try {
                callback.onConnectionLost(code);
            } catch (Throwable e) {
                Logger2.e(TAG, e, "onConnectionLost");
            }
        }
    }

    @Override
    public IBinder asBinder() {
        return null;
    }
}
