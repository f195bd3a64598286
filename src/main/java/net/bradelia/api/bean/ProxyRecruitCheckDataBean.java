/*
 * Check result made of an int code, an auditing message and an upload url.
 */
package net.bradelia.api.bean;

public class ProxyRecruitCheckDataBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public String auditingMsg;
    public int proxyRecruitCheckCode;
    public String uploadUrl;
}
