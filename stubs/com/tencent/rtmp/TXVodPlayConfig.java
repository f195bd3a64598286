package com.tencent.rtmp;

/**
 * Stand-in for the Tencent LiteAV SDK's on-demand player settings (vendor SDK, not served here).
 */
public class TXVodPlayConfig {
    private String cacheFolderPath;

    public void setCacheFolderPath(String path) {
        this.cacheFolderPath = path;
    }

    public String getCacheFolderPath() {
        return cacheFolderPath;
    }
}
