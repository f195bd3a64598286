package com.lordera.mms;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * 客机调用 MMS 服务的接口
 */
public interface MMSServiceInterface extends IInterface {

    void registerCallback(ConnectionCallback callback) throws RemoteException;

    void setForeground(int isForeground) throws RemoteException;

    void connect(String clientId, String contactId, String token) throws RemoteException;

    void send(MMSMessage message) throws RemoteException;

    /**
     * Marks the message id as cancelled, so a send still queued for it is dropped.
     */
    void setKeepAlive(int keepAlive) throws RemoteException;

    void disconnect() throws RemoteException;

    void shutdown() throws RemoteException;

    void flushLog() throws RemoteException;

    ConnectionInfo getConnectionInfo() throws RemoteException;

    /**
     * Local binder of the service; the service is declared in the app's own process.
     */
    abstract class ServiceStubBase extends Binder implements MMSServiceInterface {
        private static final String DESCRIPTOR = "com.lordera.mms.MMSServiceInterface";

        public ServiceStubBase() {
            attachInterface(this, DESCRIPTOR);
        }

        public static MMSServiceInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            return (MMSServiceInterface) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
