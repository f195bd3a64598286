package com.mitera.bradelia.company;

import com.mitera.bradelia.R;

/**
 * 公司模块用到的资源 id：各常量即同名的 R 值
 */
public final class CompanyResources {

    private CompanyResources() {
    }

    public static final class color {
        public static final int app_green = R.color.app_green;
        public static final int text_c2 = R.color.text_c2;
        public static final int text_c4 = R.color.text_c4;
        public static final int text_c6 = R.color.text_c6;
    }

    public static final class drawable {
        public static final int ic_action_back_black = R.drawable.ic_action_back_black;
    }

    public static final class id {
        public static final int appBarLayout = R.id.appBarLayout;
        public static final int bossAvatar = R.id.bossAvatar;
        public static final int company_exp_pop_delete_tv = R.id.company_exp_pop_delete_tv;
        public static final int company_exp_pop_edit_tv = R.id.company_exp_pop_edit_tv;
        public static final int company_exp_pop_time_tv = R.id.company_exp_pop_time_tv;
        public static final int emptyView = R.id.emptyView;
        public static final int fl_industry_list = R.id.fl_industry_list;
        public static final int img_logo = R.id.img_logo;
        public static final int indicator_view = R.id.indicator_view;
        public static final int iv_close = R.id.iv_close;
        public static final int iv_image = R.id.iv_image;
        public static final int iv_logo = R.id.iv_logo;
        public static final int job_card_view = R.id.job_card_view;
        public static final int list_view = R.id.list_view;
        public static final int playButton = R.id.playButton;
        public static final int recyclerView = R.id.recyclerView;
        public static final int refresh_layout = R.id.refresh_layout;
        public static final int rv_list = R.id.rv_list;
        public static final int tabs = R.id.tabs;
        public static final int title_view = R.id.title_view;
        public static final int toolbar = R.id.toolbar;
        public static final int tv_address_title = R.id.tv_address_title;
        public static final int tv_brand_name = R.id.tv_brand_name;
        public static final int tv_content = R.id.tv_content;
        public static final int tv_desc = R.id.tv_desc;
        public static final int tv_job_name = R.id.tv_job_name;
        public static final int tv_job_salary = R.id.tv_job_salary;
        public static final int tv_name = R.id.tv_name;
        public static final int tv_position = R.id.tv_position;
        public static final int tv_scale = R.id.tv_scale;
        public static final int tv_stage = R.id.tv_stage;
        public static final int tv_title = R.id.tv_title;
        public static final int txt_name = R.id.txt_name;
        public static final int viewpager = R.id.viewpager;
        public static final int v_bottom_divider = R.id.v_bottom_divider;
    }

    public static final class layout {
        public static final int company_exp_more_window = R.layout.company_exp_more_window;
        public static final int company_fragment_listview = R.layout.company_fragment_listview;
        public static final int company_item_company_hothiring_job = R.layout.company_item_company_hothiring_job;
    }

    public static final class mipmap {
        public static final int ic_empty_page = R.mipmap.ic_empty_page;
    }

    public static final class string {
        public static final int my_concern_company_position = R.string.my_concern_company_position;
        public static final int my_concern_conpany = R.string.my_concern_conpany;
        public static final int show_concern_position = R.string.show_concern_position;
        public static final int tab_company = R.string.tab_company;
        public static final int tab_position = R.string.tab_position;
    }
}
