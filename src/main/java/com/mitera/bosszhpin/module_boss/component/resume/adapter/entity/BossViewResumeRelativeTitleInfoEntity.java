package com.mitera.bosszhpin.module_boss.component.resume.adapter.entity;

/**
 * 相关信息的标题行，type 1、2 对应两种来源
 */
public class BossViewResumeRelativeTitleInfoEntity extends BossViewResumeBaseEntity {

    private static final long serialVersionUID = 1L;

    public int type;

    public BossViewResumeRelativeTitleInfoEntity(int type) {
        super(4);
        this.type = type;
    }
}
