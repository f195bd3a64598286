/*
 * Gathers the geek module's layout, view id, drawable, color, string, style and styleable values
 * as static fields, each copied from the R field of the same name and grouped into nested classes
 * by kind. Two naming styles sit side by side: LayoutRes, IdRes, DrawableRes and ColorRes next to
 * lowercase layout, id, drawable and color. Some names appear in both styles. Callers write a path
 * such as GeekResourceIds.IdRes.btn_next instead of naming R directly.
 */
package com.mitera.bradelia.module_geek;

import com.mitera.bradelia.R;

/**
 * geek 模块资源 id 的集中引用：各常量即同名 R 值
 */
public final class GeekResourceIds {

    /**
     * The private empty constructor and the final modifier leave the class usable only as a
     * namespace for its static members; other classes cannot create or extend it.
     */
    private GeekResourceIds() {
    }

    /**
     * Layout values. Each right-hand side must name an existing R.layout field, so deleting or
     * renaming a layout stops this line compiling and it has to change together with the resource.
     */
    public static final class LayoutRes {
        /**
         * Each field is copied once when its nested class is initialized. If the R field is a
         * compile-time constant, this field is one too and is inlined at each use, so the nested
         * class need not load at all. If it is not, the value is read at run time and cannot serve
         * as a switch case label.
         */
        public static final int geek_fragment_blue_guide_step1 = R.layout.geek_fragment_blue_guide_step1;
        public static final int geek_fragment_blue_guide_step2 = R.layout.geek_fragment_blue_guide_step2;
        public static final int geek_fragment_live_post = R.layout.geek_fragment_live_post;
        public static final int geek_fragment_daily_post = R.layout.geek_fragment_daily_post;
        /**
         * Some entries here lack the geek_ prefix but are declared the same way; the left-hand
         * name is kept equal to the R field it reads.
         */
        public static final int footer_contacts_list = R.layout.footer_contacts_list;
        public static final int geek_activity_upload_video_resume = R.layout.geek_activity_upload_video_resume;
        public static final int geek_item_authority = R.layout.geek_item_authority;
        public static final int geek_fragment_completion_basic_info_name = R.layout.geek_fragment_completion_basic_info_name;
        public static final int geek_item_completion_select_work_status = R.layout.geek_item_completion_select_work_status;
        public static final int geek_item_completion_option_selector = R.layout.geek_item_completion_option_selector;
        public static final int geek_bottom_circle_button = R.layout.geek_bottom_circle_button;
        public static final int geek_item_cut_video = R.layout.geek_item_cut_video;
        public static final int geek_activity_geek_video_resume_tips = R.layout.geek_activity_geek_video_resume_tips;
        public static final int geek_item_text_player = R.layout.geek_item_text_player;
        public static final int geek_item_choose_model = R.layout.geek_item_choose_model;
        public static final int geek_view_player_menu = R.layout.geek_view_player_menu;
        public static final int geek_item_model_question = R.layout.geek_item_model_question;
        public static final int geek_fragment_completion_basic_info_select_identity = R.layout.geek_fragment_completion_basic_info_select_identity;
        /**
         * The profession_completion layouts here and the student_completion layouts in the
         * lowercase layout class are separate fields. Adding a layout to one class does not make
         * it reachable through the other.
         */
        public static final int geek_fragment_profession_completion_education_degree = R.layout.geek_fragment_profession_completion_education_degree;
        public static final int geek_fragment_profession_completion_education_school = R.layout.geek_fragment_profession_completion_education_school;
        public static final int geek_fragment_profession_completion_education_major = R.layout.geek_fragment_profession_completion_education_major;
        public static final int geek_fragment_profession_completion_education_time_range = R.layout.geek_fragment_profession_completion_education_time_range;
        public static final int geek_fragment_profession_completion_education_overview = R.layout.geek_fragment_profession_completion_education_overview;
        public static final int geek_fragment_profession_completion_work_time_range = R.layout.geek_fragment_profession_completion_work_time_range;
        public static final int geek_fragment_profession_completion_expect_overview = R.layout.geek_fragment_profession_completion_expect_overview;
        public static final int geek_fragment_profession_completion_expect_salary = R.layout.geek_fragment_profession_completion_expect_salary;
        public static final int geek_fragment_profession_completion_expect_evaluation = R.layout.geek_fragment_profession_completion_expect_evaluation;
        public static final int geek_fragment_profession_completion_expect_city = R.layout.geek_fragment_profession_completion_expect_city;
        public static final int geek_fragment_profession_completion_expect_position = R.layout.geek_fragment_profession_completion_expect_position;
        public static final int geek_item_expect_recommend_word = R.layout.geek_item_expect_recommend_word;
        public static final int geek_fragment_profession_completion_extra_advantage = R.layout.geek_fragment_profession_completion_extra_advantage;
    }

    /**
     * View and action ids. title_view, rv_list, btn_next, rv_query, input_view and the
     * work_company action are declared again in the lowercase id class. Both declarations read the
     * same R field, so the two spellings hold the same value and either can be used.
     */
    public static final class IdRes {
        /**
         * Names such as mTitleView are kept exactly as the R fields spell them, because every
         * right-hand side must resolve to an existing field for the build to pass.
         */
        public static final int mTitleView = R.id.mTitleView;
        public static final int mImageView = R.id.mImageView;
        public static final int mName = R.id.mName;
        public static final int mAvatar = R.id.mAvatar;
        public static final int mArrowUp = R.id.mArrowUp;
        public static final int mConpanyName = R.id.mConpanyName;
        public static final int mPositionName = R.id.mPositionName;
        public static final int mJoinDate = R.id.mJoinDate;
        public static final int tv_main_title = R.id.tv_main_title;
        public static final int mUpdateInfo = R.id.mUpdateInfo;
        public static final int mStillHere = R.id.mStillHere;
        /**
         * The geek_action_ entries are plain int fields like the view ids. Only their names
         * differ, and renaming the resource means renaming the reference here too.
         */
        public static final int geek_action_geek_blueguidestep1fragment_to_geek_blueguidestep2fragment = R.id.geek_action_geek_blueguidestep1fragment_to_geek_blueguidestep2fragment;
        public static final int geek_action_geek_blueguidestep2fragment_to_geek_blueguidestep3fragment = R.id.geek_action_geek_blueguidestep2fragment_to_geek_blueguidestep3fragment;
        public static final int rv_recommend = R.id.rv_recommend;
        public static final int position_selection_view = R.id.position_selection_view;
        public static final int btn_word = R.id.btn_word;
        public static final int list_view = R.id.list_view;
        public static final int refresh_layout = R.id.refresh_layout;
        public static final int tv_bottom = R.id.tv_bottom;
        public static final int btn_find_boss = R.id.btn_find_boss;
        public static final int uploadTips = R.id.uploadTips;
        public static final int videoResumeCover = R.id.videoResumeCover;
        public static final int confirmBtn = R.id.confirmBtn;
        public static final int uploadProgressTv = R.id.uploadProgressTv;
        public static final int squareProgressBar = R.id.squareProgressBar;
        public static final int authorityRv = R.id.authorityRv;
        public static final int authorityName = R.id.authorityName;
        public static final int checkBtn = R.id.checkBtn;
        public static final int authorityDesc = R.id.authorityDesc;
        public static final int title_view = R.id.title_view;
        public static final int rv_list = R.id.rv_list;
        public static final int btn_next = R.id.btn_next;
        public static final int ll_content = R.id.ll_content;
        public static final int tv_option = R.id.tv_option;
        /**
         * This entry has no geek_action_ prefix but belongs to the same id group and is resolved
         * by its exact name like every other entry.
         */
        public static final int GeekCompletionBasicInfoNameFragment_to_GeekCompletionBasicInfoSelectIdentityFragment = R.id.GeekCompletionBasicInfoNameFragment_to_GeekCompletionBasicInfoSelectIdentityFragment;
        public static final int btn_jump = R.id.btn_jump;
        public static final int iv_jump = R.id.iv_jump;
        public static final int iv_bitmap = R.id.iv_bitmap;
        public static final int appTitleView = R.id.appTitleView;
        public static final int iKnow = R.id.iKnow;
        public static final int tv_text_player = R.id.tv_text_player;
        public static final int tv_choose_model_title = R.id.tv_choose_model_title;
        public static final int tv_choose_model_des = R.id.tv_choose_model_des;
        public static final int tv_choose_to_use = R.id.tv_choose_to_use;
        public static final int iv_choose_model_play = R.id.iv_choose_model_play;
        public static final int sdv_choose_cover = R.id.sdv_choose_cover;
        public static final int iv_close = R.id.iv_close;
        public static final int pb_play_loading = R.id.pb_play_loading;
        public static final int ll_play_bottom = R.id.ll_play_bottom;
        public static final int iv_play = R.id.iv_play;
        public static final int tv_play_position = R.id.tv_play_position;
        public static final int tv_play_duration = R.id.tv_play_duration;
        public static final int sb_play = R.id.sb_play;
        public static final int iv_question = R.id.iv_question;
        public static final int ll_question = R.id.ll_question;
        public static final int tv_question = R.id.tv_question;
        /**
         * These long names are copied character for character from R. The left-hand name follows
         * the class rule of matching the R name, and the right-hand side has to exist or
         * compilation fails.
         */
        public static final int geek_action_geek_completion_basic_info_select_identity_fragment_to_geek_geekprofessioncompletionworkcareerfragment = R.id.geek_action_geek_completion_basic_info_select_identity_fragment_to_geek_geekprofessioncompletionworkcareerfragment;
        public static final int geek_action_geek_completion_basic_info_select_identity_fragment_to_geek_geekstudentcompletioneducationdegreefragment = R.id.geek_action_geek_completion_basic_info_select_identity_fragment_to_geek_geekstudentcompletioneducationdegreefragment;
        public static final int geek_action_geek_geekprofessioncompletioneducationdegreefragment_to_geek_geekprofessioncompletioneducationschoolfragment = R.id.geek_action_geek_geekprofessioncompletioneducationdegreefragment_to_geek_geekprofessioncompletioneducationschoolfragment;
        public static final int geek_action_geek_geekprofessioncompletioneducationdegreefragment_to_geek_geekprofessioncompletioneducationtimerangefragment = R.id.geek_action_geek_geekprofessioncompletioneducationdegreefragment_to_geek_geekprofessioncompletioneducationtimerangefragment;
        public static final int geek_action_geek_geekprofessioncompletioneducationschoolfragment_to_geek_geekprofessioncompletioneducationmajorfragment = R.id.geek_action_geek_geekprofessioncompletioneducationschoolfragment_to_geek_geekprofessioncompletioneducationmajorfragment;
        public static final int geek_action_geek_geekprofessioncompletioneducationschoolfragment_to_geek_geekprofessioncompletioneducationtimerangefragment = R.id.geek_action_geek_geekprofessioncompletioneducationschoolfragment_to_geek_geekprofessioncompletioneducationtimerangefragment;
        public static final int geek_action_geek_geekprofessioncompletioneducationmajorfragment_to_geek_geekprofessioncompletioneducationtimerangefragment = R.id.geek_action_geek_geekprofessioncompletioneducationmajorfragment_to_geek_geekprofessioncompletioneducationtimerangefragment;
        public static final int geek_action_geek_geekprofessioncompletioneducationtimerangefragment_to_geek_geekprofessioncompletioneducationoverviewfragment = R.id.geek_action_geek_geekprofessioncompletioneducationtimerangefragment_to_geek_geekprofessioncompletioneducationoverviewfragment;
        public static final int geek_action_geek_geekprofessioncompletioneducationoverviewfragment_to_geek_geekprofessioncompletionexpectevaluationfragment = R.id.geek_action_geek_geekprofessioncompletioneducationoverviewfragment_to_geek_geekprofessioncompletionexpectevaluationfragment;
        public static final int input_view = R.id.input_view;
        /**
         * Also declared in the lowercase id class from the same R field, so both paths yield one
         * value.
         */
        public static final int geek_action_geek_profession_completion_work_company_fragment_to_geek_geekprofessioncompletionworkstartdatefragment = R.id.geek_action_geek_profession_completion_work_company_fragment_to_geek_geekprofessioncompletionworkstartdatefragment;
        public static final int rv_query = R.id.rv_query;
        public static final int geek_action_geek_geekprofessioncompletionexpectsalaryfragment_to_geek_geekprofessioncompletionexpectoverviewfragment = R.id.geek_action_geek_geekprofessioncompletionexpectsalaryfragment_to_geek_geekprofessioncompletionexpectoverviewfragment;
        public static final int rvSalary = R.id.rvSalary;
        public static final int rv_expects = R.id.rv_expects;
        public static final int citySelectFragment = R.id.citySelectFragment;
        public static final int geek_action_geek_geekprofessioncompletionexpectevaluationfragment_to_geek_geekprofessioncompletionexpectsalaryfragment = R.id.geek_action_geek_geekprofessioncompletionexpectevaluationfragment_to_geek_geekprofessioncompletionexpectsalaryfragment;
        public static final int geek_action_geek_geekprofessioncompletionexpectevaluationfragment_to_geek_geekprofessioncompletionexpectcityfragment = R.id.geek_action_geek_geekprofessioncompletionexpectevaluationfragment_to_geek_geekprofessioncompletionexpectcityfragment;
        public static final int geek_action_geek_geekprofessioncompletionexpectevaluationfragment_to_geek_geekprofessioncompletionexpectpositionfragment = R.id.geek_action_geek_geekprofessioncompletionexpectevaluationfragment_to_geek_geekprofessioncompletionexpectpositionfragment;
        public static final int geek_action_geek_geekprofessioncompletionworkenddatefragment_to_geek_geekprofessioncompletionworklabelfragment = R.id.geek_action_geek_geekprofessioncompletionworkenddatefragment_to_geek_geekprofessioncompletionworklabelfragment;
        public static final int geek_action_geek_geekprofessioncompletionworkcareerfragment_to_geek_geekprofessioncompletionworkcompanyfragment = R.id.geek_action_geek_geekprofessioncompletionworkcareerfragment_to_geek_geekprofessioncompletionworkcompanyfragment;
        public static final int geek_action_geek_geekprofessioncompletionworkstartdatefragment_to_geek_geekprofessioncompletionworkenddatefragment = R.id.geek_action_geek_geekprofessioncompletionworkstartdatefragment_to_geek_geekprofessioncompletionworkenddatefragment;
        public static final int geek_action_geek_geekprofessioncompletionworklabelfragment_to_geek_geekprofessioncompletioneducationdegreefragment = R.id.geek_action_geek_geekprofessioncompletionworklabelfragment_to_geek_geekprofessioncompletioneducationdegreefragment;
        public static final int geek_action_geek_geekprofessioncompletionexpectoverviewfragment_to_geek_geekprofessioncompletionextraadvantagefragment = R.id.geek_action_geek_geekprofessioncompletionexpectoverviewfragment_to_geek_geekprofessioncompletionextraadvantagefragment;
        public static final int geek_action_geek_geekprofessioncompletionextraadvantagefragment_to_geek_geekprofessioncompletionextraavatarfragment = R.id.geek_action_geek_geekprofessioncompletionextraadvantagefragment_to_geek_geekprofessioncompletionextraavatarfragment;
        public static final int tv_see_example = R.id.tv_see_example;
        public static final int rv_nlp_words = R.id.rv_nlp_words;
        public static final int et_input = R.id.et_input;
    }

    /**
     * Drawable values for checkboxes, title icons, option backgrounds, arrows, player buttons,
     * question states and the see icons. geek_ic_title_degree is declared again in the lowercase
     * drawable class from the same R field.
     */
    public static final class DrawableRes {
        /**
         * Drawables come in sets, such as sel and unsel, select and unselect, play and pause, and
         * check, default and disable. Each state is its own field with its own value.
         */
        public static final int checkbox_sel = R.drawable.checkbox_sel;
        public static final int checkbox_unsel = R.drawable.checkbox_unsel;
        public static final int geek_ic_title_basic_info = R.drawable.geek_ic_title_basic_info;
        public static final int geek_ic_title_degree = R.drawable.geek_ic_title_degree;
        public static final int geek_ic_title_expect = R.drawable.geek_ic_title_expect;
        public static final int geek_bg_completion_option_select = R.drawable.geek_bg_completion_option_select;
        public static final int geek_bg_completion_option_unselect = R.drawable.geek_bg_completion_option_unselect;
        public static final int geek_ic_arrow_right = R.drawable.geek_ic_arrow_right;
        public static final int geek_ic_arrow_right_50 = R.drawable.geek_ic_arrow_right_50;
        public static final int geek_ic_player_small_play = R.drawable.geek_ic_player_small_play;
        public static final int geek_ic_player_small_pause = R.drawable.geek_ic_player_small_pause;
        public static final int geek_ic_model_question_check = R.drawable.geek_ic_model_question_check;
        public static final int geek_ic_model_question_default = R.drawable.geek_ic_model_question_default;
        public static final int geek_ic_model_question_disable = R.drawable.geek_ic_model_question_disable;
        public static final int geek_ic_see_green = R.drawable.geek_ic_see_green;
        public static final int geek_ic_see_black = R.drawable.geek_ic_see_black;
    }

    /**
     * A single color here. Further colors live in the lowercase color class, and the two share no
     * names, so a reference must go through the class that declares it.
     */
    public static final class ColorRes {
        public static final int app_common_bg = R.color.app_common_bg;
    }

    /**
     * Only two string entries; any other string has to be added here before it can be reached
     * through this class.
     */
    public static final class StringRes {
        public static final int string_list_footer_text = R.string.string_list_footer_text;
        public static final int string_save = R.string.string_save;
    }

    /**
     * Two style entries, named for the selected and unselected option states.
     */
    public static final class StyleRes {
        public static final int GeekOptionSelected = R.style.GeekOptionSelected;
        public static final int GeekOptionUnselected = R.style.GeekOptionUnselected;
    }

    /**
     * Holds the one array in the class next to its companion int.
     */
    public static final class StyleableRes {
        /**
         * This is the only int[] in the class. It refers to the same array object as
         * R.styleable.BottomCircleButton, not a copy, so final fixes only the reference and any
         * element write is seen under both names.
         */
        public static final int[] BottomCircleButton = R.styleable.BottomCircleButton;
        /**
         * A plain int from R.styleable, declared beside the array whose name it starts with.
         */
        public static final int BottomCircleButton_bcb_enable = R.styleable.BottomCircleButton_bcb_enable;
    }

    /**
     * Lowercase class with five color values; none of them repeats ColorRes.
     */
    public static final class color {
        public static final int text_c1 = R.color.text_c1;
        public static final int text_c4 = R.color.text_c4;
        public static final int app_green_dark = R.color.app_green_dark;
        public static final int text_c6 = R.color.text_c6;
        public static final int app_green = R.color.app_green;
    }

    /**
     * Lowercase class of layouts: the student_completion screens plus the work label and work
     * company layouts. None of these names is repeated in LayoutRes.
     */
    public static final class layout {
        public static final int geek_item_completion_select_work_label = R.layout.geek_item_completion_select_work_label;
        public static final int geek_item_work_label = R.layout.geek_item_work_label;
        public static final int geek_fragment_profession_completion_work_company = R.layout.geek_fragment_profession_completion_work_company;
        public static final int geek_fragment_student_completion_education_degree = R.layout.geek_fragment_student_completion_education_degree;
        public static final int geek_fragment_student_completion_education_overview = R.layout.geek_fragment_student_completion_education_overview;
        public static final int geek_fragment_student_completion_education_school = R.layout.geek_fragment_student_completion_education_school;
        public static final int geek_fragment_student_completion_education_major = R.layout.geek_fragment_student_completion_education_major;
        public static final int geek_fragment_student_completion_education_time_range = R.layout.geek_fragment_student_completion_education_time_range;
    }

    /**
     * Lowercase class of ids. title_view, rv_list, btn_next, rv_query, input_view and the
     * work_company action repeat IdRes entries. tv_label_count, float_layout, tv_text and the
     * student_completion actions appear only here.
     */
    public static final class id {
        public static final int title_view = R.id.title_view;
        public static final int rv_list = R.id.rv_list;
        public static final int btn_next = R.id.btn_next;
        public static final int tv_label_count = R.id.tv_label_count;
        public static final int float_layout = R.id.float_layout;
        public static final int tv_text = R.id.tv_text;
        public static final int geek_action_geek_geekstudentcompletioneducationoverviewfragment_to_geek_geekstudentcompletionexpectpositionfragment = R.id.geek_action_geek_geekstudentcompletioneducationoverviewfragment_to_geek_geekstudentcompletionexpectpositionfragment;
        public static final int geek_action_geek_geekstudentcompletioneducationdegreefragment_to_geek_geekstudentcompletioneducationschoolfragment = R.id.geek_action_geek_geekstudentcompletioneducationdegreefragment_to_geek_geekstudentcompletioneducationschoolfragment;
        public static final int geek_action_geek_geekstudentcompletioneducationdegreefragment_to_geek_geekstudentcompletioneducationtimerangefragment = R.id.geek_action_geek_geekstudentcompletioneducationdegreefragment_to_geek_geekstudentcompletioneducationtimerangefragment;
        public static final int geek_action_geek_geekstudentcompletioneducationschoolfragment_to_geek_geekstudentcompletioneducationmajorfragment = R.id.geek_action_geek_geekstudentcompletioneducationschoolfragment_to_geek_geekstudentcompletioneducationmajorfragment;
        public static final int geek_action_geek_geekstudentcompletioneducationmajorfragment_to_geek_geekstudentcompletioneducationtimerangefragment = R.id.geek_action_geek_geekstudentcompletioneducationmajorfragment_to_geek_geekstudentcompletioneducationtimerangefragment;
        public static final int geek_action_geek_geekstudentcompletioneducationtimerangefragment_to_geek_geekstudentcompletioneducationoverviewfragment = R.id.geek_action_geek_geekstudentcompletioneducationtimerangefragment_to_geek_geekstudentcompletioneducationoverviewfragment;
        public static final int rv_query = R.id.rv_query;
        public static final int input_view = R.id.input_view;
        public static final int geek_action_geek_profession_completion_work_company_fragment_to_geek_geekprofessioncompletionworkstartdatefragment = R.id.geek_action_geek_profession_completion_work_company_fragment_to_geek_geekprofessioncompletionworkstartdatefragment;
    }

    /**
     * Lowercase drawable class: three label backgrounds plus geek_ic_title_degree, which repeats
     * the DrawableRes entry from the same R field.
     */
    public static final class drawable {
        public static final int geek_bg_label_custom = R.drawable.geek_bg_label_custom;
        public static final int geek_bg_label_select = R.drawable.geek_bg_label_select;
        public static final int geek_bg_label_unselect = R.drawable.geek_bg_label_unselect;
        public static final int geek_ic_title_degree = R.drawable.geek_ic_title_degree;
    }
}
