/*
 * Gathers int values taken from R into static nested holder classes, one per kind, so callers
 * reach them through BusinessResources. Two families of holders sit side by side: CamelCase ones
 * such as ColorRes and IdRes, and lower-case ones named like R's own nested classes. A few names
 * appear in both families and then read the same R field. Each holder lists its names in
 * alphabetical order. There is no logic, only assignments, so renaming or removing a referenced
 * field in R stops this file from compiling until the matching line here changes.
 */
package com.mitera.bradelia.business;

import com.mitera.bradelia.R;

/**
 * 本模块用到的资源 id：各常量即同名的 R 值
 */
public final class BusinessResources {

    /**
     * Private and empty, so other classes cannot instantiate the outer class. It serves only as
     * the namespace for the holders.
     */
    private BusinessResources() {
    }

    /**
     * Nine values from R.color. Adding a new name in its sorted position keeps duplicates easy to
     * spot.
     */
    public static final class ColorRes {
        public static final int app_common_bg = R.color.app_common_bg;
        public static final int app_gray = R.color.app_gray;
        public static final int app_green = R.color.app_green;
        public static final int app_green_dark = R.color.app_green_dark;
        public static final int app_red = R.color.app_red;
        public static final int text_c1 = R.color.text_c1;
        public static final int text_c3 = R.color.text_c3;
        public static final int text_c4 = R.color.text_c4;
        public static final int text_c6 = R.color.text_c6;
    }

    /**
     * The only holder reading R.dimen, with a single entry.
     */
    public static final class DimenRes {
        public static final int app_divider = R.dimen.app_divider;
    }

    /**
     * Five values from R.drawable. The lower-case drawable holder reads a sixth drawable that is
     * not repeated here, so a lookup must check both holders.
     */
    public static final class DrawableRes {
        public static final int bg_privilege_discount_tag_test_a = R.drawable.bg_privilege_discount_tag_test_a;
        public static final int bg_vip4_indicator_black = R.drawable.bg_vip4_indicator_black;
        public static final int bg_vip4_indicator_gray = R.drawable.bg_vip4_indicator_gray;
        public static final int bg_vip_privilege_item_default = R.drawable.bg_vip_privilege_item_default;
        public static final int bg_vip_privilege_item_select = R.drawable.bg_vip_privilege_item_select;
    }

    /**
     * 104 values from R.id, the largest holder. CamelCase names such as appTitleView and
     * payTipsText are sorted among the snake_case ones by plain spelling.
     */
    public static final class IdRes {
        public static final int appTitleView = R.id.appTitleView;
        public static final int bl_chat_privilege = R.id.bl_chat_privilege;
        public static final int bl_geek_call = R.id.bl_geek_call;
        public static final int block_pay_panel_view = R.id.block_pay_panel_view;
        public static final int block_purchase_price_view = R.id.block_purchase_price_view;
        public static final int btn_pay = R.id.btn_pay;
        public static final int btn_purchase = R.id.btn_purchase;
        public static final int btn_video_time = R.id.btn_video_time;
        public static final int chargeZhidou = R.id.chargeZhidou;
        public static final int cl_actions = R.id.cl_actions;
        public static final int cl_adv = R.id.cl_adv;
        public static final int cl_auto_recharge = R.id.cl_auto_recharge;
        public static final int cl_card = R.id.cl_card;
        public static final int cl_item = R.id.cl_item;
        public static final int cl_privilege_content = R.id.cl_privilege_content;
        public static final int cl_privilege_title = R.id.cl_privilege_title;
        public static final int detail_btn = R.id.detail_btn;
        public static final int fl_container = R.id.fl_container;
        public static final int fl_item_using_instruction = R.id.fl_item_using_instruction;
        public static final int fl_privilege_tag = R.id.fl_privilege_tag;
        public static final int fl_root = R.id.fl_root;
        public static final int iv_agreement_switch = R.id.iv_agreement_switch;
        public static final int iv_check = R.id.iv_check;
        public static final int iv_close = R.id.iv_close;
        public static final int iv_item_icon = R.id.iv_item_icon;
        public static final int iv_pay_choice = R.id.iv_pay_choice;
        public static final int iv_pay_type = R.id.iv_pay_type;
        public static final int iv_privilege_content = R.id.iv_privilege_content;
        public static final int iv_privilege_icon = R.id.iv_privilege_icon;
        public static final int iv_suggest_icon = R.id.iv_suggest_icon;
        public static final int iv_tip = R.id.iv_tip;
        public static final int list_view = R.id.list_view;
        public static final int ll_ad_parent = R.id.ll_ad_parent;
        public static final int ll_bottom_tips = R.id.ll_bottom_tips;
        public static final int ll_cards = R.id.ll_cards;
        public static final int ll_chat_privilege = R.id.ll_chat_privilege;
        public static final int ll_geek_call = R.id.ll_geek_call;
        public static final int ll_main_view = R.id.ll_main_view;
        public static final int ll_parent = R.id.ll_parent;
        public static final int ll_price_list = R.id.ll_price_list;
        public static final int payTipsText = R.id.payTipsText;
        public static final int preferential_view = R.id.preferential_view;
        public static final int price_select_view = R.id.price_select_view;
        public static final int recharge_btn = R.id.recharge_btn;
        public static final int rl_item_desc = R.id.rl_item_desc;
        public static final int rv_indicator = R.id.rv_indicator;
        public static final int rv_list = R.id.rv_list;
        public static final int rv_price_list = R.id.rv_price_list;
        public static final int rv_privilege_list = R.id.rv_privilege_list;
        public static final int rv_privilege_tips = R.id.rv_privilege_tips;
        public static final int tabs = R.id.tabs;
        public static final int text_switcher_panel = R.id.text_switcher_panel;
        public static final int title_view = R.id.title_view;
        public static final int tv_agreement = R.id.tv_agreement;
        public static final int tv_auto_recharge = R.id.tv_auto_recharge;
        public static final int tv_average_price = R.id.tv_average_price;
        public static final int tv_bean_amount = R.id.tv_bean_amount;
        public static final int tv_bean_count = R.id.tv_bean_count;
        public static final int tv_block_long_desc = R.id.tv_block_long_desc;
        public static final int tv_block_short_desc = R.id.tv_block_short_desc;
        public static final int tv_chat_privilege_desc = R.id.tv_chat_privilege_desc;
        public static final int tv_chat_privilege_name = R.id.tv_chat_privilege_name;
        public static final int tv_chat_privilege_price = R.id.tv_chat_privilege_price;
        public static final int tv_content_0 = R.id.tv_content_0;
        public static final int tv_content_1 = R.id.tv_content_1;
        public static final int tv_content_2 = R.id.tv_content_2;
        public static final int tv_desc = R.id.tv_desc;
        public static final int tv_discount_tag = R.id.tv_discount_tag;
        public static final int tv_dot = R.id.tv_dot;
        public static final int tv_geek_call_desc = R.id.tv_geek_call_desc;
        public static final int tv_geek_call_name = R.id.tv_geek_call_name;
        public static final int tv_geek_call_price = R.id.tv_geek_call_price;
        public static final int tv_item_desc = R.id.tv_item_desc;
        public static final int tv_item_name = R.id.tv_item_name;
        public static final int tv_item_price = R.id.tv_item_price;
        public static final int tv_item_tips = R.id.tv_item_tips;
        public static final int tv_job_name = R.id.tv_job_name;
        public static final int tv_money = R.id.tv_money;
        public static final int tv_origin_price = R.id.tv_origin_price;
        public static final int tv_pay_desc = R.id.tv_pay_desc;
        public static final int tv_pay_type = R.id.tv_pay_type;
        public static final int tv_price = R.id.tv_price;
        public static final int tv_price_title_0 = R.id.tv_price_title_0;
        public static final int tv_price_title_1 = R.id.tv_price_title_1;
        public static final int tv_price_title_2 = R.id.tv_price_title_2;
        public static final int tv_privilege_column_title_0 = R.id.tv_privilege_column_title_0;
        public static final int tv_privilege_column_title_1 = R.id.tv_privilege_column_title_1;
        public static final int tv_privilege_desc = R.id.tv_privilege_desc;
        public static final int tv_privilege_name = R.id.tv_privilege_name;
        public static final int tv_privilege_price = R.id.tv_privilege_price;
        public static final int tv_privilege_time = R.id.tv_privilege_time;
        public static final int tv_privilege_title = R.id.tv_privilege_title;
        public static final int tv_protocol = R.id.tv_protocol;
        public static final int tv_tag = R.id.tv_tag;
        public static final int tv_tip = R.id.tv_tip;
        public static final int tv_title = R.id.tv_title;
        public static final int video_play_view = R.id.video_play_view;
        public static final int view_divider = R.id.view_divider;
        public static final int view_indicator = R.id.view_indicator;
        public static final int walletViewPager = R.id.walletViewPager;
        public static final int zd_recharge_et = R.id.zd_recharge_et;
        public static final int zd_total_tv = R.id.zd_total_tv;
        public static final int zhidouCount = R.id.zhidouCount;
        public static final int zhidouViewPager = R.id.zhidouViewPager;
    }

    /**
     * 41 values from R.layout. The business_ names come first, then fragment_deal_list,
     * item_pay_choice and item_sms_privilege_price in sorted order.
     */
    public static final class LayoutRes {
        public static final int business_activity_block = R.layout.business_activity_block;
        public static final int business_activity_fragment_container = R.layout.business_activity_fragment_container;
        public static final int business_activity_item_purchase_sms_notify = R.layout.business_activity_item_purchase_sms_notify;
        public static final int business_activity_my_props = R.layout.business_activity_my_props;
        public static final int business_activity_recharge = R.layout.business_activity_recharge;
        public static final int business_activity_wallet = R.layout.business_activity_wallet;
        public static final int business_activity_zd_deal_list = R.layout.business_activity_zd_deal_list;
        public static final int business_activity_zd_mine = R.layout.business_activity_zd_mine;
        public static final int business_bottom_sheet_fragment_sms_item = R.layout.business_bottom_sheet_fragment_sms_item;
        public static final int business_dialog_chat_limitation_pop_window = R.layout.business_dialog_chat_limitation_pop_window;
        public static final int business_dialog_chat_limitation_vip3_pop_window = R.layout.business_dialog_chat_limitation_vip3_pop_window;
        public static final int business_dialog_vip_privilege_multi_time_range_test_a = R.layout.business_dialog_vip_privilege_multi_time_range_test_a;
        public static final int business_fragment_block_purchase = R.layout.business_fragment_block_purchase;
        public static final int business_fragment_block_upgrade = R.layout.business_fragment_block_upgrade;
        public static final int business_fragment_block_vip4_privilege = R.layout.business_fragment_block_vip4_privilege;
        public static final int business_fragment_block_vip_cards = R.layout.business_fragment_block_vip_cards;
        public static final int business_fragment_recharge = R.layout.business_fragment_recharge;
        public static final int business_fragment_sms_item_detail = R.layout.business_fragment_sms_item_detail;
        public static final int business_fragment_sms_item_video = R.layout.business_fragment_sms_item_video;
        public static final int business_fragment_wallet_list = R.layout.business_fragment_wallet_list;
        public static final int business_item_block_chat_pack_privilege_2 = R.layout.business_item_block_chat_pack_privilege_2;
        public static final int business_item_block_view_chat_price = R.layout.business_item_block_view_chat_price;
        public static final int business_item_block_vip_card = R.layout.business_item_block_vip_card;
        public static final int business_item_chat_limitation_purchase = R.layout.business_item_chat_limitation_purchase;
        public static final int business_item_geek_call_privilege_selections = R.layout.business_item_geek_call_privilege_selections;
        public static final int business_item_pure_vip_privilege_2 = R.layout.business_item_pure_vip_privilege_2;
        public static final int business_item_vip4_indicator = R.layout.business_item_vip4_indicator;
        public static final int business_item_vip4_privilege_desc = R.layout.business_item_vip4_privilege_desc;
        public static final int business_item_vip4_privilege_info = R.layout.business_item_vip4_privilege_info;
        public static final int business_item_vip4_privilege_intro = R.layout.business_item_vip4_privilege_intro;
        public static final int business_item_vip4_privilege_section_title = R.layout.business_item_vip4_privilege_section_title;
        public static final int business_item_vip4_privilege_tip = R.layout.business_item_vip4_privilege_tip;
        public static final int business_item_vip_privilege_time_range_test_a = R.layout.business_item_vip_privilege_time_range_test_a;
        public static final int business_view_block_chat_pack_privilege = R.layout.business_view_block_chat_pack_privilege;
        public static final int business_view_block_pay_panel = R.layout.business_view_block_pay_panel;
        public static final int business_view_block_purchase_price = R.layout.business_view_block_purchase_price;
        public static final int business_view_pure_vip_privilege2 = R.layout.business_view_pure_vip_privilege2;
        public static final int business_view_sms_item_price_selection = R.layout.business_view_sms_item_price_selection;
        public static final int fragment_deal_list = R.layout.fragment_deal_list;
        public static final int item_pay_choice = R.layout.item_pay_choice;
        public static final int item_sms_privilege_price = R.layout.item_sms_privilege_price;
    }

    /**
     * Twelve values from R.mipmap, covering the two dot icons and the pay and triangle icons.
     */
    public static final class MipmapRes {
        public static final int ic_dot_focus = R.mipmap.ic_dot_focus;
        public static final int ic_dot_unfocus = R.mipmap.ic_dot_unfocus;
        public static final int ic_helper_black = R.mipmap.ic_helper_black;
        public static final int ic_pay_alipay = R.mipmap.ic_pay_alipay;
        public static final int ic_pay_check_red = R.mipmap.ic_pay_check_red;
        public static final int ic_pay_checked = R.mipmap.ic_pay_checked;
        public static final int ic_pay_self = R.mipmap.ic_pay_self;
        public static final int ic_pay_uncheck_red = R.mipmap.ic_pay_uncheck_red;
        public static final int ic_pay_unchecked = R.mipmap.ic_pay_unchecked;
        public static final int ic_pay_wechat = R.mipmap.ic_pay_wechat;
        public static final int ic_triangle_down_gold = R.mipmap.ic_triangle_down_gold;
        public static final int ic_triangle_up_gold = R.mipmap.ic_triangle_up_gold;
    }

    /**
     * Eleven values from R.string, each stored as an int like every other constant in the file.
     */
    public static final class StringRes {
        public static final int string_ali_pay_desc = R.string.string_ali_pay_desc;
        public static final int string_ali_pay_title = R.string.string_ali_pay_title;
        public static final int string_bean_amount = R.string.string_bean_amount;
        public static final int string_cancel = R.string.string_cancel;
        public static final int string_item_real_price = R.string.string_item_real_price;
        public static final int string_local_wallet_pay_title = R.string.string_local_wallet_pay_title;
        public static final int string_wallet_insufficient_fund = R.string.string_wallet_insufficient_fund;
        public static final int string_wallet_sufficient_fund = R.string.string_wallet_sufficient_fund;
        public static final int string_wechat_pay_desc = R.string.string_wechat_pay_desc;
        public static final int string_wechat_pay_title = R.string.string_wechat_pay_title;
        public static final int string_zhidou_listview_tag = R.string.string_zhidou_listview_tag;
    }

    /**
     * Three values from R.style, the only holder reading that kind.
     */
    public static final class StyleRes {
        public static final int BottomToTopAnim = R.style.BottomToTopAnim;
        public static final int BottomViewTheme_Defalut = R.style.BottomViewTheme_Defalut;
        public static final int BottomViewTheme_Transparent = R.style.BottomViewTheme_Transparent;
    }

    /**
     * Lower-case counterpart of DrawableRes, holding one entry that DrawableRes lacks.
     */
    public static final class drawable {
        public static final int bg_flag_tag_corner = R.drawable.bg_flag_tag_corner;
    }

    /**
     * 31 values from R.id. 28 are unique to this holder, while tv_desc, tv_price and tv_title
     * repeat IdRes entries from the same R.id fields, so either reference gives the same int.
     */
    public static final class id {
        public static final int btn_view = R.id.btn_view;
        public static final int fl_tag = R.id.fl_tag;
        public static final int iv_bought_record = R.id.iv_bought_record;
        public static final int iv_icon = R.id.iv_icon;
        public static final int iv_invoice = R.id.iv_invoice;
        public static final int iv_my_bonus = R.id.iv_my_bonus;
        public static final int iv_my_cash = R.id.iv_my_cash;
        public static final int iv_my_coupon = R.id.iv_my_coupon;
        public static final int iv_my_props = R.id.iv_my_props;
        public static final int iv_my_zd = R.id.iv_my_zd;
        public static final int iv_new = R.id.iv_new;
        public static final int saleTag = R.id.saleTag;
        public static final int tv_arrow_desc = R.id.tv_arrow_desc;
        public static final int tv_content = R.id.tv_content;
        public static final int tv_desc = R.id.tv_desc;
        public static final int tv_invoice_title = R.id.tv_invoice_title;
        public static final int tv_my_bonus = R.id.tv_my_bonus;
        public static final int tv_my_cash = R.id.tv_my_cash;
        public static final int tv_my_cash_mount = R.id.tv_my_cash_mount;
        public static final int tv_my_coupon = R.id.tv_my_coupon;
        public static final int tv_my_coupon_mount = R.id.tv_my_coupon_mount;
        public static final int tv_my_props_desc = R.id.tv_my_props_desc;
        public static final int tv_my_zd_desc = R.id.tv_my_zd_desc;
        public static final int tv_price = R.id.tv_price;
        public static final int tv_title = R.id.tv_title;
        public static final int tv_vip_content = R.id.tv_vip_content;
        public static final int tv_vip_price = R.id.tv_vip_price;
        public static final int vg_novip = R.id.vg_novip;
        public static final int vg_novip_price = R.id.vg_novip_price;
        public static final int vg_vip_price = R.id.vg_vip_price;
        public static final int view_pager = R.id.view_pager;
    }

    /**
     * Both entries repeat MipmapRes names from the same R.mipmap fields. Editing only one holder
     * would let the two copies drift apart.
     */
    public static final class mipmap {
        public static final int ic_dot_focus = R.mipmap.ic_dot_focus;
        public static final int ic_dot_unfocus = R.mipmap.ic_dot_unfocus;
    }

    /**
     * Four layout values, none of which appears among the 41 in LayoutRes.
     */
    public static final class layout {
        public static final int business_item_shop_banner_header = R.layout.business_item_shop_banner_header;
        public static final int business_item_shop_boss = R.layout.business_item_shop_boss;
        public static final int business_item_shop_geek = R.layout.business_item_shop_geek;
        public static final int business_item_shop_header = R.layout.business_item_shop_header;
    }
}
