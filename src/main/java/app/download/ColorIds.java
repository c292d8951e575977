/*
 * Declares named int constants whose values rise strictly from the first line to the last, so no
 * two share a value. Each is a constant variable, which javac copies into any class that reads it,
 * so a changed value reaches a caller only after that caller is recompiled. Because the values are
 * distinct constant expressions, any set of them can serve together as case labels in one switch.
 */
package app.download;

public final class ColorIds {
   /**
    * The 41 constants from here through button_material_light take consecutive values, 2131099648
    * to 2131099688. The next one, color_grey, jumps 20 higher.
    */
   public static final int abc_background_cache_hint_selector_material_dark = 2131099648;
   public static final int abc_background_cache_hint_selector_material_light = 2131099649;
   public static final int abc_btn_colored_borderless_text_material = 2131099650;
   public static final int abc_btn_colored_text_material = 2131099651;
   public static final int abc_color_highlight_material = 2131099652;
   public static final int abc_hint_foreground_material_dark = 2131099653;
   public static final int abc_hint_foreground_material_light = 2131099654;
   public static final int abc_input_method_navigation_guard = 2131099655;
   public static final int abc_primary_text_disable_only_material_dark = 2131099656;
   public static final int abc_primary_text_disable_only_material_light = 2131099657;
   public static final int abc_primary_text_material_dark = 2131099658;
   public static final int abc_primary_text_material_light = 2131099659;
   public static final int abc_search_url_text = 2131099660;
   public static final int abc_search_url_text_normal = 2131099661;
   public static final int abc_search_url_text_pressed = 2131099662;
   public static final int abc_search_url_text_selected = 2131099663;
   public static final int abc_secondary_text_material_dark = 2131099664;
   public static final int abc_secondary_text_material_light = 2131099665;
   public static final int abc_tint_btn_checkable = 2131099666;
   public static final int abc_tint_default = 2131099667;
   public static final int abc_tint_edittext = 2131099668;
   public static final int abc_tint_seek_thumb = 2131099669;
   public static final int abc_tint_spinner = 2131099670;
   public static final int abc_tint_switch_track = 2131099671;
   public static final int accent_color = 2131099672;
   public static final int accent_material_dark = 2131099673;
   public static final int accent_material_light = 2131099674;
   public static final int background_floating_material_dark = 2131099675;
   public static final int background_floating_material_light = 2131099676;
   public static final int background_material_dark = 2131099677;
   public static final int background_material_light = 2131099678;
   public static final int blue = 2131099679;
   public static final int bright_foreground_disabled_material_dark = 2131099680;
   public static final int bright_foreground_disabled_material_light = 2131099681;
   public static final int bright_foreground_inverse_material_dark = 2131099682;
   public static final int bright_foreground_inverse_material_light = 2131099683;
   public static final int bright_foreground_material_dark = 2131099684;
   public static final int bright_foreground_material_light = 2131099685;
   public static final int bufferedColor = 2131099686;
   public static final int button_material_dark = 2131099687;
   public static final int button_material_light = 2131099688;
   /**
    * After the run above, the values skip ahead in small steps: color_grey is 2131099708,
    * color_red is 2131099717 and color_red_translucent is 2131099718.
    */
   public static final int color_grey = 2131099708;
   public static final int color_red = 2131099717;
   public static final int color_red_translucent = 2131099718;
   public static final int color_test = 2131099724;
   public static final int color_test2 = 2131099725;
   public static final int color_white = 2131099727;
   /**
    * The eleven constants from here through common_google_signin_btn_tint run without a gap from
    * 2131099731 to 2131099741. DrawableIds also has a common_google_signin_btn_text_dark, set to
    * 2131230849, so a reference must name the class to get the intended value.
    */
   public static final int common_google_signin_btn_text_dark = 2131099731;
   public static final int common_google_signin_btn_text_dark_default = 2131099732;
   public static final int common_google_signin_btn_text_dark_disabled = 2131099733;
   public static final int common_google_signin_btn_text_dark_focused = 2131099734;
   public static final int common_google_signin_btn_text_dark_pressed = 2131099735;
   public static final int common_google_signin_btn_text_light = 2131099736;
   public static final int common_google_signin_btn_text_light_default = 2131099737;
   public static final int common_google_signin_btn_text_light_disabled = 2131099738;
   public static final int common_google_signin_btn_text_light_focused = 2131099739;
   public static final int common_google_signin_btn_text_light_pressed = 2131099740;
   public static final int common_google_signin_btn_tint = 2131099741;
   /**
    * These values climb by one from 2131099767, except that 2131099779 is skipped between
    * highlighted_text_material_light and material_blue_grey_800.
    */
   public static final int dim_foreground_disabled_material_dark = 2131099767;
   public static final int dim_foreground_disabled_material_light = 2131099768;
   public static final int dim_foreground_material_dark = 2131099769;
   public static final int dim_foreground_material_light = 2131099770;
   public static final int error_color_material_dark = 2131099771;
   public static final int error_color_material_light = 2131099772;
   public static final int exo_edit_mode_background_color = 2131099773;
   public static final int exo_error_message_background_color = 2131099774;
   public static final int foreground_material_dark = 2131099775;
   public static final int foreground_material_light = 2131099776;
   public static final int highlighted_text_material_dark = 2131099777;
   public static final int highlighted_text_material_light = 2131099778;
   public static final int material_blue_grey_800 = 2131099780;
   public static final int material_blue_grey_900 = 2131099781;
   public static final int material_blue_grey_950 = 2131099782;
   /**
    * The nine material_deep_teal and material_grey constants run from 2131099783 to 2131099791
    * without a gap. Their order follows text comparison of the names, not the numeric suffix, so
    * material_grey_50 (2131099787) comes after material_grey_300 (2131099786).
    */
   public static final int material_deep_teal_200 = 2131099783;
   public static final int material_deep_teal_500 = 2131099784;
   public static final int material_grey_100 = 2131099785;
   public static final int material_grey_300 = 2131099786;
   public static final int material_grey_50 = 2131099787;
   public static final int material_grey_600 = 2131099788;
   public static final int material_grey_800 = 2131099789;
   public static final int material_grey_850 = 2131099790;
   public static final int material_grey_900 = 2131099791;
   /**
    * notification_action_color_filter through playedColor take 2131099819 to 2131099822 in a row.
    * After that, primary_dark_material_dark resumes at 2131099825.
    */
   public static final int notification_action_color_filter = 2131099819;
   public static final int notification_icon_bg_color = 2131099820;
   public static final int notification_material_background_media_default_color = 2131099821;
   public static final int playedColor = 2131099822;
   public static final int primary_dark_material_dark = 2131099825;
   public static final int primary_dark_material_light = 2131099826;
   public static final int primary_material_dark = 2131099827;
   public static final int primary_material_light = 2131099828;
   public static final int primary_text_default_material_dark = 2131099829;
   public static final int primary_text_default_material_light = 2131099830;
   public static final int primary_text_disabled_material_dark = 2131099831;
   public static final int primary_text_disabled_material_light = 2131099832;
   /**
    * ripple_material_dark through secondary_text_disabled_material_light run from 2131099835 to
    * 2131099841. The switch_thumb constants that follow fill 2131099844 to 2131099849.
    */
   public static final int ripple_material_dark = 2131099835;
   public static final int ripple_material_light = 2131099836;
   public static final int scrubberColor = 2131099837;
   public static final int secondary_text_default_material_dark = 2131099838;
   public static final int secondary_text_default_material_light = 2131099839;
   public static final int secondary_text_disabled_material_dark = 2131099840;
   public static final int secondary_text_disabled_material_light = 2131099841;
   public static final int switch_thumb_disabled_material_dark = 2131099844;
   public static final int switch_thumb_disabled_material_light = 2131099845;
   public static final int switch_thumb_material_dark = 2131099846;
   public static final int switch_thumb_material_light = 2131099847;
   public static final int switch_thumb_normal_material_dark = 2131099848;
   public static final int switch_thumb_normal_material_light = 2131099849;
   /**
    * The last three values, 2131099852 to 2131099854, are the highest in the class. A constant
    * added at the end needs a value above 2131099854 to keep the list ascending and distinct.
    */
   public static final int tooltip_background_dark = 2131099852;
   public static final int tooltip_background_light = 2131099853;
   public static final int unplayedColor = 2131099854;
}
