/*
 * Callbacks for home-screen guide content: a keyword popup, VIP privilege and phone-exchange guide
 * cards, plus refresh, retry and hiding the guide.
 */
package com.mitera.bradelia.module.main;

import com.mitera.bradelia.module.main.entity.CommonF1RecommendPopKeywordBean;

import net.bradelia.api.bean.PhoneExchangeGuideCardBean;
import net.bradelia.api.bean.ServerVipPrivilegeGuideBean;

public interface HomeGuideView {
    void onShowKeywordPop(CommonF1RecommendPopKeywordBean data);

    void onRefresh();

    void onShowVipPrivilegeGuide(ServerVipPrivilegeGuideBean data);

    /**
     * 打电话引导
     */
    void onShowPhoneExchangeGuide(PhoneExchangeGuideCardBean guideCardBean);

    void onRetry();

    void onHideGuide();
}
