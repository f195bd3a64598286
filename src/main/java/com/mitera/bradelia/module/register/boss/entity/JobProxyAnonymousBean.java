/*
 * Holds the anonymous name used when a job is posted on someone else's behalf, as the
 * ITEM_PROXY_ANONYMOUS completion-list item.
 */
package com.mitera.bradelia.module.register.boss.entity;

/**
 * 代人匿名发布
 */
public class JobProxyAnonymousBean extends JobCompleteBaseBean {
    private static final long serialVersionUID = 1L;

    public String anonymousName;

    public JobProxyAnonymousBean(String anonymousName) {
        super(ITEM_PROXY_ANONYMOUS);
        this.anonymousName = anonymousName;
    }

    @Override
    public int getItemType() {
        return ITEM_PROXY_ANONYMOUS;
    }
}
