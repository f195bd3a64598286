/*
 * Detail-list row carrying one boss comment text; the constructor always fixes its view type to
 * 24.
 */
package com.mitera.bradelia.module.position.entity;

import com.mitera.bradelia.module.position.entity.detail.BaseJobInfoBean;

/**
 * 职位详情：Boss 对牛人的评价（置顶）
 */
public class JobGeekCallCommentInfo extends BaseJobInfoBean {

    public String bossComment;

    public JobGeekCallCommentInfo(String bossComment) {
        super(24);
        this.bossComment = bossComment;
    }
}
