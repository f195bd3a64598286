/*
 * Holds a like count and a likeByMe flag keyed by qaId, the same long id QuestionAnswerBean uses.
 */
package com.mitera.bradelia.live.net.bean;

import java.io.Serializable;

/**
 * 本人对一条问答的点赞记录
 */
public class QuestionAnswerLikeRecordBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public long qaId;
    public int likeNum;
    public boolean likeByMe;

    /**
     * The only constructor, so all three fields must be supplied when a record is created.
     */
    public QuestionAnswerLikeRecordBean(long qaId, int likeNum, boolean likeByMe) {
        this.qaId = qaId;
        this.likeNum = likeNum;
        this.likeByMe = likeByMe;
    }
}
