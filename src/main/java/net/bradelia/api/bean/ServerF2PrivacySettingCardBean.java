/*
 * Two display flags for the privacy settings entry card.
 */
package net.bradelia.api.bean;

/**
 * F2页面设置-隐私设置入口
 */
public class ServerF2PrivacySettingCardBean extends BaseServerBean {

  public boolean isShowAgentStatus; //是否展示推荐简历和优质简历
  public boolean isShowResumeStatus;//是否展示活跃度
}
