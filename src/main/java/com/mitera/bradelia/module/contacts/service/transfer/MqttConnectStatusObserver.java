package com.mitera.bradelia.module.contacts.service.transfer;

/**
 * 聊天连接状态: 1 已连接, 2 未连接, 3 连接中
 */
public interface MqttConnectStatusObserver {
    void onMqttConnectStatusChanged(int status);
}
