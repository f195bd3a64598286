/*
 * Holds named int constants for animation entries in one nested holder class, so callers read them
 * as AnimRes.Anim.name. Nothing here computes or changes state, and every field is a compile-time
 * constant.
 */
package com.mitera.bradelia.interact;

/**
 * Declared final, so it cannot be subclassed; it only serves as the outer scope for the nested
 * holder.
 */
public final class AnimRes {
    /**
     * Every field here is a static final int set from a literal, so the Java compiler copies the
     * value into each class that reads it. After changing a number, any user compiled separately
     * must be rebuilt or it keeps the old value.
     */
    public static final class Anim {
        /**
         * Values rise with the alphabetical order of the names, starting here and mostly stepping
         * by one; for example, abc_fade_in is 2130771968 and abc_fade_out is 2130771969.
         */
        public static final int abc_fade_in = 2130771968;
        public static final int abc_fade_out = 2130771969;
        public static final int abc_grow_fade_in_from_bottom = 2130771970;
        public static final int abc_popup_enter = 2130771971;
        public static final int abc_popup_exit = 2130771972;
        public static final int abc_shrink_fade_out_from_bottom = 2130771973;
        public static final int abc_slide_in_bottom = 2130771974;
        public static final int abc_slide_in_top = 2130771975;
        public static final int abc_slide_out_bottom = 2130771976;
        public static final int abc_slide_out_top = 2130771977;
        public static final int abc_tooltip_enter = 2130771978;
        public static final int abc_tooltip_exit = 2130771979;
        public static final int activity_new_enter_default = 2130771980;
        public static final int activity_new_enter_up_glide = 2130771981;
        public static final int activity_new_exit_default = 2130771982;
        public static final int activity_new_exit_up_glide = 2130771983;
        public static final int activity_old_enter_default = 2130771984;
        public static final int activity_old_enter_up_glide = 2130771985;
        public static final int activity_old_exit_default = 2130771986;
        public static final int activity_old_exit_up_glide = 2130771987;
        /**
         * The sequence skips here: the previous entry is 2130771987 and this one is 2130771991, so
         * the three values in between are used by no field in this class.
         */
        public static final int activity_scale_new_close = 2130771991;
        public static final int activity_scale_new_open = 2130771992;
        public static final int activity_scale_old_close = 2130771993;
        public static final int activity_scale_old_open = 2130771994;
        public static final int activity_slide_from_left_to_right_enter = 2130771995;
        public static final int activity_slide_from_left_to_right_exit = 2130771996;
        public static final int adv_trans_in = 2130771997;
        public static final int adv_trans_out = 2130771998;
        /**
         * A larger jump sits before this group: adv_trans_out is 2130771998 and this is
         * 2130772025, 27 apart.
         */
        public static final int design_bottom_sheet_slide_in = 2130772025;
        public static final int design_bottom_sheet_slide_out = 2130772026;
        public static final int design_snackbar_in = 2130772027;
        public static final int design_snackbar_out = 2130772028;
        public static final int fade_in = 2130772029;
        public static final int fade_in_fast = 2130772030;
        public static final int fade_in_slow = 2130772031;
        public static final int fade_out = 2130772032;
        public static final int fade_out_fast = 2130772033;
        public static final int fade_out_slow = 2130772034;
        public static final int grow_from_bottom = 2130772040;
        public static final int grow_from_bottomleft_to_topright = 2130772041;
        public static final int grow_from_bottomright_to_topleft = 2130772042;
        public static final int grow_from_top = 2130772043;
        public static final int grow_from_topleft_to_bottomright = 2130772044;
        public static final int grow_from_topright_to_bottomleft = 2130772045;
        /**
         * Another jump, from 2130772045 to 2130772059. When adding a field, keep its value
         * distinct from every other one here, since two equal constants could not be told apart by
         * value.
         */
        public static final int mg_liveness_leftout = 2130772059;
        public static final int mg_liveness_progress_circle_shape = 2130772060;
        public static final int mg_liveness_rightin = 2130772061;
        public static final int mg_slide_in_left = 2130772062;
        public static final int mg_slide_in_right = 2130772063;
        public static final int mg_slide_out_left = 2130772064;
        public static final int mg_slide_out_right = 2130772065;
        public static final int progress_circle_shape = 2130772076;
        public static final int shrink_from_bottom = 2130772079;
        public static final int shrink_from_bottomleft_to_topright = 2130772080;
        public static final int shrink_from_bottomright_to_topleft = 2130772081;
        public static final int shrink_from_top = 2130772082;
        public static final int shrink_from_topleft_to_bottomright = 2130772083;
        public static final int shrink_from_topright_to_bottomleft = 2130772084;
        /**
         * Values in this final group run from 2130772092 to 2130772104 without a break, one per
         * field.
         */
        public static final int zpui_anim_scale_pop_in_left_bottom = 2130772092;
        public static final int zpui_anim_scale_pop_in_left_top = 2130772093;
        public static final int zpui_anim_scale_pop_in_right_bottom = 2130772094;
        public static final int zpui_anim_scale_pop_in_right_top = 2130772095;
        public static final int zpui_anim_scale_pop_out_left_bottom = 2130772096;
        public static final int zpui_anim_scale_pop_out_left_top = 2130772097;
        public static final int zpui_anim_scale_pop_out_right_bottom = 2130772098;
        public static final int zpui_anim_scale_pop_out_right_top = 2130772099;
        public static final int zpui_anim_voice_scale_out = 2130772100;
        public static final int zpui_cookiebar_slide_in_from_bottom = 2130772101;
        public static final int zpui_cookiebar_slide_in_from_top = 2130772102;
        public static final int zpui_cookiebar_slide_out_to_bottom = 2130772103;
        /**
         * Highest value in the class; a new name sorting after it would continue from 2130772105
         * if the rising order is kept.
         */
        public static final int zpui_cookiebar_slide_out_to_top = 2130772104;
    }
}
