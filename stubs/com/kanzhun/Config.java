package com.kanzhun;

/**
 * Stand-in for the RTC SDK's engine settings (vendor SDK, not on Maven Central): the fields the
 * app fills before creating an {@link RtcEngine}.
 */
public class Config {
    public boolean openLoudSpeaker;
    public String appName;
    public int width;
    public int height;
    public int framePerSecond;
    public String roomId;
    public String userId;
    public int imageWidth;
    public int imageHeight;
    /** 取边缘节点的超时 (毫秒) */
    public int getEdgeTimeout;
    public String ext;
    public String token;
    public String appInfo;
    /** 是否开视频 (语音通话为 false) */
    public boolean enableViE = true;
    /** 进房超时 (毫秒) */
    public int enterRoomTimeout;
    /** 画面填充模式 */
    public int renderModeAuto;
}
