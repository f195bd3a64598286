/*
 * Holds a company's brand details both as display names and as integer codes, with welfare and
 * picture lists and a parallel set of proxy display fields.
 */
package net.bradelia.api.bean.job;

import java.util.List;

import net.bradelia.api.bean.BaseServerBean;

public class ServerBrandComInfoBean extends BaseServerBean {
    /**
     * Fixed serialization id; if instances are serialized, changing it stops earlier stored copies
     * from reading back.
     */
    private static final long serialVersionUID = 4582747741885999267L;
    public long comId;
    public long brandId;
    public String brandName;
    public boolean brandCertificate;//1认证 0其他
    public String logo;
    public String industryName;
    public String stageName;
    public String scaleName;
    public List<String> multiIndustryName;
    public String comName;
    /**
     * The codes industry, stage and scale sit beside industryName, stageName and scaleName;
     * nothing here keeps each pair in step.
     */
    public int industry;
    public int stage;
    public int scale;
    public List<ServerBrandWelfareBean> brandWelfareList;
    public List<ServerBrandPictureBean> brandPictureList;
    public String proxyBrandName;
    public String proxyBrandLogo;
    public String proxyStageName;
    public String proxyIndustryName;
    public String proxyScaleName;
}
