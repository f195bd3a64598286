/*
 * Has no constructor; callers fill reportList directly, and isExpanded starts false, so the card
 * begins unexpanded.
 */
package com.mitera.bradelia.module.company.entity;

import com.mitera.bradelia.common.adapter.ListItemModel;

import java.util.List;

/**
 * 相关报道卡片，超过 3 条时可展开
 */
public class ReportItemModel implements ListItemModel {
    public List<BrandAndCompanyInfoBean.ReportItem> reportList;
    public boolean isExpanded;
}
