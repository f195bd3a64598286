package net.bradelia.api.bean;

/**
 * VIP status card; every field is display text or a URL taken directly from the server.
 */
public class BossVipStatusBean extends BaseServerBean {
    public String icon;
    // 剩余天数文案
    public String vipDescription;
    // 有效期截止时间字符串
    public String endDate;
    // 续费 / 开通提示文案
    public String guideDesc;
    // 右箭头文案
    public String arrowDesc;
    // 跳转 WEB url
    public String payUrl;

}
