/*
 * Response for the discover page, bundling independent sections: entry icons, recommended brands
 * to follow, followed brands under a section title, a top notice bar, and a page of feed items
 * with a hasMore flag. Each section is its own serializable nested type with public fields.
 */
package com.mitera.bradelia.get.net.request;

import net.bradelia.base.HttpResponse;

import com.mitera.bradelia.get.net.bean.GetFeed;

import java.io.Serializable;
import java.util.List;

/**
 * GetDiscoverIndexRequest 的返回：发现页的入口图标、推荐关注与已关注的品牌
 */
public class GetDiscoverIndexResponse extends HttpResponse {

    public List<IconListBean> iconList;
    public List<RcdFocusBrandListBean> rcdFocusBrandList;
    public List<FocusedBrandListBean> focusedBrandList;
    public String brandTitle;
    public NoticeBean notice;
    public List<GetFeed> list;
    public boolean hasMore;

    public static class IconListBean implements Serializable {
        private static final long serialVersionUID = 1L;

        public String iconId;
        public String name;
        public String img;
        public String url;
        /**
         * Red-dot marker kept as an int flag, unlike FocusedBrandListBean.hasNewJob, which is a
         * boolean.
         */
        public int hasRedPoint;
    }

    public static class RcdFocusBrandListBean implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * The brand id is a long here but a String in FocusedBrandListBean, so matching a brand
         * across the two lists needs a conversion.
         */
        public long brandId;
        public String name;
        public String logo;
        public String rcdReason;
        public String lid;
        public int isFocus; // 1 已关注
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

        public String brandId;
        public String name;
        public String logo;
        public String url;
        public String lid;
        public String rcdReason; // 推荐理由
        public boolean hasNewJob;
    }
}
