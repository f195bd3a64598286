package com.mitera.bosszhpin.module_boss.component.resume.adapter.entity;

import com.mitera.bradelia.module.commend.entity.SocialBean;

import java.util.List;

/**
 * 社交主页链接
 */
public class BossViewResumeSocialInfoEntity extends BossViewResumeBaseEntity {

    private static final long serialVersionUID = 1L;

    public List<SocialBean> list;

    public BossViewResumeSocialInfoEntity(List<SocialBean> list) {
        super(6);
        this.list = list;
    }
}
