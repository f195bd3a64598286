/*
 * Elite-candidate marker with icon and explanation texts.
 */
package net.bradelia.api.bean;

import android.text.TextUtils;

public class ServerEliteGeekInfo extends BaseServerBean {
  public int eliteGeek;//1为精英候选人，否则为普通候选人
  public String eliteIcon;// 精英候选人icon
  public String eliteExplainTips; //精英候选人icon解释 文案
  public String searchCardCostTips; // 消耗bz查看n位文案

  /**
   * True only when eliteGeek is 1 and eliteIcon is non-empty; eliteGeek 1 with an empty icon gives
   * false.
   */
  public boolean isElite() {
    return eliteGeek == 1 && !TextUtils.isEmpty(eliteIcon);
  }
}
