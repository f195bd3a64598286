package com.mitera.bosszhpin.module_boss.component.resume.adapter.entity;

import java.io.Serializable;

/**
 * 简历详情列表的一行；viewType 决定用哪个 holder 展示，各子类固定一个值
 */
public class BossViewResumeBaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    public int viewType;

    public BossViewResumeBaseEntity(int viewType) {
        this.viewType = viewType;
    }
}
