/*
 * Holds endpoint constants, each built once at class initialisation by the inherited toApiUrl from
 * a relative path.
 */
package com.mitera.bradelia.net;

import com.mitera.bradelia.config.ApiUrls;

/**
 * 牛人直播投递、上传签名、视频简历保存接口地址，主机同 config.ApiUrls
 */
public class UrlConfig extends ApiUrls {
    public static final String URL_GEEK_LIVE_POSTED_RESUME_COUNT = toApiUrl("zpgeek/live/postedResume/count");
    public static final String URL_GEEK_LIVE_POSTED_RESUME_LIST = toApiUrl("zpgeek/live/postedResume/list");
    /**
     * The only path here outside the zpgeek prefix.
     */
    public static final String URL_GET_UPLOAD_SIGNATURE = toApiUrl("zpupload/video/signature");
    public static final String URL_SAVE_GEEK_VIDEO_RESUME = toApiUrl("zpgeek/app/geek/videoresume/save");
}
