/*
 * Share result data: a WAP share link, share texts for job and user details, a needShareWeiJD
 * switch with its titles, and the bean-tip flag with its type.
 */
package net.bradelia.api.bean;

public class ServerJobUpdateShareResult extends BaseServerBean {

  public String wapShareUrl;
  public String jobDetailShareText;
  public String userDetailShareText;
  public boolean needShareWeiJD;
  public String weiJDMainTitle;
  public String weiJDSubTitle;
  public boolean beanTip;// false：不leading 蕴豆；true：直接不走分享渠道弹窗，直接加豆子
  public int beanTipType; //1：直接分享；2：点击去分享然后加豆子
}
