/*
 * Carries the heading text shown above the comment section of a post detail.
 */
package com.mitera.bradelia.module.company.circle.bean;

/**
 * 帖子详情里评论区的标题（如“全部评论 12”）
 */
public class CircleCommentTitle {
    public String title;
}
