/*
 * Carries the data for one job Q&A row: the answer list with its term description and H5 jump
 * link, plus the boss id, job id and proxy type that go with it.
 */
package com.mitera.bradelia.module.position.entity.detail;

import net.bradelia.api.bean.user.Answer;

import java.util.List;

/**
 * 职位详情：职位问答（showType 不为 "1" 时的问答列表）
 */
public class JobQaInfo extends BaseJobInfoBean {

    public String showType;
    public String termDescription;
    public List<Answer> questionAnswerList;
    public String questionAnswerH5Jump;
    public long bossId;
    public long jobId;
    public int proxyType;

    public JobQaInfo(String showType, String termDescription, List<Answer> questionAnswerList, String questionAnswerH5Jump,
                     long bossId, long jobId, int proxyType) {
        // Passes 32 to BaseJobInfoBean and stores every argument as given, with no null checks and
        // no copy of the answer list.
        super(32);
        this.showType = showType;
        this.termDescription = termDescription;
        this.questionAnswerList = questionAnswerList;
        this.questionAnswerH5Jump = questionAnswerH5Jump;
        this.bossId = bossId;
        this.jobId = jobId;
        this.proxyType = proxyType;
    }
}
