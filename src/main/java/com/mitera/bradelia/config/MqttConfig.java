/*
 * Supplies connection settings for a chat transport by extending DefaultServerProfile. The
 * endpoint comes from HostConfig.currentAddr, the credentials from the logged-in user, token and
 * device, and the heartbeat settings depend on a switch. getUserInfo returns credentials only when
 * both the user key and the auth token are non-empty, and null otherwise. One listener reloads SP
 * when the connection is lost and calls UserManager.handleReconnect on reconnect; the other
 * forwards incoming bytes to MessageDispatcher and builds a presence payload as connection data.
 */
package com.mitera.bradelia.config;

import android.text.TextUtils;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.SwitchManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.manager.MessageDispatcher;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.service.ChatBeanFactory;
import com.mitera.bradelia.utils.DeviceUtils;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.MD5;
import com.zalsara.lbase.util.SP;
import com.lordera.mms.client.DefaultServerProfile;
import com.lordera.mms.transport.ConnectConfig;
import com.lordera.mms.transport.Endpoint;
import com.lordera.mms.transport.LostListener;
import com.lordera.mms.transport.NoOpListener;
import com.lordera.mms.transport.UserInfo;

import java.net.InetSocketAddress;

import message.chat.send.ChatSendModel2;

public class MqttConfig extends DefaultServerProfile {

    private LostListener connectionListener = new LostListener() {
        @Override
        public void onConnectionLost() {
            SP.reload();
        }

        @Override
        public void onReconnect() {
            UserManager.handleReconnect();
        }
    };

    private NoOpListener heartbeatHandler = new NoOpListener() {

        @Override
        public void onMessage(byte[] data) {
            // Exceptions from MessageDispatcher are printed and swallowed, so a packet that fails
            // to handle does not propagate back into the transport.
            try {
                //接收上行回包
                MessageDispatcher.handle(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public byte[] getConnectionData() {
            // Runs the base onConnected hook before building the payload; if the bean is null or
            // the conversion throws, null is returned as connection data.
            super.onConnected();
            byte[] bytes = null;
            try {
                ChatBean chatBean = ChatBeanFactory.getInstance().createPresenceBean(1280);
                if (chatBean != null)
                    bytes = ChatSendModel2.toProtocolBytes(chatBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bytes;
        }
    };

    @Override
    public Endpoint getEndpoint() {
        Endpoint endpoint;
        // With no HTTP address only the main socket address is used; otherwise an HTTP address is
        // added as well. createUnresolved skips the DNS lookup here, leaving it to the
        // MqttAddressResolver set below.
        if (TextUtils.isEmpty(HostConfig.currentAddr.getMqttHttpAddr())) {
            endpoint = new Endpoint(InetSocketAddress.createUnresolved(HostConfig.currentAddr
                    .getMqttAddr(), HostConfig.currentAddr.getMqttPort()));
        } else {
            endpoint = new Endpoint(InetSocketAddress.createUnresolved(HostConfig.currentAddr
                    .getMqttAddr(), HostConfig.currentAddr.getMqttPort()), InetSocketAddress
                    .createUnresolved(HostConfig.currentAddr.getMqttHttpAddr(), HostConfig.currentAddr
                            .getMqttHttpPort()));
        }
        endpoint.setResolver(new MqttAddressResolver());
        return endpoint;
    }

    @Override
    public UserInfo getUserInfo() {
        String userKey = buildUserKey();
        if (!LText.empty(userKey)) {
            String authToken = buildAuthToken();
            if (!LText.empty(authToken))
                return new UserInfo(getClientId(), userKey, authToken);
        }
        return null;
    }

    @Override
    public NoOpListener getNoOpListener() {
        return heartbeatHandler;
    }

    @Override
    public ConnectConfig getHeartbeat() {
        // The two configs match except for the last argument, which is 2 when switch 24 is on and
        // 1 otherwise; 6 * 60 evaluates to 360.
        if (SwitchManager.isSwitch24On())
            return new ConnectConfig("chat", 30, 6 * 60, true, 2);
        else
            return new ConnectConfig("chat", 30, 6 * 60, true, 1);
    }

    @Override
    public LostListener getLostListener() {
        return connectionListener;
    }

    public static String getClientId() {
        String deviceId = DeviceUtils.getDeviceId(App.get().getApplicationContext());
        if (LText.empty(deviceId))
            deviceId = buildUserKey();
        // The digest text is cut to its characters at positions 8 through 23, giving a
        // 16-character id; without a device id, the user key is hashed instead.
        return MD5.convert(deviceId).substring(8, 24);
    }

    public static String buildUserKey() {
        Long userId = UserManager.getUid();
        // Returns null for a user id of zero or below. Example: user 42, role value 1 and device
        // tag abc give 42-1-1.3-abc.
        if (userId > 0) {
            String user = "" + userId;
            String forum = "" + UserManager.getUserRole().get();
            String aver = "1.3";
            String device = DeviceUtils.getDeviceTag();

            if (!LText.empty(user) && !LText.empty(forum) && !LText.empty(aver)
                    && !LText.empty(device)) {
                return user + "-" + forum + "-" + aver + "-" + device;
            }
        }
        return null;
    }

    public static String buildAuthToken() {
        String token = "";
        String userToken = UserManager.getToken();
        if (!LText.empty(userToken)) {
            String time = "" + System.currentTimeMillis();
            // Keeps 16 characters of the digest of the token plus the current milliseconds, then
            // appends those milliseconds, so each call gives a different token; with no user token
            // the result stays an empty string.
            token = MD5.convert(userToken + time).substring(8, 24) + time;
        }
        return token;
    }
}
