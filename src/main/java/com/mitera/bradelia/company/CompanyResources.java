/*
 * Gathers the resource ids the company screens use into nested holders named after the Android
 * resource kinds, with each constant copying the R entry of the same name. Several company screens
 * write CompanyResources.layout.x or CompanyResources.id.y instead of using R directly, so the
 * resources they depend on are listed here. The values are plain ints taken from R, so they
 * identify the same resource R does. The class holds no state and cannot be instantiated from
 * outside.
 */
package com.mitera.bradelia.company;

import com.mitera.bradelia.R;

/**
 * 公司模块用到的资源 id：各常量即同名的 R 值
 */
public final class CompanyResources {

    /**
     * Private constructor: the class only groups the nested holders.
     */
    private CompanyResources() {
    }

    /**
     * Colour ids. Each value is a resource id to resolve through a Context or Resources, not an
     * ARGB colour, so passing it straight to setTextColor would give the wrong colour.
     */
    public static final class color {
        public static final int app_green = R.color.app_green;
        public static final int text_c2 = R.color.text_c2;
        public static final int text_c4 = R.color.text_c4;
        public static final int text_c6 = R.color.text_c6;
    }

    /**
     * Drawable ids, resolved through the platform resource lookup like any R.drawable value.
     */
    public static final class drawable {
        public static final int bg_company_label = R.drawable.bg_company_label;
        public static final int ic_action_back_black = R.drawable.ic_action_back_black;
    }

    /**
     * View ids for findViewById in the company layouts. An id only finds a view when the inflated
     * layout holds a view with that id; otherwise findViewById returns null.
     */
    public static final class id {
        public static final int act_exp_img_vp = R.id.act_exp_img_vp;
        public static final int appBarLayout = R.id.appBarLayout;
        public static final int bossAvatar = R.id.bossAvatar;
        public static final int com_search_iv = R.id.com_search_iv;
        public static final int company_exp_pop_delete_tv = R.id.company_exp_pop_delete_tv;
        public static final int company_exp_pop_edit_tv = R.id.company_exp_pop_edit_tv;
        public static final int company_exp_pop_time_tv = R.id.company_exp_pop_time_tv;
        public static final int company_item_suggest_tv = R.id.company_item_suggest_tv;
        public static final int company_search_cancel_tv = R.id.company_search_cancel_tv;
        public static final int company_search_delete_iv = R.id.company_search_delete_iv;
        public static final int company_search_et = R.id.company_search_et;
        public static final int company_suggest_rv = R.id.company_suggest_rv;
        public static final int emptyView = R.id.emptyView;
        public static final int fbl_work_info = R.id.fbl_work_info;
        public static final int fl_boss_header = R.id.fl_boss_header;
        /**
         * Container that CompanyActivity fills with CompanyFragment when it is first created.
         */
        public static final int fl_container = R.id.fl_container;
        /**
         * Content area inside the detail panel. CompanyFragment puts panel fragments here, and
         * DetailPanel resizes this view, which needs FrameLayout parameters for its cast to
         * succeed.
         */
        public static final int fl_detail_content = R.id.fl_detail_content;
        /**
         * Root of CompanyFragment's DetailPanel; its visibility is the panel's shown or hidden
         * state.
         */
        public static final int fl_detail_panel = R.id.fl_detail_panel;
        public static final int fl_image_parent = R.id.fl_image_parent;
        public static final int fl_industry_list = R.id.fl_industry_list;
        /**
         * Container where CompanyFragment puts the brand's CompanyPositionAllFragment once brand
         * info has loaded.
         */
        public static final int fl_position_container = R.id.fl_position_container;
        public static final int fl_welfare = R.id.fl_welfare;
        public static final int group_egal = R.id.group_egal;
        public static final int group_name = R.id.group_name;
        public static final int group_website = R.id.group_website;
        public static final int igv = R.id.igv;
        public static final int img_app_logo = R.id.img_app_logo;
        public static final int img_logo = R.id.img_logo;
        public static final int indicator_view = R.id.indicator_view;
        public static final int iv_close = R.id.iv_close;
        public static final int iv_image = R.id.iv_image;
        public static final int iv_logo = R.id.iv_logo;
        public static final int job_card_view = R.id.job_card_view;
        public static final int job_guide_layout = R.id.job_guide_layout;
        /**
         * The ListView that ConcernCompanyFragment fills with followed companies.
         */
        public static final int list_view = R.id.list_view;
        public static final int ll_content = R.id.ll_content;
        public static final int ll_dynamic = R.id.ll_dynamic;
        public static final int ll_header_layout = R.id.ll_header_layout;
        /**
         * Position panel whose LinearLayout weight CompanyFragment switches between 1 and 3.
         */
        public static final int ll_position_panel = R.id.ll_position_panel;
        public static final int place_holder_view = R.id.place_holder_view;
        public static final int playButton = R.id.playButton;
        public static final int positionAndTrendContainer = R.id.positionAndTrendContainer;
        public static final int positionHandle = R.id.positionHandle;
        public static final int recyclerView = R.id.recyclerView;
        /**
         * Refresh layout that drives ConcernCompanyFragment's pull-to-refresh and load-more
         * paging.
         */
        public static final int refresh_layout = R.id.refresh_layout;
        public static final int rv_brand_rv = R.id.rv_brand_rv;
        public static final int rv_company_boss = R.id.rv_company_boss;
        public static final int rv_company_pictures = R.id.rv_company_pictures;
        public static final int rv_company_product = R.id.rv_company_product;
        /**
         * Row list of CompanyFragment; CompanyAggregationActivity also looks up a view by this id
         * for its job list.
         */
        public static final int rv_list = R.id.rv_list;
        public static final int tabs = R.id.tabs;
        public static final int title_fl = R.id.title_fl;
        /**
         * Title bar that CompanyActivity sets to the brand name.
         */
        public static final int title_view = R.id.title_view;
        public static final int toolbar = R.id.toolbar;
        public static final int topDivider = R.id.topDivider;
        public static final int tv_address_desc = R.id.tv_address_desc;
        public static final int tv_address_title = R.id.tv_address_title;
        public static final int tv_app_name = R.id.tv_app_name;
        public static final int tv_app_type_introduce = R.id.tv_app_type_introduce;
        public static final int tv_boss_desc = R.id.tv_boss_desc;
        public static final int tv_brand_name = R.id.tv_brand_name;
        public static final int tv_company_introduce = R.id.tv_company_introduce;
        public static final int tv_content = R.id.tv_content;
        public static final int tv_desc = R.id.tv_desc;
        public static final int tv_egal_representative_desc = R.id.tv_egal_representative_desc;
        public static final int tv_full_name_desc = R.id.tv_full_name_desc;
        public static final int tv_job_name = R.id.tv_job_name;
        public static final int tv_job_salary = R.id.tv_job_salary;
        public static final int tv_name = R.id.tv_name;
        public static final int tv_position = R.id.tv_position;
        public static final int tv_scale = R.id.tv_scale;
        public static final int tv_see_all = R.id.tv_see_all;
        public static final int tv_see_like_info = R.id.tv_see_like_info;
        public static final int tv_stage = R.id.tv_stage;
        public static final int tv_title = R.id.tv_title;
        public static final int tv_top_desc = R.id.tv_top_desc;
        public static final int tv_top_title = R.id.tv_top_title;
        public static final int tv_website = R.id.tv_website;
        public static final int tv_website_desc = R.id.tv_website_desc;
        public static final int tv_work_exp_desc = R.id.tv_work_exp_desc;
        public static final int tv_work_exp_title = R.id.tv_work_exp_title;
        public static final int txt_name = R.id.txt_name;
        public static final int v_bottom_divider = R.id.v_bottom_divider;
        /**
         * Mask over the page; tapping it hides CompanyFragment's detail panel.
         */
        public static final int v_panel_mask = R.id.v_panel_mask;
        public static final int view_click_region = R.id.view_click_region;
        public static final int viewpager = R.id.viewpager;
    }

    /**
     * Layout ids for the module's activities, fragments, list rows and bottom sheets. They are
     * passed to setContentView, an inflater or an adapter constructor.
     */
    public static final class layout {
        public static final int company_activity_concern_company = R.layout.company_activity_concern_company;
        /**
         * Content view of CompanyActivity; it must hold title_view and fl_container.
         */
        public static final int company_activity_home_page = R.layout.company_activity_home_page;
        public static final int company_activity_work_exp_all = R.layout.company_activity_work_exp_all;
        public static final int company_exp_more_window = R.layout.company_exp_more_window;
        /**
         * CompanyFragment's view. It must contain rv_list, ll_position_panel, fl_detail_panel,
         * v_panel_mask and the two child-fragment containers fl_position_container and
         * fl_detail_content.
         */
        public static final int company_fragment_home_page = R.layout.company_fragment_home_page;
        public static final int company_fragment_home_page_position = R.layout.company_fragment_home_page_position;
        public static final int company_fragment_hot_hire = R.layout.company_fragment_hot_hire;
        /**
         * ConcernCompanyFragment's view, which must contain refresh_layout and list_view.
         */
        public static final int company_fragment_listview = R.layout.company_fragment_listview;
        public static final int company_fragment_position_all = R.layout.company_fragment_position_all;
        public static final int company_item_company_hothiring_job = R.layout.company_item_company_hothiring_job;
        public static final int company_item_product_info = R.layout.company_item_product_info;
        public static final int company_item_suggest = R.layout.company_item_suggest;
        public static final int company_item_type_address_info = R.layout.company_item_type_address_info;
        public static final int company_item_type_basic_info = R.layout.company_item_type_basic_info;
        public static final int company_item_type_boss = R.layout.company_item_type_boss;
        public static final int company_item_type_boss_sub_item = R.layout.company_item_type_boss_sub_item;
        public static final int company_item_type_brand_aggregation = R.layout.company_item_type_brand_aggregation;
        public static final int company_item_type_brand_aggregation_sub_item = R.layout.company_item_type_brand_aggregation_sub_item;
        public static final int company_item_type_brand_circle = R.layout.company_item_type_brand_circle;
        public static final int company_item_type_business_info = R.layout.company_item_type_business_info;
        public static final int company_item_type_dynamic = R.layout.company_item_type_dynamic;
        public static final int company_item_type_dynamic_comment_like_desc = R.layout.company_item_type_dynamic_comment_like_desc;
        public static final int company_item_type_dynamic_header = R.layout.company_item_type_dynamic_header;
        public static final int company_item_type_image = R.layout.company_item_type_image;
        public static final int company_item_type_job = R.layout.company_item_type_job;
        public static final int company_item_type_job_sub_info = R.layout.company_item_type_job_sub_info;
        public static final int company_item_type_media = R.layout.company_item_type_media;
        public static final int company_item_type_media_sub_item = R.layout.company_item_type_media_sub_item;
        public static final int company_item_type_product_introduct = R.layout.company_item_type_product_introduct;
        public static final int company_item_type_product_introduct_applist = R.layout.company_item_type_product_introduct_applist;
        public static final int company_item_type_profile = R.layout.company_item_type_profile;
        public static final int company_item_type_qa = R.layout.company_item_type_qa;
        public static final int company_item_type_text = R.layout.company_item_type_text;
        public static final int company_item_type_weal_info = R.layout.company_item_type_weal_info;
        public static final int company_item_type_work_exp = R.layout.company_item_type_work_exp;
        public static final int company_item_vp_info = R.layout.company_item_vp_info;
        /**
         * Row layout of ComWorkExpAdapter; it needs tv_name, tv_title, tv_content and tv_desc.
         */
        public static final int company_item_work_exp = R.layout.company_item_work_exp;
        public static final int company_search_fragmentl = R.layout.company_search_fragmentl;
        public static final int company_search_suggest_fragment = R.layout.company_search_suggest_fragment;
        public static final int company_view_com_info_bottom_sheet = R.layout.company_view_com_info_bottom_sheet;
        public static final int company_view_info_bottom_sheet = R.layout.company_view_info_bottom_sheet;
        public static final int company_view_product_intro_bottom_sheet = R.layout.company_view_product_intro_bottom_sheet;
        public static final int company_view_vp_intro_bottom_sheet = R.layout.company_view_vp_intro_bottom_sheet;
        public static final int view_brand_circle_boss_header = R.layout.view_brand_circle_boss_header;
        public static final int view_contacts_tab_point_title2 = R.layout.view_contacts_tab_point_title2;
    }

    /**
     * Mipmap ids, resolved like any R.mipmap value.
     */
    public static final class mipmap {
        public static final int ic_empty_page = R.mipmap.ic_empty_page;
    }

    /**
     * String ids; resolve them with getString to get the text for the current locale.
     */
    public static final class string {
        public static final int my_concern_company_position = R.string.my_concern_company_position;
        public static final int my_concern_conpany = R.string.my_concern_conpany;
        public static final int show_concern_position = R.string.show_concern_position;
        public static final int tab_company = R.string.tab_company;
        public static final int tab_position = R.string.tab_position;
    }
}
