/*
 * Holds connection parameters that are set once in the constructor and only read through getters;
 * nothing in this class changes a config after it is built.
 */
package com.lordera.mms.transport;

/**
 * 连接参数: 订阅/发布的主题, 连接超时(秒), 心跳间隔(秒), 是否清除会话, QoS
 */
public class ConnectConfig {
    private String topic;
    private int timeout;
    private int keepAlive;
    private boolean cleanSession;
    private int qos;

    /**
     * Nothing is validated: timeout, keepAlive and qos are stored as given, even if negative.
     */
    public ConnectConfig(String topic, int timeout, int keepAlive, boolean cleanSession, int qos) {
        this.topic = topic;
        this.timeout = timeout;
        this.keepAlive = keepAlive;
        this.cleanSession = cleanSession;
        this.qos = qos;
    }

    public String getTopic() {
        return topic;
    }

    public int getTimeout() {
        return timeout;
    }

    public int getKeepAlive() {
        return keepAlive;
    }

    public boolean isCleanSession() {
        return cleanSession;
    }

    public int getQos() {
        return qos;
    }
}
