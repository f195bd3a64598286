/*
 * Holds a folded group of replies under one comment in a post detail, together with the count
 * label shown before the group is opened.
 */
package com.mitera.bradelia.module.company.circle.bean;

import java.util.List;

/**
 * 帖子详情里折起的回复：点开后换成 subCommentList；circleComment 为这些回复所属的评论
 */
public class CircleComentCounter {
    public CircleComment circleComment;
    public List<CircleComment> subCommentList;
    // 如“共5条回复”
    public String allReplay;
}
