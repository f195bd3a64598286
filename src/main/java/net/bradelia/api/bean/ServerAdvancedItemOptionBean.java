/*
 * One purchasable option of an item. It holds the id, title, count and int price, the original
 * price as a string, and display texts. It also holds a suggest flag, a discount tag, and lists of
 * privilege beans and bottom texts.
 */
package net.bradelia.api.bean;

import java.util.List;

public class ServerAdvancedItemOptionBean extends BaseServerBean {

    private static final long serialVersionUID = -2319162166208842283L;

    /**
     * 道具ID
     */
    public long itemId;

    /**
     * 标题
     */
    public String title;

    public String desc;
    /**
     * 	道具数量
     */
    public int count;
    /**
     * 	道具实际价格
     */
    public int price;
    /**
     * 	道具原价
     */
    public String oprice;
    public String priceDesc;
    public String unitName;
    public boolean suggest;

    /**
     * Kept as a raw int; nothing in this class interprets its values.
     */
    public int  discountTag;
    public List<ServerPreferentialPrivilegeBean> discountList;
    public List<String> discountBottomList;
    }
