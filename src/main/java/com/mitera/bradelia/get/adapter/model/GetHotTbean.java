/*
 * Serializable data for one hot topic: name, url, content count and tags, with a nested TagBean
 * holding each tag's name and color string. contentCount is the only field with a setter.
 * HotRankHolder shows the first TagBean and parses its color.
 */
package com.mitera.bradelia.get.adapter.model;

import java.io.Serializable;
import java.util.List;

/**
 * 热门话题的一项；contentCount 为 -100 的是列表末尾的占位项
 */
public class GetHotTbean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private String url;
    private int contentCount;
    private List<TagBean> tagList;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public int getContentCount() {
        return contentCount;
    }

    public void setContentCount(int contentCount) {
        this.contentCount = contentCount;
    }

    public List<TagBean> getTagList() {
        return tagList;
    }

    /**
     * 标签文字及其颜色（#RRGGBB）
     */
    public static class TagBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private String tagName;
        /**
         * The color text is passed to Color.parseColor by HotRankHolder. A value it cannot parse
         * falls back to a default color there.
         */
        private String color;

        public String getTagName() {
            return tagName;
        }

        public String getColor() {
            return color;
        }
    }
}
