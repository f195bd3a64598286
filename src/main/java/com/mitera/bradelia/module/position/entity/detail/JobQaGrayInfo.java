/*
 * Holds a term description, an H5 URL string, and the boss and job ids as an item with fixed item
 * type 103.
 */
package com.mitera.bradelia.module.position.entity.detail;

public class JobQaGrayInfo extends BaseJobInfoBean {
    private static final long serialVersionUID = 1L;
    public String termDescription;
    /**
     * The URL and both ids are final and set once in the constructor, while termDescription can
     * still be reassigned.
     */
    public final String questionAnswerH5Jump;
    public final long jobId;
    public final long bossId;

    /**
     * 构造函数
     *
     * @param termDescription 服务条款描述
     * @param h5Url           h5
     * @param bossId          BossId
     * @param jobId           jobId
     */
    public JobQaGrayInfo(String termDescription, String h5Url, long bossId, long jobId) {
        super(103);
        this.termDescription = termDescription;
        this.questionAnswerH5Jump = h5Url;
        this.bossId = bossId;
        this.jobId = jobId;
    }

}
