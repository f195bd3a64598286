/*
 * Serializable record of one app belonging to a brand, keyed by brandId and productionId, with
 * display fields and a local sort index.
 */
package com.mitera.bradelia.module.company.entity;

import java.io.Serializable;

/**
 * 公司的产品/应用
 */
public class BrandAppBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public long brandId;
    public long productionId;
    public String appIconUrl;
    public String appName;
    public String appSlogan;
    public String appWebSite;
    public String bright;
    // 本地排序位置
    public int index;
}
