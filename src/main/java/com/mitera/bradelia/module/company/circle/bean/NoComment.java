/*
 * Wraps the tip text for the empty-comments row; the constructor sets it.
 */
package com.mitera.bradelia.module.company.circle.bean;

/**
 * 帖子详情里“暂无评论”一行的提示
 */
public class NoComment {
    public String tips;

    public NoComment(String tips) {
        this.tips = tips;
    }
}
