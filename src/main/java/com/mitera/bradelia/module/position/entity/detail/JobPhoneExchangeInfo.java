/*
 * Tip row with a fixed view type of 40; its only data is the tip text.
 */
package com.mitera.bradelia.module.position.entity.detail;

/**
 * 开启电话交换的提示行
 */
public class JobPhoneExchangeInfo extends BaseJobInfoBean {

    public String openPhoneExchangeTipsText;

    public JobPhoneExchangeInfo(String openPhoneExchangeTipsText) {
        super(40);
        this.openPhoneExchangeTipsText = openPhoneExchangeTipsText;
    }
}
