package com.aliyun.player.nativeclass;

/**
 * Stand-in for the Aliyun player SDK's local cache settings.
 */
public class CacheConfig {
    public boolean mEnable;
    public String mDir;
    public long mMaxSizeMB;
    public int mMaxDurationS;
}
