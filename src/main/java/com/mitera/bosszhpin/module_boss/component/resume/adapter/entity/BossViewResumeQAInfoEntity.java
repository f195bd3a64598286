package com.mitera.bosszhpin.module_boss.component.resume.adapter.entity;

import net.bradelia.api.bean.ServerQuestionCategoryBean;

/**
 * 牛人问答：展示第一个分类的第一条问答，answerCount 为回答总数
 */
public class BossViewResumeQAInfoEntity extends BossViewResumeBaseEntity {

    private static final long serialVersionUID = 1L;

    public ServerQuestionCategoryBean bean;
    public int answerCount;

    public BossViewResumeQAInfoEntity(ServerQuestionCategoryBean bean, int answerCount) {
        super(5);
        this.bean = bean;
        this.answerCount = answerCount;
    }
}
