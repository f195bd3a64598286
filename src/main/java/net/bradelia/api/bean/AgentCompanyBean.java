/*
 * Server bean for a company card. It holds name, logo, intro, a certificate flag and brand id,
 * coded scale, industry and stage each with a display name, and focus state flags.
 */
package net.bradelia.api.bean;

public class AgentCompanyBean extends BaseServerBean {
    private static final long serialVersionUID = 3613067919154509606L;
    public String name;
    public String logo;
    public String introduce;
    public int certificate;
    public long brandId;

    public int scale;
    public String scaleName;
    public int industry;
    public String industryName;
    public int stage;
    public String stageName;
    public boolean alreadyFocus;
    public boolean canFocus;
    public boolean complete;

}
