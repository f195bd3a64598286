package com.mitera.bradelia.module.main.fragment.manager;

import com.mitera.bradelia.R;
import com.mitera.bradelia.data.db.entry.ContactBean;

/**
 * Groups fixed contact friend ids into enums, one for each kind of special handling: default icon,
 * avatar not clickable, silent, no message status, and no pinning or deleting. Most ids lie just
 * below Long.MAX_VALUE (9223372036854775806 is MAX_VALUE minus 1), and a few are small values such
 * as 896, 891 and 1400400. The same id appears under different constant names in different enums,
 * so an id has to be changed in every enum that lists it. The static helpers test membership by
 * scanning values() linearly and comparing ids with ==.
 */
public interface OperateInterface {


    /**
     * 默认头像
     */
    enum DefaultIconType {
        /**
         * Each constant pairs a drawable with the friendId of the contact it stands for; INFORMITY
         * and CHAT_POSITION_REQUEST share the same drawable.
         */
        NOTICE(R.mipmap.ic_notice, 9223372036854775806L),                // 公告

        INTERESTED(R.mipmap.ic_like, 9223372036854775805L),          // 喜欢

        VIEWED_ME(R.mipmap.ic_look, 9223372036854775804L),            // 看过

        NEWER(R.mipmap.ic_newer, 9223372036854775802L),                    // 新牛人

        GUESS_LOOK(R.mipmap.ic_guess_look, 9223372036854775789L),                   // 猜我看过

        OUR_PART_GRAVITATION_WAVE(R.mipmap.ic_f2_wave, 9223372036854775800L),

        UNFIT(R.mipmap.ic_f2_unfit, 9223372036854775803L),                // 暂不合适

        REFINED_GEEK(R.mipmap.ic_contact_refined_geek, 9223372036854775794L),                // 精选牛人

        CUSTOMER_ZHIZHI(R.mipmap.customer_robot, 1400400L),     // 企业客服-直直

        INFORMITY(R.mipmap.icon_vip_choose, 9223372036854775799L),

        FAVOURITE(R.mipmap.ic_f2_favourite, 9223372036854775796L),       // 收藏的人

        TECHNOLOGY_GEEK(R.mipmap.ic_technology_geek, 9223372036854775795L),       //技术牛人

        BLUE_COLLAR(R.mipmap.ic_blue_collar, 9223372036854775793L),//蓝牌-蓝领牛人

        BLUE_RECOMMEND(R.mipmap.ic_blue_suggest, 9223372036854775792L),//蓝牌-职位推荐

        CHAT_POSITION_REQUEST(R.mipmap.icon_vip_choose, 9223372036854775790L),//关联职位需求

        BLUE_COLLAR_RESUME(R.mipmap.ic_blue_collar_resume, 9223372036854775791L),//蓝牌-投递简历

        BATCH_COMMUNICATE(R.mipmap.ic_batch_communicate, 9223372036854775801L);//批量沟通

        public int resourceId;
        public long friendId;

        DefaultIconType(int resourceId, long friendId) {
            this.resourceId = resourceId;
            this.friendId = friendId;
        }
    }

    /**
     * 头像不可点击的联系人
     */
    enum AvatarNoneClickType {
        NOTICE(9223372036854775806L),                // 公告
        INTERESTED(9223372036854775805L),          // 喜欢
        VIEWED_ME(9223372036854775804L),            // 看过
        NEWER(9223372036854775802L),                    // 新牛人
        GUESS_LOOK(9223372036854775789L),     // 猜我看过
        OUR_PART_GRAVITATION_WAVE(9223372036854775800L),
        UNFIT(9223372036854775803L),                // 暂不合适
        CUSTOMER_ZHIZHI(1400400L),     // 企业客服-直直
        INFORMITY(9223372036854775799L),
        BATCH_COMMUNICATE(9223372036854775801L),//批量沟通
        /**
         * The int literals 896 and 891 widen to long, and 891 appears only in this enum.
         */
        GET_CIRCLE_NOTICE1(896),
        CHAT_GET_DIRECT(891),
        CIRCLE_COMPANY(9223372036854775798L);//企业圈

        public long friendId;

        AvatarNoneClickType(long friendId) {
            this.friendId = friendId;
        }

    }

    /**
     * No helper in this interface reads this enum, and its entries match the other enums only by
     * friendId, as REFINED shares its id with REFINED_GEEK.
     */
    enum ContactSilentType {
        INTERESTED(9223372036854775805L),          // 喜欢
        VIEWED_ME(9223372036854775804L),            // 看过
        NEWER(9223372036854775802L),                    // 新牛人
        GUESS_LOOK(9223372036854775789L),       // 猜我看过
        REFINED(9223372036854775794L),//精选牛人
        OUR_PART_GRAVITATION_WAVE(9223372036854775800L),
        UNFIT(9223372036854775803L),                // 暂不合适
        INFORMITY(9223372036854775799L),
        COMPANY_CIRCLE(9223372036854775798L),        //企业圈
        FAVOURITE_CONTACT_GEEK(9223372036854775796L),//收藏的人
        BLUE_COLLAR(9223372036854775793L),//蓝牌-蓝领牛人
        BLUE_RECOMMEND(9223372036854775792L),//蓝牌-职位推荐
        BLUE_COLLAR_RESUME(9223372036854775791L),//蓝牌-投递简历
        CHAT_POSITION_REQUEST(9223372036854775790L),//关联职位需求
        BATCH_COMMUNICATE(9223372036854775801L);//批量沟通

        public long friendId;

        ContactSilentType(long friendId) {
            this.friendId = friendId;
        }
    }

    enum NoneMessageStatusType {
        NOTICE(9223372036854775806L),                // 公告
        GET_NOTICE1(896),
        INTERESTED(9223372036854775805L),          // 喜欢
        VIEWED_ME(9223372036854775804L),            // 看过
        NEWER(9223372036854775802L),                    // 新牛人
        GUESS_LOOK(9223372036854775789L),      // 猜我看过
        OUR_PART_GRAVITATION_WAVE(9223372036854775800L),
        UNFIT(9223372036854775803L),                // 暂不合适
        CUSTOMER_ZHIZHI(1400400L),     // 企业客服-直直
        INFORMITY(9223372036854775799L),
        BATCH_COMMUNICATE(9223372036854775801L),//批量沟通
        CIRCLE_COMPANY(9223372036854775798L);//企业圈

        /**
         * Although private, this field is read by isNoneMessageStatus, because both are nested in
         * the same top-level interface.
         */
        private long id;

        NoneMessageStatusType(long id) {
            this.id = id;
        }
    }

    enum F2NoneOperateTopAndDeleteType {
        //公告
        NOTICE(9223372036854775806L),
        INTERESTED(9223372036854775805L),
        VIEWED_ME(9223372036854775804L),
        NEWER(9223372036854775802L),
        GUESS_LOOK(9223372036854775789L),
        OUR_PART_GRAVITATION_WAVE(9223372036854775800L),
        UNFIT(9223372036854775803L),
        INFORMITY(9223372036854775799L),
        COMPANY_CIRCLE(9223372036854775798L),//企业圈

        CUSTOMER_ZHIZHI(1400400L),
        GET_NOTICE1(896),
        BLUE_COLLAR(9223372036854775793L),//蓝牌-蓝领牛人
        BLUE_COLLAR_RESUME(9223372036854775791L),//蓝牌-投递简历
        BLUE_RECOMMEND(9223372036854775792L),//蓝牌-职位推荐
        /**
         * Uses the same id as CHAT_POSITION_REQUEST in the other enums.
         */
        POSITION_REQUEST_SETTING(9223372036854775790L),
        BATCH_COMMUNICATE(9223372036854775801L); //批量沟通

        F2NoneOperateTopAndDeleteType(long friendId) {
            this.friendId = friendId;
        }

        public long friendId;
    }

    /**
     * Builds a fresh values() array on each call and returns on the first of the 16 ids that
     * matches; for example, 896 gives true through GET_NOTICE1, while 891 gives false.
     */
    static boolean isF2NoneOperateTopAndDelete(long friendId) {
        F2NoneOperateTopAndDeleteType[] typeList = F2NoneOperateTopAndDeleteType.values();
        for (F2NoneOperateTopAndDeleteType type : typeList) {
            if (type.friendId == friendId) {
                return true;
            }
        }

        return false;
    }

    /**
     * For example, 1400400 gives true through CUSTOMER_ZHIZHI, while 9223372036854775794 gives
     * false because REFINED_GEEK is absent here.
     */
    static boolean isNoneMessageStatus(long friendId) {
        NoneMessageStatusType[] typeList = NoneMessageStatusType.values();
        for (NoneMessageStatusType type : typeList) {
            if (type.id == friendId) {
                return true;
            }
        }

        return false;
    }

    /**
     * The bean must be non-null, since it is dereferenced at once, and every group contact counts
     * as not clickable before any id is checked; for example, a non-group bean with friendId 891
     * matches CHAT_GET_DIRECT and gives true.
     */
    static boolean isAvatarNoneClick(ContactBean bean) {
        if (bean.isGroup()) return true;
        AvatarNoneClickType[] typeList = AvatarNoneClickType.values();
        boolean isNoneClick = false;
        for (AvatarNoneClickType type : typeList) {
            if (bean.friendId == type.friendId) {
                isNoneClick = true;
                break;
            }
        }

        return isNoneClick;
    }
}
