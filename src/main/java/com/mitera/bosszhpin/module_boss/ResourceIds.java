package com.mitera.bosszhpin.module_boss;

import com.mitera.bradelia.R;

/**
 * 招聘者模块的资源 id（与 R 中同名资源相同）
 */
public final class ResourceIds {

    private ResourceIds() {
    }

    public static final class BossColorRes {
        public static final int app_green = R.color.app_green;
        public static final int app_white = R.color.app_white;
        public static final int gray6 = R.color.gray6;
    }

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
    }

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
    }
}
