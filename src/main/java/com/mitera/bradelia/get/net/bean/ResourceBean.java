/*
 * Extends GetFeed, so each resource also carries every feed field, and it nests a resourceList of
 * its own type.
 */
package com.mitera.bradelia.get.net.bean;

import java.util.List;

/**
 * 课程里的一节资源（文章或视频），也作为信息流的一条内容出现
 */
public class ResourceBean extends GetFeed {
    private static final long serialVersionUID = 1L;

    public String chapterName;
    public String resourceId;
    public String title;
    public String mediaId;
    public String htmlUrl;
    public long duration; // 秒
    /**
     * A long like duration; nothing here keeps it at or below duration.
     */
    public long doneDuration;
    public int studyStatus; // 0 未开始 1 学习中 2 已学完
    public int isTrying;
    /** 列表里标出的当前一节、最后一节（本地状态） */
    public boolean isPlaying;
    public boolean isEnd;
    public int newFlag;
    public List<ResourceBean> resourceList;
}
