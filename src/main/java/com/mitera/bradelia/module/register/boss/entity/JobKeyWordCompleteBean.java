/*
 * Holds the keywords string as the ITEM_JOB_KEY_WORDS completion-list item. The same type is given
 * to the base constructor and to getItemType.
 */
package com.mitera.bradelia.module.register.boss.entity;

/**
 * 职位关键字
 */
public class JobKeyWordCompleteBean extends JobCompleteBaseBean {
    private static final long serialVersionUID = 1L;

    public String keywords;

    public JobKeyWordCompleteBean(String keywords) {
        super(ITEM_JOB_KEY_WORDS);
        this.keywords = keywords;
    }

    @Override
    public int getItemType() {
        return ITEM_JOB_KEY_WORDS;
    }
}
