/*
 * Mutable holder handed to the list presenters. The fragment fills jobs and fromType, while the
 * activity fills the banner and the VIP purchase guide.
 */
package com.mitera.bosszhpin.module_boss.component.position.manage.mvp.model;

import com.mitera.bradelia.base.BaseModel;
import com.mitera.bradelia.module.main.entity.JobBean;

import java.util.List;

import net.bradelia.api.GetItemBannerResponse;
import net.bradelia.api.GetPromoteJobVipPurchaseGuideResponse;

public class PositionListManageData extends BaseModel {
    public List<JobBean> jobs;
    public GetItemBannerResponse itemBanner;
    public GetPromoteJobVipPurchaseGuideResponse vipPurchaseGuide;
    public int fromType;

}
