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
}
