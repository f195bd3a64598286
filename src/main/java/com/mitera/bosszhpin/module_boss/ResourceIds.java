/*
 * Groups R resource ids for one module into nested holder classes by resource type. Each constant
 * is assigned from the R field of the same name, so it has exactly that id.
 */
package com.mitera.bosszhpin.module_boss;

import com.mitera.bradelia.R;

/**
 * 招聘者模块的资源 id（与 R 中同名资源相同）
 */
public final class ResourceIds {

    /**
     * Private, so the class is used only for its nested constants.
     */
    private ResourceIds() {
    }

    /**
     * Color resource ids.
     */
    public static final class BossColorRes {
        public static final int app_green = R.color.app_green;
        public static final int app_white = R.color.app_white;
        public static final int gray6 = R.color.gray6;
        public static final int app_green_dark = R.color.app_green_dark;
        public static final int text_c6 = R.color.text_c6;
        public static final int text_c6_light = R.color.text_c6_light;
        public static final int boss_selection_text = R.color.boss_selection_text;
        public static final int boss_selection_text_cursor_handle = R.color.boss_selection_text_cursor_handle;
    }

    /**
     * View ids from R.id. The lowercase id class below repeats tv_content_title and tv_tip with
     * the same values.
     */
    public static final class BossIdRes {
        public static final int cover = R.id.cover;
        public static final int filter_multi_select_layout = R.id.filter_multi_select_layout;
        public static final int filter_range_select_layout = R.id.filter_range_select_layout;
        public static final int keywords_view_text = R.id.keywords_view_text;
        public static final int mListViewFirst = R.id.mListViewFirst;
        public static final int mListViewSecond = R.id.mListViewSecond;
        public static final int mTextView = R.id.mTextView;
        public static final int rv_selection = R.id.rv_selection;
        public static final int tv_selection = R.id.tv_selection;
        public static final int btn_chat = R.id.btn_chat;
        public static final int btn_keyword = R.id.btn_keyword;
        public static final int btn_save = R.id.btn_save;
        public static final int btn_virtual_call = R.id.btn_virtual_call;
        public static final int cl_container = R.id.cl_container;
        public static final int divider = R.id.divider;
        public static final int iv_avatar = R.id.iv_avatar;
        public static final int iv_back = R.id.iv_back;
        public static final int iv_check = R.id.iv_check;
        public static final int iv_close = R.id.iv_close;
        public static final int iv_favor = R.id.iv_favor;
        public static final int iv_gender = R.id.iv_gender;
        public static final int iv_icon = R.id.iv_icon;
        public static final int iv_instruction = R.id.iv_instruction;
        public static final int iv_report = R.id.iv_report;
        public static final int iv_share = R.id.iv_share;
        public static final int ll_cards_container = R.id.ll_cards_container;
        public static final int ll_parent = R.id.ll_parent;
        public static final int mClose = R.id.mClose;
        public static final int mHour = R.id.mHour;
        public static final int mMinute = R.id.mMinute;
        public static final int mSecond = R.id.mSecond;
        public static final int refresh_layout = R.id.refresh_layout;
        public static final int rv_list = R.id.rv_list;
        public static final int tip_bar = R.id.tip_bar;
        public static final int title_view = R.id.title_view;
        public static final int tv_content = R.id.tv_content;
        public static final int tv_continue = R.id.tv_continue;
        public static final int tv_desc = R.id.tv_desc;
        public static final int tv_geek_info = R.id.tv_geek_info;
        public static final int tv_geek_name = R.id.tv_geek_name;
        public static final int tv_job_info = R.id.tv_job_info;
        public static final int tv_job_name = R.id.tv_job_name;
        public static final int tv_job_salary = R.id.tv_job_salary;
        public static final int tv_tip = R.id.tv_tip;
        public static final int tv_title = R.id.tv_title;
        public static final int view_pager = R.id.view_pager;
        public static final int avatar_layout = R.id.avatar_layout;
        public static final int banner_view = R.id.banner_view;
        public static final int bl_call_tip = R.id.bl_call_tip;
        public static final int bl_share_tip = R.id.bl_share_tip;
        public static final int bl_virtual_call_tip = R.id.bl_virtual_call_tip;
        public static final int blue_collar_resume_mark_fit_view = R.id.blue_collar_resume_mark_fit_view;
        public static final int tv_count = R.id.tv_count;
        public static final int textview_reject = R.id.textview_reject;
        public static final int tv_reject_hint = R.id.tv_reject_hint;
        public static final int btn_blue_resume_fit = R.id.btn_blue_resume_fit;
        public static final int btn_blue_resume_unfit = R.id.btn_blue_resume_unfit;
        public static final int btn_continue_chat = R.id.btn_continue_chat;
        public static final int btn_i_known = R.id.btn_i_known;
        public static final int btn_open = R.id.btn_open;
        public static final int btn_post_job = R.id.btn_post_job;
        public static final int btn_recommend_tag = R.id.btn_recommend_tag;
        public static final int btn_reject = R.id.btn_reject;
        public static final int btn_virtual_call_in_reject = R.id.btn_virtual_call_in_reject;
        public static final int cl_blue_resume_unfit_fit = R.id.cl_blue_resume_unfit_fit;
        public static final int cl_bottom_actions = R.id.cl_bottom_actions;
        public static final int cl_chat = R.id.cl_chat;
        public static final int cl_progress_audit = R.id.cl_progress_audit;
        public static final int cl_reject = R.id.cl_reject;
        public static final int cl_search = R.id.cl_search;
        public static final int cl_title = R.id.cl_title;
        public static final int fl_operation_bar = R.id.fl_operation_bar;
        public static final int fl_progress_audit = R.id.fl_progress_audit;
        public static final int fl_root = R.id.fl_root;
        public static final int flexboxLayout = R.id.flexboxLayout;
        public static final int geek_action_call_layout = R.id.geek_action_call_layout;
        public static final int groupIcon = R.id.groupIcon;
        public static final int guide_line = R.id.guide_line;
        public static final int indicator = R.id.indicator;
        public static final int iv_avatar_title = R.id.iv_avatar_title;
        public static final int iv_blur_name = R.id.iv_blur_name;
        public static final int iv_call_tip = R.id.iv_call_tip;
        public static final int iv_coor = R.id.iv_coor;
        public static final int iv_edit = R.id.iv_edit;
        public static final int iv_elite_tag = R.id.iv_elite_tag;
        public static final int iv_image_chooser = R.id.iv_image_chooser;
        public static final int iv_job_type_icon = R.id.iv_job_type_icon;
        public static final int job_info_view = R.id.job_info_view;
        public static final int mCountDownView = R.id.mCountDownView;
        public static final int rl_project_name = R.id.rl_project_name;
        public static final int studyIcon = R.id.studyIcon;
        public static final int tv_answer = R.id.tv_answer;
        public static final int tv_ask_ta = R.id.tv_ask_ta;
        public static final int tv_call_tip = R.id.tv_call_tip;
        public static final int tv_com_and_job = R.id.tv_com_and_job;
        public static final int tv_follow = R.id.tv_follow;
        public static final int tv_geek_call_user_tip = R.id.tv_geek_call_user_tip;
        public static final int tv_geek_status = R.id.tv_geek_status;
        public static final int tv_guide_Word = R.id.tv_guide_Word;
        public static final int tv_guide_text = R.id.tv_guide_text;
        public static final int tv_job_and_com = R.id.tv_job_and_com;
        public static final int tv_load_error_text = R.id.tv_load_error_text;
        public static final int tv_open_job_tip = R.id.tv_open_job_tip;
        public static final int tv_progress_audit = R.id.tv_progress_audit;
        public static final int tv_project_achievement = R.id.tv_project_achievement;
        public static final int tv_project_name = R.id.tv_project_name;
        public static final int tv_project_responsibility = R.id.tv_project_responsibility;
        public static final int tv_question = R.id.tv_question;
        public static final int tv_recommend_tag = R.id.tv_recommend_tag;
        public static final int tv_retry = R.id.tv_retry;
        public static final int tv_section_title = R.id.tv_section_title;
        public static final int tv_status_text = R.id.tv_status_text;
        public static final int tv_time_range = R.id.tv_time_range;
        public static final int tv_update = R.id.tv_update;
        public static final int tv_urged = R.id.tv_urged;
        public static final int view_progress_audit = R.id.view_progress_audit;
        public static final int btn_footer_action = R.id.btn_footer_action;
        public static final int close_iv = R.id.close_iv;
        public static final int fl_advantages = R.id.fl_advantages;
        public static final int fl_recruit_button = R.id.fl_recruit_button;
        public static final int flow_layout = R.id.flow_layout;
        public static final int group = R.id.group;
        public static final int img_close = R.id.img_close;
        public static final int iv_tag = R.id.iv_tag;
        public static final int job_hot_level = R.id.job_hot_level;
        public static final int ly_check = R.id.ly_check;
        public static final int mFilter = R.id.mFilter;
        public static final int mFilterContainer = R.id.mFilterContainer;
        public static final int navi_position_first_host = R.id.navi_position_first_host;
        public static final int resumeCover = R.id.resumeCover;
        public static final int sub_interact_list = R.id.sub_interact_list;
        public static final int tv_action = R.id.tv_action;
        public static final int tv_active_status = R.id.tv_active_status;
        public static final int tv_bottom = R.id.tv_bottom;
        public static final int tv_button_text = R.id.tv_button_text;
        public static final int tv_complete_com_info = R.id.tv_complete_com_info;
        public static final int tv_content_desc = R.id.tv_content_desc;
        public static final int tv_content_title = R.id.tv_content_title;
        public static final int tv_expand = R.id.tv_expand;
        public static final int tv_footer_title = R.id.tv_footer_title;
        public static final int tv_geek_age = R.id.tv_geek_age;
        public static final int tv_geek_degree = R.id.tv_geek_degree;
        public static final int tv_geek_description = R.id.tv_geek_description;
        public static final int tv_geek_work_status = R.id.tv_geek_work_status;
        public static final int tv_geek_work_year = R.id.tv_geek_work_year;
        public static final int tv_language_certify = R.id.tv_language_certify;
        public static final int tv_name = R.id.tv_name;
        public static final int tv_pop_text = R.id.tv_pop_text;
        public static final int tv_resume_guide = R.id.tv_resume_guide;
        public static final int tv_resume_right_guide = R.id.tv_resume_right_guide;
        public static final int tv_tip_next = R.id.tv_tip_next;
        public static final int txt_desc = R.id.txt_desc;
        public static final int txt_submit = R.id.txt_submit;
        public static final int v_point = R.id.v_point;
        public static final int videoResumeLayout = R.id.videoResumeLayout;
    }

    /**
     * Layout resource ids, named exactly as in R.
     */
    public static final class BossLayoutRes {
        public static final int boss_filter_item_condition_select = R.layout.boss_filter_item_condition_select;
        public static final int boss_filter_item_condition_select_vip = R.layout.boss_filter_item_condition_select_vip;
        public static final int boss_filter_item_keywords_search = R.layout.boss_filter_item_keywords_search;
        public static final int boss_filter_item_keywords_select = R.layout.boss_filter_item_keywords_select;
        public static final int boss_filter_item_keywords_select_vip = R.layout.boss_filter_item_keywords_select_vip;
        public static final int boss_filter_item_range_select = R.layout.boss_filter_item_range_select;
        public static final int boss_filter_item_range_select_vip = R.layout.boss_filter_item_range_select_vip;
        public static final int boss_filter_item_type_not_found = R.layout.boss_filter_item_type_not_found;
        public static final int boss_filter_layout_selected_keywords_display = R.layout.boss_filter_layout_selected_keywords_display;
        public static final int boss_filter_layout_selected_keywords_display_item = R.layout.boss_filter_layout_selected_keywords_display_item;
        public static final int boss_filter_sub_item_keywords = R.layout.boss_filter_sub_item_keywords;
        public static final int boss_view_two_level_first = R.layout.boss_view_two_level_first;
        public static final int boss_view_two_level_listview = R.layout.boss_view_two_level_listview;
        public static final int simple_red_dot_badge_layout = R.layout.simple_red_dot_badge_layout;
        public static final int boss_view_position_banner_count_down = R.layout.boss_view_position_banner_count_down;
        public static final int boss_view_self_job_title = R.layout.boss_view_self_job_title;
        public static final int boss_activity_position_check_result_807 = R.layout.boss_activity_position_check_result_807;
        public static final int boss_activity_view_resume_vip_pager = R.layout.boss_activity_view_resume_vip_pager;
        public static final int boss_fragment_position_first_more_info = R.layout.boss_fragment_position_first_more_info;
        public static final int boss_fragment_view_resume_vip = R.layout.boss_fragment_view_resume_vip;
        public static final int boss_item_menu_selection = R.layout.boss_item_menu_selection;
        public static final int boss_item_wait_open_position = R.layout.boss_item_wait_open_position;
        public static final int boss_veiw_blue_collar_resume_mark_fit = R.layout.boss_veiw_blue_collar_resume_mark_fit;
        public static final int boss_view_position_banner_emergency = R.layout.boss_view_position_banner_emergency;
        public static final int boss_view_position_banner_normal = R.layout.boss_view_position_banner_normal;
        public static final int boss_view_resume_title = R.layout.boss_view_resume_title;
        public static final int boss_view_text_selection_guide_dialog = R.layout.boss_view_text_selection_guide_dialog;
        public static final int boss_view_vip_geek_job_info = R.layout.boss_view_vip_geek_job_info;
        public static final int item_search_similar_info_keyword = R.layout.item_search_similar_info_keyword;
        public static final int view_vip_tip_bar_guide = R.layout.view_vip_tip_bar_guide;
        public static final int boss_activity_position_check_result = R.layout.boss_activity_position_check_result;
        public static final int footer_contacts_list = R.layout.footer_contacts_list;
        public static final int fragment_contacts_msg_notify = R.layout.fragment_contacts_msg_notify;
        public static final int layout_resume_garbage_tip_dialog = R.layout.layout_resume_garbage_tip_dialog;
        public static final int view_contacts_tab_point_title = R.layout.view_contacts_tab_point_title;
        public static final int view_footer_elite_geek = R.layout.view_footer_elite_geek;
        public static final int view_header_elite_geek_text = R.layout.view_header_elite_geek_text;
        public static final int view_vip_tip_bar = R.layout.view_vip_tip_bar;
    }

    /**
     * String resource ids.
     */
    public static final class BossStringRes {
        public static final int string_see = R.string.string_see;
        public static final int boss_high_light_follow = R.string.boss_high_light_follow;
        public static final int boss_high_light_unfollow = R.string.boss_high_light_unfollow;
        public static final int string_geek_education_title = R.string.string_geek_education_title;
        public static final int string_geek_expect_title = R.string.string_geek_expect_title;
        public static final int string_geek_internship_title = R.string.string_geek_internship_title;
        public static final int string_geek_project_title = R.string.string_geek_project_title;
        public static final int string_geek_qa_title = R.string.string_geek_qa_title;
        public static final int string_geek_relation_info_title = R.string.string_geek_relation_info_title;
        public static final int string_geek_search_relation_info_title = R.string.string_geek_search_relation_info_title;
        public static final int string_geek_volunteer_title = R.string.string_geek_volunteer_title;
        public static final int string_geek_work_title = R.string.string_geek_work_title;
        public static final int string_resume_loading_failed = R.string.string_resume_loading_failed;
        public static final int contacts_tab_btn_find_geek = R.string.contacts_tab_btn_find_geek;
        public static final int contacts_tab_btn_find_job = R.string.contacts_tab_btn_find_job;
        public static final int contacts_tab_btn_release_job = R.string.contacts_tab_btn_release_job;
        public static final int contacts_tab_none_data_gi2f = R.string.contacts_tab_none_data_gi2f;
        public static final int contacts_tab_none_data_gl2f = R.string.contacts_tab_none_data_gl2f;
        public static final int contacts_tab_none_data_i2f = R.string.contacts_tab_none_data_i2f;
        public static final int contacts_tab_none_data_i2r = R.string.contacts_tab_none_data_i2r;
        public static final int contacts_tab_none_data_l2f = R.string.contacts_tab_none_data_l2f;
        public static final int contacts_tab_none_data_l2r = R.string.contacts_tab_none_data_l2r;
        public static final int contacts_tab_none_data_n2f = R.string.contacts_tab_none_data_n2f;
        public static final int contacts_tab_none_data_n2r = R.string.contacts_tab_none_data_n2r;
        public static final int contacts_tab_none_data_refined_geek = R.string.contacts_tab_none_data_refined_geek;
        public static final int contacts_tab_none_data_refined_geek_button = R.string.contacts_tab_none_data_refined_geek_button;
        public static final int contacts_tab_none_data_s2f = R.string.contacts_tab_none_data_s2f;
        public static final int contacts_tab_none_data_s2r = R.string.contacts_tab_none_data_s2r;
        public static final int string_expand_all_certification = R.string.string_expand_all_certification;
        public static final int string_list_footer_text = R.string.string_list_footer_text;
        public static final int string_my_resume_garbage_tip_collection_tab = R.string.string_my_resume_garbage_tip_collection_tab;
        public static final int string_my_resume_garbage_tip_see_tab = R.string.string_my_resume_garbage_tip_see_tab;
    }

    /**
     * Style resource ids.
     */
    public static final class BossStyleRes {
        public static final int BottomToTopAnim = R.style.BottomToTopAnim;
        public static final int BottomViewTheme_Transparent = R.style.BottomViewTheme_Transparent;
        public static final int BottomViewTheme_Defalut = R.style.BottomViewTheme_Defalut;
    }

    /**
     * Drawable ids kept apart from BossDrawableRes.
     */
    public static final class drawable {
        public static final int boss_bg_circle_9_b7e6e5 = R.drawable.boss_bg_circle_9_b7e6e5;
        public static final int boss_bg_circle_9_ff37c2bc = R.drawable.boss_bg_circle_9_ff37c2bc;
        public static final int boss_gradient_for_position = R.drawable.boss_gradient_for_position;
        public static final int boss_gradient_for_position_basic = R.drawable.boss_gradient_for_position_basic;
    }

    /**
     * More view ids. tv_content_title and tv_tip equal the constants of the same name in
     * BossIdRes, since both read the same R field.
     */
    public static final class id {
        public static final int item_view1 = R.id.item_view1;
        public static final int tv_content_change = R.id.tv_content_change;
        public static final int tv_content_title = R.id.tv_content_title;
        public static final int tv_dot_2 = R.id.tv_dot_2;
        public static final int tv_info_more = R.id.tv_info_more;
        public static final int tv_protocol = R.id.tv_protocol;
        public static final int tv_tip = R.id.tv_tip;
        public static final int v_bar = R.id.v_bar;
    }

    /**
     * Further string resource ids.
     */
    public static final class string {
        public static final int boss_job_recruit_count_desc = R.string.boss_job_recruit_count_desc;
        public static final int boss_job_recruit_counts_desc = R.string.boss_job_recruit_counts_desc;
    }

    /**
     * Further layout resource ids.
     */
    public static final class layout {
        public static final int boss_item_job_change_phone = R.layout.boss_item_job_change_phone;
        public static final int boss_item_job_complete_change_type = R.layout.boss_item_job_complete_change_type;
        public static final int boss_item_job_complete_single = R.layout.boss_item_job_complete_single;
        public static final int boss_item_job_extra_area_title = R.layout.boss_item_job_extra_area_title;
        public static final int boss_item_job_head_step = R.layout.boss_item_job_head_step;
        public static final int view_footer_job_modify_new_gray = R.layout.view_footer_job_modify_new_gray;
    }

    /**
     * Image ids taken from both R.drawable and R.mipmap, so a constant's name alone does not show
     * which resource type it comes from.
     */
    public static final class BossDrawableRes {
        public static final int boss_webp_video_text_selection = R.drawable.boss_webp_video_text_selection;
        public static final int ic_action_share_black = R.drawable.ic_action_share_black;
        public static final int ic_fire = R.drawable.ic_fire;
        public static final int ic_gender_female_20 = R.drawable.ic_gender_female_20;
        public static final int ic_gender_male_20 = R.drawable.ic_gender_male_20;
        public static final int ic_normal = R.drawable.ic_normal;
        public static final int ic_overlay_contacting = R.drawable.ic_overlay_contacting;
        public static final int ic_rare = R.drawable.ic_rare;
        /**
         * From here most entries come from R.mipmap; bg_f1_match_word_gray is the one from
         * R.drawable.
         */
        public static final int ic_action_favor_off_black = R.mipmap.ic_action_favor_off_black;
        public static final int ic_action_favor_on_green = R.mipmap.ic_action_favor_on_green;
        public static final int ic_arrow_black = R.mipmap.ic_arrow_black;
        public static final int ic_blur_name_black = R.mipmap.ic_blur_name_black;
        public static final int ic_gender_female_16 = R.mipmap.ic_gender_female_16;
        public static final int ic_gender_male_16 = R.mipmap.ic_gender_male_16;
        public static final int ic_pay_checked = R.mipmap.ic_pay_checked;
        public static final int ic_pay_unchecked = R.mipmap.ic_pay_unchecked;
        public static final int bg_f1_match_word_gray = R.drawable.bg_f1_match_word_gray;
        public static final int ic_elite_geek_header_icon = R.mipmap.ic_elite_geek_header_icon;
        public static final int ic_search_job = R.mipmap.ic_search_job;
    }
}
