/*
 * Holds the hidden comments behind a "show more" row and whether that row is shown.
 */
package com.mitera.bradelia.module.company.circle.bean;

import java.util.List;

/**
 * 帖子详情里“查看更多评论”：点开后把 comments 插入列表
 */
public class CircleCommentMore {
    public List<CircleComment> comments;
    public boolean showMore;
}
