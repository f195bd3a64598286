/*
 * Holds one VIP card: its cardId, right groups, price texts and counts, price options, a button
 * and tip lists. Its yes/no methods classify the card by comparing cardId or priceStyle with fixed
 * codes, and none of them changes a field. A card whose cardId is left at 0 matches none of the
 * card checks.
 */
package net.bradelia.api.bean;

import java.util.List;

public class ServerVipItemBean extends BaseServerBean {
    private static final long serialVersionUID = 6327492024346757122L;

    public static final int CARD_AMY_VIP4_V3 = 19;  //商家V4权益
    public static final int CARD_AMY_VIP2_V3 = 18;  //商家VIP2权益
    public static final int CARD_AMY_VIP_HOT_V3 = 20;  //商家VIP 职位购买权益（热招）
    public static final int CARD_AMY_VIP_NORMAL_V3 = 21;  //商家VIP 职位购买权益（普通）
    public static final int CARD_AMY_VIP_CHAT_BAG_V3 = 22;  //商家聊天礼包人数专区
    public static final int CARD_AMY_VIP_CHAT_TIME_V3 = 23;  //商家聊天礼包时间专区
    public static final int CARD_AMY_VIP_FREE_EXP_V3 = 24;  //商家VIP 职位购买权益（免费体验）
    public static final int CARD_AMY_VIP2_V3_MULTI_TIME = 25;  //VIP2 多付费时长合并职位购买权益
    public static final int CARD_AMY_CHAT_KEY = 32;
    public static final int CARD_AMY_VIP3 = 33;  //VIP3
    public static final int CARD_XIAOMING_VIP4 = 34;  //小明VIP4权益
    public static final int CARD_XIAOMING_HOT_JOB_FREE_CHAT = 35;  //小明热招职位付费
    /**
     * cardId is compared with the CARD_ constants by the card checks below, and each of those
     * checks reads only this field.
     */
    public int cardId;

    public ServerVip4RightBean topRightInfo;
    public ServerVip4RightBean rightListInfo;
    public int color;
    public long blockConfigId;
    public int business;
    public String subTitle;
    public ServerHlShotDescBean itemDesc;
    public String itemName;
    public List<String> titleList;

    public List<ServerHlShotDescBean> bottomTipList;
    public int bzbPriceCount;
    public int originalBeanCount;
    public String encryptBlockBagId;
    public String originPriceDesc;
    public List<String> preferentialTags;
    public String bzbUnitDesc;
    public List<ServerPreferentialPrivilegeBean> discountList;
    public long priceId;
    public String helpUrl;
    public String title;
    public String itemNote;
    public ServerHlShotDescBean priceCalExplain;
    public String bottomDesc;
    public String discountDesc;
    public List<String> headerList;
    public String freeDesc;
    public String expireDesc;
    public String unitDesc;
    /**
     * Each entry is a ServerPrivilegePriceBean, so every option carries its own discount, default
     * and auto-renew checks.
     */
    public List<ServerPrivilegePriceBean> priceList;
    public ServerButtonBean button;
    public List<ServerHotJobFreeChatDescBean> equityList;
    public int freeCount;
    public int priceStyle; //0 老UI, 1 A版UI, 2 B版UI
    public int beanCount;
    public List<ServerPrivilegeCategoryBean> categoryList;
    public List<ServerHlShotDescBean> chatDescList;

    public ServerPureVipPrivilegeBean retainRight;//权益挽留

    /**
     * 检查当前是否为免费体验
     *
     * @return true：免费体验，false：非免费体验
     */
    public boolean isAmyFree() {
        // Only code 24 matches; this free-experience card is not counted by isAmyJobPurchase.
        return cardId == ServerVipItemBean.CARD_AMY_VIP_FREE_EXP_V3;
    }

    /**
     * 是否为职位购买或续费
     *
     * @return true:是，false:不是
     */
    public boolean isAmyJobPurchase() {
        // True for 20 or 21, so cardId 21 gives true while 24 gives false.
        return cardId == ServerVipItemBean.CARD_AMY_VIP_HOT_V3 || cardId == ServerVipItemBean.CARD_AMY_VIP_NORMAL_V3;
    }

    /**
     * 判断是否为商家VIP类型
     *
     * @return true：是商家VIP权益卡片，false：不是商家VIP权益卡片
     */
    public boolean isAmyVipAccount() {
        // True for 18, 19 and 25; 33 and 34 give false here, and 34 is matched by isXiaoMingVip4
        // instead.
        return cardId == ServerVipItemBean.CARD_AMY_VIP2_V3 || cardId == ServerVipItemBean.CARD_AMY_VIP4_V3
                || cardId == ServerVipItemBean.CARD_AMY_VIP2_V3_MULTI_TIME;
    }

    /**
     * 是否为聊天礼包
     *
     * @return true：是，false：不是
     */
    public boolean isAmyChatPack() {
        // True for 22 or 23 only.
        return cardId == ServerVipItemBean.CARD_AMY_VIP_CHAT_BAG_V3 || cardId == ServerVipItemBean.CARD_AMY_VIP_CHAT_TIME_V3;
    }


    /**
     * 是否为小明热招职位免费聊
     *
     * @return true-是; false-否
     */
    public boolean isXiaomingHotJobFreeChat() {
        // Only code 35 matches.
        return cardId == CARD_XIAOMING_HOT_JOB_FREE_CHAT;
    }

    /**
     * 是否为小明 Vip4
     *
     * @return true-是; false-否
     */
    public boolean isXiaoMingVip4() {
        return cardId == CARD_XIAOMING_VIP4;
    }

    /**
     * priceStyle picks one of three layouts, 0, 1 or 2, as the field comment maps them; a value
     * outside that set makes all three checks false.
     */
    public boolean isPriceStyleDef() {
        return priceStyle == 0;
    }

    public boolean isPriceStyleA() {
        return priceStyle == 1;
    }

    public boolean isPriceStyleB() {
        return priceStyle == 2;
    }


}
