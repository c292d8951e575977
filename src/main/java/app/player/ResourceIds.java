/*
 * Holds int identifiers as public static final fields, one per named entry, so code can refer to
 * each entry by name. Nearly all are compile-time constants that the compiler copies into every
 * class reading them, so a changed value reaches callers only once they are recompiled.
 * forward_player, ic_pause and ic_play are instead blank finals set in the static block and read
 * at run time. Values ascend in the alphabetical order of the names, with gaps between some
 * groups.
 */
package app.player;

/**
 * No constructor is declared, so the implicit public one exists, but the class has no instance
 * fields and everything in it is reached statically.
 */
public final class ResourceIds {
  /**
   * The 84 abc_ entries take consecutive values from 2131230726 to 2131230809, one apart and in
   * name order. Each number is written out literally, so renaming or reordering these lines
   * changes no value.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230726;
  public static final int abc_action_bar_item_background_material = 2131230727;
  public static final int abc_btn_borderless_material = 2131230728;
  public static final int abc_btn_check_material = 2131230729;
  public static final int abc_btn_check_to_on_mtrl_000 = 2131230730;
  public static final int abc_btn_check_to_on_mtrl_015 = 2131230731;
  public static final int abc_btn_colored_material = 2131230732;
  public static final int abc_btn_default_mtrl_shape = 2131230733;
  public static final int abc_btn_radio_material = 2131230734;
  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230735;
  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230736;
  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230737;
  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230738;
  public static final int abc_cab_background_internal_bg = 2131230739;
  public static final int abc_cab_background_top_material = 2131230740;
  public static final int abc_cab_background_top_mtrl_alpha = 2131230741;
  public static final int abc_control_background_material = 2131230742;
  public static final int abc_dialog_material_background = 2131230743;
  public static final int abc_edit_text_material = 2131230744;
  public static final int abc_ic_ab_back_material = 2131230745;
  public static final int abc_ic_arrow_drop_right_black_24dp = 2131230746;
  public static final int abc_ic_clear_material = 2131230747;
  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230748;
  public static final int abc_ic_go_search_api_material = 2131230749;
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230750;
  public static final int abc_ic_menu_cut_mtrl_alpha = 2131230751;
  public static final int abc_ic_menu_overflow_material = 2131230752;
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230753;
  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230754;
  public static final int abc_ic_menu_share_mtrl_alpha = 2131230755;
  public static final int abc_ic_search_api_material = 2131230756;
  public static final int abc_ic_star_black_16dp = 2131230757;
  public static final int abc_ic_star_black_36dp = 2131230758;
  public static final int abc_ic_star_black_48dp = 2131230759;
  public static final int abc_ic_star_half_black_16dp = 2131230760;
  public static final int abc_ic_star_half_black_36dp = 2131230761;
  public static final int abc_ic_star_half_black_48dp = 2131230762;
  public static final int abc_ic_voice_search_api_material = 2131230763;
  public static final int abc_item_background_holo_dark = 2131230764;
  public static final int abc_item_background_holo_light = 2131230765;
  public static final int abc_list_divider_material = 2131230766;
  public static final int abc_list_divider_mtrl_alpha = 2131230767;
  public static final int abc_list_focused_holo = 2131230768;
  public static final int abc_list_longpressed_holo = 2131230769;
  public static final int abc_list_pressed_holo_dark = 2131230770;
  public static final int abc_list_pressed_holo_light = 2131230771;
  public static final int abc_list_selector_background_transition_holo_dark = 2131230772;
  public static final int abc_list_selector_background_transition_holo_light = 2131230773;
  public static final int abc_list_selector_disabled_holo_dark = 2131230774;
  public static final int abc_list_selector_disabled_holo_light = 2131230775;
  public static final int abc_list_selector_holo_dark = 2131230776;
  public static final int abc_list_selector_holo_light = 2131230777;
  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230778;
  public static final int abc_popup_background_mtrl_mult = 2131230779;
  public static final int abc_ratingbar_indicator_material = 2131230780;
  public static final int abc_ratingbar_material = 2131230781;
  public static final int abc_ratingbar_small_material = 2131230782;
  public static final int abc_scrubber_control_off_mtrl_alpha = 2131230783;
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230784;
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230785;
  public static final int abc_scrubber_primary_mtrl_alpha = 2131230786;
  public static final int abc_scrubber_track_mtrl_alpha = 2131230787;
  public static final int abc_seekbar_thumb_material = 2131230788;
  public static final int abc_seekbar_tick_mark_material = 2131230789;
  public static final int abc_seekbar_track_material = 2131230790;
  public static final int abc_spinner_mtrl_am_alpha = 2131230791;
  public static final int abc_spinner_textfield_background_material = 2131230792;
  public static final int abc_switch_thumb_material = 2131230793;
  public static final int abc_switch_track_mtrl_alpha = 2131230794;
  public static final int abc_tab_indicator_material = 2131230795;
  public static final int abc_tab_indicator_mtrl_alpha = 2131230796;
  public static final int abc_text_cursor_material = 2131230797;
  public static final int abc_text_select_handle_left_mtrl_dark = 2131230798;
  public static final int abc_text_select_handle_left_mtrl_light = 2131230799;
  public static final int abc_text_select_handle_middle_mtrl_dark = 2131230800;
  public static final int abc_text_select_handle_middle_mtrl_light = 2131230801;
  public static final int abc_text_select_handle_right_mtrl_dark = 2131230802;
  public static final int abc_text_select_handle_right_mtrl_light = 2131230803;
  public static final int abc_textfield_activated_mtrl_alpha = 2131230804;
  public static final int abc_textfield_default_mtrl_alpha = 2131230805;
  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230806;
  public static final int abc_textfield_search_default_mtrl_alpha = 2131230807;
  public static final int abc_textfield_search_material = 2131230808;
  public static final int abc_vector_test = 2131230809;
  /**
   * This value is not adjacent to the block above: abc_vector_test is 2131230809 and this is
   * 2131230812, so the values are not contiguous across groups.
   */
  public static final int backward_player = 2131230812;
  /**
   * The 19 entries from here through common_google_signin_btn_text_light_normal_background run one
   * apart from 2131230839 to 2131230857. They follow name order, so the icon entries come before
   * the text entries.
   */
  public static final int common_full_open_on_phone = 2131230839;
  public static final int common_google_signin_btn_icon_dark = 2131230840;
  public static final int common_google_signin_btn_icon_dark_focused = 2131230841;
  public static final int common_google_signin_btn_icon_dark_normal = 2131230842;
  public static final int common_google_signin_btn_icon_dark_normal_background = 2131230843;
  public static final int common_google_signin_btn_icon_disabled = 2131230844;
  public static final int common_google_signin_btn_icon_light = 2131230845;
  public static final int common_google_signin_btn_icon_light_focused = 2131230846;
  public static final int common_google_signin_btn_icon_light_normal = 2131230847;
  public static final int common_google_signin_btn_icon_light_normal_background = 2131230848;
  public static final int common_google_signin_btn_text_dark = 2131230849;
  public static final int common_google_signin_btn_text_dark_focused = 2131230850;
  public static final int common_google_signin_btn_text_dark_normal = 2131230851;
  public static final int common_google_signin_btn_text_dark_normal_background = 2131230852;
  public static final int common_google_signin_btn_text_disabled = 2131230853;
  public static final int common_google_signin_btn_text_light = 2131230854;
  public static final int common_google_signin_btn_text_light_focused = 2131230855;
  public static final int common_google_signin_btn_text_light_normal = 2131230856;
  public static final int common_google_signin_btn_text_light_normal_background = 2131230857;
  /**
   * The 31 exo_ entries run one apart from 2131230867 to 2131230897. The next value, 2131230898,
   * is the one the static block gives forward_player, so the ordering holds even though that field
   * is assigned later.
   */
  public static final int exo_controls_fastforward = 2131230867;
  public static final int exo_controls_fullscreen_enter = 2131230868;
  public static final int exo_controls_fullscreen_exit = 2131230869;
  public static final int exo_controls_next = 2131230870;
  public static final int exo_controls_pause = 2131230871;
  public static final int exo_controls_play = 2131230872;
  public static final int exo_controls_previous = 2131230873;
  public static final int exo_controls_repeat_all = 2131230874;
  public static final int exo_controls_repeat_off = 2131230875;
  public static final int exo_controls_repeat_one = 2131230876;
  public static final int exo_controls_rewind = 2131230877;
  public static final int exo_controls_shuffle = 2131230878;
  public static final int exo_edit_mode_logo = 2131230879;
  public static final int exo_icon_fastforward = 2131230880;
  public static final int exo_icon_next = 2131230881;
  public static final int exo_icon_pause = 2131230882;
  public static final int exo_icon_play = 2131230883;
  public static final int exo_icon_previous = 2131230884;
  public static final int exo_icon_rewind = 2131230885;
  public static final int exo_icon_stop = 2131230886;
  public static final int exo_media_action_repeat_all = 2131230887;
  public static final int exo_media_action_repeat_off = 2131230888;
  public static final int exo_media_action_repeat_one = 2131230889;
  public static final int exo_notification_fastforward = 2131230890;
  public static final int exo_notification_next = 2131230891;
  public static final int exo_notification_pause = 2131230892;
  public static final int exo_notification_play = 2131230893;
  public static final int exo_notification_previous = 2131230894;
  public static final int exo_notification_rewind = 2131230895;
  public static final int exo_notification_small_icon = 2131230896;
  public static final int exo_notification_stop = 2131230897;
  /**
   * This is a blank final with no initializer, so it is not a constant expression. Another class
   * reading it goes through this class at run time instead of inlining the value, and the field
   * cannot serve as a switch case label or an annotation value.
   */
  public static final int forward_player;
  /**
   * googleg_disabled_color_18 and googleg_standard_color_18 continue straight after
   * forward_player, at 2131230899 and 2131230900.
   */
  public static final int googleg_disabled_color_18 = 2131230899;
  public static final int googleg_standard_color_18 = 2131230900;
  /**
   * The ic_ entries are sparse: the arrows are 2131230905 and 2131230906, ic_next jumps to
   * 2131230949, and ic_previous is 2131230972.
   */
  public static final int ic_arrow_left = 2131230905;
  public static final int ic_arrow_right = 2131230906;
  public static final int ic_next = 2131230949;
  /**
   * Like forward_player, ic_pause and ic_play get their values only in the static block. Those
   * values, 2131230957 and 2131230961, fall between ic_next and ic_previous, so the ordering by
   * name still holds.
   */
  public static final int ic_pause;
  public static final int ic_play;
  public static final int ic_previous = 2131230972;
  /**
   * moe_close at 2131231011 is followed by a gap to 2131231015. There the 12 entries from
   * notification_action_background through notify_panel_notification_icon_bg begin, running one
   * apart to 2131231026.
   */
  public static final int moe_close = 2131231011;
  public static final int notification_action_background = 2131231015;
  public static final int notification_bg = 2131231016;
  public static final int notification_bg_low = 2131231017;
  public static final int notification_bg_low_normal = 2131231018;
  public static final int notification_bg_low_pressed = 2131231019;
  public static final int notification_bg_normal = 2131231020;
  public static final int notification_bg_normal_pressed = 2131231021;
  public static final int notification_icon_background = 2131231022;
  public static final int notification_template_icon_bg = 2131231023;
  public static final int notification_template_icon_low_bg = 2131231024;
  public static final int notification_tile_bg = 2131231025;
  public static final int notify_panel_notification_icon_bg = 2131231026;
  /**
   * seekbar_bg and seekbar_thumb take the next two values, 2131231027 and 2131231028, continuing
   * that run without a gap.
   */
  public static final int seekbar_bg = 2131231027;
  public static final int seekbar_thumb = 2131231028;
  /**
   * title_bar_shadow and the two tooltip_frame entries break the run again, at 2131231036,
   * 2131231038 and 2131231039. The last of these is the largest value in the class.
   */
  public static final int title_bar_shadow = 2131231036;
  public static final int tooltip_frame_dark = 2131231038;
  public static final int tooltip_frame_light = 2131231039;

  static {
    // Runs once when the class is initialized and gives each of the three blank finals its one
    // permitted assignment. The compiler rejects the class if any of them is left unassigned or
    // assigned twice. Moving a value into its declaration would make that field a compile-time
    // constant like the others, which callers then inline.
    forward_player = 2131230898;
    ic_pause = 2131230957;
    ic_play = 2131230961;
  }
}
