/*
 * Holds one paid option with its price texts, counts, ids and flags. It answers three yes/no
 * questions from its int codes: whether a discount is shown, whether it is the default choice, and
 * whether it renews automatically. None of these checks changes a field, so they can be called in
 * any order.
 */
package net.bradelia.api.bean;

import java.util.List;

public class ServerPrivilegePriceBean extends BaseServerBean {
    /**
     * 显示为非热门
     */
    public static final int SHOW_NORMAL = 2;
    /**
     * 显示为热门
     */
    public static final int SHOW_HOT= 1;
    /**
     * 显示为稀有
     */
    public static final int SHOW_RARE= 3;
    /**
     * 显示为推荐
     */
    public static final int SHOW_RECOMMEND = 4;
    private static final long serialVersionUID = -3987214007446433477L;
    public String priceName;
    public String unitDesc;
    public String averagePrice;
    public String introduce;
    public String expireName;
    public String originPriceDesc;
    public String discountDesc;
    public int discountShowType;
    public int showType;
    public int expireDays;
    public String bzbUnitDesc;
    public int bzbPriceCount;
    public int beanCount;
    public List<String> preferentialTags;
    public List<ServerPrivilegePriceDescBean> descList;
    public long priceId;
    public List<String> chatDescList;
    public boolean select;
    public int priceType;  //付费类型，14为自动续费
    public int business;


    public String payUrl;


    /**
     * 是否有优惠
     *
     * @return true:有，false:没有
     */
    public boolean hasDiscount() {
        // Only the value 1 counts as a discount; 0 or any other code returns false.
        return discountShowType == 1;
    }

    /**
     * 检查当前付费选项是否为默认选中项
     *
     * @return true:是，false:否
     */
    public boolean isDefaultSelected() {
        // Reads showType, not the select field: showType 4 gives true, while 1, 2 or 3 give false
        // whatever select holds.
        return showType == SHOW_RECOMMEND;
    }

    /**
     * 检查当前付费选项是否为自动续费
     *
     * @return true:自动续费，false:非自动续费
     */
    public boolean isAutoRecharge(){
        return priceType == 14;
    }
}
