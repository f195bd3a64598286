/*
 * Maps each ServiceControl call onto an MqttConnectionHandler. connect and disconnect register and
 * unregister its receiver. Profile, message, release and reconnect requests are posted as handler
 * messages with what codes 0 to 3, so they run in posting order on the handler's thread. Listener,
 * result tracking and connection info go to the handler directly on the caller's thread.
 */
package com.lordera.mms.service.connection;

import android.content.Context;
import android.os.Message;

import com.lordera.mms.ConnectionCallback;
import com.lordera.mms.ConnectionInfo;
import com.lordera.mms.MMSMessage;
import com.lordera.mms.service.AppStatus;
import com.lordera.mms.service.ServiceControl;
import com.lordera.mms.transport.ConnectConfig;
import com.lordera.mms.transport.UserInfo;
import com.lordera.mms.utils.Logger2;

public class MqttConnection implements ServiceControl {
    private MqttConnectionHandler mqttHandler;

    public MqttConnection(Context context, ConnectConfig config) {
        mqttHandler = new MqttConnectionHandler(context, config);
    }

    @Override
    public void connect() {
        mqttHandler.registerReceiver();
    }

    @Override
    public void disconnect() {
        mqttHandler.unregisterReceiver();
    }

    /**
     * A null profile is ignored. A valid one is stored in AppStatus before the message is posted.
     */
    @Override
    public void setProfile(UserInfo profile) {
        if (profile != null) {
            Logger2.i("MqttConnection", "connect() called");
            AppStatus.setProfile(profile);
            Message msg = mqttHandler.obtainMessage(0, profile);
            msg.sendToTarget();
        }
    }

    /**
     * A null message is dropped, not posted.
     */
    @Override
    public void pushMessage(MMSMessage message) {
        if (message != null) {
            Message msg = mqttHandler.obtainMessage(1, message);
            msg.sendToTarget();
        }
    }

    @Override
    public void reportConnectResult(int result) {
        mqttHandler.trackMessage(result);
    }

    @Override
    public void release() {
        Message msg = mqttHandler.obtainMessage(2);
        msg.sendToTarget();
    }

    @Override
    public void setListener(ConnectionCallback callback) {
        mqttHandler.setCallback(callback);
    }

    /**
     * A reconnect is posted only when entering the foreground while not connected. The TWLSocket
     * attempt interval is always updated: 4 s in the foreground, 8 s in the background.
     */
    @Override
    public void setForeground(boolean foreground) {
        if (foreground && !mqttHandler.isMqttConnected()) {
            Logger2.i("MqttConnection", "reconnect() called");
            mqttHandler.obtainMessage(3).sendToTarget();
        }
        TWLSocket.setFastTimeout(foreground);
    }

    @Override
    public ConnectionInfo getConnectionInfo() {
        return mqttHandler.getConnectionInfo();
    }
}
