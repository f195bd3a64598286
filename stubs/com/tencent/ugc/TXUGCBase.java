package com.tencent.ugc;

import android.content.Context;

/**
 * Stand-in for the short-video SDK's licence entry (the native SDK is not served here): the
 * licence URL and key are kept, but no licence server answers, so no licence info is ever granted.
 */
public class TXUGCBase {

    private static final TXUGCBase INSTANCE = new TXUGCBase();

    private String licenceUrl;
    private String licenceKey;

    public static TXUGCBase getInstance() {
        return INSTANCE;
    }

    public void setLicence(Context context, String url, String key) {
        licenceUrl = url;
        licenceKey = key;
    }

    /** 授权信息：未经授权服务器确认，始终为空 */
    public String getLicenceInfo(Context context) {
        return "";
    }
}
