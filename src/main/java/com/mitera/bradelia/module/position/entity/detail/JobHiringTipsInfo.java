/*
 * Holds either a tip string or a server appendix bean as an item with fixed item type 12. Each
 * constructor sets one of them and leaves the other null, so readers must check which one is
 * present.
 */
package com.mitera.bradelia.module.position.entity.detail;

import net.bradelia.api.bean.ServerJobAppendixInfoBean;

//岗位过期的情况下，技能，福利，奖金等需要在页面底部提示
public class JobHiringTipsInfo extends BaseJobInfoBean {
    private static final long serialVersionUID = -8118831448639455229L;
    public String tips;
    public ServerJobAppendixInfoBean appendixInfoBean;

    public JobHiringTipsInfo(String tips) {
        super(12);
        this.tips = tips;
    }

    public JobHiringTipsInfo(ServerJobAppendixInfoBean appendixInfoBean) {
        super(12);
        this.appendixInfoBean = appendixInfoBean;
    }
}
