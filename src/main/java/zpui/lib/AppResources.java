/*
 * Groups resource ids under nested classes by kind, each constant equal to the com.lordera.ui.R
 * field of the same name, so code can name resources through these holders. Classes are split by
 * resource type: layouts, view ids, strings, a color, theme attributes, drawables, a mipmap,
 * animation styles and anims, and styleable arrays with their indexes. Some kinds appear twice
 * under differently named classes, and a lookup only works through the class that actually
 * declares the wanted name.
 */
package zpui.lib;

import com.lordera.ui.R;

/**
 * zpui 控件使用的资源 id，取自同名的 R 值
 */
public final class AppResources {

    /**
     * Private, so no instance can be made from outside; only the nested classes carry values.
     */
    private AppResources() {
    }

    /**
     * Layout ids for inflating; the zpui_state entries cover template, empty, custom and two
     * loading variants.
     */
    public static final class LayoutRes {
        public static final int zpui_state_template_layout = R.layout.zpui_state_template_layout;
        public static final int zpui_state_empty_default_layout = R.layout.zpui_state_empty_default_layout;
        public static final int zpui_state_custom_layout = R.layout.zpui_state_custom_layout;
        public static final int zpui_state_loading_progressbar_layout = R.layout.zpui_state_loading_progressbar_layout;
        public static final int zpui_state_loading_shimmer_layout = R.layout.zpui_state_loading_shimmer_layout;
        /**
         * Layouts for other zpui widgets: the cookie container, the pop-up list and its item, and
         * the voice view.
         */
        public static final int zpui_cookie_container = R.layout.zpui_cookie_container;
        public static final int zpui_item_pop_up = R.layout.zpui_item_pop_up;
        public static final int zpui_view_pop_up_list = R.layout.zpui_view_pop_up_list;
        public static final int zpui_view_voice = R.layout.zpui_view_voice;
    }

    /**
     * Lower-case name mirrors R.layout; these footer ids are not repeated in LayoutRes, so they
     * must be referenced here.
     */
    public static final class layout {
        public static final int zpui_refresh_footer = R.layout.zpui_refresh_footer;
        public static final int zpui_refresh_progress_footer = R.layout.zpui_refresh_progress_footer;
    }

    /**
     * View ids to pass to findViewById; an id is an int that any layout may reuse, so the result
     * depends on which view tree is searched.
     */
    public static final class IdRes {
        public static final int btn_bottom = R.id.btn_bottom;
        public static final int fl_container = R.id.fl_container;
        public static final int fl_shimmer = R.id.fl_shimmer;
        public static final int iv_top = R.id.iv_top;
        public static final int ll_list = R.id.ll_list;
        public static final int tv_bottom_title = R.id.tv_bottom_title;
        public static final int tv_center = R.id.tv_center;
        public static final int tv_left = R.id.tv_left;
        public static final int tv_right = R.id.tv_right;
        public static final int tv_sub_title = R.id.tv_sub_title;
        public static final int tv_text = R.id.tv_text;
        public static final int tv_title = R.id.tv_title;
        public static final int wave_circle = R.id.wave_circle;
    }

    /**
     * Second view id holder, named like R.id; iv_loading_view and zpui_pb exist only here, not in
     * IdRes.
     */
    public static final class id {
        public static final int iv_loading_view = R.id.iv_loading_view;
        public static final int zpui_pb = R.id.zpui_pb;
    }

    /**
     * String ids; pass them to getString or setText(int) to get the localized text rather than the
     * id number.
     */
    public static final class StringRes {
        public static final int zpui_default_loading_title = R.string.zpui_default_loading_title;
        public static final int zpui_voice_cancel_hint = R.string.zpui_voice_cancel_hint;
        public static final int zpui_voice_center_title = R.string.zpui_voice_center_title;
        public static final int zpui_voice_left_title = R.string.zpui_voice_left_title;
        public static final int zpui_voice_right_title = R.string.zpui_voice_right_title;
        public static final int zpui_voice_touch_move_hint = R.string.zpui_voice_touch_move_hint;
        public static final int zpui_voice_transform_word_hint = R.string.zpui_voice_transform_word_hint;
    }

    /**
     * Single color id; resolve it with Resources.getColor, since the int is an id, not an ARGB
     * value.
     */
    public static final class color {
        public static final int zpui_app_green = R.color.zpui_app_green;
    }

    /** 主题属性 (R.attr) */
    public static final class ColorIds {
        /**
         * These are attribute ids, not colors: resolve them against the current theme, e.g. with
         * Theme.resolveAttribute or obtainStyledAttributes, to get the value.
         */
        public static final int colorAccent = R.attr.colorAccent;
        public static final int colorControlNormal = R.attr.colorControlNormal;
        /**
         * The two alpha attributes sit in this color holder though they name no color; their value
         * type comes from the attribute definition.
         */
        public static final int zpui_alpha_pressed = R.attr.zpui_alpha_pressed;
        public static final int zpui_alpha_disabled = R.attr.zpui_alpha_disabled;
    }

    /**
     * Drawable ids for getDrawable or setImageResource; each resolves to whatever the resource
     * defines, bitmap or XML.
     */
    public static final class DrawableRes {
        public static final int bg_common_popup = R.drawable.bg_common_popup;
        public static final int icon_age_selector_gray = R.drawable.icon_age_selector_gray;
        public static final int icon_age_selector_yellow = R.drawable.icon_age_selector_yellow;
        public static final int star_empty = R.drawable.star_empty;
    }

    /**
     * Kept apart from DrawableRes though it also holds a drawable id, so bubble backgrounds are
     * looked up here.
     */
    public static final class BubbleDrawableRes {
        public static final int bg_bubble_blue = R.drawable.bg_bubble_blue;
    }

    /**
     * Mipmap id of the launcher icon; mipmaps load like drawables through getDrawable.
     */
    public static final class MipmapRes {
        public static final int ic_launcher = R.mipmap.ic_launcher;
    }

    /** 弹窗动画样式 (R.style) 与 view 动画 (R.anim) */
    public static final class AnimRes {
        /**
         * These four are style ids, the form PopupWindow.setAnimationStyle accepts; the names pair
         * left or right with top or bottom.
         */
        public static final int zpui_anim_pop_left_top = R.style.zpui_anim_pop_left_top;
        public static final int zpui_anim_pop_left_bottom = R.style.zpui_anim_pop_left_bottom;
        public static final int zpui_anim_pop_right_top = R.style.zpui_anim_pop_right_top;
        public static final int zpui_anim_pop_right_bottom = R.style.zpui_anim_pop_right_bottom;
        /**
         * Unlike the styles above this is an R.anim id, loaded with AnimationUtils.loadAnimation;
         * the two kinds are not interchangeable.
         */
        public static final int zpui_anim_voice_scale_out = R.anim.zpui_anim_voice_scale_out;
    }

    /**
     * View animation ids for sliding in and out at the top or bottom edge, one entering and one
     * leaving per edge.
     */
    public static final class CookieAnimRes {
        public static final int zpui_cookiebar_slide_in_from_bottom = R.anim.zpui_cookiebar_slide_in_from_bottom;
        public static final int zpui_cookiebar_slide_in_from_top = R.anim.zpui_cookiebar_slide_in_from_top;
        public static final int zpui_cookiebar_slide_out_to_bottom = R.anim.zpui_cookiebar_slide_out_to_bottom;
        public static final int zpui_cookiebar_slide_out_to_top = R.anim.zpui_cookiebar_slide_out_to_top;
    }

    /**
     * Styleable holders: each int[] is the attribute set for obtainStyledAttributes, and each int
     * is an index into the returned TypedArray.
     */
    public static final class StyleableIds {
        /**
         * The array field refers to R's array object itself, so writing into it would alter R's
         * array as well.
         */
        public static final int[] ZPUIProgressBar = R.styleable.ZPUIProgressBar;
        /**
         * Indexes are valid only with the TypedArray for this array; e.g. a =
         * obtainStyledAttributes(attrs, ZPUIProgressBar), then
         * a.getColor(ZPUIProgressBar_zpui_pb_color, fallback), and recycle a afterwards.
         */
        public static final int ZPUIProgressBar_zpui_pb_color = R.styleable.ZPUIProgressBar_zpui_pb_color;
        public static final int ZPUIProgressBar_zpui_pb_arc_degree = R.styleable.ZPUIProgressBar_zpui_pb_arc_degree;
        public static final int ZPUIProgressBar_zpui_pb_stroke_cap = R.styleable.ZPUIProgressBar_zpui_pb_stroke_cap;
        public static final int ZPUIProgressBar_zpui_pb_width = R.styleable.ZPUIProgressBar_zpui_pb_width;
        public static final int ZPUIProgressBar_zpui_pb_speed = R.styleable.ZPUIProgressBar_zpui_pb_speed;
        public static final int ZPUIProgressBar_zpui_pb_auto = R.styleable.ZPUIProgressBar_zpui_pb_auto;
        public static final int ZPUIProgressBar_zpui_pb_has_icon = R.styleable.ZPUIProgressBar_zpui_pb_has_icon;
        public static final int ZPUIProgressBar_zpui_pb_icon = R.styleable.ZPUIProgressBar_zpui_pb_icon;
        public static final int ZPUIProgressBar_zpui_pb_icon_scale = R.styleable.ZPUIProgressBar_zpui_pb_icon_scale;

        /**
         * Range bar attributes; these indexes must be used only against the TypedArray obtained
         * for ZPUIRangeBar.
         */
        public static final int[] ZPUIRangeBar = R.styleable.ZPUIRangeBar;
        public static final int ZPUIRangeBar_zpui_verticalPadding = R.styleable.ZPUIRangeBar_zpui_verticalPadding;
        public static final int ZPUIRangeBar_zpui_insideRangeLineColor = R.styleable.ZPUIRangeBar_zpui_insideRangeLineColor;
        public static final int ZPUIRangeBar_zpui_outsideRangeLineColor = R.styleable.ZPUIRangeBar_zpui_outsideRangeLineColor;
        public static final int ZPUIRangeBar_zpui_insideRangeLineStrokeWidth = R.styleable.ZPUIRangeBar_zpui_insideRangeLineStrokeWidth;
        public static final int ZPUIRangeBar_zpui_outsideRangeLineStrokeWidth = R.styleable.ZPUIRangeBar_zpui_outsideRangeLineStrokeWidth;
        public static final int ZPUIRangeBar_zpui_rangeLinePadding = R.styleable.ZPUIRangeBar_zpui_rangeLinePadding;
        /**
         * minIndex, maxIndex and minRange are separate attributes; this class holds only their
         * indexes, not any limits or defaults.
         */
        public static final int ZPUIRangeBar_zpui_minIndex = R.styleable.ZPUIRangeBar_zpui_minIndex;
        public static final int ZPUIRangeBar_zpui_maxIndex = R.styleable.ZPUIRangeBar_zpui_maxIndex;
        public static final int ZPUIRangeBar_zpui_minRange = R.styleable.ZPUIRangeBar_zpui_minRange;
        public static final int ZPUIRangeBar_zpui_sliderIconSize = R.styleable.ZPUIRangeBar_zpui_sliderIconSize;
        public static final int ZPUIRangeBar_zpui_sliderIcon = R.styleable.ZPUIRangeBar_zpui_sliderIcon;
        public static final int ZPUIRangeBar_zpui_sliderIconFocus = R.styleable.ZPUIRangeBar_zpui_sliderIconFocus;
        public static final int ZPUIRangeBar_zpui_sliderIconDisable = R.styleable.ZPUIRangeBar_zpui_sliderIconDisable;
        /**
         * Attributes with boolean-style names are read by index like the rest; the TypedArray
         * getter chosen decides the type.
         */
        public static final int ZPUIRangeBar_zpui_isLineRound = R.styleable.ZPUIRangeBar_zpui_isLineRound;
        public static final int ZPUIRangeBar_zpui_isShowBubble = R.styleable.ZPUIRangeBar_zpui_isShowBubble;
        public static final int ZPUIRangeBar_zpui_isFitColor = R.styleable.ZPUIRangeBar_zpui_isFitColor;
        /**
         * The lable spelling matches the R field names, so it must stay as is for these references
         * to compile.
         */
        public static final int ZPUIRangeBar_zpui_lableTextColor = R.styleable.ZPUIRangeBar_zpui_lableTextColor;
        public static final int ZPUIRangeBar_zpui_lableTextSize = R.styleable.ZPUIRangeBar_zpui_lableTextSize;
        public static final int ZPUIRangeBar_zpui_lableTextMarginBottom = R.styleable.ZPUIRangeBar_zpui_lableTextMarginBottom;
        public static final int ZPUIRangeBar_zpui_bubbleResource = R.styleable.ZPUIRangeBar_zpui_bubbleResource;
        public static final int ZPUIRangeBar_zpui_isMinEnable = R.styleable.ZPUIRangeBar_zpui_isMinEnable;
        public static final int ZPUIRangeBar_zpui_isMaxEnable = R.styleable.ZPUIRangeBar_zpui_isMaxEnable;

        /**
         * Voice view attributes: images, pressed images, titles and colors for the center, left
         * and right parts, plus wave settings and hints.
         */
        public static final int[] ZPUIVoiceView = R.styleable.ZPUIVoiceView;
        /**
         * Indexes are per array: ZPUIVoiceView ones must not be used with the ZPUIWaveCircleView
         * TypedArray even where attributes look alike.
         */
        public static final int ZPUIVoiceView_zpui_outer_wave_color = R.styleable.ZPUIVoiceView_zpui_outer_wave_color;
        public static final int ZPUIVoiceView_zpui_inner_wave_color = R.styleable.ZPUIVoiceView_zpui_inner_wave_color;
        public static final int ZPUIVoiceView_zpui_wave_duration = R.styleable.ZPUIVoiceView_zpui_wave_duration;
        public static final int ZPUIVoiceView_zpui_wave_speed = R.styleable.ZPUIVoiceView_zpui_wave_speed;
        public static final int ZPUIVoiceView_zpui_center_img = R.styleable.ZPUIVoiceView_zpui_center_img;
        public static final int ZPUIVoiceView_zpui_center_img_pressed = R.styleable.ZPUIVoiceView_zpui_center_img_pressed;
        public static final int ZPUIVoiceView_zpui_center_title = R.styleable.ZPUIVoiceView_zpui_center_title;
        public static final int ZPUIVoiceView_zpui_center_title_color = R.styleable.ZPUIVoiceView_zpui_center_title_color;
        public static final int ZPUIVoiceView_zpui_center_title_padding_top = R.styleable.ZPUIVoiceView_zpui_center_title_padding_top;
        public static final int ZPUIVoiceView_zpui_touch_move_hint = R.styleable.ZPUIVoiceView_zpui_touch_move_hint;
        public static final int ZPUIVoiceView_zpui_cancel_hint = R.styleable.ZPUIVoiceView_zpui_cancel_hint;
        public static final int ZPUIVoiceView_zpui_transform_word_hint = R.styleable.ZPUIVoiceView_zpui_transform_word_hint;
        public static final int ZPUIVoiceView_zpui_left_img = R.styleable.ZPUIVoiceView_zpui_left_img;
        public static final int ZPUIVoiceView_zpui_left_img_pressed = R.styleable.ZPUIVoiceView_zpui_left_img_pressed;
        public static final int ZPUIVoiceView_zpui_left_text = R.styleable.ZPUIVoiceView_zpui_left_text;
        public static final int ZPUIVoiceView_zpui_left_title_color = R.styleable.ZPUIVoiceView_zpui_left_title_color;
        public static final int ZPUIVoiceView_zpui_left_title_color_pressed = R.styleable.ZPUIVoiceView_zpui_left_title_color_pressed;
        public static final int ZPUIVoiceView_zpui_right_img = R.styleable.ZPUIVoiceView_zpui_right_img;
        public static final int ZPUIVoiceView_zpui_right_img_pressed = R.styleable.ZPUIVoiceView_zpui_right_img_pressed;
        public static final int ZPUIVoiceView_zpui_right_text = R.styleable.ZPUIVoiceView_zpui_right_text;
        public static final int ZPUIVoiceView_zpui_right_title_color = R.styleable.ZPUIVoiceView_zpui_right_title_color;
        public static final int ZPUIVoiceView_zpui_right_title_color_pressed = R.styleable.ZPUIVoiceView_zpui_right_title_color_pressed;

        /**
         * Attribute set of the wave circle view: two colors, an image, a duration and a speed.
         */
        public static final int[] ZPUIWaveCircleView = R.styleable.ZPUIWaveCircleView;
        public static final int ZPUIWaveCircleView_zpui_outer_color = R.styleable.ZPUIWaveCircleView_zpui_outer_color;
        public static final int ZPUIWaveCircleView_zpui_inner_color = R.styleable.ZPUIWaveCircleView_zpui_inner_color;
        public static final int ZPUIWaveCircleView_zpui_image = R.styleable.ZPUIWaveCircleView_zpui_image;
        /**
         * duration and speed are only indexes here; units and defaults come from the attribute
         * format and the code reading them.
         */
        public static final int ZPUIWaveCircleView_zpui_duration = R.styleable.ZPUIWaveCircleView_zpui_duration;
        public static final int ZPUIWaveCircleView_zpui_speed = R.styleable.ZPUIWaveCircleView_zpui_speed;
    }
}
