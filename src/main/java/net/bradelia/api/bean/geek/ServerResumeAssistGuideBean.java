/*
 * Server guide data made of a guide tip, a close tip and a bizUrl string.
 */
package net.bradelia.api.bean.geek;

import net.bradelia.api.bean.BaseServerBean;

/**
 * 简历助手引导
 */
public class ServerResumeAssistGuideBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public String guideTip;
    public String closeTip;
    public String bizUrl;
}
