/*
 * Holds extra recruiter profile details: title with bubble texts and links, company name and
 * certification code, email addresses and website.
 */
package net.bradelia.api.bean.user;

import net.bradelia.api.bean.BaseServerBean;

public class ServerUserExtraBean extends BaseServerBean {
    private static final long serialVersionUID = -1264731508432281821L;
    public String title;
    public boolean showComName;
    public long comId;
    public int titleStateDefault;

    public String titleBubbleWord;
    public String titleBubbleLinkWord;
    public String titleUrl;
    public String companyName;
    public String titleBubbleUrl;
    public String titleBubbleRejectSenior;
    public String description;

    public String email;  //自增的招聘助手
    public String resumeEmail;
    public String titleStateWord;
    /**
     * The codes include negative values, so checks must compare exact values rather than test for
     * a positive number.
     */
    public int comCertificate;    //公司认证结果 0-未认证；1-已认证；101-审核中；-1-未通过；-102-信息不完整
    public String officeWebsite;
    public String comName;
}
