/*
 * One question and its answer text for the candidate Q&A popup.
 */
package net.bradelia.api.bean;

/**
 * @Description:  候选人预卖点弹窗，问答接口  数组
 */
public class ServerGeekQaItemBean extends BaseServerBean {
  public String question;
  public String answerStr;

}
