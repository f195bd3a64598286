package com.mitera.bradelia.live;

import com.mitera.bradelia.R;

/**
 * 直播模块的资源常量（取同名 R 值）
 */
public final class LiveResources {

    public static final class LayoutRes {
        public static final int live_activity_audience = R.layout.live_activity_audience;
        public static final int item_single_column = R.layout.item_single_column;
        public static final int live_account_setting_activity = R.layout.live_account_setting_activity;
        public static final int live_activity_anchor = R.layout.live_activity_anchor;
        public static final int live_activity_blue_live_status = R.layout.live_activity_blue_live_status;
        public static final int live_activity_bluecollar_finish_layout = R.layout.live_activity_bluecollar_finish_layout;
        public static final int live_activity_bluecollar_live_room = R.layout.live_activity_bluecollar_live_room;
        public static final int live_activity_bluecollar_video_layout = R.layout.live_activity_bluecollar_video_layout;
        public static final int live_activity_boss_bluecollar_audience = R.layout.live_activity_boss_bluecollar_audience;
        public static final int live_activity_boss_pre_view = R.layout.live_activity_boss_pre_view;
        public static final int live_activity_choose_anchor = R.layout.live_activity_choose_anchor;
        public static final int live_activity_complete = R.layout.live_activity_complete;
        public static final int live_activity_edit_campus_recruitment_title_blue = R.layout.live_activity_edit_campus_recruitment_title_blue;
        public static final int live_activity_edit_recruitment_id_blue = R.layout.live_activity_edit_recruitment_id_blue;
        public static final int live_activity_edit_speaker_blue = R.layout.live_activity_edit_speaker_blue;
        public static final int live_activity_geek_bluecollar_audience = R.layout.live_activity_geek_bluecollar_audience;
        public static final int live_activity_get_anchor = R.layout.live_activity_get_anchor;
        public static final int live_activity_get_live_room = R.layout.live_activity_get_live_room;
        public static final int live_activity_online_preach_blue = R.layout.live_activity_online_preach_blue;
        public static final int live_activity_resume_handle_manager = R.layout.live_activity_resume_handle_manager;
        public static final int live_activity_preview_cover_pic = R.layout.live_activity_preview_cover_pic;
        public static final int live_activity_reserve_preach_blue_business = R.layout.live_activity_reserve_preach_blue_business;
        public static final int live_activity_upload_company_intro_video = R.layout.live_activity_upload_company_intro_video;
        public static final int live_activity_verify_failed = R.layout.live_activity_verify_failed;
        public static final int live_fragment_bluecollar_live_list = R.layout.live_fragment_bluecollar_live_list;
        public static final int live_activity_announcement = R.layout.live_activity_announcement;
        public static final int live_activity_qa_list = R.layout.live_activity_qa_list;
        public static final int live_activity_verifying = R.layout.live_activity_verifying;
        public static final int live_anchor_item = R.layout.live_anchor_item;
        public static final int live_bluecollar_geek_position_tips = R.layout.live_bluecollar_geek_position_tips;
        public static final int live_bluecollar_item_gift_gird_list = R.layout.live_bluecollar_item_gift_gird_list;
        public static final int live_bluecollar_placeholder_setting = R.layout.live_bluecollar_placeholder_setting;
        public static final int live_bluecollar_placeholder_start_notice = R.layout.live_bluecollar_placeholder_start_notice;
        public static final int live_bluecollar_placeholder_view = R.layout.live_bluecollar_placeholder_view;
        public static final int live_bottom_select_camera_or_photo_view = R.layout.live_bottom_select_camera_or_photo_view;
        public static final int live_fragment_geek_position = R.layout.live_fragment_geek_position;
        public static final int live_fragment_geek_question_answer = R.layout.live_fragment_geek_question_answer;
        public static final int live_fragment_job_list = R.layout.live_fragment_job_list;
        public static final int live_fragment_live_complete = R.layout.live_fragment_live_complete;
        public static final int live_fragment_preview_campus_comment = R.layout.live_fragment_preview_campus_comment;
        public static final int live_item_gift_reward = R.layout.live_item_gift_reward;
        public static final int live_item_bluecollar_change_job = R.layout.live_item_bluecollar_change_job;
        public static final int live_item_bluecollar_job_post = R.layout.live_item_bluecollar_job_post;
        public static final int live_item_bluecollar_job_tag = R.layout.live_item_bluecollar_job_tag;
        public static final int live_item_bluecollar_list = R.layout.live_item_bluecollar_list;
        public static final int live_item_bluecollar_resume_mark = R.layout.live_item_bluecollar_resume_mark;
        public static final int live_item_bluecollar_select_job = R.layout.live_item_bluecollar_select_job;
        public static final int live_item_bluecollar_select_live = R.layout.live_item_bluecollar_select_live;
        public static final int live_item_my_preach_blue = R.layout.live_item_my_preach_blue;
        public static final int live_job_filter_view = R.layout.live_job_filter_view;
        public static final int live_lottery_draw = R.layout.live_lottery_draw;
        public static final int live_pick_video = R.layout.live_pick_video;
        public static final int live_upload_failed = R.layout.live_upload_failed;
        public static final int live_upload_successful = R.layout.live_upload_successful;
        public static final int live_uploading_video = R.layout.live_uploading_video;
        public static final int live_view_b_comment_display = R.layout.live_view_b_comment_display;
        public static final int live_view_blue_live_status_finish = R.layout.live_view_blue_live_status_finish;
        public static final int live_view_blue_live_status_normal = R.layout.live_view_blue_live_status_normal;
        public static final int live_view_c_comment_display = R.layout.live_view_c_comment_display;
        public static final int live_view_double_preach_wheel = R.layout.live_view_double_preach_wheel;
        public static final int live_view_filter = R.layout.live_view_filter;
    }

    public static final class IdRes {
        public static final int view_comment_mask = R.id.view_comment_mask;
        public static final int fl_comment_input_panel = R.id.fl_comment_input_panel;
        public static final int accountAvatar = R.id.accountAvatar;
        public static final int accountEmail = R.id.accountEmail;
        public static final int accountList = R.id.accountList;
        public static final int accountNamePosition = R.id.accountNamePosition;
        public static final int adminCover = R.id.adminCover;
        public static final int adminDesc = R.id.adminDesc;
        public static final int anchorDesc = R.id.anchorDesc;
        public static final int announcement_list_header = R.id.announcement_list_header;
        public static final int appTitleView = R.id.appTitleView;
        public static final int backButton = R.id.backButton;
        public static final int bottom_button_view = R.id.bottom_button_view;
        public static final int brandLogo = R.id.brandLogo;
        public static final int btn_action = R.id.btn_action;
        public static final int btn_appointment = R.id.btn_appointment;
        public static final int btn_change_pic = R.id.btn_change_pic;
        public static final int btn_commit = R.id.btn_commit;
        public static final int btn_data_with_playback = R.id.btn_data_with_playback;
        public static final int btn_data_without_playback = R.id.btn_data_without_playback;
        public static final int btn_new_msg = R.id.btn_new_msg;
        public static final int btn_over_opening_video_time = R.id.btn_over_opening_video_time;
        public static final int btn_playback = R.id.btn_playback;
        public static final int btn_post = R.id.btn_post;
        public static final int btn_reserve = R.id.btn_reserve;
        public static final int btn_suitable = R.id.btn_suitable;
        public static final int btn_unsuitable = R.id.btn_unsuitable;
        public static final int button_reserve = R.id.button_reserve;
        public static final int camera_tv = R.id.camera_tv;
        public static final int cancelUploading = R.id.cancelUploading;
        public static final int cancel_tv = R.id.cancel_tv;
        public static final int clBrand = R.id.clBrand;
        public static final int clCity = R.id.clCity;
        public static final int clLiveMode = R.id.clLiveMode;
        public static final int clLivePic = R.id.clLivePic;
        public static final int clPosition = R.id.clPosition;
        public static final int clType = R.id.clType;
        public static final int cl_admin = R.id.cl_admin;
        public static final int cl_anchor = R.id.cl_anchor;
        public static final int cl_announce_area = R.id.cl_announce_area;
        public static final int cl_comment_input = R.id.cl_comment_input;
        public static final int cl_comment_input_container = R.id.cl_comment_input_container;
        public static final int cl_container = R.id.cl_container;
        public static final int cl_parent = R.id.cl_parent;
        public static final int cl_position_filter = R.id.cl_position_filter;
        public static final int cl_top_job_area = R.id.cl_top_job_area;
        public static final int confirm = R.id.confirm;
        public static final int confirm_btn = R.id.confirm_btn;
        public static final int constraintLayout_anchor_parent = R.id.constraintLayout_anchor_parent;
        public static final int constraintLayout_comment_pager_parent = R.id.constraintLayout_comment_pager_parent;
        public static final int constraintLayout_header_parent = R.id.constraintLayout_header_parent;
        public static final int constraintLayout_media_controller = R.id.constraintLayout_media_controller;
        public static final int constraintLayout_pause_playback_parent = R.id.constraintLayout_pause_playback_parent;
        public static final int constraintLayout_review_parent = R.id.constraintLayout_review_parent;
        public static final int container = R.id.container;
        public static final int dutyCount = R.id.dutyCount;
        public static final int et_comment_input = R.id.et_comment_input;
        public static final int fb_position_tag = R.id.fb_position_tag;
        public static final int filterContainer = R.id.filterContainer;
        public static final int finish_parent = R.id.finish_parent;
        public static final int flContent = R.id.flContent;
        public static final int fl_bottom_sheet_layout = R.id.fl_bottom_sheet_layout;
        public static final int fl_job_detail_container = R.id.fl_job_detail_container;
        public static final int fl_live_qa_fragment_root = R.id.fl_live_qa_fragment_root;
        public static final int fl_position_container = R.id.fl_position_container;
        public static final int flexboxLayout = R.id.flexboxLayout;
        public static final int frameLayoutMainWindow = R.id.frameLayoutMainWindow;
        public static final int frameLayoutPlayerParent = R.id.frameLayoutPlayerParent;
        public static final int frameLayout_tips_parent = R.id.frameLayout_tips_parent;
        public static final int frameLayout_video_parent = R.id.frameLayout_video_parent;
        public static final int gift_reward_layout = R.id.gift_reward_layout;
        public static final int iKnow = R.id.iKnow;
        public static final int imageViewMsgSwitch = R.id.imageViewMsgSwitch;
        public static final int imageViewPromotionalPicture = R.id.imageViewPromotionalPicture;
        public static final int imageView_brandLogo = R.id.imageView_brandLogo;
        public static final int imageView_full_shrink = R.id.imageView_full_shrink;
        public static final int imageView_pause_play = R.id.imageView_pause_play;
        public static final int imageView_playback_bg = R.id.imageView_playback_bg;
        public static final int img_close = R.id.img_close;
        public static final int img_corner_mark = R.id.img_corner_mark;
        public static final int img_live_like = R.id.img_live_like;
        public static final int img_live_setting = R.id.img_live_setting;
        public static final int img_ppt = R.id.img_ppt;
        public static final int inputSchoolCount = R.id.inputSchoolCount;
        public static final int inputSchoolName = R.id.inputSchoolName;
        public static final int itemEmail = R.id.itemEmail;
        public static final int itemHost = R.id.itemHost;
        public static final int itemId = R.id.itemId;
        public static final int itemPosition = R.id.itemPosition;
        public static final int itemSpeaker = R.id.itemSpeaker;
        public static final int itemTime = R.id.itemTime;
        public static final int itemTitle = R.id.itemTitle;
        public static final int ivExposureSwitch = R.id.ivExposureSwitch;
        public static final int ivLiveMode1v1 = R.id.ivLiveMode1v1;
        public static final int ivLiveMode1v2 = R.id.ivLiveMode1v2;
        public static final int ivLivePic = R.id.ivLivePic;
        public static final int ivLivePicAdd = R.id.ivLivePicAdd;
        public static final int iv_avatar = R.id.iv_avatar;
        public static final int iv_award_result_header = R.id.iv_award_result_header;
        public static final int iv_back = R.id.iv_back;
        public static final int iv_close = R.id.iv_close;
        public static final int iv_room_edit = R.id.iv_room_edit;
        public static final int iv_room_share = R.id.iv_room_share;
        public static final int btn_room_reserve = R.id.btn_room_reserve;
        public static final int iv_comment_input_avatar = R.id.iv_comment_input_avatar;
        public static final int iv_company_logo = R.id.iv_company_logo;
        public static final int iv_gender = R.id.iv_gender;
        public static final int iv_gift = R.id.iv_gift;
        public static final int iv_job_status = R.id.iv_job_status;
        public static final int iv_live_status = R.id.iv_live_status;
        public static final int iv_logo = R.id.iv_logo;
        public static final int iv_lottery_icon_disable = R.id.iv_lottery_icon_disable;
        public static final int iv_lottery_icon_enable = R.id.iv_lottery_icon_enable;
        public static final int iv_ok = R.id.iv_ok;
        public static final int iv_opening_close = R.id.iv_opening_close;
        public static final int iv_pic = R.id.iv_pic;
        public static final int iv_view_comment_input_avatar = R.id.iv_view_comment_input_avatar;
        public static final int ldv_lottery = R.id.ldv_lottery;
        public static final int line = R.id.line;
        public static final int live_audience_parent = R.id.live_audience_parent;
        public static final int live_audience_progress = R.id.live_audience_progress;
        public static final int live_avatar = R.id.live_avatar;
        public static final int live_loading = R.id.live_loading;
        public static final int live_player_parent = R.id.live_player_parent;
        public static final int live_player_surface_view_parent = R.id.live_player_surface_view_parent;
        public static final int live_ppt_placeholder = R.id.live_ppt_placeholder;
        public static final int live_room_info_layout = R.id.live_room_info_layout;
        public static final int ll_empty_container = R.id.ll_empty_container;
        public static final int ll_mark = R.id.ll_mark;
        public static final int ll_tabs = R.id.ll_tabs;
        public static final int lottie_view = R.id.lottie_view;
        public static final int mattersNeedAttention = R.id.mattersNeedAttention;
        public static final int multi_position_layout = R.id.multi_position_layout;
        public static final int nameCount = R.id.nameCount;
        public static final int pause_parent = R.id.pause_parent;
        public static final int pb_lottery_ing = R.id.pb_lottery_ing;
        public static final int photo_tv = R.id.photo_tv;
        public static final int pickVideo = R.id.pickVideo;
        public static final int playback_parent = R.id.playback_parent;
        public static final int ppt_loading = R.id.ppt_loading;
        public static final int previewVideo = R.id.previewVideo;
        public static final int progress = R.id.progress;
        public static final int recruitRecycler = R.id.recruitRecycler;
        public static final int recruitTips = R.id.recruitTips;
        public static final int refresh_layout = R.id.refresh_layout;
        public static final int reserveButton = R.id.reserveButton;
        public static final int reserveDesc = R.id.reserveDesc;
        public static final int reserveResultTips = R.id.reserveResultTips;
        public static final int reserveStatus = R.id.reserveStatus;
        public static final int reserveTime = R.id.reserveTime;
        public static final int reserveTitle = R.id.reserveTitle;
        public static final int reserve_parent = R.id.reserve_parent;
        public static final int reserve_preach = R.id.reserve_preach;
        public static final int reservedView = R.id.reservedView;
        public static final int rl_lottery_ing = R.id.rl_lottery_ing;
        public static final int rl_lottery_prepare = R.id.rl_lottery_prepare;
        public static final int rv_comment_list = R.id.rv_comment_list;
        public static final int rv_job_list = R.id.rv_job_list;
        public static final int rv_list = R.id.rv_list;
        public static final int sdv_live_gift = R.id.sdv_live_gift;
        public static final int seekBar_progress = R.id.seekBar_progress;
        public static final int singleChecker = R.id.singleChecker;
        public static final int singleDragLayout = R.id.singleDragLayout;
        public static final int singleDragvt = R.id.singleDragvt;
        public static final int speakerDuty = R.id.speakerDuty;
        public static final int speakerName = R.id.speakerName;
        public static final int stv_announce = R.id.stv_announce;
        public static final int textView_audience_num = R.id.textView_audience_num;
        public static final int textView_currentPosition = R.id.textView_currentPosition;
        public static final int textView_elapse_time = R.id.textView_elapse_time;
        public static final int textView_finish_tips = R.id.textView_finish_tips;
        public static final int textView_finish_title = R.id.textView_finish_title;
        public static final int textView_ok = R.id.textView_ok;
        public static final int textView_page_tips = R.id.textView_page_tips;
        public static final int textView_pause_tips = R.id.textView_pause_tips;
        public static final int textView_resume_num = R.id.textView_resume_num;
        public static final int textView_speaker_name = R.id.textView_speaker_name;
        public static final int textView_speaker_time = R.id.textView_speaker_time;
        public static final int textView_startTime = R.id.textView_startTime;
        public static final int textView_title = R.id.textView_title;
        public static final int textView_totalDuration = R.id.textView_totalDuration;
        public static final int title_view = R.id.title_view;
        public static final int tvBrand = R.id.tvBrand;
        public static final int tvCity = R.id.tvCity;
        public static final int tvLiveMode1v1 = R.id.tvLiveMode1v1;
        public static final int tvLiveMode1v2 = R.id.tvLiveMode1v2;
        public static final int tvLiveModeTitle = R.id.tvLiveModeTitle;
        public static final int tvLivePicReChoose = R.id.tvLivePicReChoose;
        public static final int tvLivePicTitle = R.id.tvLivePicTitle;
        public static final int tvPosition1 = R.id.tvPosition1;
        public static final int tvType = R.id.tvType;
        public static final int tv_announcement_title = R.id.tv_announcement_title;
        public static final int tv_audience_count = R.id.tv_audience_count;
        public static final int tv_audit_status = R.id.tv_audit_status;
        public static final int tv_cancel = R.id.tv_cancel;
        public static final int tv_collect = R.id.tv_collect;
        public static final int tv_com_name = R.id.tv_com_name;
        public static final int tv_comment_input = R.id.tv_comment_input;
        public static final int tv_comment_title = R.id.tv_comment_title;
        public static final int tv_company_name = R.id.tv_company_name;
        public static final int tv_count_down_view = R.id.tv_count_down_view;
        public static final int tv_count_number = R.id.tv_count_number;
        public static final int tv_deliver = R.id.tv_deliver;
        public static final int tv_deliver_des = R.id.tv_deliver_des;
        public static final int tv_description = R.id.tv_description;
        public static final int tv_description_title = R.id.tv_description_title;
        public static final int tv_enter_room = R.id.tv_enter_room;
        public static final int tv_expect_job_info = R.id.tv_expect_job_info;
        public static final int tv_filter_1 = R.id.tv_filter_1;
        public static final int tv_filter_2 = R.id.tv_filter_2;
        public static final int tv_filter_3 = R.id.tv_filter_3;
        public static final int tv_filter_4 = R.id.tv_filter_4;
        public static final int tv_from = R.id.tv_from;
        public static final int tv_id_tag = R.id.tv_id_tag;
        public static final int tv_item_name = R.id.tv_item_name;
        public static final int tv_job_desc = R.id.tv_job_desc;
        public static final int tv_job_name = R.id.tv_job_name;
        public static final int tv_job_recruit_count = R.id.tv_job_recruit_count;
        public static final int tv_job_salary = R.id.tv_job_salary;
        public static final int tv_job_status = R.id.tv_job_status;
        public static final int tv_job_title = R.id.tv_job_title;
        public static final int tv_live_desc = R.id.tv_live_desc;
        public static final int tv_live_error = R.id.tv_live_error;
        public static final int tv_live_gift_des = R.id.tv_live_gift_des;
        public static final int tv_live_gift_title = R.id.tv_live_gift_title;
        public static final int tv_live_host_name = R.id.tv_live_host_name;
        public static final int tv_live_num = R.id.tv_live_num;
        public static final int tv_live_resume = R.id.tv_live_resume;
        public static final int tv_live_stage_apply = R.id.tv_live_stage_apply;
        public static final int tv_live_start_time = R.id.tv_live_start_time;
        public static final int tv_live_status = R.id.tv_live_status;
        public static final int tv_live_time = R.id.tv_live_time;
        public static final int tv_live_title = R.id.tv_live_title;
        public static final int tv_middle_info = R.id.tv_middle_info;
        public static final int tv_name = R.id.tv_name;
        public static final int tv_new_unlock = R.id.tv_new_unlock;
        public static final int tv_on_lottery = R.id.tv_on_lottery;
        public static final int tv_position_brand = R.id.tv_position_brand;
        public static final int tv_position_filter = R.id.tv_position_filter;
        public static final int tv_position_name = R.id.tv_position_name;
        public static final int tv_position_title = R.id.tv_position_title;
        public static final int tv_post = R.id.tv_post;
        public static final int tv_publish_live = R.id.tv_publish_live;
        public static final int tv_question_answer_title = R.id.tv_question_answer_title;
        public static final int tv_required_degree = R.id.tv_required_degree;
        public static final int tv_required_location = R.id.tv_required_location;
        public static final int tv_required_work_exp = R.id.tv_required_work_exp;
        public static final int tv_reservation_count = R.id.tv_reservation_count;
        public static final int tv_salary = R.id.tv_salary;
        public static final int tv_send = R.id.tv_send;
        public static final int tv_skill_title = R.id.tv_skill_title;
        public static final int tv_source = R.id.tv_source;
        public static final int tv_speaker_title = R.id.tv_speaker_title;
        public static final int tv_sub_title = R.id.tv_sub_title;
        public static final int tv_title = R.id.tv_title;
        public static final int tv_wait_live = R.id.tv_wait_live;
        public static final int uploadAgain = R.id.uploadAgain;
        public static final int uploadingProgress = R.id.uploadingProgress;
        public static final int uploadingProgressText = R.id.uploadingProgressText;
        public static final int vBrand = R.id.vBrand;
        public static final int vCity = R.id.vCity;
        public static final int vPosition1 = R.id.vPosition1;
        public static final int vType = R.id.vType;
        public static final int videoCover = R.id.videoCover;
        public static final int videoUploadView = R.id.videoUploadView;
        public static final int videoView_playback_window_parent = R.id.videoView_playback_window_parent;
        public static final int video_view = R.id.video_view;
        public static final int view_bg_comment_input = R.id.view_bg_comment_input;
        public static final int view_comment_display = R.id.view_comment_display;
        public static final int view_double_hit = R.id.view_double_hit;
        public static final int view_gradient_bg = R.id.view_gradient_bg;
        public static final int vp_comment_pager = R.id.vp_comment_pager;
        public static final int wv_left_wheel = R.id.wv_left_wheel;
        public static final int wv_right_wheel = R.id.wv_right_wheel;
        public static final int zprl_refresh = R.id.zprl_refresh;
    }

    public static final class Color {
        public static final int transparent = R.color.transparent;
    }

    public static final class Color2 {
        public static final int app_green = R.color.app_green;
        public static final int app_green_dark = R.color.app_green_dark;
        public static final int app_red = R.color.app_red;
        public static final int app_white = R.color.app_white;
        public static final int item_pressed_color = R.color.item_pressed_color;
        public static final int live_bluecollar_FFB67E = R.color.live_bluecollar_FFB67E;
        public static final int live_bluecoolar_7EACFF = R.color.live_bluecoolar_7EACFF;
        public static final int live_comment_pager_text_selected_color = R.color.live_comment_pager_text_selected_color;
        public static final int live_job_post_text_selected_color = R.color.live_job_post_text_selected_color;
        public static final int text_c1 = R.color.text_c1;
        public static final int text_c3 = R.color.text_c3;
        public static final int text_c6_light = R.color.text_c6_light;
        public static final int text_c9 = R.color.text_c9;
        public static final int transparent = R.color.transparent;
    }

    public static final class DrawableRes {
        public static final int bg_selector_btn = R.drawable.bg_selector_btn;
        public static final int bg_wheel_holo = R.drawable.bg_wheel_holo;
        public static final int bg_wheel_val_holo = R.drawable.bg_wheel_val_holo;
        public static final int checkbox_sel = R.drawable.checkbox_sel;
        public static final int checkbox_unsel = R.drawable.checkbox_unsel;
        public static final int live_bg_bluecollar_anchor_tag = R.drawable.live_bg_bluecollar_anchor_tag;
        public static final int live_bg_bluecollar_recruiter_tag = R.drawable.live_bg_bluecollar_recruiter_tag;
        public static final int live_bg_bluecollar_work_tag = R.drawable.live_bg_bluecollar_work_tag;
        public static final int live_bg_change_job_circle_ing = R.drawable.live_bg_change_job_circle_ing;
        public static final int live_bg_change_job_circle_perview = R.drawable.live_bg_change_job_circle_perview;
        public static final int live_bg_job_post_btn = R.drawable.live_bg_job_post_btn;
        public static final int live_bg_job_posted_btn = R.drawable.live_bg_job_posted_btn;
        public static final int live_bg_r3_37c2bc = R.drawable.live_bg_r3_37c2bc;
        public static final int live_bg_r3_ff4a55 = R.drawable.live_bg_r3_ff4a55;
        public static final int live_bg_reserve_border = R.drawable.live_bg_reserve_border;
        public static final int live_bg_subscribed = R.drawable.live_bg_subscribed;
        public static final int live_bg_unsubscribed = R.drawable.live_bg_unsubscribed;
        public static final int live_shape_filter_selected_bg = R.drawable.live_shape_filter_selected_bg;
        public static final int live_shape_filter_unselect_bg = R.drawable.live_shape_filter_unselect_bg;
        public static final int live_underline_tab_selected = R.drawable.live_underline_tab_selected;
        public static final int shape_filter_bar_right_selected_bg = R.drawable.shape_filter_bar_right_selected_bg;
        public static final int shape_filter_bar_right_unselect_bg = R.drawable.shape_filter_bar_right_unselect_bg;
    }

    public static final class DrawableRes2 {
        public static final int ic_action_back_white = R.mipmap.ic_action_back_white;
        public static final int ic_exposure_switch_off = R.drawable.ic_exposure_switch_off;
        public static final int ic_exposure_switch_on = R.drawable.ic_exposure_switch_on;
        public static final int ic_filter_bar_right_mark_selected = R.drawable.ic_filter_bar_right_mark_selected;
        public static final int ic_filter_bar_right_mark_unselect = R.drawable.ic_filter_bar_right_mark_unselect;
        public static final int ic_gender_female_16 = R.mipmap.ic_gender_female_16;
        public static final int ic_gender_male_16 = R.mipmap.ic_gender_male_16;
        public static final int ic_live_bluecollar = R.drawable.ic_live_bluecollar;
        public static final int ic_live_bluecollar_recruiter = R.drawable.ic_live_bluecollar_recruiter;
        public static final int ic_position_checked = R.drawable.ic_position_checked;
        public static final int live_ic_bluecollar_change_job = R.drawable.live_ic_bluecollar_change_job;
        public static final int live_ic_bluecollar_dialog_top_stage_apply = R.drawable.live_ic_bluecollar_dialog_top_stage_apply;
        public static final int live_ic_bluecollar_localtion = R.drawable.live_ic_bluecollar_localtion;
        public static final int live_ic_bluecollar_resume_collect = R.drawable.live_ic_bluecollar_resume_collect;
        public static final int live_ic_gray_ep = R.drawable.live_ic_gray_ep;
        public static final int live_ic_green_clock = R.drawable.live_ic_green_clock;
        public static final int live_ic_place_view_holder_star = R.drawable.live_ic_place_view_holder_star;
        public static final int live_ic_place_view_holder_unstar = R.drawable.live_ic_place_view_holder_unstar;
        public static final int live_ic_time_record = R.drawable.live_ic_time_record;
        public static final int zpui_popup_arrow_green_down = R.drawable.zpui_popup_arrow_green_down;
    }

    public static final class IconRes {
        public static final int ic_filter_bar_right_mark_selected = R.drawable.ic_filter_bar_right_mark_selected;
        public static final int ic_filter_bar_right_mark_unselect = R.drawable.ic_filter_bar_right_mark_unselect;
    }

    public static final class AnimRes {
        public static final int activity_new_enter_up_glide = R.anim.activity_new_enter_up_glide;
        public static final int activity_new_exit_up_glide = R.anim.activity_new_exit_up_glide;
        public static final int live_position_bottom_in = R.anim.live_position_bottom_in;
        public static final int live_position_bottom_out = R.anim.live_position_bottom_out;
    }

    public static final class DimenRes {
        public static final int live_anchor_pause_text_size = R.dimen.live_anchor_pause_text_size;
        public static final int live_comment_list_margin_bottom = R.dimen.live_comment_list_margin_bottom;
        public static final int live_comment_view_margin_bottom = R.dimen.live_comment_view_margin_bottom;
    }

    public static final class StringRes {
        public static final int live_string_live_host_name = R.string.live_string_live_host_name;
        public static final int live_video_encoding = R.string.live_video_encoding;
        public static final int live_video_none = R.string.live_video_none;
        public static final int string_fileprovider_authority = R.string.string_fileprovider_authority;
    }

    public static final class StyleRes {
        public static final int BottomToTopAnim = R.style.BottomToTopAnim;
        public static final int BottomViewTheme_Defalut = R.style.BottomViewTheme_Defalut;
    }

    public static final class Styleable {
        public static final int[] live_place_holder = R.styleable.live_place_holder;
        public static final int live_place_holder_live_style = R.styleable.live_place_holder_live_style;
    }

    public static final class anim {
        public static final int scale_up = R.anim.scale_up;
    }

    public static final class color {
        public static final int app_green = R.color.app_green;
        public static final int app_green_dark = R.color.app_green_dark;
        public static final int app_white = R.color.app_white;
        public static final int live_comment_pager_text_selected_color = R.color.live_comment_pager_text_selected_color;
    }

    public static final class drawable {
        public static final int black_arrow_right = R.drawable.black_arrow_right;
        public static final int get_ic_switch_name_no = R.drawable.get_ic_switch_name_no;
        public static final int get_ic_switch_name_yes = R.drawable.get_ic_switch_name_yes;
        public static final int live_ic_bluecollar_beauty = R.drawable.live_ic_bluecollar_beauty;
        public static final int live_ic_bluecollar_beauty_no = R.drawable.live_ic_bluecollar_beauty_no;
        public static final int live_ic_bluecollar_camera = R.drawable.live_ic_bluecollar_camera;
        public static final int live_ic_bluecollar_deliver_resume_notice = R.drawable.live_ic_bluecollar_deliver_resume_notice;
        public static final int live_ic_bluecollar_forbidden_tone = R.drawable.live_ic_bluecollar_forbidden_tone;
        public static final int live_ic_bluecollar_forbidden_tone_no = R.drawable.live_ic_bluecollar_forbidden_tone_no;
        public static final int live_ic_bluecollar_forbiddenwords = R.drawable.live_ic_bluecollar_forbiddenwords;
        public static final int live_ic_bluecollar_forbiddenwords_no = R.drawable.live_ic_bluecollar_forbiddenwords_no;
        public static final int live_ic_bluecollar_interview_down = R.drawable.live_ic_bluecollar_interview_down;
        public static final int live_ic_bluecollar_invite_interview = R.drawable.live_ic_bluecollar_invite_interview;
        public static final int live_ic_bluecollar_no_ppt = R.drawable.live_ic_bluecollar_no_ppt;
        public static final int live_ic_bluecollar_ppt = R.drawable.live_ic_bluecollar_ppt;
        public static final int live_ic_bluecollar_ppt_no = R.drawable.live_ic_bluecollar_ppt_no;
        public static final int live_ic_bluecollar_tools_gift = R.drawable.live_ic_bluecollar_tools_gift;
        public static final int live_ic_job_detail_collect = R.drawable.live_ic_job_detail_collect;
        public static final int live_ic_job_detail_collected = R.drawable.live_ic_job_detail_collected;
        public static final int live_ic_living_green = R.drawable.live_ic_living_green;
        public static final int live_ic_living_red = R.drawable.live_ic_living_red;
        public static final int live_underline_tab_selected = R.drawable.live_underline_tab_selected;
    }

    public static final class id {
        public static final int animation_bg = R.id.animation_bg;
        public static final int announcement_list = R.id.announcement_list;
        public static final int appTitleView = R.id.appTitleView;
        public static final int btn_commit = R.id.btn_commit;
        public static final int btn_confirm = R.id.btn_confirm;
        public static final int btn_live_continue = R.id.btn_live_continue;
        public static final int btn_quit_landscape = R.id.btn_quit_landscape;
        public static final int cl_award = R.id.cl_award;
        public static final int cl_container = R.id.cl_container;
        public static final int cl_job_detail_bottom = R.id.cl_job_detail_bottom;
        public static final int cl_live_title = R.id.cl_live_title;
        public static final int cl_position = R.id.cl_position;
        public static final int cl_speaker = R.id.cl_speaker;
        public static final int cl_time = R.id.cl_time;
        public static final int cl_video = R.id.cl_video;
        public static final int company_logo = R.id.company_logo;
        public static final int constraintLayout_pause_parent = R.id.constraintLayout_pause_parent;
        public static final int fl_live_qa_fragment_root = R.id.fl_live_qa_fragment_root;
        public static final int flex_box_layout = R.id.flex_box_layout;
        public static final int frameLayout_chat_parent = R.id.frameLayout_chat_parent;
        public static final int frameLayout_video_parent = R.id.frameLayout_video_parent;
        public static final int group = R.id.group;
        public static final int imageView_beauty = R.id.imageView_beauty;
        public static final int imageView_change_camera = R.id.imageView_change_camera;
        public static final int imageView_close = R.id.imageView_close;
        public static final int imageView_living_icon = R.id.imageView_living_icon;
        public static final int imageView_playback_bg = R.id.imageView_playback_bg;
        public static final int imageView_publish = R.id.imageView_publish;
        public static final int iv_award = R.id.iv_award;
        public static final int iv_back = R.id.iv_back;
        public static final int iv_cancel = R.id.iv_cancel;
        public static final int iv_close = R.id.iv_close;
        public static final int iv_live_cover_pic = R.id.iv_live_cover_pic;
        public static final int linearLayout_option_parent = R.id.linearLayout_option_parent;
        public static final int live_icon_item = R.id.live_icon_item;
        public static final int live_tv_item = R.id.live_tv_item;
        public static final int ll_live_qa_fragment_empty = R.id.ll_live_qa_fragment_empty;
        public static final int ll_tabs = R.id.ll_tabs;
        public static final int lottie_view = R.id.lottie_view;
        public static final int main_ll = R.id.main_ll;
        public static final int my_avatar = R.id.my_avatar;
        public static final int openPptAndAnnouncementPage = R.id.openPptAndAnnouncementPage;
        public static final int position = R.id.position;
        public static final int positionDesc = R.id.positionDesc;
        public static final int recycler_view = R.id.recycler_view;
        public static final int refresh_layout = R.id.refresh_layout;
        public static final int reserveButton = R.id.reserveButton;
        public static final int root_view = R.id.root_view;
        public static final int rv_job_list = R.id.rv_job_list;
        public static final int rv_list = R.id.rv_list;
        public static final int speaker = R.id.speaker;
        public static final int speakerDesc = R.id.speakerDesc;
        public static final int textView_countdown = R.id.textView_countdown;
        public static final int textView_header_countdown = R.id.textView_header_countdown;
        public static final int textView_header_time = R.id.textView_header_time;
        public static final int textView_pause_countdown = R.id.textView_pause_countdown;
        public static final int textView_rotate_tips = R.id.textView_rotate_tips;
        public static final int time = R.id.time;
        public static final int timeDesc = R.id.timeDesc;
        public static final int title = R.id.title;
        public static final int titleDesc = R.id.titleDesc;
        public static final int tv_announcement_look_all = R.id.tv_announcement_look_all;
        public static final int tv_announcement_title = R.id.tv_announcement_title;
        public static final int tv_cancel = R.id.tv_cancel;
        public static final int tv_comment_title = R.id.tv_comment_title;
        public static final int tv_dialog_sub_title = R.id.tv_dialog_sub_title;
        public static final int tv_dialog_title = R.id.tv_dialog_title;
        public static final int tv_live_cover_title = R.id.tv_live_cover_title;
        public static final int tv_position_brand = R.id.tv_position_brand;
        public static final int tv_position_title = R.id.tv_position_title;
        public static final int tv_qa_list_look_all = R.id.tv_qa_list_look_all;
        public static final int tv_question_answer_title = R.id.tv_question_answer_title;
        public static final int tv_title = R.id.tv_title;
        public static final int tv_title_text = R.id.tv_title_text;
        public static final int videoDesc = R.id.videoDesc;
        public static final int view_comment_display = R.id.view_comment_display;
        public static final int view_gradient_bg = R.id.view_gradient_bg;
        public static final int view_rotate_background = R.id.view_rotate_background;
        public static final int vp_comment_pager = R.id.vp_comment_pager;
        public static final int zprl_refresh = R.id.zprl_refresh;
    }

    public static final class layout {
        public static final int live_activity_bluecollar_receive_card = R.layout.live_activity_bluecollar_receive_card;
        public static final int live_activity_reserve_preach = R.layout.live_activity_reserve_preach;
        public static final int live_bluecollar_dialog_item_layout = R.layout.live_bluecollar_dialog_item_layout;
        public static final int live_bottom_dialog_layout = R.layout.live_bottom_dialog_layout;
        public static final int live_delivered_dialog_layout = R.layout.live_delivered_dialog_layout;
        public static final int live_fragment_announcement = R.layout.live_fragment_announcement;
        public static final int live_fragment_boss_question_answer = R.layout.live_fragment_boss_question_answer;
        public static final int live_fragment_campus_comment = R.layout.live_fragment_campus_comment;
        public static final int live_fragment_geek_position = R.layout.live_fragment_geek_position;
        public static final int live_fragment_job_detail = R.layout.live_fragment_job_detail;
        public static final int live_fragment_job_list2 = R.layout.live_fragment_job_list2;
        public static final int live_fragment_preview_campus_comment = R.layout.live_fragment_preview_campus_comment;
    }
}
