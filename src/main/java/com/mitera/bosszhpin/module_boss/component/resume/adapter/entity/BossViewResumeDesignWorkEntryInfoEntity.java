package com.mitera.bosszhpin.module_boss.component.resume.adapter.entity;

import net.bradelia.api.bean.ServerDesignGreetingBean;

public class BossViewResumeDesignWorkEntryInfoEntity extends BossViewResumeBaseEntity {
    private static final long serialVersionUID = 1L;

    public ServerDesignGreetingBean greetingBean;

    public BossViewResumeDesignWorkEntryInfoEntity(ServerDesignGreetingBean greetingBean) {
        super(12);
        this.greetingBean = greetingBean;
    }
}
