/*
 * Describes one advanced-search item for display and purchase. It holds the icon, name and type,
 * descriptions, notes, a VIP info bean, a detail video, purchasable options and price status. It
 * also carries rotating head content and a similarity bar. Two helper methods turn int codes into
 * booleans.
 */
package net.bradelia.api.bean;

import java.util.List;

public class ServerAdvancedSearchItemBean extends BaseServerBean {
    private static final long serialVersionUID = 5858983323188180728L;
    /**
     * 提升道具图标
     */
    public String itemIcon;

    /**
     * 道具名称
     */
    public String itemName;
    /**
     * 道具类型
     */
    public int itemType;
    /**
     * 道具描述
     */
    public List<String> itemDesc;
    public List<ServerHlShotDescBean> noteList;
    public String itemNote;
    public ServerSearchCardVipItemInfoBean vipItemInfo;
    public ServerItemVideoBean detailVideo;
    public List<ServerAdvancedItemOptionBean> optionList;
    public int priceStatus;
    public List<ServerItemHeadRotateBean> headRotateContentList;
    public String otherTip;
    public String serviceDesc;
    /**
     * 是否选中
     */
    public boolean selected;

    public int needBzb;

    public int similarGray;

    public ServerAdvancedSearchSimilarBarBean similarBar;

    /**
     * True only when itemType equals 19; every other type, including the default 0, gives false.
     */
    public boolean isSearchChatCard(){
        return itemType == 19; // 搜索对话卡Type==19
    }

    /**
     * needBzb is read as a flag: 1 means buying is needed, and any other value, 0 included, means
     * it is not.
     */
    public boolean needBuy(){
        return needBzb == 1;
    }

}
