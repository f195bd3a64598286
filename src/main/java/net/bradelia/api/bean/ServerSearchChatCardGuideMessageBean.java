/*
 * Holds a search chat guide message: the boss's avatar, name, title, company and id, the job id,
 * two text lines and a jump link.
 */
package net.bradelia.api.bean;

public class ServerSearchChatCardGuideMessageBean extends BaseServerBean {
    public String headImg;
    public String bossName;
    public String text;
    public String companyName;
    public String bossTitle;
    public long jobId;
    public long bossId;
    public String jumpUrl;
    public String subText;
}
