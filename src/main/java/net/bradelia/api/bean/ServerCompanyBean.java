/*
 * Gathers company profile completeness: per-section flags and counts for pictures, seniors,
 * products, welfare and introduction, next to the lists those counts describe. The list fields and
 * companyBaseInfoBean are final and start as empty objects, so code fills them in place instead of
 * assigning new ones.
 */
package net.bradelia.api.bean;

import com.mitera.bradelia.module.company.entity.BrandAppBean;
import com.mitera.bradelia.module.company.entity.CompanyBaseInfoBean;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetBrandInfoResponse;

public class ServerCompanyBean extends BaseServerBean {

    /**
     * Created once per instance and never reassigned, so base-info values are set by changing this
     * object's contents.
     */
    public final CompanyBaseInfoBean companyBaseInfoBean = new CompanyBaseInfoBean();
    public int complete;//LC基础信息完整度 0-100
    public String companyInstruct;
    public boolean hasBrandNews;//公司动态是否有关联动态
    public boolean brandPictureComplete;//公司图集是否有上传照片
    public boolean brandSeniorComplete;
    public boolean brandProductionComplete;
    public boolean brandWorkTasteComplete;
    public GetBrandInfoResponse.BrandWorkTime brandWorkTime;
    public int brandIntroduceComplete;//公司介绍不为空为1，否则为0
    public final List<GetBrandInfoResponse.BrandPicture> brandPictures = new ArrayList<>();
    public final List<GetBrandInfoResponse.BrandSenior> seniorList = new ArrayList<>();
    public int brandSeniorCompleteNum;
    public int brandProductionCompleteNum;
    /**
     * 福利是否完整
     */
    public int brandWelfareTotalComplete;
    /**
     * 已填福利数量
     */
    public int brandWelfareComplete;
    /**
     * 总共匹配标签的福利
     */
    public final List<GetBrandInfoResponse.BrandWelfare> welfareList = new ArrayList<>();
    /**
     * 公司介绍必填是否完整
     */
    public int brandIntroduceTotalComplete;

    public final List<BrandAppBean> brandList = new ArrayList<>();
}
