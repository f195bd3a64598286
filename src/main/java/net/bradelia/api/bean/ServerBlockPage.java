/*
 * Holds a block page description read from JSON and sorts it into template families by templateId.
 * parseJson builds an instance through the shared Gson from GsonUtils, reading the JSONObject's
 * string form. The is... predicates read only templateId, actionType or currentPriceType, so their
 * answers depend on those fields having been filled. isBlocked combines four of the template
 * predicates into one check.
 */
package net.bradelia.api.bean;

import com.lordera.util.GsonUtils;

import java.util.List;

import org.json.JSONObject;

public class ServerBlockPage extends BaseServerBean {


  private static final long serialVersionUID = 8065109255715809426L;

    /**
     * Template ids below are compared only against templateId; the predicates group them, e.g.
     * both 13 and 31 make isVipChatExperiment true.
     */
    public static final int TEMPLATE_VIP_CHAT_EXPERIMENT = 13;    // 模板：会员开聊体验
    public static final int TEMPLATE_VIP_AMY = 25;
    public static final int TEMPLATE_NORMAL_SELECTABLE_PRICE_V3 = 26;    // 模板：赠送开聊bean可选堵页-普通版
    public static final int TEMPLATE_SUPER_SELECTABLE_PRICE_V3 = 27;    // 模板：赠送开聊bean可选堵页-尊贵版
    public static final int TEMPLATE_NORMAL_FIX_PRICE_V3 = 28;    // 模板：赠送开聊bean固定价格堵页-普通版
    public static final int TEMPLATE_SUPER_FIX_PRICE_V3 = 29;    // 模板：赠送开聊bean固定价格堵页-尊贵版
    public static final int TEMPLATE_HOT_JOB_EXPERIENCE = 30;    // 模板：蓝领热门职位体验
    public static final int TEMPLATE_CHAT_KEY = 31;    // 模板：立即开聊钥匙堵页

    public static final int TEMPLATE_SUPER_VIEW_CHAT = 35; // 尊贵vip，查看竞争对手&开聊
    public static final int TEMPLATE_VIP4_NEW_PRIVILEGE = 37;    // 模板：赠送开聊bean新vip特权堵页

    /**
     * Returns null for a null argument; otherwise passes obj.toString() to Gson, and keys absent
     * from the JSON leave fields at Java defaults (0, false, null).
     */
    public static ServerBlockPage parseJson(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        return GsonUtils.getGson().fromJson(obj.toString(), ServerBlockPage.class);
    }

    /**
     * Drives every template predicate; when the JSON omits it the value stays 0, which matches
     * none of them.
     */
    public int templateId; // 堵页模板
    public String title;
    public String subTitle; // 副标题
    public String leftTitle;
    public String priceTitle; // 价格标题，新UI： 原价
    public String currentUnit;
    public String helpUrl;
    public String avatar;
    public String upgradeDesc; // 会员权益升级描述
    public boolean upgrade; // 是否需要升级
    public String vipExpireDesc; // 会员到期tips
    public int vipStatus;
    public int currentPrice;
    public int currentPriceType;
    public String currentPriceDesc;
    public List<String> descList;
    public int bzbPriceCount; // boss之聘价格次数
    public String bzbUnitDesc; // boss之聘价格单位描述
    public String ba;
    public String closeBa;
    public ServerMorePriceBean morePrice;
    public ServerDialogBean stayDialog;
    public List<ServerVipItemBean> cardList;
    public int business; // 城市id
    public List<String> dynamicBar;
    public int actionType; // 0 立即展示， 1 展示选项， 2 展示确认页面
    public String unitDesc;
    public String hint;
    public String bottomDesc;
    public List<ServerLineBean> lineList;
    public List<ServerPriceCardBean> priceCardList;
    public ServerHlShotDescBean hlTip;
    public List<ServerHlShotDescBean> bottomTipList;
    public List<ServerButtonBean> buttonList;
    public List<ServerButtonBean> underlineButtonList; // 下划线按钮
    public String originPriceDesc; // [必传]原价：x（随帮聊实习模板不传originalPriceDesc）
    public String originalPriceDesc; // [可不传]原价：x
    public String optionTip; // [可不传]可选择单次立即开聊（随帮聊实习模板不传）
    public String userName; // [可不传]立即开聊将自动消耗xbz，可用bz：xbz（随帮聊实习模板不传）
    public String freeDesc; // [可不传]x天内免费（随帮聊实习模板不传）
    public List<ServerPreferentialPrivilegeBean> discountList; //  特权列表
    public List<ServerPreferentialPrivilegeBean> shortDiscountList; //  简易特权列表
    public int leftBeanCount;
    public ServerHlShotDescBean hlShortDesc;
    public ServerHlShotDescBean shortDesc;

    public boolean isBlockAmyVip() {
        return templateId == TEMPLATE_VIP_AMY;
    }

    /**
     * True for template ids 25, 26, 27, 28, 29, 30 and 35; for example 30 passes through
     * isBlockFixV4, while 13, 31 and 37 give false.
     */
    public boolean isBlocked() {
        return isBlockAmyVip() || isBlockSelectableV4() || isBlockFixV4() || isBlockViewChat();
    }

    /**
     * Because actionType defaults to 0, a page parsed without that key counts as show-immediately.
     */
    public boolean isShowImmediately() {
        return actionType == 0;
    }

    /**
     * 聊天版本区分，v1沟通邦版本，v2APP版本
     */
    public boolean isChatVersion() {
        // True only for currentPriceType 1 or 4; a missing value (0) gives false.
        return currentPriceType == 1 || currentPriceType == 4;
    }

    public boolean isVipChatExperiment() {
        return templateId == TEMPLATE_VIP_CHAT_EXPERIMENT || templateId == TEMPLATE_CHAT_KEY;
    }

    public boolean isBlockSelectableV4() {
        return templateId == TEMPLATE_NORMAL_SELECTABLE_PRICE_V3
                || templateId == TEMPLATE_SUPER_SELECTABLE_PRICE_V3;
    }

    /**
     * Also covers TEMPLATE_HOT_JOB_EXPERIENCE (30), so isBlocked treats that template like the
     * fixed-price ones.
     */
    public boolean isBlockFixV4() {
        return templateId == TEMPLATE_NORMAL_FIX_PRICE_V3
                || templateId == TEMPLATE_SUPER_FIX_PRICE_V3
                || templateId == TEMPLATE_HOT_JOB_EXPERIENCE;

    }

    public boolean isBlockViewChat() {
        return templateId == TEMPLATE_SUPER_VIEW_CHAT;
    }

    /**
     * Not part of isBlocked, so template 37 must be checked on its own.
     */
    public boolean isVip4NewPrivilege() {
        return templateId == TEMPLATE_VIP4_NEW_PRIVILEGE;
    }
}
