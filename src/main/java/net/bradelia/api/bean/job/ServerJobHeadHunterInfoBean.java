/*
 * Server data about a job's company: description, proxy, stage name, and a headhunter flag.
 */
package net.bradelia.api.bean.job;

import net.bradelia.api.bean.BaseServerBean;

public class ServerJobHeadHunterInfoBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public String companyDesc;
    public String companyProxy;
    public String companyStageName;
    public boolean isHeadhunter;
}
