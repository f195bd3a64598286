package com.lordera.mms;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * 服务端回调客机的接口: 连接结果(0 准备, 1 断开, 2 已连接), 下行消息, 发送结果, 连接丢失码;
 * 连接建立后取一次要随即发送的数据
 */
public interface ConnectionCallback extends IInterface {

    byte[] getConnectionData() throws RemoteException;

    void onConnectResult(int result) throws RemoteException;

    void onPush(MMSMessage message) throws RemoteException;

    void onDelivered2(int id, boolean result) throws RemoteException;

    void onConnectionLost(int code) throws RemoteException;

    /**
     * Local binder of a callback; the service runs in the client's process, so the binder is
     * handed over as is.
     */
    abstract class Base extends Binder implements ConnectionCallback {
        private static final String DESCRIPTOR = "com.lordera.mms.ConnectionCallback";

        public Base() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
