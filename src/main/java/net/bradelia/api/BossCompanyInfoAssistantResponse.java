/*
 * Holds a reply that describes a company: a privilege explanation, a company name tip and name,
 * company details such as capital, operating period and type, and a list of brand entries, each
 * nested type built on BaseServerBean.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.base.HttpResponse;

public class BossCompanyInfoAssistantResponse extends HttpResponse {
    public PrivilegeExplain privilegeExplain;
    public String companyNameTip;
    public String comName;
    public CompanyAssistant companyAssistant;
    /**
     * One company can have several brands here; Gson leaves the list null when the JSON lacks this
     * key, so readers should allow for null as well as empty.
     */
    public List<BrandAssistant> brandAssistantList;

    public static class CompanyAssistant extends BaseServerBean {
        public String regCapital;
        public String operatingPeriod;
        public String enterpriseType;
        public String startDate;
        public String industry;
        public String dataSource;
    }

    public static class BrandAssistant extends BaseServerBean {
        public String scale;
        public String stage;
        public String introduce;
        public String industry;
        public String name;
        public String logo;
    }

    public static class PrivilegeExplain extends BaseServerBean {
        public String explain;
        public boolean vipIcon;
    }
}
