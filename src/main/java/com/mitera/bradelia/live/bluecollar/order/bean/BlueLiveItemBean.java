/*
 * Serializable summary of one live session passed between screens; resumeNum is held as display
 * text, not a number.
 */
package com.mitera.bradelia.live.bluecollar.order.bean;

import java.io.Serializable;

public class BlueLiveItemBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String liveId;
    public String liveTitle;
    public String brandLogo;
    public String startTime;
    /** 0 待审核 1 待开播 2 直播中 3 已结束 4 已取消 */
    public int status;
    public boolean liveStatusFlag;
    public String resumeNum;
}
