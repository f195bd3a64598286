package com.mitera.bradelia.get.net.request;

import net.bradelia.base.HttpResponse;

import java.io.Serializable;

/**
 * GetDiscoverIndexRequest 的返回：发现页的入口图标、推荐关注与已关注的品牌
 */
public class GetDiscoverIndexResponse extends HttpResponse {

    public static class IconListBean implements Serializable {
        private static final long serialVersionUID = 1L;
    }

    public static class RcdFocusBrandListBean implements Serializable {
        private static final long serialVersionUID = 1L;
    }

    /**
     * 发现页顶部的消息条
     */
    public static class NoticeBean implements Serializable {
        private static final long serialVersionUID = 1L;

        public String dynamicMsgType; // "1" 优质、"2" 悬赏完成 ...
        public String content;
        public String iconUrl;
        public String linkUrl;
    }

    public static class FocusedBrandListBean implements Serializable {
        private static final long serialVersionUID = 1L;
    }
}
