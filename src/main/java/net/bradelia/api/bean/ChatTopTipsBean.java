package net.bradelia.api.bean;

// 列表顶部链接提示条
public class ChatTopTipsBean extends BaseServerBean {
    // 活动提示机会文案
    public String tipText;
    // 按钮文本
    public String buttonText;
    // 按钮跳转链接
    public String buttonUrl;
    // 友盟埋点参数 p2
    public String actionp2;
    // 友盟埋点参数 p3
    public String actionp3;
    // 友盟埋点参数 p4
    public String actionp4;

    /**
     * jobId is kept as a String here, while other beans use long for ids.
     */
    public String jobId;
}
