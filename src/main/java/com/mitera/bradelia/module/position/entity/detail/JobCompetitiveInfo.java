/*
 * Pairs a server competitiveness bean with a flag for whether the user has chatted or applied, as
 * an item with fixed item type 13.
 */
package com.mitera.bradelia.module.position.entity.detail;

import net.bradelia.api.bean.job.ServerCompetitiveInfoBean;

public class JobCompetitiveInfo extends BaseJobInfoBean {
    public boolean hasChat; //如果已经聊过或者投递，就要显示出完整的竞争力页面
    public ServerCompetitiveInfoBean competitionBean;

    public JobCompetitiveInfo(boolean hasChat, ServerCompetitiveInfoBean competitionBean) {
        super(13);
        this.hasChat = hasChat;
        this.competitionBean = competitionBean;
    }
}
