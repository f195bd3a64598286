package net.bradelia.api.bean;

/**
 * 获取高级搜索的使用情况
 */
public class ServerAdvanceSearchBean extends BaseServerBean {

    //道具价格
    public int itemPrice;
    //富文本
    public String popText;
    //是否可用
    public boolean alreadyUsed;
    public long itemId;
    //商品图片
    public String itemUrl;
    //用户拥有的bean
    public int userBeanCount;
    //购买结果
    public boolean geekInfoSuccess;
    public String geekInfoUsedResult;

    //可牛聊数量（boss专用）
    public int callGeekCount;
    //是否可以使用对话卡（牛人专用）
    public boolean searchChatCardCanUse;
    //对话卡花费 （牛人专用）
    public int searchChatCardCost;
    //用户拥有的对话卡数量（牛人专用）
    public int searchChatCardCount;

}
