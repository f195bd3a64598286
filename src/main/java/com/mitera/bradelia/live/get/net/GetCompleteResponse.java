/*
 * Holds the end-of-live summary: startTime is numeric, while the elapsed time and viewer count
 * arrive as display strings.
 */
package com.mitera.bradelia.live.get.net;

import net.bradelia.base.HttpResponse;

/**
 * 直播结束页的数据
 */
public class GetCompleteResponse extends HttpResponse {

    public String liveTitle;
    public long startTime;
    public String liveElapsedTime;
    public String speakerName;
    public String speakerDuty;
    public String speakerTiny;
    public String viewersCntShowStr;
}
