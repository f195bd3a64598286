/*
 * Holds the reply to a video playback-credential request, with the video ID, cover, title, status
 * and the playAuth token.
 */
package com.mitera.bradelia.get.net.request;

import net.bradelia.base.HttpResponse;

/**
 * 视频播放凭证返回值
 */

public class GetVideoPlayAuthResponse extends HttpResponse {


    public String coverURL;//视频封面图地址
    public String status;
    public String videoId;//视频ID
    public String playAuth;//视频播放信息凭证
    public String requestId;
    public String title;//视频标题
    /**
     * Boxed Float, so it stays null rather than 0 when no duration is assigned.
     */
    public Float duration;


}
