/*
 * Wraps a job's phone switch card as a completion-list item. It holds the card object taken from
 * JobBean.jobPhoneSwitchCard and reports ITEM_CHANGE_PHONE both to the base constructor and from
 * getItemType.
 */
package com.mitera.bradelia.module.register.boss.entity;

import com.mitera.bradelia.module.main.entity.JobBean;
import net.bradelia.api.bean.JobPhoneSwitchCardBean;

/**
 * 更换自己手机
 */
public class ExchangePhoneBean extends JobCompleteBaseBean {
    private static final long serialVersionUID = 1L;

    public JobPhoneSwitchCardBean phoneSwitchCard;

    public ExchangePhoneBean(JobBean job) {
        super(ITEM_CHANGE_PHONE);
        this.phoneSwitchCard = job.jobPhoneSwitchCard;
    }

    @Override
    public int getItemType() {
        return ITEM_CHANGE_PHONE;
    }
}
