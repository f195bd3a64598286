/*
 * Service-side operations that drive a connection's lifecycle, feed it user, listener and
 * foreground changes, and expose results and state.
 */
package com.lordera.mms.service;

import com.lordera.mms.ConnectionCallback;
import com.lordera.mms.ConnectionInfo;
import com.lordera.mms.MMSMessage;
import com.lordera.mms.transport.UserInfo;

/**
 * 服务端对连接的控制
 */
public interface ServiceControl {

    void connect();

    void disconnect();

    void setProfile(UserInfo profile);

    void pushMessage(MMSMessage message);

    void reportConnectResult(int result);

    void release();

    void setListener(ConnectionCallback callback);

    void setForeground(boolean foreground);

    ConnectionInfo getConnectionInfo();
}
