/*
 * Device and client details sent with presence. ChatBeanFactory.createPresenceBean fills only
 * system, systemVersion, model, uniqid and platform, so the other fields keep Java defaults there.
 */
package com.mitera.bradelia.module.contacts.entity.protobuf;

import java.io.Serializable;

/**
 * 出席消息中的客户端信息
 */
public class ChatClientInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String version;
    public String system;
    public String systemVersion;
    public String model;
    public String uniqid;
    public String network;
    public int appId;
    public String platform;
    public String channel;
    public String ssid;
    public String bssid;
    public double longitude;
    public double latitude;
}
