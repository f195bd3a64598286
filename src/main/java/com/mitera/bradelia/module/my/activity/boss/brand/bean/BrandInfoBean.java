package com.mitera.bradelia.module.my.activity.boss.brand.bean;

import java.io.Serializable;

/**
 * Boss 所属品牌
 */
public class BrandInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public long brandId;
    public String brandName;
    public String brandLogo;
    public String brandScaleName;
    public String stageName;
    public String industryName;
    public java.util.List<String> multiIndustryName;
    public String website;
    public String lid;
    /** 公司主页是否已装修完成 */
    public boolean isDecorateComplete;
}
