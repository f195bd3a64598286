package com.mitera.bradelia.module.position.callback;

import net.bradelia.api.bean.job.ServerCompetitiveInfoBean;

/**
 * 职位详情列表（BossJobAdapter）交给页面处理的事件
 */
public interface JobDetailCallback {

    /** 一次更新的差异分发完后 */
    void onItemsUpdated();

    /** 点击职位描述 */
    void onDescriptionClick();

    /** 点击公司信息 */
    void onCompanyClick();

    /** 点击竞争力分析 */
    void onCompetitiveClick(ServerCompetitiveInfoBean competitiveBean);

    /** 加载失败后点重试 */
    void onRetryClick();
}
