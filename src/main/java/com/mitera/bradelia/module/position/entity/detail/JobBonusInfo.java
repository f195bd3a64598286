/*
 * Carries one bonus description string as an item with fixed item type 25.
 */
package com.mitera.bradelia.module.position.entity.detail;

//职位签约奖金描述卡片
public class JobBonusInfo extends BaseJobInfoBean {
    public String bonusDesc;

    public JobBonusInfo(String bonusDesc) {
        super(25);
        this.bonusDesc = bonusDesc;
    }
}
