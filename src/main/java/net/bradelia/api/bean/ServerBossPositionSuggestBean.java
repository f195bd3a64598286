/*
 * A suggested position name with its three-level position config, each level a
 * ServerBossPositionLevelBean, plus blueCollar and needPredict flags and a highlight item.
 */
package net.bradelia.api.bean;

public class ServerBossPositionSuggestBean extends BaseServerBean {
  private static final long serialVersionUID = 1656346273585314555L;
  //联想职位
  public String suggestName;
  //三级职位配置
  public ServerBossPositionLevelBean pConfigLevel1;
  public ServerBossPositionLevelBean pConfigLevel2;
  public ServerBossPositionLevelBean pConfigLevel3;
  public boolean blueCollar;
  public ServerBossPositionHighlightBean highlightItem;
  public boolean needPredict;
}
