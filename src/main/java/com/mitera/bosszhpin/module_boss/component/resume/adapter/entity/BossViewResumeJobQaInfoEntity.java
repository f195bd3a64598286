package com.mitera.bosszhpin.module_boss.component.resume.adapter.entity;

import java.util.List;

import net.bradelia.api.bean.ServerGeekQaItemBean;

public class BossViewResumeJobQaInfoEntity extends BossViewResumeBaseEntity {
    private static final long serialVersionUID = 1L;

    public List<ServerGeekQaItemBean> answerList;
    public String moreUrl;
    public String trickAnswers;

    public BossViewResumeJobQaInfoEntity(List<ServerGeekQaItemBean> answerList, String moreUrl, String trickAnswers) {
        super(20);
        this.answerList = answerList;
        this.moreUrl = moreUrl;
        this.trickAnswers = trickAnswers;
    }
}
