/*
 * Holder for the connection's start time and network type, written through setters.
 */
package com.lordera.mms;

/**
 * 当前连接的信息: 建立时间(elapsedRealtime)与网络类型(100 为 wifi, 0 为无网络, 其余为移动网络子类型)
 */
public class ConnectionInfo {
    private long connectTime;
    private int networkType;

    public void setConnectTime(long connectTime) {
        this.connectTime = connectTime;
    }

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }
}
