package com.mitera.bradelia.get.net.bean;

import java.util.List;

/**
 * 课程里的一节资源（文章或视频），也作为信息流的一条内容出现
 */
public class ResourceBean extends GetFeed {
    private static final long serialVersionUID = 1L;

    public String chapterName;
    public int newFlag;
    public List<ResourceBean> resourceList;
}
