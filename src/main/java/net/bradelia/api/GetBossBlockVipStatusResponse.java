/*
 * Carries the boss VIP state reply and derives three flags from it. The visibility and
 * availability checks combine vip, paid and the nested privilege entry. Each flag treats a null
 * privilege as having no rights, so a reply without privilege makes all three return false.
 */
package net.bradelia.api;

import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.api.bean.BossVipStatusBean;
import net.bradelia.base.HttpResponse;

public class GetBossBlockVipStatusResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public boolean vip;
    public int vipFriendFilterState;
    public String privilegeUrl;
    public String privilegeDetailUrl;
    public boolean paid;
    public PrivilegeBean privilege;
    public VipF1ScreenGuideBean vipF1ScreenGuide;
    public BossVipStatusBean vipF3Guide;
    public String friendFilterSetUrl;
    public int friendFilterSetState;

    // 会员且拥有高级筛选权益时可见
    public boolean isFunctionVisible() {
        // The null check runs before the flag is read, so a missing privilege yields false instead
        // of a NullPointerException.
        return vip && privilege != null && privilege.hasSeniorScreen;
    }

    // 已付费开通高级筛选，或获赠高级筛选时可用
    public boolean isFunctionAvailable() {
        // For example, with vip false, paid false and hasSeniorScreenGift true, the second branch
        // returns true while isFunctionVisible returns false for the same reply, so an available
        // feature can be invisible.
        return (vip && privilege != null && privilege.hasSeniorScreen && paid) || (privilege != null && privilege.hasSeniorScreenGift);
    }

    // 是否拥有赠送的高级筛选权益
    public boolean isFreeVip() {
        // Matches the gift branch of isFunctionAvailable and ignores vip and paid entirely.
        return privilege != null && privilege.hasSeniorScreenGift;
    }

    /**
     * Nested reply part with a guide description, a button entry and a renew flag; the button may
     * be null if the reply omits it.
     */
    public static class VipF1ScreenGuideBean extends BaseServerBean {
        private static final long serialVersionUID = 1L;

        public String guideDesc;
        public ButtonBean button;
        public boolean renew;

        public static class ButtonBean extends BaseServerBean {
            private static final long serialVersionUID = 1L;

            public String text;
            public int actionType;
            public String url;
        }
    }

    /**
     * Source of the three derived flags above: hasSeniorScreen feeds visibility, and
     * hasSeniorScreenGift alone grants availability.
     */
    public static class PrivilegeBean extends BaseServerBean {
        private static final long serialVersionUID = 1L;

        public boolean hasSeniorScreen;
        public String seniorScreenGiftDesc;
        public String f1FilterGiftDesc;
        public boolean hasSeniorScreenGift;
    }
}
