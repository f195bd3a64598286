/*
 * Serializable brand data passed between the brand pages and shown by BrandItemViewHolder, built
 * from the server's brand-company bean.
 */
package com.mitera.bradelia.module.my.activity.boss.brand.bean;

import net.bradelia.api.bean.ServerBrandComBean;

import java.io.Serializable;

/**
 * 我的公司页展示用的品牌信息
 */
public class TempBrandInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public long brandId;
    public long comId;
    /** 公司全称 */
    public String comName;
    public String brandName;
    public String brandLogo;
    public String brandScaleName;
    public String stageName;
    public String brandIndustryName;
    public String website;

    /**
     * Never returns null: a null input gives an empty instance with zero ids. comName is not
     * copied and stays null.
     */
    public static TempBrandInfo transfer(ServerBrandComBean bean) {
        TempBrandInfo info = new TempBrandInfo();
        if (bean == null) {
            return info;
        }
        info.brandId = bean.brandId;
        info.comId = bean.comId;
        info.brandName = bean.brandName;
        info.brandLogo = bean.brandLogo;
        // scaleName and industryName map to brandScaleName and brandIndustryName.
        info.brandScaleName = bean.scaleName;
        info.stageName = bean.stageName;
        info.brandIndustryName = bean.industryName;
        info.website = bean.website;
        return info;
    }
}
