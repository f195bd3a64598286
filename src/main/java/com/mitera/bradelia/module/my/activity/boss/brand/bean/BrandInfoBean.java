/*
 * Serializable brand record filled from the server's brand bean by transfer, which copies the
 * fields one by one and turns a null input into null.
 */
package com.mitera.bradelia.module.my.activity.boss.brand.bean;

import net.bradelia.api.bean.ServerBrandInfoBean;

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

    /**
     * 由服务端的品牌信息生成；为 null 时返回 null
     */
    public static BrandInfoBean transfer(ServerBrandInfoBean server) {
        if (server == null) {
            return null;
        }
        BrandInfoBean bean = new BrandInfoBean();
        bean.brandId = server.brandId;
        // Server field names differ here: name, logo and scaleName become brandName, brandLogo and
        // brandScaleName.
        bean.brandName = server.name;
        bean.brandLogo = server.logo;
        bean.brandScaleName = server.scaleName;
        bean.stageName = server.stageName;
        bean.industryName = server.industryName;
        bean.multiIndustryName = server.multiIndustryName;
        bean.website = server.website;
        // isDecorateComplete is not copied, so after transfer it stays false.
        bean.lid = server.lid;
        return bean;
    }
}
