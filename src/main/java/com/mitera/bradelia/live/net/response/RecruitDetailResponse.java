package com.mitera.bradelia.live.net.response;

import net.bradelia.base.HttpResponse;

import java.io.Serializable;

/**
 * 直播间分享与介绍信息
 */
public class RecruitDetailResponse extends HttpResponse {

    public String liveRecordId;
    public String liveTitle;
    public int liveState;
    public long startTime;
    public String speakerName;
    public String speakerDuty;
    public long brandId;
    public String brandName;
    public String brandLogo;
    public long comId;
    public String securityId;
    public int liveViewersCnt;
    public int liveViewersOnlineCnt;
    public int subscribeUserCnt;
    public AnchorUser anchorUser;
    public int shareClientType;
    public String shareTitle;
    public String shareDesc;
    public String shareImage;
    public String shareUrl;
    public MiniAppShareConfig miniAppShareConfig;

    public String getRecordId() {
        return liveRecordId;
    }

    public static class AnchorUser implements Serializable {
        private static final long serialVersionUID = 1L;
        public String name;
        public String tiny;
    }

    public static class MiniAppShareConfig implements Serializable {
        private static final long serialVersionUID = 1L;
        public String miniAppId;
        public String path;
        public String title;
        public String imageUrl;
    }
}
