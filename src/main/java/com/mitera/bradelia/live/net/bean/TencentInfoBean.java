/*
 * Serializable login and room data: app id, user id and sign, numeric room id, IM group id, stream
 * id and a list of play URLs.
 */
package com.mitera.bradelia.live.net.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 腾讯云直播间的登录与房间信息
 */
public class TencentInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public int appId;
    public String userId;
    public String sign;
    public int roomId;
    public String imGroupId;
    public String streamId;
    /**
     * Each entry pairs a URL with its definition and stream type, so one stream may be listed in
     * several definitions or formats.
     */
    public List<LivePlayUrlBean> livePlayUrls;

    public static class LivePlayUrlBean implements Serializable {
        private static final long serialVersionUID = 1L;
        public String url;
        public String definition;
        /** 流格式：flv、hls、rtmp */
        public String type;
    }
}
