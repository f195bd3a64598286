package com.mitera.bosszhpin.module_boss.component.resume.adapter.entity;

import java.util.List;

/**
 * 相似牛人搜索关键词
 */
public class BossViewResumeSearchRelativeInfoEntity extends BossViewResumeBaseEntity {

    private static final long serialVersionUID = 1L;

    public List<String> keywords;

    public BossViewResumeSearchRelativeInfoEntity(List<String> keywords) {
        super(7);
        this.keywords = keywords;
    }
}
