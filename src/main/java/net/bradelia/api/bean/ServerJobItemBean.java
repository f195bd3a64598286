package net.bradelia.api.bean;

import java.util.List;

/**
 * Job list item. Only status 1 counts as valid.
 */
public class ServerJobItemBean extends BaseServerBean {
    public long userId;
    public long jobId;
    public String lid;//	string	职位lid
    public String securityId;//	string	职位securityId
    public String jobName;//	string	职位名称
    public String salary;//	string	职位薪水
    public String city;//	string	城市
    public String degreeName;//	string	学历描述
    public String workYear;//	string	工作经验
    public String cityAndArea;//	string	所在城市以及所在区
    public String logo;//	string	品牌logo
    public String brandName;//	string	品牌名字
    public String stageName;//	string	品牌融资阶段
    public List<String> jobLabels;//	array	职位包含的标签列表（如：包吃、学编程）
    public boolean select; // 是否已选
    public int status;//职位状态 0无效 1有效
    public boolean contact;//是否可 开聊   是  else 否

    public String salaryMonthText;//月薪/周薪/天薪/小时薪  月薪-日间薪资 周薪-周间薪资 天薪-日薪资 小时薪-时薪
    public String salaryDesc;
    public int salaryMonth;
    public int proxyJob;

    /**
     * Returns false for status 0 and for any value other than 1.
     */
    public boolean isJobValid() {
        return status == 1;
    }
}
