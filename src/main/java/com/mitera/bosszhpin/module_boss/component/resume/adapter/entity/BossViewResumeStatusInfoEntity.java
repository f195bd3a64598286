package com.mitera.bosszhpin.module_boss.component.resume.adapter.entity;

/**
 * 简历状态行：1、2 简历已关闭，3 牛人不存在
 */
public class BossViewResumeStatusInfoEntity extends BossViewResumeBaseEntity {

    private static final long serialVersionUID = 1L;

    public int geekStatus;

    public BossViewResumeStatusInfoEntity(int geekStatus) {
        super(3);
        this.geekStatus = geekStatus;
    }
}
